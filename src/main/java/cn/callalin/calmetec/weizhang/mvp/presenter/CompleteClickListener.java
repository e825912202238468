package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.view.View;

/**
 * 完成 saves a valid form and shows the remaining months; 重新输入 opens the insurance editor.
 */
class CompleteClickListener implements View.OnClickListener {

    private final WeiZhangCheXianPresenter presenter;

    CompleteClickListener(WeiZhangCheXianPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.status == WeiZhangCheXianPresenter.Status.SHOW_REMAIN_TIME) {
            presenter.openEditInsurance();
        } else if (presenter.validateInput()) {
            presenter.saveInput();
            presenter.bindVehicle(presenter.vehicleEntity);
        }
    }
}
