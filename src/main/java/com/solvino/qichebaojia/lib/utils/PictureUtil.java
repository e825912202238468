package com.solvino.qichebaojia.lib.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;

public class PictureUtil {
    private static final PictureUtil INSTANCE = new PictureUtil();

    public static PictureUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A plain name (no scheme) is a picture bundled in assets; anything else is loaded as a URL.
     */
    private static String toUri(String url) {
        return url != null && !url.contains("://") ? "assets://" + url : url;
    }

    public void loaderFromAssetsOrUrl(String url, ImageView imageView) {
        ImageUtils.getImageLoader().displayImage(toUri(url), imageView, PublicConstant.displayImageOptions);
    }

    public Bitmap loaderFromAssetsOrUrlSync(String url) {
        return ImageUtils.getImageLoader().loadImageSync(toUri(url), PublicConstant.displayImageOptions);
    }
}
