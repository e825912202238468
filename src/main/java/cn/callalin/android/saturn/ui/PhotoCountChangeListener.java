package cn.callalin.android.saturn.ui;

/**
 * Hears how many photos a TakePhotoView holds after each change.
 */
public interface PhotoCountChangeListener {
    void onPhotoCountChanged(int count);
}
