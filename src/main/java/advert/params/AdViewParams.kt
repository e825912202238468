/*
 * Carries the settings for one ad view request, pairing context, ids and AdOptions with a nested
 * DataBuildParams; copies go through copyParams so each one holds its own options.
 */
package advert.params

import android.content.Context
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.utils.AdOptionsUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdViewParams(
    var context: Context? = null,
    var adViewInnerId: Long,
    var requestId: Long,
    open val adOptions: AdOptions,
    val adModelBuildParams: DataBuildParams,
    private var preferDialog: Boolean = false
) : Cloneable {

    /**
     * Builds the nested DataBuildParams from the same arguments, so both share one AdOptions
     * instance; loadAsDialog sets only the nested preferDialog, while this object's stays false.
     */
    constructor(
        context: Context? = null,
        adViewInnerId: Long,
        requestId: Long,
        adOptions: AdOptions,
        width: Int = 0,
        height: Int = 0,
        loadAsDialog: Boolean = false
    ) : this(
        context,
        adViewInnerId,
        requestId,
        adOptions,
        DataBuildParams(
            context,
            adViewInnerId,
            requestId,
            adOptions,
            width,
            height,
            loadAsDialog
        )
    )

    /**
     * Delegates to copyParams, so a subclass that overrides copyParams also changes clone.
     */
    public override fun clone(): Any = copyParams()

    fun isPreferDialog(): Boolean = preferDialog

    fun setPreferDialog(preferDialog: Boolean) {
        this.preferDialog = preferDialog
    }

    // Copies the options and build params instead of sharing them.
    open fun copyParams(): AdViewParams {
        // The context is passed through as is, so copies share it.
        return AdViewParams(
            context,
            adViewInnerId,
            requestId,
            AdOptionsUtils.copyAdOptions(adOptions),
            adModelBuildParams.deepCopy(),
            preferDialog
        )
    }
}
