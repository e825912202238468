/*
 * A base activity for screens that use a shared root layout holding a title bar, a loading view
 * and a refresh icon. setContentView wraps the subclass layout in wz__view_root when
 * useDefaultLayout is set, and otherwise passes it straight through. Either way it then calls
 * initView and then initData, so subclasses call setContentView in onCreate after super.onCreate.
 * The loading and refresh helpers use views that exist only in the default path, while the title
 * helpers check for null. A click on the left button finishes the activity, and onDestroy ends by
 * calling onRelease.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.view.LoadingView;

import calmetec.manager.AdDisplayHelper;

public abstract class BaseActivity extends CallalinActivity implements Handler.Callback,
        View.OnClickListener {
    private static final String TAG = "BaseActivity";
    /**
     * 菊花转动动画的时间间隔
     */
    private static final long ANIMATION_DURATION = 700;

    /**
     * 旋转动画
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(0, 350,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * 是否使用默认布局
     */
    private boolean useDefaultLayout = true;

    /**
     * 顶部标题栏
     */
    protected ImageButton leftButton;
    protected Button rightButton;
    private TextView title;
    private RelativeLayout titleBar;
    /**
     * 底层容器
     */
    private LinearLayout rootView;
    /***
     * 正在加载...
     */
    private LoadingView loadingView;
    /**
     * 最上层刷新视图
     */
    protected ImageView refreshView;

    /**
     * Found in the title bar; showLoadingIcon casts its background, so that background must be an
     * AnimationDrawable.
     */
    protected ImageView loadingIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 700 ms per pass, repeated without end: 350 degrees over 700 ms is half a degree per
        // millisecond.
        rotateAnimation.setDuration(ANIMATION_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void setContentView(int layoutResID) {
        /**如果使用默认布局**/
        if (useDefaultLayout) {
            LayoutInflater inflate = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            rootView = (LinearLayout) inflate.inflate(R.layout.wz__view_root, null);
            FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.view_content);
            loadingView = (LoadingView) rootView.findViewById(R.id.loading);
            refreshView = (ImageView) rootView.findViewById(R.id.root_refresh);
            refreshView.setOnClickListener(this);
            View view = inflate.inflate(layoutResID, null);
            // Index 0 puts the subclass view first in view_content, beneath any sibling views the
            // root layout already places there.
            layout.addView(view, 0);
            super.setContentView(rootView);
            // Runs after the root is set; it only reads rootView, which is assigned just above.
            this.initTitleBar();
        } else {
            // On this path rootView, loadingView and refreshView stay null. The null-checked title
            // helpers then do nothing, but showLoading, showRefresh and the animation helpers need
            // the default layout.
            super.setContentView(layoutResID);
        }
        // Runs on every setContentView call, after the layout exists, so findViewById works inside
        // the subclass hooks.
        this.initView();
        this.initData();
    }

    private void initTitleBar() {
        if (rootView != null) {
            leftButton = (ImageButton) rootView.findViewById(R.id.btn_left);
            rightButton = (Button) rootView.findViewById(R.id.btn_right);
            loadingIconView = (ImageView) rootView.findViewById(R.id.root_loading);
            title = (TextView) rootView.findViewById(R.id.tv_title);
            titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
            // Both title buttons report to this activity's onClick.
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }
    }

    protected void showLoadingIcon() {
        if (loadingIconView != null) {
            loadingIconView.setVisibility(View.VISIBLE);
            if (rightButton != null) {
                // The spinning icon takes the right button's place until hideLoadingIcon brings
                // the button back.
                rightButton.setVisibility(View.GONE);
            }
            AnimationDrawable an = (AnimationDrawable) loadingIconView.getBackground();
            an.start();
        }
    }

    protected void hideLoadingIcon() {
        if (loadingIconView != null) {
            // Only hides the icon; the frame animation started in showLoadingIcon is not stopped
            // here.
            loadingIconView.setVisibility(View.GONE);
            if (rightButton != null) {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void hideLoading() {
        loadingView.hide();
    }

    protected void showLoading() {
        loadingView.show();
    }

    protected void showRefresh() {
        refreshView.setVisibility(View.VISIBLE);
    }

    protected void hideRefresh() {
        refreshView.setVisibility(View.GONE);
    }

    protected void startRefreshAnimation() {
        refreshView.startAnimation(rotateAnimation);
    }

    protected void stopRefreshAnimation() {
        refreshView.clearAnimation();
    }

    /**
     * 左边按钮显示与隐藏
     */
    protected void showLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void resetLeftButton() {
        leftButton.setImageResource(R.drawable.wz__ic_user_menu_defhead);
        leftButton.setBackgroundColor(0);
    }

    /**
     * 右边按钮显示、隐藏与文字
     */
    protected void showRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    protected void setRightButtonText(String text) {
        // A null text is ignored; any other text also makes the button visible.
        if (rightButton != null && text != null) {
            rightButton.setText(text);
            showRightButton();
        }
    }

    /**
     * 标题相关
     */
    protected void showTitle() {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    protected void setTitleText(String text) {
        // Setting text also shows the title, even if hideTitle ran earlier.
        if (title != null) {
            title.setText(text);
            showTitle();
        }
    }

    protected void addTitleBarView(View view, RelativeLayout.LayoutParams params) {
        if (titleBar != null) {
            titleBar.addView(view, params);
        }
    }

    protected String getStringById(int id) {
        return getString(id);
    }

    protected int getColorById(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * 构造颜色字符串
     */
    protected SpannableStringBuilder buildColoredText(String text, int color, int start, int length) {
        // Returns an empty builder for null or empty text or a negative start. Example: "abcdef"
        // with start 2 and length 3 colors "cde" (indices 2 to 4). start + length must not exceed
        // the text length. EXCLUSIVE_INCLUSIVE lets text typed at the span's end take the color.
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(text) && start >= 0) {
            builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(color), start, start + length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            return new SpannableStringBuilder();
        }
        return builder;
    }

    /**
     * 页面跳转
     */
    protected void startActivityWithBundle(Class<?> toCls, Bundle bundle) {
        if (toCls != null) {
            Intent intent = new Intent(this, toCls);
            if (bundle != null) {
                // The bundle goes in as a single extra under the key "bundle", so the target reads
                // it with getBundleExtra("bundle"). A null toCls starts nothing.
                intent.putExtra("bundle", bundle);
            }
            startActivity(intent);
        }
    }

    /**************************抽象方法*******************************/
    protected abstract void initView() ;

    protected abstract void initData();

    protected abstract void onRelease();

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks every message unhandled, so the Handler's own handleMessage still
        // runs.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Subclasses that override onClick call super to keep the left button's finish behavior.
        if (view == leftButton) {
            finish();
        } else if (view == rightButton) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    /**
     * A resource id of -1 means no drawable for that state. StateListDrawable uses the first entry
     * that matches, in the order added. A pressed, enabled view gets the pressed drawable. A
     * disabled view in a focused window matches the window_focused entry and gets the untouched
     * drawable. The empty set is the fallback and uses the enable drawable.
     */
    protected StateListDrawable createStateBackground(View v, int enable,
                                                      int pressed, int focus, int untouch) {
        Drawable drawableEnable = null;
        Drawable drawablePressed = null;
        Drawable drawableFocused = null;
        Drawable drawableUntouched = null;
        StateListDrawable bg = new StateListDrawable();
        Resources r = getResources();
        drawableEnable = enable == -1 ? null : r.getDrawable(enable);
        drawablePressed = pressed == -1 ? null : r.getDrawable(pressed);
        drawableFocused = focus == -1 ? null : r.getDrawable(focus);
        drawableUntouched = untouch == -1 ? null : r.getDrawable(untouch);
        bg.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, drawablePressed);
        bg.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, drawableFocused);
        bg.addState(new int[]{android.R.attr.state_enabled}, drawableEnable);
        bg.addState(new int[]{android.R.attr.state_focused}, drawableFocused);
        bg.addState(new int[]{android.R.attr.state_window_focused},
                drawableUntouched);
        bg.addState(new int[]{}, drawableEnable);
        if (v != null) {
            // setBackground needs API level 16 or above.
            v.setBackground(bg);
        }
        return bg;
    }

    public void setViewOnClickListener(View v) {
        v.setOnClickListener(this);
    }

    public void showToast(String text) {
        // Any message starting with one of these prefixes is cut to the prefix, dropping trailing
        // detail; text must be non-null.
        if (text.startsWith("网络连接失败")) {
            text = "网络连接失败";
        } else if (text.startsWith("查询失败，请稍侯再试")) {
            text = "查询失败，请稍侯再试";
        }
        // Uses the application context from CallalinConfig, so the toast does not hold this
        // activity.
        Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            IBinder windowToken = focusView.getApplicationWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, like the ad call in ABaseActivity.
        AdDisplayHelper.showRewardVideoAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
