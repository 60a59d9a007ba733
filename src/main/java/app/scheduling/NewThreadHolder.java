package app.scheduling;

import io.reactivex.internal.schedulers.i_2;

public abstract class NewThreadHolder {
    /**
     * Created once at class initialization and shared by every caller.
     */
    public static final i_2 newThreadScheduler = new i_2();
}
