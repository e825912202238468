package cn.callalin.android.optimus.lib.collector;

/** Told when a collector's value changes, so the form can redraw its cells. */
public interface CollectorListener {
    void onCollectorChanged();
}
