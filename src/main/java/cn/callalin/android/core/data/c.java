package cn.callalin.android.core.data;

import android.view.View;

/**
 * Status bar settings of a page: colour, fitsSystemWindows and the root view painted behind the bar.
 */
public class c {

    private int statusBarColor;
    private boolean fitsSystemWindows;
    private View rootView;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public boolean pV() {
        return fitsSystemWindows;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public View getRootView() {
        return rootView;
    }

    public void aA(View rootView) {
        this.rootView = rootView;
    }
}
