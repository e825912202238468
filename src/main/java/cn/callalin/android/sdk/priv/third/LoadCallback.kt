/*
 * Outcome of a third-party ad load: the loaded data with its extras, or the error and its code.
 * Kotlin, because loaders typed `out T` take it as a consumer of T (`in T`).
 */
package cn.callalin.android.sdk.priv.third

import cn.callalin.android.sdk.priv.data.LoadExtra

interface LoadCallback<in T> {
    fun onLoaded(data: T, extra: LoadExtra?)

    fun onError(throwable: Throwable, msg: String?)
}
