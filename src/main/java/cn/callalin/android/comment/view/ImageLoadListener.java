package cn.callalin.android.comment.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an avatar in the first time its image is shown.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    private static final Set<String> shown = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView && shown.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
