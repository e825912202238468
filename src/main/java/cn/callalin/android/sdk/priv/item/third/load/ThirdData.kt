/*
 * Loaded third-party ad content that subclasses attach to, and detach from, an Android View.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal abstract class ThirdData {
    abstract fun bindView(view: View)
    abstract fun unbindView(view: View)
}
