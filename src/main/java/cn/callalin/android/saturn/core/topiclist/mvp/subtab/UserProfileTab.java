/*
 * Models the tabs of a user profile page as TagSubTab values with a literal type code, no page
 * location and no event, plus a count shown in the tab title. The two parse methods map between
 * tabs and the names topic, ask and video, and fall back to topic. parse(String) hands out fresh
 * copies, so setting a count on one page never touches the shared constants.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import android.support.annotation.StringRes;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;

public class UserProfileTab extends TagSubTab {

    public static final UserProfileTab TAB_USER_CENTER_TOPIC = new UserProfileTab(R.string.saturn_tab_user_center_topic,
            10000,
            null,
            "/api/open/user/topic-list.htm",
            false);
    public static final UserProfileTab TAB_USER_CENTER_ASK = new UserProfileTab(R.string.saturn_tab_user_center_ask,
            10002,
            null,
            "api/open/user/ask-topic-list.htm",
            false);
    public static final UserProfileTab TAB_USER_CENTER_VIDEO = new UserProfileTab(R.string.saturn_tab_user_center_video,
            10004,
            null,
            "",
            false);

    private int count;

    public UserProfileTab(@StringRes int nameRes, int type, PageLocation pageLocation, String path, boolean needLogin) {
        super(nameRes, type, pageLocation, path, needLogin, null);
    }

    public UserProfileTab(String name, int type, PageLocation pageLocation, String path, boolean needLogin) {
        super(name, type, pageLocation, path, needLogin, null);
    }

    /**
     * Matching ignores case, so "ASK" yields the ask tab; null, empty or unrecognised names all
     * yield the topic tab.
     */
    public static UserProfileTab parse(String tabName) {
        if (StringUtils.isEmpty(tabName)) {
            return TAB_USER_CENTER_TOPIC.copy();
        } else if ("topic".equalsIgnoreCase(tabName)) {
            return TAB_USER_CENTER_TOPIC.copy();
        } else if ("ask".equalsIgnoreCase(tabName)) {
            return TAB_USER_CENTER_ASK.copy();
        } else if ("video".equalsIgnoreCase(tabName)) {
            return TAB_USER_CENTER_VIDEO.copy();
        }
        return TAB_USER_CENTER_TOPIC.copy();
    }

    /**
     * The copy starts with a count of zero and no params, because only name, type, page location,
     * path and login flag are passed on.
     */
    public UserProfileTab copy() {
        return new UserProfileTab(name, type, pageLocation, path, needLogin);
    }

    /**
     * Count is not part of equals, so a copy with any count still matches its constant; null, or
     * anything that is not a UserProfileTab, maps to topic.
     */
    public static String parse(SubTab subTab) {
        if (subTab == null) {
            return "topic";
        } else if (TAB_USER_CENTER_TOPIC.equals(subTab)) {
            return "topic";
        } else if (TAB_USER_CENTER_ASK.equals(subTab)) {
            return "ask";
        } else if (TAB_USER_CENTER_VIDEO.equals(subTab)) {
            return "video";
        } else {
            return "topic";
        }
    }

    @Override
    public String getEvent() {
        return null;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Example: a name X with count 3 shows as X(3); a count of zero or below shows the bare name.
     */
    @Override
    public CharSequence getTabName() {
        return count > 0 ? name + "(" + count + ")" : name;
    }
}
