package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Base of the news pages: setContentView puts the page under a title bar (unless hidden) and then
 * runs initParams, initData, initView and initListeners; onDestroy runs releaseResources and release.
 * The title bar's left button goes back.
 */
public abstract class BaseActivity extends CallalinActivity implements View.OnClickListener {

    private boolean titleBarVisible = true;
    protected View backButton;
    private TextView titleText;

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
    }

    /** Shows the page over the status bar when fullScreen, else below it. */
    public void configureWindow(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (titleBarVisible) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View.inflate(this, R.layout.toutiao__view_title_bar, root);
            backButton = root.findViewById(R.id.title_bar_left);
            backButton.setOnClickListener(this);
            titleText = (TextView) root.findViewById(R.id.title_bar_title);
            root.addView(View.inflate(this, layoutResID, null), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
        } else {
            super.setContentView(layoutResID);
        }
        initParams();
        initData();
        initView();
        initListeners();
    }

    public void initParams() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void releaseResources() {
    }

    public void release() {
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == backButton) {
            finish();
        }
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The system screen brightness 0..255. */
    public int getScreenBrightness() {
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 128;
        }
    }
}
