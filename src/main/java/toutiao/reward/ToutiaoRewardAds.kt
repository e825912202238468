/*
 * Loads reward video ads for a slot and later plays them, forwarding every SDK event to a
 * caller-supplied RewardAdListener. loadAd builds an AdSlot sized to the screen, asks the app's
 * TTAdNative to load, and hands the result to LoadCallback wrapped in a RewardAdWrapper. The
 * caller keeps that wrapper and later passes it to showAd, which posts playback through
 * ThreadUtils. playAd attaches the interaction and download listeners before showing, so no event
 * from the show is missed.
 */
package toutiao.reward

import android.app.Activity

import cn.callalin.android.sdk.advert.egg.AdLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.sdk.priv.third.LoadCallback
import cn.callalin.android.sdk.advert.utils.AdvertUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import toutiao.ToutiaoSdk

@Suppress("HardCodedStringLiteral")
class ToutiaoRewardAds {

    /**
     * Stateless apart from the log tag, so loadAd and showAd can be called for any number of slots
     * independently.
     */
    companion object RewardAdLoader {

        private val tag = "toutiao_reward"

        //loading
        fun loadAd(appId: String, slotId: String, orientation: String?, loadCallback: LoadCallback<RewardAdWrapper>) {
            AdLogger.log("load reward from net", tag)
            val adSlot = createAdSlot(orientation, slotId)
            // If getAdNative returns null, nothing is loaded and loadCallback receives an error.
            val adNative = ToutiaoSdk.getAdNative(appId)
            if (adNative == null) {
                loadCallback.onError(RuntimeException("ad native unavailable for app id"), "")
                return
            }
            adNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

                override fun onError(code: Int, msg: String?) {
                    // The SDK error code is kept twice: in the exception text, such as
                    // "code:5,message:x" for code 5, and as the string "5" for the callback.
                    loadCallback.onError(RuntimeException("code:$code,message:$msg"), code.toString())
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    // Success carries the slot id with the ad, plus load extras that
                    // RewardExtraInfo derives from the ad.
                    loadCallback.onLoaded(RewardAdWrapper(slotId, ad), RewardExtraInfo(ad).createLoadExtra())
                }

                override fun onRewardVideoCached() {


                }
            })
        }

        /**
         * The wrapper must come from a successful loadAd; the ad object inside it is played as is.
         */
        fun showAd(activity: Activity, toutiaoRewardAdWrapper: RewardAdWrapper, stateListener: RewardAdListener) {
            ThreadUtils.post(object : Runnable {
                override fun run() {
                    // Any exception thrown by playAd inside the posted task is caught and printed,
                    // so showAd never reports a failure to its caller.
                    try {
                        AdLogger.log("show reward from cache", tag)
                        playAd(toutiaoRewardAdWrapper.ad, activity, stateListener)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

        private fun createAdSlot(orientation: String?, slotId: String): AdSlot {
            // 2 for "horizontal", otherwise 1
            val adOrientation = if (StringUtils.isNotEmpty(orientation) && "horizontal" == orientation) 2 else 1
            // Width and height are read from the app context when the slot is built, so they
            // reflect the current screen rotation.
            val width = CallalinConfig.getContext().resources.displayMetrics.widthPixels
            val height = CallalinConfig.getContext().resources.displayMetrics.heightPixels
            return AdSlot.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(width, height)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("Vip") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("") //用户id
                .setOrientation(adOrientation)
                .setMediaExtra("") //附加参数
                .build()
        }

        /**
         * Listener defaults to null, in which case all events are dropped through the safe calls.
         */
        private fun playAd(ad: TTRewardVideoAd, activity: Activity, listener: RewardAdListener? = null) {

            // Listeners are set before showRewardVideoAd below; setting them after showing could
            // miss early events such as onAdShow.
            ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                override fun onAdShow() {
                    listener?.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    listener?.onAdVideoBarClick()
                }

                override fun onAdClose() {
                    listener?.onAdClose()
                }

                override fun onVideoComplete() {
                    listener?.onVideoComplete()
                }

                override fun onVideoError() {
                    listener?.onVideoError()
                }

                // Reward values are passed through unchanged; the amount and name set in
                // createAdSlot may not be what arrives here.
                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                    listener?.onRewardVerify(rewardVerify, rewardAmount, rewardName)
                }

                override fun onSkippedVideo() {
                    listener?.onSkippedVideo()
                }
            })

            ad.setDownloadListener(object : TTAppDownloadListener {
                override fun onIdle() {
                    listener?.onIdle()
                }

                override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                    listener?.onDownloadFinished(totalBytes, fileName, appName)
                }

                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    listener?.onDownloadPaused(totalBytes, currBytes, fileName, appName)
                }

                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    listener?.onDownloadFailed(totalBytes, currBytes, fileName, appName)
                }

                override fun onInstalled(fileName: String, appName: String) {
                    listener?.onInstalled(fileName, appName)
                }

                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    listener?.onDownloadActive(totalBytes, currBytes, fileName, appName)
                }
            })

            // When the activity fails the check, both listeners stay attached but the ad is not
            // shown and only a log line records it, so the caller gets no callback.
            if (AdvertUtils.isValidContext(activity)) {
                ad.showRewardVideoAd(activity)
            } else {
                AdLogger.log("invalid context", tag)
            }
        }
    }
}
