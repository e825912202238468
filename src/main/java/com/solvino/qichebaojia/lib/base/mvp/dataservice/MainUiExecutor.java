/*
 * An Executor that passes each command to ThreadUtils.post; both data services use it for their
 * callbacks.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

import cn.callalin.android.core.utils.ThreadUtils;

import java.util.concurrent.Executor;

public class MainUiExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        ThreadUtils.post(command);
    }
}
