package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.moon.utils.AppUtils;

import com.solvino.qichebaojia.lib.common.BundledInstallDialog;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CallPhoneExtraParam;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * Helpers of the v3 screens: prices in yuan shown in units of ten thousand, sizes, CJK counts, and
 * handing a page over to the standalone car-price app.
 */
public class McbdUtils {

    /** e.g. 125000 -> "12.5"; whole numbers lose their decimals. */
    public static String formatPriceWithOutW(double price) {
        return new DecimalFormat("0.##").format(price / 10000d);
    }

    public static String formatPriceWithW(double price) {
        return price <= 0 ? "暂无报价" : formatPriceWithOutW(price) + "万";
    }

    /** A range "min-max万"; one missing end gives the other alone. */
    public static String formatPriceWithW(double min, double max) {
        if (min <= 0 || max <= 0 || min == max) {
            return formatPriceWithW(Math.max(min, max));
        }
        return formatPriceWithOutW(min) + "-" + formatPriceWithOutW(max) + "万";
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean isMaiCheApp(Context context) {
        return Utils.isMaiCheApp(context);
    }

    public static int cjkCharacterCount(String s) {
        int n = 0;
        for (int i = 0; s != null && i < s.length(); i++) {
            if (Character.UnicodeScript.of(s.charAt(i)) == Character.UnicodeScript.HAN) {
                n++;
            }
        }
        return n;
    }

    public static int nonCcjkCharacterCount(String s) {
        return s == null ? 0 : s.length() - cjkCharacterCount(s);
    }

    /**
     * Opens url in the installed car-price app, or offers to install it; page names what the user
     * was looking at.
     */
    public static void bundledInstall(Activity activity, String key, String url, String page) {
        if (activity == null) {
            return;
        }
        if (AppUtils.isPackageInstalled(activity, "com.solvino.qichebaojia")) {
            Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
            intent.putExtra("baseURL", url);
            activity.startActivity(intent);
            return;
        }
        StringBuilder sb = new StringBuilder(url);
        String fromApp = Utils.getFromApp();
        if (!StringUtils.isEmpty(fromApp) && !StringUtils.isEmpty(page)) {
            sb.append("|获取到您在").append(fromApp).append("中查看").append(page).append("，是否立即前往？");
        }
        new BundledInstallDialog(activity, key, sb.toString()).show();
    }

    /** Distances in metres as whole metres below 1 km, else whole kilometres: 850 -> "850m", 12400 -> "12km". */
    public static String formatDistanceToInteger(long distance) {
        if (distance < 1000) {
            return distance + "m";
        }
        return Math.round(distance / 1000.0) + "km";
    }

    /**
     * Offers the dealer's number in the dialer; param names the series, model and dealer called
     * about and entrancePage the page it was called from (for the call statistics).
     */
    public static void callPhone(String phone, CallPhoneExtraParam param, EntrancePage.Second entrancePage) {
        if (StringUtils.isEmpty(phone)) {
            ThreadUtils.toast("暂无电话");
            return;
        }
        CommonUtils.callPhone(CallalinConfig.getContext(), phone);
    }
}
