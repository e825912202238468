package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.activity.HTML5WebView2;

/**
 * 账号模块的统计事件、协议页面和登录后是否引导绑定第三方账号
 */
public class AccountStatistics {
    private static final String GROUP = "账户";
    public static final String EVENT_GROUP = GROUP;
    private static final String USER_AGREEMENT = "file:///android_asset/account__agreement.html";
    private static final String PRIVACY_AGREEMENT = "file:///android_asset/account__privacy_agreement.html";

    public static void onEvent(String event) {
        StatisticsUtils.onEvent(GROUP, event);
    }

    public static void openUserAgreement(Context context) {
        openUrl(context, USER_AGREEMENT, "用户协议");
    }

    public static void openPrivacyAgreement(Context context) {
        openUrl(context, PRIVACY_AGREEMENT, "隐私政策");
    }

    private static void openUrl(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra("baseURL", url);
        intent.putExtra("defaultTitle", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 每个用户只引导一次，且手机上装有 QQ 或微信时才引导绑定
     */
    public static boolean shouldBindThird(Activity activity, AuthUser authUser) {
        if (activity == null || authUser == null || authUser.getCallalinId() == null) {
            return false;
        }
        if (!isInstalled(activity, "com.tencent.mm") && !isInstalled(activity, "com.tencent.mobileqq")) {
            return false;
        }
        SharedPreferences prefs = activity.getSharedPreferences("account__bind_third", Context.MODE_PRIVATE);
        String key = "prompted_" + authUser.getCallalinId();
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
