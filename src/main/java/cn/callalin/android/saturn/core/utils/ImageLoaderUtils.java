package cn.callalin.android.saturn.core.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.callalin.android.core.utils.ImageUtils;

/**
 * Community image loading on the shared image loader.
 */
public class ImageLoaderUtils {

    public static void displayImage(ImageView imageView, String url) {
        ImageUtils.getImageLoader().displayImage(url, imageView, ImageUtils.getDefaultDisplayOptions());
    }

    public static void displayImageWithDefault(ImageView imageView, String url, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(ImageUtils.getDefaultDisplayOptions())
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        ImageUtils.getImageLoader().displayImage(url, imageView, options);
    }

    public static void loadImage(ImageView imageView, String url, final ImageLoadingListener listener) {
        ImageUtils.getImageLoader().displayImage(url, imageView, ImageUtils.getDefaultDisplayOptions(),
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        FailReason.FailType type = FailReason.FailType.valueOf(failReason.getType().name());
                        listener.onLoadingFailed(imageUri, view, new FailReason(type, failReason.getCause()));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                });
    }
}
