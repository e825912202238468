/*
 * Fills one competitor row: bind copies a CompeteSerial's logo, factory name, series name and
 * price range into the SerialCompetitorItemView, and makes a tap on the row open that series' main
 * screen.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PriceUtils;

public class SerialCompetitorItemPresenter extends BasePresenter<SerialCompetitorItemView, CompeteSerial> {

    public SerialCompetitorItemPresenter(SerialCompetitorItemView view) {
        super(view);
    }

    @Override
    public void bind(final CompeteSerial serial) {
        ImageUtils.getImageLoader().displayImage(serial.getLogoUrl(), view.getLogo(), PublicConstant.displayImageOptions);
        view.getFactory().setText(serial.getFactoryName());
        view.getSerialName().setText(serial.getSerialName());

        // A missing price counts as 0.0; the value passes through float before widening to double.
        double minPrice = serial.getMinPrice() != null ? serial.getMinPrice().floatValue() : 0.0;
        double maxPrice = serial.getMaxPrice() != null ? serial.getMaxPrice().floatValue() : 0.0;
        // Prices are divided by 10000 so the range reads in units of 万, for example 125000 becomes
        // 12.5.
        String price = PriceUtils.formatRange(minPrice / 10000.0, maxPrice / 10000.0);
        // An empty formatted range shows the no-quote text instead of a number.
        price = StringUtils.isEmpty(price) ? "暂无报价" : price + "万";
        view.getPrice().setText(price);

        // A new listener is set on every bind, so a recycled row always opens the series it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialMainActivity.launch(view.getContext(), serial.getSerialId());
            }
        });
    }
}
