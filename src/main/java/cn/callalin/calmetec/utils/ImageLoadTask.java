/*
 * Loads a remote image into an ImageView off the UI thread, using a cache-directory file named by
 * the URL's MD5 as the disk cache. The constructor tags the view, execute hands run to
 * CallalinConfig's executor, and run reads or downloads the file and then posts the drawable to the
 * UI thread.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.android.core.http.SimpleHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageLoadTask implements Runnable {
    private WeakReference<ImageView> imageRef;
    private String url;

    public ImageLoadTask(ImageView imageView, String url) {
        // The tag records which URL the view expects. A newer task for the same view replaces it,
        // so stale results are dropped.
        imageView.setTag(url);
        this.imageRef = new WeakReference<>(imageView);
        this.url = url;
    }

    public void execute() {
        CallalinConfig.execute(this);
    }

    private void applyDrawableIfCurrent(final Drawable drawable) {
        if (drawable != null) {
            Activity currentActivity = CallalinConfig.getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = imageRef.get();
                        // The view is held weakly and re-checked on the UI thread, so a collected
                        // or re-tagged view is left untouched. With no current activity, the
                        // drawable is discarded.
                        if (imageView != null && imageView.getTag() != null && imageView.getTag().equals(url)) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void run() {
        try {
            // An empty URL or this placeholder URL ends the task without touching the view.
            if (StringUtils.isEmpty(url) || "http://logo.example".equals(url.trim())) {
                return;
            }

            // 以url的md5作为缓存文件名
            String cacheFilename = EncryptUtils.md5(url);
            String cachePath = CallalinConfig.getContext().getCacheDir().getPath() + File.separator + cacheFilename;
            Drawable drawable = FileUtils.loadDrawable(cachePath);
            if (null != drawable) {
                applyDrawableIfCurrent(drawable);
            } else {
                // On a cache miss the stream is written to the cache path and reloaded from there,
                // so later tasks for the URL hit the cache.
                InputStream is = SimpleHttpClient.getDefault().httpGetStream(url);
                if (is != null) {
                    FileOutputStream fos = null;
                    boolean copied = false;
                    try {
                        fos = new FileOutputStream(cachePath);
                        FileUtils.copy(is, fos);
                        copied = true;
                    } finally {
                        IOUtils.close(is);
                        if (fos != null) {
                            IOUtils.close(fos);
                        }
                        if (!copied) {
                            new File(cachePath).delete();
                        }
                    }

                    applyDrawableIfCurrent(FileUtils.loadDrawable(cachePath));
                }
            }
        } catch (Exception e) {
            Logger.logException("默认替换", e);
        }
    }
}
