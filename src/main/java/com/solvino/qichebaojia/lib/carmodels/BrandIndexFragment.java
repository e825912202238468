/*
 * Shows the car brand index screen: a pinned-header list of brands grouped by first letter, an
 * optional price-range header, a letter index bar and a PK/go-top widget. onInitData sends three
 * requests that use the saved price range: refresh prompt, brand home page and brand header. Their
 * callbacks reach the fragment through get() and pass results to bindData or the header presenter.
 * Pull-to-refresh repeats the brand and header requests with callbacks that end the refresh
 * animation, and the header one then broadcasts completion. Event-bus events re-fetch header and
 * hot data; receivers registered in onCreate and afterViews are removed in onDestroy and
 * onDestroyView.
 */
package com.solvino.qichebaojia.lib.carmodels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandHeaderModel;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.LoadViewCallback;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.carmodels.adapter.BrandListAdapter;
import com.solvino.qichebaojia.lib.carmodels.callback.RefreshPromptCallBack;
import com.solvino.qichebaojia.lib.carmodels.dataservice.CarModelsDataService;
import com.solvino.qichebaojia.lib.carmodels.dataservice.OtherDataTabDataService;
import com.solvino.qichebaojia.lib.carmodels.model.BrandHomePageModel;
import com.solvino.qichebaojia.lib.carmodels.model.HotBrandAndSerialModel;
import com.solvino.qichebaojia.lib.carmodels.presenter.BrandHeaderPresenter;
import com.solvino.qichebaojia.lib.carmodels.presenter.BrandListItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.BrandHeaderView;
import com.solvino.qichebaojia.lib.chexingku.BrandSerialListActivity;
import com.solvino.qichebaojia.lib.chexingku.controller.UpdateAllRecommendHelper;
import com.solvino.qichebaojia.lib.chexingku.view.LetterIndexBar;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.AfterUserInfoChangeEvent;
import com.solvino.qichebaojia.lib.otto.event.LastGetPriceSerialChangedEvent;
import com.solvino.qichebaojia.lib.otto.event.UserInfoChangeEvent;
import com.solvino.qichebaojia.lib.serials.overview.model.PkModel;
import com.solvino.qichebaojia.lib.serials.overview.presenter.PkAndGoTopPresenter;
import com.solvino.qichebaojia.lib.serials.overview.view.PkAndGoTopView;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.widget.LetterIndexFloat;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页 - 车型库
 */
