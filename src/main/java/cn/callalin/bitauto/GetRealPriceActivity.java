/*
 * A screen where the user asks for a price or books a test drive for a car series: they enter a
 * name and phone number, pick dealers in the chosen city, and submit one lead per checked dealer.
 * onCreate binds the views, reads two remote-config values and then calls afterViews. afterViews
 * fills the form from intent extras and saved prefs and starts a background dealer request in
 * getDealers. That request posts its result to the UI thread, where updateDealers orders the
 * dealers and pre-checks some of them. commit validates the form and builds orders from the
 * adapters' checked rows, then hands them to postDataToDb on a worker thread. postDataToDb reports
 * back through showCommit on the UI thread. The methods share cityEntity, both dealer adapters,
 * the selection counters and submitDealerList.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.api.entity.LocationEntity;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.android.wuhan.widget.LinearLayoutListView.OnItemClickListener;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CancelSelectDealerDialog.CancelSelectDealerListener;
import cn.callalin.bitauto.view.QueryAfterDialog;

import com.andreabaccega.widget.FormEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Expects a Serializable "serial" extra, because afterViews dereferences serialEntity without a
 * null check. It also reads the optional extras "car", "orderType", "title", "orderEntrance" and
 * "recommend".
 */
public class GetRealPriceActivity extends BaseCustomActionBarFragmentActivity {

    /** A list row's inquiry button opens this form for the row's series, counted under the entrance. */
    public static SearchDataResultAdapter.OnButtonClickListener inquiryOpener(final android.content.Context context, final OrderEntrance orderEntrance) {
        return new SearchDataResultAdapter.OnButtonClickListener() {
            @Override
            public void onInquiryClick(SerialEntity serialEntity) {
                Intent intent = new Intent(context, GetRealPriceActivity.class);
                intent.putExtra("serial", serialEntity);
                // This entrance always opens the price-inquiry variant, so the title and banner
                // come from the "title" extra or the default string.
                intent.putExtra("orderType", OrderType.GET_PRICE.getId());
                intent.putExtra("orderEntrance", orderEntrance);
                context.startActivity(intent);
            }
        };
    }

    /**
     * One day in milliseconds, 86,400,000, which still fits in an int.
     */
    public static final int DAY = 1000 * 60 * 60 * 24;
    /**
     * Request code for AreaActivity; onActivityResult only acts on a result carrying this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_LOCATION = 0;

    ImageView ivBanner;
    /**
     * Name field: afterViews adds UserNameValidator to it, and commit validates it alongside
     * telEdit.
     */
    FormEditText ameEdit;
    /**
     * Phone field: typing a newline here triggers commit through the TextWatcher registered in
     * afterViews.
     */
    FormEditText telEdit;

    Button commitButton;
    private ScrollView scrollView;

    TextView tvSerialName;
    TextView tvCarName;

    TextView localCityName;

    /**
     * Local-city dealer rows, backed by dealersAdapter; otherDealersList below is backed by
     * otherDealersAdapter.
     */
    LinearLayoutListView dealersList;
    LinearLayoutListView otherDealersList;
    ImageView carLogoView;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNoData;
    LinearLayout llMsgNetError;
    LinearLayout llDealerList;
    LinearLayout llOtherDealerList;
    TextView tvMessage;
    RelativeLayout rlMainContent;
    LinearLayout llMainContent;
    RelativeLayout choseCityBg;

    /**
     * Created and queried in afterViews only when a serial was passed, and handed to
     * QueryAfterDialog after a successful save.
     */
    private CompeteSerialLoader competeSerialLoader;

    UserInfoPrefs userInfoPrefs;
    DealersAdapter dealersAdapter;

    SerialEntity serialEntity;
    CarEntity carEntity;
    CityEntity cityEntity;
    DealersAdapter otherDealersAdapter;
    /**
     * Location id written into every order built from the nearby-city list, in place of the
     * current city's id.
     */
    int otherLocationId;

