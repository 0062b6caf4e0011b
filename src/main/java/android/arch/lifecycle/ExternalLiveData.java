/*
 * Wraps each observer given to observe in a NewValueObserver that records the LiveData version at
 * subscription and passes on a change only once the version has moved past it. This drops the
 * value LiveData redelivers to a newly active observer. The map links each caller's observer to
 * its wrapper, so removeObserver can find the object LiveData actually holds.
 */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * LiveData whose observe delivers only the values set after the observer subscribed; observeSticky
 * delivers the latest value too, as plain LiveData does. It sits in LiveData's package to read the
 * package-private getVersion.
 */
public class ExternalLiveData<T> extends LiveData<T> {

    /**
     * One wrapper per caller observer; a repeated observe call reuses it and keeps the first start
     * version.
     */
    private final Map<Observer<T>, NewValueObserver> newValueObservers = new HashMap<>();

    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // A destroyed owner gets no registration, so no map entry is made for it.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        NewValueObserver wrapper = newValueObservers.get(observer);
        if (wrapper == null) {
            wrapper = new NewValueObserver(observer, getVersion());
            newValueObservers.put(observer, wrapper);
        }
        super.observe(owner, wrapper);
    }

    public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
        super.observe(owner, observer);
    }

    @Override
    public void removeObserver(Observer<T> observer) {
        // An observer from observe is registered as its wrapper; LiveData itself removes the
        // wrapper when the owner is destroyed.
        if (observer instanceof ExternalLiveData.NewValueObserver) {
            observer = ((NewValueObserver) observer).observer;
        }
        NewValueObserver wrapper = newValueObservers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private class NewValueObserver implements Observer<T> {
        private final Observer<T> observer;
        private final int startVersion;

        NewValueObserver(Observer<T> observer, int startVersion) {
            this.observer = observer;
            this.startVersion = startVersion;
        }

        @Override
        public void onChanged(T t) {
            // Example: version 3 at subscription, so the redelivered value, still at version 3, is
            // skipped, and the next setValue, at version 4, passes.
            if (getVersion() > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
