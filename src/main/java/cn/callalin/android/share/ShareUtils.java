package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import java.util.HashMap;

import cn.callalin.android.core.config.CallalinConfig;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * The weibo accounts bound for sharing, by share key ("jiakaobaodian-sina", "-qq", "-renren"):
 * binding signs in on the platform and keeps the account's name. Also the pictures of the
 * two-image share page ({@link Share}) and its send, which goes through the weibo share service.
 */
public class ShareUtils {

    /** Sends a share page's text and composed image to the bound weibo through the share service. */
    public static void share(String weibo, String content, byte[] imageBytes, String imageBase64, Activity activity) {
        Intent intent = new Intent(activity, WeiboActivity.class);
        intent.putExtra("_type__", weibo);
        intent.putExtra("_content__", content);
        intent.putExtra("_image__", imageBytes);
        activity.startActivity(intent);
    }

    public static Bitmap loadAssetBitmap(String path) {
        try {
            InputStream in = CallalinConfig.getContext().getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    public static Bitmap loadBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** The first picture: the app's icon. */
    public static Bitmap createFirstImage(Context context) {
        return iconBitmap(context);
    }

    /** The second picture when the caller gives none: the app's icon as well. */
    public static Bitmap createDefaultSecondImage(Context context) {
        return iconBitmap(context);
    }

    private static Bitmap iconBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int size = Math.max(96, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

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
