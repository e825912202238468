package cn.callalin.android.optimus.lib.views;

/** Where a cell sits in its TableView: the only one, the first, one in the middle or the last. */
public enum RepeatStyle {
    SINGLE, FIRST, MIDDLE, LAST;

    static RepeatStyle of(int index, int count) {
        return count == 1 ? SINGLE : index == 0 ? FIRST : index == count - 1 ? LAST : MIDDLE;
    }
}
