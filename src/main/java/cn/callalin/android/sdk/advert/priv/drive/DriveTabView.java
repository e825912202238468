/*
 * Two-button tab strip inflated from a layout. A click selects one button, deselects the other and
 * reports the chosen side through a single TabListener. Selection is ignored while the view is
 * disabled, and setEnabled passes the state down to both buttons. selectLeft and selectRight can
 * also be called directly, for example to set the first tab, and notify the listener just as a
 * click does.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DriveTabView extends LinearLayout {

    private View leftButton;
    private View rightButton;
    private TabListener listener;

    public DriveTabView(Context context) {
        super(context);
        init(context);
    }

    public DriveTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        // Inflating with this as root attaches the layout's children to this view, so the buttons
        // are found through it.
        View view = View.inflate(context, R.layout.adsdk__ad_drive_two_tab_view, this);

        leftButton = view.findViewById(R.id.button_left);
        rightButton = view.findViewById(R.id.button_right);

        // One handler serves both buttons; any id other than button_left counts as the right
        // button.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.button_left) {
                    selectLeft();
                } else {
                    selectRight();
                }
            }
        };
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        rightButton.setEnabled(enabled);
        leftButton.setEnabled(enabled);
    }

    public void selectLeft() {
        select(leftButton, rightButton);
    }

    public void selectRight() {
        select(rightButton, leftButton);
    }

    /**
     * The parameters are the view to select and the other view; which callback fires depends on
     * the selected view's id, so selectRight passes rightButton first and onRightSelected fires.
     */
    private void select(View left, View right) {
        if (isEnabled()) {
            left.setSelected(true);
            right.setSelected(false);
            if (left.getId() == R.id.button_left) {
                // Without a listener the selection still changes; selecting an already selected
                // side fires the callback again.
                if (listener != null) {
                    listener.onLeftSelected();
                }
            } else {
                if (listener != null) {
                    listener.onRightSelected();
                }
            }
        }
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    public interface TabListener {

        void onLeftSelected();

        void onRightSelected();
    }
}
