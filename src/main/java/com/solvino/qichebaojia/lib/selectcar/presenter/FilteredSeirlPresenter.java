/*
 * Fills one filtered-result row from a series entity and handles its ask-price button. bind stores
 * the entity and sets the logo, name, price range, model count and recommend badge. It then
 * registers this presenter as the button's listener. onClick later uses the stored entity's serial
 * id and the order to log a statistics event and open the floor-price screen. Every widget is set
 * on each bind because the row view is recycled.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.text.TextUtils;
import android.view.View;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.api.data.CarGroupBySerialEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.selectcar.utils.SelectStatisticsUtil;
import com.solvino.qichebaojia.lib.selectcar.view.FilteredSerialView;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FilteredSeirlPresenter extends BasePresenter<FilteredSerialView, CarGroupBySerialEntity>
        implements View.OnClickListener {

    /**
     * Kept from the last bind so the click handler knows which series to open; null until bind has
     * run.
     */
    private CarGroupBySerialEntity carGroupBySerialEntity;

    /**
     * Order value passed into the statistics call on click; the adapter sets it before bind.
     */
    private int order = 0;

    public FilteredSeirlPresenter(FilteredSerialView view) {
        super(view);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void bind(final CarGroupBySerialEntity carGroupBySerialEntity) {
        this.carGroupBySerialEntity = carGroupBySerialEntity;

        // 车系logo
        ImageLoader.getInstance().displayImage(carGroupBySerialEntity.getLogo(), view.getIvLogo(), PublicConstant.displayImageOptions);
        // 车系名称
        view.getTvName().setText(carGroupBySerialEntity.getSerialName());
        // 车系价格
        String priceString = Utils.formatPrice(carGroupBySerialEntity.getMinPrice(), carGroupBySerialEntity.getMaxPrice());
        // On an empty price string the text view is cleared, so a recycled row does not keep
        // the previous series' price.
        if (!TextUtils.isEmpty(priceString)) {
            // Any '~' in the formatted range is shown as '-' instead.
            priceString = priceString.replace("~", "-");
            view.getTvPrice().setText(priceString);
        } else {
            view.getTvPrice().setText("");
        }
        // 车系车型数量
        view.getTvModelCount().setText(carGroupBySerialEntity.getCarCount() + " 款车型");

        // 询价事件
        view.getBtnQuery().setOnClickListener(this);

        // 车系标签
        if (carGroupBySerialEntity.isRecommend()) {
            // Visibility is set in both branches so a recycled row drops a badge left by an
            // earlier series.
            view.getIvRecommend().setVisibility(View.VISIBLE);
        } else {
            view.getIvRecommend().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ask-price button is acted on. The order and the fixed action text go to
        // SelectStatisticsUtil together with a label template that holds two positional
        // placeholders.
        if (view.equals(this.view.getBtnQuery())) {
            SelectStatisticsUtil.baiduStatistics(getActivity(), order, "选车-筛选结果页-%1$s-%2$s", "咨询低价");
            navigateToQueryPrice();
        }
    }

    private void navigateToQueryPrice() {
        AskAboutFloorPriceActivity.launchSerialType(getActivity(), carGroupBySerialEntity.getSerialId());
    }
}
