/*
 * Fills one dealer row of a car model's dealer price list from a DealerPrice and wires its
 * buttons. The constructor stores a serial id and two names, which bind passes only to the
 * purchase calculator, while every other value shown or sent comes from the bound price. bind
 * first sets texts and visibilities, then replaces the click listeners on the calculate, ask-price
 * and call buttons and on the row itself, each capturing that price. Three of the four listeners
 * record a statistics event after their action; the row click does not.
 */
package com.solvino.qichebaojia.lib.models.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.chexing.CXingBaoJiaoInfoActivity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.common.BundledInstallInterceptor;
import com.solvino.qichebaojia.lib.models.overview.model.DealerPrice;
import com.solvino.qichebaojia.lib.models.overview.view.ModelDealerView;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;

public class ModelDealerPresenter extends BasePresenter<ModelDealerView, DealerPrice> {
    /**
     * Set once in the constructor and read only by the calculator launch; the other actions take
     * their ids from the bound price.
     */
    int serialId;
    String serialName;
    String modelName;

    public ModelDealerPresenter(ModelDealerView view, int serialId, String serialName, String modelName) {
        super(view);
        this.serialId = serialId;
        this.serialName = serialName;
        this.modelName = modelName;
    }

    @Override
    public void bind(final DealerPrice price) {

        view.getDealerName().setText(String.format("%s", price.getName()));
        view.getDealerAddress().setText(price.getAddress());
        // Prices are divided by 10000 to show them in units of ten thousand, so 158000 becomes
        // 15.8 before PriceUtils formats it.
        view.getPrice().setText(PriceUtils.format(price.getPrice() / 10000D));

        // The discount text is computed even when it ends up hidden; a guide price of 200000 and a
        // price of 180000 give 2.0 here, and the label shows only when the guide price exceeds the
        // price.
        view.getDiscount().setText(String.format("直降 %s万",
                PriceUtils.format((price.getGuidePrice() - price.getPrice()) / 10000D)));
        view.getDiscount().setVisibility(price.getGuidePrice() > price.getPrice() ? View.VISIBLE : View.GONE);

        // A distance of zero or less hides both the distance label and its divider.
        boolean hasDistance = price.getDistance() > 0;
        view.getDistance().setText(String.format("距我 %.1fkm", price.getDistance() / 1000));
        view.getDistance().setVisibility(hasDistance ? View.VISIBLE : View.GONE);
        view.getDistanceDivider().setVisibility(hasDistance ? View.VISIBLE : View.GONE);

        // Empty stock info hides the stock label together with its divider.
        boolean hasStockInfo = StringUtils.isNotEmpty(price.getStockInfo());
        view.getStockInfo().setText(price.getStockInfo());
        view.getStockInfo().setVisibility(hasStockInfo ? View.VISIBLE : View.GONE);
        view.getStockDivider().setVisibility(hasStockInfo ? View.VISIBLE : View.GONE);

        // Sale area has no visibility toggle of its own; it only counts toward showing the shared
        // container.
        boolean hasSaleArea = StringUtils.isNotEmpty(price.getSaleArea());
        view.getSaleArea().setText(price.getSaleArea());

        // The shared line shows when at least one of distance, stock or sale area is present, so a
        // row with none of them collapses it entirely.
        view.getDistanceAndStockAndSaleAreaContainer().setVisibility(hasDistance || hasStockInfo || hasSaleArea ? View.VISIBLE : View.GONE);

        view.getCalculate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int serialId = price.getSerialId();
                int carId = price.getModelId();
                String title = price.getModelName();
                // The interceptor is built from the price's own serial id, model id and title;
                // when it reports the click as handled, the calculator is not opened and no event
                // is logged.
                boolean intercept = new BundledInstallInterceptor("moon703", "http://car.nav.callalin.cn/car/view?serialId=" + serialId + "&carId=" + carId, title).intercept();
                if (!intercept) {
                    // The calculator gets the serial id and names passed to the constructor rather
                    // than those of the price, the model id from the price, and the price cast to
                    // int, with CalcType.QUAN_KUAN.
                    CalculateActivity.launch(
                            view.getContext(),
                            ModelDealerPresenter.this.serialId,
                            price.getModelId(),
                            ModelDealerPresenter.this.serialName,
                            ModelDealerPresenter.this.modelName,
                            (int) price.getPrice(),
                            CalcType.QUAN_KUAN
                    );
                    StatisticsUtil.onEvent(view.getContext(), "车型页经销商列表购车计算点击");
                }
            }
        });

        view.getQueryPrice().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ask-price screen for this model and this dealer id, then logs the
                // click.
                AskAboutFloorPriceActivity.launchCarType(
                        getActivity(),
                        price.getModelId(),
                        price.getId(),
                        price.getModelName()
                );

                StatisticsUtil.onEvent(view.getContext(), "车型页经销商列表询价点击");
            }
        });

        view.getCallDealer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the dealer phone, a group id, a source page label and the
                // dealer id as text; the event is logged right after the request is handed to the
                // manager.
                PhoneCallRequest phoneCallRequest = new PhoneCallRequest(
                        price.getPhone(),
                        "YOUR_PHONE_CALL_GROUP_ID",
                        "车型综述页",
                        String.valueOf(price.getId())
                );
                CallPhoneManager.getInstance().callPhone(phoneCallRequest);

                StatisticsUtil.onEvent(view.getContext(), "车型页经销商列表拨打经销商电话");
            }
        });

        // 车型报价经销商点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click elsewhere on the row opens the model's quote detail with the model id,
                // dealer id and the price's serial id, and logs nothing.
                CXingBaoJiaoInfoActivity.launch(getActivity(), price.getModelId(), price.getId(), price.getSerialId());
            }
        });

    }
}
