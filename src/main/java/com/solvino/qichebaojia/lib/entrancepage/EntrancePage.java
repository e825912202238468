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

    public enum Second {
        GCJSY("gcjsy", "购车计算页");

        public final EntrancePageBase entrancePage;

        Second(String id, String name) {
            this.entrancePage = new EntrancePageBase(id, name);
        }
    }
}
