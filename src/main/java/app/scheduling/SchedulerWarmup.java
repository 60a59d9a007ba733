/*
 * Class initialization registers a SchedulerSupplier for each RxJava default scheduler and keeps
 * what initSingleScheduler returns.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public abstract class SchedulerWarmup {
    public static final Scheduler warmupResult;

    static {
        // Index 3 reaches SchedulerSupplier's default case, which yields the IoHolder scheduler.
        RxJavaPlugins.initIoScheduler(new SchedulerSupplier(3));
        RxJavaPlugins.initComputationScheduler(new SchedulerSupplier(0));
        RxJavaPlugins.initNewThreadScheduler(new SchedulerSupplier(1));
        int i = SchedulerPoolFactory.PURGE_PERIOD_SECONDS;
        warmupResult = RxJavaPlugins.initSingleScheduler(new SchedulerSupplier(2));
    }
}
