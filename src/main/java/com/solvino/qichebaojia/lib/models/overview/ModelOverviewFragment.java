/*
 * Shows one car model's overview in a pinned-header list: a header with cover, summary, score and
 * dealer-sort tabs, followed by dealer prices or second-hand cars, competing series and related
 * news. A full load, started by onInitData or by pulling to refresh, fetches a ModelOverviewModel
 * through ModelOverviewService and hands it to bindData, which stores it, feeds the presenters and
 * fills the section adapters behind the single ModelOverviewAdapter. Dealer pages, sort-tab
 * changes and news pages are later partial loads that read the stored model for the dealer cursor
 * and series id, so they rely on bindData having run first. Changes reported by the area or
 * favorites singletons trigger a full reload through the Observer callback.
 */
package com.solvino.qichebaojia.lib.models.overview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PriceGetLocalAndNearPriceNewApi;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.LoadViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.PtrFrameLayoutCallback;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.models.event.ModelInfoLoadedEvent;
import com.solvino.qichebaojia.lib.models.overview.adapter.DealerPriceAdapter;
import com.solvino.qichebaojia.lib.models.overview.adapter.ModelNewsAdapter;
import com.solvino.qichebaojia.lib.models.overview.adapter.ModelOverviewAdapter;
import com.solvino.qichebaojia.lib.models.overview.adapter.SecondHandCarsAdapter;
import com.solvino.qichebaojia.lib.models.overview.model.DealerPrice;
import com.solvino.qichebaojia.lib.models.overview.model.ModelOverviewModel;
import com.solvino.qichebaojia.lib.models.overview.presenter.DealerTabPresenter;
import com.solvino.qichebaojia.lib.models.overview.presenter.ModelCoverPresenter;
import com.solvino.qichebaojia.lib.models.overview.presenter.ModelScorePresenter;
import com.solvino.qichebaojia.lib.models.overview.presenter.ModelSummaryPresenter;
import com.solvino.qichebaojia.lib.models.overview.view.ModelCoverView;
import com.solvino.qichebaojia.lib.models.overview.view.ModelScoreView;
import com.solvino.qichebaojia.lib.models.overview.view.ModelSummaryView;
import com.solvino.qichebaojia.lib.serials.data.FavoriteDataContext;
import com.solvino.qichebaojia.lib.serials.overview.SerialOverviewService;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialCompetitorsAdapter;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.presenter.PkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 车型综述界面
 */
public class ModelOverviewFragment extends McbdBaseFragment implements LoadViewCallback.LoadViewSource, Observer {
    /**
     * Page size for news loads; LoadMoreNewsCallback compares each returned page against it to
     * decide whether another page can follow.
     */
    private static final int NEWS_PAGE_SIZE = 10;
    /**
     * Dealer page size used by full overview loads as well as by dealer refresh and load-more
     * requests.
     */
    private static final int DEALER_PAGE_SIZE = 20;
    /**
     * Request code passed when city selection is opened from the location menu item.
     */
    public static final int REQUEST_LOC_CODE = 2;
    /**
     * Bundle keys written by newInstance and read back in initExtras; the two methods must use the
     * same keys.
     */
    private static final String ARG_MODEL_ID = "modelId";
    private static String argSerialId = "serial_id";
    private SerialCompetitorsAdapter competitorSerialsAdapter;
    private ArticleListAdapter newsAdapter;
    private DealerPriceAdapter dealerPriceAdapter;
    private SecondHandCarsAdapter secondHandCarsAdapter;
    private ModelCoverPresenter modelCoverPresenter;
    private ModelSummaryPresenter modelSummaryPresenter;
    private ModelScorePresenter modelScorePresenter;
    private ModelCoverView modelCoverView;
    private ModelSummaryView modelSummaryView;
    private ModelScoreView modelScoreView;
    private ModelOverviewModel modelOverviewModel;
    private PtrClassicFrameLayout pullToRefresh;
    private TabLayout dealerPriceTab;
    private DealerTabPresenter dealerTabPresenter;
    /**
     * Number of news pages shown so far: bindData sets it to 1 when news arrive and each
     * successful load-more adds one, so onLoadMoreNews always asks for the page after it.
     */
    private int currentNewsPage;
    private int modelId;
    private int serialId;
    private LoadMoreView loadMoreView;
    private ModelOverviewAdapter modelOverviewAdapter; // aggregate adapter

