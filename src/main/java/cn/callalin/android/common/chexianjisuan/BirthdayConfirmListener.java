package cn.callalin.android.common.chexianjisuan;

import android.content.DialogInterface;

import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;

import java.util.List;

/**
 * Confirms step 2's birthday wheels: the birthday field gets "yyyy-MM-dd".
 */
class BirthdayConfirmListener implements DialogInterface.OnClickListener {
    private final CheXianJiSuanStep2 host;
    private final List years;
    private final WheelView yearWheel;
    private final List months;
    private final WheelView monthWheel;
    private final List days;
    private final WheelView dayWheel;

    BirthdayConfirmListener(CheXianJiSuanStep2 host, List years, WheelView yearWheel, List months,
                            WheelView monthWheel, List days, WheelView dayWheel) {
        this.host = host;
        this.years = years;
        this.yearWheel = yearWheel;
        this.months = months;
        this.monthWheel = monthWheel;
        this.days = days;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.birthdayView.setText(((WheelItem) years.get(yearWheel.getCurrentItem())).value + "-"
                + ((WheelItem) months.get(monthWheel.getCurrentItem())).value + "-"
                + ((WheelItem) days.get(dayWheel.getCurrentItem())).value);
        dialog.dismiss();
    }
}
