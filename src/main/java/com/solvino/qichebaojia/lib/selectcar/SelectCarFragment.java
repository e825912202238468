/*
 * Builds the car-selection home page: it finds the search icon, opens the search screen with a
 * statistics event when the icon is tapped, and hands a list of four child pages to a
 * SelectCarPresenter built on the content view. The presenter is created in initPresenters and
 * used in onInitData, so that method depends on initPresenters having run first.
 */
package com.solvino.qichebaojia.lib.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexFragment;
import com.solvino.qichebaojia.lib.chexingku.label.LabelFilterFragment;
import com.solvino.qichebaojia.lib.other.search.SearchActivity;
import com.solvino.qichebaojia.lib.selectcar.presenter.SelectCarPresenter;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.xuanche.DuiHaoXuanCheFragment;
import com.solvino.qichebaojia.lib.xuanche.GaoJiShaiXuanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选车首页页面。
 *
 */
public class SelectCarFragment extends McbdBaseFragment {

    /**
     * Found in initViews and given its click handler in initListeners, so initViews must run
     * before initListeners.
     */
    private View searchView;

    private SelectCarPresenter selectCarPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_selectcar;
    }

    @Override
    public void initViews() {
        searchView = findCastedViewById(R.id.search_image_view);
    }

    @Override
    public void initPresenters() {
        // 初始化SelectCar的Presenter
        selectCarPresenter = new SelectCarPresenter(getContentView());
    }

    @Override
    public void initListeners() {
        // 搜索图标点击事件
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the search activity is started, so every tap is
                // counted.
                StatisticsUtil.onEvent(getActivity(), "选车-搜索-点击");
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /**
     * Child pages passed to the presenter in the order they are added: advanced filter, brand,
     * 对号选车, label filter.
     */
    private List<CallalinFragment> fragments;

    @Override
    public void onInitData() {
        fragments = new ArrayList<>();
        // 高级筛选
        GaoJiShaiXuanFragment gaoJiShaiXuanFragment = new GaoJiShaiXuanFragment();
        fragments.add(gaoJiShaiXuanFragment);

        // 品牌选车
        BrandIndexFragment brandIndexFragment = new BrandIndexFragment();
        Bundle brandBundle = new Bundle();
        // The brand page gets showHeader set to false through its arguments, which are set before
        // the page goes into the list.
        brandBundle.putBoolean("showHeader", false);
        brandIndexFragment.setArguments(brandBundle);
        fragments.add(brandIndexFragment);

        // 对号选车
        DuiHaoXuanCheFragment duiHaoXuanCheFragment = new DuiHaoXuanCheFragment();
        fragments.add(duiHaoXuanCheFragment);

        LabelFilterFragment labelFilterFragment = new LabelFilterFragment();
        fragments.add(labelFilterFragment);


        // The list is complete before it is bound; if selectCarPresenter were not yet created this
        // call would throw a NullPointerException.
        selectCarPresenter.bind(fragments);
    }

}
