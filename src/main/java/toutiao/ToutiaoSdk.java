package toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 头条（穿山甲）广告 SDK 的入口：每个 appId 一个 TTAdNative。
 */
public class ToutiaoSdk {
    private static final Map<String, TTAdNative> AD_NATIVES = new HashMap<>();

    public static synchronized TTAdNative getAdNative(String appId) {
        if (appId == null || CallalinConfig.getContext() == null) {
            return null;
        }
        TTAdNative adNative = AD_NATIVES.get(appId);
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(CallalinConfig.getContext());
            AD_NATIVES.put(appId, adNative);
        }
        return adNative;
    }
}
