package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** The RxJava scheduler of the main thread: work is posted to the main looper. */
public class MainSchedulerProvider {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    });

    public static Scheduler mainThread() {
        return MAIN;
    }
}
