package cn.callalin.bitauto.base.dataservice.executor;

import cn.callalin.android.core.config.g;

import java.util.concurrent.Executor;

public class CallalinExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Hands the command to g.execute; which thread runs it is decided there.
        g.execute(command);
    }
}
