/*
 * Holds one NewThreadScheduler, built at class initialization and returned by SchedulerSupplier
 * for index 1.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadHolder {
    public static final NewThreadScheduler newThreadScheduler = new NewThreadScheduler();
}
