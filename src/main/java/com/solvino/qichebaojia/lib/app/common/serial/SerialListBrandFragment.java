/*
 * Shows one tab of the brand page as a pinned-header list: the brand's serials on sale, not on
 * sale, or imported in parallel. newInstance stores the tab type and the brand in the arguments.
 * initVariables reads them back, and initData asks the presenter for the serial list and ads.
 * getSerialListSuccess picks the show, hide or parallel list from the response according to the
 * type and hands it to SerialListBrandAdapter. Row clicks branch on the same three entity kinds
 * the adapter draws.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import cn.callalin.android.core.activity.UrlOpener;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import com.solvino.qichebaojia.lib.app.common.brand.BrandIntroductionHeaderView;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListBrandPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListBrandView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListBrandRsp;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 品牌主页 在售/未售/平行进口
 */
public class SerialListBrandFragment extends BaseFragment implements ISerialListBrandView {
    /**
     * Argument keys written by newInstance and read back in initVariables.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_BRAND = "extra_brand";

    private SerialListBrandPresenter presenter;

    private PinnedHeaderListView listView;
    private SerialListBrandAdapter adapter;
    private BrandEntity brandEntity;
    /**
     * Brand introduction header. It is added above the list only on non-parallel tabs whose brand
     * has an article id above zero.
     */
    private BrandIntroductionHeaderView header;

    private
    @EnterType
    int currentType = EnterType.TYPE_ON_SALE;
    /**
     * Groups shown by this tab, replaced by the list taken from each successful response.
     */
    private List<SerialGroupEntity> dataSaleList = new ArrayList<>();

    public static SerialListBrandFragment newInstance(@EnterType int type, BrandEntity brandEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putSerializable(EXTRA_BRAND, brandEntity);
        SerialListBrandFragment serialListBrandFragment = new SerialListBrandFragment();
        serialListBrandFragment.setArguments(bundle);
        // The title is set from the type at creation, so the tab label and getStatName give the
        // same text.
        serialListBrandFragment.setTitle(serialListBrandFragment.getTitleName(type));
        return serialListBrandFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__serial_list_brand_fragment, container, false);
        listView = (PinnedHeaderListView) view.findViewById(R.id.lv_serial_list);
        // header
        header = new BrandIntroductionHeaderView(getContext());
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a brand is known do nothing. Otherwise the click is logged with
                // the statistics properties and the brand introduction opens.
                if (brandEntity != null) {
                    // 统计
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                            "点击品牌介绍",
                            getStatisticsKeyProperties());

                    NewsDetailsActivity.open(brandEntity.getArticleId(), "品牌故事");
                }
            }
        });

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int id, long thisRowId) {
                // Any exception while resolving or handling the row, such as an out-of-range index
                // from getItem, is logged and swallowed, so a click cannot crash the page.
                try {
                    SerialEntity entity = adapter.getItem(section, position);
                    if (entity != null) {
                        // Ad rows only report the click to their ad handler; this listener opens
                        // no page for them.
                        if (entity.getExtraObject() instanceof AdItemHandler) {
                            ((AdItemHandler) entity.getExtraObject()).fireClickStatistic();
                        } else if (entity.getExtraObject() instanceof ParallelImportSerialEntity) {
                            /**
                             * 点击进入平行进口车系
                             */
                            ParallelImportSerialEntity parallelImportserialEntity = (ParallelImportSerialEntity) entity.getExtraObject();
                            // The route carries the parallel serial's id, and its title is the
                            // serial's name followed by 平行进口.
                            UrlOpener.open("http://routes.example/series/cartype/filter?series_id=" + parallelImportserialEntity.id + "&title=" + Uri.encode(parallelImportserialEntity.name + "平行进口"));
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击平行进口车系", getStatisticsKeyProperties());
                        } else {
                            // 统计
                            UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProviderA) getActivity(), entity.getId());
                            // Plain serials open the serial detail page with request code 0.
                            SerialMainActivity.launch(getActivity(), (int) entity.getId());
                        }
                    }
                } catch (Exception e) {
                    Logger.error("Exception", e);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, int id, long thisRowId) {

            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int section, long thisRowId) {

            }
        });
        // Fills the header from brandEntity as it stands when the views are built.
        header.updateData(brandEntity);

        // adapter
        adapter = new SerialListBrandAdapter(getContext());
        presenter = new SerialListBrandPresenter(this);
        listView.setAdapter(adapter);
        listView.setTranslateStickyHeader(false);
        return view;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Falls back to the on-sale type when the bundle holds no type.
        this.currentType = savedInstanceState.getInt(EXTRA_TYPE, EnterType.TYPE_ON_SALE);
        brandEntity = (BrandEntity) savedInstanceState.getSerializable(EXTRA_BRAND);
    }

    @Override
    protected void initData() {
        final long brandId = brandEntity.getId();
        // Here the list is requested before the ads; the list result arrives through
        // getSerialListSuccess.
        presenter.getSerialList(String.valueOf(brandId));
        presenter.getSerialListAd(brandId);
    }

    @Override
    public String getStatName() {
        // fragment的统计名称
        return getTitleName(currentType);
    }

    public String getTitleName(int type) {
        // 标签标题
        return type == EnterType.TYPE_PARALLEL ? "平行进口"
                : type == EnterType.TYPE_ON_SALE ? "在售"
                : "未售/停售";
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public void getSerialListSuccess(GetSerialListBrandRsp rsp, boolean isCache) {
        if (rsp == null) {
            showEmpty();
        } else {
            // If the type matches none of the three constants, the cleared list stays in place and
            // the empty state is shown.
            dataSaleList.clear();
            if (currentType == EnterType.TYPE_ON_SALE) {
                dataSaleList = rsp.getShowList();
            } else if (currentType == EnterType.TYPE_OFF_SALE) {
                dataSaleList = rsp.getHideList();
            } else if (currentType == EnterType.TYPE_PARALLEL) {
                dataSaleList = rsp.getParallelList();
            }
            if (CollectionUtils.isEmpty(dataSaleList)) {
                showEmpty();
            } else {
                //平行进口不显示header
                if (currentType != EnterType.TYPE_PARALLEL && brandEntity.getArticleId() > 0) {
                    listView.removeHeaderView(header);
                    listView.addHeaderView(header);
                } else {
                    // When there is no header, pinning of section headers is turned off.
                    listView.setPinHeaders(false);
                }
                adapter.setData(dataSaleList);
                adapter.notifyDataSetChanged();
                showContent();
            }
        }
    }

    @Override
    public void getSerialListError() {
        showError();
    }

    @Override
    public void getSerialListNetError() {
        showNetError();
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        PropertiesBuilder builder = new PropertiesBuilder();
        if (brandEntity != null) {
            // brandId is added through putIfGtZero; with no brand, nothing is added.
            builder.putIfGtZero("brandId", brandEntity.getId());
        }
        return builder.buildProperties();
    }

    /**
     * Source retention means the annotation only guides compile-time checks on the int type values
     * and does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterType {
        int TYPE_PARALLEL = 0;
        int TYPE_ON_SALE = 1;
        int TYPE_OFF_SALE = 2;
    }
}
