package toutiao.splash;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import cn.callalin.android.sdk.priv.data.LoadExtra;

/**
 * 加载到的头条开屏广告。
 */
public class SplashAdWrapper {
    private final TTSplashAd ad;

    public SplashAdWrapper(TTSplashAd ad) {
        this.ad = ad;
    }

    public TTSplashAd getAd() {
        return ad;
    }

    public LoadExtra createLoadExtra() {
        return new LoadExtra();
    }
}
