package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;

/**
 * Logs how many images of the page were saved for offline reading.
 */
class ImagePagesListener implements FavorManager.Listener<Integer> {
    private final NewsDetailsActivity activity;
    private final String pageId;

    ImagePagesListener(NewsDetailsActivity activity, String pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public void onLoaded(Integer saved) {
        LogUtils.i("Sevn", pageId + " images saved: " + saved + " of article " + activity.articleId);
    }
}
