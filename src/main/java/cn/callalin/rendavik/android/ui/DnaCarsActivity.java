/*
 * Shows a daily recommended car list for one search filter, paged from the car list API with
 * pull-down to reload and pull-up to fetch more. onCreate takes the filter from the launching
 * intent, else from the filter string saved in default preferences, else builds a default from the
 * saved price range. It then sets up the list, a date header and the loading view. Loads go
 * through loadData, which runs a CarListCallback; the callback flips the shared requesting flag
 * around each request, reads pageData's cursor for the next page, and writes results into pageData
 * and the adapter.
 */
package cn.callalin.rendavik.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.optimus.lib.views.LoadingView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.rendavik.android.adapter.CarListAdapter;
import cn.callalin.rendavik.android.api.CarFilterSerializer;
import cn.callalin.rendavik.android.api.CarListApi;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.details.CarDetailsActivity;
import cn.callalin.rendavik.android.utils.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的-每日推荐界面
 *
 */
public class DnaCarsActivity extends CallalinExportableActivity implements AdapterView.OnItemClickListener, LoadingView.OnLoadingStatusChangeListener {
    private LoadingView loadingView;
    private PullToRefreshListView listView;
    private CarListAdapter adapter;
    private CarFilter carFilter;
    private FetchMoreResponse<CarInfo> pageData;

    private boolean requesting;

    /**
     * Pull-down passes isRefresh true, so pageData is cleared and page one is requested again;
     * pull-up keeps pageData so its cursor asks for the next page. Neither counts as a first load,
     * so the loading view is left as it is and only the pull indicator is ended.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            loadData(false, true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            loadData(false, false);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__dna_cars_acitvity);

        // A non-empty intent action is logged as a push-message statistics event.
        String action = getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            StatisticsUtils.onEvent(this, "optimus", "推送消息-Action:" + action);
        }

        Bundle bundle = getIntent().getExtras();
        String carFilterSerial = null;
        // An intent carrying __query takes priority over the stored filter and is also logged with
        // its msgType.
        if (bundle != null && bundle.containsKey("__query")) {
            carFilterSerial = bundle.getString("__query");

            StatisticsUtils.onEvent(this, "optimus", "我的－推送消息－推送:" + bundle.getInt("msgType"));
        } else {
            carFilterSerial = PreferenceManager.getDefaultSharedPreferences(this).getString("__query_store_key", null);
        }
        if (carFilterSerial != null) {
            try {
                carFilter = CarFilterSerializer.INSTANCE.deserialize(carFilterSerial);
                // The string is stored only after it deserializes. If it fails, the stored value
                // is kept and a default filter is built below.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("__query_store_key", carFilterSerial).commit();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        if (carFilter == null) {
            // No usable filter, so a default is built from the saved price preference.
            carFilter = new CarFilter();
            carFilter.setSortType("默认排序");
            // The stored index is one higher than its position in the price range array: stored 3
            // selects range 2, and stored 0 becomes -1 and sets no price. An index past the end of
            // the list is ignored too.
            int selectedPrice = DnaSettings.getInstance(this).getPriceRangeIndex();
            if (selectedPrice != -1) {
                List<Range> priceList = Range.fromPlatResource(this, R.array.optimus__car_price_ranges);
                if (!CollectionUtils.isEmpty(priceList)) {
                    selectedPrice = selectedPrice - 1;
                    if (selectedPrice >= 0 && selectedPrice < priceList.size()) {
                        carFilter.setMinPrice((priceList.get(selectedPrice)).from);
                        carFilter.setMaxPrice((priceList.get(selectedPrice)).to);
                    }
                }
            }
        }

        loadingView = (LoadingView) findViewById(R.id.dna_loading_view);
        loadingView.setOnLoadingStatusChangeListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.dna_list);
        listView.setOnItemClickListener(this);
        adapter = new CarListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);

        // The header shows today's date as yyyy-MM-dd and sits in the inner ListView, shifting
        // every row position by the header count.
        View header = LayoutInflater.from(this).inflate(R.layout.optimus__dna_cars_header, listView.getRefreshableView(), false);
        ((TextView) header.findViewById(R.id.date)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        listView.getRefreshableView().addHeaderView(header);

        if (carFilter == null) {
            loadingView.showNoData();
        } else {
            loadingView.startLoading();
        }
    }

    @Override
    public String getStatName() {
        return "页面：我的-每日推荐";
    }

    @Override
    public void onLoadingStatusChange(LoadingView view, int newStatus) {
        // Only a status of 1 starts the first load, the one path that passes isFirstLoad as true.
        if (newStatus == 1) {
            loadData(true, false);
        }
    }

    private void loadData(boolean isFirstLoad, boolean isRefresh) {
        // While a request is in flight every new call is dropped, pull gestures included, so
        // pageData is cleared only when a request will actually start.
        if (!requesting) {
            if (isFirstLoad || isRefresh) {
                pageData = null;
            }
            ApiExecutor.execute(new CarListCallback(this, isFirstLoad));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header row; a click on the header gives a negative index and is
        // ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0) {
            CarInfo carInfo = adapter.getData().get(index);

            Intent intent = new Intent(this, CarDetailsActivity.class);
            intent.putExtra("EXTRA_PARCELABLE_CAR_INFO", carInfo);
            startActivity(intent);

            StatisticsUtils.onEvent(this, "optimus", "买车－每日推荐－点击车源");
        }
    }

    private static class CarListCallback extends ApiContext {
        private final boolean isRefresh;

        /**
         * The value passed in is loadData's isFirstLoad, so isRefresh here is true only for the
         * first load. Pull-down reloads reach this callback with false and are told apart by
         * pageData being null.
         */
        public CarListCallback(DnaCarsActivity activity, boolean isRefresh) {
            super(activity);
            this.isRefresh = isRefresh;
        }

