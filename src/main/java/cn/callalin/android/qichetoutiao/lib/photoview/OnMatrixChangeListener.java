package cn.callalin.android.qichetoutiao.lib.photoview;

/**
 * Told of the displayed rectangle when the photo is panned or scaled.
 */
public interface OnMatrixChangeListener extends uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
}
