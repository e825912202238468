/*
 * Title bar with a back button, a centred title, a left red dot and a clickable right area.
 * initView inflates the layout, wires both clickable views to onClick and applies the optional XML
 * attributes. onClick sends back and right clicks to an OnTitleClickListener when one is set.
 * Without a listener, back finishes the hosting activity and right clicks are ignored. The right
 * area can also hold a text, an image or a fragment added through setRightFragment.
 */
package cn.callalin.calmetec.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;

/**
 * 类名: TitleView<br>
 * 类描述: 标题控件<br>
 */
public class TitleView extends FrameLayout implements OnClickListener {
    private TextView titleView;
    private View leftRedDot;
    private TextView rightTextView;
    private OnTitleClickListener titleClickListener;
    private View rightClickView;

    public TitleView(Context context) {
        super(context);
        initView(null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        // The third argument is passed to FrameLayout as its default style attribute.
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int themeResId) {
        super(context, attrs, themeResId);
        initView(attrs);
    }

    /**
     * attrs is null for the single-argument constructor, in which case only the layout defaults
     * apply.
     */
    private void initView(AttributeSet attrs) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.calmetec__title, this, true);

        View btnBack = layout.findViewById(R.id.btn_back);
        titleView = (TextView) layout.findViewById(R.id.tv_title);
        leftRedDot = layout.findViewById(R.id.view_user_red_dot);
        rightClickView = layout.findViewById(R.id.fl_right);
        rightTextView = (TextView) layout.findViewById(R.id.tv_right);

        btnBack.setOnClickListener(this);
        rightClickView.setOnClickListener(this);
        setBackgroundResource(R.drawable.core__title_bar_drawable);
        // Keeps the bar at least the shared title bar height, even when its content is shorter.
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.core__title_bar_height));

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
            Drawable leftDrawable = a.getDrawable(R.styleable.TitleView_wzLeftDrawable);
            if (leftDrawable != null) {
                ImageView ivLeft = (ImageView) layout.findViewById(R.id.iv_left);
                ivLeft.setImageDrawable(leftDrawable);
            }
            Drawable rightDrawable = a.getDrawable(R.styleable.TitleView_wzRightDrawable);
            if (rightDrawable != null) {
                ImageView ivRight = (ImageView) layout.findViewById(R.id.iv_right);
                ivRight.setImageDrawable(rightDrawable);
                // The right image is made visible only when a drawable is supplied.
                ivRight.setVisibility(VISIBLE);
            }
            String title = a.getString(R.styleable.TitleView_wzTitleText);
            if (StringUtils.isNotEmpty(title)) {
                titleView.setText(title);
            }
            String rightText = a.getString(R.styleable.TitleView_wzRightText);
            if (StringUtils.isNotEmpty(rightText)) {
                rightTextView.setText(rightText);
            }
            boolean red = a.getBoolean(R.styleable.TitleView_wzLeftRedDot, false);
            // INVISIBLE keeps the dot's space in the layout. Without the attribute the dot is
            // hidden, and it is left untouched when no attributes are given.
            leftRedDot.setVisibility(red ? VISIBLE : INVISIBLE);
            // The TypedArray is returned to the pool after all values are read.
            a.recycle();
        }
    }

    /**
     * 功能描述: 设置标题<br>
     *
     * @param title 标题
     */
    public void setTitle(int title) {
        // title is a string resource id, unlike the String overload.
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Back goes to the listener when one is set; otherwise the activity found from this view
        // is finished, and nothing happens when none is found.
        if (v.getId() == R.id.btn_back) {
            if (titleClickListener != null) {
                titleClickListener.onBackClick();
            } else {
                Activity activity = ActivityUtils.findActivity(this);
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (v.getId() == R.id.fl_right) {
            // Clicks on the right area do nothing without a listener.
            if (titleClickListener != null) {
                titleClickListener.onRightClick();
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Exposes the right area, for example as an anchor for a popup or badge.
     */
    public View getRightClickView() {
        return rightClickView;
    }

    public interface OnTitleClickListener {
        void onBackClick();

        void onRightClick();
    }

    /**
     * The fragment is added into the right area container and the transaction is committed
     * asynchronously; each call adds another fragment.
     */
    public void setRightFragment(FragmentManager fm, Fragment fragment) {
        fm.beginTransaction().add(R.id.fl_right, fragment).commit();
    }

    /**
     * Hidden means INVISIBLE, so the layout does not shift when the dot toggles.
     */
    public void setLeftRed(boolean visible) {
        leftRedDot.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
