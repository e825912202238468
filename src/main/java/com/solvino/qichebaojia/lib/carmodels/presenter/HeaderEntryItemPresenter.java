/*
 * Binds one entry of the car library header: its name, its icon and a click handler chosen by the
 * entry's type and id. Entries of type "native" record a statistics event and open a screen inside
 * the app. Any other type opens the entry's H5 url through UrlOpener. Only the used car entry uses
 * the price bounds given to the constructor.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.api.data.EntryEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HeaderEntryItemView;
import com.solvino.qichebaojia.lib.chexingku.CxFindNewCarActivity;
import com.solvino.qichebaojia.lib.chexingku.CxNewEnergyActivity;
import com.solvino.qichebaojia.lib.chexingku.CxkSuvActivity;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.PictureUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

/**
 * 入口项Presenter
 */

public class HeaderEntryItemPresenter extends BasePresenter<HeaderEntryItemView, EntryEntity> {

    /**
     * Kept as strings and parsed only when a used car entry is clicked. At that point both must
     * hold decimal integers, since Integer.parseInt throws on anything else, null included.
     */
    String limitPriceMin, limitPriceMax;


    public HeaderEntryItemPresenter(HeaderEntryItemView view, String limitPriceMin, String limitPriceMax) {
        super(view);
        this.limitPriceMin = limitPriceMin;
        this.limitPriceMax = limitPriceMax;
    }

    @Override
    public void bind(final EntryEntity entity) {
        view.getTvEntry().setText(entity.getName());
        PictureUtil.getInstance().loaderFromAssetsOrUrl(entity.getIcon(), view.getIcLogo());
        view.setTag(entity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A native entry whose id matches none of the four known ids does nothing on
                // click.
                if ("native".equals(entity.getType())) {
                    //判断是否是新车
                    if ("newCar".equals(entity.getId())) {// 跳转到新车筛选页
                        StatisticsUtil.onEvent(getActivity(), "首页-车型库点击新车");
                        getActivity().startActivity(new Intent(getActivity(), CxFindNewCarActivity.class));
                    } else if ("suv".equals(entity.getId())) {// SUV
                        StatisticsUtil.onEvent(getActivity(), "首页-车型库点击suv");
                        getActivity().startActivity(new Intent(getActivity(), CxkSuvActivity.class));
                    } else if ("newEnergy".equals(entity.getId())) {// 新能源
                        StatisticsUtil.onEvent(getActivity(), "首页-车型库点击新能源");
                        getActivity().startActivity(new Intent(getActivity(), CxNewEnergyActivity.class));
                    } else if ("usedCar".equals(entity.getId())) {// 二手车
                        StatisticsUtil.onEvent(getActivity(), "首页-车型库点击二手车");
                        // Passes zeros and null for the leading arguments and the parsed bounds
                        // last; e.g. "50000" and "100000" become 50000 and 100000.
                        ErshoucheUtils.openErshoucheCarList(0, 0, null, Integer.parseInt(limitPriceMin), Integer.parseInt(limitPriceMax));
                    }
                } else {
                    // Any type other than "native", including null, takes this branch.
                    UrlOpener.open(entity.getH5Url());
                }
            }
        });
    }
}
