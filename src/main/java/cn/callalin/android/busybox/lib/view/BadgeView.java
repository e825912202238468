/*
 * Badge built from an inflated layout: an image plus a ViewSwitcher holding the number text and
 * other children. Showing and hiding act only on the switcher, so the image stays visible.
 * setDisplayChild both makes the switcher visible and passes an index to its setDisplayedChild,
 * with CHILD_NUMBER and CHILD_POINT as the index values.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.view.ViewSwitcher;

import cn.callalin.android.busybox.lib.R;

public class BadgeView extends FrameLayout {

    /**
     * Index values meant for setDisplayChild.
     */
    public static int CHILD_NUMBER = 0;
    public static int CHILD_POINT = 1;

    private ImageView image;
    private ViewSwitcher switcher;
    private ImageView selectedImage;
    private TextView badgeNumber;

    public BadgeView(Context context) {
        super(context);
        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.box__view_badge, this);

        switcher     = (ViewSwitcher) view.findViewById(R.id.switcher);
        image = (ImageView) view.findViewById(R.id.image);
        selectedImage = (ImageView) view.findViewById(R.id.img_loading);
        badgeNumber  = (TextView) view.findViewById(R.id.badge_number);
    }

    /**
     * INVISIBLE keeps the switcher's space in the layout, so the rest of the badge does not shift
     * when it is hidden.
     */
    public void hideBadge() {
        switcher.setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return switcher.getVisibility() == VISIBLE;
    }

    public void showBadge() {
        switcher.setVisibility(VISIBLE);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public ImageView getImage() {
        return image;
    }

    /**
     * The number is rendered with String.valueOf, so zero and negatives show as they are; for
     * example, -3 shows as "-3".
     */
    public void setBadgeText(int number) {
        badgeNumber.setText(String.valueOf(number));
    }

    public void setDisplayChild(int id) {
        showBadge();

        switcher.setDisplayedChild(id);
    }
}
