package toutiao.reward;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.callalin.android.sdk.priv.data.LoadExtra;

/**
 * 头条激励视频加载结果附带的信息。
 */
public class RewardExtraInfo {
    private final TTRewardVideoAd ad;

    public RewardExtraInfo(TTRewardVideoAd ad) {
        this.ad = ad;
    }

    public LoadExtra createLoadExtra() {
        return new LoadExtra();
    }
}
