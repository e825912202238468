/*
 * Static front end for image loading: every display, download and downloadBitmap call builds a
 * fresh GlideImageLoader and forwards to it, so no state is kept between calls. The short display
 * overloads fill in default DisplayOptions and null listeners before reaching the five-argument
 * form. DisplayOptions is a mutable, chainable settings object, and each options factory returns a
 * new instance. Callers observe loads through LoadingListener, whose boolean answers go back to
 * the request, and ProgressListener, which receives whole percentages.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.imageloader.glide.GlideImageLoader;

import cn.callalin.android.qichetoutiao.lib.R;

import java.io.File;

/**
 * 全局图片加载
 */
public class ImageLoader {

    private static final boolean ENABLED = true;

    public static void display(Object target, ImageView imageView) {
        display(target, imageView, defaultOptions());
    }

    public static void display(Object target, ImageView imageView, DisplayOptions displayOptions) {
        display(target, imageView, displayOptions, null, null);
    }

    public static void display(Object target, ImageView imageView, ProgressListener progressListener) {
        display(target, imageView, defaultOptions(), null, progressListener);
    }

    public static void display(Object target, ImageView imageView, LoadingListener<Bitmap> loadingListener) {
        display(target, imageView, defaultOptions(), loadingListener, null);
    }

    public static void display(Object target, ImageView imageView, DisplayOptions displayOptions, LoadingListener<Bitmap> loadingListener) {
        display(target, imageView, displayOptions, loadingListener, null);
    }

    /**
     * Null options become defaultOptions() here; a non-null object is passed through, not copied,
     * so settings the loader changes, such as asBitmap, remain on the caller's object afterwards.
     */
    public static void display(final Object target,
                               final ImageView imageView,
                               final DisplayOptions displayOptions,
                               final LoadingListener<Bitmap> loadingListener,
                               final ProgressListener progressListener) {
        final GlideImageLoader loader = new GlideImageLoader();
        loader.display(imageView, target, displayOptions == null ? defaultOptions() : displayOptions, loadingListener, progressListener);
    }

    /**
     * 下载图片
     */
    public static void download(Object target) {
        download(target, false, null, null);
    }

    /**
     * 下载图片
     */
    public static void download(Object target, LoadingListener<File> loadingListener) {
        download(target, false, loadingListener, null);
    }

    /**
     * 下载图片
     *
     * @param progressListener 过程监听器
     */
    public static void download(Object target, ProgressListener progressListener) {
        download(target, false, null, progressListener);
    }

    /**
     * 下载并缓存图片
     */
    public static void download(Object target, boolean forceRefresh, LoadingListener<File> loadingListener, ProgressListener progressListener) {
        final GlideImageLoader loader = new GlideImageLoader();
        loader.downloadFile(target, forceRefresh, loadingListener, progressListener);
    }

    public static void downloadBitmap(Object target, LoadingListener<Bitmap> loadingListener, ProgressListener progressListener) {
        final GlideImageLoader loader = new GlideImageLoader();
        // Passes true for forceRefresh, so the argument given to the request's Q setting is always
        // false whatever ThumbnailUtil.canLoadImage() returns.
        loader.downloadBitmap(target, true, loadingListener, progressListener);
    }

    public static DisplayOptions defaultOptions() {
        return new DisplayOptions();
    }

    /**
     * Each factory starts from new DisplayOptions, so unset fields keep their defaults; for
     * example optionsWithWidth(300) leaves height at -1 and only the width is overridden.
     */
    public static DisplayOptions optionsWithWidth(int width) {
        return new DisplayOptions().setWidth(width);
    }

    public static DisplayOptions optionsWithSize(int width, int height) {
        return new DisplayOptions().setWidth(width).setHeight(height);
    }

    public static DisplayOptions optionsAsBitmap(boolean asBitmap) {
        return new DisplayOptions().setAsBitmap(asBitmap);
    }

    public static DisplayOptions optionsWithSizeAndCache(int width, int height, boolean useCache) {
        return new DisplayOptions().setMemoryCache(useCache).setHeight(height).setWidth(width);
    }

    // 显示图片监听
    public interface LoadingListener<T> {

        void onLoadingStarted(String target, View view);

        /**
         * The boolean result is handed back to the request listener as its intercepted flag;
         * target is the model's toString(), and view is null for download calls.
         */
        boolean onLoadingFailed(String target, View view, Throwable e);

        /**
         * T is Bitmap for display and downloadBitmap and File for download; the Drawable display
         * path converts to a Bitmap first.
         */
        boolean onLoadingComplete(String target, View view, T object);
    }

    // 显示图片过程监听
    public interface ProgressListener {

        /**
         * percent is 100*bytesRead/totalBytes truncated to int, reported only when totalBytes is
         * positive; view is null for downloads.
         */
        void onProgress(View view, String target, int percent);
    }

    /**
     * Setters change this instance and return it for chaining; the public fields are read directly
     * by GlideImageLoader.
     */
    public static class DisplayOptions {

        /**
         * Zero or below means unset; only a positive width or height is applied as a size
         * override.
         */
        public int width = -1;
        public int height = -1;
        /**
         * Any positive radius makes the loader round the corners and switch to bitmap loading.
         */
        public int radius = 0;

        public boolean memoryCache = true;
        public boolean asBitmap = false;
        public int placeholderResId = R.drawable.toutiao__default_image;
        /**
         * Copies placeholderResId when the object is built, so a later setPlaceholder call leaves
         * the error image at the default.
         */
        public int errorResId = placeholderResId;

        public DisplayOptions setWidth(int width) {
            this.width = width;
            return this;
        }

        public DisplayOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public DisplayOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public DisplayOptions setPlaceholder(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public DisplayOptions setError(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public DisplayOptions setMemoryCache(boolean useMemoryCache) {
            this.memoryCache = useMemoryCache;
            return this;
        }

        public DisplayOptions setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }
    }
}
