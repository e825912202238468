package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.dialog.date.Type;

/**
 * The registration date field: picks a full date into the field.
 */
class DateHintClickListener implements View.OnClickListener {

    private final WeiZhangCheXianPresenter presenter;

    DateHintClickListener(WeiZhangCheXianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.showDatePicker(Type.YEAR_MONTH_DAY, (TextView) v);
    }
}
