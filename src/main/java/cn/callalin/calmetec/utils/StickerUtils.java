/*
 * Uploads image files through ImageUploader and returns the resulting URL, and forwards image
 * display calls to ImageLoader with either a drawable placeholder or the NO_PLACEHOLDER marker.
 */
package cn.callalin.calmetec.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.io.File;

import imageloader.ImageLoader;
import upload.ImageUploader;

public class StickerUtils {
    private static final String BUCKET_NAME = "wz-sticker";
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    private static final int NO_PLACEHOLDER = -1;

    // 成功后返回的是图片地址
    public static String getStickerUrl(String filePath) {
        try {
            // A new uploader is built per call; any exception, from a bad path or a failed upload,
            // is swallowed and reported as a null URL, so callers must check for null.
            ImageUploader imageUploader = new ImageUploader(BUCKET_NAME, ACCESS_KEY);
            return imageUploader.upload(new File(filePath)).getUrl();
        } catch (Exception e) {
            return null;
        }
    }

    // 成功后返回的是图片地址
    public static String getStickerUrlFromFile(File imageFile) {
        try {
            ImageUploader imageUploader = new ImageUploader(BUCKET_NAME, ACCESS_KEY);
            return imageUploader.upload(imageFile).getUrl();
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadImageWithoutPlaceholder(String url, ImageView imageView) {
        // Same as loadImage with a drawable, but passing the NO_PLACEHOLDER marker instead of a
        // resource id.
        ImageLoader.loadImage(imageView, url, NO_PLACEHOLDER);
    }

    public static void loadImage(String url, ImageView imageView, @DrawableRes int defaultImageRes) {
        ImageLoader.loadImage(imageView, url, defaultImageRes);
    }

    public static void loadImage(File file, ImageView imageView, @DrawableRes int defaultImageRes) {
        ImageLoader.loadImageFile(imageView, file, defaultImageRes);
    }

    public static void loadImage(String url, ImageView imageView, com.bumptech.glide.request.RequestOptions option) {
        ImageLoader.loadImageWithOptions(imageView, url, NO_PLACEHOLDER, option);
    }
}
