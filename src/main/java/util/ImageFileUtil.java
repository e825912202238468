package util;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.callalin.android.core.config.CallalinConfig;

/** Image files of the attestation screens, and the guard against a double tap. */
public class ImageFileUtil {
    private static final long DOUBLE_CLICK_MS = 800;
    private static long lastClick;

    /** Writes the image into the app's cache as name.jpg; null if it can't be written. */
    public static File saveImage(byte[] data, String name) {
        File file = new File(CallalinConfig.getContext().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            Log.w("ImageFileUtil", e);
            return null;
        }
    }

    /** The face screen's name for the same write. */
    public static File writeToFile(byte[] data, String name) {
        return saveImage(data, name);
    }

    /** True when called again within DOUBLE_CLICK_MS of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < DOUBLE_CLICK_MS;
        lastClick = now;
        return fast;
    }
}
