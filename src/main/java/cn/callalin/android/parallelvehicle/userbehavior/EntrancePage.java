/*
 * Records two process-wide static values: the page section (First) and the click position (Second)
 * that led to the current action. Both start as OTHER. The setters and their alias methods write
 * these values, and the getters read them back. checkEntrance, reached through refreshPages and
 * recordSubmit, shows a toast in debug builds when either value is still OTHER. Each enum constant
 * carries string id parts, which getFinalId joins into one code.
 */
package cn.callalin.android.parallelvehicle.userbehavior;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

public class EntrancePage {

    /**
     * Static, so every caller in the process shares it. Only the setters here change it and
     * nothing resets it, so a value set on one path is still there for later checks.
     */
    private static First firstEntrance = First.OTHER;//页面归属
    private static Second secondEntrance = Second.OTHER;//点击位置

    public static First getFirstEntrance() {
        return firstEntrance;
    }

    public static void setFirstEntrance(First firstEntrance) {
        EntrancePage.firstEntrance = firstEntrance;
    }

    public static Second getSecondEntrance() {
        return secondEntrance;
    }

    public static void setSecondEntrance(Second secondEntrance) {
        EntrancePage.secondEntrance = secondEntrance;
    }

    /**
     * Alias of setSecondEntrance. setSecond is another alias, so all three write the same field.
     */
    public static void setSecondPage(Second secondPage) {
        setSecondEntrance(secondPage);
    }

    public static First getFirstPage() {
        return getFirstEntrance();
    }

    public static Second getSecondPage() {
        return getSecondEntrance();
    }

    /** Before a lead is built from the pages: checks that both were recorded (a debug toast says which is missing). */
    public static void refreshPages() {
        checkEntrance();
    }

    /** Before a lead is submitted: the same check as refreshPages. */
    public static void recordSubmit() {
        checkEntrance();
    }

    public static void setSecond(Second secondEntrance) {
        setSecondEntrance(secondEntrance);
    }

    /**
     * 检测用户统计代码是否遗漏
     */
    public static void checkEntrance() {
        // Runs only in debug builds. Release builds skip the whole check and show nothing.
        if (CallalinConfig.isDebug()) {
            // First is tested before second, so when both are missing only the first message
            // appears. The comparison is against the enum constant, not its id.
            if (firstEntrance == First.OTHER) {
                ThreadUtils.showToast("无entrancePage1参数");
            } else if (secondEntrance == Second.OTHER) {
                ThreadUtils.showToast("无entrancePage2参数");
            }
        }
    }

    /**
     * 页面归属枚举
     * P1 id二级id三级id==P2 id二级id三级id
     */
    public enum First {
        HOMEPAGE_HOT_BRAND("89000", "00", "10", "首页-热门品牌"),
        HOMEPAGE_HOT_SERIAL("89000", "00", "20", "首页-热门车系"),
        HOMEPAGE_SERAIL_LIST("89000", "00", "30", "首页-车系列表"),
        HOMEPAGE_GOLDEN_DEALER("89000", "00", "40", "首页-金牌卖家"),
        HOMEPAGE_PANORAMA_CAR("89000", "00", "50", "首页-全景看车"),
        OTHER("00000", "00", "00", "其它");
        public final String id;
        public final String sectionId;
        public final String submitPoint;
        public final String name;

        /**
         * Fills section and submit point with "00", so getFinalId still returns all three parts.
         */
        First(String id, String name) {
            this.id = id;
            this.sectionId = "00";
            this.submitPoint = "00";
            this.name = name;
        }

        First(String id, String sectionId, String submitPoint, String name) {
            this.id = id;
            this.sectionId = sectionId;
            this.submitPoint = submitPoint;
            this.name = name;
        }

        /**
         * Joins the parts without separators. For example, HOMEPAGE_HOT_BRAND gives "89000" + "00"
         * + "10" = "890000010".
         */
        public String getFinalId() {
            return id + sectionId + submitPoint;
        }
    }

    /**
     * 点击位置枚举
     * P1 id二级id三级id==P2 id二级id三级id
     */
    public enum Second {
        DEALER_DETAIL("89002", "经销商详情页"),
        PRODUCT_DETAIL("89004", "车型详情页"),
        IMAGE_DETAIL("89006", "图片详情页"),
        CAR_CONFIGURATION("89008", "车型配置页"),
        WANT_BUY_CAR("00000", "发布寻车"),
        OTHER("00000", "其它");
        public final String id;
        public final String sectionId;
        public final String name;

        /**
         * Sets sectionId to "00", so getFinalId always returns a seven-character code for these
         * constants.
         */
        Second(String id, String name) {
            this.id = id;
            this.sectionId = "00";
            this.name = name;
        }

        Second(String id, String sectionId, String name) {
            this.id = id;
            this.sectionId = sectionId;
            this.name = name;
        }

        /**
         * For example, DEALER_DETAIL gives "89002" + "00" = "8900200". WANT_BUY_CAR and OTHER both
         * give "0000000", so the code alone cannot tell them apart.
         */
        public String getFinalId() {
            return id + sectionId;
        }
    }
}
