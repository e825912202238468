package com.solvino.qichebaojia.lib.entrancepage;

/**
 * The entrance points that pages hand on for the inquiry statistics. A second-level entrance is a
 * page reached from a first-level one; each constant carries its point as an EntrancePageBase.
 */
public class EntrancePage {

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
        XCY_WBGC("xcy_wbgc", "选车页-五步购车");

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
