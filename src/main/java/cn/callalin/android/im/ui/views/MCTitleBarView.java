/*
 * Title bar with a back icon, a right icon and a title, inflated into itself in the constructor.
 * Clicks on either icon are mapped to ViewType LEFT or RIGHT and passed to the registered
 * callback, and are ignored while no callback is set. The right icon is tinted with a color
 * resource.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.im.R;

public class MCTitleBarView extends RelativeLayout implements View.OnClickListener {

    public enum ViewType {
        LEFT, RIGHT
    }

    public interface MCTitleBarCallback {
        void onMCTitleBarClick(ViewType type);
    }

    private MCTitleBarCallback callback;

    private ImageView leftView, rightView;
    private TextView titleView;

    /**
     * This is the only constructor, so the bar can only be built with attributes, as during XML
     * layout inflation.
     */
    public MCTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.mcim__title_bar, this);

        leftView = (ImageView) findViewById(R.id.iv_back);
        rightView = (ImageView) findViewById(R.id.iv_right);
        titleView = (TextView) findViewById(R.id.tv_title);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        // SRC_ATOP paints the tint only over the icon's opaque pixels, keeping its shape; the
        // color is read through the context held by CallalinConfig.
        rightView.setColorFilter(CallalinConfig.getContext().getResources().getColor(R.color.core__title_bar_icon_tint_color), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public void setTitleBarCallback(MCTitleBarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Any other view id leaves type null, and nothing is reported.
        ViewType type = null;
        if (v.getId() == R.id.iv_back) {
            type = ViewType.LEFT;
        } else if (v.getId() == R.id.iv_right) {
            type = ViewType.RIGHT;
        }
        if (type != null && callback != null) {
            callback.onMCTitleBarClick(type);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Exposes the right icon so callers can change its image or visibility; its clicks still reach
     * the callback.
     */
    public View getRightView() {
        return rightView;
    }
}
