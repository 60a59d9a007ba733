package app.scheduling;

import io.reactivex.internal.schedulers.j_2;

public abstract class SingleHolder {
    /**
     * Created once at class initialization and shared by every caller.
     */
    public static final j_2 singleScheduler = new j_2();
}
