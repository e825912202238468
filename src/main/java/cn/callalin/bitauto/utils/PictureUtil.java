package cn.callalin.bitauto.utils;

import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;

/**
 * Bitauto picture urls carry a size index, either as the placeholder "{0}" or as the "_N" before
 * the file extension.
 */
public class PictureUtil {

    public static String changeImageUrlSize(String url, int size) {
        if (url == null) {
            return null;
        }
        if (url.contains("{0}")) {
            return url.replace("{0}", String.valueOf(size));
        }
        return replaceImageUrlSize(url, size);
    }

    public static String replaceImageUrlSize(String url, int size) {
        if (url == null) {
            return null;
        }
        return url.replaceFirst("_\\d+(\\.\\w+)$", "_" + size + "$1");
    }

    public static void loaderFromAssetsOrUrl(String url, ImageView imageView) {
        String uri = url != null && !url.contains("://") ? "assets://" + url : url;
        ImageUtils.getImageLoader().displayImage(uri, imageView, Constant.displayImageOptions);
    }
}
