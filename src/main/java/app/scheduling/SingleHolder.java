/*
 * Holds one SingleScheduler, built at class initialization and returned by SchedulerSupplier for
 * index 2.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class SingleHolder {
    public static final SingleScheduler singleScheduler = new SingleScheduler();
}
