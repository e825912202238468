package cn.callalin.android.parallelvehicle.widget.collector;

/** Told when a form cell's picked value changes. */
public interface CollectorCallback {
    void onCollectorChanged(ImageCollectorItem item);

    /** The detail screen's names: a tapped cell, a cell's importance changed. */
    default void onItemClick(ImageCollectorItem item) {
    }

    default void onStateChanged(boolean isImportant) {
    }
}
