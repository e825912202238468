package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils extends IOUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayUtils.getDisplayMetrics();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) CallalinConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static Drawable loadDrawable(String path) {
        return new File(path).exists() ? Drawable.createFromPath(path) : null;
    }

    public static void writeToFile(byte[] data, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            close(out);
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        writeToFile(data, file);
    }

    public static String readAsset(String name) {
        InputStream in = null;
        try {
            in = CallalinConfig.getContext().getAssets().open(name);
            return readString(in, "UTF-8");
        } catch (IOException e) {
            Logger.logException("FileUtils", e);
            return null;
        } finally {
            close(in);
        }
    }

    public static File getCacheDir() {
        Context context = CallalinConfig.getContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static long getDirectorySize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirectorySize(f);
            }
        }
        return size;
    }
}