    /**
     * 最多可选经销商数
     */
    int selectDealerMax = 3;
    /**
     * 是否勾选周边城市经销商
     */
    private boolean isSelectOtherDealer = false;
    /**
     * 当前选中的经销商数
     */
    private int selectedDealerCount = 0;
    /**
     * Defaults to the price inquiry; afterViews replaces it with the "orderType" extra, and it
     * becomes each order's submit point.
     */
    int orderType = OrderType.GET_PRICE.getId();
    /**
     * Set to the local dealer request URL in getDealers and copied into every order.
     */
    private String pageUrl;
    /**
     * One hyphen-free UUID per activity instance, shared by all orders and dealer records from one
     * submit; three checked dealers give three orders with the same orderId.
     */
    private String orderId;
    private OrderEntrance orderEntrance;
    private ProgressDialog progressDialog;
    private boolean recommend = false;
    /**
     * Set in updateDealers to the number of local dealers; 0 when the list is empty.
     */
    private int dealer_count_local;
    /**
     * Local dealers plus, only when isSelectOtherDealer is on, the nearby ones; commit uses it to
     * work out the default selection size.
     */
    private int dealer_count_all;
    /**
     * Rebuilt by each build method and written to the database in postDataToDb next to the orders.
     * It holds every listed dealer, checked or not.
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();
    /**
     * Entrance string returned by AreaActivity; when non-empty, commit logs an extra event with
     * it.
     */
    private String cityEntrance;

    /**
     * Passed to DealerDetailActivity so that the detail screen can uncheck a dealer, after which
     * the list that shows it is refreshed.
     */
    CancelSelectDealerListener cancelSelectDealderListener = new CancelSelectDealerListener() {

        @Override
        public void onCancel(DealerEntity dealer, DealersAdapter adapter) {
            // The dealer is unchecked before either adapter is looked up, so buildOrders skips it
            // even if neither list is visible or holds it.
            dealer.setChecked(false);
            if (llDealerList.getVisibility() == View.VISIBLE && dealersAdapter != null &&
                    dealersAdapter.getData() != null &&
                    dealersAdapter.getData().contains(dealer)) {
                dealersAdapter.notifyDataSetChanged();
            } else if (llOtherDealerList.getVisibility() == View.VISIBLE && otherDealersAdapter != null &&
                    otherDealersAdapter.getData() != null &&
                    otherDealersAdapter.getData().contains(dealer)) {
                otherDealersAdapter.notifyDataSetChanged();
            }

        }

        // Keeping the selection needs no action.
        @Override
        public void onNotCancel(DealerEntity dealer, DealersAdapter adapter) {
        }

    };

    /**
     * 构造订单
     */
    private List<Order> buildOrders() {
        // Cleared first so that repeated submits do not pile up dealer records from earlier
        // attempts.
        submitDealerList.clear();
        List<Order> orderList = new ArrayList<Order>();
        // 存储本市勾选的经销商
        int count = 0;
        if (dealersAdapter != null) {
            count = dealersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DealerEntity dealer = dealersAdapter.getItem(i);
                // Only checked rows become orders, but every row, checked or not, still gets a
                // statistics record below.
                if (dealer.isChecked()) {
                    String dealerId = dealer.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    // parseInt throws NumberFormatException on a non-numeric dealer id, and that
                    // ends the whole commit call.
                    order.setDealerId(Integer.parseInt(dealerId));
                    // Needs a non-null cityEntity, because getId is dereferenced for each checked
                    // local dealer.
                    order.setLocationId(Integer.parseInt(cityEntity.getId()));
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    order.setCarId(carEntity.getCarID());
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(dealer.isDefaultChecked());

                    // 标记为本市不是周边城市
                    order.setNearbyCity(false);

                    // 选择的逻辑地址id
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    orderList.add(order);
                }
                Dealer dealerForStatistic = new Dealer();
                OrderSubmitManager.dealerToDealer(dealerForStatistic, dealer);
                dealerForStatistic.nearbyCity = false;
                dealerForStatistic.cityId = cityEntity.getId();
                dealerForStatistic.cityName = cityEntity.getName();
                dealerForStatistic.carId = carEntity.getCarID();
                dealerForStatistic.serialId = serialEntity.getCsID();
                dealerForStatistic.orderId = orderId;
                // Records the row's position in the list as the adapter holds it.
                dealerForStatistic.displayOrder = i;
                submitDealerList.add(dealerForStatistic);

            }
        }

