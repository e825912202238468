/*
 * Adapts Universal Image Loader callbacks to a SimpleImageLoadingActivity held only weakly, so a
 * pending image load does not keep that activity reachable. Each of the four overrides reads the
 * reference once and passes on the same arguments. Once the target has been collected, every
 * callback is dropped silently.
 */
package com.solvino.qichebaojia.lib.recycle;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

/**
 * 防止content持有引用泄漏
 */
public class UnleakSimpleImageLoadingListener extends SimpleImageLoadingListener{
    /**
     * Set once in the constructor; the listener holds no strong reference to the target between
     * callbacks.
     */
    private WeakReference<SimpleImageLoadingActivity> ref;

    public UnleakSimpleImageLoadingListener(SimpleImageLoadingActivity activity) {
        ref = new WeakReference<>(activity);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Read into a local so the null check and the call use the same object even if collection
        // happens in between.
        SimpleImageLoadingActivity activity = ref.get();
        if (activity != null) {
            activity.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        SimpleImageLoadingActivity activity = ref.get();
        if (activity != null) {
            activity.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        SimpleImageLoadingActivity activity = ref.get();
        if (activity != null) {
            activity.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        SimpleImageLoadingActivity activity = ref.get();
        if (activity != null) {
            activity.onLoadingCancelled(imageUri, view);
        }
    }
}
