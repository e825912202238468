/*
 * Holds the inputs for building ad data: context, ids, options, view size and a dialog preference,
 * with clone returning a deep copy.
 */
package advert.params

import android.content.Context
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.utils.AdOptionsUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class DataBuildParams(
    val context: Context? = null,
    val adViewInnerId: Long,
    val requestId: Long,
    var adOptions: AdOptions,
    var adViewWidth: Int = 0,
    var adViewHeight: Int = 0,
    private var preferDialog: Boolean
) : Cloneable {

    public override fun clone(): Any = deepCopy()

    fun isPreferDialog(): Boolean = preferDialog

    fun setPreferDialog(preferDialog: Boolean) {
        this.preferDialog = preferDialog
    }

    // Copy whose AdOptions is copied too, not shared.
    fun deepCopy(): DataBuildParams {
        val options = this.adOptions
        // The data class copy is shallow, so on its own the copy would share adOptions with this
        // instance.
        val copy = this.copy(
            context,
            adViewInnerId,
            requestId,
            options,
            adViewWidth,
            adViewHeight,
            preferDialog
        )
        // Replacing the field afterwards gives the copy its own AdOptions.
        copy.adOptions = AdOptionsUtils.copyAdOptions(options)
        return copy
    }
}
