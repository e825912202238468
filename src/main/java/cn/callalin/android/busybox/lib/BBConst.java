/*
 * Holds the shared endpoint addresses and the numeric ad type codes used by the box library.
 */
package cn.callalin.android.busybox.lib;

public class BBConst {
    public static class UrlConstants {
        public static String HOST = "http://api.service.example";
        /**
         * Each address is built once, when the class is initialised, from HOST, so changing HOST
         * afterwards does not change these strings.
         */
        public static String listUrl = (new StringBuilder(String.valueOf(HOST))).append("/api/open/box/list.htm").toString();
        public static String redirectCountUrl = (new StringBuilder(String.valueOf(HOST))).append("/api/open/redirect/count.htm").toString();
        public static String groupListUrl = (new StringBuilder(String.valueOf(HOST))).append("/api/open/box/group-list.htm").toString();
        public static String redirectCountViewUrl = (new StringBuilder(String.valueOf(HOST))).append("/api/open/redirect/count-view.htm").toString();
    }

    /**
     * Each constant carries its own code from getType, which differs from its ordinal: AD is 6 and
     * AD_CIRCLE is 2, and no constant uses 1.
     */
    public static enum AdType {

        AD(6),
        AD_CIRCLE(2),
        AD_RECT(3),
        AD_COUNTDOWN(4),
        AD_SQUARE(5),
        AD_LINE(7),
        AD_TEXT(8),
        AD_CENTER(9),
        AD_HORIZONTAL(10),
        AD_HORIZONTAL_TAB(11);
        
        private final int type;

        public int getType() {
            return type;
        }

        private AdType(int type) {
            this.type = type;
        }
    }
}
