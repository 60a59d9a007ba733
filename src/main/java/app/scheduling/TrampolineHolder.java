package app.scheduling;

import io.reactivex.internal.schedulers.p_2;

public abstract class TrampolineHolder {
    /**
     * Created once at class initialization and shared by every caller.
     */
    public static final p_2 trampolineScheduler = new p_2();
}
