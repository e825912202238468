/*
 * Singleton that gives access to the car verification flag. fetchCalmetecFlag queues a task
 * through execute that asks ViolationCheckUtils.shouldShowSolleRa and passes the answer to the
 * callback's postResult. clearCalmetecCache calls ViolationCheckUtils.clearVerifyCache.
 */
package calmetec.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.utils.ViolationCheckUtils;

import app.weizhang.rank.ResultCallback;

public final class CalmetecConfigManager {

    /**
     * Holder class: the instance is created on first use of getInstance, once, by Java class
     * initialisation.
     */
    private static final class ConfigManagerInstanceHolder {
        private static final CalmetecConfigManager instance = new CalmetecConfigManager();
    }

    public static CalmetecConfigManager getInstance() {
        return ConfigManagerInstanceHolder.instance;
    }

    public void fetchCalmetecFlag(final ResultCallback<Boolean> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // A null callback still queues the task, but the check is then skipped entirely.
                if (callback != null) {
                    callback.postResult(ViolationCheckUtils.shouldShowSolleRa());
                }
            }
        });
    }

    public void clearCalmetecCache() {
        ViolationCheckUtils.clearVerifyCache();
    }

}
