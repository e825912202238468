/*
 * Decides whether a page should send the user to the client app instead of continuing. intercept()
 * takes the current activity from CallalinConfig and acts only outside the host app and when the
 * remote "show_kunbang" value is true. In that case it either starts the app's starter action with
 * baseUrl or shows BundledInstallDialog, then returns true so the caller stops. In every other
 * case it returns false and does nothing.
 */
package com.solvino.qichebaojia.lib.common;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.moon.utils.AppUtils;

import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 用户是否在此页面安装客户端
 *
 */
public class BundledInstallInterceptor {
    private String key;
    private String baseUrl;
    private String page;

    public BundledInstallInterceptor(String key, String baseUrl, String page) {
        this.key = key;
        this.baseUrl = baseUrl;
        this.page = page;
    }

    public boolean intercept() {
        final Activity activity = CallalinConfig.getCurrentActivity();

        // 麦车应用内不拦截
        if (activity != null && !Utils.isMaiCheApp(activity)) {
            String showKunBangValue = ConfigManager.getInstance().getConfigValue("show_kunbang");
            // Boolean.parseBoolean gives false for null or any text other than "true" (case
            // ignored), so a missing config value turns interception off.
            boolean showKunBang = Boolean.parseBoolean(showKunBangValue); // 远程控制是否拦截
            if (showKunBang) {
                // 判断有没有安装此客户端
                if (AppUtils.isPackageInstalled(activity, "com.solvino.qichebaojia")) {
                    Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
                    intent.putExtra("baseURL", baseUrl);
                    activity.startActivity(intent);
                } else {
                    // The dialog gets baseUrl, and when a source app name is known, a
                    // "|"-separated prompt naming that app and page is added; with no source app
                    // it gets baseUrl alone.
                    StringBuilder sb = new StringBuilder(baseUrl);
                    String fromApp = Utils.getFromApp();
                    if (!StringUtils.isEmpty(fromApp)) {
                        sb.append("|获取到您在").append(fromApp).append("中查看").append(page).append("，是否立即前往？");
                    }
                    BundledInstallDialog dialog = new BundledInstallDialog(activity,
                            key,
                            sb.toString());
                    dialog.show();
                }
                // True is returned right after launching or showing the dialog, without waiting
                // for the user's choice in it.
                return true;
            }
        }
        return false;
    }
}
