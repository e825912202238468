package cn.callalin.xiaomi.android.wz.activity;

/**
 * One insurer in the quote list; the name is what the detail screen shows and dials by.
 */
class InsuranceItem {

    final String name;

    InsuranceItem(String name) {
        this.name = name;
    }
}
