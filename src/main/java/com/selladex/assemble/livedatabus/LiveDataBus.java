/*
 * Holds one process-wide map from channel name to BusLiveData, created lazily through a holder
 * class. channel returns the existing channel for a key or makes a new one, under the bus's own
 * lock.
 */
package com.selladex.assemble.livedatabus;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息总线服务总入口，实现无痛订阅, 无泄漏风险
 */
public final class LiveDataBus {
    final Map<String, BusLiveData<Object>> bus;

    private LiveDataBus() {
        bus = new HashMap<>();
    }

    private static class SingletonHolder {
        private static final LiveDataBus DEFAULT_BUS = new LiveDataBus();

        private SingletonHolder() {
        }
    }

    public static LiveDataBus getDefault() {
        return SingletonHolder.DEFAULT_BUS;
    }

    /**
     * 获取channel
     *
     * @param key   频道关键字
     * @param clazz 对象class，供开发者区分类型，避免强转代码
     * @param <T>   对象类型
     */
    public synchronized <T> ISubscribe<T> channel(String key, Class<T> clazz) {
        // Channels are looked up by key alone, so one key used with two different classes returns
        // a single shared channel.
        if (!bus.containsKey(key)) {
            bus.put(key, new BusLiveData<>(key));
        }
        //noinspection unchecked
        return (ISubscribe<T>) bus.get(key);
    }


    /**
     * 获取channel
     *
     * @param key 频道关键字
     */
    public ISubscribe<Object> channel(String key) {
        return channel(key, Object.class);
    }
}
