/*
 * Backs one named channel of the bus as a LiveData. Sends from any thread are posted to the main
 * looper and applied with setValue, and subscriptions are lifecycle-bound, forever, or sticky
 * variants of the ExternalLiveData observe calls. Forever subscribers are wrapped, and the wrapper
 * is remembered so removeSubscriber can find it; removing the last observer drops the channel from
 * LiveDataBus.
 */
package com.selladex.assemble.livedatabus;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ExternalLiveData;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("RestrictedApi")
class BusLiveData<T> extends ExternalLiveData<T> implements ISubscribe<T>{

    @NonNull
    private final String key;
    private Map<Observer, Observer> observerMap = new HashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    BusLiveData(String key) {
        this.key = key;
    }

    @Override
    public void send(T newValue) {
        // Posting to the main looper lets callers send from any thread, since setValue must run on
        // the main thread; sends made from one thread are applied in call order.
        mainHandler.post(new PostValueTask(newValue));
    }

    @Override
    public void sendDelay(T newValue, long delay) {
        // delay is in milliseconds, counted from this call.
        mainHandler.postDelayed(new PostValueTask(newValue), delay);
    }

    @Override
    public void subscribe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        super.observe(owner, observer);
    }

    @Override
    public void subscribeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        super.observeSticky(owner, observer);
    }

    @Override
    public void subscribeForever(@NonNull Observer<T> observer) {
        // Reusing the stored wrapper means a repeated subscribeForever with the same observer
        // registers the same wrapper again instead of a second one.
        if (!observerMap.containsKey(observer)) {
            //noinspection unchecked
            observerMap.put(observer, new ObserverWrapper(observer));
        }
        super.observeForever(observerMap.get(observer));
    }

    @Override
    public void subscribeStickyForever(@NonNull Observer<T> observer) {
        // The observer is registered unwrapped, so removeSubscriber finds no map entry for it and
        // removes it directly.
        super.observeForever(observer);
    }

    @Override
    public void removeSubscriber(@NonNull Observer<T> observer) {
        observer = observerMap.containsKey(observer) ? observerMap.remove(observer) : observer;
        super.removeObserver(observer);
        // When the last observer leaves, the channel is dropped from the bus. A later channel(key)
        // call creates a fresh BusLiveData with no previous value. The bus's lock is the one that
        // channel() holds, so the map is never changed by two threads at once.
        synchronized (LiveDataBus.getDefault()) {
            if (!hasObservers()) {
                LiveDataBus.getDefault().bus.remove(key);
            }
        }
    }

    private class PostValueTask implements Runnable {
        private Object newValue;

        @SuppressWarnings("unchecked")
        public PostValueTask(@NonNull Object newValue) {
            this.newValue = newValue;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            setValue((T) newValue);
        }
    }

}
