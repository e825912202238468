package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * The edit button of a community title bar: opens the publish page, telling it where it came from.
 */
public class NavigationHelper {
    private final int from;

    public NavigationHelper(Activity activity, NavigationBarLayout navigationBar, int from) {
        this.from = from;
    }

    public void handleEditClick(View view) {
        UrlOpener.open("http://saturn.nav.callalin.cn/topic/publish?topicType=0&from=" + from);
    }
}
