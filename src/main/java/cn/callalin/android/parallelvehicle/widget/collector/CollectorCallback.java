package cn.callalin.android.parallelvehicle.widget.collector;

/** Told when a form cell's picked value changes. */
public interface CollectorCallback {
    void onCollectorChanged(ImageCollectorItem item);
}
