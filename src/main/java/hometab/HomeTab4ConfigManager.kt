/*
 * Holds, for the whole app, the fourth home tab's configuration and the ad handler it was built
 * from. loadTab4Config fetches ad position 361, converts the first returned ad into a HomeTab4 and
 * stores both values through setTab4AndHandler. A load error or an empty result clears both.
 * getShowType reads the stored config, so its answer depends on whether a load has finished.
 */
package hometab

import android.app.Activity
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.calmetec.annotation.HomeTab4Type
import cn.callalin.calmetec.entity.HomeTab4
import cn.callalin.calmetec.entity.IconConfig
import kotlin.jvm.JvmStatic

class HomeTab4ConfigManager private constructor() {
    companion object {
        val TAG = HomeTab4ConfigManager::class.java.simpleName

        /**
         * Created on the first getInstance call, with no locking.
         */
        private var instance: HomeTab4ConfigManager? = null

        @JvmStatic
        fun getInstance(): HomeTab4ConfigManager {
            if (instance == null) {
                instance = HomeTab4ConfigManager()
            }
            return instance as HomeTab4ConfigManager
        }

        //tab4广告位
        const val TAB4_AD_POSITION = 361
    }

    /**
     * Both stay null until a load succeeds and are reset to null together when a load fails.
     */
    private var tab4: HomeTab4? = null
    private var handler: AdItemHandler? = null

    fun setTab4(tab4: HomeTab4?) {
        this.tab4 = tab4
    }

    fun getTab4(): HomeTab4? {
        return tab4
    }

    fun getAdHandler(): AdItemHandler? {
        return handler
    }

    fun setAdHandler(handler: AdItemHandler?) {
        this.handler = handler
    }

    /**
     * Sets both in one call so the config and the handler it came from stay paired.
     */
    fun setTab4AndHandler(tab4: HomeTab4?, handler: AdItemHandler?) {
        this.tab4 = tab4
        this.handler = handler
    }

    /**
     * 加载配置
     */
    fun loadTab4Config(activity: Activity?) {
        val options = AdOptions.Builder(TAB4_AD_POSITION)
        // The ad load times out after 5000 ms.
        options.setTimeout(5000)
        AdManager.getInstance().loadAd(options.build(), object : AdDataListener {
            override fun onReceiveError(t: Throwable) {
                Logger.e(TAG, "tab4的配置未拉取到")
                setTab4AndHandler(null, null)
            }

            override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>?) {
                // If the activity has finished by the time the ad arrives, the stored values are
                // left as they were, not cleared.
                if (ActivityUtils.isActivityFinished(activity)) {
                    Logger.d(TAG, "首页已经加载出来了，不能再更首页第四个TAB")
                    return
                }
                // Only the first ad item is used; a null or empty list, or a null first item,
                // clears the stored state.
                if (CollectionUtils.isEmpty(adItemHandlers) || adItemHandlers?.get(0) == null) {
                    setTab4AndHandler(null, null)
                    return
                }
                adItemHandlers?.get(0)?.let { adItemHandler ->
                    val config = HomeTab4()
                    config.icon = IconConfig()
                    config.url = adItemHandler.clickUrl
                    config.txt = adItemHandler.text
                    // intervalSecond is copied only when the ad item carries a redDot; otherwise
                    // HomeTab4 keeps its default.
                    val redDot = adItemHandler.adItem.redDot
                    if (redDot != null) {
                        config.intervalSecond = redDot.intervalSecond
                    }
                    // Both icon states need at least two images: image 0 is the normal icon and
                    // image 1 the clicked one. With fewer images the new IconConfig is left unset.
                    if (CollectionUtils.isNotEmpty(adItemHandler.images) && adItemHandler.images.size >= 2) {
                        val icon = config.icon
                        icon.normal = adItemHandler.images[0].image
                        icon.clicked = adItemHandler.images[1].image
                    }
                    setTab4AndHandler(config, adItemHandler)
                    Logger.e(TAG, "tab4的配置:" + config.url)
                }

            }

        })
    }

    /**
     * 获取显示的类型
     */
    @HomeTab4Type
    fun getShowType(): Int {
        // Without a loaded config the type is 1; otherwise HomeTab4.getShowType decides.
        if (tab4 == null) {
            return 1
        }
        return tab4!!.getShowType()
    }
}
