package ui;

import android.support.annotation.DrawableRes;

/**
 * 承载页面的Activity：可在整个窗口上盖一层只显示一次的引导图。
 */
public interface ActivityHost {

    /**
     * 引导图未显示过时显示并返回true
     */
    boolean showGuideOnce(String key, @DrawableRes int resId);
}
