package cn.callalin.xiaomi.android.wz.util;

/**
 * Texts of the legacy query screens.
 */
public class LinkUtils {

    /**
     * Page around a city's restriction rule text (%s), shown in the restriction screens' web view.
     */
    public static final String RULE_HTML_TEMPLATE = "<html><head><meta charset=\"utf-8\"/></head><body style=\"color:#333333;font-size:15px\">%s</body></html>";

    /**
     * The text with the link part underlined in the link color.
     */
    public static CharSequence buildLinkText(String text, String url) {
        android.text.SpannableString span = new android.text.SpannableString(text);
        int start = text.indexOf(url);
        if (start >= 0) {
            span.setSpan(new android.text.style.ForegroundColorSpan(0xFF1E88E5), start, start + url.length(), 0);
            span.setSpan(new android.text.style.UnderlineSpan(), start, start + url.length(), 0);
        }
        return span;
    }

    /** Shares a page's link; the listener hears how it went. */
    public static void share(android.app.Activity activity, cn.sharesdk.framework.PlatformActionListener listener,
                             int sourceId, String url) {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("url", url);
        cn.callalin.android.share.ShareManager.getInstance().share("weizhang-address", params, listener);
    }

    private LinkUtils() {
    }

    /**
     * The counter of the city picker's selected strip (at most 5 cities).
     */
    public static String getSelectedCountText(int count) {
        return "已选" + count + "/5个城市";
    }
}
