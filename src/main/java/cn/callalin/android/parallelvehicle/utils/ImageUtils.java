package cn.callalin.android.parallelvehicle.utils;

import android.widget.ImageView;

/** Image loading for the parallel-import pages, through the app's image loader. */
public class ImageUtils {
    public static void displayImage(ImageView imageView, String url) {
        cn.callalin.android.core.utils.ImageUtils.getImageLoader().displayImage(url, imageView,
                cn.callalin.android.core.utils.ImageUtils.getDefaultDisplayOptions());
    }

    public static void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public static void load(ImageView imageView, String url) {
        displayImage(imageView, url);
    }
}
