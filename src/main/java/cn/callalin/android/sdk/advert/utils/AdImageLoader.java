/*
 * Loads advert images through the shared image loader and keeps decoded bitmaps in
 * BitmapPoolManager's pool. displayImage and loadImageSync check that pool before asking the
 * loader. doBlurImage makes a small, darkened, blurred copy of an image and saves it as a PNG
 * under the app's files directory, named by AdvertUtils.md5 of the URL, so later calls for that
 * URL decode the file instead of blurring again. Failed synchronous loads are reported through
 * AdEvent.
 */
package cn.callalin.android.sdk.advert.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.image.BitmapPoolManager;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdImageLoader {

    /**
     * Display options keyed by corner radius in pixels. They are filled lazily by
     * getDisplayImageOptions(int) and never cleared.
     */
    private static SparseArray<DisplayImageOptions> roundMapping = new SparseArray<DisplayImageOptions>();

    /**
     * Sources wider than this are scaled down to this width before blurring; narrower ones are
     * blurred at their own size.
     */
    private static final int MAX_BLUR_WIDTH = 64;

    /**
     * Returns the cached blur for imageUrl when its file decodes; otherwise it builds a blur from
     * source and saves it. Any exception, including a null source on a cache miss, makes it return
     * null.
     */
    public static Bitmap doBlurImage(String imageUrl, Bitmap source) {
        Bitmap bitmap = null;
        try {
            bitmap = loadCachedBlurImage(imageUrl);

            if (bitmap == null) {
                Bitmap originBitmap = source;
                if (source.getWidth() > MAX_BLUR_WIDTH) {
                    int w = MAX_BLUR_WIDTH;
                    // Keeps the aspect ratio and truncates: a 1080 by 1920 source gives 64 / 1080
                    // * 1920 = 113.7, so h is 113.
                    int h = (int) (w * 1.0f / source.getWidth() * source.getHeight());

                    originBitmap = Bitmap.createScaledBitmap(
                            source,
                            w,
                            h,
                            false
                    );
                }

                Bitmap blurredBitmap = FastBlur.doBlur(originBitmap, 12);

                // Copies the blurred result onto a new bitmap of the same size and config; that
                // new bitmap is what gets darkened, saved and returned.
                bitmap = Bitmap.createBitmap(
                        blurredBitmap.getWidth(),
                        blurredBitmap.getHeight(),
                        blurredBitmap.getConfig()
                );

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(blurredBitmap, 0f, 0f, paint);

                Rect src = new Rect();
                src.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
                paint.setColor(Color.BLACK);
                // Black at alpha 60 out of 255, painted over the whole bitmap, darkens it by about
                // a quarter.
                paint.setAlpha(60);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(src, paint);

                System.gc();

                // Only a freshly built blur is written, so the file is rewritten only when the
                // cached one is absent or doesn't decode.
                saveBlurBitmapToFile(imageUrl, bitmap);
            }
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Writes the bitmap as PNG at quality 100. It skips an empty URL, a null or recycled bitmap,
     * and a cache directory that can't be made. Write errors are only logged.
     */
    private static void saveBlurBitmapToFile(String imageUrl, Bitmap bitmap) {
        if (StringUtils.isEmpty(imageUrl) || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            File file = getBlurCacheFile(imageUrl);
            if (file == null) {
                return;
            }
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            AdLogger.e("save bitmap to local fail");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is absent, doesn't decode or raises any exception; doBlurImage
     * treats all of these as a cache miss.
     */
    private static Bitmap loadCachedBlurImage(String imageUrl) {
        Bitmap bitmap = null;
        try {
            File file = getBlurCacheFile(imageUrl);
            if (file != null && file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Creates the blurImages directory on demand and returns null only when that directory is
     * missing and mkdirs fails. Equal URLs get the same md5 name and so share one file.
     */
    @Nullable
    private static File getBlurCacheFile(String imageUrl) {
        File fileDir = new File(CallalinConfig.getContext().getFilesDir(), "blurImages");
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return null;
        }
        String fileName = AdvertUtils.md5(imageUrl);
        return new File(fileDir, fileName);
    }

    /**
     * A pool hit is shown on the UI thread and reported only through onLoadingComplete, with no
     * onLoadingStarted call and no GIF check. A miss goes to the image loader with a wrapping
     * listener that passes each callback on to the optional listener.
     */
    public static void displayImage(final String url,
                                    final AdImageView imageView,
                                    final ImageLoadingListener listener) {
        final Bitmap cachedBitmap = BitmapPoolManager.getPool().get(url);
        if (cachedBitmap != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(cachedBitmap);
                    if (listener != null) {
                        listener.onLoadingComplete(url, imageView, cachedBitmap);
                    }
                }
            });
        } else {
            getImageLoader().displayImage(
                    url,
                    imageView,
                    getDisplayImageOptions(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            if (listener != null) {
                                listener.onLoadingStarted(imageUri, view);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (listener != null) {
                                listener.onLoadingFailed(imageUri, view, failReason);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Once a load completes, the view first gets to show GIF content, then
                            // the caller is told. The bitmap then goes into the pool under the
                            // loaded URI, so the next displayImage or loadImageSync for that URI
                            // is served from the pool.
                            if (imageView != null) {
                                imageView.displayGifIfNeed(imageUri, loadedImage);
                            }
                            if (listener != null) {
                                listener.onLoadingComplete(imageUri, view, loadedImage);
                            }
                            BitmapPoolManager.getPool().put(imageUri, loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            if (listener != null) {
                                listener.onLoadingCancelled(imageUri, view);
                            }
                        }
                    });
        }
    }

    public static void displayRoundImage(final ImageView imageView, String url, int roundedPixels) {
        getImageLoader().displayImage(url, imageView, getDisplayImageOptions(roundedPixels));
    }

    /**
     * Shows the image cut to a circle, as used for the avatar/icon of flow items.
     */
    public static void displayAvatar(ImageView imageView, String url) {
        displayRoundImage(imageView, url, 1000);
    }

    /**
     * A square bitmap of one colour, laid over images as a tint.
     */
    public static Bitmap createColorBitmap(int color, int size) {
        // Sizes below 1 are raised to 1, because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static void displayImage(final int imageId, ImageView imageView) {
        getImageLoader().displayImage("drawable://" + imageId, imageView, getDisplayImageOptions());
    }

    /**
     * On a pool miss this blocks the calling thread, and the result is stored in the pool under
     * the URL before it is returned.
     */
    public static Bitmap loadImageSync(String url) {
        Bitmap cachedBitmap = BitmapPoolManager.getPool().get(url);
        if (cachedBitmap == null) {
            cachedBitmap = getImageLoader().loadImageSync(url, getDisplayImageOptions());
            BitmapPoolManager.getPool().put(url, cachedBitmap);
        }

        return cachedBitmap;
    }

    /**
     * Times the load with a TimeLogger for the given space and advert. If loading throws, it posts
     * the image download failure event and rethrows the same exception. A null result without an
     * exception is returned and no event is sent.
     */
    public static Bitmap loadImageSyncAndLogFail(int adSpaceId, int advertId, String url) {
        try {
            TimeLogger logger = new TimeLogger(adSpaceId, advertId);
            logger.begin();
            Bitmap bitmap = loadImageSync(url);
            logger.endAndLog("Load image sync");
            return bitmap;
        } catch (Exception e) {
            AdEvent.postStartUpEvent(AdEvent.EVENT_IMAGE_DOWNLOAD_FAIL, adSpaceId, advertId);
            throw e;
        }
    }

    public static File getCacheFile(String url) {
        ImageLoader imageLoader = getImageLoader();
        // Looks the URL up in the loader's disk cache, which every options object built here
        // writes to.
        return imageLoader.getDiskCache().get(url);
    }

    private synchronized static ImageLoader getImageLoader() {
        return ImageUtils.getImageLoader();
    }

    private static DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        return builder.build();
    }

    /**
     * Returns the options stored for this radius, or builds them with the same caching plus a
     * RoundedBitmapDisplayer and stores them, so each radius is built only once.
     */
    private static DisplayImageOptions getDisplayImageOptions(int roundedPixels) {
        DisplayImageOptions displayImageOptions = roundMapping.get(roundedPixels);
        if (displayImageOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.displayer(new RoundedBitmapDisplayer(roundedPixels));
            displayImageOptions = builder.build();
            roundMapping.put(roundedPixels, displayImageOptions);
        }

        return displayImageOptions;
    }

    /**
     * Clears only the image loader's memory cache; bitmaps held in BitmapPoolManager's pool are
     * kept.
     */
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static void clearMemoryCache() {
        ImageLoader imageLoader = getImageLoader();
        imageLoader.getMemoryCache().clear();
    }

}
