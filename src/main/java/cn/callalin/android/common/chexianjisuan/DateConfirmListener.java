package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.common.chexianjisuan.util.PickedDate;

import java.util.List;

/**
 * Confirms step 1's wheel: the chosen option goes to the year or the month field.
 */
class DateConfirmListener implements DialogInterface.OnClickListener {
    private final CheXianJiSuanStep1 host;
    private final WheelView wheel;
    private final List options;
    private final boolean isYear;

    DateConfirmListener(CheXianJiSuanStep1 host, WheelView wheel, List options, boolean isYear) {
        this.host = host;
        this.wheel = wheel;
        this.options = options;
        this.isYear = isYear;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PickedDate picked = (PickedDate) options.get(wheel.getCurrentItem());
        if (isYear) {
            host.onBuyYearPicked(picked);
        } else {
            host.onExpiredMonthPicked(picked);
        }
        dialog.dismiss();
    }
}
