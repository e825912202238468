package cn.callalin.android.select.car.util;

import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Car logos by URL, through the app's image loader.
 */
public class CarImageLoader {

    public static void displayImage(ImageView view, String url, DisplayImageOptions options) {
        ImageUtils.getImageLoader().displayImage(url, view,
                options != null ? options : ImageUtils.getDefaultDisplayOptions());
    }
}
