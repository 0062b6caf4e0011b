/*
 * Drops the value LiveData delivers while an observer is being added by observeForever, by looking
 * for that method on the call stack. Later changes reach the wrapped observer.
 */
package com.selladex.assemble.livedatabus;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

/**
 * Wraps an observer for observeForever so that it gets only the values set after it subscribed:
 * the value LiveData hands over from inside observeForever itself is dropped.
 */
class ObserverWrapper<T> implements Observer<T> {

    private final Observer<T> observer;

    ObserverWrapper(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        if (!isCalledFromObserveForever()) {
            observer.onChanged(t);
        }
    }

    private static boolean isCalledFromObserveForever() {
        // The whole stack is walked on every change; any frame of LiveData.observeForever, matched
        // by class and method name, counts.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (LiveData.class.getName().equals(element.getClassName())
                    && "observeForever".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
