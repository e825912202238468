package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands news over to the standalone 汽车头条 app when it is installed.
 */
public class OpenWithToutiaoManager {

    /** Package of the standalone news app; the code names none, so this is a placeholder. */
    private static final String TOUTIAO_PACKAGE = "cn.callalin.android.qichetoutiao.app";

    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TOUTIAO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openToutiao(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(TOUTIAO_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens uri (a page of the news app) in the news app; does nothing when it is not installed.
     */
    public static void open(Context context, String uri) {
        if (!isAvailable(context) || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(TOUTIAO_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
