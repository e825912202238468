/*
 * Runs a price-inquiry or test-drive lead form for one car serial: the user enters a name and
 * phone, picks dealers, and the lead is stored and handed to a submit manager. Loading is a chain
 * of worker tasks. The serial's car list is fetched first, then local dealers for the first car id
 * are fetched and shown on the UI thread, then recommended nearby cities are fetched and their
 * dealers merged into a second list. Two arrival flags and two refresh flags are reset before each
 * load; they decide when the error fallback may run and keep each list from being applied twice.
 * One counter caps how many dealers are checked across both lists, and submission builds orders on
 * a worker thread before a result dialog or toast appears.
 */
package cn.callalin.bitauto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.api.parser.JsonArrayParser;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.DealerEntityList;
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
import cn.callalin.bitauto.view.CancelSelectDealerDialog;
import cn.callalin.bitauto.view.QueryAfterDialog;

import com.alibaba.fastjson.JSONObject;
import com.andreabaccega.widget.FormEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Many fields here are written by worker tasks and read on the UI thread; only updateDealers and
 * updateOtherDealers are synchronized, on the activity itself.
 */
public class GetRealPriceSerial2Activity extends BaseCustomActionBarFragmentActivity {

    LinearLayout llMainContent;//整个页面内容
    LinearLayout llDealerList; //经销商列表
    LinearLayout llOtherDealerList; //周边经销商列表
    LinearLayout llMsgLoading;//加载中...
    LinearLayout llMsgNetError;//网络失败，重新加载
    LinearLayout llMsgNoData;//无数据提示
    RelativeLayout rlMainContent;//整个页面内容
    TextView localCityName;//地区名称
    TextView tvSerialName;//车系名称
    TextView tvCarName;//车型名称

    FormEditText telEdit;
    FormEditText ameEdit;
    Button commitButton;
    ImageView carLogoView;// 车图标
    ImageView ivBanner;// 标题banner
    LinearLayoutListView dealersList;
    LinearLayoutListView otherDealersList;

    RelativeLayout choseCityBg;
    TextView tvMessage;//经销商为空时，提示文字

    /**
     * Overwritten in onCreate from the remote config key yiche_select_dealer_count (fallback 3)
     * before any list loads; both click handlers and both update methods cap selections with it.
     */
    int selectDealerMax = 3;// 最多可选经销商数量
    /**
     * Also set from remote config in onCreate; when false, updateOtherDealers shows nearby dealers
     * without pre-checking any of them.
     */
    private boolean isSelectOtherDealer = false; // 是否选中周边城市经销商
    /**
     * One counter shared by the local and nearby lists: pre-check sets it, each click moves it by
     * one, and a click that would check beyond selectDealerMax is refused. Reset to 0 when a new
     * city is picked.
     */
    private int selectedDealerCount = 0; // 已选经销商数量

    UserInfoPrefs userInfoPrefs;
    private CarEntity carEntity;
    SerialEntity serialEntity;
    DealersAdapter dealersAdapter;
    DealersAdapter otherDealersAdapter;
    private ProgressDialog progressDialog;
    int yiche_get_serial_price_top_num_car = 0; // 配置项，默认为6
    /**
     * Starts as the intent's carIds extra; loadCars replaces it with the serial's full car list on
     * success.
     */
    ArrayList<Integer> carIds;
    /**
     * Index of the next car id getDealers will request; after a load it is 1, so readers use
     * carIds.get(carIdx - 1) for the car whose dealers are shown.
     */
    int carIdx = 0;
    CityEntity cityEntity;
    /**
     * Written in loadCity's loop once per nearby city, so afterwards it holds the last city id;
     * buildOrders falls back to it for a nearby dealer missing from otherDealerCityIds.
     */
    int otherLocationId;
    /**
     * Keyed by object identity, so two dealer objects that compare equal but came from different
     * nearby cities keep their own city id; the synchronized wrapper covers writes from worker
     * tasks and reads during commit.
     */
    private final Map<DealerEntity, Integer> otherDealerCityIds = Collections.synchronizedMap(new IdentityHashMap<DealerEntity, Integer>());
    /**
     * Replaced in afterViews by the intent's orderType extra, with GET_PRICE_SERIAL as the
     * fallback there.
     */
    int orderType = OrderType.GET_PRICE.getId();

    private String cityEntrance;// 切换城市的入口，提交统计时带上
    /**
     * Read from the intent's recommend extra in onCreate and copied onto every order.
     */
    private boolean recommend = false;
    private OrderEntrance orderEntrance;
    /**
     * A random UUID with its dashes removed, made once per activity in onCreate; every order and
     * dealer row from this screen carries it.
     */
    private String orderId;

    private ScrollView scrollView;

    /**
     * Rebuilt by buildOrders with every displayed dealer, checked or not, and written alongside
     * the orders by postDataToDb; buildOrdersNoDealer empties it.
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();

    private CompeteSerialLoader competeSerialLoader;

    /**
     * Set by getDealers to the local dealer request URL and copied onto each order.
     */
    private String pageUrl;

