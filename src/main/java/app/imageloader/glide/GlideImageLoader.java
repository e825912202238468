/*
 * Turns ImageLoader calls into Glide requests. display maps DisplayOptions onto a RequestOptions,
 * picks a Bitmap or Drawable request, wraps the caller's listeners in a ProgressRequestListener,
 * reports the start of loading and then loads straight into the ImageView. downloadFile and
 * downloadBitmap build view-less requests on CallalinConfig.getContext() and submit them, deferred
 * through CallalinConfig.execute when called on the main thread or blocking on the result otherwise.
 * Private helpers find the hosting Activity, draw drawables into bitmaps for listeners, and choose
 * a rounding transformation matching the view's scale type. The class has no fields, so every
 * instance is interchangeable.
 */
package app.imageloader.glide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import app.imageloader.ImageLoader;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.glide.ProgressRequestListener;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.qichetoutiao.lib.detail.ThumbnailUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

@SuppressWarnings("ALL")
public class GlideImageLoader {

    public GlideImageLoader() {
        super();
    }

    public void display(final ImageView imageView,
                        final Object target,
                        final ImageLoader.DisplayOptions options,
                        final ImageLoader.LoadingListener<Bitmap> loadingListener,
                        final ImageLoader.ProgressListener progressListener) {
        // Walks the view's context up to its Activity and returns quietly if that Activity is
        // already destroyed, since Glide.with throws for a destroyed Activity; views not inside an
        // Activity always proceed.
        if (isActivityDestroyed(getActivity(imageView.getContext()))) {
            return;
        }

        // 设置当前处理图片参数
        final ImageLoader.DisplayOptions optionsInternal = options == null ? new ImageLoader.DisplayOptions() : options;
        // Placeholder and error images come from the options; the negated memoryCache flag goes to
        // skipMemoryCache, so with the default memoryCache of true it receives false.
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(optionsInternal.placeholderResId) // 占位图
                .error(optionsInternal.errorResId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(!optionsInternal.memoryCache);
        // A size is applied only if at least one side is positive, with the unset side given as
        // Integer.MIN_VALUE: width 300 and height -1 gives override(300, Integer.MIN_VALUE), 300
        // by 200 gives override(300, 200), and both unset leaves Glide's own sizing.
        if (optionsInternal.width > 0 || optionsInternal.height > 0) {
            // 设置图片大小
            if (optionsInternal.width > 0 && optionsInternal.height <= 0) {
                requestOptions.override(optionsInternal.width, Integer.MIN_VALUE);
            } else if (optionsInternal.width <= 0 && optionsInternal.height > 0) {
                requestOptions.override(Integer.MIN_VALUE, optionsInternal.height);
            } else {
                requestOptions.override(optionsInternal.width, optionsInternal.height);
            }
        }
        // Rounding also switches to the Bitmap branch below; asBitmap is written into the caller's
        // own options object, so a reused DisplayOptions stays in bitmap mode afterwards.
        if (optionsInternal.radius > 0) {
            // 创建图片圆角Transform
            optionsInternal.setAsBitmap(true);
            requestOptions.transform(createRoundTransform(imageView, optionsInternal.radius));
        }
        // Any loading listener likewise forces the Bitmap branch, so onLoadingComplete receives
        // the decoded Bitmap directly.
        if (loadingListener != null) {
            optionsInternal.setAsBitmap(true);
        }

        requestOptions.onlyRetrieveFromCache(!ThumbnailUtil.canLoadImage());

        // onLoadingStarted comes before into() issues the request, so it precedes a completion
        // delivered synchronously from the memory cache, with String.valueOf(target) as the key,
        // matching model.toString() in the other callbacks; off the main thread it goes through
        // ThreadUtils.post.
        if (loadingListener != null) {
            if (ThreadUtils.isMainThread()) {
                loadingListener.onLoadingStarted(String.valueOf(target), imageView);
            } else {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingListener.onLoadingStarted(String.valueOf(target), imageView);
                    }
                });
            }
        }

        final RequestManager requestManager = Glide.with(imageView.getContext());
        if (optionsInternal.asBitmap) {
            final RequestBuilder<Bitmap> requestBuilder = requestManager
                    .asBitmap()
                    .load(target)
                    .apply(requestOptions);
            // A request listener is attached only when at least one listener was passed; otherwise
            // the load simply goes into the view.
            if (loadingListener != null || progressListener != null) {
                requestBuilder.listener(new ProgressRequestListener<Bitmap>(target) {
                    @Override
                    public void onProgress(String key, long bytesRead, long totalBytes) {
                        // Progress needs a known, positive total; the percentage is computed in
                        // long and truncated, e.g. 1023 of 2048 bytes gives 102300/2048 = 49.
                        if (totalBytes > 0 && progressListener != null) {
                            int percent = (int) (100 * bytesRead / totalBytes);
                            progressListener.onProgress(imageView, key, percent);
                        }
                    }

                    @Override
                    public boolean onFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A ViewTarget's own view is reported, falling back to the ImageView
                        // passed in; the listener's answer becomes the returned intercepted flag,
                        // and false is returned when there is no loading listener.
                        boolean intercepted = false;
                        if (loadingListener != null) {
                            View view = target instanceof ViewTarget ? ((ViewTarget) target).getView() : imageView;
                            intercepted = loadingListener.onLoadingFailed(String.valueOf(model), view, e);
                        }
                        return intercepted;
                    }

                    @Override
                    public boolean onReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Same view choice as onFailed; the decoded Bitmap reaches
                        // onLoadingComplete unchanged.
                        boolean intercepted = false;
                        if (loadingListener != null) {
                            View view = target instanceof ViewTarget ? ((ViewTarget) target).getView() : imageView;
                            intercepted = loadingListener.onLoadingComplete(model.toString(), view, resource);
                        }
                        return intercepted;
                    }
                });
            }
            // into(imageView) starts the request and replaces any earlier request on that view.
            requestBuilder.into(imageView);
        } else {
            // Drawable branch, reached only when there is no radius and no loading listener; it
            // calls Glide.with again instead of reusing requestManager.
            final RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                    .load(target)
                    .apply(requestOptions);
            if (loadingListener != null || progressListener != null) {
                requestBuilder.listener(new ProgressRequestListener<Drawable>(target) {
                    @Override
                    public void onProgress(String key, long bytesRead, long totalBytes) {
                        if (totalBytes > 0) {
                            int percent = (int) (100 * bytesRead / totalBytes);
                            progressListener.onProgress(imageView, key, percent);
                        }
                    }

                    @Override
                    public boolean onFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        boolean intercepted = false;
                        if (loadingListener != null) {
                            View view = target instanceof ViewTarget ? ((ViewTarget) target).getView() : imageView;
                            intercepted = loadingListener.onLoadingFailed(model.toString(), view, e);
                        }
                        return intercepted;
                    }

                    @Override
                    public boolean onReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        boolean intercepted = false;
                        if (loadingListener != null) {
                            View view = target instanceof ViewTarget ? ((ViewTarget) target).getView() : imageView;
                            // The Drawable is drawn into a new Bitmap so the listener still
                            // receives a Bitmap.
                            intercepted = loadingListener.onLoadingComplete(model.toString(), view, drawableToBitmap(resource));
                        }
                        return intercepted;
                    }
                });
            }
            requestBuilder.into(imageView);
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears; a non-Activity context
     * at the bottom of the chain yields null.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isActivityDestroyed(Activity a) {
        boolean destroyed = false;
        // isDestroyed exists only from API 17, so earlier versions always get false, as does a
        // null Activity.
        if (Build.VERSION.SDK_INT >= 17) {
            destroyed = a != null && a.isDestroyed();
        }
        return destroyed;
    }

    /**
     * Allocates a bitmap at the drawable's intrinsic size, ARGB_8888 when the drawable reports any
     * non-opaque format and the smaller RGB_565 when fully opaque, then draws the drawable into
     * it.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap, because a drawable draws only within its current bounds,
        // which could otherwise be empty or sized for a view.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Pairs RoundedCorners with scaling that matches the view's scale type, so corners are cut
     * after fitting or cropping: CENTER_INSIDE uses CenterInside, every FIT_ type including FIT_XY
     * uses FitCenter, and CENTER, CENTER_CROP and MATRIX fall to CenterCrop.
     */
    private static MultiTransformation<Bitmap> createRoundTransform(ImageView imageView, int radius) {
        final ImageView.ScaleType scaleType = imageView.getScaleType();
        switch (scaleType) {
            case CENTER_INSIDE:
                return new MultiTransformation<>(new CenterInside(), new RoundedCorners(radius));
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
            case FIT_XY:
                return new MultiTransformation<>(new FitCenter(), new RoundedCorners(radius));
            default:
                return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
        }
    }

    /**
     * 下载图片
     *
     * @param progressListener 过程监听器
     */
    public void downloadFile(final Object target,
                             final boolean forceRefresh,
                             final ImageLoader.LoadingListener<File> cacheListener,
                             final ImageLoader.ProgressListener progressListener) {
        // 设置当前处理图片参数
        final RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // onlyRetrieveFromCache receives true only when forceRefresh is false and ThumbnailUtil.canLoadImage() is
        // false; forceRefresh true always passes false.
        requestOptions.onlyRetrieveFromCache(!forceRefresh && !ThumbnailUtil.canLoadImage());
        // Uses CallalinConfig.getContext() instead of a view's context, since downloads have no
        // view; every callback therefore receives null for its view.
        final RequestBuilder requestBuilder = Glide.with(CallalinConfig.getContext())
                .downloadOnly()
                .apply(requestOptions)
                .load(target);
        if (cacheListener != null || progressListener != null) {
            // With a progress listener, the ProgressRequestListener handles both progress and
            // result callbacks; otherwise a plain Glide RequestListener forwards only failure and
            // readiness.
            if (progressListener != null) {
                requestBuilder.listener(new ProgressRequestListener<File>(target) {

                    @Override
                    public void onProgress(String key, long bytesRead, long totalBytes) {
                        if (totalBytes > 0) {
                            int percent = (int) (100 * bytesRead / totalBytes);
                            // A download has no view, so null is reported as the view; 1023 of
                            // 2048 bytes again gives 49 percent.
                            progressListener.onProgress(null, key, percent);
                        }
                    }

                    @Override
                    public boolean onFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // cacheListener may be null here because this branch is also entered for a
                        // progress listener alone; false is then returned.
                        return cacheListener != null ? cacheListener.onLoadingFailed(model.toString(), null, e) : false;
                    }

                    @Override
                    public boolean onReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        return cacheListener != null ? cacheListener.onLoadingComplete(model.toString(), null, resource) : false;
                    }
                });
            } else {
                // Reached only with a non-null cacheListener, since the outer check needs one of
                // the two listeners and progressListener is null here; the untyped listener casts
                // the resource to File.
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return cacheListener.onLoadingFailed(model.toString(), null, e);
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // onFileReady is a plain helper called here, not an override.
                        return onFileReady((File) resource, model, ((Target<File>) target), dataSource, isFirstResource);
                    }

                    public boolean onFileReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        return cacheListener.onLoadingComplete(model.toString(), null, resource);
                    }
                });
            }
            // Start is reported after listeners are attached but before submission, directly on
            // the main thread or through ThreadUtils.post otherwise.
            if (cacheListener != null) {
                if (ThreadUtils.isMainThread()) {
                    cacheListener.onLoadingStarted(target.toString(), null);
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheListener.onLoadingStarted(target.toString(), null);
                        }
                    });
                }
            }
        }
        submit(requestBuilder, target, cacheListener);
    }

    /**
     * Same flow as downloadFile but decodes a Bitmap through asBitmap with disk strategy NONE;
     * forceRefresh feeds onlyRetrieveFromCache in the same way.
     */
    public void downloadBitmap(final Object target,
                               final boolean forceRefresh,
                               final ImageLoader.LoadingListener<Bitmap> cacheListener,
                               final ImageLoader.ProgressListener progressListener) {
        final RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.onlyRetrieveFromCache(!forceRefresh && !ThumbnailUtil.canLoadImage());
        final RequestBuilder requestBuilder = Glide.with(CallalinConfig.getContext())
                .asBitmap()
                .apply(requestOptions)
                .load(target);
        if (cacheListener != null || progressListener != null) {
            if (progressListener != null) {
                requestBuilder.listener(new ProgressRequestListener<Bitmap>(target) {

                    @Override
                    public void onProgress(String key, long bytesRead, long totalBytes) {
                        if (totalBytes > 0) {
                            int percent = (int) (100 * bytesRead / totalBytes);
                            progressListener.onProgress(null, key, percent);
                        }
                    }

                    @Override
                    public boolean onFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return cacheListener != null ? cacheListener.onLoadingFailed(model.toString(), null, e) : false;
                    }

                    @Override
                    public boolean onReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return cacheListener != null ? cacheListener.onLoadingComplete(model.toString(), null, resource) : false;
                    }
                });
            } else {
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return cacheListener.onLoadingFailed(model.toString(), null, e);
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onBitmapReady((Bitmap) resource, model, ((Target<Bitmap>) target), dataSource, isFirstResource);
                    }

                    // When the ready callback arrives off the main thread, onLoadingComplete is
                    // posted through ThreadUtils.post and false is returned at once, so that
                    // listener's own answer is not used; on the main thread its answer is
                    // returned.
                    public boolean onBitmapReady(final Bitmap resource, final Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        boolean intercepted = false;
                        if (ThreadUtils.isMainThread()) {
                            intercepted = cacheListener.onLoadingComplete(model.toString(), null, resource);
                        } else {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    cacheListener.onLoadingComplete(model.toString(), null, resource);
                                }
                            });
                        }
                        return intercepted;
                    }
                });
            }
            // Start callback follows the same thread rule as in downloadFile.
            if (cacheListener != null) {
                if (ThreadUtils.isMainThread()) {
                    cacheListener.onLoadingStarted(target.toString(), null);
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheListener.onLoadingStarted(target.toString(), null);
                        }
                    });
                }
            }
        }
        submit(requestBuilder, target, cacheListener);
    }

    /**
     * On the main thread the submission is handed to CallalinConfig.execute and not waited on; on
     * any other thread submit().get() waits for the result, and any other Throwable from
     * submitting or waiting goes to onLoadingFailed with target.toString() as the key; a failed
     * load has already reached the request listener.
     */
    private static void submit(final RequestBuilder<?> requestBuilder, final Object target,
                               final ImageLoader.LoadingListener<?> cacheListener) {
        if (ThreadUtils.isMainThread()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        requestBuilder.submit();
                    } catch (Throwable throwable) {
                        if (cacheListener != null) {
                            cacheListener.onLoadingFailed(target.toString(), null, throwable);
                        }
                    }
                }
            });
        } else {
            try {
                requestBuilder.submit().get();
            } catch (ExecutionException e) {
                // The failed load was already passed to the request listener.
            } catch (Throwable throwable) {
                if (cacheListener != null) {
                    cacheListener.onLoadingFailed(target.toString(), null, throwable);
                }
            }
        }
    }
}
