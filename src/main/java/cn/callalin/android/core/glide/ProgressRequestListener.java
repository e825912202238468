package cn.callalin.android.core.glide;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener for one image (keyed by its model, usually the URL): the outcome goes to
 * onFailed / onReady, and download progress for that key to onProgress.
 */
public abstract class ProgressRequestListener<T> implements RequestListener<T> {

    private final String key;

    public ProgressRequestListener(Object model) {
        this.key = model == null ? null : model.toString();
    }

    public String getKey() {
        return key;
    }

    public abstract void onProgress(String key, long bytesRead, long totalBytes);

    public abstract boolean onFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource);

    public abstract boolean onReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource);

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        return onFailed(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        return onReady(resource, model, target, dataSource, isFirstResource);
    }
}
