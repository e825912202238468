/*
 * Serializable settings for a badge: an interval, a show flag, text and a last click time, all set
 * from within this package. With text the badge is a label, and without text it is a plain red
 * dot.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.StringUtils;

import java.io.Serializable;

public class RedDotInfo implements Serializable {

    long intervalSecond;
    boolean shouldShow;
    String text;
    long lastClickTime;

    /**
     * Package-private, so only code in this package creates instances.
     */
    RedDotInfo() {
    }

    public long getIntervalSecond() {
        return intervalSecond;
    }

    public boolean shouldShow() {
        return shouldShow;
    }

    public String getText() {
        return text;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public ShowType getShowType() {
        // Empty text selects RedDot; any other text, such as "New", selects Label.
        return StringUtils.isEmpty(text) ? ShowType.RedDot : ShowType.Label;
    }

    public static enum ShowType {

        /**
         * 显示类型--红点
         */
        RedDot,
        /**
         * 显示类型--标签
         */
        Label
    }
}
