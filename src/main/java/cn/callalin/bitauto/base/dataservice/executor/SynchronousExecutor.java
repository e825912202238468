/*
 * Runs each command inline on the calling thread, before execute returns.
 */
package cn.callalin.bitauto.base.dataservice.executor;

import java.util.concurrent.Executor;

public class SynchronousExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
