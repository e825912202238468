package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;


import java.io.ByteArrayOutputStream;

public class ImageUtils {

    private static DisplayImageOptions defaultOptions;

    public static synchronized DisplayImageOptions getDefaultDisplayOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return defaultOptions;
    }

    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            synchronized (ImageUtils.class) {
                if (!loader.isInited()) {
                    loader.init(new ImageLoaderConfiguration.Builder(CallalinConfig.getContext())
                            .defaultDisplayImageOptions(getDefaultDisplayOptions()).build());
                }
            }
        }
        return loader;
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
