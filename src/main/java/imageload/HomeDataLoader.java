package imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of a bitmap for an ImageView: a loaded bitmap goes through onResourceLoaded, and
 * setBitmap shows it (by default as it is).
 */
public class HomeDataLoader extends BitmapImageViewTarget {

    public HomeDataLoader(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceLoaded(resource);
    }

    protected void onResourceLoaded(Object object) {
        setBitmap((Bitmap) object);
    }

    protected void setBitmap(Bitmap bitmap) {
        setResource(bitmap);
    }
}
