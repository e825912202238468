/*
 * A fixed-height bottom row under a list item, inflated from a layout with comment count, time,
 * extra icon, source, label and a further view. The class keeps no data of its own; callers fetch
 * the child views through the getters and fill or hide them.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.R;

public class ArticleListExtraView extends LinearLayout {
    TextView commentCountView;
    ImageView extraView;
    TextView sourceView;
    ImageView labelView;
    TextView timeView;
    View otherView;

    public ArticleListExtraView(Context context) {
        super(context);
        init(context);
    }

    public ArticleListExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Gravity BOTTOM keeps the inflated row at the bottom when this layout is taller than the
        // row.
        setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.toutiao__item_list_news_tool_bar, null);
        commentCountView = (TextView) view.findViewById(R.id.item_list_news_comment_count);
        timeView = (TextView) view.findViewById(R.id.item_list_news_time);
        extraView = (ImageView) view.findViewById(R.id.item_list_news_extra);
        sourceView = (TextView) view.findViewById(R.id.item_list_news_source);
        labelView = (ImageView) view.findViewById(R.id.item_list_news_label);
        otherView = view.findViewById(R.id.zan_comment_other);

        // The row takes the full width and a height of 24 as converted by CheckUtils.dip2px, no
        // matter what the inflated layout asks for.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, CheckUtils.dip2px(24));
        addView(view, layoutParams);
    }

    public TextView getCnCount() {
        return commentCountView;
    }

    public ImageView getExtra() {
        return extraView;
    }

    public ImageView getLabel() {
        return labelView;
    }

    public View getOther() {
        return otherView;
    }

    public TextView getSource() {
        return sourceView;
    }

    public TextView getTime() {
        return timeView;
    }
}
