/*
 * A BaseThirdConfig built from an AdItem that reports the startup config type through
 * getConfigType.
 */
package advert.startup

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType
import thirdconfig.BaseThirdConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartupConfig(adItem: AdItem) : BaseThirdConfig(adItem) {

    override fun getConfigType(): ConfigType {
        return ConfigType.startUp
    }

}