        // Nearby-city rows follow the same pattern, but the order location is otherLocationId
        // while the selected location stays the current city.
        if (otherDealersAdapter != null) {
            int count2 = otherDealersAdapter.getCount();
            for (int i = 0; i < count2; i++) {
                DealerEntity dealer = otherDealersAdapter.getItem(i);
                if (dealer.isChecked()) {
                    String dealerId = dealer.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    order.setDealerId(Integer.parseInt(dealerId));
                    order.setLocationId(otherLocationId);
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    order.setCarId(carEntity.getCarID());
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(dealer.isDefaultChecked());

                    // 标记为周边城市
                    order.setNearbyCity(true);

                    // 选择的逻辑地址id
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    orderList.add(order);
                }
                Dealer dealerForStatistic = new Dealer();
                OrderSubmitManager.dealerToDealer(dealerForStatistic, dealer);
                dealerForStatistic.nearbyCity = true;
                dealerForStatistic.cityId = cityEntity.getId();
                dealerForStatistic.cityName = cityEntity.getName();
                dealerForStatistic.carId = carEntity.getCarID();
                dealerForStatistic.serialId = serialEntity.getCsID();
                dealerForStatistic.orderId = orderId;
                dealerForStatistic.displayOrder = i;
                submitDealerList.add(dealerForStatistic);
            }
        }

