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

    /** The news app's page that subscribes to a we-media (tordaRiaId=…); a placeholder like the package. */
    public static final String TORDARIA_SUBSCRIBE_URI = "qichetoutiao://tordaria/subscribe";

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

    /**
     * Without the news app this app's own pages subscribe to we-medias in place (the new UI);
     * with it, subscribing is handed to the news app.
     */
    public static boolean isNewUi(Context context) {
        return !isAvailable(context);
    }

    /** The installed news app is too old to have the we-media subscribe page. */
    public static boolean isOldToutiaoVersion(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TORDARIA_SUBSCRIBE_URI));
        intent.setPackage(TOUTIAO_PACKAGE);
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** These pages run inside the news app itself, which keeps the we-media subscriptions. */
    public static boolean isToutiaoTordaRia(Context context) {
        return TOUTIAO_PACKAGE.equals(context.getPackageName());
    }
}
