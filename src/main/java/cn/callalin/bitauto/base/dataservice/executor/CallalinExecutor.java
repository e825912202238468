package cn.callalin.bitauto.base.dataservice.executor;


import cn.callalin.android.core.config.CallalinConfig;
import java.util.concurrent.Executor;

public class CallalinExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Hands the command to CallalinConfig.execute; which thread runs it is decided there.
        CallalinConfig.execute(command);
    }
}
