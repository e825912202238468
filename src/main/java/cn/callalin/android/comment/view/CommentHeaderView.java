package cn.callalin.android.comment.view;

import android.content.Context;
import android.widget.LinearLayout;

import cn.callalin.android.comment.entity.CommentEntity;

import java.util.List;

/**
 * Header of the full comment list that shows the recommended comments; CommentManager may name a
 * subclass with a (Context) constructor.
 */
public abstract class CommentHeaderView extends LinearLayout {

    public CommentHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void setRecommendList(List<CommentEntity> recommendList);

    public abstract void setTheme(boolean nightMode, int parentBg);
}
