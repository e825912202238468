// Stand-in for the Cheetah infoc analytics SDK's cache checker (report.CacheManager): a check drains
// the report manager's caches once its context is set.
package report;

import android.content.Context;

import com.cm.base.infoc.base.ReportManager;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public Context context;

    public static CacheManager getInstance() {
        INSTANCE.context = ReportManager.getInstance().context;
        return INSTANCE;
    }

    public void checkCache(CacheCheckCallback callback) {
        ReportManager.getInstance().reportCacheData(callback);
    }
}
