/*
 * Holds one IoScheduler, built at class initialization, which SchedulerSupplier returns for
 * indexes other than 0, 1 and 2.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.IoScheduler;

public abstract class IoHolder {
    public static final IoScheduler ioScheduler = new IoScheduler();
}
