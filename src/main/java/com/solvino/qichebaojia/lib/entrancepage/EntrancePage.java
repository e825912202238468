package com.solvino.qichebaojia.lib.entrancepage;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

/**
 * The entrance points that pages hand on for the inquiry statistics. A second-level entrance is a
 * page reached from a first-level one; each constant carries its point as an EntrancePageBase.
 */
public class EntrancePage {

    public enum EntrancePageType {
        FIRST, SECOND
    }

    public final EntrancePageType type;
    public final EntrancePageBase entrancePage;

    private EntrancePage(EntrancePageType type, EntrancePageBase entrancePage) {
        this.type = type;
        this.entrancePage = entrancePage;
    }

    /**
     * An entrance that a configured item carries (its point id and title) rather than a constant;
     * the page and the two reference values are those of the constants' callers, unused here.
     */
    public static EntrancePage from(EntrancePageType type, UserBehaviorStatProviderA page,
                                    String refId, String refName, String id, String name) {
        return new EntrancePage(type, new EntrancePageBase(id, name));
    }

    /** The entrance point a page is opened from, as handed on in "entrance_page_protocol". */
    public static class Protocol extends EntrancePageBase {
        public Protocol(String id, String name) {
            super(id, name);
        }
    }

    /** First-level entrances: the tabs and the search of the car choice page. */
    public enum First {
        XCY_SS("xcy_ss", "选车页-搜索"),
        XCY_APP("xcy_app", "选车页-按品牌"),
        XCY_ATJ("xcy_atj", "选车页-按条件"),
        XCY_WBGC("xcy_wbgc", "选车页-五步购车"),
        JXY_SS("jxy_ss", "精选页-搜索"),
        CXKY_PPLB("cxky_pplb", "车型库页-品牌列表"),
        CXKY_RMPP("cxky_rmpp", "车型库页-热门品牌"),
        CXKY_TJXC("cxky_tjxc", "车型库页-条件选车"),
        CXKY_LLJL("cxky_lljl", "车型库页-浏览记录"),
        CXKY_XCBQ("cxky_xcbq", "车型库页-选车标签");

        public final EntrancePageBase entrancePage;

        First(String id, String name) {
            this.entrancePage = new EntrancePageBase(id, name);
        }
    }

    public enum Second {
        GCJSY("gcjsy", "购车计算页");

        public final EntrancePageBase entrancePage;

        Second(String id, String name) {
            this.entrancePage = new EntrancePageBase(id, name);
        }
    }
}
