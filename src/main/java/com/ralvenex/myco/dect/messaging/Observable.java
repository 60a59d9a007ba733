/*
 * Keeps a list of observers and the last value seen, under the object's lock. The first added
 * observer starts observation through startObserve. Any later observer immediately gets the cached
 * value when there is one. Removing the last observer stops observation and drops the cache.
 */
package com.ralvenex.myco.dect.messaging;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

abstract class Observable<T> {

    private final List<Observer<T>> mObserverList;

    private boolean mIsObserving;

    private T mCachedValue;

    public Observable() {
        mCachedValue = null;
        mObserverList = new ArrayList<>();
    }

    @AnyThread
    public synchronized void addObserver(@NonNull Observer<T> observer) {
        mObserverList.add(observer);
        if (!mIsObserving) {
            mIsObserving = true;
            // The first observer gets no immediate callback because no value has been cached yet;
            // it is notified when setValue is first called.
            startObserve();
        } else if (mCachedValue != null) {
            observer.onObjectUpdated(mCachedValue);
        }
    }

    @AnyThread
    public synchronized void removeObserver(@NonNull Observer<T> observer) {
        mObserverList.remove(observer);
        // Runs stopObserve and clears the cache, so the next added observer starts a fresh
        // observation instead of getting a stale value.
        if (mObserverList.isEmpty()) {
            stopObserve();
            mIsObserving = false;
            mCachedValue = null;
        }
    }

    public abstract void startObserve();

    public abstract void stopObserve();

    @AnyThread
    public synchronized void setValue(@NonNull T newValue) {
        mCachedValue = newValue;
        for (Observer<T> observer : mObserverList) {
            observer.onObjectUpdated(mCachedValue);
        }
    }
}
