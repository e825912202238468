package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.Collection;

/** Small helpers of the parallel-import pages. */
public class ListHelper {

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The number of items, 0 for null. */
    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /** A number with at most two decimals and no trailing zeros (e.g. 12.5 for 12.50). */
    public static String formatNumber(float number) {
        return new java.math.BigDecimal(number).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The car-loan calculator page for a listing (model, price in 万, listing id). */
    public static String getBuyCarCalculatorUrl(long modelId, float price, long productId) {
        return "http://car.nav.example/calculator?carId=" + modelId + "&price=" + formatNumber(price) + "&productId=" + productId;
    }

    /** The community's private-message page with a user (the route is guessed). */
    public static String getPrivateMessageUrl(String callalinId) {
        return "http://saturn.nav.example/private-message?userId=" + callalinId;
    }

    /** What the view shows, drawn on white into a bitmap of the given size (at least 1x1). */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** The shared storage where pictures go (its root); saving needs it to exist. */
    public static String getPicturePath() {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    /** The folder a saved picture goes into (the one ImageUtils.saveImage writes). */
    public static String getSaveDirectory() {
        java.io.File dir = cn.callalin.android.core.config.CallalinConfig.getContext()
                .getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return dir != null ? dir.getPath() : getPicturePath();
    }

    /** True when the shared storage has less than 1 MB free. */
    public static boolean isStorageFull(android.content.Context context) {
        return new java.io.File(getPicturePath()).getUsableSpace() < 1024 * 1024;
    }
}
