/*
 * Vertical tile variant with its own layout. Title, subtitle and badge are found by the same ids
 * as in the horizontal tile, the title's top padding can be adjusted, and title colour requests
 * are ignored.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class AdItemViewVertical extends AdItemView {

    private BadgeView badgeView;
    private TextView title, subTitle;

    public AdItemViewVertical(Context context) {
        super(context);
    }

    public AdItemViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attached with this as root, so the views become direct children stacked top to bottom
        // and centred.
        View view = View.inflate(context, R.layout.box__view_ad_item_vertical, this);
        badgeView = (BadgeView) view.findViewById(R.id.ad_item_badge_view);
        title = (TextView) view.findViewById(R.id.ad_item_title);
        subTitle = (TextView) view.findViewById(R.id.ad_item_sub_title);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    @Override
    public void setTitleTextColor(int color) {
        // ignore
    }

    @Override
    public BadgeView getBadgeView() {
        return badgeView;
    }

    /**
     * Keeps the title's left, right and bottom padding and replaces only the top; for example,
     * passing 12 puts the title text 12 pixels below its top edge.
     */
    @Override
    public void setTitlePaddingTop(int top) {
        title.setPadding(title.getPaddingLeft(), top, title.getPaddingRight(), title.getPaddingBottom());
    }
}
