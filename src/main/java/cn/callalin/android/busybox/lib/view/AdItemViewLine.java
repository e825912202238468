/*
 * Row-style tile whose layout carries an icon, a fire image, a title, a hot area with its own
 * text, and a badge. Title colour and padding requests are ignored. Callers reach the icon and the
 * hot area through getters so they can fill or hide them.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class AdItemViewLine extends AdItemView {
    private ImageView icon;
    private ImageView fireImage;
    private BadgeView badgeView;
    private TextView title, subTitle;
    private View hotRoot;

    /**
     * Only the attribute-taking constructor exists, and init runs from inside the superclass
     * constructor.
     */
    public AdItemViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Inflated without a root and then added, so the layout's root becomes one child of this
        // LinearLayout rather than merging into it.
        View view = View.inflate(context, R.layout.box__item_line, null);
        icon = (ImageView) view.findViewById(R.id.icon);
        fireImage = (ImageView) view.findViewById(R.id.fire);
        title = (TextView) view.findViewById(R.id.title);
        hotRoot = view.findViewById(R.id.hot_root);
        // The subtitle is bound to the text inside the hot area, so setSubTitle writes there.
        subTitle = (TextView) view.findViewById(R.id.hot_title);
        badgeView = (BadgeView) view.findViewById(R.id.badge);
        addView(view);
    }

    public ImageView getIcon() {
        return icon;
    }

    public View getHotRoot() {
        return hotRoot;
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
    public void setTitlePaddingTop(int top) {
        // ignore
    }

    @Override
    public BadgeView getBadgeView() {
        return badgeView;
    }
}
