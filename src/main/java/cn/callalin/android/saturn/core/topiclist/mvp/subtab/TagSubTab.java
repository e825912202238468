/*
 * Describes the sub tabs of tag, ask and wish pages as shared static instances, each holding a
 * type code, request path, page location, login flag, event label and name. The from lookups scan
 * a registration list in order and return the first tab whose type matches, and a positive school
 * id selects the school ask tabs first. Each tab can also carry a lazily created map of extra
 * request parameters. Because the constants are shared, these parameters stay on them until they
 * are cleared per tab or all at once through clearSubTabParams.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import android.support.annotation.StringRes;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagSubTab implements SubTab, Serializable {
    /**
     * Named type codes; other tabs below use literal codes such as 4, 6 and 8 to 12 that have no
     * named constant here.
     */
    public static final int TYPE_NEW_PUBLISH = 1;
    public static final int TYPE_NEW_REPLY = 2;
    public static final int TYPE_JINGHUA = 3;
    public static final int TYPE_ASK_UNSOLVED = 5;
    public static final int TYPE_JINGHUA_ZHISHI = 11; // 问答模块，精华知识

    public static final TagSubTab TAB_LATEST_TOPIC = new TagSubTab(R.string.saturn__tag_tab_latest_topic,
            TYPE_NEW_PUBLISH,
            PageLocation.tagTopicList,
            "/api/open/tag/newest-topic.htm",
            false,
            "标签页-点击最新发布");
    public static final TagSubTab TAB_LATEST_REPLY = new TagSubTab(R.string.saturn__tag_tab_latest_reply,
            TYPE_NEW_REPLY,
            PageLocation.tagLatestReply,
            "/api/open/tag/last-reply-topic.htm",
            false,
            "标签页-点击最新回复");
    public static final TagSubTab TAB_JINGHUA = new TagSubTab(R.string.saturn__tag_tab_jinghua_topic,
            TYPE_JINGHUA,
            PageLocation.tagJinghuaList,
            "/api/open/tag/list-jinghua-topic.htm",
            false,
            "标签页-点击精华话题");
    /**
     * An anonymous subclass, so this tab reports redirectToValnoRio as true while every other tab
     * here reports false; because equals compares getClass, it never equals a plain TagSubTab,
     * even one with the same type, name and path.
     */
    public static final TagSubTab TAB_CAR_ASK = new TagSubTab(R.string.saturn__tag_tab_ask,
            4,
            PageLocation.tagAskList,
            "/api/open/wenda/list.htm",
            false,
            "标签页-点击问答") {
        @Override
        public boolean redirectToValnoRio() {
            return true;
        }
    };
    public static final TagSubTab TAB_ASK_UNSOLVED = new TagSubTab(R.string.saturn__ask_sub_tab_unsolved,
            TYPE_ASK_UNSOLVED,
            PageLocation.wendaOpenList,
            "/api/open/ask/list-open.htm",
            false,
            "问答标签页-点击待解决");
    public static final TagSubTab TAB_ASK_SOLVED = new TagSubTab(R.string.saturn__ask_sub_tab_solved,
            6,
            PageLocation.wendaCloseList,
            "/api/open/ask/list-closed.htm",
            false,
            "问答标签页-点击已解决");
    public static final TagSubTab TAB_ASK_HIGHEST_REWARD = new TagSubTab(R.string.saturn__ask_sub_tab_highest_reward,
            12,
            PageLocation.wendaMostRewardList,
            "/api/open/ask/list-most-reward.htm",
            false,
            "问答标签页-点击最高悬赏");
    /**
     * The school ask tabs reuse types 5 and 6 of the general unsolved and solved tabs and are left
     * out of TAG_SUB_TABS, so only from(type, schoolId) with a positive school id returns them.
     */
    public static final TagSubTab TAB_ASK_SCHOOL_UNSOLVED = new TagSubTab(R.string.saturn__ask_sub_tab_unsolved,
            TYPE_ASK_UNSOLVED,
            PageLocation.wendaOpenList,
            "/api/open/business/jiaxiao-wenda/list-open.htm",
            false,
            "问答标签页-点击待解决");
    public static final TagSubTab TAB_ASK_SCHOOL_SOLVED = new TagSubTab(R.string.saturn__ask_sub_tab_solved,
            6,
            PageLocation.wendaCloseList,
            "/api/open/business/jiaxiao-wenda/list-closed.htm",
            false,
            "问答标签页-点击已解决");
    public static final TagSubTab TAB_WISH_LATEST = new TagSubTab(R.string.saturn__wish_sub_tab_wish,
            8,
            PageLocation.wishList,
            "/api/open/business/elrozo-wish/list-wish.htm",
            false,
            "标签页-最新许愿");
    public static final TagSubTab TAB_WISH_REDEEM = new TagSubTab(R.string.saturn__wish_sub_tab_redeem,
            9,
            PageLocation.redeemWishList,
            "/api/open/business/elrozo-wish/list-redeem-wish.htm",
            false,
            "标签页-最新还愿");
    public static final TagSubTab TAB_WISH_MY = new TagSubTab(R.string.saturn__wish_sub_tab_my,
            10,
            PageLocation.myWishList,
            "/api/open/business/elrozo-wish/list-my-wish.htm",
            true,
            "标签页-我的许愿");
    public static final TagSubTab TAB_ASK_JINGHUA_ZHISHI = new TagSubTab(R.string.saturn__ask_jinghua_zhishi,
            TYPE_JINGHUA_ZHISHI,
            PageLocation.wendaJinghuaList,
            "/api/open/ask/list-jinghua.htm",
            false,
            "问答标签页-点击精华知识");
    /**
     * Sets the lookup order for both from methods, where the first tab with a matching type wins;
     * only tabs added here can be found by type or are cleared by clearSubTabParams.
     */
    private static final List<TagSubTab> TAG_SUB_TABS = new ArrayList<>();

    static {
        TAG_SUB_TABS.add(TAB_LATEST_TOPIC);
        TAG_SUB_TABS.add(TAB_LATEST_REPLY);
        TAG_SUB_TABS.add(TAB_JINGHUA);
        TAG_SUB_TABS.add(TAB_CAR_ASK);
        TAG_SUB_TABS.add(TAB_ASK_UNSOLVED);
        TAG_SUB_TABS.add(TAB_ASK_SOLVED);
        TAG_SUB_TABS.add(TAB_ASK_JINGHUA_ZHISHI);
        TAG_SUB_TABS.add(TAB_ASK_HIGHEST_REWARD);
        TAG_SUB_TABS.add(TAB_WISH_LATEST);
        TAG_SUB_TABS.add(TAB_WISH_REDEEM);
        TAG_SUB_TABS.add(TAB_WISH_MY);
    }

    private final String event;
    protected final int type;
    protected final String path;
    protected final PageLocation pageLocation;
    /**
     * Created on the first putParams and reset to null by clearParams, so getParams returns null
     * both before any put and after clearing.
     */
    private Map<String, String> params;
    protected String name;
    protected final boolean needLogin;

    public TagSubTab(@StringRes int nameRes, int type, PageLocation pageLocation, String path, boolean needLogin, String event) {
        // Resolves the name through CallalinConfig.getContext(), so creating the constants above
        // runs this lookup during class initialization.
        this(CallalinConfig.getContext().getString(nameRes), type, pageLocation, path, needLogin, event);
    }

    public TagSubTab(String name, int type, PageLocation pageLocation, String path, boolean needLogin, String event) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.pageLocation = pageLocation;
        this.needLogin = needLogin;
        this.event = event;
    }

    @Override
    public String getEvent() {
        return event;
    }

    public void setTabName(String name) {
        this.name = name;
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
    public boolean needLogin() {
        return needLogin;
    }

    @Override
    public boolean redirectToValnoRio() {
        return false;
    }

    public int getType() {
        return type;
    }

    /**
     * Example: from(5, 42) returns TAB_ASK_SCHOOL_UNSOLVED, while from(5, 0) skips the school
     * branch and returns TAB_ASK_UNSOLVED from the list; a type such as 7 that no registered tab
     * has yields null.
     */
    public static TagSubTab from(int type, long schoolId) {
        if (schoolId > 0) {
            if (type == TAB_ASK_SCHOOL_UNSOLVED.getType()) {
                return TAB_ASK_SCHOOL_UNSOLVED;
            } else if (type == TAB_ASK_SCHOOL_SOLVED.getType()) {
                return TAB_ASK_SCHOOL_SOLVED;
            }
        }
        for (TagSubTab tagSubTab : TAG_SUB_TABS) {
            if (tagSubTab.getType() == type) {
                return tagSubTab;
            }
        }
        return null;
    }

    /**
     * Same scan as the two-argument form but without the school branch, so types 5 and 6 always
     * map to the general ask tabs.
     */
    public static TagSubTab from(int type) {
        for (TagSubTab tagSubTab : TAG_SUB_TABS) {
            if (tagSubTab.getType() == type) {
                return tagSubTab;
            }
        }
        return null;
    }

    /**
     * Equality needs the same runtime class, type, name and path, and name and path must be
     * non-null here; page location, login flag, event and params are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagSubTab subTab = (TagSubTab) o;

        if (type != subTab.type) return false;
        if (!name.equals(subTab.name)) return false;
        return path.equals(subTab.path);

    }

    /**
     * Uses the same three fields as equals, computed as 31 * (31 * name.hashCode() + type) +
     * path.hashCode(); setTabName changes name, so renaming a tab while it sits in a hash-based
     * collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + type;
        result = 31 * result + path.hashCode();
        return result;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A later put with the same name overwrites the earlier value.
     */
    public void putParams(String name, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(name, value);
    }

    public void clearParams() {
        if (params != null) {
            params.clear();
            params = null;
        }
    }

    /**
     * Clears only the tabs in TAG_SUB_TABS, so params on the school ask tabs or on instances
     * created elsewhere stay in place.
     */
    public static void clearSubTabParams() {
        if (CollectionUtils.isNotEmpty(TAG_SUB_TABS)) {
            for (TagSubTab tagSubTab : TAG_SUB_TABS) {
                tagSubTab.clearParams();
            }
        }
    }
}
