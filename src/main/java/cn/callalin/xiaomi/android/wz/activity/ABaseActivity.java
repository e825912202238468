/*
 * Wraps each screen's layout in a shared title-bar layout. Every setContentView overload first
 * inflates wz__base_tool_bar_view through initTitleBar, then puts the caller's content into its
 * layout_content frame, and then hands that whole tree to the platform. The title-bar widgets are
 * protected fields for subclasses and are filled only once setContentView has run. Each resume
 * asks AdDisplayHelper to show a reward-video ad.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.xiaomi.android.wz.R;

import calmetec.manager.AdDisplayHelper;

public abstract class ABaseActivity extends CallalinActivity {
    /**
     * Null until a setContentView overload runs; each call replaces them with views from a new
     * inflation.
     */
    protected ImageButton leftImageButton;
    protected ImageButton rightImageButton;
    protected Button rightButton;
    protected TextView tvTitle;
    private FrameLayout contentLayout;
    private View rootView;

    protected View titleBarView;

    @Override
    public void setContentView(int layoutResId) {
        // Must come first, because it creates rootView and contentLayout, which are null before it
        // and used on the next lines.
        initTitleBar();
        LayoutInflater inflate = LayoutInflater.from(this);
        View v = inflate.inflate(layoutResId, null);
        contentLayout.addView(v);
        // The wrapper root, not the inflated content, becomes the window content, so the content
        // always sits under the title bar.
        super.setContentView(rootView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, not only the first
        // showing.
        AdDisplayHelper.showRewardVideoAd(this);
    }

    @Override
    public void setContentView(View view) {
        initTitleBar();
        contentLayout.addView(view);
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initTitleBar();
        contentLayout.addView(view, layoutParams);
        super.setContentView(rootView);
    }

    /**
     * 初始化标题栏
     */
    private final void initTitleBar() {
        LayoutInflater inflate = LayoutInflater.from(this);
        // A second setContentView call inflates a new root, dropping the earlier one and its
        // widget references.
        rootView = inflate.inflate(R.layout.wz__base_tool_bar_view, null);
        leftImageButton = (ImageButton) rootView.findViewById(R.id.btn_left_img);
        rightImageButton = (ImageButton) rootView.findViewById(R.id.btn_right_img);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);
        titleBarView = rootView.findViewById(R.id.layout_title_bar);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // focusView must be non-null; its window token tells the input method which window's
        // keyboard to hide.
        if (imm.isActive()) {
            IBinder windowToken = focusView.getApplicationWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

}
