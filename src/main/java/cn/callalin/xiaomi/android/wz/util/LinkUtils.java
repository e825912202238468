package cn.callalin.xiaomi.android.wz.util;

/**
 * Texts of the legacy query screens.
 */
public class LinkUtils {

    /**
     * Page around a city's restriction rule text (%s), shown in the restriction screens' web view.
     */
    public static final String RULE_HTML_TEMPLATE = "<html><head><meta charset=\"utf-8\"/></head><body style=\"color:#333333;font-size:15px\">%s</body></html>";

    private LinkUtils() {
    }

    /**
     * The counter of the city picker's selected strip (at most 5 cities).
     */
    public static String getSelectedCountText(int count) {
        return "已选" + count + "/5个城市";
    }
}
