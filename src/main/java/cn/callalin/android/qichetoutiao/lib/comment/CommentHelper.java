package cn.callalin.android.qichetoutiao.lib.comment;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Loads the comments of an article (topic = the article id) and reports the total to a listener.
 */
public class CommentHelper {
    public CommentHelper(long articleId, int statusBarColor, CommentListener listener) {
        load(articleId, listener);
    }

    public void load(final long articleId, final CommentListener listener) {
        ApiExecutor.execute(new ApiCallback<RemarkListData>() {
            @Override
            public void onApiStarted() {
                listener.onLoading(DataType.ALL);
            }

            @Override
            public RemarkListData request() throws Exception {
                return new CommentApi().getComments(String.valueOf(articleId), 0, 20);
            }

            @Override
            public void onApiSuccess(RemarkListData data) {
                listener.onLoaded(DataType.ALL, data == null ? 0 : data.getTotal());
            }

            @Override
            public void onApiFailure(Exception exception) {
                listener.onLoadFail(DataType.ALL, exception);
            }
        });
    }
}