    /**
     * Walks the local adapter, then the nearby one, adding an Order for each checked dealer and a
     * Dealer row for every dealer. Needs carIdx of at least 1 whenever an adapter exists, since
     * each entry reads carIds.get(carIdx - 1). A non-numeric dealer id makes Integer.parseInt
     * throw out of commit.
     */
    private List<Order> buildOrders() {
        submitDealerList.clear();
        List<Order> list = new ArrayList<>();
        if (dealersAdapter != null) {
            int count = dealersAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DealerEntity entity = dealersAdapter.getItem(i);
                if (entity.isChecked()) {
                    String dealerId = entity.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    order.setDealerId(Integer.parseInt(dealerId));
                    // Local orders use the selected city id. Nearby orders use the id of the city
                    // each dealer came from.
                    order.setLocationId(Integer.parseInt(cityEntity.getId()));
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    // The car whose dealers are listed, which getDealers requested last.
                    order.setCarId(carIds.get(carIdx - 1));
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(entity.isDefaultChecked());
                    order.setNearbyCity(false);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    list.add(order);
                }

                // Recorded for every dealer, not only checked ones, with displayOrder set to its
                // position within its own list, so local and nearby rows can carry the same
                // numbers.
                Dealer submitDealer = new Dealer();
                OrderSubmitManager.dealerToDealer(submitDealer, entity);
                submitDealer.nearbyCity = false;
                submitDealer.cityId = cityEntity.getId();
                submitDealer.cityName = cityEntity.getName();
                submitDealer.carId = carIds.get(carIdx - 1);
                submitDealer.serialId = serialEntity.getCsID();
                submitDealer.orderId = orderId;
                submitDealer.displayOrder = i;
                submitDealerList.add(submitDealer);
            }
        }
        if (otherDealersAdapter != null) {
            int count = otherDealersAdapter.getCount();
            for (int i = 0; i < count; i++) {

                DealerEntity entity = otherDealersAdapter.getItem(i);
                // Same fields as a local order, except the location comes from the dealer's own
                // nearby city and nearbyCity is true.
                if (entity.isChecked()) {
                    String dealerId = entity.getDealerId();
                    Order order = new Order();
                    order.setSubmitPoint(orderType);
                    order.setDealerId(Integer.parseInt(dealerId));
                    // The nearby city this dealer was loaded from, recorded in getDealers_other.
                    Integer dealerCityId = otherDealerCityIds.get(entity);
                    // A dealer absent from the map gets the last nearby city loadCity iterated.
                    order.setLocationId(dealerCityId != null ? dealerCityId : otherLocationId);
                    order.setMobile(telEdit.getText().toString());
                    order.setUserName(ameEdit.getText().toString());
                    order.setPageUrl(pageUrl);
                    order.setCarId(carIds.get(carIdx - 1));
                    order.setSerialId(serialEntity.getCsID());
                    order.setRecommend(recommend);
                    order.setOrderId(orderId);
                    order.setDefaultChecked(entity.isDefaultChecked());
                    order.setNearbyCity(true);
                    order.setSelectedLocationId(cityEntity.getId());
                    order.setSelectedLocationName(cityEntity.getName());
                    OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
                    list.add(order);

                }

                Dealer submitDealer = new Dealer();
                OrderSubmitManager.dealerToDealer(submitDealer, entity);
                submitDealer.nearbyCity = true;
                submitDealer.cityId = cityEntity.getId();
                submitDealer.cityName = cityEntity.getName();
                submitDealer.carId = carIds.get(carIdx - 1);
                submitDealer.serialId = serialEntity.getCsID();
                submitDealer.orderId = orderId;
                submitDealer.displayOrder = i;
                submitDealerList.add(submitDealer);
            }
        }

        // 统计勾选的经销商数量与默认数量的比较
        int orderSize = list.size();
        // Compares the order count with the configured default, capped by dealer_count_all.
        // Example: default 3, dealer_count_all 2, two dealers checked gives a cap of 2 and the
        // event ends in 等于默认; one checked gives 小于默认.
        String relativeAverageDealerCount = "等于默认";
        int defaultDealerCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
        if (dealer_count_all < defaultDealerCount) {
            // 经销商总数不足默认经销商数量
            defaultDealerCount = dealer_count_all;
        }
        if (orderSize > defaultDealerCount) {
            relativeAverageDealerCount = "大于默认";
        } else if (orderSize < defaultDealerCount) {
            relativeAverageDealerCount = "小于默认";
        }
        StatisticsUtil.onEvent(this, "勾选经销商数量-" + relativeAverageDealerCount);

