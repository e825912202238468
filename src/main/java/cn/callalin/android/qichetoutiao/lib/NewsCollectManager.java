package cn.callalin.android.qichetoutiao.lib;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.api.FavorManager;

/**
 * 我的新闻收藏：收藏的文章即 FavorManager 记下的文章
 */
public class NewsCollectManager {
    private static final NewsCollectManager INSTANCE = new NewsCollectManager();
    private final FavorManager favorManager = new FavorManager();

    public static NewsCollectManager getInstance() {
        return INSTANCE;
    }

    public List<Long> getCollectedIds() {
        return favorManager.getFavoredIds();
    }

    /** True when there is a collected article to clear. */
    public boolean canClear() {
        return !getCollectedIds().isEmpty();
    }
}
