package workers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The RxJava scheduler for background work (RxJava's I/O pool). */
public class WorkerSchedulerProvider {
    public static Scheduler background() {
        return Schedulers.io();
    }
}