        return list;
    }

    /**
     * Used when neither list has any dealer. It makes one order with dealer id -1 and the selected
     * city, and car id -1 unless a car was loaded (carIdx at least 1). submitDealerList is emptied
     * so no dealer rows are stored with it.
     */
    private List<Order> buildOrdersNoDealer() {
        submitDealerList.clear();

        List<Order> list = new ArrayList<>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setPageUrl(pageUrl);
        if (carIds == null || carIds.size() == 0 || carIdx == 0) {
            order.setCarId(-1);
        } else {
            order.setCarId(carIds.get(carIdx - 1));
        }
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        list.add(order);
        return list;
    }

    /**
     * Entry point for both submit controls. It validates the form and then picks one outcome: a
     * prompt to pick a city, a no-dealer order, a prompt to check dealers, or submission.
     * Submission shows the progress dialog and hands the database work to a worker task.
     */
    private void commit() {

        FormEditText[] fields = new FormEditText[]{ameEdit, telEdit};
        boolean allValid = true;
        for (FormEditText field : fields) {
            // testValidity is called before the && so every field is checked and shows its own
            // error, even after an earlier field fails.
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            String msg = "";
            List<Order> list = null;

            // Built before the city check, so its statistics event and submitDealerList reset
            // happen on every valid attempt, including the no-dealer fallback.
            list = buildOrders();
            if (cityEntity == null) {
                msg = getString(R.string.qing_xuan_ze_cheng_shi);
            } else if ((dealersAdapter == null || dealersAdapter.getCount() == 0) && (otherDealersAdapter == null || otherDealersAdapter.getCount() == 0)) {
                //当前无经销商
                //不做拦截，提交不附带经销商信息
                list = buildOrdersNoDealer();
            } else if (list.size() == 0) {
                // Dealers were shown but none is checked.
                msg = getResources().getString(R.string.xun_jia_need_dealers);
            }
            if (!TextUtils.isEmpty(msg)) {
                showCommit(msg, false);
            } else {
                // Not cancelable, so the user cannot dismiss it while postDataToDb runs;
                // showCommit dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();

                // 统计
                if (!TextUtils.isEmpty(cityEntrance)) {
                    StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
                }
                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));

                if (NetworkUtils.isNetworkAvailable(this)) {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
                }
                // 进入异步任务处理
                final List<Order> orders = list;
                // Database writes and the submit start happen off the UI thread; the result
                // returns through showCommit, posted to the UI thread.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(orders);
                    }
                });

            }
        } else {
            // Invalid form: the two offsets are only logged, and the scroll view is moved back by
            // its current offset, which returns it to the top.
            int nameTop = ameEdit.getTop();
            int telTop = telEdit.getTop();
            LogUtils.d("nameTop=>", nameTop + "");
            LogUtils.d("telTop=>", telTop + "");
            int distance = scrollView.getScrollY();
            scrollView.smoothScrollBy(0, -distance);
        }
    }

    /**
     * 将经销商随机排序后返回，4S店排在前面
     */
    public static List<DealerEntity> sortDealersRandom(
            List<DealerEntity> list) {

        // Splits by business mode, compared case-insensitively to 4s店, and passes each group
        // through Utils.sortArrayRandom. It then clears and refills the caller's list, so the
        // argument must be mutable and is also the returned list. Example: [A 4s, B other, C 4s]
        // becomes A and C in some order, then B. A null business mode throws.
        List<DealerEntity> li_4s = new ArrayList<DealerEntity>();
        List<DealerEntity> li_other = new ArrayList<DealerEntity>();
        for (DealerEntity dealerEntity : list) {
            if (dealerEntity.getBizMode().equalsIgnoreCase("4s店")) {
                li_4s.add(dealerEntity);
            } else {
                li_other.add(dealerEntity);
            }
        }

        li_4s = Utils.sortArrayRandom(li_4s);
        li_other = Utils.sortArrayRandom(li_other);
        list.clear();
        list.addAll(li_4s);
        list.addAll(li_other);
        return list;
    }

    /**
     * Reports the combined count: any total above 5 shares one event, and 0 to 5 each get their
     * own. dealer_count_all includes nearby dealers only when config pre-checks them.
     */
    final void statisticAllDealer() {
        if (dealer_count_all > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市+周边)");// 本市与周边经销商合计统计
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_all + "个经销商(本市+周边)");
        }
    }

    /**
     * Same bucketing as statisticAllDealer but for the local list alone; called once per accepted
     * updateDealers.
     */
    private void statisticLocalDealer() {
        if (dealer_count_local > 5) {
            StatisticsUtil.onEvent(this, "请求经销商-5个以上(本市)");
        } else {
            StatisticsUtil.onEvent(this, "请求经销商-" + dealer_count_local + "个经销商(本市)");
        }
    }

    /**
     * Handles the city picker started by choseCityBg. On RESULT_OK the chosen city replaces
     * cityEntity, and everything tied to the old city is reset: adapters, selection count, car
     * index and the four load flags. The load chain then restarts with loadCars. data must be
     * non-null for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            // 清空数据重新加载
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            cityEntrance = data.getStringExtra("entrance");
            localCityName.setText(cityEntity.getName());
            // Dropped so commit sees no dealers until the new lists arrive; the list views keep
            // their old adapters until updateDealers and updateOtherDealers install new ones.
            dealersAdapter = null;
            otherDealersAdapter = null;
            selectedDealerCount = 0;
            carIdx = 0;
            tvMessage.setVisibility(View.GONE);
            // Clearing these lets the update methods accept the new lists and keeps
            // netErrorDealersUI from passing its guard on the previous load's arrivals.
            flushLocalDealers = false;
            flushNearDealers = false;
            mcDataArrive = false;
            ycDataArrive = false;
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    loadCars();
                }
            });

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Request code passed by choseCityBg and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION = 0;
    public static final int DAY = 24 * 3600 * 1000;

    /**
     * onCancel and onNotCancel do nothing; only onSelectOtherDealer changes state.
     */
    CancelSelectDealerDialog.CancelSelectDealerListener cancelSelectDealderListener = new CancelSelectDealerDialog.CancelSelectDealerListener() {

        @Override
        public void onCancel(DealerEntity dealerEntity, DealersAdapter adapter) {
        }

        @Override
        public void onNotCancel(DealerEntity dealerEntity, DealersAdapter adapter) {
        }

        // When switched on, it checks the first nearby dealers to fill the free slots. Example:
        // max 3, 1 selected, 5 nearby gives 2 checked; with 1 nearby, only 1 is checked. In both
        // cases selectedDealerCount is then set to the max.
        public void onSelectOtherDealer(boolean isSelect) {
            isSelectOtherDealer = isSelect;
            // 当勾选周边城市时，先选本市，再选周边
            if (isSelectOtherDealer && otherDealersAdapter != null) {
                if (selectedDealerCount < selectDealerMax) {
                    int inc = selectDealerMax - selectedDealerCount;
                    inc = otherDealersAdapter.getCount() >= inc ? inc : otherDealersAdapter.getCount();
                    for (int i = 0; i < inc; i++) {
                        DealerEntity item = otherDealersAdapter.getItem(i);
                        item.setChecked(true);
                        item.setDefaultChecked(true);
                    }

                    dealer_count_all = dealer_count_all + dealer_count_local;
                    selectedDealerCount = selectDealerMax;
                }
            }
        }
    };


    // 本市、周边经销商列表是否已经刷新
    private boolean flushLocalDealers = false;
    /**
     * Each update method applies a non-empty list once per load; both flags are reset before
     * loadCars starts.
     */
    private boolean flushNearDealers = false;

    /**
     * Called at the end of onCreate once views are bound. Reads the intent, fills the header and
     * form, wires list clicks and the phone watcher, and starts loadCars on a worker when a
     * current city is known. Without a city, loading waits for one from onActivityResult.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra(
                "serial");
        if (serialEntity != null) {
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }
        carEntity = (CarEntity) getIntent().getSerializableExtra(
                "car");
        carIds = getIntent().getIntegerArrayListExtra("carIds");
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
        progressDialog = new ProgressDialog(this);
        if (getIntent() == null) {
            finish();
        }
        // Title precedence: the title extra overrides the default string, and a test-drive order
        // type overrides both and also swaps the banner.
        String title = getResources().getString(R.string.xun_di_jia);
        if (getIntent().getExtras().containsKey("title")) {
            title = getIntent().getExtras().getString("title");
        }
        if (orderType == OrderType.TEST_DRIVE.getId()) {
            title = getResources().getString(R.string.yue_shi_jia);
            ivBanner.setImageResource(R.drawable.bitauto_b_test_drive);
        }
        setTitle(title);
        commitButton.setText(title);

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity == null)// 没有当前城市时，提示选择地区
        {
            localCityName.setText("请选择地区");
        } else {
            localCityName.setText(cityEntity.getName());
        }

        dealersList.setCurrPage(1);
        otherDealersList.setCurrPage(1);

        ameEdit.addValidator(new UserNameValidator());
        // Prefilled from preferences that showCommit writes after a successful submit.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());
        // serialEntity is dereferenced here without a check, so the serial extra is required.
        tvSerialName.setText(serialEntity.getCsShowName());
        if (carEntity == null) {
            tvCarName.setVisibility(View.GONE);
        } else {
            tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
        }


        String carLogoUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageLoader.getInstance().displayImage(carLogoUrl,
                carLogoView, Constant.displayImageOptions);

        // Toggles a local dealer under the shared cap. Unchecking decrements the count, and
        // checking increments it only below selectDealerMax. A refused check shows a toast and
        // returns before the statistics event. The check mark view is toggled directly rather than
        // through the adapter.
        dealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                LinearLayout dealerChecked = (LinearLayout) dealersList.getChildAt(position).findViewById(R.id.dealerChecked);
                if (dealersAdapter != null) {
                    DealerEntity item = dealersAdapter.getItem(position);
                    if (item.isChecked()) {
                        if (dealerChecked != null) {
                            dealerChecked.setVisibility(View.GONE);
                        }
                        selectedDealerCount--;
                    } else {
                        if (selectedDealerCount < selectDealerMax) {
                            if (dealerChecked != null) {
                                dealerChecked.setVisibility(View.VISIBLE);
                            }
                            selectedDealerCount++;
                        } else {
                            CheckUtils.showToast("经销商已勾选" + selectDealerMax + "个，达到询底价经销商上限");
                            return;
                        }
                    }
                    item.setChecked(!item.isChecked());
                }
                if (TextUtils.isEmpty(cityEntrance)) {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "勾选本市经销商");
                } else {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "勾选本市经销商-" + cityEntrance);
                }
                // 当本地经销商全都未选中，并且有周边经销商时->勾选周边经销商
                if (selectedDealerCount == 0 && otherDealersAdapter != null && otherDealersAdapter.getData().size() > 0) {
                    // Example: max 3, one local dealer checked, user unchecks it: the count drops
                    // to 0, nearby item 0 is checked and the count goes back to 1. Unchecking the
                    // last local dealer therefore moves the selection to a nearby one.
                    otherDealersAdapter.getItem(0).setChecked(true);
                    otherDealersAdapter.notifyDataSetChanged();
                    selectedDealerCount++;
                }
            }
        });

        // Same toggle and cap as the local list, sharing selectedDealerCount, but with no fallback
        // when the count reaches 0.
        otherDealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                LinearLayout dealerChecked = (LinearLayout) otherDealersList.getChildAt(position).findViewById(R.id.dealerChecked);
                if (otherDealersAdapter != null) {
                    DealerEntity item = otherDealersAdapter.getItem(position);
                    if (item.isChecked()) {
                        if (dealerChecked != null) {
                            dealerChecked.setVisibility(View.GONE);
                        }
                        selectedDealerCount--;
                    } else {
                        if (selectedDealerCount < selectDealerMax) {
                            if (dealerChecked != null) {
                                dealerChecked.setVisibility(View.VISIBLE);
                            }
                            selectedDealerCount++;
                        } else {
                            CheckUtils.showToast("经销商已勾选" + selectDealerMax + "个，达到询底价经销商上限");
                            return;
                        }
                    }
                    item.setChecked(!item.isChecked());
                }
                if (TextUtils.isEmpty(cityEntrance)) {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "勾选周边城市经销商");
                } else {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "勾选周边城市经销商-" + cityEntrance);
                }
            }

        });
        // Removes dashes from the phone text, but only when the text contains 86. Example:
        // 86-12-34 becomes 861234 and the cursor moves to the end (position 6). setText re-enters
        // this callback; on that pass the lengths match, so it stops.
        telEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // 去掉号码中的横线
                String input = text.toString();
                if (input.contains("86")) {
                    input = input.replaceAll("[-]", "");
                    if (input.length() != text.length()) {
                        telEdit.setText("");
                        telEdit.setText(input);
                        telEdit.setSelection(input.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Read again before loading; the load chain only starts with a known city.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null) {
            flushLocalDealers = false;
            flushNearDealers = false;
            mcDataArrive = false;
            ycDataArrive = false;
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    loadCars();
                }
            });
        }

    }

    /**
     * This and commitButton() both just call commit; onCreate wires the views' click listeners to
     * commit directly.
     */
    void tvFinish() {
        commit();
    }

    void choseCityBg() {
        Intent intent = new Intent(this, AreaActivity.class);
        intent.putExtra("allowQuanGuo", false);
        intent.putExtra("entrance", getTitle());
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    void commitButton() {
        commit();
    }

    /**
     * Set by updateDealers from the local list; dealer_count_all then grows in updateOtherDealers
     * only when nearby dealers are pre-checked. Both feed the statistics events and the
     * default-count comparison in buildOrders.
     */
    private int dealer_count_local;
    private int dealer_count_all;

    /**
     * Applies the local dealer list once per load. An empty or null list hides the local section
     * and shows the nearby hint, leaving flushLocalDealers false so a later non-empty list can
     * still apply. Otherwise the list is reordered and its first min(size, selectDealerMax)
     * dealers are pre-checked. Example: 5 dealers with max 3 gives 3 checked and a count of 3; 2
     * dealers gives both checked and a count of 2.
     */
    synchronized void updateDealers(List<DealerEntity> list) {// 显示本市经销商
        if (!flushLocalDealers && !isFinishing()) {
            dealer_count_local = 0;
            dealer_count_all = 0;
            int defaultSelectDealerCount = 0;
            if (list == null || list.size() == 0) {
                llDealerList.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.ke_xun_jia_zhou_bian_jing_xiao_shang);
            } else {
                llDealerList.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);

                list = sortDealersRandom(list);// 将经销商随机化,每次刷新差不多都会不一样


                dealer_count_local = list.size();
                dealer_count_all = list.size();
                defaultSelectDealerCount = list.size() > selectDealerMax ? selectDealerMax : list.size();
                for (int j = 0; j < defaultSelectDealerCount; j++) {
                    list.get(j).setChecked(true);
                    list.get(j).setDefaultChecked(true);
                }
                // Overwrites rather than adds to the counter: the load chain runs this before
                // nearby dealers are loaded, so no nearby selection exists yet.
                selectedDealerCount = defaultSelectDealerCount;


                dealersAdapter = new DealersAdapter(
                        GetRealPriceSerial2Activity.this);
                dealersAdapter.setData(list);
                dealersList.setAdapter(dealersAdapter);
                dealersList.onLoadMoreComplete();
                flushLocalDealers = true;
            }
            // Reported whenever the guard passes, including for an empty list.
            statisticLocalDealer();
        }
    }

    /**
     * Applies the nearby list once per load. An empty or null list clears the loading state,
     * empties any existing nearby adapter and hides that section. A non-empty list is reordered,
     * pre-checked only when isSelectOtherDealer is set, and installed in a new adapter.
     */
    synchronized void updateOtherDealers(List<DealerEntity> list) {
        if (!flushNearDealers && !isFinishing()) {
            int defaultSelectDealerCount = 0;
            if (list == null || list.size() == 0) {
                // 周边无经销商
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

                if (otherDealersAdapter != null) {
                    otherDealersAdapter.clearData();
                    otherDealersAdapter.notifyDataSetChanged();
                }
                llOtherDealerList.setVisibility(View.GONE);
                tvMessage.setText("");
            } else {
                // 周边有经销商
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                llOtherDealerList.setVisibility(View.VISIBLE);

                list = sortDealersRandom(list);// 将经销商随机化,每次刷新差不多都会不一样
                // 只有配置为勾选周边经销商时才默认勾选
                if (isSelectOtherDealer) {
                    // Only the slots left after local selection are pre-checked.
                    // selectedDealerCount is increased by the number pre-checked here.
                    defaultSelectDealerCount = list.size() > (selectDealerMax - selectedDealerCount) ? (selectDealerMax - selectedDealerCount) : list.size();
                    // Counted toward the total only when pre-checking is on, so with the config
                    // off dealer_count_all stays equal to the local count.
                    dealer_count_all += list.size();
                    for (int j = 0; j < defaultSelectDealerCount; j++) {
                        list.get(j).setChecked(true);
                        list.get(j).setDefaultChecked(true);
                    }
                    selectedDealerCount += defaultSelectDealerCount;
                }
                otherDealersAdapter = new DealersAdapter(
                        GetRealPriceSerial2Activity.this);
                otherDealersAdapter.setData(list);
                otherDealersList.setAdapter(otherDealersAdapter);
                otherDealersList.onLoadMoreComplete();
                flushNearDealers = true;
            }

            // Reported on every accepted call, including the empty case.
            statisticAllDealer();
        }
    }

    /**
     * Marks the local stage as finished: set when the local list is posted, and by loadCars
     * failures and loadDefaultDealers.
     */
    boolean mcDataArrive;

    /**
     * Fallback once both stages have reported. Pushing empty lists through the update methods
     * hides sections that were never filled. A list already applied is kept, because its refresh
     * flag blocks the empty one.
     */
    void netErrorDealersUI() {
        if (!isFinishing() && mcDataArrive && ycDataArrive) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            updateDealers(new ArrayList<DealerEntity>());
            updateOtherDealers(new ArrayList<DealerEntity>());
        }
    }

    /**
     * Marks the nearby stage as finished, set on success and in each failure branch of the load
     * chain.
     */
    boolean ycDataArrive;

    /**
     * 加载默认经销商
     */
    void loadDefaultDealers() {
        // Asynchronous request with a 3000 ms connect timeout. Only a successful DealerEntityList
        // with a non-null local list is used. It marks both stages done, shows the local list and
        // passes an empty nearby list, which hides that section. Any other response changes
        // nothing.
        ApiClient jsonAPI = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/dealer/get-dealer-by-serial.htm?serialId=" + serialEntity.getCsID() + "&cityId=" + cityEntity.getId());
        request.setResultClass(DealerEntityList.class);
        jsonAPI.setConnectTimeout(3000);
        jsonAPI.setRequest(request);
        jsonAPI.execute(new ApiCallback<Object>() {
            @Override
            public void onDataReceived(ApiResponse response) {
                if (response != null && response.isSuccess() && response.getData() instanceof DealerEntityList && ((DealerEntityList) response.getData()).getLocal() != null) {
                    ycDataArrive = true;
                    mcDataArrive = true;
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    updateDealers(((DealerEntityList) response.getData()).getLocal());
                    updateOtherDealers(new ArrayList<DealerEntity>());
                }
            }
        });
    }

    /**
     * Runs on a worker thread with a synchronous request. On success it replaces carIds, which
     * drops any ids passed in the intent. Every failure branch sets both arrival flags, so
     * netErrorDealersUI clears the loading state for these failures.
     */
    void loadCars() {
        ApiClient jsonAPI = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-all-car.htm?serialId=" + serialEntity.getCsID());
        request.setResultClass(JsonArrayParser.class);
        jsonAPI.setRequest(request);
        ApiResponse response = jsonAPI.execute();
        if (response != null) {
            if (response.isSuccess()) {
                // The JsonArrayParser result is treated as a list of JSON objects. Each object's
                // CarID becomes one entry of carIds, in response order, and getDealers requests
                // the first.
                if (response.getData() != null && !((List<JSONObject>) response.getData()).isEmpty()) {
                    List<JSONObject> list = (List<JSONObject>) response.getData();
                    carIds = new ArrayList<>();
                    for (JSONObject jo : list) {
                        carIds.add(jo.getInteger("CarID"));
                    }
                    // The local dealer fetch runs as a separate worker task rather than on this
                    // one.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            getDealers(cityEntity);
                        }
                    });
                } else {
                    CheckUtils.showToast("抱歉，未获取到车型数据");
                    // Both flags are set so that netErrorDealersUI, posted next, passes its guard.
                    ycDataArrive = true;
                    mcDataArrive = true;
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            netErrorDealersUI();
                        }
                    });
                }
            } else {
                CheckUtils.showToast(response.getMessage());
                ycDataArrive = true;
                mcDataArrive = true;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        netErrorDealersUI();
                    }
                });
            }
        } else {
            CheckUtils.showToast("网络错误，请检查网络设置");
            ycDataArrive = true;
            mcDataArrive = true;
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });
        }
    }

    /**
     * Worker-thread step for the local list. It fetches dealers synchronously for the next car id
     * in the given city. On the UI thread it then marks the local stage done, shows the list, and
     * only then starts loadCity. That order lets updateOtherDealers see the count left by the
     * local pre-check. Only RuntimeException is caught.
     */
    void getDealers(CityEntity cityEntity) {
        dealersList.setCurrPage(1);

        // Post-increment: the request uses carIds[carIdx], then carIdx points past it. Every later
        // reader uses carIdx - 1. An empty car list does not reach here.
        final int carId = carIds.get(carIdx++);
        BitAutoApiUrl api = new BitAutoApiUrl(
                "recommend_dealers_carid");
        api.addParam("cityId", "" + cityEntity.getId());
        api.addParam("carid", "" + carId);
        api.addParam("endRecord", "1000");
        // Kept as pageUrl so each order records this request URL.
        pageUrl = api.toString();
        LogUtils.d("bitauto", pageUrl);
        try {
            final List<DealerEntity> list = BitAutoApiData
                    .getRecommendDealers(pageUrl);
            final CityEntity city = cityEntity;
            // The statistics event is sent from its own worker task rather than from this fetch.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "汽车品牌:"
                            + serialEntity.getCBName() + " 车型ID："
                            + carId + " 区域:" + city.getId() + " 数量:" + list.size());
                }
            });
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mcDataArrive = true;
                    updateDealers(list);
                    // 本市经销商显示后再加载周边经销商
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadCity();
                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            // This failure path sets only ycDataArrive; netErrorDealersUI still checks both flags.
            e.printStackTrace();
            CheckUtils.showToast(e.getMessage());
            ycDataArrive = true;
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });
        }
    }

    /**
     * Worker-thread step for nearby dealers. It fetches the recommended city list for the shown
     * car and the selected city. A new worker task then fetches each city's dealers one after
     * another and merges them into one list. The merged list goes to updateOtherDealers on the UI
     * thread, which also re-enables the submit button.
     */
    void loadCity() {
        ApiClient jsonAPI = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/recommend/get-recommend-city-list.htm?carId=" + carIds.get(carIdx - 1) + "&cityCode=" + cityEntity.getId());
        request.setResultClass(JsonArrayParser.class);
        jsonAPI.setRequest(request);
        ApiResponse response = jsonAPI.execute();
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    final List<JSONObject> data = (List<JSONObject>) response.getData();
                    final List<DealerEntity> list = new ArrayList<>();
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (JSONObject jo : data) {
                                // Overwritten per city, so after the loop it holds the last city's
                                // id.
                                otherLocationId = jo.getInteger("cId");
                                // A failed city contributes an empty list, so the remaining cities
                                // still load.
                                list.addAll(getDealers_other(otherLocationId));
                            }
                            // Set before the UI post, so the stage counts as finished even if some
                            // cities failed.
                            ycDataArrive = true;
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateOtherDealers(list);
                                    commitButton.setEnabled(true);
                                }
                            });
                        }
                    });
                } else {
                    CheckUtils.showToast("抱歉，未获取到车型数据");
                    ycDataArrive = true;
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            netErrorDealersUI();
                        }
                    });
                }
            } else {
                CheckUtils.showToast(response.getMessage());
                ycDataArrive = true;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        netErrorDealersUI();
                    }
                });
            }
        } else {
            CheckUtils.showToast("网络错误，请检查网络设置");
            ycDataArrive = true;
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netErrorDealersUI();
                }
            });
        }
    }

    /**
     * Fetches dealers for one nearby city and the shown car, tags each with the request URL and
     * records its city in otherDealerCityIds for buildOrders. On RuntimeException it returns the
     * initial empty list, sets ycDataArrive and posts netErrorDealersUI. Runs on the worker thread
     * of loadCity's loop.
     */
    List<DealerEntity> getDealers_other(final int cityId) {
        otherDealersList.setCurrPage(1);
        List<DealerEntity> dealers = new ArrayList<DealerEntity>();

        final int carId = carIds.get(carIdx - 1);
        BitAutoApiUrl api = new BitAutoApiUrl(
                "recommend_dealers_carid");
        api.addParam("cityId", "" + cityId);
        api.addParam("carid", "" + carId);
        api.addParam("endRecord", "1000");
        String url = api.toString();
        Log.d("bitauto", url);
        try {
            dealers = BitAutoApiData
                    .getRecommendDealers(url);
            for (DealerEntity dealerEntity : dealers) {
                dealerEntity.setBitAutoUrl(url);
                otherDealerCityIds.put(dealerEntity, cityId);
            }
            // A final copy for the statistics task, since dealers is reassigned and cannot be
            // captured directly.
            final List<DealerEntity> reported = dealers;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "汽车品牌:"
                            + serialEntity.getCBName() + " 车型ID："
                            + carId + " 区域:" + cityId + " 数量:" + reported.size());
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            ycDataArrive = true;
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

    /**
     * Worker-thread step of commit. It stores the orders, then the dealer rows built by
     * buildOrders, then starts OrderSubmitManager's submit. An exception in these steps posts the
     * failure message instead of the success message.
     */
    void postDataToDb(List<Order> list) {
        try {
            BitAutoDB db = BitAutoDB.getInstance();
            db.addOrderList(list);
            db.addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
            final String msg = getResources().getString(R.string.ti_shi_content);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(msg, true);
                }
            });
        } catch (Exception e) {
            final String msg = getResources().getString(R.string.xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(msg, false);
                }
            });
        }
    }

    /**
     * Runs on the UI thread. It dismisses the progress dialog if it is showing, then does nothing
     * more if the activity is finishing. Success shows the follow-up dialog and stores the name
     * and phone for the next visit; failure shows a toast and re-enables the submit button.
     */
    void showCommit(String msg, boolean success) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!isFinishing()) {
            if (success) {
                QueryAfterDialog dialog = new QueryAfterDialog(
                        GetRealPriceSerial2Activity.this, competeSerialLoader);
                dialog.setBsId(serialEntity.getCsID());
                String note = "";
                // The test-drive type sets its own shown-flag; every other type, GET_PRICE_SERIAL
                // included, sets the get-price flag and gets the same note.
                if (orderType == OrderType.TEST_DRIVE.getId()) {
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
                // A random figure in [90, 100) rounded to one decimal. Example: random 0.437 gives
                // 94.37, round(943.7) = 944, shown as 94.4. Random 0.996 gives 99.96, round(999.6)
                // = 1000, shown as 100.0, so the shown value can reach 100.
                double d = (Math.random() * 10 + 90);
                float p = Math.round(d * 10) / 10.0F;
                dialog.setInterest(Html.fromHtml("<font color=\"#ff9500\">" + p + "%</font><font color=\"#000000\">的车友还对该车感兴趣</font>"));
                dialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Confirming the dialog closes this screen.
                        finish();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });

                // Saved only after a successful submit; afterViews prefills the form from these on
                // the next visit.
                userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();

                // An exception from show is printed and swallowed; the orders were already stored.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CheckUtils.showToast(msg);
                commitButton.setEnabled(true);
            }
        }
    }

    /**
     * Fixed statistics name for this screen, whatever the order type.
     */
    @Override
    public String getStatName() {
        return "询底价";
    }

    /**
     * Binding order matters. Views are found before afterViews, which dereferences them, and the
     * remote config values are read before afterViews starts the load chain that uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_get_real_price);

        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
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

        View tvFinish = findViewById(R.id.tvFinish);
        // findViewById gives null when the layout has no such id, so each listener is attached
        // only if its view exists.
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    commit();
                }
            });
        }
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commit();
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

        // 选择的经销商数量
        selectDealerMax = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);

        // 是否选中周边城市经销商
        isSelectOtherDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", false);

        selectedDealerCount = 0;

        yiche_get_serial_price_top_num_car = RemoteConfigUtil.getIntegerValue("yiche_get_serial_price_top_num_car", 6);

        // Must stay last: afterViews relies on every field set above.
        afterViews();
    }

}
