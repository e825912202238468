/*
 * Common contract through which list code reads a tab's path, title, page location, flags and
 * event.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;

public interface SubTab {

    String getUrlPath();

    CharSequence getTabName();

    PageLocation getPageLocation();

    boolean redirectToValnoRio();

    boolean needLogin();

    String getEvent();
}
