package cn.callalin.bitauto.rightselectcar.adapter;

import android.widget.TextView;

/**
 * Holds the two text views of an inflated row so getTag can reuse them without new lookups.
 */
class BrandGroupListAdapter$ViewHolder {
    TextView tvLeftText;
    TextView tvRightText;

    BrandGroupListAdapter$ViewHolder() {
    }
}
