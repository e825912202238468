/*
 * Shows one brand's serials, grouped by factory, in a sectioned list with three tabs, plus a
 * footer of related brands and an embedded article list for the same brand. onCreateView builds
 * the view once and calls loadData, which runs the grouped-serial API through ApiExecutor. Success
 * goes to loadDataUi, which stores the response, opens the first tab that has data and fills the
 * footer. Failure goes to netErrorUi, which offers a retry. Tab clicks re-render from the stored
 * response, and a broadcast receiver and a bus subscriber both refresh the adapter's recommended
 * serials until onDestroy releases them.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.qichetoutiao.lib.news.ArticleListFragment;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedSerialListV3Api;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandSerialListEntity;
import com.solvino.qichebaojia.lib.api.data.FactoryEntity;
import com.solvino.qichebaojia.lib.api.data.FactoryWithRelateBrandEntity;
import com.solvino.qichebaojia.lib.api.data.RelateBrandsEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.chexingku.adapter.RelateBrandsAdapter;
import com.solvino.qichebaojia.lib.chexingku.adapter.RightBrandAdapter;
import com.solvino.qichebaojia.lib.chexingku.data.SerialListTabType;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.UserInfoChangeEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.FixedLengthLinearLayoutListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 厂商列表-车系列表Fragment
 */
public class BrandSerialListFragment extends TabFragment {

    /**
     * Footer container for related brands, made visible only when the response carries a non-empty
     * related-brands list.
     */
    private LinearLayout llRelateBrands;

    /**
     * Loading, network-error and no-data panels; the Utils state helpers always receive all three
     * together so that one is shown and the others hidden.
     */
    LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
    /**
     * Read from the "brand" argument in initViews; its id drives both the API request and the
     * article fragment.
     */
    BrandEntity brandEntity = null;
    /**
     * Set only by the tab click listener and passed to each new RightBrandAdapter, so it stays ZS
     * until a tab is clicked.
     */
    SerialListTabType serialListTabType = SerialListTabType.ZS;

    private TabButtonIndicator tabButtonIndicator;
    private PinnedHeaderListView lvHotCar;
    private LinearLayout footerView;
    /**
     * Replaced on every non-empty displaySerialList call and null before the first one, so the
     * refresh paths check it before use.
     */
    RightBrandAdapter adapter;

    private FixedLengthLinearLayoutListView relateBrandsListView;
    RelateBrandsAdapter relateBrandsAdapter;

    /**
     * Last response, set even when it is null; tab clicks read their lists from it and do nothing
     * while it or its tabs are null.
     */
    FactoryWithRelateBrandEntity factoryWithRelateBrandEntity;

