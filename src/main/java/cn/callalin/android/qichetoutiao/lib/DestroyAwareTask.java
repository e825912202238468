/*
 * A Runnable that skips runIfAlive once its page is destroyed or garbage-collected. The page is
 * held weakly so a queued task does not keep it alive, and a null page means the task always runs.
 */
package cn.callalin.android.qichetoutiao.lib;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import lifecycle.LifecycleHost;

public abstract class DestroyAwareTask implements Runnable {

    private final Reference<LifecycleHost> pageRef;

    protected DestroyAwareTask(LifecycleHost page) {
        if (page == null) {
            pageRef = null;
        } else {
            pageRef = new WeakReference<>(page);
        }
    }

    @Override
    public void run() {
        if (pageRef != null) {
            final LifecycleHost page = pageRef.get();
            if (page == null || page.isDestroyed()) {
                return;
            }
        }
        runIfAlive();
    }

    public abstract void runIfAlive();
}