        return orderList;
    }

    /**
     * 构造订单
     */
    private List<Order> buildOrdersNoDealer() {
        // No dealer records are stored for a dealer-less lead, so the list is emptied.
        submitDealerList.clear();
        List<Order> orderList = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        // A dealer id of -1 marks a lead sent without any dealer, used when no dealers were listed
        // at all.
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setPageUrl(pageUrl);
        order.setCarId(carEntity.getCarID());
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        // 设置为默认勾选
        order.setDefaultChecked(true);

        // 标记为非周边城市
        order.setNearbyCity(false);

        // 选择的逻辑地址id
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orderList.add(order);
        return orderList;
    }

    /**
     * 提交询价、试驾
     */
    private void commit() {

        // Each field is tested before the && so that every field runs testValidity even after an
        // earlier one has failed; putting validAllForms first would short-circuit and skip the
        // later fields.
        boolean validAllForms = true;
        FormEditText[] allFields = {ameEdit, telEdit};
        for (FormEditText field : allFields) {
            validAllForms = field.testValidity() && validAllForms;
        }

        if (!validAllForms) {
            // Scrolling by minus the current offset brings the view back to the top, where the
            // invalid fields are.
            scrollView.smoothScrollBy(0, -scrollView.getScrollY());
        } else {
            // Orders are built before the city check, so buildOrders runs while cityEntity may
            // still be null.
            List<Order> orderList = buildOrders();
            String message = "";
            if (cityEntity == null) {
                message = getString(R.string.qing_xuan_ze_cheng_shi);
            } else {
                // When both lists are empty or absent, one dealer-less order is sent instead. When
                // dealers are listed but none is checked, the user is told to pick some.
                if ((dealersAdapter == null || dealersAdapter.getCount() == 0) && (otherDealersAdapter == null || otherDealersAdapter.getCount() == 0)) {
                    orderList = buildOrdersNoDealer();
                } else if (orderList.size() == 0) {
                    message = getResources().getString(R.string.xun_jia_need_dealers);
                }
            }

            // A non-empty message means nothing is saved; showCommit with false only shows a
            // toast.
            if (!TextUtils.isEmpty(message)) {
                showCommit(message, false);
            } else {
                int needNum = orderList.size();
                // defaultNum is the smaller of selectDealerMax and dealer_count_all. For example,
                // with a max of 3 and 2 dealers it is 2: checking 2 logs the equal bucket and
                // checking 1 logs the lower one.
                int defaultNum = selectDealerMax > dealer_count_all ? dealer_count_all : selectDealerMax;
                String desc = "等于默认";
                if (needNum > defaultNum) {
                    desc = "大于默认";
                } else if (needNum < defaultNum) {
                    desc = "小于默认";
                }

                StatisticsUtil.onEvent(this, "勾选经销商数量-" + desc);
                // The dialog cannot be dismissed by the user, which blocks a second submit until
                // showCommit dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                // 提交数据
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();

                if (!TextUtils.isEmpty(cityEntrance)) {
                    StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
                }

                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));

                if (NetworkUtils.isNetworkAvailable(this)) {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
                }

                // A final local is needed so that the anonymous Runnable can capture the list.
                final List<Order> ordersToSubmit = orderList;
                // Database work is kept off the UI thread; postDataToDb posts its outcome back.
                CallalinConfig.execute(new Runnable() {

                    @Override
                    public void run() {
                        postDataToDb(ordersToSubmit);
                    }
                });

            }

        }
    }

    /**
     * Splits the dealers into those whose biz mode is "4s店" (case-insensitive) and the rest,
     * passes each group through Utils.sortArrayRandom, and refills the same list with the 4S group
     * first. For example, [A other, B 4S, C 4S] becomes B and C in sortArrayRandom order, then A.
     * A null biz mode throws. The caller's list is changed in place and returned.
     */
    public static List<DealerEntity> sortDealersRandom(List<DealerEntity> dataList) {

        List<DealerEntity> dealers4S = new ArrayList<DealerEntity>();
        List<DealerEntity> dealersOther = new ArrayList<DealerEntity>();
        for (DealerEntity dealerEntity : dataList) {
            if (dealerEntity.getBizMode().equalsIgnoreCase("4s店")) {
                dealers4S.add(dealerEntity);
            } else {
                dealersOther.add(dealerEntity);
            }

        }

        // Clearing is needed because the result goes back into the input list itself.
        dataList.clear();

        dataList.addAll(Utils.sortArrayRandom(dealers4S));

        dataList.addAll(Utils.sortArrayRandom(dealersOther));

        return dataList;
    }

    /**
     * 返回经销商总数统计
     */
    final void statisticAllDealer() {
        // Counts above five fall into a single bucket; for example, 3 logs the three-dealer event
        // and 8 logs the over-five event.
        if (dealer_count_all > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市+周边)");
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_all + "个经销商(本市+周边)");
        }

    }

    /**
     * 返回本市经销商数统计
     */
    private void statisticLocalDealer() {
        // Same bucketing as statisticAllDealer, applied to the local count only.
        if (dealer_count_local > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市)");
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_local + "个经销商(本市)");
        }

    }

    /**
     * Runs at the end of onCreate, once the views are bound and the remote config has been read.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        if (serialEntity != null) {
            // Fetches competing series for the dialog shown after a successful save.
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }

        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());
        progressDialog = new ProgressDialog(this);
        if (getIntent() == null) {
            this.finish();
        }

        String title = getResources().getString(R.string.xun_di_jia);
        // Reads extras without a null check, so the activity needs to be started with an extras
        // bundle.
        if (getIntent().getExtras().containsKey("title")) {
            title = getIntent().getExtras().getString("title");
        }

        // The test-drive type replaces any "title" extra and also switches the banner image.
        if (orderType == OrderType.TEST_DRIVE.getId()) {
            title = getResources().getString(R.string.yue_shi_jia);
            ivBanner.setImageResource(R.drawable.bitauto_b_test_drive);
        }

        setTitle(title);
        // The submit button shares the title text.
        commitButton.setText(title);

        // The current city comes from the app-wide area manager; when it is null the user is
        // prompted to choose a city and no dealers are loaded.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity == null) {
            localCityName.setText("请选择地区");
        } else {
            localCityName.setText(cityEntity.getName());
        }

        dealersList.setCurrPage(1);
        otherDealersList.setCurrPage(1);

        ameEdit.addValidator(new UserNameValidator());
        // Prefilled from the values that showCommit saves after a successful submit.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());
        // A missing "serial" extra fails here.
        tvSerialName.setText(serialEntity.getCsShowName());
        if (carEntity == null) {
            tvCarName.setVisibility(View.GONE);
        } else {
            tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
        }
        // The size code 3 is passed to PictureUtil to choose the logo image size.
        String logoUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageLoader.getInstance().displayImage(logoUrl, carLogoView,
                Constant.displayImageOptions);

        dealersList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opening a dealer's details passes the cancel listener, so unchecking it there
                // updates this list.
                DealerEntity dealer = dealersAdapter.getItem(position);
                // 跳经销商详细页
                if (!TextUtils.isEmpty(dealer.getDealerId())) {
                    startActivity(DealerDetailActivity.getIntent(GetRealPriceActivity.this, dealer,
                            serialEntity.getCsID(), dealer.isChecked(), cancelSelectDealderListener));
                    StatisticsUtil.onEvent(GetRealPriceActivity.this, "进入经销商详细");
                }
            }
        });

        otherDealersList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                DealerEntity dealer = otherDealersAdapter.getItem(position);
                // 跳经销商详细页
                if (!TextUtils.isEmpty(dealer.getDealerId())) {
                    startActivity(DealerDetailActivity.getIntent(GetRealPriceActivity.this, dealer,
                            serialEntity.getCsID(), dealer.isChecked(), cancelSelectDealderListener));
                    StatisticsUtil.onEvent(GetRealPriceActivity.this, "进入经销商详细");
                }
            }
        });

        /** 输入框输入回车 自动询价 */
        telEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    String text = s.toString();
                    // A newline is typed by the enter key. It is removed first; clearing and
                    // appending fires this watcher again, but the text no longer has a newline, so
                    // commit runs only once.
                    if (text.contains("\n")) {
                        text = text.replace("\n", "");
                        s.clear();
                        s.append(text);
                        commit();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Read again here; when it is non-null, the loading state is shown and the dealer request
        // starts.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null) {
            // 加载中
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // 加载经销商
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    getDealers(cityEntity);
                }
            });
        }

    }

    void choseCityBg() {
        Intent intent = new Intent(this, AreaActivity.class);
        // The picker is told not to allow the "allowQuanGuo" option, and it gets the screen title
        // as its entrance.
        intent.putExtra("allowQuanGuo", false);
        intent.putExtra("entrance", getTitle());
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    void commitButton() {
        commit();
    }

    /**
     * 加载经销商列表
     */
    void getDealers(final CityEntity cityEntity) {

        // 加载经销商列表
        dealersList.setCurrPage(1);

        // Without a car id nothing can be requested, so the empty dealer state is posted to the UI
        // thread.
        if (carEntity == null) {
            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });
            return;
        }

        BitAutoApiUrl dealersApi = new BitAutoApiUrl("recommend_dealers_carid");
        dealersApi.addParam("cityId", cityEntity.getId() + "");
        dealersApi.addParam("carid", carEntity.getCarID() + "");
        // Asks for up to 1000 records in one page, so no paging is done.
        dealersApi.addParam("endRecord", "1000");
        String dealerUrl = dealersApi.toString();
        // Kept so that every order records the request that produced its dealers.
        pageUrl = dealerUrl;
        LogUtils.d("bitauto", dealerUrl);
        try {
            // A blocking call on the calling worker thread; only RuntimeException is caught below.
            final List<DealerEntity> dealers = BitAutoApiData.getRecommendDealers(dealerUrl);
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("bitauto", "始发地:" + cityEntity.getName() + " " + dealers.size());
                }
            });

            // Views may only be touched on the UI thread, so the result is posted there.
            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    updateDealers(dealers);
                }
            });

        } catch (final RuntimeException e) {
            e.printStackTrace();
            // Shows the exception message and then falls back to empty lists through
            // netErrorDealersUI.
            CheckUtils.showToast(e.getMessage());

            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });

        }
    }

    void netErrorDealersUI() {
        // Skipped while the activity is finishing, since this runs from a posted task.
        if (!GetRealPriceActivity.this.isFinishing()) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            // An empty list makes updateDealers show the no-local-dealers message, and
            // updateOtherDealers hides the nearby list; both still log their counts.
            GetRealPriceActivity.this.updateDealers(new ArrayList<DealerEntity>());

            updateOtherDealers(new ArrayList<DealerEntity>());
        }
    }

    /**
     * 加载经销商列表
     */
    List<DealerEntity> getDealers_other(final int locationId) {

        // Runs synchronously and returns the dealers, or an empty list on failure. A failure also
        // triggers netErrorDealersUI, which clears the local list as well.
        otherDealersList.setCurrPage(1);

        BitAutoApiUrl dealersApi = new BitAutoApiUrl("recommend_dealers_carid");
        dealersApi.addParam("cityId", locationId + "");
        dealersApi.addParam("carid", carEntity.getCarID() + "");
        dealersApi.addParam("endRecord", "1000");
        String dealerUrl = dealersApi.toString();
        Log.d("bitauto", dealerUrl);
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();
        try {
            dealers = BitAutoApiData.getRecommendDealers(dealerUrl);
            for (DealerEntity d : dealers) {
                // Each nearby dealer is tagged with the URL of the request that returned it.
                d.setBitAutoUrl(dealerUrl);
            }
            final List<DealerEntity> loadedDealers = dealers;
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("bitauto", locationId + " " + loadedDealers.size());
                }

            });
        } catch (final RuntimeException e) {
            e.printStackTrace();
            CheckUtils.showToast(e.getMessage());

            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });
        }
        return dealers;
    }

    @Override
    public String getStatName() {
        // Name this screen reports to statistics.
        return "询底价";
    }

    /**
     * 加载城市列表
     */
    void loadCity() {
        // Blocking request for the cities recommended for the current car and city, so it needs
        // non-null carEntity and cityEntity and a worker thread.
        ApiClient apiClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        String url = "api/open/bitauto/recommend/get-recommend-city-list.htm?carId=" + carEntity.getCarID() + "&cityCode=" + cityEntity.getId();
        final ApiRequest request = new ApiRequest(url);
        request.setResultClass(LocationEntity.class);
        apiClient.setRequest(request);

        final ApiResponse mResponse = apiClient.execute();
        if (mResponse != null) {
            if (mResponse.isSuccess()) {
                if (mResponse.getData() != null) {
                    final List<LocationEntity> locList = (List<LocationEntity>) mResponse.getData();
                    final List<CityEntity> cityList = new ArrayList<CityEntity>();

                    CallalinConfig.execute(new Runnable() {

                        @Override
                        public void run() {
                            // Each location is converted to a CityEntity, and the list is sorted
                            // by getAllSpell in upper case.
                            for (LocationEntity loc : locList) {
                                CityEntity city = new CityEntity();
                                city.setId(String.valueOf(loc.getId()));
                                city.setName(loc.getName());
                                cityList.add(city);
                            }
                            Collections.sort(cityList, new Comparator<CityEntity>() {
                                @Override
                                public int compare(CityEntity o1, CityEntity o2) {

                                    return o1.getAllSpell().toUpperCase().compareTo(o2.getAllSpell().toUpperCase());
                                }

                            });
                        }
                    });
                } else {
                    // A response with no data gets its own toast, apart from a failed response.
                    CheckUtils.showToast("抱歉，未获取到车型数据");
                    CallalinConfig.postOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });

                }
            } else {
                CheckUtils.showToast(mResponse.getMessage());
                CallalinConfig.postOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });

            }
        } else {
            // A null response is treated as a network error.
            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
            CheckUtils.showToast("网络错误，请检查网络设置");
            CallalinConfig.postOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });

        }
    }

    /**
     * 选择地点
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {

            // RESULT_OK is taken to mean data carries a "cityEntity" extra.
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            cityEntrance = data.getStringExtra("entrance");
            localCityName.setText(cityEntity.getName());
            // Both adapters are dropped, so commit sees no dealers until the new city's list
            // arrives. selectedDealerCount restarts from zero.
            dealersAdapter = null;
            otherDealersAdapter = null;
            selectedDealerCount = 0;
            tvMessage.setVisibility(View.GONE);
            // 加载中
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            // 加载经销商
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    getDealers(cityEntity);
                }

            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_get_real_price);
        // 32 hex characters once the hyphens are removed.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        // The extras bundle is guarded here, unlike in afterViews.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }

        telEdit = (FormEditText) findViewById(R.id.telEdit);

        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        commitButton = (Button) findViewById(R.id.commitButton);
        tvSerialName = (TextView) findViewById(R.id.tvSerialName);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        localCityName = (TextView) findViewById(R.id.localCityName);
        rlMainContent = (RelativeLayout) findViewById(R.id.rlMainContent);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        llMainContent = (LinearLayout) findViewById(R.id.llMainContent);
        tvMessage = (TextView) findViewById(R.id.tvMessage_GetRealPriceActivity);
        llDealerList = (LinearLayout) findViewById(R.id.llDealerList);
        llOtherDealerList = (LinearLayout) findViewById(R.id.llDealerList_other);
        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        choseCityBg = (RelativeLayout) findViewById(R.id.choseCityBg);
        dealersList = (LinearLayoutListView) findViewById(R.id.dealersList);
        otherDealersList = (LinearLayoutListView) findViewById(R.id.dealersList_other);
        scrollView = (ScrollView) findViewById(R.id.xuDiJiaLayout);


        // Optional views are null-checked, so a layout without them still works.
        View tvFinish = findViewById(R.id.tvFinish);
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvFinish();
                }
            });
        }

        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitButton();
                }
            });
        }

        if (choseCityBg != null) {
            choseCityBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choseCityBg();
                }
            });
        }


        // Both remote values have to be read before afterViews, since updateDealers and
        // updateOtherDealers depend on them.
        selectDealerMax = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", selectDealerMax);
        isSelectOtherDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", isSelectOtherDealer);
        selectedDealerCount = 0;
        afterViews();
    }

    void tvFinish() {
        commit();
    }

    /**
     * 更新本地城市经销商。
     */
    void updateDealers(final List<DealerEntity> dealers) {

        // Skipped when finishing, because results arrive from posted tasks.
        if (!this.isFinishing()) {

            // Reset first so that an empty list reports zero.
            dealer_count_local = 0;
            dealer_count_all = 0;

            // With no local dealers, the list is hidden and a message shows in its place.
            if (dealers == null || dealers.size() == 0) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llDealerList.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.ke_xun_jia_zhou_bian_jing_xiao_shang);

            } else {

                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llDealerList.setVisibility(LinearLayout.VISIBLE);
                tvMessage.setVisibility(View.GONE);

                List<DealerEntity> tDealers = sortDealersRandom(dealers);
                dealer_count_local = tDealers.size();
                dealer_count_all = tDealers.size();

                // chooseNum is the smaller of the list size and selectDealerMax. For example, 5
                // dealers with a max of 3 check the first 3, which come from the 4S group when it
                // has that many.
                int chooseNum = tDealers.size() > selectDealerMax ? selectDealerMax : tDealers.size();
                for (int i = 0; i < chooseNum; i++) {
                    tDealers.get(i).setChecked(true);
                    tDealers.get(i).setDefaultChecked(true);
                }

                // Records how much of the quota the local list used, so that updateOtherDealers
                // can pre-check only the remainder.
                selectedDealerCount = chooseNum;

                // A new adapter is created each time, so no checks carry over from a previous
                // city.
                dealersAdapter = new DealersAdapter(this);
                dealersAdapter.setData(tDealers);
                dealersList.setAdapter(dealersAdapter);
                dealersList.onLoadMoreComplete();
            }

            // 上报统计
            statisticLocalDealer();
        }
    }

    /**
     * 更新其它城市经销商。
     */
    void updateOtherDealers(final List<DealerEntity> dealers) {

        if (!this.isFinishing()) {
            // Existing nearby data is cleared so that commit builds no orders from a stale list.
            if (dealers == null || dealers.size() == 0) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                if (otherDealersAdapter != null) {
                    otherDealersAdapter.clearData();
                    otherDealersAdapter.notifyDataSetChanged();
                }
                llOtherDealerList.setVisibility(View.GONE);
                tvMessage.setText("");
            } else {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llOtherDealerList.setVisibility(LinearLayout.VISIBLE);
                List<DealerEntity> nearByDealers = sortDealersRandom(dealers);
                if (isSelectOtherDealer) {// 勾选周边经销商
                    // 选择这个城市的经销商
                    int newSelectDealerNum = nearByDealers.size() > (selectDealerMax - selectedDealerCount) ? (selectDealerMax - selectedDealerCount)
                            : nearByDealers.size();

                    // Nearby dealers count toward dealer_count_all only when this option is on.
                    dealer_count_all += nearByDealers.size();

                    for (int i = 0; i < newSelectDealerNum; i++) {
                        nearByDealers.get(i).setChecked(true);
                        nearByDealers.get(i).setDefaultChecked(true);
                    }
                }

                // 添加新的数据
                otherDealersAdapter = new DealersAdapter(this);
                otherDealersAdapter.setData(nearByDealers);
                otherDealersList.setAdapter(otherDealersAdapter);
                otherDealersList.onLoadMoreComplete();

            }

            // Logged whether or not the list was empty.
            statisticAllDealer();

        }

    }

    /**
     * Runs on a worker thread. Orders and dealer records are stored first, then OrderSubmitManager
     * is started; any exception reports the failure message instead.
     */
    void postDataToDb(List<Order> orderList) {
        try {
            BitAutoDB.getInstance().addOrderList(orderList);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
            final String message = getResources().getString(R.string.ti_shi_content);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(message, true);
                }
            });

        } catch (Exception e) {
            final String message = getResources().getString(R.string.xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(message, false);
                }
            });

        }
    }

    void showCommit(String message, boolean saveSuccess) {
        // The progress dialog is dismissed on both success and failure.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isFinishing()) {
            if (saveSuccess) {

                QueryAfterDialog dialog = new QueryAfterDialog(this, competeSerialLoader);
                String note = "";
                if (orderType == OrderType.TEST_DRIVE.getId()) {
                    // Each of these pref flags is written only while it is still false.
                    if (!userInfoPrefs.bitAutoTestDriveAlertQuesionSuccess().get()) {
                        userInfoPrefs.edit().bitAutoTestDriveAlertQuesionSuccess().put(true).apply();
                    }
                    note = "约试驾成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                } else if (orderType == OrderType.GET_PRICE_SERIAL.getId()) {
                    if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                        userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                    }
                    note = "询价成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                } else {
                    if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                        userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                    }
                    note = "询价成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                }

                dialog.setNote(note);

                // The percentage is a random value in [90, 100) rounded to one decimal place; for
                // example, 93.47 becomes 934.7, rounds to 935 and shows as 93.5.
                double interest = (Math.random() * 10) + 90;
                float roundedInterest = Math.round(interest * 10) / 10.0f;
                Spanned interestHtmlTxt = Html
                        .fromHtml("<font color=\"#ff9500\">"
                                + roundedInterest
                                + "%</font>"
                                + "<font color=\"#000000\">的车友还对该车感兴趣</font>");
                dialog.setInterest(interestHtmlTxt);
                dialog.setPositiveButton(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                    }
                });

                // Dismissing the success dialog finishes the screen.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });

                // Name and phone are saved only on success; afterViews prefills them next time.
                userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();


                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                CheckUtils.showToast(message);
                // On failure the screen stays open and the button is enabled again for another
                // try.
                commitButton.setEnabled(true);
            }

        }
    }
}
