/*
 * A message dialog that records a statistics event each time it is shown.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;

import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.RabbitMessageDialog;

public class InquirySecondMessageDialog extends RabbitMessageDialog {

    public InquirySecondMessageDialog(Context context, String message) {
        super(context, message);
    }

    @Override
    public void show() {
        super.show();
        // The event is logged after super.show(), so it is recorded only when show returns without
        // throwing.
        StatisticsUtil.onEvent(getContext(), "询价成功弹框");
    }
}
