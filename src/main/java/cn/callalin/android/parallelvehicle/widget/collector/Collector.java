package cn.callalin.android.parallelvehicle.widget.collector;

/** A form field whose value is collected on another screen, under a key. */
public interface Collector {
    Collector withKey(String key);

    String getDisplayText();

    boolean hasValue();

    void clearValue();

    void launch();
}
