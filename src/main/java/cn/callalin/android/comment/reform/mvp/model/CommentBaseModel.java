package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 评论列表的一项：一条评论
 */
public class CommentBaseModel implements BaseModel {
    private final CommentEntity comment;

    public CommentBaseModel(CommentEntity comment) {
        this.comment = comment;
    }

    public CommentEntity getComment() {
        return comment;
    }
}
