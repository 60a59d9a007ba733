/*
 * Holds one RxJava ComputationScheduler, created when the class is first loaded.
 */
package app.scheduling;

public abstract class ComputationHolder {
    public static final io.reactivex.internal.schedulers.ComputationScheduler computationScheduler = new io.reactivex.internal.schedulers.ComputationScheduler();
}
