/*
 * Fills one car-model row in the car-selection results from a SerialModel and wires the row's
 * controls. bind writes the name, transmission and popularity, decides which of three price
 * displays to show (actual price, guide price, or a hint), toggles the feature labels, and
 * attaches click handlers. The handlers open the purchase calculator, the floor-price inquiry or
 * the model detail page, or add or remove the model from the comparison list through PkService.
 * Successful comparison changes are announced with PkAddedEvent or PkRemovedEvent, and clicks are
 * reported to statistics along with the row's order.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.selectcar.utils.SelectStatisticsUtil;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialModel;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialModelView;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class SelectSerialModelPresenter extends BasePresenter<SerialModelView, SerialModel> {

    /**
     * Row position used in statistics. The click handlers read this field when clicked, not when
     * bound, so a setOrder call made after bind still changes what they report.
     */
    int order = 0;
    /**
     * Has two positional placeholders. It is passed unformatted, together with order and an action
     * label, to SelectStatisticsUtil.baiduStatistics.
     */
    String baiduStatisticsStr = "选车-筛选结果-%1$s-详情-%2$s";

    public SelectSerialModelPresenter(SerialModelView view) {
        super(view);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void bind(final SerialModel model) {

        view.getModeName().setText(String.format(" %s", model.getModelName()));
        view.getTransmission().setText(model.getTransmission());
        view.getPopularity().setText(String.format(" %d℃ ", model.getPopularity()));

        String priceStr = null;
        String guidePriceStr = null;
        String noPriceStr = null;
        // A zero price counts as "no price" and leaves priceStr null, which later hides the main
        // price and its unit.
        if (model.getMinPrice() != 0) {
            // Floating-point division converts the stored amount to units of ten thousand,
            // matching the "万" suffix; for example, 158000 becomes 15.8 before formatting.
            double fPrice = model.getMinPrice() / 10000.0;
            priceStr = PriceUtils.format(fPrice);
        }
        if (model.getGuidePrice() != 0) {
            double fPrice = model.getGuidePrice() / 10000.0;
            guidePriceStr = PriceUtils.format(fPrice);
        }

        // If only a guide price exists, a pre-sale model keeps the guide row and adds the "coming
        // soon" hint, while any other model moves the guide price into the main slot and hides the
        // guide row. If neither price exists, the "no quote" hint is shown. If both exist, both
        // are shown and there is no hint.
        if (priceStr == null && guidePriceStr != null) {
            if (model.getDisplayStatus() == ModelDisplayStatus.PRE_SALE) {
                noPriceStr = "即将上市";
            } else {
                // Show the guide price in the main price slot
                priceStr = guidePriceStr;
                guidePriceStr = null;
            }
        } else if (priceStr == null && guidePriceStr == null) {
            noPriceStr = "暂无报价";
        }


        view.getMinPrice().setText(priceStr);
        view.getGuidePrice().setText(String.format("指导价 ：%s万", guidePriceStr));
        view.getNoPrice().setText(noPriceStr);
        // noPriceStr is reassigned above, so it is not effectively final; this final copy lets the
        // anonymous listener capture it.
        final String finalHint = noPriceStr;
        view.getNoPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached even when no hint exists, so it logs only when a hint
                // was actually shown.
                if (StringUtils.isNotEmpty(finalHint)) {
                    // The onClick parameter named view shadows the presenter's view field, so the
                    // outer instance is named explicitly here and in the other handlers.
                    StatisticsUtil.onEvent(SelectSerialModelPresenter.this.view.getContext(), "选车结果详情" + finalHint + "点击");
                }
            }
        });

        view.getMinPrice().setVisibility(priceStr != null ? View.VISIBLE : View.GONE);
        view.getPriceUnit().setVisibility(priceStr != null ? View.VISIBLE : View.GONE);
        view.getGuidePrice().setVisibility(guidePriceStr != null ? View.VISIBLE : View.GONE);
        view.getNoPrice().setVisibility(noPriceStr != null ? View.VISIBLE : View.GONE);

        view.getNewEnergy().setVisibility(model.isNewEnergyCar() ? View.VISIBLE : View.GONE);
        view.getTaxCut().setVisibility(model.isTaxCutCar() ? View.VISIBLE : View.GONE);
        view.getParallelImport().setVisibility(model.isParallelImport() ? View.VISIBLE : View.GONE);
        // Only one status label exists, so "newly launched" takes precedence over "discontinued
        // but on sale" when both apply.
        if (model.isNewCar()) {
            view.getStatus().setText("新上市");
            view.getStatus().setVisibility(View.VISIBLE);
        } else if (model.getDisplayStatus() == ModelDisplayStatus.STOP_PRODUCT_SALE) {
            view.getStatus().setText("停产在售");
            view.getStatus().setVisibility(View.VISIBLE);
        } else {
            view.getStatus().setVisibility(View.GONE);
        }
        // A single listener is shared by all four labels, so every label logs the same event.
        View.OnClickListener labelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(SelectSerialModelPresenter.this.view.getContext(), "选车结果详情标签点击");
            }
        };
        view.getNewEnergy().setOnClickListener(labelClickListener);
        view.getTaxCut().setOnClickListener(labelClickListener);
        view.getStatus().setOnClickListener(labelClickListener);
        view.getParallelImport().setOnClickListener(labelClickListener);
        // Repeats the conditions that show each label, so the container is hidden when it has
        // nothing to show; a new label must also be added here.
        boolean hasLabels = model.isNewEnergyCar() || model.isTaxCutCar() || model.isNewCar() || model.getDisplayStatus() == ModelDisplayStatus.STOP_PRODUCT_SALE || model.isParallelImport();
        if (hasLabels) {
            view.getLabels().setVisibility(View.VISIBLE);
        } else {
            view.getLabels().setVisibility(View.GONE);
        }
        view.getCalculate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calculator receives the minimum price truncated to int in its stored units,
                // and the serial name with a trailing space appended.
                CalculateActivity.launch(
                        SelectSerialModelPresenter.this.view.getContext(),
                        model.getSerialId(),
                        model.getModelId(),
                        model.getSerialName() + " ",
                        model.getModelName(),
                        (int) model.getMinPrice(),
                        CalcType.QUAN_KUAN
                );
                SelectStatisticsUtil.baiduStatistics(SelectSerialModelPresenter.this.view.getContext(), order, baiduStatisticsStr, "购车计算");
            }
        });
        view.getQueryPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched from getActivity() rather than from the view's context, unlike the
                // other handlers.
                AskAboutFloorPriceActivity.launch(getActivity(),
                        model.getModelId(),
                        model.getSerialId(),
                        0,
                        model.getModelName()
                );
                SelectStatisticsUtil.baiduStatistics(SelectSerialModelPresenter.this.view.getContext(), order, baiduStatisticsStr, "车型询底价");
            }
        });
        // The button text reflects the comparison state at bind time, while the click handler
        // checks model.isInPk() again when clicked.
        view.getAddToOrRemoveFromPks().setText(model.isInPk() ? "取消对比" : "加对比");
        view.getAddToOrRemoveFromPks().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.isInPk()) {
                    // 移除对比
                    final PkService service = new PkService();
                    // PkRemovedEvent is sent only on success, but the statistics event below is
                    // logged right away, whatever the outcome.
                    service.removeCarFromPk(model.getModelId(), new BaseDataServiceCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) throws WeakRefLostException {
                            EventUtils.send(SelectSerialModelPresenter.this.view.getContext(), new PkRemovedEvent(model.getModelId()));
                        }
                    });
                    StatisticsUtil.onEvent(SelectSerialModelPresenter.this.view.getContext(), "选车结果详情车型列表取消对比");
                } else {
                    // 添加对比
                    if (model.isCanPk()) {
                        final PkService service = new PkService();
                        service.addCarToPk(
                                model.getSerialId(),
                                model.getModelId(),
                                model.getSerialName(),
                                model.getYear(),
                                model.getModelName(),
                                model.getMinPrice(),
                                new BaseDataServiceCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) throws WeakRefLostException {
                                        EventUtils.send(SelectSerialModelPresenter.this.view.getContext(), new PkAddedEvent(model.getModelId()));
                                    }
                                });
                    } else {
                        ToastUtils.showToastOnce("该车暂无参数，不能加入对比哦！");
                    }
                    // Logged for every "add" click, including ones rejected by the isCanPk check.
                    SelectStatisticsUtil.baiduStatistics(SelectSerialModelPresenter.this.view.getContext(), order, baiduStatisticsStr, "车型加对比");
                }
            }
        });
        // A click anywhere else on the row opens the model detail page for this serial and model
        // id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ModelMainActivity.buildIntent(
                        SelectSerialModelPresenter.this.view.getContext(),
                        model.getSerialId(),
                        model.getModelId()
                );
                ModelMainActivity.launch(SelectSerialModelPresenter.this.view.getContext(), intent);
            }
        });
    }
}
