package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.detail.CommentDetailJsonData;
import cn.callalin.android.saturn.api.data.form.SendReplyForm;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * 评论（回复）接口
 */
public class ReplyApi extends SaturnApi {

    /**
     * 一条评论及其下的回复
     */
    public CommentDetailJsonData getCommentDetail(long topicId, long commentId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/comment/detail.htm?topicId=" + topicId + "&commentId=" + commentId, CommentDetailJsonData.class);
    }

    /**
     * 回复一个帖子（或其中一条评论），返回新回复
     */
    public CommentListJsonData send(SendReplyForm form) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/comment/create.htm", form.toParams()).getData(CommentListJsonData.class);
    }
}
