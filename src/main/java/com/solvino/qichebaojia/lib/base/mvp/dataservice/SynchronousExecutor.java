/*
 * Runs each task at once on the calling thread, so execute returns only after the task has
 * finished.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class SynchronousExecutor implements Executor {
    @Override
    public void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}
