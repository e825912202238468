package cn.callalin.android.saturn.sdk.learn.home;

import java.io.Serializable;

/**
 * What the community home (core.home.HomeActivity) is opened with: whether it clears the screens
 * above it, whether its user button is a back button, and whether its title bar shows (-1: as the
 * config says, 1: shown, other: hidden).
 */
public class HomeParams implements Serializable {
    private boolean clearTop;
    private boolean showBack;
    private int showTitle = -1;

    public boolean isClearTop() {
        return clearTop;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public int getShowTitle() {
        return showTitle;
    }
}
