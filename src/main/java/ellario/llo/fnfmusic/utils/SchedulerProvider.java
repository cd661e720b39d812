/*
 * Gives the scheduler for background io work and the one for the Android main thread, so callers
 * name both in one place.
 */
package ellario.llo.fnfmusic.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

}
