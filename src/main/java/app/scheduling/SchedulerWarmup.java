package app.scheduling;

import io.reactivex.internal.schedulers.q_2;

import plugins.SchedulerPlugins;
import reactive.TaskScheduler;

public abstract class SchedulerWarmup {
    /**
     * Holds only the result for index 2; the results of the earlier calls are discarded.
     */
    public static final TaskScheduler warmupResult;

    static {
        // Runs once, in order 3, 0, 1, 2, the first time this class is initialized.
        SchedulerPlugins.initScheduler(new SchedulerSupplier(3));
        SchedulerPlugins.initScheduler(new SchedulerSupplier(0));
        SchedulerPlugins.initScheduler(new SchedulerSupplier(1));
        // The value read here is never used.
        int i = q_2.e;
        warmupResult = SchedulerPlugins.initScheduler(new SchedulerSupplier(2));
    }
}
