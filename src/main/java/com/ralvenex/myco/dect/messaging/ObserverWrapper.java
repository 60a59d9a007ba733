package com.ralvenex.myco.dect.messaging;

/** An Observer that forwards to a listener; two wrappers of the same listener are equal. */
abstract class ObserverWrapper<L, T> implements Observer<T> {
    private final L listener;

    ObserverWrapper(L listener) {
        this.listener = listener;
    }

    L getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObserverWrapper && listener.equals(((ObserverWrapper<?, ?>) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
