package cn.callalin.calmetec.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.calmetec.callback.ArticleListCallback;

import java.util.List;

/**
 * Loads the first page of the violation news channel (the channel the home feed reads) off the UI
 * thread and hands it to the callback on the UI thread.
 */
public class ArticleManager {
    private static final long CHANNEL_ID = 6L;
    private static final int PAGE_SIZE = 20;
    private static final ArticleManager INSTANCE = new ArticleManager();

    public static ArticleManager getInstance() {
        return INSTANCE;
    }

    public void loadArticles(final ArticleListCallback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> list = null;
                try {
                    list = new ArticleListApi().getArticleList(CHANNEL_ID, 1, PAGE_SIZE);
                } catch (Exception e) {
                    Logger.w("ArticleManager", "articles not loaded " + e);
                }
                final List<ArticleListEntity> result = list;
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }
}
