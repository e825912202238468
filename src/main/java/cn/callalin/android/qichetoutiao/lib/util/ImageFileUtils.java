package cn.callalin.android.qichetoutiao.lib.util;

import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 把下载好的图片存进相册
 */
public class ImageFileUtils {
    /**
     * Copies the file into the pictures folder under fileName (the file's own name plus ".jpg" when
     * null), lets the media store scan it and tells the user where it went.
     */
    public static void saveToGallery(File file, String fileName) {
        if (file == null || !file.exists()) {
            ThreadUtils.toast("保存失败~");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "toutiao");
        File target = new File(dir, fileName != null ? fileName : file.getName() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            dir.mkdirs();
            in = new FileInputStream(file);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            MediaScannerConnection.scanFile(CallalinConfig.getContext(), new String[]{target.getAbsolutePath()}, null, null);
            ThreadUtils.toast("图片已保存到 " + target.getAbsolutePath());
        } catch (IOException e) {
            ThreadUtils.toast("保存失败~");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
