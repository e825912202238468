package cn.callalin.android.select.car.library.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;

public class ImageHelper {

    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageUtils.getImageLoader().displayImage(url, imageView);
    }
}
