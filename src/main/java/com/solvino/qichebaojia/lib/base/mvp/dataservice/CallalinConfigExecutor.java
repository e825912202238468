/*
 * An Executor that hands each command to CallalinConfig.execute; BaseDataService uses it as its
 * default loader executor.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;


import cn.callalin.android.core.config.CallalinConfig;
import java.util.concurrent.Executor;

public class CallalinConfigExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        CallalinConfig.execute(command);
    }
}
