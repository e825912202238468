package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

/**
 * Hands the loaded media info to the page.
 */
class MediaInfoListener implements FavorManager.Listener<MediaInfoEntity> {
    private final NewsDetailsActivity activity;

    MediaInfoListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(MediaInfoEntity entity) {
        activity.bindMediaInfo(entity);
    }
}