    /**
     * Cached root view: inflation, listener setup and loading happen only when this is null, so a
     * later onCreateView returns the same view without reloading.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_brand_serial_list_fragment, container, false);
            initViews();

            // Inflated with the list as parent only for layout params, then added as a footer so
            // the related brands scroll below the serials.
            footerView = (LinearLayout) inflater.inflate(R.layout.bj__brand_serial_list_footer, lvHotCar, false);
            lvHotCar.addFooterView(footerView);
            llRelateBrands = (LinearLayout) footerView.findViewById(R.id.llRelateBrands);

            relateBrandsListView = (FixedLengthLinearLayoutListView) footerView.findViewById(R.id.fixedLengthLinearLayoutListView);
            // 点击某个品牌
            relateBrandsListView.setOnItemClickListener(new FixedLengthLinearLayoutListView.OnItemClickListener() {
                @Override
                public void onItemClick(FixedLengthLinearLayoutListView parent, View view, int position, Object data) {
                    // Skips the click when no related-brands data has been bound yet, or when the
                    // host activity is gone or finishing.
                    if (relateBrandsAdapter != null && getActivity() != null && !getActivity().isFinishing()) {
                        RelateBrandsEntity entity = relateBrandsAdapter.getItem(position);

                        Intent intent = new Intent(getActivity(), BrandSerialListActivity.class);
                        intent.putExtra("from", "maichebaodian");

                        // 将获取到的相关品牌实体类转成BrandEntity
                        BrandEntity tempBrand = new BrandEntity();
                        // Copies the related-brand fields into a BrandEntity so the new screen
                        // receives a "brand" extra of that type.
                        tempBrand.setId(entity.getBrandId());
                        tempBrand.setImgUrl(entity.getBrandLogo());
                        tempBrand.setName(entity.getBrandName());
                        tempBrand.setCountry(entity.getBrandCountry());

                        intent.putExtra("brand", tempBrand);
                        getActivity().startActivity(intent);
                    }
                }
            });

            // Shows the loading panel before the request starts; loadDataUi or netErrorUi replaces
            // it later.
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

            loadData();
        }
        return contentView;
    }

    void initViews() {
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        lvHotCar = (PinnedHeaderListView) contentView.findViewById(R.id.lvHotCar);
        llMsgLoading = (LinearLayout) contentView
                .findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView
                .findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView
                .findViewById(R.id.llMsgNoData);
        // Requires arguments holding a serializable "brand"; a null brand fails later in the
        // request and when the article fragment is created.
        brandEntity = (BrandEntity) getArguments().getSerializable("brand");

        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int index, String text) {
                // The new tab type is stored before the data check, so a click made before loading
                // finishes still sets the type for the next adapter. Indices 0, 1 and 2 match the
                // sale, stop-sale and concept order that loadDataUi uses.
                serialListTabType = SerialListTabType.parse(index);
                if (factoryWithRelateBrandEntity != null
                        && factoryWithRelateBrandEntity.getTabs() != null) {
                    switch (serialListTabType) {
                        case ZS:
                            displaySerialList(factoryWithRelateBrandEntity.getTabs()
                                    .getSale());
                            break;
                        case TS:
                            displaySerialList(factoryWithRelateBrandEntity.getTabs()
                                    .getStopSale());
                            break;
                        case GLC:
                            displaySerialList(factoryWithRelateBrandEntity.getTabs()
                                    .getConcept());
                            break;

                        default:
                            break;
                    }
                }
            }
        });
        // Pauses image loading while the list scrolls and while it flings, to keep scrolling
        // smooth.
        lvHotCar.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));

        lvHotCar.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long l) {
                // Ignores negative section or row indices, so only real serial rows fetch an item
                // and open its serial page.
                if (section >= 0 && position >= 0) {
                    StatisticsUtil.onEvent(getActivity(),"车系列表进入车系");
                    SerialEntity serialEntity = adapter.getItem(section, position);
                    SerialMainActivity.launch(getActivity(),serialEntity.getId());
                }
            }
        });

        // Reloads the recommended-serial set from preferences and redraws the current adapter when
        // the remove action is broadcast.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_SERIAL"
                        .equals(intent.getAction())) {
                    if (adapter != null) {
                        adapter.setRecommendSerials(PreferencePriceUtil
                                .getUserInfoPrefs().bjRecommendSerials().get());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_SERIAL");
        // Registered on the host activity; onDestroy unregisters it through getActivity(), so the
        // fragment must still be attached at that point.
        getActivity().registerReceiver(receiver, intentFilter);

        // Bus registration is what delivers UserInfoChangeEvent to onEventMainThread.
        BusProvider.instance.register(this);
    }

    private BroadcastReceiver receiver = null;

    /**
     * 加载数据
     */
    void loadData() {
        // The context is built with this fragment, and its callbacks below update this fragment's
        // views.
        ApiExecutor.execute(new McbdBaseApiContext<BrandSerialListFragment, FactoryWithRelateBrandEntity>(this) {

            @Override
            public FactoryWithRelateBrandEntity request() throws Exception {
                CarBasicGetGroupedSerialListV3Api carBasicGetGroupedSerialListV3Api = new CarBasicGetGroupedSerialListV3Api();
                // The brand id from the arguments selects which brand's serials come back.
                carBasicGetGroupedSerialListV3Api.setBrandId(brandEntity.getId());

                return carBasicGetGroupedSerialListV3Api.request();
            }

            @Override
            public void onApiSuccess(
                    FactoryWithRelateBrandEntity factoryWithRelateBrandEntity) {

                loadDataUi(factoryWithRelateBrandEntity);

            }

            @Override
            public void onFailLoaded(int state, String errorInfo) {
                // The base handling runs first, then the list is swapped for the error panel.
                super.onFailLoaded(state, errorInfo);

                netErrorUi();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorUi();
            }
        });
    }

