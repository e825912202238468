package cn.callalin.android.qichetoutiao.lib.photoview;

/**
 * Told of a tap on the view, with its position.
 */
public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
}
