package cn.callalin.xiaomi.android.wz.activity;

import android.content.DialogInterface;
import android.graphics.Color;

import com.widget.time.TimeWheel;

/** 确定 of the registration date wheels: the date goes into the form. */
class DateConfirmListener implements DialogInterface.OnClickListener {

    private final AddCarInsuranceActivity activity;
    private final TimeWheel timeWheel;

    DateConfirmListener(AddCarInsuranceActivity activity, TimeWheel timeWheel) {
        this.activity = activity;
        this.timeWheel = timeWheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dateText.setTextColor(Color.BLACK);
        activity.dateText.setText(timeWheel.getTime());
    }
}
