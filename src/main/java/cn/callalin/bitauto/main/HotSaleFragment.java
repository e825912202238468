/*
 * Shows a paged list of hot-selling car series, filtered by the category chosen in a side
 * indicator, and opens a series page when a row is tapped. Picking a category calls
 * onStartLoading, which asks SerialDataService for cursor 0 of that category; LoadDataCallback
 * then replaces the adapter contents through bindData. Scrolling to the end calls
 * onStartLoadingMore with the cursor the list view kept from the last response, and
 * LoadMoreDataCallback appends through appendData. The cursor and has-more flag stored on the list
 * view after each response drive the next page request. Two visibility flags and a delayed task
 * record a second statistics event when the page stays shown for about three seconds.
 */
package cn.callalin.bitauto.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.adapter.HotSaleListAdapter;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.CursorLoadMoreListView;
import cn.callalin.bitauto.view.SideIndicator;

/**
 * Also acts as the LoadViewSource for first-page loads, through getLoadView.
 */
public class HotSaleFragment extends BitautoBaseFragment {
    private SideIndicator sideIndicator;
    CursorLoadMoreListView listView;
    HotSaleListAdapter hotSaleListAdapter;

    /**
     * Set once the page becomes visible and reset by the delayed task, so only one timing task is
     * pending at a time.
     */
    boolean oldIsVisibleToUser = false;
    /**
     * Set whenever the page is hidden; the delayed task skips its event when this is true.
     */
    boolean clearIsVisibleToUser = false;

    public static HotSaleFragment newInstance() {
        return new HotSaleFragment();
    }

    @Override
    protected void onStartLoading() {
        // The selected index maps into StaticData.labels, and that label's value must parse as an
        // int or parseInt throws NumberFormatException before any request is sent.
        SelectItem selectItem = StaticData.labels.get(sideIndicator.getCurrentSelectedIndex());
        SerialDataService serialDataService = new SerialDataService();
        // Cursor 0 asks for the first page; the fragment is passed twice, as owner and as the
        // source of the load view.
        serialDataService.loadHotSale(
                0,
                Integer.parseInt(selectItem.getValue()),
                new LoadDataCallback(this, this));
    }

    /**
     * Unlike the first-page load, this callback drives only the list's footer and not the load
     * view, so rows already shown stay in place while the next page loads.
     */
    protected void onStartLoadingMore(int cursor) {
        SelectItem selectItem = StaticData.labels.get(sideIndicator.getCurrentSelectedIndex());
        SerialDataService serialDataService = new SerialDataService();
        serialDataService.loadHotSale(
                cursor,
                Integer.parseInt(selectItem.getValue()),
                new LoadMoreDataCallback(this));
    }

    @Override
    public void initViews() {
        sideIndicator = findCastedViewById(R.id.indicator);
        listView = findCastedViewById(R.id.list_view);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        sideIndicator.setOnItemSelectedListener(new SideIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                StatisticsUserBehaviorUtils.onEvent(HotSaleFragment.this, "点击车型类别");
                onStartLoading();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is created in initData, so taps before that are ignored.
                if (hotSaleListAdapter != null) {
                    SerialEntity serialEntity = hotSaleListAdapter.getItem(position);
                    StatisticsUtil.onEvent(getActivity(), "热销列表-点击车系");
                    StatisticsUserBehaviorUtils.onEventClickSeries(HotSaleFragment.this, serialEntity.getCsID());
                    Intent intent = SerialActivity.newIntent(
                            getActivity(),
                            serialEntity.getCsID(),
                            false);
                    getActivity().startActivity(intent);
                }
            }
        });

        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list view hands back the cursor stored by the last bindData or appendData.
                onStartLoadingMore(listView.getCursor());
            }
        });
    }

    @Override
    public void initData() {
        // 初始化车型类别
        sideIndicator.setSelectItems(StaticData.labels);

        hotSaleListAdapter = new HotSaleListAdapter(getActivity());
        listView.setAdapter(hotSaleListAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__main_hot_sale_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public LoadView getLoadView() {
        return findCastedViewById(R.id.my_load_view);
    }

    /**
     * Trace: when the page is shown with oldIsVisibleToUser false, a task is posted and the flags
     * become clear=false, old=true. If the page is hidden within 3001 ms, clear becomes true and
     * the task logs nothing. If the page is shown again before the task runs, clear is reset to
     * false and no new task is posted, so the pending task still logs. Either way the task resets
     * old to false, which lets the next show post a new task.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-热销");
            if (!oldIsVisibleToUser) {
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-热销（大于3秒）");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3001);// 3秒后执行run()里面的动作
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
        }
    }

    /**
     * Replaces all rows and scrolls to the top, so each category switch starts at the first item.
     */
    private void bindData(CursorModel<SerialEntity> result) {
        listView.setCursor(result.getCursor());
        listView.setHasMore(result.isHasMore());
        hotSaleListAdapter.setData(result.getItemList());
        hotSaleListAdapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    /**
     * Keeps the current scroll position and adds the new rows after the existing ones.
     */
    private void appendData(CursorModel<SerialEntity> result) {
        listView.setCursor(result.getCursor());
        listView.setHasMore(result.isHasMore());
        hotSaleListAdapter.appendData(result.getItemList());
        hotSaleListAdapter.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return "热销页";
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    /**
     * Handles first-page results for both the initial load and category switches, replacing the
     * list contents.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<HotSaleFragment, CursorModel<SerialEntity>> {

        public LoadDataCallback(HotSaleFragment contactFragment, LoadViewDataServiceContextCallback.LoadViewSource loadViewSource) {
            super(contactFragment, loadViewSource);
        }

        @Override
        public void onSuccessHasData(CursorModel<SerialEntity> result) {
            get().bindData(result);
            get().listView.onLoadMoreComplete();
        }
    }

    /**
     * Empty onStarted and onFinished leave the load view untouched during paging.
     */
    private static class LoadMoreDataCallback extends DataServiceContextCallback<HotSaleFragment, CursorModel<SerialEntity>> {

        public LoadMoreDataCallback(HotSaleFragment contactFragment) {
            super(contactFragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
        }

        @Override
        public void onSuccess(CursorModel<SerialEntity> result) throws WeakRefLostException {
            get().appendData(result);
            get().listView.onLoadMoreComplete();
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().listView.onLoadMoreCompleteForNetError();
        }

        @Override
        public void onFinished() throws WeakRefLostException {
        }
    }
}
