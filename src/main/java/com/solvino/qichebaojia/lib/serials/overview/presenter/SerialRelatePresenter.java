/*
 * Binds one related-series item. It loads the logo through Universal Image Loader's singleton with
 * the shared display options, and it sets the name and a price range built by Utils.formatPrice.
 * It also wires two clicks: the query button logs a statistics event and opens
 * AskAboutFloorPriceActivity for the series, and the row opens SerialMainActivity. A null item
 * leaves every view and listener as an earlier bind left them.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.text.TextUtils;
import android.view.View;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.api.data.RelateSerials;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialRelateView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 车系综述页-相关车系
 *
 */
public class SerialRelatePresenter extends BasePresenter<SerialRelateView, RelateSerials> {
    public SerialRelatePresenter(SerialRelateView view) {
        super(view);
    }

    @Override
    public void bind(final RelateSerials relateSerials) {
        if (relateSerials != null) {
            ImageLoader.getInstance().displayImage(relateSerials.getSerialLogo(), view.getIvCarLogo(), PublicConstant.displayImageOptions);
            view.getTvCarName().setText(relateSerials.getSerialName());
            // A range like "10~20" is shown as "10-20". When the formatted price is empty, the
            // price text is cleared.
            String price = Utils.formatPrice((float) relateSerials.getMinPrice(), (float) relateSerials.getMaxPrice(), false, null, null, false);
            if (!TextUtils.isEmpty(price)) {
                price = price.replace("~", "-");
                view.getTvCarPrice().setText(price);
            } else {
                // Explicit clearing keeps a view bound a second time from showing the previous
                // item's price.
                view.getTvCarPrice().setText("");
            }
            view.getBtnQuery().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(getActivity(), "车系综述-相关车系点击询底价");
                    // The floor-price request is opened in series mode, keyed only by the series
                    // id.
                    AskAboutFloorPriceActivity.launchSerialType(getActivity(), relateSerials.getSerialId());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerialMainActivity.launch(getActivity(), relateSerials.getSerialId()); //车系Id
                }
            });
        }
    }
}
