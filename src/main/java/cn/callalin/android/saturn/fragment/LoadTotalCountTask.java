package cn.callalin.android.saturn.fragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;

/**
 * Loads the community's member count and shows it on the entry bar, or hides the count when the
 * load fails.
 */
class LoadTotalCountTask implements Runnable {
    private final SaturnEntryBarFragment fragment;

    LoadTotalCountTask(SaturnEntryBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TotalCountInfoJsonData data = null;
        try {
            data = new SaturnApi().getTotalCountInfo();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        final TotalCountInfoJsonData result = data;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.getView() == null) {
                    return;
                }
                if (result == null) {
                    fragment.hideUserCount();
                } else {
                    fragment.showUserCount(result);
                }
            }
        });
    }
}
