package cn.callalin.android.sdk.priv.logic.listener

import advert.params.AdViewParams

/** Told when an ad load fails. */
interface ErrorListener {
    fun onLoadError(params: AdViewParams, ex: Throwable)
}
