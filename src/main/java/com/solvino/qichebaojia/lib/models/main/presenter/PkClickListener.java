/*
 * Adds the model to, or removes it from, the compare list when the bottom compare button is
 * tapped. An install interceptor may consume the tap first. Otherwise the view's compare flag
 * picks the branch, and the compare service is called with a callback that updates the view on
 * success. A statistics event is then logged.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.utils.ToastUtils;

import com.solvino.qichebaojia.lib.common.BundledInstallInterceptor;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class PkClickListener implements View.OnClickListener {

    final ModelBottomPresenter presenter;
    final ModelBasicInfo model;

    PkClickListener(ModelBottomPresenter presenter, ModelBasicInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        int serialId = model.getSerialId();
        int modelId = model.getModelId();
        String bundleId = "moon704";
        BundledInstallInterceptor installInterceptor = new BundledInstallInterceptor(
                bundleId,
                "http://car.nav.callalin.cn/car/view?serialId=" + serialId + "&carId=" + modelId,
                model.getSerialName()
        );
        // If the interceptor handles the tap, nothing else runs: there is no service call and no
        // statistics event.
        if (installInterceptor.intercept()) {
            return;
        }
        if (!presenter.view.isPk()) {
            // A model without compare support only gets a toast, yet the add event below is still
            // logged.
            if (!model.isCanPk()) {
                ToastUtils.showToastOnce("该车暂无参数，不能加入对比哦！");
            } else {
                new PkService().addCarToPk(
                        model.getSerialId(),
                        model.getModelId(),
                        model.getSerialName(),
                        "",
                        model.getModelName(),
                        model.getMinPrice(),
                        new PkAddCallback(this));
            }
            StatisticsUtil.onEvent(presenter.view.getContext(), "车型页底部加对比");
        } else {
            // Removal is keyed by model id alone.
            new PkService().removeCarFromPk(
                    model.getModelId(),
                    new PkRemoveCallback(this));
            StatisticsUtil.onEvent(presenter.view.getContext(), "车型页底部取消对比");
        }
    }

}
