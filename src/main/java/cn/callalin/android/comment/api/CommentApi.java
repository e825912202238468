package cn.callalin.android.comment.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 评论服务：按主题分页取评论，发表评论。服务地址由 CommentManager.setRequestHost 设置
 */
public class CommentApi extends BaseApi {

    @Override
    protected String getApiHost() {
        String host = CommentManager.getInstance().getRequestHost();
        return CheckUtils.isEmpty(host) ? "http://comments.example" : host;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** cursor is the id of the last comment already shown, 0 for the first page. */
    public RemarkListData getComments(String topic, int cursor, int limit)
            throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/comment/list.htm?topic=" + CheckUtils.urlEncode(topic, "UTF-8")
                + "&cursor=" + cursor + "&limit=" + limit, RemarkListData.class);
    }

    public CommentEntity publish(String topic, String content, CommentEntity replyTo)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("topic", topic));
        params.add(new NameValuePair("content", content));
        if (replyTo != null) {
            params.add(new NameValuePair("commentId", String.valueOf(replyTo.getCommentId())));
        }
        if (CommentPermission.getAuthToken() != null) {
            params.add(new NameValuePair("authToken", CommentPermission.getAuthToken()));
        }
        return httpPost("/api/open/comment/publish.htm", params).getData(CommentEntity.class);
    }

    /** One page of the replies to a comment; cursor is the id of the last reply shown, 0 for the first page. */
    public RemarkListData getRemarks(int commentId, int cursor, int limit)
            throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/comment/remark-list.htm?commentId=" + commentId + "&cursor=" + cursor
                + "&limit=" + limit, RemarkListData.class);
    }

    public RemarkEntity remark(int commentId, String content) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("commentId", String.valueOf(commentId)));
        params.add(new NameValuePair("content", content));
        if (CommentPermission.getAuthToken() != null) {
            params.add(new NameValuePair("authToken", CommentPermission.getAuthToken()));
        }
        return httpPost("/api/open/comment/remark.htm", params).getData(RemarkEntity.class);
    }
}
