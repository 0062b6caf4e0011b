package com.selladex.assemble.livedatabus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

/**
 * 订阅总服务
 */
public interface ISubscribe<T> {

    /**
     * 发送消息
     */
    void send(T value);

    /**
     * 延时发送消息
     */
    void sendDelay(T value, long delay);

    /**
     * 订阅消息
     */
    void subscribe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    /**
     * 订阅粘性消息
     */
    void subscribeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    /**
     * 订阅消息
     */
    void subscribeForever(@NonNull Observer<T> observer);

    /**
     * 订阅粘性消息
     */
    void subscribeStickyForever(@NonNull Observer<T> observer);

    /**
     * 移除订阅
     */
    void removeSubscriber(@NonNull Observer<T> observer);

}
