/*
 * Wraps an AdItem in a ThirdConfig of type ConfigType.startUp, which StartupAdHandler validates
 * and StartupLoader reads credentials from.
 */
package app.advert.startup

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import thirdconfig.ThirdConfig

/**
 * 腾讯开屏广告的配置类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartupConfig(adItem: AdItem) : ThirdConfig(adItem) {
    override fun getConfigType(): ConfigType = ConfigType.startUp
}
