/*
 * Tile that lays out its inflated content vertically and centred, and serves title, subtitle,
 * badge, title colour and title top padding through the AdItemView contract by forwarding each
 * call to the matching child view.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class AdItemViewHorizontal extends AdItemView {

    private BadgeView badgeView;
    private TextView title, subTitle;

    public AdItemViewHorizontal(Context context) {
        super(context);
    }

    public AdItemViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the orientation and gravity set just above govern them.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View view = View.inflate(context, R.layout.box__view_ad_item_horizontal, this);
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
        title.setTextColor(color);
    }

    /**
     * Changes only the top padding; left, right and bottom are read back from the title first so
     * they keep their current values.
     */
    @Override
    public void setTitlePaddingTop(int top) {
        title.setPadding(title.getPaddingLeft(), top, title.getPaddingRight(), title.getPaddingBottom());
    }

    @Override
    public BadgeView getBadgeView() {
        return badgeView;
    }
}
