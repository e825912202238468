/*
 * Shows a vehicle's violation query result as the header of a paged topic list. Car plate and type
 * come from the arguments and feed a CalmetecDataPresenter. That presenter loads topic pages
 * through the fetcher and receives car changes. Query outcomes arrive through onQueryResult and
 * onQueryFinished, which update the header view holders, open dialogs and send local broadcasts. A
 * refresh runs from refresh() until refreshComplete(), with a 90 second timeout as a fallback. A
 * local receiver registered in onInflated and removed in onDestroy reacts to the 122 register,
 * login, captcha and redirect events.
 */
package calmetec.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.heartbeat.HeartBeat;
import app.hometab.WzConfigManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.fragment.BaseListFragment;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.entity.WzQuoteConfig;
import cn.callalin.calmetec.tbk.view.FlashSaleGoodsView;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.CalmetecToastUtils;
import cn.callalin.calmetec.utils.VehicleUtils;
import cn.callalin.calmetec.views.NoteDialogFragment;
import cn.callalin.calmetec.views.CalmetecPtrFrameLayout;
import cn.callalin.calmetec.weizhang.activity.WeizhangHistoryActivity;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.calmetec.weizhang.view.EditCarInfoDialog;
import cn.callalin.calmetec.weizhang.view.Login122Dialog;
import cn.callalin.calmetec.weizhang.view.Register122Dialog;

import java.util.ArrayList;
import java.util.List;

import sr.CarInfoViewHolder;
import sr.RecordListViewHolder;
import sr.WeiZhangBannerViewHolder;
import sr.WeiZhangContentViewHolder;
import calmetec.manager.AdvertDialogManager;
import presenter.CalmetecDataPresenter;
import topic.TopicListAdapter;
import vehicle.VehicleManager;

/**
 * 违章信息，查询结果页
 */
public class WeizhangInfoFragment extends BaseListFragment<TopicItemViewModel> implements View.OnClickListener {

    private static final int VEHICLE_PAGE =116;
    private String carNo;
    private String carType;
    /**
     * Lets startLoading skip onStartLoading on its first call only; later calls show the loading
     * state.
     */
    private boolean firstLoad = true;
    /**
     * Guard set by refresh() and cleared by refreshComplete(). While true, further refresh() calls
     * return at once, so only one query runs at a time.
     */
    private boolean refreshing;
    private View headerView;

    /**
     * Latest model passed to onQueryResult or onQueryFinished. getUrl122, updateBanner,
     * queryAfterLogin and the receiver's redirect branch read it, so it may still be null before
     * the first result.
     */
    private WeiZhangQueryModel queryModel;
    private CarInfoViewHolder carInfoViewHolder;
    private WeiZhangContentViewHolder resultViewHolder;
    private WeiZhangBannerViewHolder bannerViewHolder;
    private CalmetecDataPresenter dataPresenter;
    private FlashSaleGoodsView flashSaleGoodsView;

