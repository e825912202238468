package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.api.FavorManager;

/**
 * The saved article page is loaded into the web view and the content is shown; its images are
 * then saved for offline reading.
 */
class SavePageListener implements FavorManager.Listener<String> {
    private final NewsDetailsActivity activity;

    SavePageListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String url) {
        if (url == null) {
            return;
        }
        activity.loadLocalUrl(url);
        activity.showContent();
        activity.refreshImages();
    }
}
