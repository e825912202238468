/*
 * Fills the placeholders of an ad tracking URL template. Chained setters record the track type, a
 * click redirect URL and a redirect switch, and the onBuilding hook then replaces ${url},
 * ${action} and &${hostinfo}. When redirect settings are given for a non-click type, the setters
 * only log and toast a warning and still keep the value.
 */
package cn.callalin.android.sdk.advert.track.url;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.track.McTrackType;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdMcTrackUrlBuilder extends AbstractAdUrlBuilder<AdMcTrackUrlBuilder> {
    /**
     * Defaults to true, so the redirect URL is filled in unless a caller turns this off.
     */
    private boolean enableRedirectWhenClickType = true;
    private McTrackType mcTrackType;

    private String clickRedirectUrl;

    public AdMcTrackUrlBuilder(String url, McTrackType mcTrackType) {
        super(url);
        setAction(mcTrackType);
    }

    @Override
    protected void onBuilding(String termTime) {

        // 点击类型开关未打开且类型为点击类型 将点击跳转地址置空
        if (!enableRedirectWhenClickType && (mcTrackType == McTrackType.Click)) {
            replace("${url}", "");
        } else {
            // 点击跳转地址非空判断
            replace("${url}", StringUtils.isEmpty(clickRedirectUrl) ? "" : clickRedirectUrl);
        }
        // With no type set, the ${action} placeholder stays in the URL unchanged.
        if (mcTrackType != null) {
            replace("${action}", mcTrackType.getType());
        }

        // Drops the hostinfo placeholder together with its leading ampersand, so no empty query
        // parameter is left.
        replace("&${hostinfo}", "");
    }

    /**
     * 设置是否启用点击类型跳转，默认为启用
     *
     * @param enableRedirectWhenClickType 是否启用点击类型跳转
     * @return 返回构造器自身, 便于链式调用.
     */
    public AdMcTrackUrlBuilder setEnableRedirectWhenClickType(boolean enableRedirectWhenClickType) {
        this.enableRedirectWhenClickType = enableRedirectWhenClickType;
        // The switch only affects Click, so turning it off for another type stores the value but
        // has no effect on the built URL.
        if (this.mcTrackType != McTrackType.Click && !enableRedirectWhenClickType) {
            AdLogger.log("current type is not click，disable redirect may fail！");
            AdDebugManager.toast("current type is not click，disable redirect may fail！");
        }
        return this;
    }

    /**
     * 设置广告曝光类型
     *
     * @param mcTrackType 广告曝光类型值
     * @return 返回构造器自身, 便于链式调用.
     */
    public AdMcTrackUrlBuilder setAction(McTrackType mcTrackType) {
        this.mcTrackType = mcTrackType;
        return this;
    }

    /**
     * 设置点击跳转地址
     *
     * @param clickRedirectUrl 点击跳转地址
     * @return 返回构造器自身, 便于链式调用.
     */
    public AdMcTrackUrlBuilder setClickRedirectUrl(String clickRedirectUrl) {
        this.clickRedirectUrl = clickRedirectUrl;
        if (StringUtils.isNotEmpty(clickRedirectUrl) && this.mcTrackType != McTrackType.Click) {
            AdLogger.log("current type is not click，redirectUrl may invalid!");
            AdDebugManager.toast("current type is not click，redirectUrl may invalid!");
        }
        return this;
    }
}
