package cn.callalin.android.sdk.priv.logic.listener

import advert.params.AdViewParams
import cn.callalin.android.sdk.priv.logic.load.BuildModel

/** Told when a start-up ad load starts and when it has built its model. */
interface StartupListener {
    fun onStartLoad(params: AdViewParams)

    fun onLoadSuccess(params: AdViewParams, buildModel: BuildModel)
}
