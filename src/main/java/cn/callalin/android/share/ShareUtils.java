package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import cn.callalin.android.core.config.CallalinConfig;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * The weibo accounts bound for sharing, by share key ("jiakaobaodian-sina", "-qq", "-renren"):
 * binding signs in on the platform and keeps the account's name.
 */
public class ShareUtils {

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("share_bound_accounts", Context.MODE_PRIVATE);
    }

    /** The bound account's name, or null when none is bound. */
    public static String getBoundName(String weibo) {
        return prefs().getString(weibo, null);
    }

    public static void unbind(String weibo) {
        prefs().edit().remove(weibo).apply();
    }

    public static void bind(final String weibo, Activity activity, final BindResultCallback callback) {
        Platform platform = ShareSDK.getPlatform(activity, platformName(weibo));
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Object name = data == null ? null : data.get("nickname");
                prefs().edit().putString(weibo, name == null ? platform.getName() : name.toString()).apply();
                callback.onBound();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callback.onFailed();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.onFailed();
            }
        });
        platform.authorize();
    }

    private static String platformName(String weibo) {
        if ("jiakaobaodian-sina".equals(weibo)) {
            return SinaWeibo.NAME;
        }
        if ("jiakaobaodian-qq".equals(weibo)) {
            return TencentWeibo.NAME;
        }
        return "Renren";
    }
}