    private AdView adView;
    /**
     * Holds the most recent timeout runnable from refresh(), so onDestroy can cancel it.
     */
    private Runnable refreshTimeoutTask;
    /**
     * True until the first page loads. It keeps the bottom loading view hidden while the header
     * and first page appear.
     */
    private boolean pendingLoadingMoreShow = true;
    private View loadingMoreView = null;
    /**
     * External pull-to-refresh container set through setRefreshLayout. Every use checks it for
     * null and falls back to calling the presenter directly or skipping the UI step.
     */
    private CalmetecPtrFrameLayout refreshLayout;

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        // Order matters: initData must create dataPresenter and check carNo/carType before
        // initView builds the header holders that use them; the stored result is shown once the
        // holders exist, and the receiver is registered last.
        super.onInflated(rootView, savedInstanceState);
        initData();
        initView();
        dataPresenter.initCar(carNo, carType);
        initReceiver();
    }

    @Override
    protected PageFetcher<TopicItemViewModel> createFetcher() {
        return new PageFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchPage(PageModel pageModel) {
                // A null page from the presenter becomes an empty list, so the list framework
                // never receives null.
                List<TopicItemViewModel> topicItemViewModels = dataPresenter.getTopicList(pageModel);
                return topicItemViewModels == null ? new ArrayList<TopicItemViewModel>() : topicItemViewModels;
            }
        };
    }

    @Override
    protected BaseListAdapter<TopicItemViewModel> createAdapter() {
        return new TopicListAdapter(VEHICLE_PAGE);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public String getStatName() {
        return "违章查询 - 违章信息页面";
    }

    @Override
    protected void onRefreshRequested() {
        // A list refresh request reloads this page's data rather than going through refresh(), so
        // it does not set the refreshing flag or the 90 second timeout.
        reloadData();
    }

    private static final String TAG = "WeiZhangInfoFragment";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 101 goes to the presenter; other codes and
        // cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                dataPresenter.handleActivityResult(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending refresh timeout so refreshComplete does not run after the fragment
        // is gone.
        if (refreshTimeoutTask != null) {
            ThreadUtils.removeCallbacks(refreshTimeoutTask);
        }
        flashSaleGoodsView.forceEndCountdown();
        // Unregisters the receiver that initReceiver registered on the same LocalBroadcastManager,
        // so it gets no events after destroy.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weizhang_info_history) {
            WeizhangHistoryActivity.launch(getActivity(), carNo, carType);
            EventTracker.ViolationListPage.clickViewHandled();
        }
    }


    @Override
    protected void onPageLoaded(PageModel pageModel, List<TopicItemViewModel> viewModels) {
        super.onPageLoaded(pageModel, viewModels);
        // Runs once, after the first page arrives, and makes the placeholder added by
        // addLoadingMoreView visible.
        if (pendingLoadingMoreShow) {
            pendingLoadingMoreShow = false;
            if (loadingMoreView != null) {
                loadingMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override protected void addLoadingMoreView(View contentView) {
        // 设置为不可见的 底部进度条view 的占位view。
        loadingMoreView = ViewUtils.inflate(bottomContainer, cn.callalin.android.framework.core.R.layout.ui_framework__view_bottom_loading_more);
        // Added to bottomContainer but INVISIBLE, so it keeps its space until onPageLoaded shows
        // it.
        bottomContainer.addView(loadingMoreView);
        loadingMoreView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPrepareLoading() {
        super.onPrepareLoading();
        resetLoadingView();
    }

    public void setRefreshLayout(CalmetecPtrFrameLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A second call while a query is in flight does nothing; the flag is cleared only by
        // refreshComplete.
        if (refreshing) return;

        refreshing = true;
        // Starts the presenter query and then the loading UI. The timeout below ends the refresh
        // state after 90 000 ms even if no final result arrives.
        dataPresenter.loadData();
        startLoading();
        if (refreshTimeoutTask != null) {
            ThreadUtils.removeCallbacks(refreshTimeoutTask);
        }
        refreshTimeoutTask = new Runnable() {
            @Override public void run() {
                refreshComplete();
            }
        };
        ThreadUtils.postDelayed(refreshTimeoutTask, 90 * 1000L);
        EventTracker.ViolationListPage.pullRefresh();
    }

    public void startLoading() {
        // The first call only clears the flag, so the initial load shows no extra loading state;
        // every later call runs onStartLoading.
        if (firstLoad) {
            firstLoad = false;
        } else {
            onStartLoading();
        }
    }

    /**
     * 更新车辆信息
     * @param carNo   车牌号
     * @param carType 车辆类型
     */
    public void updateCar(final String carNo, final String carType) {
        // Stores the new car before telling the presenter, so later callbacks such as updateBanner
        // and saveWzDealData use the new plate.
        this.carNo = carNo;
        this.carType = carType;
        dataPresenter.setCar(carNo,carType);

        if(this.refreshLayout != null) {
            // With a refresh container, an auto refresh with a 200 offset drives the query.
            // Without one, the presenter is asked to load directly and an error is logged.
            refreshLayout.setOffsetToRefresh(200);
            refreshLayout.autoRefresh();
        } else {
            Logger.e(TAG, "calmetecPtrFrameLayout = null");
            dataPresenter.loadData();
        }
        if (carInfoViewHolder != null)
            carInfoViewHolder.bindVehicle(carNo, carType);
    }

    public void showCarInfo(final WeiZhangCarInfoModel infoModel, final String carNo) {
        // A null model, a missing holder (header not built yet) or a detached fragment drops the
        // update after a warning log.
        if (infoModel == null || carInfoViewHolder == null || isFragmentInvalid(this)) {
            Logger.w(TAG, "setCarInfo, data is null");
            return;
        }
        carInfoViewHolder.setCarInfo(infoModel, carNo);
    }

    /**
     * @param query 违章结果
     */
    public void onQueryResult(WeiZhangQueryModel query) {
        // Results that arrive after the fragment is detached are dropped.
        if (isFragmentInvalid(this)) {
            Logger.d(TAG, "fragment is invalid");
            return;
        }

        // A missing or empty record list starts the full query flow through refresh() instead of
        // showing anything.
        if (query == null || CollectionUtils.isEmpty(query.getRecordList())) {
            Logger.d(TAG, "queryModel is null");
            //走查询流程
            refresh();
            return;
        }
        queryModel = query;
        // Because of the check above, the list here holds at least one record. The model built
        // from it always carries uiType 10 and dialogType 0.
        ArrayList<WeizhangRecordModel> list = toRecordArrayList(queryModel);
        if (CollectionUtils.isNotEmpty(list)) {
            WeiZhangQueryModel weizhang = new WeiZhangQueryModel();
            weizhang.setCarNo(carNo);
            weizhang.setCarType(carType);
            weizhang.setDialogType(0);
            weizhang.setUiType(10);
            weizhang.setRecordList(list);
            // Deal data is saved and broadcast before the list is shown. After 200 ms an auto
            // refresh starts, if a refresh container exists.
            saveWzDealData(weizhang);
            resultViewHolder.showWeiZhangList(weizhang);
            ThreadUtils.postDelayed(new Runnable() {
                @Override public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setOffsetToRefresh(200);
                        refreshLayout.autoRefresh();
                    }
                }
            }, 200L);

        } else {
            resultViewHolder.showNoData(queryModel);
            refresh();
        }
    }

    //  拿到结果(终点, 设置显示UI,并且显示对应的 view),
    public void onQueryFinished(WeiZhangQueryModel query) {
        if (isFragmentInvalid(this)) return;

        // 错误处理
        if (query == null) {
            // A null result counts as a failed query. The user sees a failure toast and the advert
            // dialog, and the refreshing flag is cleared so refresh() works again.
            CalmetecToastUtils.toast(ContextUtils.getString(R.string.calmetec__query_toast_fail));
            AdvertDialogManager.showAdvertDialogDelayed(getActivity(), carNo, carType);
            // 拿到结果(终点, 代表页面加载结束, 需要隐藏刷新进度条)
            refreshComplete();
            return;
        }
        queryModel = query;
        // 1,打印流程日志
        Logger.d(TAG, "setWeizhangQuery" + " isFinalStep=" + query.isFinalStep()
                + " dialogType()=" + query.getDialogType() + " UiType=" + queryModel.getUiType() + " queryModel.recordCount=" + (query.getRecordList() == null ? 0 : query.getRecordList().size()));

        // 2,解决方案判断,根据击中的解决方案方法,显示对话框
        showDialogByType(queryModel);
        // 3,显示列表
        dispatchUiType(queryModel);
        // Only a final step ends the refresh state; intermediate steps leave the refresh indicator
        // running and refresh() blocked.
        if (getActivity() != null && queryModel.isFinalStep()) {
            refreshComplete();

            //  car info
            final VehicleEntity vehicle = VehicleManager.getInstance().findVehicle(carNo, carType);
            // The heartbeat runs only for uiType 20 with dialogType 0 and a stored vehicle with a
            // non-empty serial id. It is posted 2000 ms later and checks the activity again,
            // because the page may close in between.
            boolean flag = queryModel.getUiType() == 20
                    && queryModel.getDialogType() == 0
                    && vehicle != null && StringUtils.isNotEmpty(vehicle.getSerialId());
            if (flag) {
                // 延迟2秒后触发
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 5,触发心跳
                        final FragmentActivity activity = getActivity();
                        if (activity != null && !ActivityUtils.isActivityFinished(activity)) {
                            HeartBeat.getInstance().triggerPage(1, vehicle.getSerialId(), activity);
                            HeartBeat.getInstance().triggerPage(3, vehicle.getSerialId(), activity);
                        } else {
                            Logger.e(TAG, "界面已经关闭不再弹出");
                        }
                    }
                }, 2000L);
            }
            // 5,更新广告
            updateBanner();
        }
        // 6,显示结果toast
        if (getActivity() != null && queryModel.getDialogType() != 2) {
            CalmetecToastUtils.CalmetecToast.Builder builder = new CalmetecToastUtils.CalmetecToast.Builder();
            builder.setActivity(getActivity());
            builder.setText(queryModel.getToastText());
            builder.setBackgroundColor(queryModel.getToastColor());
            CalmetecToastUtils.showBuilder(builder);
        }
    }

    /**
     * 更新广告信息
     */
    private void updateBanner() {
        if (bannerViewHolder == null) {
            Logger.e(TAG, "calmetecBannerViewHolder = null");
            return;
        }
        if (queryModel == null) {
            Logger.e(TAG, "queryModel = null");
            return;
        }
        // While the container is still refreshing the banner loads at once; otherwise it waits
        // 1500 ms. The last argument is 1 for uiType 10 and 0 for any other value.
        if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
            bannerViewHolder.loadBannerAd(carNo, VehicleUtils.getSerialIdByCarno(carNo, carType), queryModel.getUiType() == 10 ? 1 : 0);
        } else {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerViewHolder.loadBannerAd(carNo, VehicleUtils.getSerialIdByCarno(carNo, carType), queryModel.getUiType() == 10 ? 1 : 0);
                }
            }, 1500L);
        }
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public AdView getAdView() {
        return adView;
    }

    private int wzCount;

    /**
     * Stores the model's count in wzCount, which sendCountBroadcast and sendQuerySuccess send out,
     * and returns it.
     */
    public int updateWzCount(WeiZhangQueryModel model) {
        wzCount = model.getWzCount();
        return wzCount;
    }

    /**
     * 更新当前显示车辆的违章信息
     */
    public void reloadCarData() {
        // Asks the presenter to reload using the fragment's current carNo and carType.
        dataPresenter.reload(carNo, carType);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            carNo = bundle.getString("car_no");
            carType = bundle.getString("car_type");
        }
        Logger.d(TAG, String.format("initData, carNo=%s, cityType=%s", carNo, carType));
        // Both arguments are required. A missing or empty "car_no" or "car_type" throws at inflate
        // time, so the rest of the class can assume carNo is non-empty, for example for
        // substring(0, 1) in saveWzDealData.
        if (TextUtils.isEmpty(carNo) || TextUtils.isEmpty(carType)) {
            throw new NullPointerException("initData, carNo or carType is null");
        }
        dataPresenter = new CalmetecDataPresenter(this,carNo,carType);
    }

    public CalmetecDataPresenter getDataPresenter() {
        return this.dataPresenter;
    }

    private void initView() {
        initNoteDialog();
        initHeaderView();
        // The list's own pull-to-refresh is disabled; refreshing comes from the external
        // CalmetecPtrFrameLayout.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The header is attached 100 ms later rather than at once. Code that calls getListView()
        // right after inflation should not expect the header to be there yet.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListView().addHeaderView(headerView);
            }
        },100L);
    }

    @Override
    protected void onListLoaded(boolean success, boolean useCache) {
        super.onListLoaded(success, useCache);
        // Example: one header and one footer with an adapter count of 2 means no topic rows, so
        // only a log line is written. With topic rows, the QA list event fires only when the last
        // visible position is past the header count, so at least one topic row is on screen.
        if (success && getListView() != null && getListView().getAdapter() != null) {
            int pos = getListView().getLastVisiblePosition();
            int index = getListView().getHeaderViewsCount();
            if(getListView().getFooterViewsCount()+index == getListView().getAdapter().getCount()) {
                Logger.d(TAG, "没有车友问答");
            } else if (pos > index ) {
                //排除只有一个 header view 的情况
                EventTracker.ViolationListPage.showQaList();
            }
        }
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.calmetec__fragment_weizhang_info, null);
        headerView.findViewById(R.id.weizhang_info_history).setOnClickListener(this);
        TextView txtTicket = (TextView) headerView.findViewById(R.id.weizhang_info_ticket);
        txtTicket.setText(Html.fromHtml("<u>我有现场单或已裁决罚单？</u>"));
        txtTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.ViolationListPage.clickCashOrHandled();

                if (getContext() != null) {
                    TicketInputActivity.launch(getContext());
                }
            }
        });

        flashSaleGoodsView = (FlashSaleGoodsView) headerView.findViewById(R.id.weizhang_info_hot_good);
        // Goods load while the header is built. onDestroy ends this view's countdown later.
        flashSaleGoodsView.loadGoods();

        adView = (AdView) headerView.findViewById(R.id.weizhang_info_banner);
        // Calls setRequestNotIntercept(false) on the banner AdView, which getAdView later exposes.
        adView.setRequestNotIntercept(false);
        initHeaderViews();
    }

    private void initHeaderViews() {
        // The three holders share this fragment's headerView. They exist only after
        // initHeaderView, which is why showCarInfo and updateCar check them for null.
        carInfoViewHolder = new CarInfoViewHolder(headerView.findViewById(R.id.weizhang_info_car_info),this);
        carInfoViewHolder.bindVehicle(carNo, carType);
        resultViewHolder = new WeiZhangContentViewHolder((FrameLayout) headerView.findViewById(R.id.weizhang_info_container), this);
        bannerViewHolder = new WeiZhangBannerViewHolder(headerView);

    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // These four actions are the ones the receiver field handles; any action added here needs
        // a matching branch there.
        filter.addAction("cn.callalin.calmetec.ACTION_REGISTER_122");
        filter.addAction("cn.callalin.calmetec.ACTION_LOGIN_122");
        filter.addAction("cn.callalin.android.weizhang.ACTION_CAPTCHA_DIALOG_SHOW");
        filter.addAction("cn.callalin.calmetec.addcar.ACTION_REDIRECT_LOGIN_122");
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(receiver, filter);
    }

    private void initNoteDialog() {
        // The note dialog appears at most once per set flag: the preference is reset right after,
        // even when no FragmentManager was available to show it.
        if (CalmetecPrefs.isSingleCityQuery()) {
            String text = getResources().getString(R.string.calmetec__note_single_query);
            NoteDialogFragment noteDialogFragment = new NoteDialogFragment.NoteDialogBuilder().setRightText("我知道了").setTitle(text).build();
            if (getFragmentManager() != null) {
                DialogHelper.showDialog(getFragmentManager(), noteDialogFragment, "note_query_dialog");
            }
            CalmetecPrefs.setSingleCityQuery(false);
        }
    }

    /**
     * 违章查询成功
     *
     * @param weiZhangQueryModel 违章查询实体类
     */
    private void sendQuerySuccess(WeiZhangQueryModel weiZhangQueryModel) {
        // Records success with the presenter, then broadcasts the count and plate so other screens
        // can update their counts.
        wzCount = weiZhangQueryModel.getWzCount();
        dataPresenter.recordSuccess(carNo, carType);

        Intent intent = new Intent("cn.callalin.calmetec.ACTION_CALMETEC_QUERY_SUCCESS");
        intent.putExtra("key_extra_data_calmetec_count", wzCount);
        intent.putExtra("key_extra_data_car_no", carNo);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }

    /**
     * 根据查询类型, 显示对话框
     */
    private void showDialogByType(final WeiZhangQueryModel queryModel) {
        if (queryModel == null) {
            Logger.d(TAG, " queryModel is null");
            return;
        }

        // dialogType 2 opens the 122 register or login flow. dialogType 1 opens the car info
        // editor with the model's rules and shows the input error in the result area. Any other
        // value opens no dialog.
        if (queryModel.getDialogType() == 2) {
            show122Dialog(queryModel);
        } else if (queryModel.getDialogType() == 1) {
            EditCarInfoDialog dialog = new EditCarInfoDialog();
            dialog.bindCarInfo(carNo, carType);
            dialog.setListener(new EditCarInfoDialog.Listener() {
                @Override
                public void onClose() {
                    // Closing without submitting shows the hint of the first rule as an error,
                    // when there are rules.
                    if (CollectionUtils.isNotEmpty(queryModel.getRules())) {
                        CalmetecToastUtils.showError(queryModel.getRules().get(0).getHint());
                    }
                }

                @Override
                public void onSubmitted() {
                    // Submitting re-runs the query through an auto refresh, or through the
                    // presenter when no refresh container is set.
                    if(refreshLayout != null) {
                        refreshLayout.setOffsetToRefresh(200);
                        refreshLayout.autoRefresh();
                    } else {
                        Logger.e(TAG, "calmetecPtrFrameLayout = null");
                        dataPresenter.loadData();
                    }
                }
            });
            dialog.applyRules(queryModel.getRules());
            DialogHelper.showDialog(getFragmentManager(), dialog, "edit_car_dialog");
            resultViewHolder.showInputError(queryModel);
        }
    }

    private void dispatchUiType(WeiZhangQueryModel queryModel) {
        if (queryModel == null) {
            Logger.d(TAG, " queryModel is null");
            return;
        }
        // A fresh model copies only the records and query uuid and takes plate and type from the
        // fragment, so the saved deal data and the list always match the current car.
        WeiZhangQueryModel model = new WeiZhangQueryModel();
        model.setCarNo(carNo);
        model.setCarType(carType);
        model.setRecordList(queryModel.getRecordList());
        model.setQueryUuid(queryModel.getQueryUuid());
        // Every uiType except -10 overwrites the shared deal cache and broadcasts an update.
        if (queryModel.getUiType() != -10) {
            saveWzDealData(model);
        }

        if (queryModel.getUiType() == 10) {
            // uiType 10 shows the list only if the count is positive and records exist. Example:
            // wzCount 0 with records present logs the mismatch and shows the no-data view instead.
            if (queryModel.getWzCount() > 0 && CollectionUtils.isNotEmpty(queryModel.getRecordList())) {
                resultViewHolder.showWeiZhangList(model);
            } else {
                Logger.e(WeizhangInfoFragment.class.getName(), "数据异常，UItype有违章实际数据无违章");
                resultViewHolder.showNoData(queryModel);
            }
        } else if (queryModel.getUiType() == 20) {
            resultViewHolder.showNoData(queryModel);
        } else if (queryModel.getUiType() == 30) {
            resultViewHolder.showHandle(queryModel);
        }
        // On the final step, uiTypes 10 and 20 count as a successful query and are broadcast. The
        // advert dialog is scheduled for every final step, including uiType 30.
        if (queryModel.isFinalStep()) {
            if (queryModel.getUiType() == 20 || queryModel.getUiType() == 10) {
                sendQuerySuccess(queryModel);
            }
            AdvertDialogManager.showAdvertDialogDelayed(getActivity(), carNo, carType);
        }
    }

    private void refreshComplete() {
        // Clears the guard used by refresh() and stops the container's indicator. It is reached
        // from the final step, a null result, the captcha broadcast and the 90 second timeout.
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 是否需要处理处理点
     *
     * @param query 查询实体类
     */
    private void saveWzDealData(WeiZhangQueryModel query) {
        WzQuoteConfig quoteConfig = WzConfigManager.getInstance().getQuoteConfig();
        // The first character of carNo is looked up in two config lists. Records with a positive
        // score take the first answer and zero-score records take the second. This also changes
        // each record through setWzDeal, as a side effect.
        boolean isDeal = quoteConfig.getScoreList().contains(carNo.substring(0, 1)),
                isNoDeal = quoteConfig.getNoScoreList().contains(carNo.substring(0, 1));

        // Example: scores 3 and 0 with fines 200 and 100, where the plate prefix is only in the
        // score list, give count 2, score 3, fine 300, canDealCount 1 and canDeal true. An empty
        // record list gives all zeros and canDeal false.
        int count = 0, score = 0, fine = 0, canDealCount = 0;
        List<WeizhangRecordModel> records = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(query.getRecordList())) {
            count = query.getRecordList().size();
            for (WeizhangRecordModel record : query.getRecordList()) {
                score += record.getScore();
                fine += record.getFine();
                boolean deal = record.getScore() > 0 ? isDeal : isNoDeal;
                record.setWzDeal(deal);
                canDealCount = deal ? canDealCount + 1 : canDealCount;
            }
            records = query.getRecordList();
        } else {
            Logger.d(TAG, "getRecordList  empty");
        }
        WzDealModel dealModel = new WzDealModel();
        dealModel.setCanDeal(canDealCount > 0);
        dealModel.setCarNo(query.getCarNo());
        dealModel.setCarType(query.getCarType());
        dealModel.setCount(count);
        dealModel.setScore(score);
        dealModel.setFine(fine);
        dealModel.setCanDealCount(canDealCount);
        dealModel.setRecordList(records);
        // The entry under this fixed key is replaced on every call, so it always holds the latest
        // query result. The broadcast that follows carries the query uuid, which may be null when
        // the model had none set.
        WeizhangListFragment.dealCache.put("query_model_data", dealModel);

        Intent intent = new Intent("action_update_calmetec_info");
        intent.putExtra("query_uuid", query.getQueryUuid());
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }

    /**
     * 显示122登记或登录的对话框
     */
    private void show122Dialog(final WeiZhangQueryModel queryModel) {
        if (queryModel == null) return;
        // Stored 122 user info for the model's plate decides the flow: none opens the register
        // dialog; any value goes to queryAfterLogin.
        String cookie = CalmetecPrefs.getQuery122UserInfo(queryModel.getCarNo());

        if (StringUtils.isEmpty(cookie)) {
            Logger.v(TAG, "show122QueryDialog register");
            Register122Dialog dialog = new Register122Dialog();
            dialog.setCarNo(carNo).setUrl122(getUrl122()).setSessionId(dataPresenter.getSessionId());
            dialog.setListener(new Register122Dialog.ResultListener() {
                @Override
                public void onResult(boolean dismissResult, boolean hasRegister) {
                    // If the dialog was dismissed or the user is already registered, nothing more
                    // happens here. Otherwise the result is shown as a failed query through
                    // retryQueryAfterRegister.
                    if (dismissResult == true || hasRegister == true) {
                        return;
                    }
                    retryQueryAfterRegister(queryModel);
                }
            });
            if (getFragmentManager() != null) {
                DialogHelper.showDialog(getFragmentManager(), dialog, "login_122_dialog");
            }
            EventTracker.InfoFillDialog.popupInfoFill();
        } else {
            queryAfterLogin();
        }
    }

    /**
     * 直接显示查询失败
     */
    private void retryQueryAfterRegister(WeiZhangQueryModel queryModel) {
        if (isFragmentInvalid(this)) return;

        // Marks the model as failed, then refreshes the count, the handle view and the broadcasts.
        // Despite the name, it starts no new query.
        queryModel.setSuccess(false);
        //1.显示违章提示处理
        wzCount = updateWzCount(queryModel);
        //显示处理方案
        if (queryModel.getUiType() == 30 && resultViewHolder.getCurrentViewType() != RecordListViewHolder.class) {
            resultViewHolder.showHandle(queryModel);
        }
        //2.发送消息通知
        sendCountBroadcast();
        //3.提示结果并弹出广告
        CalmetecToastUtils.showSuccess(ContextUtils.getString(R.string.calmetec__query_toast_calmetec_count));
        AdvertDialogManager.showAdvertDialogDelayed(getActivity(),carNo,carType);
    }

    private void sendCountBroadcast() {
        Intent intent = new Intent("action_update_calmetec_count");
        intent.putExtra("key_extra_data_calmetec_count", wzCount);
        intent.putExtra("key_extra_data_car_no", carNo);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }

    private void queryAfterLogin() {
        // Both branches open the same login dialog. needLogin122 only decides whether the password
        // field is hidden.
        if (needLogin122()) {
            queryWithLoginFlag(queryModel, carNo,true);
        } else {
            queryWithCarNo(queryModel, carNo);
        }
    }

    public String getUrl122() {
        String url = "";
        try {
            // Any exception here, such as no query model yet, leaves the initial value as the
            // result.
            url = queryModel.getUrl122();
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 判断下用getQuery122UserInfo 取不出用户信息的情况
     *
     * @return true : 需要出现登录界面
     */
    private boolean needLogin122() {
        boolean needLogin = true;
        String cookie = CalmetecPrefs.getQuery122UserInfo(carNo);
        try {
            // Stored info is split on "|" and its second field is the user. Example: "a|b" gives
            // "b", so no login is needed. "a|null" needs a login. "a|" splits to one element
            // because Java drops trailing empty parts; the index error is caught and the default
            // true is kept.
            String[] msg = cookie.split("\\|");
            String user = msg[1];
            if (TextUtils.isEmpty(user) || TextUtils.equals(user, "null")) {
                needLogin = true;
            } else {
                needLogin = false;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.e(TAG, "login122, " + e);
        }
        return needLogin;
    }

    private void queryWithCarNo(WeiZhangQueryModel lastQueryModel, String carNo) {
        queryWithLoginFlag(lastQueryModel, carNo, false);
    }

    /**
     * 显示122登录对话框
     *
     * @param queryModel 违章查询model
     * @param carkey     车牌号
     */
    //根据车牌和是否登录显示/隐藏password输入框
    private void queryWithLoginFlag(WeiZhangQueryModel queryModel, String carkey, boolean flag) {
        showQueryDialog(queryModel, carkey, flag, false);
    }

    /**
     * @param queryModel 违章查询model
     * @param carkey     车牌号
     * @param flag       是否隐藏密码框
     * @param hideForgetPassword 是否隐藏忘记密码
     */
    private void showQueryDialog(final WeiZhangQueryModel queryModel, final String carkey, boolean flag, boolean hideForgetPassword) {
        // No dialog opens for an empty plate or a detached fragment.
        if (TextUtils.isEmpty(carkey) || isFragmentInvalid(this)) {
            Logger.e(TAG, "carNo is null or checkFragmentValid is invalid");
            return;
        }
        final Login122Dialog loginDialog = new Login122Dialog(getContext(), carkey);
        loginDialog.setHidePassword(flag);
        loginDialog.setHideForgetPassword(hideForgetPassword);
        // Dialogs opened from here always use the sliding code and the current model's 122 url.
        loginDialog.setUseSlidingCode(true);
        loginDialog.setUrl122(getUrl122());
        loginDialog.setFinishClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog treats the query as failed for the stored model, if there is
                // one.
                loginDialog.dismiss();
                if (queryModel != null) {
                    retryQueryAfterRegister(queryModel);
                }
                EventTracker.LoginDialog.clickCloseDialog();
            }
        });
        loginDialog.show();
        //违章查询操作记录：展示填写信息弹窗
        EventTracker.LoginDialog.popupLoginDialog();
    }

    private void onLoginCookie(String cookie) {
        // Empty or null cookies are ignored; only non-empty values reach the presenter.
        if (StringUtils.isNotEmpty(cookie)) {
            dataPresenter.saveCookie(cookie);
        }
    }

    private static boolean isFragmentInvalid(Fragment fragment) {
        // Static helper that any callback can use; it returns true and logs when ContextUtils
        // reports the fragment is not alive.
        if (!ContextUtils.isFragmentAlive(fragment)) {
            Logger.d(TAG, "WeiZhangInfoFragment is invalid");
            return true;
        }
        return false;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("cn.callalin.calmetec.ACTION_REGISTER_122".equals(action)) {
                boolean needInput = intent.getBooleanExtra("success", false);
                boolean hasRegister = intent.getBooleanExtra("hasRegistered", false);
                // Either extra being true continues to the login step; if both are false the
                // broadcast is ignored.
                if (hasRegister || needInput) {
                    queryAfterLogin();
                }
            } else if (TextUtils.equals(action, "cn.callalin.calmetec.ACTION_LOGIN_122")) {
                String cookie = intent.getStringExtra("cookie");
                onLoginCookie(cookie);
            } else if (TextUtils.equals(action, "cn.callalin.android.weizhang.ACTION_CAPTCHA_DIALOG_SHOW")) {
                // 恢复可以查询状态
                refreshComplete();
            } else if (TextUtils.equals(action, "cn.callalin.calmetec.addcar.ACTION_REDIRECT_LOGIN_122")) {
                // 收到跳转登陆122的广播,显示登录对话框并隐藏忘记密码
                showQueryDialog(queryModel, carNo, false, true);
            }
        }
    };

    /**
     * 获取违章记录，并转为ArrayList形式
     *
     * @param queryModel 违章查询model
     * @return ArrayList<Weizhangrecordmodel> 违章记录
     */
    private ArrayList<WeizhangRecordModel> toRecordArrayList(WeiZhangQueryModel queryModel) {
        // Returns the model's own list cast to ArrayList, not a copy, so later changes such as
        // setWzDeal affect the original records. It returns null when the model or its list is
        // missing or empty.
        if (queryModel != null && !CollectionUtils.isEmpty(queryModel.getRecordList())) {
            return (ArrayList<WeizhangRecordModel>) queryModel.getRecordList();
        }
        return null;
    }


}
