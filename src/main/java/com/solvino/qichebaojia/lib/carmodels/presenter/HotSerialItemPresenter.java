/*
 * Binds one hot-series item: it writes the entity's name and a price range formatted by
 * Utils.formatPrice into the view's text fields, and loads the logo with PictureUtil from an
 * assets path or a URL. It then sets a click handler that logs a statistics event and opens
 * SerialMainActivity for the entity's id. The view's children must already be found, so bind needs
 * a HotSerialItemView that has finished inflating.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.api.data.HotSerialEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HotSerialItemView;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 热门车系
 */
public class HotSerialItemPresenter extends BasePresenter<HotSerialItemView, HotSerialEntity> {
    public HotSerialItemPresenter(HotSerialItemView view) {
        super(view);
    }

    @Override
    public void bind(final HotSerialEntity entity) {
        view.getName().setText(entity.getName());
        PictureUtil.getInstance().loaderFromAssetsOrUrl(entity.getImgUrl(), view.getIcLogo());
        view.getPrice().setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice(), false, "-", "暂无报价", true));
        // The entity is final, so the listener keeps this item's entity, and setOnClickListener
        // replaces any earlier listener; a reused view therefore opens the series it was last
        // bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "首页-车型库点击热门车");
                SerialMainActivity.launch(getActivity(), entity.getId());
            }
        });
    }
}
