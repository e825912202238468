package cn.callalin.android.ui.framework.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import cn.callalin.android.core.config.CallalinActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.callalin.android.framework.core.R;

/** Activity with one fragment container (id ui_framework__fragment_container) and status bar helpers. */
public abstract class BaseActivity extends CallalinActivity {
    protected Fragment currentFragment;

    public abstract String getStatName();

    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base;
    }

    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (isFitsSystemWindow()) {
            fitsSystemWindow(true);
        }
    }

    public void fitsSystemWindow(boolean fits) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            if (Build.VERSION.SDK_INT >= 20) {
                root.requestApplyInsets();
            }
        }
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /** 0: content is laid out under the status bar; 1: dark status bar icons on a light bar. */
    public void setStatusBarMode(int mode) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mode == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    /** Puts fragment into the container; with addToBackStack, back returns to the previous one. */
    protected void replaceFragment(Fragment fragment, Bundle args, boolean addToBackStack) {
        if (isFinishing() || fragment == null) {
            return;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ui_framework__fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