public class BrandIndexFragment extends McbdBaseFragment
        implements LoadViewCallback.LoadViewSource, PtrHandler {

    /**
     * Two paths act on this layout: the auto-refresh broadcast calls autoRefresh(), and the
     * pull-to-refresh callbacks call refreshComplete().
     */
    PtrClassicFrameLayout pullToRefreshFl;
    PinnedHeaderListView brandListView;
    BrandListAdapter brandListAdapter;

    private LetterIndexBar letterIndexBar;
    private LetterIndexFloat letterIndexFloat;

    private BrandHeaderPresenter headerPresenter;
    private BrandHeaderView headerView;
    private PkAndGoTopView pkAndGoTopView;
    PkAndGoTopPresenter pkAndGoTopPresenter;

    /**
     * Position of the first visible row at the previous onScroll call; onScroll compares it with
     * the new position to tell whether the list moved.
     */
    int previousFirstVisibleItem;
    private AbsListView.OnScrollListener pkAndGoTopListener;
    /**
     * Defaults to true, but onCreate replaces it with arguments.getBoolean("showHeader") whenever
     * arguments exist, and that gives false when the key is absent. It decides whether the header
     * is added, the offset used by letter jumps and what is passed to the letter bar.
     */
    boolean isShowHeader = true;

    private UpdateAllRecommendHelper updateAllRecommendHelper;
    private BroadcastReceiver receiver;

    private String autoRefreshBroadCastAction; // 自动加载广播的Action
    public static final String EXTRA_ACTION_AUTO_REFRESH = "extra_auto_refresh_key";
    /**
     * Read only by sendRefreshComplete; when it is null or empty, no completion broadcast is sent.
     */
    private String refreshCompleteBroadCastAction;
    public static final String EXTRA_ACTION_REFRESH_COMPLETE = "extra_refresh_complete_key";

    /**
     * needReport lets each scroll gesture count at most once and is set back to true when
     * scrolling goes idle. scrollCount grows per gesture, and the statistic fires only when it
     * equals exactly 3, so it is reported once per fragment instance.
     */
    boolean needReport = true;
    int scrollCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isShowHeader = arguments.getBoolean("showHeader");
            // The source is stored in StatisticsUtil before the check below, so the two page
            // events depend on the value held there, not on this Bundle directly.
            StatisticsUtil.setFrom(arguments.getString("from"));
            autoRefreshBroadCastAction = arguments.getString(EXTRA_ACTION_AUTO_REFRESH);
            refreshCompleteBroadCastAction = arguments.getString(EXTRA_ACTION_REFRESH_COMPLETE);
        }
        // The auto-refresh receiver is registered only when an action was passed in the arguments.
        // onDestroy applies the same check before unregistering.
        if (StringUtils.isNotEmpty(autoRefreshBroadCastAction)) {
            CallalinConfig.getBroadcastManager().registerReceiver(autoRefreshBroadcastReceiver, new IntentFilter(autoRefreshBroadCastAction));
        }
        if (StringUtils.isNotEmpty(StatisticsUtil.getFrom())) {
            StatisticsUtil.onEvent(getActivity(), "首页-车型库");
            // Runs 3000 ms after onCreate; getActivity() is evaluated when the Runnable executes,
            // not at posting time.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StatisticsUtil.onEvent(getActivity(), "首页-车型库大于3秒");
                }
            }, 3000);
        }
    }

    /**
     * Registered in onCreate, before initViews assigns pullToRefreshFl, so the null check covers a
     * broadcast that arrives before the views exist.
     */
    private BroadcastReceiver autoRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pullToRefreshFl != null) {
                pullToRefreshFl.autoRefresh();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__car_models_brand_index_fragment;
    }

    @Override
    public void initViews() {
        pullToRefreshFl = findCastedViewById(R.id.pullToRefreshFl);
        brandListView = findCastedViewById(R.id.brand_list_view);
        // Inflated with the list as parent only for layout params (attachToRoot false). When
        // hidden it is never added to the list but kept as GONE, so headerPresenter still has a
        // view to bind.
        headerView = (BrandHeaderView) LayoutInflater.from(getContext()).inflate(R.layout.bj__brandindex_header, brandListView, false);
        if (!isShowHeader) {
            headerView.setVisibility(View.GONE);
        } else {
            brandListView.addHeaderView(headerView);
        }
        // Starts with no data; bindData supplies the letter groups once the brand request
        // succeeds.
        brandListAdapter = new BrandListAdapter(null);
        brandListView.setAdapter(brandListAdapter);

        letterIndexBar = findCastedViewById(R.id.letter_index_bar);
        letterIndexFloat = findCastedViewById(R.id.letter_index_float);
        pkAndGoTopView = findCastedViewById(R.id.pk_and_go_top);
    }

    @Override
    public void initPresenters() {
        // Both presenters wrap views looked up in initViews, so this must run after initViews has
        // assigned them.
        headerPresenter = new BrandHeaderPresenter(headerView);
        pkAndGoTopPresenter = new PkAndGoTopPresenter(pkAndGoTopView);
    }

    @Override
    public void initListeners() {
        pullToRefreshFl.setPtrHandler(this);
        // Horizontal drags do not start a pull, so sideways gestures are not taken as refresh.
        pullToRefreshFl.disableWhenHorizontalMove(true);
        brandListAdapter.setOnBrandListItemClickListener(new BrandListItemPresenter.OnItemClickListener() {
            @Override
            public void onItemClick(BrandEntity brand) {
                StatisticsUtil.onEvent(getActivity(), "首页-车型库点击品牌");
                Intent intent = new Intent(getActivity(), BrandSerialListActivity.class);
                intent.putExtra("from", "maichebaodian");
                intent.putExtra("brand", brand);
                startActivity(intent);
            }
        });
        letterIndexBar.setOneScrollListener(new LetterIndexBar.OnOneScrollListener() {
            @Override
            public void onOneScrollEnd() {
                StatisticsUtil.onEvent(getActivity(), "首页-车型库滑动导航条");
            }
        });
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                // The "热" entry has no letter section and jumps to the top of the list.
                if (s.equals("热")) {
                    brandListView.setSelection(0);
                } else {
                    // The letter maps to a section position, then to a row. The +1 skips the list
                    // header when it is shown: section row 2 selects row 3 with a header and row 2
                    // without. Selection happens only when the letter was found (position != -1).
                    int position = brandListAdapter.getPositionForSection(s.charAt(0));
                    int selectPosition = brandListAdapter.getSectionIdx(position) + 1;
                    if (!isShowHeader) {
                        selectPosition = brandListAdapter.getSectionIdx(position);
                    }
                    if (position != -1) {
                        brandListView.setSelection(selectPosition);
                    }
                }
            }
        });
        // The retry action on the load view reruns the whole initial load, including the refresh
        // prompt and addObserver.
        getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onInitData();
            }
        });

        pkAndGoTopListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled: it re-arms counting for the next gesture.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 滑动停止
                        needReport = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The presenter gets the first visible row times 100 as its scroll value, e.g. row
                // 5 gives 500, row 0 gives 0.
                pkAndGoTopPresenter.onScrolled(firstVisibleItem * 100);
                // Any change in the first visible row counts as movement. For example, rows going
                // 0 to 2 give diff 2, so one gesture is counted if needReport is still true.
                int diff = firstVisibleItem - previousFirstVisibleItem;
                if (Math.abs(diff) > 0) {
                    if (needReport) {
                        scrollCount += 1;
                        if (scrollCount == 3) {
                            StatisticsUtil.onEvent(getActivity(), "首页-车型库滑动3次及以上");
                        }
                        needReport = false;
                    }
                }
                previousFirstVisibleItem = firstVisibleItem;
            }
        };
        brandListView.setOnScrollListener(pkAndGoTopListener);
        pkAndGoTopView.getGoTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brandListView.setSelection(0);
            }
        });
    }

    private void bindData(BrandHomePageModel data) {
        List<String> letterIndexData = new ArrayList<>();
        // Collects each group's first letter in list order, so the index bar matches the adapter's
        // section order.
        for (int i = 0; i < data.getBrandLetterGroupEntityList().size(); i++) {
            letterIndexData.add(data.getBrandLetterGroupEntityList().get(i).getFirstLetter());
        }

        // Also published to the shared static PublicConstant.letterIndexData for other code to
        // read.
        PublicConstant.letterIndexData = letterIndexData;
        letterIndexBar.setLetterIdxData(letterIndexData, isShowHeader);
        letterIndexBar.setLetterIndexFloat(letterIndexFloat);
        brandListAdapter.setData(data.getBrandLetterGroupEntityList());

        // The adapter is told to redraw only after setData has replaced its groups.
        brandListAdapter.notifyDataSetChanged();

        // Recommendations are refreshed when no bjRecommendTime is stored, when the stored time is
        // more than 7 days old by DateUtils.daysBetween, or when bjRecommendHasChanged is true.
        // Example: a time stored 10 days ago gives day 10, and 10 > 7 triggers updateAllRecommend.
        // A ParseException is only logged and skips the update; the PK binding after the catch
        // still runs.
        try {
            if (!TextUtils.isEmpty(PreferencePriceUtil.getUserInfoPrefs().bjRecommendTime().get())) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = df.parse(PreferencePriceUtil.getUserInfoPrefs().bjRecommendTime().get());
                Date newdate = new Date();
                long day = DateUtils.daysBetween(date, newdate);
                if (day > 7 || PreferencePriceUtil.getUserInfoPrefs().bjRecommendHasChanged().get()) {
                    updateAllRecommend();
                }
            } else {
                updateAllRecommend();
            }
        } catch (ParseException e) {
            Logger.i("CxkFragment", e.getMessage());
        }

        // The PK widget is bound from the brand home page data on every successful load, initial
        // or pull-to-refresh.
        pkAndGoTopPresenter.bind(new PkModel(data.getPkCount()));
    }

    private void bindHotData(HotBrandAndSerialModel data) {
    }


    @Override
    public void afterViews() {
        // Registers the onEventMainThread handlers below with the bus; onDestroyView removes them.
        BusProvider.instance.register(this);
        // Registered on the activity and removed in onDestroyView. On
        // ACTION_REMOVE_RECOMMEND_BRAND it reloads the stored recommended brands into the adapter.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_BRAND".equals(intent.getAction())) {
                    brandListAdapter.setRecommendBrands(PreferencePriceUtil.getUserInfoPrefs().bjRecommendBrands().get());
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_BRAND");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onInitData() {
        // Called on every initial load and on each load-view retry.
        pkAndGoTopPresenter.addObserver();
        OtherDataTabDataService tabDataService = new OtherDataTabDataService(true);
        // Gets the pull-to-refresh layout so the prompt callback can act on it.
        tabDataService.getRefreshPrompt(new
                RefreshPromptCallBack<>(this, pullToRefreshFl));
        CarModelsDataService service = new CarModelsDataService();
        // The fragment is also passed as LoadViewSource, so LoadViewCallback can show loading and
        // error states on getLoadView().
        service.getBrandHomePageModel(new BrandIndexCallback(this, this), getMinPrice(), getMaxPrice());
        CarModelsDataService service2 = new CarModelsDataService();
        service2.getBrandHeader(new BrandHeaderCallback(this, this), getMinPrice(), getMaxPrice());
    }

    /**
     * Pull-to-refresh path: plain FragmentRefCallBack subclasses are used instead of
     * LoadViewCallback, so the load view is not driven here and each callback ends the refresh
     * animation itself.
     */
    public void onPullToRefreshReload() {
        CarModelsDataService service = new CarModelsDataService();
        service.getBrandHomePageModel(new BrandPullToRefreshCallback(this), getMinPrice(), getMaxPrice());
        CarModelsDataService service2 = new CarModelsDataService();
        service2.getBrandHeader(new BrandHeaderPullToRefreshCallback(this), getMinPrice(), getMaxPrice());
    }

    @Override
    public LoadView getLoadView() {
        // The layout root returned by getContentView() must be a LoadView, or this cast throws.
        return (LoadView) getContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver call in afterViews.
        getActivity().unregisterReceiver(receiver);
        BusProvider.instance.unregister(this);
        if (pkAndGoTopPresenter != null) {
            pkAndGoTopPresenter.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same guard as registration in onCreate, so the receiver is only unregistered if it was
        // registered.
        if (StringUtils.isNotEmpty(autoRefreshBroadCastAction)) {
            CallalinConfig.getBroadcastManager().unregisterReceiver(autoRefreshBroadcastReceiver);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when brandListView can no longer scroll up, i.e. it is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, brandListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Each pull starts the brand and header reloads; refreshComplete comes from their
        // callbacks.
        onPullToRefreshReload();
    }

    /**
     * 用户信息变更事件
     *
     * @param event
     */
    public void onEventMainThread(UserInfoChangeEvent event) {
        // The click statistic is logged before the null check, so it is recorded even for a null
        // event. Then recommendations, hot data and the header are refreshed for the current price
        // range; the brand list itself is not reloaded here.
        StatisticsUtil.onEvent(getActivity(), "首页-车型库点击左上角价格区间");
        if (event != null) {
            updateAllRecommend();
            CarModelsDataService service = new CarModelsDataService();
            service.getHotBrandAndSerialModel(new HotBrandAndSerialCallback(this), getMinPrice(), getMaxPrice());
            CarModelsDataService service2 = new CarModelsDataService();
            service2.getBrandHeader(new BrandHeaderCallback(this, this), getMinPrice(), getMaxPrice());
        }
    }

    /**
     * Reloads recommended brands into the adapter and clears bjRecommendHasChanged, so that flag
     * no longer forces updateAllRecommend in the next bindData.
     */
    public void onEventMainThread(AfterUserInfoChangeEvent event) {
        if (event != null) {
            if (brandListAdapter != null) {
                brandListAdapter.setRecommendBrands(PreferencePriceUtil.getUserInfoPrefs().bjRecommendBrands().get());
                PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendHasChanged().put(false).apply();
            }
        }
    }

    /**
     * Re-fetches hot data and the header without touching recommendations.
     */
    public void onEventMainThread(LastGetPriceSerialChangedEvent event) {
        if (event != null) {
            CarModelsDataService service = new CarModelsDataService();
            service.getHotBrandAndSerialModel(new HotBrandAndSerialCallback(this), getMinPrice(), getMaxPrice());
            CarModelsDataService service2 = new CarModelsDataService();
            service2.getBrandHeader(new BrandHeaderCallback(this, this), getMinPrice(), getMaxPrice());
        }
    }

    /**
     * Creates the helper lazily on first use and reuses it afterwards.
     */
    private void updateAllRecommend() {
        if (updateAllRecommendHelper == null) {
            updateAllRecommendHelper = new UpdateAllRecommendHelper(getContext());
        }
        updateAllRecommendHelper.updateAllRecommend();
    }

    /**
     * Start, finish and failure do nothing; only success reaches the fragment, through
     * bindHotData.
     */
    private static class HotBrandAndSerialCallback extends FragmentRefCallBack<BrandIndexFragment, HotBrandAndSerialModel> {

        public HotBrandAndSerialCallback(BrandIndexFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(HotBrandAndSerialModel model) throws WeakRefLostException {
            get().bindHotData(model);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {

        }

    }

    /**
     * super.onSuccess runs first so LoadViewCallback can update the load view before the list is
     * bound.
     */
    private static class BrandIndexCallback extends LoadViewCallback<BrandIndexFragment, BrandHomePageModel> {

        public BrandIndexCallback(BrandIndexFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccess(BrandHomePageModel brandHomePageModel) {
            super.onSuccess(brandHomePageModel);
            get().bindData(brandHomePageModel);
        }

    }

    /**
     * Success and failure both call refreshComplete, so the pull animation stops whatever the
     * brand request returns.
     */
    private static class BrandPullToRefreshCallback extends FragmentRefCallBack<BrandIndexFragment, BrandHomePageModel> {

        public BrandPullToRefreshCallback(BrandIndexFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(BrandHomePageModel brandHomePageModel) throws WeakRefLostException {
            if (get() != null) {
                get().bindData(brandHomePageModel);
            }
            get().pullToRefreshFl.refreshComplete();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            if (get() != null) {
                get().pullToRefreshFl.refreshComplete();
            }
        }
    }

    /**
     * On failure the header is still bound with the price range alone before the base class
     * handles the load view.
     */
    private static class BrandHeaderCallback extends LoadViewCallback<BrandIndexFragment, BrandHeaderModel> {

        public BrandHeaderCallback(BrandIndexFragment fragment, LoadViewSource loadViewSource) {
            super(fragment, loadViewSource);
        }

        @Override
        public void onSuccess(BrandHeaderModel brandHeaderModel) {
            super.onSuccess(brandHeaderModel);
            get().headerPresenter.bind(brandHeaderModel, get().getMinPrice(), get().getMaxPrice());
        }

        @Override
        public void onFailure(Exception e) {
            get().headerPresenter.bind(get().getMinPrice(), get().getMaxPrice());
            super.onFailure(e);
        }
    }

    /**
     * onFinish sends the completion broadcast, so that broadcast follows the header request and
     * not the brand request.
     */
    private static class BrandHeaderPullToRefreshCallback extends FragmentRefCallBack<BrandIndexFragment, BrandHeaderModel> {

        public BrandHeaderPullToRefreshCallback(BrandIndexFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(BrandHeaderModel brandHeaderModel) {
            get().headerPresenter.bind(brandHeaderModel, get().getMinPrice(), get().getMaxPrice());
            get().pullToRefreshFl.refreshComplete();
        }

        @Override
        public void onFailure(Exception e) {
            get().headerPresenter.bind(get().getMinPrice(), get().getMaxPrice());
            get().pullToRefreshFl.refreshComplete();
        }

        @Override
        public void onFinish() throws WeakRefLostException {
            get().sendRefreshComplete();
        }
    }

    /**
     * Returns "" if reading the stored price throws; the exception is only logged.
     */
    private String getMinPrice() {
        String minPrice = "";

        try {
            minPrice = PreferencePriceUtil.getMinPrice();
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return minPrice;
    }

    /**
     * Like getMinPrice, it returns "" if the read throws. A stored "0" becomes "2147483647", while
     * "30" is passed on unchanged.
     */
    private String getMaxPrice() {
        String maxPrice = "";
        try {
            maxPrice = PreferencePriceUtil.getMaxPrice();
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        // 这里的0默认为32位int最大值
        return maxPrice.equals("0") ? String.valueOf(Integer.MAX_VALUE) : maxPrice;
    }

    @Override
    public String getStatName() {
        return "车库首页";
    }

    /**
     * Sent through the same CallalinConfig broadcast manager used for the auto-refresh receiver;
     * nothing is sent when no action was given in the arguments.
     */
    private void sendRefreshComplete() {
        if (StringUtils.isNotEmpty(refreshCompleteBroadCastAction)) {
            Intent intent = new Intent(refreshCompleteBroadCastAction);
            CallalinConfig.getBroadcastManager().sendBroadcast(intent);
        }
    }
}
