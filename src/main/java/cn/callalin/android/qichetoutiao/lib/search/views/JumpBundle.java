package cn.callalin.android.qichetoutiao.lib.search.views;

import android.app.Activity;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * A link of a search result with the statistics events it records when it is followed. The tag
 * holds those event names, separated by a space.
 */
public class JumpBundle {
    private final String url;
    private String tag;

    public JumpBundle(String url) {
        this.url = url;
    }

    /** The link's last path segment, e.g. "serial" for http://host/car/serial?id=1. */
    public String getStatisticsKey() {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void jump(Activity activity) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        if (StringUtils.isNotEmpty(tag)) {
            for (String event : tag.split(" ")) {
                StatisticsUtil.onEvent(event);
            }
        }
        UrlOpener.open(url);
    }
}
