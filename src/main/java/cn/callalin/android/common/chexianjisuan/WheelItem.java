package cn.callalin.android.common.chexianjisuan;

/**
 * One option of step 2's birthday wheels: the shown text and the value put into the date.
 */
class WheelItem {
    final String label;
    final String value;

    WheelItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
