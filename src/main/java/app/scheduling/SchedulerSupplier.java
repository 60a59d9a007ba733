package app.scheduling;

import java.util.concurrent.Callable;

/**
 * Maps an index to one of the shared scheduler instances held in the holder classes.
 */
public final class SchedulerSupplier implements Callable {
    public final int index;

    public SchedulerSupplier(int i) {
        this.index = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // 0, 1 and 2 select specific holders; any other value, including 3 and negatives, falls to
        // IoHolder.
        switch (this.index) {
            case 0:
                // Each holder's instance is created when that holder class is first touched, so
                // nothing is built until call() reaches it.
                return ComputationHolder.computationScheduler;
            case 1:
                return NewThreadHolder.newThreadScheduler;
            case 2:
                return SingleHolder.singleScheduler;
            default:
                return IoHolder.ioScheduler;
        }
    }
}
