package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.dialog.date.Type;

/**
 * The insurance expiry field: picks a year and month ("2016-07") into the field.
 */
class MonthHintClickListener implements View.OnClickListener {

    private final WeiZhangCheXianPresenter presenter;

    MonthHintClickListener(WeiZhangCheXianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.showDatePicker(Type.YEAR_MONTH, (TextView) v);
    }
}
