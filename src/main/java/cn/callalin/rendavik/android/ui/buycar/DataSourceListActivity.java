/*
 * Lists every car from one data source, passed in as a DataSourceInfo extra, under a header
 * showing the source's logo and its selling and sold counts. loadCars builds a filter for that
 * source and runs a CarListTask through ApiExecutor. The task's request reads the owner's current
 * page cursor, and its callbacks toggle the loading, empty, error and list views and append
 * results to the adapter. Scrolling to the end loads the next page while the last response says
 * more exist, and tapping the network error view reloads from the start.
 */
package cn.callalin.rendavik.android.ui.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.rendavik.android.adapter.CarListAdapter;
import cn.callalin.rendavik.android.api.CarListApi;
import cn.callalin.rendavik.android.api.callback.ViewApiCallback;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.model.DataSourceInfo;
import cn.callalin.rendavik.android.ui.details.CarDetailsActivity;
import cn.callalin.rendavik.android.utils.ErrorReporter;

public class DataSourceListActivity extends CallalinActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private String sourceName;
    private int dataSource;
    private DataSourceInfo dataSourceInfo;

    private CarFilter carFilter;
    private TitleBar titleBar;
    private View loadingView;
    private View headerView;
    private ImageView logoImage;
    private TextView sellingCountView;
    private TextView soldCountView;
    private View netErrorView;
    private View mEmptyView;
    private ListView carListView;
    private CarListAdapter carAdapter;
    /**
     * The list has exactly one header, so an adapter index is the list position minus one.
     */
    private final int headerCount = 1;

    private FetchMoreResponse<CarInfo> carPage;

    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimus__car_source_list_activity);

        titleBar = (TitleBar) findViewById(R.id.topbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("DataSourceInfo")) {
                dataSourceInfo = extras.getParcelable("DataSourceInfo");
            }
        }
        // Everything below reads dataSourceInfo, so the DataSourceInfo extra must be present.
        dataSource = dataSourceInfo.dataSource;
        sourceName = dataSourceInfo.name;
        titleBar.setTitle(sourceName);
        carListView = (ListView) findViewById(R.id.carSourceList);
        headerView = LayoutInflater.from(this).inflate(R.layout.optimus__car_source_list_header, carListView, false);
        carListView.addHeaderView(headerView);
        // The adapter starts with null data; rows arrive later through appendData in the task.
        carAdapter = new CarListAdapter(this, null);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(this);
        carListView.setOnScrollListener(this);

        logoImage = (ImageView) findViewById(R.id.logo_image);
        sellingCountView = (TextView) findViewById(R.id.sellcount);
        soldCountView = (TextView) findViewById(R.id.soldcount);

        if (dataSourceInfo.logoUrl != null) {
            ImageUtils.getImageLoader().displayImage(dataSourceInfo.logoUrl, logoImage);
        }
        // Appending "" turns the counts into text, because setText with an int would be taken as a
        // resource id.
        sellingCountView.setText(dataSourceInfo.sellingCount + "");
        soldCountView.setText(dataSourceInfo.soldCount + "");

        loadingView = findViewById(R.id.loading);
        mEmptyView = findViewById(R.id.empty_view);
        netErrorView = findViewById(R.id.llMsgNetError);
        netErrorView.setOnClickListener(this);
        loadCars(true);

    }

    /**
     * Rebuilds the same source filter on each call. refresh decides whether the task sends no
     * cursor and clears the old rows, or continues from carPage's cursor and appends.
     */
    private void loadCars(boolean refresh) {
        CarFilter carFilter = new CarFilter();
        carFilter.setDataSource(dataSource);
        carFilter.setType(0); // 查询全部车源
        this.carFilter = carFilter;
        ApiExecutor.execute(new CarListTask(this, loadingView, refresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored; for example, position 3 maps to adapter item 2.
        if (position != 0) {
            final int realPosotion = position - headerCount;
            StatisticsUtils.onEvent(this, "optimus", "买车-车源详情-媒体主页-" + sourceName + "-点击车源");
            CarInfo carInfo = carAdapter.getData().get(realPosotion);
            Intent intent = new Intent(this, CarDetailsActivity.class);
            intent.putExtra("EXTRA_PARCELABLE_CAR_INFO", carInfo);
            startActivity(intent);

        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view == carListView) {
            // Scroll state 0 is SCROLL_STATE_IDLE. The count here includes the header, so with 20
            // cars it is 21, and a load starts only when the last visible position is 20, because
            // the difference of 1 is under 2.
            if (scrollState == 0 && Math.abs(carListView.getLastVisiblePosition() - carListView.getAdapter().getCount()) < 2) {
                // loadingMore blocks a second request until the task's success or failure clears
                // it. With no response yet, or no further pages, nothing is requested.
                if (carPage != null && carPage.isHasMore() && !loadingMore) {
                    loadingMore = true;
                    loadCars(false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llMsgNetError) {
            // Tapping the error view retries from the start as a refresh.
            loadCars(true);
        }
    }

    @Override
    public String getStatName() {
        return "页面：买车－车源详情－媒体主页－" + sourceName;
    }

    /**
     * Being static, the task reaches the activity only through getOwner.
     */
    private static class CarListTask extends ViewApiCallback<DataSourceListActivity, FetchMoreResponse<CarInfo>> {

        private final boolean refresh;

        public CarListTask(DataSourceListActivity fragment, View loadingView, boolean refresh) {
            super(fragment, loadingView);
            this.refresh = refresh;
        }

        @Override
        public FetchMoreResponse<CarInfo> request() throws Exception {

            FetchMoreRequest pageOnline = new FetchMoreRequest();
            // A refresh sends a request without a cursor, while a load-more copies the cursor from
            // the last response.
            if (!refresh) {
                if (getOwner().carPage != null ) {
                    pageOnline.setCursor(getOwner().carPage.getCursor());
                }
            }
            CarListApi onlineTask = new CarListApi();
            return onlineTask.getCarList(getOwner().carFilter, pageOnline, null);
        }

        @Override
        public void onApiSuccess(FetchMoreResponse<CarInfo> carPage) {

            getOwner().loadingView.setVisibility(View.GONE);
            getOwner().netErrorView.setVisibility(View.GONE);
            getOwner().carListView.setVisibility(View.VISIBLE);

            // The newest response replaces carPage, so its cursor and hasMore drive the next
            // scroll-triggered load.
            getOwner().carPage = carPage;
            if (!refresh) {
                getOwner().loadingMore = false;
            }

            // Rows are always appended; a refresh relies on onApiStarted having cleared the old
            // ones. An empty page shows the empty view only on refresh, so earlier rows stay
            // visible when a later page is empty.
            if (CollectionUtils.isNotEmpty(getOwner().carPage.getList())) {
                getOwner().carAdapter.appendData(getOwner().carPage.getList());
                getOwner().carAdapter.notifyDataSetChanged();
            } else {
                if (refresh) {
                    getOwner().mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            // Clearing loadingMore lets a later scroll try again. The list is hidden behind the
            // error view, whose tap reloads from scratch.
            if (!refresh) {
                getOwner().loadingMore = false;
            }
            getOwner().loadingView.setVisibility(View.GONE);
            getOwner().netErrorView.setVisibility(View.VISIBLE);
            getOwner().carListView.setVisibility(View.GONE);
            getOwner().mEmptyView.setVisibility(View.GONE);
            ErrorReporter.report(e);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            getOwner().loadingView.setVisibility(View.VISIBLE);
            getOwner().mEmptyView.setVisibility(View.GONE);
            getOwner().netErrorView.setVisibility(View.GONE);
            // A refresh clears the adapter data as soon as the call starts, before any results
            // arrive.
            if (refresh) {
                if (CollectionUtils.isNotEmpty(getOwner().carAdapter.getData())) {
                    getOwner().carAdapter.getData().clear();
                    getOwner().carAdapter.notifyDataSetChanged();
                }
            }

        }
    }

}
