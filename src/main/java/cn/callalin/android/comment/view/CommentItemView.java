package cn.callalin.android.comment.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.entity.CommentEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One comment row: avatar, nickname, time, content and the replies under it.
 */
public class CommentItemView extends LinearLayout {
    protected ImageView headView;
    protected TextView nicknameText;
    protected TextView timeText;
    protected TextView contentText;
    protected LinearLayout replyContainer;
    protected boolean nightMode;

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.cmt__item_comment, this);
        headView = (ImageView) findViewById(R.id.comment_item_head);
        nicknameText = (TextView) findViewById(R.id.comment_item_nickname);
        timeText = (TextView) findViewById(R.id.comment_item_time);
        contentText = (TextView) findViewById(R.id.comment_item_content);
        replyContainer = (LinearLayout) findViewById(R.id.comment_item_replies);
    }

    public void bind(CommentEntity entity) {
        nicknameText.setText(entity.getNickName());
        contentText.setText(entity.getContent());
        timeText.setText(entity.getSendTime() > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", entity.getSendTime()) : "");
        headView.setImageResource(R.drawable.cmt__ic_default_head);
        if (entity.getHeadUrl() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(entity.getHeadUrl(), headView);
        }
    }

    public void addReply(View replyView) {
        replyContainer.addView(replyView);
        replyContainer.setVisibility(VISIBLE);
    }

    /** Clears the bound texts and replies so the row can be bound again. */
    public void reset() {
        nicknameText.setText(null);
        contentText.setText(null);
        timeText.setText(null);
        replyContainer.removeAllViews();
        replyContainer.setVisibility(GONE);
    }

    public void setTheme(boolean nightMode, int parentBg) {
        this.nightMode = nightMode;
        int text = getResources().getColor(nightMode ? R.color.common_text_color_night : R.color.common_text_color_day);
        nicknameText.setTextColor(text);
        contentText.setTextColor(text);
        if (parentBg != 0) {
            setBackgroundColor(parentBg);
        }
    }
}
