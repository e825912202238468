/*
 * Runs each command on the main thread: inline when execute is called from that thread, otherwise
 * posted to a Handler bound to the main Looper.
 */
package cn.callalin.bitauto.base.dataservice.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainUiExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == Looper.myLooper()) {
            command.run();
        } else {
            Handler handler = new Handler(mainLooper);
            handler.post(command);
        }
    }
}
