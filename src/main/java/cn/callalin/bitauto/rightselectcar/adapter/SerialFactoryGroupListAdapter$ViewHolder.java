package cn.callalin.bitauto.rightselectcar.adapter;

import android.widget.TextView;

/**
 * Cached row views, plus a reference back to the adapter that created it.
 */
class SerialFactoryGroupListAdapter$ViewHolder {
    TextView tvLeftText;
    TextView tvRightText;
    final SerialFactoryGroupListAdapter adapter;

    SerialFactoryGroupListAdapter$ViewHolder(SerialFactoryGroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
