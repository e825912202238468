package cn.callalin.android.select.car.library.widget.loadview;

/**
 * A state view whose message can be set.
 */
public interface MessageSetter {
    void setMessage(String message);
}
