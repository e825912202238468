package cn.callalin.android.core.data;

import android.view.View;

/**
 * Status bar settings of a page: colour, fitsSystemWindows and the root view painted behind the bar.
 */
public class StatusBarConfig {

    private int statusBarColor;
    private boolean fitsSystemWindows;
    private View rootView;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
