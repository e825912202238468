package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.api.ToutiaoBaseApi;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

/**
 * Loads the topics of an audio album; the caller's hooks are skipped once it is destroyed.
 */
public class AllTopicsRequest extends ApiCallback<AllTopicsEntity> {
    private final cn.callalin.android.qichetoutiao.lib.detail.ApiCallback callback;
    private final String topicId;
    private final long articleId;

    public AllTopicsRequest(cn.callalin.android.qichetoutiao.lib.detail.ApiCallback callback, String topicId, long articleId) {
        this.callback = callback;
        this.topicId = topicId;
        this.articleId = articleId;
    }

    @Override
    public AllTopicsEntity request() throws Exception {
        return new TopicApi().getAllTopics(topicId, articleId);
    }

    @Override
    public void onApiStarted() {
        if (!callback.isDestroyed()) {
            callback.onApiStarted();
        }
    }

    @Override
    public void onApiSuccess(AllTopicsEntity data) {
        if (!callback.isDestroyed()) {
            callback.onApiSuccess(data);
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        if (!callback.isDestroyed()) {
            callback.onApiFailure(exception);
        }
    }

    @Override
    public void onApiFinished() {
        if (!callback.isDestroyed()) {
            callback.onApiFinished();
        }
    }

    private static class TopicApi extends ToutiaoBaseApi {
        AllTopicsEntity getAllTopics(String topicId, long articleId) throws Exception {
            return httpGetData("/api/open/topic/all-topics.htm?topicId=" + topicId + "&articleId=" + articleId,
                    AllTopicsEntity.class);
        }
    }
}
