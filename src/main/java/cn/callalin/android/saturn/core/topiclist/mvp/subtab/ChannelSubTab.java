/*
 * Defines the fixed set of channel sub tabs, each bundling a display name looked up from string
 * resources, a request path, a page location and two flags, all exposed read-only through SubTab
 * so list code can treat these tabs and tag tabs alike.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import android.support.annotation.StringRes;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;

public enum ChannelSubTab implements SubTab {
    HOT(R.string.saturn__channel_sub_tab_hot,
            "/api/open/topic/list-by-jinghua.htm",
            PageLocation.clubJinghuaList,
            false,
            false),
    NEW(R.string.saturn__channel_sub_tab_new,
            "/api/open/topic/list-by-publish-time.htm",
            PageLocation.clubNewestList,
            false,
            false),
    REPLY(R.string.saturn__channel_sub_tab_reply,
            "/api/open/topic/list-by-reply-time.htm",
            PageLocation.clubLatestReply,
            false,
            false),
    SAME_CITY(R.string.saturn__channel_sub_tab_nearby,
            "/api/open/topic/list-by-city.htm",
            PageLocation.clubCityList,
            false,
            false),
    /**
     * The ask entry has no request path and no page location; it differs from the others only by
     * its redirect flag, and every other constant here has both flags false.
     */
    ASK_TAG(R.string.saturn__ask,
            "",
            null,
            false,
            true),;

    private final String name;
    private final String path;
    private final PageLocation pageLocation;
    private final boolean needLogin;
    private final boolean redirectToValnoRio;

    ChannelSubTab(@StringRes int nameRes, String path, PageLocation pageLocation, boolean needLogin, boolean redirectToValnoRio) {
        // Every constant calls CallalinConfig.getContext().getString once, when the enum class is
        // first loaded, so the context must already be usable at that point.
        this.name = CallalinConfig.getContext().getString(nameRes);
        this.path = path;
        this.pageLocation = pageLocation;
        this.needLogin = needLogin;
        this.redirectToValnoRio = redirectToValnoRio;
    }

    /**
     * Channel tabs carry no event label, so callers always get null here.
     */
    @Override
    public String getEvent() {
        return null;
    }

    @Override
    public String getUrlPath() {
        return path;
    }

    @Override
    public CharSequence getTabName() {
        return name;
    }

    @Override
    public PageLocation getPageLocation() {
        return pageLocation;
    }

    @Override
    public boolean redirectToValnoRio() {
        return redirectToValnoRio;
    }

    @Override
    public boolean needLogin() {
        return needLogin;
    }
}
