package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The price box: the purchase-price row shows only while the owner agrees to give the price.
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CheXianJiSuanActivity activity;

    AgreeCheckListener(CheXianJiSuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setPriceVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
