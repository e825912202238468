package cn.callalin.xiaomi.android.wz.sollera.mvp.view;

import android.view.View;

import cn.callalin.xiaomi.android.wz.utils.WzHelper;

/**
 * The add-car area of the certification header opens the add-car screen.
 */
class AddCarClickListener implements View.OnClickListener {

    private final WaitVerifyHeadView headView;

    AddCarClickListener(WaitVerifyHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        WzHelper.startAddCar(headView.getContext());
    }
}
