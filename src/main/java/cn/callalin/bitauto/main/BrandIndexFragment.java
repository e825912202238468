/*
 * Shows the car library tab: a pull-to-refresh, pinned-header list of brands grouped by first
 * letter, a header of suggested brands driven by HeaderPresenter, a letter bar for jumping between
 * groups, and a right-hand drawer that lists one brand's series. onStartLoading fetches the model
 * through BrandIndexDataService, and its callback calls bindBrandIndexData, which creates the
 * adapter and adds the header. A pull refresh goes through refreshBrandIndexData instead, which
 * reuses that adapter, so the first bind must finish before any refresh. Brand taps from the list
 * or the header end in showRightBrand, which drives the drawer and its lazily created
 * RightSerialListFragment.
 */
package cn.callalin.bitauto.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.SimpleDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.main.event.BrandIndexDataLoadedBroadcastEvent;
import cn.callalin.bitauto.main.event.RecommendBrandRemovedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.main.model.BrandIndexModel;
import cn.callalin.bitauto.main.presenter.HeaderPresenter;
import cn.callalin.bitauto.main.view.HeaderView;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.LetterIndexBar;
import cn.callalin.bitauto.view.SiderDrawerLayout;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrandIndexFragment extends BitautoBaseFragment {

    /**
     * Formats the "last updated" label, both from the stored refresh time at startup and from the
     * current time after each refresh.
     */
    private SimpleDateFormat sdfLastUpdated = new SimpleDateFormat("MM/dd/yyyy HH:mm");

    PullToRefreshPinnedHeaderListView brandListView;

    private LetterIndexBar letterIndexBar;

    CarTypeIndexAdapter adapter;

    SiderDrawerLayout siderDrawerLayout;

    /**
     * Brand whose series the drawer shows; showRightBrand sets it before opening, and the drawer
     * listener reads it when the drawer opens.
     */
    BrandEntity rightBrandEntity;
    /**
     * Created on the first drawer opening and kept afterwards, so later brands reuse it through
     * loadData.
     */
    RightSerialListFragment rightSerialListFragment;

    private HeaderPresenter headerPresenter;
    private HeaderView headerView;

    /**
     * Number of rows above the first brand row; it starts at 1 and becomes 2 once
     * bindBrandIndexData adds headerView. Clicks and letter jumps add it to adapter positions.
     */
    int itemClickOffset = 1;

    /**
     * Both flags serve the three-second view stat in setUserVisibleHint: the first is true while a
     * visible spell is being timed, the second turns true when the tab is hidden during that
     * spell.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__main_brand_index_fragment;
    }

    @Override
    public void initViews() {
        // The layout root must be the SiderDrawerLayout, or this cast fails.
        siderDrawerLayout = (SiderDrawerLayout) contentView;

        headerView = new HeaderView(getActivity());
        brandListView = (PullToRefreshPinnedHeaderListView) findCastedViewById(R.id.brand_list_view);
        brandListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.bitauto__pull_to_refresh_pull_label_));
        brandListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.bitauto__pull_to_refresh_release_label_));
        brandListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.bitauto__pull_to_refresh_refreshing_label_));
        // The key is written after every successful load or refresh; the default 0 means no load
        // yet, so no label is set.
        long timeInMills = PreferenceUtils.getLong("bitauto", "car_type_index_last_updated", 0);
        if (timeInMills > 0) {
            brandListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + sdfLastUpdated.format(new Date(timeInMills)));
        }

        letterIndexBar = (LetterIndexBar) findCastedViewById(R.id.letter_index_bar);
    }

    @Override
    public void initPresenters() {
        headerPresenter = new HeaderPresenter(headerView, this);
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void initListeners() {
        // The series fragment is created when opening starts, and its data is loaded only once
        // opening has finished.
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {
            @Override
            public void onRightOpenStarted() {
                if (rightSerialListFragment == null) {
                    rightSerialListFragment = RightSerialListFragment.newInstance(rightBrandEntity);
                    getChildFragmentManager().beginTransaction().replace(R.id.sider_drawer_layout_righ_drag_view, rightSerialListFragment).disallowAddToBackStack().commitAllowingStateLoss();
                }
            }

            @Override
            public void onRightOpened() {
                if (rightSerialListFragment != null) {
                    rightSerialListFragment.loadData(rightBrandEntity);
                }
            }

            @Override
            public void onRightCloseStarted() {

            }

            @Override
            public void onRightClosed() {

            }
        });

        // Set with the starting offset because the listener exists before any data;
        // bindBrandIndexData sets it again after adding the header.
        onItemClickListener.setPositionOffset(itemClickOffset);
        brandListView.setOnItemClickListener(onItemClickListener);
        // Image loading pauses during scroll and fling, and any change of scroll state also closes
        // the drawer.
        brandListView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (siderDrawerLayout != null)
                    siderDrawerLayout.closeRight();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        }));

        // Each pull creates a fresh service, and its result goes to RefreshBrandIndexDataCallback
        // rather than the first-load callback.
        brandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                BrandIndexDataService brandIndexDataService = new BrandIndexDataService();
                brandIndexDataService.loadBrandIndexModel(new RefreshBrandIndexDataCallback(BrandIndexFragment.this));
            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // "#" is the extra top entry passed to the letter bar and jumps to the first row.
                // Any other letter finds its group; -1 means no group starts with it, so nothing
                // moves. Otherwise the adapter's row index is shifted past the header rows, so an
                // index of 10 with an offset of 2 selects row 12.
                if (s.equals("#")) {
                    brandListView.setSelection(0);
                } else {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        brandListView.setSelection(adapter.getSectionIdx(position) + itemClickOffset);
                    }
                }
            }
        });

        headerPresenter.setHeaderListener(new HeaderPresenter.HeaderListener() {
            @Override
            public void onHotBrandItemClick(BrandEntity entity) {
                // Logs the click with the header's source label, then opens the same drawer as a
                // list tap.
                StatisticsUserBehaviorUtils.onEventClickBrand(BrandIndexFragment.this, "猜你喜欢", entity.getBsID());
                showRightBrand(entity);
            }
        });
    }

    @Override
    public void initData() {

        // Recommendations are updated when no time is stored or when the stored one is more than
        // seven days old. For example, a gap of 8 days updates and a gap of exactly 7 does not.
        // The stored value must match "yyyy-MM-dd HH:mm:ss"; a parse failure is only logged, and
        // nothing is updated.
        try {
            if (!TextUtils.isEmpty(OtherPrefs.from().getRecommendTime())) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormat.parse(OtherPrefs.from().getRecommendTime());
                int gap = DateUtils.daysBetween(date, new Date());
                if (gap > 7) {
                    new BrandIndexDataService().updateAllRecommend();
                }
            } else {
                new BrandIndexDataService().updateAllRecommend();
            }
        } catch (ParseException e) {
            Logger.logException("Exception", e);
        }

    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {
        // Adds three event types to the base registrations; handleBroadcastEvent below reacts to
        // them.
        super.registerBroadcastEvents(broadcastEvents);
        broadcastEvents.add(RecommendBrandRemovedBroadcastEvent.class);
        broadcastEvents.add(UserInfoChangedBroadcastEvent.class);
        broadcastEvents.add(UserInfoPriceChangedBroadcastEvent.class);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        super.handleBroadcastEvent(broadcastEvent);
        if (broadcastEvent instanceof RecommendBrandRemovedBroadcastEvent
                || broadcastEvent instanceof UserInfoChangedBroadcastEvent) {
            // Before the first load there is no adapter, so these events change nothing until data
            // is bound.
            if (adapter != null) {
                adapter.setRecommendBrands(OtherPrefs.from().getRecommendBrands());
                adapter.notifyDataSetChanged();
            }
        } else if (broadcastEvent instanceof UserInfoPriceChangedBroadcastEvent) {
            // A price change does not redraw the list here; it only asks the service to update
            // recommendations.
            new BrandIndexDataService().updateAllRecommend();
        }
    }

    @Override
    public LoadView getLoadView() {
        // The drawer's content view also acts as the LoadView, which shows the loading, empty and
        // error states during the first load.
        return (LoadView) findCastedViewById(R.id.sider_drawer_layout_content_view);
    }

    private void bindBrandIndexData(BrandIndexModel brandIndexModel) {
        // 创建Header
        headerPresenter.bind(brandIndexModel.getHeaderModel());

        // 绑定品牌列表
        adapter = new CarTypeIndexAdapter(getActivity(), brandIndexModel.getBrandList());
        adapter.setRecommendBrands(OtherPrefs.from().getRecommendBrands());
        // The header goes in before setAdapter, and the offset rises to match it. Each call adds
        // headerView again and raises the offset once more.
        brandListView.getRefreshableView().addHeaderView(headerView);
        itemClickOffset++;
        onItemClickListener.setPositionOffset(itemClickOffset);
        brandListView.setAdapter(adapter);

        // 记录刷新时间
        PreferenceUtils.putLong("bitauto", "car_type_index_last_updated", new Date().getTime());

        // 设置LetterIndexBar的数据
        buildLetterIndexData(brandIndexModel.getBrandList());
        // The shared letter list goes to the letter bar together with the "#" entry that the
        // letter listener treats as "top".
        letterIndexBar.setLetterIdxData(Constant.getInstance().getLetterIndexData(), "#");

        // Tells other screens that the brand index has finished its first load.
        sendBroadcastEvent(new BrandIndexDataLoadedBroadcastEvent());
    }

    /**
     * The refresh path reuses the adapter and the header already in place, so it adds no header
     * row and leaves itemClickOffset alone.
     */
    private void refreshBrandIndexData(BrandIndexModel brandIndexModel) {
        // 刷新Header
        headerPresenter.bind(brandIndexModel.getHeaderModel());

        // 刷新品牌列表
        adapter.setData(brandIndexModel.getBrandList());
        adapter.setRecommendBrands(OtherPrefs.from().getRecommendBrands());
        adapter.notifyDataSetChanged();

        // 记录刷新时间
        PreferenceUtils.putLong("bitauto", "car_type_index_last_updated", new Date().getTime());

        // 设置LetterIndexBar的数据
        buildLetterIndexData(brandIndexModel.getBrandList());
        letterIndexBar.setLetterIdxData(Constant.getInstance().getLetterIndexData(), "#");

        // 刷新刷新时间
        brandListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + sdfLastUpdated.format(new Date()));
    }

    /**
     * Stores each group's first letter in list order on the shared Constant instance, and the
     * letter bar reads it back from there. An empty list leaves the bar with only "#".
     */
    private void buildLetterIndexData(List<BrandLetterGroupEntity> brandLetterGroupEntityList) {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < brandLetterGroupEntityList.size(); i++) {
            s.add(brandLetterGroupEntityList.get(i).getFirstLetter());
        }
        Constant.getInstance().setLetterIndexData(s);
    }

    /**
     * Any section below 0 is ignored. Once headers are added, the list wraps the adapter in a
     * HeaderViewListAdapter, so the wrapper is opened first. Only groups of the BRANDS type open
     * the drawer; taps in groups of other types are ignored.
     */
    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long l) {
            if (section > -1) {
                CarTypeIndexAdapter adapter;
                if (brandListView.getAdapter() instanceof HeaderViewListAdapter) {
                    adapter = (CarTypeIndexAdapter) ((HeaderViewListAdapter) brandListView.getAdapter()).getWrappedAdapter();
                } else {
                    adapter = (CarTypeIndexAdapter) brandListView.getAdapter();
                }
                BrandLetterGroupEntity group = adapter.getGroupItem(section);
                if (group != null && group.getListDataType() == CarTypeIndexAdapter.ListDataType.BRANDS.getId()) {
                    BrandEntity brandEntity = adapter.getItem(section, position);
                    StatisticsUtil.masterClick(brandEntity.getBsID());
                    StatisticsUserBehaviorUtils.onEventClickBrand(BrandIndexFragment.this, "品牌列表", brandEntity.getBsID());
                    showRightBrand(brandEntity);
                }
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };

    /**
     * If the drawer is already open, the series list reloads in place; otherwise the drawer opens,
     * and the listener loads the brand when opening finishes.
     */
    public void showRightBrand(BrandEntity brandEntity) {
        this.rightBrandEntity = brandEntity;
        if (siderDrawerLayout.isRightOpened()) {
            if (rightSerialListFragment != null) {
                rightSerialListFragment.loadData(rightBrandEntity);
            }
        } else {
            siderDrawerLayout.openRight();
        }
    }

    /**
     * Every visible hint logs a view. A new visible spell schedules a check 3001 ms later, which
     * logs the longer-view event only if the tab is still being timed and was not hidden since.
     * For example, showing the tab at 0 s and hiding it at 1 s logs nothing. Showing it at 0 s,
     * hiding it at 1 s and showing it again at 2 s schedules no second check, clears the hidden
     * flag, and logs at 3 s. The check then resets the timing flag so the next spell schedules
     * again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-车型库");
            if (!oldIsVisibleToUser) {
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 表示 3 秒之间没有操作 tab
                         * visibleToUser = true 和 visibleToUser = false 交替执行，
                         * 或者正在切换到其他 tab，认为属于ui交互行为，不均匀的统计
                         */
                        if (oldIsVisibleToUser
                                && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-车型库（大于3秒）");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3001);

            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
        }
    }

    /**
     * The first load goes through a LoadView callback, with this fragment acting as both the
     * context and the load-view source.
     */
    @Override
    protected void onStartLoading() {
        BrandIndexDataService brandIndexDataService = new BrandIndexDataService();
        brandIndexDataService.loadBrandIndexModel(new LoadBrandIndexDataCallback(this, this));
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public String getStatName() {
        return "车库页";
    }

    /**
     * Refresh results go to refreshBrandIndexData, and onFinished ends the pull-to-refresh
     * indicator.
     */
    static class RefreshBrandIndexDataCallback extends SimpleDataServiceContextCallback<BrandIndexFragment, BrandIndexModel> {

        public RefreshBrandIndexDataCallback(BrandIndexFragment context) {
            super(context);
        }

        @Override
        public void onSuccess(BrandIndexModel brandIndexModel) throws WeakRefLostException {
            get().refreshBrandIndexData(brandIndexModel);
        }

        @Override
        public void onFinished() throws WeakRefLostException {
            get().brandListView.onRefreshComplete();
        }

    }

    /**
     * A first load that returns data goes to bindBrandIndexData; the base callback drives the
     * load-view states through the source given to it.
     */
    private static class LoadBrandIndexDataCallback extends LoadViewDataServiceContextCallback<BrandIndexFragment, BrandIndexModel> {

        public LoadBrandIndexDataCallback(BrandIndexFragment context, LoadViewSource fragment) {
            super(context, fragment);
        }

        @Override
        public void onSuccessHasData(BrandIndexModel brandIndexModel) {
            get().bindBrandIndexData(brandIndexModel);
        }

    }
}
