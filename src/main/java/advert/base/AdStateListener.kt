/*
 * Callback contract with two hooks, one for open and one for close.
 */
package advert.base

import android.support.annotation.RestrictTo

/**
 * 广告状态监听器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AdStateListener {

    fun onOpen()

    fun onClose()

}
