package cn.callalin.android.qichetoutiao.lib.photoview;

/**
 * Told of the scale factor and focus when a tap (or pinch) scales the photo.
 */
public interface OnScaleTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnScaleChangeListener {
}
