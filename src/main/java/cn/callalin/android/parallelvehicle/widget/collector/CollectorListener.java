package cn.callalin.android.parallelvehicle.widget.collector;

/** Hears that a form cell's value changed. */
public interface CollectorListener {
    void onItemChanged(CollectorItem sender);
}