    PinnedHeaderListView pinnedListView; // 适配器是modelOverviewAdapter

    private PkAndGoTopView pkAndGoTopView;
    PkAndGoTopPresenter pkAndGoTopPresenter;

    /**
     * Kept as a field so bindData can hand the same listener to LoadMoreSupport.enableLoadMore
     * together with the load-more view.
     */
    private AbsListView.OnScrollListener pkAndGoTopListener;

    /**
     * Packs both ids into the arguments bundle under the keys that initExtras reads.
     */
    public static ModelOverviewFragment newInstance(int modelId, int serialId) {
        ModelOverviewFragment fragment = new ModelOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODEL_ID, modelId);
        args.putInt(argSerialId, serialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // Without a bundle both ids keep their default value of 0.
        if (bundle != null) {
            modelId = bundle.getInt(ARG_MODEL_ID);
            serialId = bundle.getInt(argSerialId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the location item is created in onCreateOptionsMenu and its title set in
        // onPrepareOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.mcbd__menu_location, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The title shows the current area name; notifyAreaChanged calls invalidateOptionsMenu, so
        // this runs again after the area changes.
        menu.findItem(R.id.menu_location).setTitle(AreaContext.getInstance().getCurrAreaName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_location) {
            // Opens city selection from the current activity with REQUEST_LOC_CODE; this item is
            // consumed here and never passed to super.
            AreaContext.startSelectCityActivityForResult(CallalinConfig.getCurrentActivity(), REQUEST_LOC_CODE);
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__model_overview_fragment;
    }

    @Override
    public void initViews() {
        pullToRefresh = findCastedViewById(R.id.pull_to_refresh);
        pinnedListView = findCastedViewById(R.id.pinned_list_view);
        // The header is inflated against the list for its layout params but not attached, then
        // added as a list header, so it occupies list position 0, which the go-top scroll listener
        // relies on.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mcbd__model_overview_header, pinnedListView, false);
        pinnedListView.addHeaderView(headerView);
        pkAndGoTopView = findCastedViewById(R.id.pk_and_go_top);
        loadMoreView = new LoadMoreView(pinnedListView.getContext());
        modelCoverView = (ModelCoverView) headerView.findViewById(R.id.cover_view);
        modelSummaryView = (ModelSummaryView) headerView.findViewById(R.id.summary_view);
        modelScoreView = (ModelScoreView) headerView.findViewById(R.id.score_view);
        dealerPriceTab = (TabLayout) headerView.findViewById(R.id.dealer_price_tab);
        // serialId must already be restored from the arguments when this runs, otherwise the
        // competitor and dealer adapters receive 0.
        competitorSerialsAdapter = new SerialCompetitorsAdapter("车型页");
        competitorSerialsAdapter.setSerialId(serialId);
        secondHandCarsAdapter = new SecondHandCarsAdapter(new cn.callalin.rendavik.android.adapter.CarListAdapter(getActivity(), new ArrayList<>()));
        newsAdapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), true, null);
        dealerPriceAdapter = new DealerPriceAdapter();
        dealerPriceAdapter.setSerialId(serialId);
        ModelNewsAdapter modelNewsAdapter = new ModelNewsAdapter(newsAdapter);
        modelNewsAdapter.setSerialOrModelId(modelId);
        // The four section adapters are combined here; later updates change their data and then
        // notify this combined adapter.
        modelOverviewAdapter = new ModelOverviewAdapter(dealerPriceAdapter, secondHandCarsAdapter, competitorSerialsAdapter, modelNewsAdapter);

        pinnedListView.setAdapter(modelOverviewAdapter);
    }

    /**
     * 根据tab位置获取排序方式
     */
    private static PriceGetLocalAndNearPriceNewApi.SortType getSortTypeByTabPosition(int selectedTabPosition) {
        PriceGetLocalAndNearPriceNewApi.SortType sortType;
        // Tab 0 sorts by most sales, tab 1 by cheapest, and any other position, including -1 when
        // no tab is selected, falls back to nearest.
        switch (selectedTabPosition) {
            case 0:
                sortType = PriceGetLocalAndNearPriceNewApi.SortType.MOST_SALES;
                break;
            case 1:
                sortType = PriceGetLocalAndNearPriceNewApi.SortType.CHEAPEST;
                break;
            default:
                sortType = PriceGetLocalAndNearPriceNewApi.SortType.NEAREST;
                break;
        }
        return sortType;
    }

    @Override
    public void initPresenters() {

        // Each presenter wraps a view found in initViews, so initViews must run before this.
        modelCoverPresenter = new ModelCoverPresenter(modelCoverView);
        modelSummaryPresenter = new ModelSummaryPresenter(modelSummaryView);
        modelScorePresenter = new ModelScorePresenter(modelScoreView);
        dealerTabPresenter = new DealerTabPresenter(dealerPriceTab);
        pkAndGoTopPresenter = new PkAndGoTopPresenter(pkAndGoTopView);
    }

    @Override
    public void initListeners() {
        // Retry from the full-screen load view repeats the whole initial load.
        getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onInitData();
            }
        });
        // The dealer section asks for a fresh reload or for the next page through this listener.
        dealerPriceAdapter.setLoadListener(new DealerPriceAdapter.LoadListener() {
            @Override
            public void onRefresh() {
                onRefreshDealers();
            }

            @Override
            public void onLoadMore() {
                onLoadMoreDealers();
            }
        });
        // Switching sort tab reloads dealers from the first page with the new sort; bindData lifts
        // this listener off while it rebuilds the tabs.
        dealerTabPresenter.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onRefreshDealers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshData();
            }
        });
        // Horizontal drags do not start a pull-to-refresh.
        pullToRefresh.disableWhenHorizontalMove(true);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreNews();
            }
        });
        pkAndGoTopView.getGoTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Platforms below Honeycomb jump straight to the top; newer ones scroll there
                // smoothly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    pinnedListView.setSelection(0);
                } else {
                    pinnedListView.smoothScrollToPosition(0);
                }
            }
        });
        pkAndGoTopListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (pkAndGoTopView != null) {
                    // Position 0 is the header added in initViews, so the button appears only once
                    // the header has left the top of the list.
                    if (firstVisibleItem < 1) {
                        pkAndGoTopView.getGoTop().setVisibility(View.GONE);
                    } else {
                        pkAndGoTopView.getGoTop().setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        pinnedListView.setOnScrollListener(pkAndGoTopListener);

        // Both singletons call update on change; the fragment stays registered until onDestroy
        // removes it.
        AreaContext.getInstance().addObserver(this);
        FavoriteDataContext.getInstance().addObserver(this);
    }

    @Override
    public void onInitData() {
        // 注册observer
        pkAndGoTopPresenter.addObserver();

        // The full load reports progress and errors through the load view this fragment supplies
        // as LoadViewSource; on success the callback passes the model to bindData.
        new ModelOverviewService().loadOverviewModel(serialId, modelId, NEWS_PAGE_SIZE, DEALER_PAGE_SIZE, new OverviewLoadViewCallback(this, this));
    }

    final void onRefreshData() {
        // Same request as onInitData, but the pull-to-refresh frame tracks progress instead of the
        // load view.
        new ModelOverviewService().loadOverviewModel(serialId, modelId, NEWS_PAGE_SIZE, DEALER_PAGE_SIZE, new OverviewPullToRefreshCallback(this, pullToRefresh));
    }

    final void onRefreshDealers() {
        // A null cursor is passed, and LoadDealerPriceCallback clears the current dealer rows when
        // the request starts.
        new ModelOverviewService().loadDealers(modelId, serialId, null, getSortTypeByTabPosition(dealerPriceTab.getSelectedTabPosition()),
                DEALER_PAGE_SIZE, new LoadDealerPriceCallback(this));
    }

    final void onLoadMoreDealers() {
        // Continues from the cursor of the last stored dealer response; with no stored dealer info
        // it sends the same null cursor as onRefreshDealers while keeping the rows already shown.
        String cursor = modelOverviewModel.getDealerPriceInfo() != null ? modelOverviewModel.getDealerPriceInfo().getCursor() : null;
        new ModelOverviewService().loadDealers(modelId, serialId, cursor, getSortTypeByTabPosition(dealerPriceTab.getSelectedTabPosition()),
                DEALER_PAGE_SIZE, new LoadMoreDealerPriceCallback(this));
    }

    final void onLoadMoreNews() {
        // Example: after bindData sets currentNewsPage to 1 this requests page 2 and logs an event
        // naming page 2; from page 4 onward a single shared event is logged.
        int targetPage = currentNewsPage + 1;
        if (targetPage <= 3) {
            StatisticsUtil.onEvent(getActivity(), "车型页相关阅读加载第" + targetPage + "页");
        } else {
            StatisticsUtil.onEvent(getActivity(), "车型页相关阅读加载3页以上");
        }
        // News are fetched by the series id from the loaded model, not by modelId; currentNewsPage
        // only advances in LoadMoreNewsCallback on success, so a failed page is requested again
        // next time.
        new SerialOverviewService().loadSerialNews(modelOverviewModel.getModelBasicInfo().getSerialId(), targetPage, NEWS_PAGE_SIZE, new LoadMoreNewsCallback(this, loadMoreView));

    }

    /**
     * The empty onStart keeps the rows already shown, so the inherited onSuccess appends the next
     * page instead of a refresh clearing the list and showing loading.
     */
    private static class LoadMoreDealerPriceCallback extends LoadDealerPriceCallback {
        public LoadMoreDealerPriceCallback(ModelOverviewFragment activity) {
            super(activity);
        }

        @Override
        public void onStart() throws WeakRefLostException {
        }
    }

    /**
     * Handles a fresh dealer load: on start it clears rows and shows loading; on success it stores
     * the response in the model, appends its list and hasMore flag; on failure it records the
     * error state and exception. The fragment is reached through get().
     */
    private static class LoadDealerPriceCallback extends FragmentRefCallBack<ModelOverviewFragment, FetchMoreResponse<DealerPrice>> {
        public LoadDealerPriceCallback(ModelOverviewFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() throws WeakRefLostException {
            super.onStart();
            ModelOverviewFragment fragment = get();
            fragment.dealerPriceAdapter.clear();
            fragment.dealerPriceAdapter.setLoadStatus(LoadView.Status.ON_LOADING);
            fragment.dealerPriceAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(FetchMoreResponse<DealerPrice> dealerPriceInfo) {
            super.onSuccess(dealerPriceInfo);
            ModelOverviewFragment fragment = get();
            // The stored response supplies the cursor for the next onLoadMoreDealers call.
            fragment.modelOverviewModel.setDealerPriceInfo(dealerPriceInfo);
            fragment.dealerPriceAdapter.addDealerList(dealerPriceInfo.getList());
            fragment.dealerPriceAdapter.setLoadStatus(LoadView.Status.HAS_DATA);
            fragment.dealerPriceAdapter.setHasMore(dealerPriceInfo.isHasMore());
            fragment.dealerPriceAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            super.onFailure(exception);
            ModelOverviewFragment fragment = get();
            fragment.dealerPriceAdapter.setLoadStatus(LoadView.Status.ERROR);
            fragment.dealerPriceAdapter.setFailureException(exception);
            fragment.dealerPriceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定数据模型
     */
    private void bindData(ModelOverviewModel modelOverviewModel) {

        // Every full load passes through here, so each section is reset rather than appended to.
        this.modelOverviewModel = modelOverviewModel;

        modelCoverPresenter.bind(modelOverviewModel.getModelBasicInfo());
        modelSummaryPresenter.bind(modelOverviewModel.getModelBasicInfo());
        modelScorePresenter.bind(modelOverviewModel.getModelBasicInfo());
        pkAndGoTopPresenter.bind(new PkModel(modelOverviewModel.getPkCount(), false, true, modelOverviewModel.getModelBasicInfo().getSerialId(), modelOverviewModel.getModelBasicInfo().getModelId(), modelOverviewModel.getModelBasicInfo().getSerialName()));

        // The listener is lifted off while the three sort tabs are rebuilt, so that bind cannot
        // trigger onRefreshDealers, and is then restored.
        TabLayout.OnTabSelectedListener onTabSelectedListener = dealerTabPresenter.getOnTabSelectedListener();
        dealerTabPresenter.setOnTabSelectedListener(null);
        dealerTabPresenter.bind(Arrays.asList("询价最多", "优惠最大", "离我最近"));
        dealerTabPresenter.setOnTabSelectedListener(onTabSelectedListener);

        // The dealer list starts empty and is refilled below only when the model is on sale and
        // has dealer prices.
        dealerPriceAdapter.clear();
        dealerPriceAdapter.setLoadStatus(LoadView.Status.HAS_DATA);
        // 停售
        boolean stopSale = modelOverviewModel.getModelBasicInfo().getDisplayStatus() == ModelDisplayStatus.STOP_SALE;
        // 无经销商信息
        boolean withoutDealerPriceInfo = modelOverviewModel.getDealerPriceInfo() == null
                || CollectionUtils.isEmpty(modelOverviewModel.getDealerPriceInfo().getList());
        View thickDividerUnderScoreView = findCastedViewById(R.id.thick_divider_under_score_view);
        View dealerTabContainer = findCastedViewById(R.id.dealer_tab_container);
        View stopSaleHintView = findCastedViewById(R.id.stop_sale_hint_view);
        // 设置可见性
        thickDividerUnderScoreView.setVisibility(stopSale ? View.GONE : View.VISIBLE);
        // Example: a model on sale with an empty dealer list keeps the divider, hides the tabs and
        // hint, and takes the second-hand branch below; a stopped model hides divider and tabs and
        // shows the hint.
        dealerTabContainer.setVisibility((!stopSale && !withoutDealerPriceInfo) ? View.VISIBLE : View.GONE);
        stopSaleHintView.setVisibility(stopSale ? View.VISIBLE : View.GONE);
        // 设置数据
        if (!withoutDealerPriceInfo && !stopSale) {
            dealerPriceAdapter.addDealerList(modelOverviewModel.getDealerPriceInfo().getList());
            dealerPriceAdapter.setHasMore(modelOverviewModel.getDealerPriceInfo().isHasMore());
            dealerPriceAdapter.setSerialName(modelOverviewModel.getModelBasicInfo().getSerialName());
            dealerPriceAdapter.setModelName(modelOverviewModel.getModelBasicInfo().getModelName());
        } else {
            // When dealer prices are not shown the second-hand list is cleared and refilled, so
            // cars from an earlier load do not remain.
            secondHandCarsAdapter.getAdapter().getData().clear();
            secondHandCarsAdapter.setModelBasicInfo(modelOverviewModel.getModelBasicInfo());
            if (CollectionUtils.isNotEmpty(modelOverviewModel.getSecondHandCars())) {
                secondHandCarsAdapter.getAdapter().getData().addAll(modelOverviewModel.getSecondHandCars());
            }
        }
        competitorSerialsAdapter.setCompetitiveSerials(modelOverviewModel.getCompetitiveSerials());
        newsAdapter.getData().clear();
        // With a null news list the data is still cleared but currentNewsPage keeps its earlier
        // value.
        if (modelOverviewModel.getNews() != null) {
            currentNewsPage = 1;
            newsAdapter.getData().addAll(modelOverviewModel.getNews());
            if (modelOverviewModel.getNews().size() > 0) {
                // Load-more is turned on only when the first page held at least one article.
                LoadMoreSupport.enableLoadMore(pinnedListView, loadMoreView, pkAndGoTopListener);
            }
        }

        // A single notify on the combined adapter redraws all sections after their data changed.
        modelOverviewAdapter.notifyDataSetChanged();

        // The screen title is the series name and the model name joined by a space.
        getActivity().setTitle(String.format("%s %s", modelOverviewModel.getModelBasicInfo().getSerialName(), modelOverviewModel.getModelBasicInfo().getModelName()));
        // 广播车型详情加载完毕
        EventUtils.send(getActivity(), new ModelInfoLoadedEvent(modelOverviewModel.getModelBasicInfo()));
        // 记录历史
        new ModelOverviewService().saveHistory(modelOverviewModel.getModelBasicInfo(), null);
    }

    @Override
    public LoadView getLoadView() {
        // Assumes getContentView returns a LoadView; any other view makes this cast throw
        // ClassCastException.
        return (LoadView) getContentView();
    }

    /**
     * 处理观察者模式
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications from both the area and favorites contexts land here, and either one leads
        // to the full reload in notifyAreaChanged; the data argument is ignored.
        notifyAreaChanged();
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> subscriptList) {
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
    }

    @Override
    public String getStatName() {
        return "车型综述";
    }

    /**
     * 更新位置
     */
    private void notifyAreaChanged() {
        // Skipped when the fragment has no activity or the activity is finishing, so no reload
        // starts for a closing screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Refreshes the location title first, then reloads the overview for the new area.
            getActivity().invalidateOptionsMenu();
            onInitData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pkAndGoTopPresenter != null) {
            pkAndGoTopPresenter.unbind();      // 将注册的observer反注册
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initListeners, so the singletons stop calling update on
        // this fragment.
        AreaContext.getInstance().deleteObserver(this);
        FavoriteDataContext.getInstance().deleteObserver(this);
    }

    /**
     * Appends further news pages below the list, with the load-more view showing the request
     * state.
     */
    private static class LoadMoreNewsCallback extends LoadMoreViewCallback<ModelOverviewFragment, List<ArticleListEntity>> {
        public LoadMoreNewsCallback(ModelOverviewFragment modelOverviewFragment, LoadMoreView loadMoreView) {
            super(modelOverviewFragment, loadMoreView);
        }

        @Override
        public void onSuccess(List<ArticleListEntity> moreDataList) {
            super.onSuccess(moreDataList);
            ModelOverviewFragment fragment = get();
            if (moreDataList != null) {
                // A null result leaves both the article list and the page count unchanged.
                fragment.newsAdapter.getData().addAll(moreDataList);
                fragment.modelOverviewAdapter.notifyDataSetChanged();
                fragment.currentNewsPage++;
            }
        }

        @Override
        protected boolean hasMore(List<ArticleListEntity> moreDataList) {
            // Example: 10 articles means another page may exist; 7 articles or a null list counts
            // as the end.
            return (moreDataList != null ? moreDataList.size() : 0) == NEWS_PAGE_SIZE;
        }
    }

    /**
     * @see com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.PtrFrameLayoutCallback
     */
    private static class OverviewPullToRefreshCallback extends PtrFrameLayoutCallback<ModelOverviewFragment, ModelOverviewModel> {
        /**
         * Pull-to-refresh result is bound the same way as the first load.
         */
        public OverviewPullToRefreshCallback(ModelOverviewFragment modelOverviewActivity, PtrFrameLayout view) {
            super(modelOverviewActivity, view);
        }

        /**
         * The refreshed model replaces the stored one inside bindData, so later dealer and news
         * loads use its cursor and series id.
         */
        @Override
        public void onSuccess(ModelOverviewModel modelOverviewModel) {
            get().bindData(modelOverviewModel);
        }
    }

    /**
     * @see LoadViewCallback
     */
    private static class OverviewLoadViewCallback extends LoadViewCallback<ModelOverviewFragment, ModelOverviewModel> {

        /**
         * The second argument supplies the load view that shows progress and errors for this
         * request; the fragment passes itself.
         */
        public OverviewLoadViewCallback(ModelOverviewFragment modelOverviewFragment, LoadViewSource loadViewSource) {
            super(modelOverviewFragment, loadViewSource);
        }

        @Override
        public void onSuccess(ModelOverviewModel modelOverviewModel) {
            super.onSuccess(modelOverviewModel);
            get().bindData(modelOverviewModel);
        }
    }
}
