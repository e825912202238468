/*
 * Binds one car model's data into a list row: it fills the name, transmission, popularity and
 * guide-price texts, toggles the badge views and a single status label, and wires the row's click
 * handlers. The compare button first lets a BundledInstallInterceptor consume the click. Otherwise
 * it asks PkService to add or remove the model and, on success, sends an add or remove event
 * through EventUtils. The other handlers log a statistics event, open a used-car listing for the
 * brand and series, or open ModelMainActivity for this model. Every handler captures the model
 * passed to bind, so rebinding replaces them all.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.common.BundledInstallInterceptor;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialNonSaleModelView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * 车型停产页
 *
 */
public class SerialNonSaleModelPresenter extends BasePresenter<SerialNonSaleModelView, SerialModel> {

    public SerialNonSaleModelPresenter(SerialNonSaleModelView view) {
        super(view);
    }

    @Override
    public void bind(final SerialModel model) {
        // The year and the model name are joined through the "%s款 %s" pattern.
        view.getModeName().setText(String.format("%s款 %s", model.getYear(), model.getModelName()));
        view.getTransmission().setText(model.getTransmission());
        // The %d conversion only accepts an integral value, so String.format throws at runtime if
        // getPopularity returns a floating type.
        view.getPopularity().setText(String.format(" %d℃ ", model.getPopularity()));
        // The guide price is divided by 10000f and shown with two decimals, so 158800 becomes
        // "15.88".
        view.getGuidePrice().setText(
                String.format("指导价 ：%.2f万",
                        model.getGuidePrice() / 10000f));
        view.getNewEnergy().setVisibility(model.isNewEnergyCar() ? View.VISIBLE : View.GONE);
        view.getTaxCut().setVisibility(model.isTaxCutCar() ? View.VISIBLE : View.GONE);
        view.getParallelImport().setVisibility(model.isParallelImport() ? View.VISIBLE : View.GONE);

        // The status label shows one text by priority: pre-sale first, then the new-car flag, then
        // stop-production. A model that is both pre-sale and new shows only the pre-sale text.
        if (model.getDisplayStatus() == ModelDisplayStatus.PRE_SALE) {
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("即将上市");
        } else if (model.isNewCar()) {
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("新上市");
        } else if (model.getDisplayStatus() == ModelDisplayStatus.STOP_PRODUCT_SALE) {
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("停产在售");
        } else {
            view.getStatus().setVisibility(View.GONE);
        }

        // One listener is shared by all badges and the status label; it only records a statistics
        // event and does not navigate.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(view.getContext(), "车系综述页车型列表标签点击");
            }
        };

        view.getNewEnergy().setOnClickListener(clickListener);
        view.getTaxCut().setOnClickListener(clickListener);
        view.getParallelImport().setOnClickListener(clickListener);
        view.getStatus().setOnClickListener(clickListener);

        // This repeats the badge and status conditions above, so the container is hidden only when
        // every badge and the status label are GONE.
        view.getLabels().setVisibility(model.isNewEnergyCar() || model.isTaxCutCar()
                || model.isNewCar()
                || model.isParallelImport()
                || model.getDisplayStatus() == ModelDisplayStatus.STOP_PRODUCT_SALE
                || model.getDisplayStatus() == ModelDisplayStatus.PRE_SALE ? View.VISIBLE : View.GONE);

        // The text reflects isInPk at bind time; the click handler does not change it, so the
        // label only updates on the next bind.
        view.getAddToOrRemoveFromPks().setText(model.isInPk() ? "取消对比" : "加对比");
        view.getAddToOrRemoveFromPks().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buyUrl = "http://car.nav.example/car-serial/view?serialId=" + model.getSerialId();
                String buyText = model.getSerialName();
                // The interceptor gets the series page URL and the series name; when intercept()
                // returns true, the click ends here and no compare request is made.
                BundledInstallInterceptor installInterceptor = new BundledInstallInterceptor("moon701", buyUrl, buyText);
                if (installInterceptor.intercept()) {
                    return;
                }
                // The branch reads model.isInPk() at click time, and nothing here flips that flag,
                // so repeated clicks before a rebind repeat the same request.
                if (model.isInPk()) {
                    (new PkService()).removeCarFromPk(model.getModelId(), new BaseDataServiceCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) throws WeakRefLostException {
                            // The event is sent only from onSuccess, so a failed request sends
                            // nothing.
                            EventUtils.send(view.getContext(), new PkRemovedEvent(model.getModelId()));
                        }
                    });
                } else {
                    (new PkService()).addCarToPk(model.getSerialId(), model.getModelId(),
                            model.getSerialName(), model.getYear(), model.getModelName(), model.getMinPrice(),
                            new BaseDataServiceCallback<Void>() {
                                @Override
                                public void onSuccess(Void result) throws WeakRefLostException {
                                    EventUtils.send(view.getContext(), new PkAddedEvent(model.getModelId()));
                                }
                            });
                }
            }
        });

        view.getQuerySecondHandCars().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand and serial names are percent-encoded before they go into the query string.
                UrlOpener.open(String.format("http://esc.nav.example/car/list?isAuthCar=0&brand=%d&brandName=%s&series=%d&seriesName=%s",
                        model.getBrandId(), Uri.encode(model.getBrandName()),
                        model.getSerialId(), Uri.encode(model.getSerialName())));
            }
        });

        // A click anywhere on the row outside the handled children opens the model page by series
        // and model id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ModelMainActivity.buildIntent(view.getContext(),
                        model.getSerialId(), model.getModelId());
                ModelMainActivity.launch(view.getContext(), intent);
            }
        });
    }
}
