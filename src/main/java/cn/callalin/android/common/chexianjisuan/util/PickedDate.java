package cn.callalin.android.common.chexianjisuan.util;

/**
 * One option of the year or month wheel.
 */
public class PickedDate {
    public final String value;

    public PickedDate(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
