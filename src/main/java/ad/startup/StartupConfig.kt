/*
 * Wraps a startup ad item's settings through BaseConfig and tags them with the startUp config
 * type, which StartupAdHandler checks before loading.
 */
package ad.startup

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.ConfigType

import adconfig.BaseConfig

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StartupConfig(adItem: AdItem) : BaseConfig(adItem) {

    override fun getConfigType(): ConfigType {
        return ConfigType.startUp
    }
}
