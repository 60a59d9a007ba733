/*
 * Callback that Observable invokes with each new value; it may be called on any thread.
 */
package com.ralvenex.myco.dect.messaging;

import androidx.annotation.AnyThread;

interface Observer<T> {
    @AnyThread
    void onObjectUpdated(T object);
}