        /**
         * requesting stays true from onApiStarted until onApiFinished, and loadData checks it to
         * avoid overlapping requests.
         */
        @Override
        public void onApiStarted() {
            super.onApiStarted();
            ((DnaCarsActivity) getActivity()).requesting = true;
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            ((DnaCarsActivity) getActivity()).requesting = false;
        }

        @Override
        public void onApiSuccess(Object data) {
            handleData((FetchMoreResponse<CarInfo>) data);
        }

        public void handleData(FetchMoreResponse<CarInfo> data) {
            // 赋值前记录是否为第一页（刷新时 pageData 已被清空）
            boolean isFirstPage = ((DnaCarsActivity) getActivity()).pageData == null;
            ((DnaCarsActivity) getActivity()).pageData = data;
            List<CarInfo> items = ((DnaCarsActivity) getActivity()).pageData.getList();
            boolean isEmpty = CollectionUtils.isEmpty(items);
            // On first load the loading view switches to no-data or success; any later load only
            // ends the pull indicator.
            if (isRefresh) {
                if (isEmpty) {
                    ((DnaCarsActivity) getActivity()).loadingView.showNoData();
                } else {
                    ((DnaCarsActivity) getActivity()).loadingView.showSuccess();
                }
            } else {
                ((DnaCarsActivity) getActivity()).listView.onRefreshComplete();
            }
            // An empty page leaves the adapter untouched, so a pull-down that returns nothing
            // keeps the old cars. A first page, from first load or pull-down, replaces the data;
            // later pages are appended.
            if (!isEmpty) {
                if (isRefresh || isFirstPage) {
                    ((DnaCarsActivity) getActivity()).adapter.replaceData(items);
                } else {
                    ((DnaCarsActivity) getActivity()).adapter.appendData(items);
                }
                ((DnaCarsActivity) getActivity()).adapter.notifyDataSetChanged();
            }

            // With no more pages both pull directions are disabled, so pull-down reload also stops
            // until the mode is set again.
            if (data.isHasMore()) {
                ((DnaCarsActivity) getActivity()).listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                ((DnaCarsActivity) getActivity()).listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // A first-load failure shows the error state in the loading view; a failed pull only
            // ends its indicator.
            if (isRefresh) {
                ((DnaCarsActivity) getActivity()).loadingView.showError();
            } else {
                ((DnaCarsActivity) getActivity()).listView.onRefreshComplete();
            }

            ErrorReporter.report(exception);
        }

        @Override
        public Object request() throws Exception {
            return requestData();
        }

        public FetchMoreResponse<CarInfo> requestData() throws Exception {
            FetchMoreRequest pageRequest = new FetchMoreRequest();
            // No cursor is sent for the first load or after pageData was cleared, so page one is
            // requested; otherwise the previous response's cursor fetches the next page. Example:
            // after page one, pull-up sends page one's cursor, while pull-down clears pageData and
            // sends none.
            if (isRefresh || ((DnaCarsActivity) getActivity()).pageData == null) {
            } else {
                pageRequest.setCursor(((DnaCarsActivity) getActivity()).pageData.getCursor());
            }
            return new CarListApi().searchCars(((DnaCarsActivity) getActivity()).carFilter, pageRequest);
        }
    }
}
