/*
 * Pairs a loaded reward video ad with the slot id it was requested for.
 */
package toutiao.reward

import android.support.annotation.RestrictTo

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdWrapper(val slotId: String, toutiaoAd: TTRewardVideoAd) {
    val ad: TTRewardVideoAd = toutiaoAd
}
