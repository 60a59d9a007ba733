package com.ralvenex.myco.dect.messaging;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * An observer that forwards to a listener. Two wrappers are equal when they wrap the same listener,
 * so a listener can be removed through a new wrapper.
 */
abstract class ObserverWrapper<L, T> implements Observer<T> {

    @NonNull
    private final L mListener;

    ObserverWrapper(@NonNull L listener) {
        mListener = listener;
    }

    @NonNull
    L getListener() {
        return mListener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(mListener, ((ObserverWrapper<?, ?>) o).mListener);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mListener);
    }
}
