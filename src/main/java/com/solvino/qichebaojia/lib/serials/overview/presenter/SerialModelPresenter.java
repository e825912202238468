/*
 * Fills one car-model row of a series overview list from a SerialModel and wires its click
 * handlers. bind() decides which of a minimum price, a guide price or a text tip is shown, then
 * derives the badge set and the status label from the model's flags and display status. The click
 * handlers open the calculator, the floor-price inquiry, the model detail page, or add and remove
 * the model from the comparison list through PkService, announcing each change as an event. Most
 * actions also log a statistics event.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.common.BundledInstallInterceptor;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialModelView;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class SerialModelPresenter extends BasePresenter<SerialModelView, SerialModel> {
    /**
     * Holds the price handed to the calculator. It is reset at each bind and only assigned when
     * a model has a non-zero price, so a model with neither price leaves it at zero.
     */
    int calcPrice = 0;
    public SerialModelPresenter(SerialModelView view) {
        super(view);
    }
    @Override
    public void bind(final SerialModel model) {
        if (view != null) {
            view.getModeName().setText(String.format("%s款 %s", model.getYear(), model.getModelName()));
            view.getTransmission().setText(model.getTransmission());
            view.getPopularity().setText(String.format(" %d℃ ", model.getPopularity()));
            String minPriceShow = null;
            String guidePriceShow = null;
            // Reset before the price checks so a model without prices does not inherit the
            // previous bind's value.
            calcPrice = 0;
            if (model.getMinPrice() != 0) {
                // Prices are divided by 10000 before formatting, for display in units of ten
                // thousand, the unit the guide label appends. For example, 158000 is passed as
                // 15.8.
                minPriceShow = PriceUtils.format(model.getMinPrice() / 10000.0);
                calcPrice = (int) model.getMinPrice();
            }
            if (model.getGuidePrice() != 0) {
                guidePriceShow = PriceUtils.format(model.getGuidePrice() / 10000.0);
            }
            String noPriceTip = null;
            // Four outcomes: both prices shows both lines; only a minimum price hides the guide
            // line; neither shows the no-quote tip. Only a guide price depends on the status: a
            // pre-sale model keeps it as a guide line beside the coming-soon tip, and any other
            // model promotes it to the main price.
            if (minPriceShow == null && guidePriceShow != null) {
                if (model.getDisplayStatus() == ModelDisplayStatus.PRE_SALE) {
                    noPriceTip = "即将上市";
                } else {
                    // Only a guide price is known: show it as the main price
                    minPriceShow = guidePriceShow;
                    guidePriceShow = null;
                    // Example: min 0 and guide 200000 on a normal model gives calcPrice 200000. A
                    // pre-sale model with the same prices keeps calcPrice at 0.
                    calcPrice = (int) model.getGuidePrice();
                }
            } else if (minPriceShow == null && guidePriceShow == null) {
                noPriceTip = "暂无报价";
            }
            view.getMinPrice().setText(minPriceShow);
            // When guidePriceShow is null the formatted text is still set, but the guide view is
            // hidden further down.
            view.getGuidePrice().setText(String.format("指导价 ：%s万", guidePriceShow));
            view.getNoPrice().setText(noPriceTip);
            // Copied into a final local so the anonymous listener can capture it. The click logs
            // the tip text only when a tip is shown.
            final String finalNoPriceTip = noPriceTip;
            view.getNoPrice().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(finalNoPriceTip)) {
                        StatisticsUtil.onEvent(view.getContext(), "车系页"+finalNoPriceTip+"点击");
                    }
                }
            });
            view.getMinPrice().setVisibility(minPriceShow != null ? View.VISIBLE : View.GONE);
            view.getPriceUnit().setVisibility(minPriceShow != null ? View.VISIBLE : View.GONE);
            view.getGuidePrice().setVisibility(guidePriceShow != null ? View.VISIBLE : View.GONE);
            view.getNoPrice().setVisibility(noPriceTip != null ? View.VISIBLE : View.GONE);
            view.getNewEnergy().setVisibility(model.isNewEnergyCar() ? View.VISIBLE : View.GONE);
            view.getTaxCut().setVisibility(model.isTaxCutCar() ? View.VISIBLE : View.GONE);
            view.getParallelImport().setVisibility(model.isParallelImport() ? View.VISIBLE : View.GONE);
            // Pre-sale takes precedence over new-car, which takes precedence over
            // stopped-production-but-on-sale. Only one status text is shown.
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
            View.OnClickListener tabClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(view.getContext(), "车系综述页车型列表标签点击");
                }
            };
            view.getNewEnergy().setOnClickListener(tabClickListener);
            view.getTaxCut().setOnClickListener(tabClickListener);
            view.getParallelImport().setOnClickListener(tabClickListener);
            view.getStatus().setOnClickListener(tabClickListener);

            // The label container is hidden only when no badge and no status would be visible.
            // This repeats the visibility conditions above, so both must change together.
            boolean hideLabel = !model.isNewEnergyCar() && !model.isTaxCutCar() && !model.isNewCar() && !model.isParallelImport()
                    && model.getDisplayStatus() != ModelDisplayStatus.STOP_PRODUCT_SALE && model.getDisplayStatus() != ModelDisplayStatus.PRE_SALE;
            view.getLabels().setVisibility(hideLabel ? View.GONE : View.VISIBLE);

            view.getCalculate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlStr = "http://car.nav.carapp.example/car-serial/view?serialId=" + String.valueOf(model.getSerialId());
                    BundledInstallInterceptor interceptor = new BundledInstallInterceptor("moon700", urlStr, model.getSerialName());
                    // If the interceptor handles the click, nothing else happens: no calculator
                    // and no statistics.
                    if (!interceptor.intercept()) {
                        // Reads the field at click time, so it reflects the most recent bind of
                        // this presenter. A pre-sale model with only a guide price therefore gets
                        // the no-quote toast.
                        if (calcPrice <= 0) {
                            ThreadUtils.toast("无报价，暂无法计算");
                        } else {
                            // The price passed is recomputed from the model: the minimum price if
                            // positive, otherwise the guide price. This matches the value bind()
                            // put into calcPrice.
                            CalculateActivity.launch(view.getContext(), model.getSerialId(), model.getModelId(),
                                    model.getSerialName(), model.getYear() + "款 " + model.getModelName(),
                                    model.getMinPrice() > 0 ? (int) model.getMinPrice() : (int)model.getGuidePrice(), CalcType.QUAN_KUAN);
                            StatisticsUtil.onEvent(view.getContext(), "车系页车型列表购车计算点击");
                        }
                    }
                }
            });
            view.getQueryPrice().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the calculator, any positive price allows the inquiry, including a
                    // pre-sale model's guide price.
                    if (model.getMinPrice() > 0 || model.getGuidePrice() > 0) {
                        AskAboutFloorPriceActivity.launchCarType(getActivity(), model.getModelId(),model.getYear() + "款 " + model.getModelName());
                        StatisticsUtil.onEvent(view.getContext(), "车系页车型列表询价点击");
                    } else {
                        ThreadUtils.toast("无报价，暂不能询价");
                    }
                }
            });
            // The button text reflects isInPk only as of this bind; the click below reads the
            // model's flag again when it fires.
            view.getAddToOrRemoveFromPks().setText(model.isInPk() ? "取消对比" : "加对比");
            view.getAddToOrRemoveFromPks().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlStr = "http://car.nav.carapp.example/car-serial/view?serialId=" + String.valueOf(model.getSerialId());
                    BundledInstallInterceptor interceptor = new BundledInstallInterceptor("moon701", urlStr, model.getSerialName());
                    if (!interceptor.intercept()) {
                        // The remove statistic is logged right after the request is started, not
                        // in the callback. The removed event is sent only on success.
                        if (model.isInPk()) {
                            new PkService().removeCarFromPk(model.getModelId(), new BaseDataServiceCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) throws WeakRefLostException {
                                    EventUtils.send(view.getContext(), new PkRemovedEvent(model.getModelId()));
                                }
                            });
                            StatisticsUtil.onEvent(view.getContext(), "车系页车型列表取消对比");
                        } else {
                            // Models that cannot be compared get a one-time toast instead of a
                            // request. The add statistic is still logged, since that call sits
                            // outside this branch.
                            if (!model.isCanPk()) {
                                ToastUtils.showToastOnce("该车暂无参数，不能加入对比哦！");
                            } else {
                                // The minimum price is sent unchanged, so a model priced only by
                                // its guide price is added with a minimum of 0.
                                new PkService().addCarToPk(model.getSerialId(), model.getModelId(), model.getSerialName(),
                                        model.getYear(), model.getModelName(), model.getMinPrice(), new BaseDataServiceCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) throws WeakRefLostException {
                                                EventUtils.send(view.getContext(), new PkAddedEvent(model.getModelId()));
                                            }
                                        });
                            }
                            StatisticsUtil.onEvent(view.getContext(), "车系页车型列表加对比");
                        }
                    }
                }
            });
            // Clicking anywhere else on the row logs the event, then opens the model detail page
            // for this series and model.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(view.getContext(), "车系综述页进车型详情");
                    Intent intent = ModelMainActivity.buildIntent(view.getContext(), model.getSerialId(), model.getModelId());
                    ModelMainActivity.launch(view.getContext(), intent);
                }
            });
        }
    }
}
