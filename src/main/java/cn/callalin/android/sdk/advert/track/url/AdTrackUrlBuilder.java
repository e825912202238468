/*
 * Fills tracking URL templates during build: ${url} becomes the click redirect address, ${action}
 * becomes the track type's string, and &${hostinfo} is removed. The type comes from the
 * constructor or setAction and may be null, which is what the third-party path passes.
 */
package cn.callalin.android.sdk.advert.track.url;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.track.McTrackType;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * 统计链接构造者
 */
public class AdTrackUrlBuilder extends AbstractAdUrlBuilder<AdTrackUrlBuilder> {

    private String clickRedirectUrl;
    private McTrackType mcTrackType;
    private boolean enableRedirectWhenClickType = true;

    public AdTrackUrlBuilder(String url
            , McTrackType mcTrackType) {
        super(url);
        setAction(mcTrackType);
    }

    @Override
    protected void onBuilding(String url) {
        // 设置重定向地址
        if (enableRedirectWhenClickType || mcTrackType != McTrackType.Click) {
            replace("${url}", StringUtils.isEmpty(clickRedirectUrl) ? "" : clickRedirectUrl);
        } else {
            replace("${url}", "");
        }

        // Without a type, the ${action} placeholder stays in the URL.
        if (mcTrackType != null) {
            replace("${action}", mcTrackType.getType());// 替换统计类型
        }

        // 移除hostinfo占位符
        replace("&${hostinfo}", "");
    }

    /**
     * 默认为true，即Click类型，统计链接后会跳转到指定的url地址
     */
    public AdTrackUrlBuilder setEnableRedirectWhenClickType(boolean enableRedirectWhenClickType) {
        this.enableRedirectWhenClickType = enableRedirectWhenClickType;
        if (mcTrackType != McTrackType.Click && !enableRedirectWhenClickType) {
            AdLogger.e("current type is click，disable redirect may fail！");
            AdDebugManager.toast("current type is click，disable redirect may fail！");
        }
        return this;
    }

    public AdTrackUrlBuilder setAction(McTrackType mcTrackType) {
        this.mcTrackType = mcTrackType;
        return this;
    }

    public AdTrackUrlBuilder setClickRedirectUrl(String redirectUrl) {
        this.clickRedirectUrl = redirectUrl;
        // Warns through the log and a debug toast when a redirect is set on a type other than
        // Click, but the value is still stored and used.
        if (StringUtils.isNotEmpty(redirectUrl) && mcTrackType != McTrackType.Click) {
            AdLogger.e("current type is not click，redirectUrl may invalid!");
            AdDebugManager.toast("current type is not click，redirectUrl may invalid!");
        }
        return this;
    }
}
