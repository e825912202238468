package cn.callalin.android.qichetoutiao.lib.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * ScaleView's zoom and pan, done by the PhotoView library's attacher; adds setOnClickListener for a
 * tap on the photo.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    /**
     * The view always draws through its matrix, and the library checks that it reports so; the
     * fit asked for with setScaleType still places the photo.
     */
    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.MATRIX;
    }

    /** A tap on the photo counts as a click of the view. */
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        setOnPhotoTapListener(onClickListener == null ? null : new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onClickListener.onClick(view);
            }
        });
    }

    public void setOnScaleTapListener(OnScaleTapListener listener) {
        setOnScaleChangeListener(listener);
    }
}
