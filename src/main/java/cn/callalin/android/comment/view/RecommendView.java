package cn.callalin.android.comment.view;

import android.content.Context;
import android.widget.TextView;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The default recommended-comments block: a title and one item row per recommended comment.
 */
public class RecommendView extends CommentHeaderView {
    private final TextView titleText;
    private List<CommentEntity> recommendList = new ArrayList<CommentEntity>();
    private boolean nightMode;
    private int parentBg;

    public RecommendView(Context context) {
        super(context);
        titleText = new TextView(context);
        titleText.setText("推荐评论");
        addView(titleText);
    }

    public RecommendView(Context context, List<CommentEntity> recommendList) {
        this(context);
        setRecommendList(recommendList);
    }

    @Override
    public void setRecommendList(List<CommentEntity> recommendList) {
        clear();
        if (recommendList != null) {
            this.recommendList = recommendList;
        }
        for (CommentEntity entity : this.recommendList) {
            CommentItemView itemView = new CommentItemView(getContext());
            itemView.setTheme(nightMode, parentBg);
            itemView.bind(entity);
            addView(itemView);
        }
        setVisibility(this.recommendList.isEmpty() ? GONE : VISIBLE);
    }

    public void clear() {
        removeViews(1, getChildCount() - 1);
        setVisibility(GONE);
    }

    @Override
    public void setTheme(boolean nightMode, int parentBg) {
        this.nightMode = nightMode;
        this.parentBg = parentBg;
        titleText.setTextColor(getResources().getColor(nightMode ? R.color.common_text_color_night : R.color.common_text_color_day));
        for (int i = 1; i < getChildCount(); i++) {
            ((CommentItemView) getChildAt(i)).setTheme(nightMode, parentBg);
        }
    }
}
