package com.solvino.qichebaojia.lib.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solvino.qichebaojia.lib.R;

/**
 * Picture loading of the v3 screens, over the shared universal-image-loader.
 */
public class ImageUtils {

    public static final int DEFAULT_PLACEHOLDER = R.drawable.default_min;

    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, DEFAULT_PLACEHOLDER);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder) {
        display(imageView, url, options(placeholder).build());
    }

    /** Square logos and icons keep their aspect inside the view. */
    /**
     * A car picture, with the default placeholder while it loads or when it fails.
     */
    public static void displayCarImage(ImageView imageView, String url) {
        displayImage(imageView, url, DEFAULT_PLACEHOLDER);
    }

    public static void displayImageWithSquare(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        displayImage(imageView, url);
    }

    public static void displayRoundCornerImage(ImageView imageView, String url, int placeholder, int radius) {
        display(imageView, url, options(placeholder).displayer(new RoundedBitmapDisplayer(radius)).build());
    }

    private static DisplayImageOptions.Builder options(int placeholder) {
        return new DisplayImageOptions.Builder().cloneFrom(cn.callalin.android.core.utils.ImageUtils.getDefaultDisplayOptions())
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
    }

    private static void display(ImageView imageView, String url, DisplayImageOptions options) {
        if (imageView != null) {
            cn.callalin.android.core.utils.ImageUtils.getImageLoader().displayImage(url, imageView, options);
        }
    }
}
