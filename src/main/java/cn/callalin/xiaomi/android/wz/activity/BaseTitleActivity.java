package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.callalin.xiaomi.android.wz.R;

/**
 * Base of the legacy query screens: BaseActivity's title-bar root layout, with the older hook
 * names (initViews, clearData, release, getResString).
 */
public abstract class BaseTitleActivity extends BaseActivity {

    /** The title bar's right button under the names the older screens use. */
    protected Button titleRightButton;
    protected Button btnRight;
    /** The title bar's refresh button, once showRefreshButton added it. */
    protected ImageButton refreshButton;
    protected ImageButton btnRefresh;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleRightButton = btnRight = rightButton;
        onAfterInit();
    }

    protected void initPage() {
        showRefreshButton();
    }

    protected void initTitleButtons() {
        showLeftButton();
    }

    /** Adds a refresh button at the right of the title bar (once); its clicks go to onClick. */
    protected void showRefreshButton() {
        if (refreshButton == null) {
            refreshButton = new ImageButton(this);
            refreshButton.setImageResource(R.drawable.ic_refresh);
            refreshButton.setBackgroundColor(0);
            refreshButton.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (48 * getResources().getDisplayMetrics().density), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addTitleBarView(refreshButton, params);
            btnRefresh = refreshButton;
        }
        refreshButton.setVisibility(View.VISIBLE);
    }

    /** Turns the refresh button while a load runs. */
    protected void prepareRefresh() {
        if (refreshButton != null) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(700);
            rotate.setRepeatCount(Animation.INFINITE);
            refreshButton.startAnimation(rotate);
        }
    }

    /** Stops the refresh button's turning. */
    protected void resetViews() {
        if (refreshButton != null) {
            refreshButton.clearAnimation();
        }
    }

    /** Puts a view in the middle of the title bar in place of the title text. */
    protected void setTitleView(View view, RelativeLayout.LayoutParams params) {
        hideTitle();
        addTitleBarView(view, params);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        startActivityWithBundle(cls, bundle);
    }

    protected void launchActivity(Class<?> cls, Bundle bundle) {
        startActivityWithBundle(cls, bundle);
    }

    protected int getResColor(int id) {
        return getColorById(id);
    }

    protected void setButtonBackground(View v, int enable, int pressed, int focus, int untouch) {
        createStateBackground(v, enable, pressed, focus, untouch);
    }

    protected void initEvents() {
    }

    protected void onLeftClick(View v) {
        hideKeyboard(v);
    }

    protected void recycleBitmaps() {
    }

    protected void onAfterInit() {
    }

    protected void hideSoftKeyboard(android.view.View focusView) {
        hideKeyboard(focusView);
    }

    @Override
    protected void initView() {
        titleRightButton = btnRight = rightButton;
        initViews();
        initEvents();
    }

    protected void initViews() {
    }

    protected void clearData() {
    }

    protected void onSetupViews() {
    }

    protected void recycleFlags() {
    }

    protected void release() {
    }

    @Override
    protected void onRelease() {
        recycleBitmaps();
        clearData();
        release();
    }

    protected String getResString(int id) {
        return getStringById(id);
    }
}
