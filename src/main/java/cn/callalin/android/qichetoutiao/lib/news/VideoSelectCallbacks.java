package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Callbacks of a video page's video choice.
 */
public class VideoSelectCallbacks {

    /** Told when the user picks another video, e.g. one of the related videos. */
    public interface Listener {
        void onSelectVideo(ArticleListEntity video);
    }
}
