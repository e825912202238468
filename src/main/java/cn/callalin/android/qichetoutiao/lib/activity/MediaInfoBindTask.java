package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the block of the article's media: icon, name and description.
 */
class MediaInfoBindTask implements Runnable {
    private final NewsDetailsActivity activity;
    private final MediaInfoEntity entity;

    MediaInfoBindTask(NewsDetailsActivity activity, MediaInfoEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        ((TextView) activity.findViewById(R.id.news_details_media_name)).setText(entity.getName());
        ((TextView) activity.findViewById(R.id.news_details_media_desc)).setText(entity.getDescription());
        if (entity.getImageUrl() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(entity.getImageUrl(), (ImageView) activity.findViewById(R.id.news_details_media_icon));
        }
        activity.findViewById(R.id.news_details_media).setVisibility(View.VISIBLE);
    }
}