    /**
     * 显示数据
     */
    void loadDataUi(FactoryWithRelateBrandEntity factoryWithRelateBrandEntity) {
        // Drops the result if the fragment has no activity or it is finishing, since the views and
        // child fragment manager would be unusable.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        this.factoryWithRelateBrandEntity = factoryWithRelateBrandEntity;

        // A missing response or missing tabs shows no-data and leaves the tab bar and footer
        // untouched.
        if (factoryWithRelateBrandEntity == null
                || factoryWithRelateBrandEntity.getTabs() == null) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            return;
        }

        tabButtonIndicator.setVisibility(View.VISIBLE);

        BrandSerialListEntity entity = factoryWithRelateBrandEntity.getTabs();
        List<FactoryEntity> entities = entity.getSale();
        List<FactoryEntity> entitie2s = entity.getStopSale();
        List<FactoryEntity> entities3 = entity.getConcept();

        // Opens the first non-empty list in sale, stop-sale, concept order. For example, with no
        // on-sale factories and three stopped ones, tab 1 is selected and the stopped list is
        // shown. If all three are empty, the no-data state is shown.
        if (CollectionUtils.isNotEmpty(entities)) {
            tabButtonIndicator.selectTabButton(0);
            displaySerialList(entities);
        } else if (CollectionUtils.isNotEmpty(entitie2s)) {
            tabButtonIndicator.selectTabButton(1);
            displaySerialList(entitie2s);
        } else if (CollectionUtils.isNotEmpty(entities3)) {
            tabButtonIndicator.selectTabButton(2);
            displaySerialList(entities3);
        } else {
            displaySerialList(null);
        }

        // 相关品牌数据
        List<RelateBrandsEntity> relatedBrands = factoryWithRelateBrandEntity.getRelateBrands();
        if(CollectionUtils.isNotEmpty(relatedBrands)){ // 如果列表不为空
            llRelateBrands.setVisibility(View.VISIBLE);

            // A fresh adapter is created on each successful load, which is the one the footer
            // click listener reads from.
            relateBrandsAdapter = new RelateBrandsAdapter(getActivity(), relatedBrands);
            relateBrandsListView.setAdapter(relateBrandsAdapter);
        }else{
            llRelateBrands.setVisibility(View.GONE);
        }

        // Nests an article list for the same brand id in the container. commitAllowingStateLoss
        // lets the commit go ahead even if the activity state was already saved.
        ArticleListFragment toutiaoFragment = ArticleListFragment.forBrand(brandEntity.getId());
        getChildFragmentManager().beginTransaction().add(R.id.toutiaoFragmentContainer, toutiaoFragment)
                .commitAllowingStateLoss();
    }

    void displaySerialList(List<FactoryEntity> entities) {
        // For a non-empty list, clears the state panels and builds an adapter with the current tab
        // type and the stored recommended serials. Null or empty detaches the list adapter and
        // shows no-data, but the adapter field keeps its previous value.
        if (CollectionUtils.isNotEmpty(entities)) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            lvHotCar.setVisibility(View.VISIBLE);
            // 显示厂商列表
            adapter = new RightBrandAdapter(getActivity(), entities,
                    serialListTabType);
            adapter.setRecommendSerials(PreferencePriceUtil
                    .getUserInfoPrefs().bjRecommendSerials().get());
            lvHotCar.setAdapter(adapter);

        } else {
            lvHotCar.setAdapter(null);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * 加载数据失败时的ui
     */
    void netErrorUi() {
        // Hides the list so the error panel shows; its retry click restores the loading panel and
        // repeats the whole request.
        lvHotCar.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.loadingState(llMsgLoading, llMsgNetError,
                                llMsgNoData);
                        loadData();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Non-null once initViews has run, which is also the only place the receiver is
        // registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        BusProvider.instance.unregister(this);
    }

    @Override
    public String getStatName() {
        // Label reported to statistics for this screen.
        return "车系列表";
    }

    /**
     * Bus callback for user-info changes; it does the same recommended-serial refresh as the
     * broadcast receiver, skipping a null event or a missing adapter.
     */
    public void onEventMainThread(UserInfoChangeEvent event) {
        if (event != null) {
            if (adapter != null) {
                adapter.setRecommendSerials(PreferencePriceUtil
                        .getUserInfoPrefs().bjRecommendSerials().get());
                adapter.notifyDataSetChanged();
            }
        }
    }

}
