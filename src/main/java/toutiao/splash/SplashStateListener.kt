/*
 * Callbacks for a splash ad, from the moment its view is ready until it is clicked, skipped or
 * runs out of time.
 */
package toutiao.splash

import android.view.View

import cn.callalin.android.sdk.priv.data.LoadExtra

interface SplashStateListener {
    fun onSplashViewReady(view: View, splashAd: SplashAdWrapper, loadExtra: LoadExtra?)
    fun onSplashClicked(interactionType: Int)
    fun onSplashShown(interactionType: Int)
    fun onAdSkip()
    fun onAdTimeOver()
}
