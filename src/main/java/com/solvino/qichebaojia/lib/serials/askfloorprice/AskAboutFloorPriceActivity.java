/*
 * Presents a form for requesting dealers' lowest quotes on either one car model or a whole series,
 * then records and submits that request. Static launch helpers pack ids into intent extras that
 * initExtras reads back. afterViews builds the controller and dealer adapter before initData loads
 * the car or series details and the dealer list. Three controller callbacks write their results
 * into shared fields such as serialId and the adapter. Picking a city or a car returns through
 * onActivityResult, which resets selection state and reloads. Submitting runs verify and then
 * commit, which stores the order, saves the user's details, posts an event and shows a closing
 * dialog.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.selectcity.Area;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;
import com.solvino.qichebaojia.lib.api.data.DealerListResultEntity;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.chexingku.controller.CompeteSerialLoader;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.LastGetPriceSerialChangedEvent;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.BjLinearLayoutListView;
import com.solvino.qichebaojia.lib.widget.BjScrollBottomScrollView;

import java.util.regex.Pattern;

/**
 * The activity is also the click listener for the banner, the car block, the city label and both
 * submit buttons; onClick tells them apart by view identity.
 */
public class AskAboutFloorPriceActivity extends McbdBaseActivity implements View.OnClickListener {

    // 传入数据
    String carDescStr = "";
    /**
     * A value of -1 means no car model. When it is 0 or more, initData takes the car-model path
     * instead of the series path.
     */
    private int carTypeId = -1;
    /**
     * A value of -1 or 0 means unknown. carInfoCallback fills it from the loaded car, and picking
     * a car resets it to -1 so it is filled again.
     */
    int serialId = -1;
    /**
     * Dealer fixed by the caller. When above 0 it is put first in the submitted dealer ids, and
     * verify then does not require a dealer to be picked.
     */
    int dealerId = 0;
    /**
     * City code sent with dealer queries and orders. It is loaded from saved preferences and
     * replaced when the user picks a city.
     */
    private String areaCode = "";
    // 是否是车系
    private boolean isSerial = false;
    /**
     * Sort key for the dealer query, "1", "2" or "3", set by the three radio buttons in that
     * order.
     */
    String orderField = "1";

    /**
     * While true, the next non-empty dealer result pre-selects its first row. It is set again
     * after a city or car change.
     */
    boolean isNeedDefaultCheck = true;
    /**
     * Built on the first banner tap and reused afterwards.
     */
    PopupWindow window = null;
    Order order = null;
    String leadPriceStr = "";

    public static void launchCarType(final Context context,
                                     final int cartypeId,
                                     final int dealerId,
                                     final String carName) {
        // A car-model launch passes -1 as serialId, so the series is learned from the loaded car
        // info.
        launch(context, cartypeId, -1, dealerId, carName);
    }

    public static void launchCarType(final Context context,
                                     final int cartypeId,
                                     final int dealerId) {
        // An empty name leaves carDescStr empty, so the callbacks fill the description line from
        // loaded data.
        launchCarType(context, cartypeId, dealerId, "");
    }

    public static void launchCarType(final Context context, final int cartypeId, final String carName) {
        launchCarType(context, cartypeId, 0, carName);
    }

    public static void launchCarType(final Context context, final int cartypeId) {
        launchCarType(context, cartypeId, 0, "");
    }

    public static void launchSerialType(final Context context,
                                        final int serialId,
                                        final int dealerId,
                                        final String carName) {
        // A series launch passes -1 as carTypeId, so initData takes the series path.
        launch(context, -1, serialId, dealerId, carName);
    }

    public static void launchSerialType(final Context context, final int serialId) {
        launchSerialType(context, serialId, 0, "");
    }

    public static void launch(final Context context,
                              final int carTypeId,
                              final int serialId,
                              final int dealerId,
                              final String carName) {
        // These extra keys and their defaults must match those read in initExtras; the car id key
        // is spelled cartypeId.
        Intent intent = new Intent(context, AskAboutFloorPriceActivity.class);
        intent.putExtra("serialId", serialId);
        intent.putExtra("cartypeId", carTypeId);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("carName", carName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__ask_about_floor_price_activity_layout;
    }

    LinearLayout topBanner;
    // 车辆信息
    private LinearLayout carInfoLayout;
    ImageView carInfoImg;
    TextView carInfoName;
    TextView carInfoDes;
    private ImageView carInfoMoreArrow;
    // 填写信息
    private EditText nameEt;
    EditText phoneEt;
    private TextView locationTv;
    TextView askFloorBtn;

    private RadioGroup radioGroup;
    private RadioButton mostAskRb;
    private RadioButton cheapestRb;
    private RadioButton nearestRb;
    BjLinearLayoutListView listView;
    TextView listLabel;
    private BjScrollBottomScrollView scrollView;
    TextView askFloorBottomBtn;

    LinearLayout dealersLayout;
    LinearLayout netErrorLayout;
    LinearLayout loadingLayout;
    LinearLayout nodataLayout;

    @Override
    public void initViews() {
        topBanner = findViewById(R.id.ask_about_floor_price_banner);
        carInfoLayout = findViewById(R.id.ask_about_floor_price_car_info_layout);
        carInfoImg = findViewById(R.id.ask_about_floor_price_car_image);
        carInfoName = findViewById(R.id.ask_about_floor_price_car_info_name);
        carInfoDes = findViewById(R.id.ask_about_floor_price_car_info_des);
        carInfoMoreArrow = findViewById(R.id.ask_about_floor_price_car_info_more_arrow);
        nameEt = findViewById(R.id.ask_about_floor_price_name);
        phoneEt = findViewById(R.id.ask_about_floor_price_phone);
        locationTv = findViewById(R.id.ask_about_floor_price_location);
        askFloorBtn = findViewById(R.id.ask_about_floor_price_btn);

        listView = findViewById(R.id.ask_about_floor_price_dealers_list);
        listLabel = findViewById(R.id.ask_about_floor_price_select_car_list_label);
        scrollView = findViewById(R.id.ask_about_floor_price_scrollview);
        netErrorLayout = findViewById(R.id.llMsgNetError);
        loadingLayout = findViewById(R.id.llMsgLoading);
        nodataLayout = findViewById(R.id.llMsgNoData);

        radioGroup = findViewById(R.id.ask_about_floor_price_rb_group);
        mostAskRb = findViewById(R.id.ask_about_floor_price_most_ask_rb);
        cheapestRb = findViewById(R.id.ask_about_floor_price_cheapest_rb);
        nearestRb = findViewById(R.id.ask_about_floor_price_nearest_rb);
        askFloorBottomBtn = findViewById(R.id.ask_about_floor_price_bottom_btn);
        dealersLayout = findViewById(R.id.ask_about_floor_price_select_car_dealers_layout);
    }

    @Override
    public void initListeners() {
        topBanner.setOnClickListener(this);
        carInfoLayout.setOnClickListener(this);
        locationTv.setOnClickListener(this);
        askFloorBtn.setOnClickListener(this);
        askFloorBottomBtn.setOnClickListener(this);
        // Each sort listener acts only when its button becomes checked, so the callback for a
        // button being unchecked starts no request.
        mostAskRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderField = "1";
                    loadDealerData();
                }
            }
        });
        cheapestRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderField = "2";
                    loadDealerData();
                }
            }
        });
        nearestRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    orderField = "3";
                    loadDealerData();
                }
            }
        });
        // Tapping a row toggles that dealer in the adapter's selection and redraws the list.
        // Positions outside the adapter's range are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dealersAdapter != null && position >= 0 && position < dealersAdapter.getCount()) {
                    DealerEntity dealer = dealersAdapter.getItem(position);
                    if (dealer != null) {
                        if (dealer.isChecked()) {
                            dealersAdapter.removeHolderSelect(dealer);
                        } else {
                            dealersAdapter.addHolderSelect(dealer);
                        }
                        dealersAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Shows the bottom submit button once the banner's on-screen y is below -topCoverHeight,
        // and hides it once y is above that value; at exactly that value the button is left as it
        // is. Example with topCoverHeight 40: y -60 shows it, y -20 hides it.
        scrollView.setScrollChangeListener(new BjScrollBottomScrollView.ScrollChangeListener() {
            @Override
            public void scrollChanged(int left, int top, int oldleft, int oldtop) {
                int[] locArray = new int[2];
                topBanner.getLocationOnScreen(locArray);
                if (locArray[1] < -topCoverHeight) {
                    if (askFloorBottomBtn.getVisibility() != View.VISIBLE) {
                        askFloorBottomBtn.setVisibility(View.VISIBLE);
                    }
                } else if (locArray[1] > -topCoverHeight) {
                    if (askFloorBottomBtn.getVisibility() != View.GONE) {
                        askFloorBottomBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Posted so it runs after layout. If the scroll view reports canPullDown, the bottom
        // button starts hidden.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView.canPullDown()) {
                    if (askFloorBottomBtn.getVisibility() != View.GONE) {
                        askFloorBottomBtn.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only afterTextChanged does any work.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = 0;
                if (s != null && s.length() > 0) {
                    length = s.length();
                }
                // The tag is true for fewer than 11 characters and false for 11 or more; for
                // example, 10 digits gives true. The button label is reset on every edit.
                if (length < 11) {
                    askFloorBtn.setTag(true);
                } else {
                    askFloorBtn.setTag(false);
                }
                askFloorBtn.setText("询底价");
            }
        });
    }

    /**
     * Screen-position threshold used by the scroll listener.
     */
    int topCoverHeight;
    int dismissTopHeight;

    /**
     * Created in afterViews. Every load in this class goes through it, using one of the callbacks
     * below.
     */
    private AskAboutFloorPriceController controller;

    /**
     * Result handler for car-model details.
     */
    private AskAboutFloorPriceController.Callback<CarBaseInfoEntity> carInfoCallback = new AskAboutFloorPriceController.Callback<CarBaseInfoEntity>() {
        @Override
        public void onLoadSuccess(Paging paging, CarBaseInfoEntity data) {
            // The isFinishing check keeps the handler from touching views once the activity is
            // closing.
            if (isFinishing() || data == null) {
                return;
            }
            // Fills serialId only when it is unknown, so a series id from the launch is kept;
            // commit and the car picker then both have a series id.
            if (serialId <= 0) {
                serialId = data.getSerialId();
            }
            String icon = data.getDefaultIconUrl();
            if (!StringUtils.isEmpty(icon)) {
                ImageUtils.getImageLoader().displayImage(icon, carInfoImg);
            }
            // The description line is built only when no name came with the launch. It joins
            // factory name, series name and short info with spaces, and skips any part that is
            // empty.
            if (StringUtils.isEmpty(carDescStr)) {
                StringBuilder builder = new StringBuilder(data.getFactoryName());
                String name = data.getSerialName();
                if (!StringUtils.isEmpty(name)) {
                    builder.append(" ");
                    builder.append(name);
                }
                String shortInfo = data.getShortInfo();
                if (!StringUtils.isEmpty(shortInfo)) {
                    builder.append(" ");
                    builder.append(shortInfo);
                }
                carInfoDes.setText(builder.toString());
            }
            // The title is the series name plus short info. When short info is empty, it falls
            // back to the model year followed by 款.
            StringBuilder builder = new StringBuilder(data.getSerialName());
            String shortInfo = data.getShortInfo();
            if (StringUtils.isEmpty(shortInfo)) {
                shortInfo = data.getYear() + "款";
            }
            builder.append(" ").append(shortInfo);
            carInfoName.setText(builder.toString());
            leadPriceStr = Utils.formatPrice(data.getPrice(), data.getPrice());
        }

        @Override
        public void onNetError() {
            MessageUtils.toast("网络异常,请稍后再试");
        }

        @Override
        public void onFailLoaded(int errorCode, String msg) {
            MessageUtils.toast(String.format("%s 加载失败,请稍后再试", errorCode));
        }
    };

    /**
     * Result handler for series details. In series mode the description and arrow are hidden, so
     * this fills the name, the logo and, if no name was launched, the description text.
     */
    private AskAboutFloorPriceController.Callback<SerialBaseInfo> serialCallback = new AskAboutFloorPriceController.Callback<SerialBaseInfo>() {
        @Override
        public void onLoadSuccess(Paging paging, SerialBaseInfo data) {
            if (!AskAboutFloorPriceActivity.this.isFinishing() && data != null) {
                carInfoName.setText(data.getSerialName());
                if (StringUtils.isEmpty(carDescStr)) {
                    StringBuilder builder = new StringBuilder(data.getFactoryName());
                    String shortInfo = data.getShortInfo();
                    if (!TextUtils.isEmpty(shortInfo)) {
                        builder.append(" ").append(shortInfo);
                    }
                    carInfoDes.setText(builder.toString());
                }
                ImageUtils.getImageLoader().displayImage(data.getSerialLogo(), carInfoImg);

                // Any other sale status re-enables both submit buttons.
                if (data.getSaleStatus() == 2) {    // 车系停售
                    askFloorBtn.setEnabled(false);
                    askFloorBottomBtn.setEnabled(false);
                } else {
                    askFloorBtn.setEnabled(true);
                    askFloorBottomBtn.setEnabled(true);
                }

                leadPriceStr = Utils.formatPrice(data.getMinGuidePrice(), data.getMaxGuidePrice());
            }
        }

        @Override
        public void onNetError() {
            MessageUtils.toast("网络异常,请稍后再试");
        }


        @Override
        public void onFailLoaded(int errorCode, String msg) {
            MessageUtils.toast(String.format("%s 加载失败,请稍后再试", errorCode));
        }
    };

    /**
     * Result handler for the dealer list.
     */
    private AskAboutFloorPriceController.Callback<DealerListResultEntity> dealerCallback = new AskAboutFloorPriceController.Callback<DealerListResultEntity>() {
        @Override
        public void onLoadSuccess(Paging paging, DealerListResultEntity data) {
            if (isFinishing() || data == null) {
                return;
            }
            // The list's current page decides whether results replace or extend the rows. A city
            // change sets it to 1, so dealers from the old city are cleared.
            if (listView.getCurrPage() <= 1) {
                dealersAdapter.clear();
            }
            if (data.getDealerList() != null && !data.getDealerList().isEmpty()) {
                dealersAdapter.addAll(data.getDealerList());
            }
            // If the adapter is still empty after merging, the no-data panel is shown and both
            // list containers are hidden.
            if (dealersAdapter.isEmpty()) {
                Utils.noDataState(loadingLayout, netErrorLayout, nodataLayout);
                listView.setVisibility(View.GONE);
                dealersLayout.setVisibility(View.GONE);
                return;
            }
            // Pre-selects the first dealer only once per reset of isNeedDefaultCheck, so a re-sort
            // keeps the user's own choice.
            if (isNeedDefaultCheck) {
                dealersAdapter.addHolderSelect(dealersAdapter.getItem(0));
                isNeedDefaultCheck = false;
            }
            dealersAdapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            dealersLayout.setVisibility(View.VISIBLE);
            // Tells the list how many rows it holds and whether the paging reports more.
            listView.setResultSize(dealersAdapter.getCount(), paging.hasMore());
            listLabel.setText("所在城市销售该车型的经销商");
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.GONE);
        }

        @Override
        public void onNetError() {
            loadListError();
        }

        @Override
        public void onFailLoaded(int errorCode, String msg) {
            loadListError();
        }
    };

    /**
     * Requests dealers for the current series, car, sort key and city. It always passes
     * Integer.MAX_VALUE and 1 as the numeric arguments before the callback.
     */
    final void loadDealerData() {
        // 城市代码为000000时不加载经销商
        if (!"000000".equals(areaCode)) {
            // Shows the loading panel only when no rows exist, so a re-sort keeps the current rows
            // visible until new ones arrive.
            if (dealersAdapter.isEmpty()) {
                Utils.loadingState(loadingLayout, netErrorLayout, nodataLayout);
            }
            controller.loadDealerData(serialId, carTypeId, orderField, areaCode, Integer.MAX_VALUE, 1, dealerCallback);
        } else {
            // For this city code the list is emptied and labelled as having no dealers, and no
            // request is made.
            Utils.noDataState(loadingLayout, netErrorLayout, nodataLayout);
            listLabel.setText("无经销商");
            dealersAdapter.clear();
            dealersAdapter.notifyDataSetChanged();
            dealersLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterViews() {
        // The controller and adapter must exist before initData runs, because initData calls
        // loadDealerData, which uses both.
        controller = new AskAboutFloorPriceController(this);
        dealersAdapter = new AskAboutFloorPriceDealersAdapter();
        listView.setAdapter(dealersAdapter);
        // The tag starts as true, matching the value set for a phone field shorter than 11
        // characters.
        askFloorBtn.setTag(true);

        initData();
    }

    /**
     * Runs from afterViews and again after a car is picked.
     */
    private void initData() {
        getTopBar().setTitle("询底价");

        // Prefills the city and contact fields from saved preferences; commit writes the name and
        // phone back.
        areaCode = PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get();
        locationTv.setText(PreferencePriceUtil.getUserInfoPrefs().bjAreaName().get());
        nameEt.setText(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
        phoneEt.setText(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
        Utils.loadingState(loadingLayout, netErrorLayout, nodataLayout);
        //获取车辆信息
        if (carTypeId >= 0) {
            loadCarInfo();

        } else {
            loadSerialInfo();
        }
        // If the button is already checked, setChecked(true) would not fire its listener, so the
        // load is started here directly. Otherwise, checking the button fires the listener, which
        // sets the sort key and loads.
        if (mostAskRb.isChecked()) {
            orderField = "1";
            loadDealerData();
        } else {
            mostAskRb.setChecked(true);
        }
    }

    /**
     * Car mode shows the sort buttons, the description and the arrow, and makes the car block
     * clickable to open the car picker.
     */
    private void loadCarInfo() {
        controller.loadCarInfoData(carTypeId, carInfoCallback);
        radioGroup.setVisibility(View.VISIBLE);
        carInfoDes.setVisibility(View.VISIBLE);
        carInfoMoreArrow.setVisibility(View.VISIBLE);
        carInfoLayout.setClickable(true);
        isSerial = false;
    }

    /**
     * Series mode hides those views and makes the car block unclickable. It also creates the
     * competitor loader that showCommit needs for its dialog, and starts that loader's server
     * query right away.
     */
    final void loadSerialInfo() {
        controller.loadSerialInfoData(serialId, serialCallback);
        radioGroup.setVisibility(View.GONE);
        carInfoDes.setVisibility(View.GONE);
        carInfoMoreArrow.setVisibility(View.GONE);
        carInfoLayout.setClickable(false);
        isSerial = true;
        competeSerialLoader = new CompeteSerialLoader(serialId);
        competeSerialLoader.queryServer();
    }


    /**
     * Created in afterViews. Holds the dealer rows and which of them are selected.
     */
    AskAboutFloorPriceDealersAdapter dealersAdapter;
    /**
     * Set only in loadSerialInfo, so it stays null on a page that has only ever been in car mode.
     */
    CompeteSerialLoader competeSerialLoader;

    final void loadListError() {
        // The error panel with its retry action appears only when the list reports a page of 1 or
        // lower. Otherwise the rows already shown stay in place and the failure is silent.
        if (listView.getCurrPage() <= 1) {
            Utils.netErrrorState(loadingLayout, netErrorLayout, nodataLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDealerData();
                }
            });
            // INVISIBLE hides the list but keeps its space in the layout, while the dealers block
            // is removed entirely.
            listView.setVisibility(View.INVISIBLE);
            dealersLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initExtras(final Bundle bundle) {
        // Keys and defaults mirror launch. With no bundle, the field initializers stay in force.
        if (bundle != null) {
            carTypeId = bundle.getInt("cartypeId", -1);
            serialId = bundle.getInt("serialId", -1);
            dealerId = bundle.getInt("dealerId", 0);
            carDescStr = bundle.getString("carName", "");
        }
    }


    /**
     * Closes the banner popup. It is posted three seconds after each banner tap.
     */
    Runnable bannerDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    };

    private void commit() {
        // Dealer id list sent with the order. Example: dealerId 7 with "12,15" selected gives
        // "7,12,15"; with nothing selected it gives "7"; with dealerId 0 only the selection is
        // sent.
        String checkDealersIdStr = dealersAdapter.getCheckDealersIdStr();
        if (dealerId > 0) {
            if (StringUtils.isEmpty(checkDealersIdStr)) {
                checkDealersIdStr = "" + dealerId;
            } else {
                checkDealersIdStr = dealerId + "," + checkDealersIdStr;
            }
        }
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();

        // The order combines the current car and series ids, city, dealers and contact fields.
        // Gender is always 0, and the type is the get-price order type.
        order = new Order();
        order.setCarId(carTypeId);
        order.setSerialId(serialId);
        order.setName(name);
        order.setCityCode(areaCode);
        order.setDealerIds(checkDealersIdStr);
        order.setPhone(phone);
        order.setGender(0);
        order.setOrderType(OrderType.GET_PRICE.getId());

        // The order is stored locally before OrderSubmitManager.beginSubmit is called.
        QcbjzjDB.getInstance().insertOrder(order);

        // 记录最近询价的车系和用户信息
        PreferencePriceUtil.getUserInfoPrefs()
                .edit()
                .bjLastGetPriceSerialId()
                .put(serialId)
                .apply();
        PreferencePriceUtil.getUserInfoPrefs()
                .edit()
                .bjUserName()
                .put(name)
                .apply();
        PreferencePriceUtil.getUserInfoPrefs()
                .edit()
                .bjMobile()
                .put(phone)
                .apply();
        // 通知最近询价车系已变更
        LastGetPriceSerialChangedEvent otto = new LastGetPriceSerialChangedEvent();
        BusProvider.instance.post(otto);

        OrderSubmitManager.getInstance().beginSubmit();


        // showCommit ends the page once its dialog is dismissed or submitted.
        showCommit();

        // Counts below 5 log an event that names the exact count; for example, 3 gives
        // 询价3个经销商(本市). Counts of 5 or more share a single event.
        int checkCount = dealersAdapter.getCheckDealersCount();
        if (checkCount < 5) {
            StatisticsUtil.onEvent(this, "询底价-经销商-询价" + checkCount + "个经销商(本市)");
        } else {
            StatisticsUtil.onEvent(this, "询底价-经销商-询价5个以上经销商(本市)");
        }
    }

    /**
     * Shows the competitor dialog when the loader exists. Otherwise only a toast appears, asking
     * the user to reopen the page.
     */
    private void showCommit() {
        if (competeSerialLoader != null) {
            final AskAboutFloorPriceDialog dialog = new AskAboutFloorPriceDialog(competeSerialLoader);

            // Dismissing the dialog finishes the activity.
            dialog.setOntDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            dialog.setOnSubmitClickListener(new AskAboutFloorPriceDialog.OnSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    // Finishes the activity, then dismisses the dialog.
                    finish();
                    dialog.dismiss();
                }
            });

            dialog.show(getSupportFragmentManager(), "commit");
        } else {
            MessageUtils.toast("请重新打开本页面,您的数据会被保留");
        }
    }

    @Override
    public String getStatName() {
        return "询底价页面";
    }

    @Override
    public void onClick(View v) {
        // Both submit buttons take the same verify-then-commit path and differ only in the
        // statistics event they log.
        if (v == askFloorBtn) {
            if (verify()) {
                StatisticsUtil.onEvent(this, "询底价-询底价按钮上-点击");
                commit();
            }
        } else if (v == askFloorBottomBtn) {
            if (verify()) {
                StatisticsUtil.onEvent(this, "询底价-询底价按钮下-点击");
                commit();
            }
        } else if (v == locationTv) {
            // Request code 100 is handled in onActivityResult as a city pick.
            AreaContext.startSelectCityActivityForResult(this, false, true, 100);
        } else if (v == topBanner) {
            StatisticsUtil.onEvent(this, "询底价-喇叭-点击");
            // The popup is built once: a 300 by 174 dp image on a transparent background. It
            // closes on outside touches and cancels the pending auto-dismiss when it closes.
            if (window == null) {
                ImageView alertImage = new ImageView(this);
                alertImage.setImageResource(R.drawable.maiche_xunjia_alert);
                alertImage.setScaleType(ImageView.ScaleType.FIT_XY);
                alertImage.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dip2px(300), DisplayUtils.dip2px(174)));
                window = new PopupWindow(this);
                window.setContentView(alertImage);
                window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                window.setWidth(DisplayUtils.dip2px(300));
                window.setHeight(DisplayUtils.dip2px(174));
                window.setOutsideTouchable(true);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ThreadUtils.removeCallbacks(bannerDismissRunnable);
                    }
                });
            }
            if (!window.isShowing()) {
                // The x offset centres the 300 dp popup under the banner. For example, if the
                // banner is 1080 px wide and 300 dp is 900 px, the offset is (1080 - 900) / 2 = 90
                // px.
                window.showAsDropDown(topBanner, (topBanner.getWidth() - DisplayUtils.dip2px(300)) / 2, 0);
            }
            // Removing the callback before posting it again restarts the three-second timer on
            // every tap.
            ThreadUtils.removeCallbacks(bannerDismissRunnable);
            ThreadUtils.postDelayed(bannerDismissRunnable, 3000L);
        } else if (v == carInfoLayout) {
            // The picker gets the city code read from preferences, not the areaCode field.
            String cityCode = PreferencePriceUtil.getUserInfoPrefs().bjAreaCode().get();
            // Request code 200 returns the chosen car id.
            AskAboutFloorPriceSelectCarActivity.launchForResult(this, serialId, carTypeId, cityCode, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful city pick stores the city, updates the shared area, resets the list to page
        // 1 so the next result replaces every row, and reloads dealers.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                areaCode = data.getStringExtra("RESULT_CITY_CODE");
                String cityName = data.getStringExtra("RESULT_CITY_NAME");
                locationTv.setText(cityName);
                AreaContext.getInstance().setCurrArea(areaCode, cityName);
                listView.setCurrPage(1);
                loadDealerData();
                // Raised so that the dealer result delivered to dealerCallback pre-selects its
                // first row.
                isNeedDefaultCheck = true;
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Keeps the current car id if the result has none. serialId is reset so
            // carInfoCallback fills it for the new car, and the old dealer selection is cleared
            // before initData reloads everything.
            carTypeId = data.getIntExtra("defCarTypeId", carTypeId);
            serialId = -1;
            isNeedDefaultCheck = true;
            dealersAdapter.clearHolderSelect();
            initData();
        }
    }

    /**
     * Checks run in order. The first failure shows a toast and returns false; true is returned
     * only when every check passes.
     */
    private boolean verify() {
        boolean result = false;
        // The name must be non-empty and made only of characters from U+4E00 to U+9FA5. The
        // pattern alone would accept an empty string, but the empty check runs first and catches
        // it.
        if (StringUtils.isEmpty(nameEt.getText().toString())) {
            MessageUtils.toast("请填写姓名");
            StatisticsUtil.onEvent(this, "询底价-姓名-未填姓名提交");
        } else if (!Pattern.compile("^[\\u4e00-\\u9fa5]*$").matcher(nameEt.getText().toString()).matches()) {

            MessageUtils.toast("请填写中文姓名");
            StatisticsUtil.onEvent(this, "询底价-姓名-填错姓名提交");
        } else if (StringUtils.isEmpty(phoneEt.getText().toString())) {
            MessageUtils.toast("请填写手机号");
            StatisticsUtil.onEvent(this, "询底价-手机号-未填手机号提交");
        } else if (!Pattern.compile("1[3-9][0-9]\\d{8}").matcher(phoneEt.getText().toString()).matches()) {
            // matches() needs the whole input to be 1, then a digit from 3 to 9, then nine more
            // digits: 11 digits in all. A number starting with 12, or one with a twelfth digit,
            // fails.
            MessageUtils.toast("请确认手机号码是否正确");
            StatisticsUtil.onEvent(this, "询底价-手机号-填错手机号提交");
        } else if (TextUtils.equals(areaCode, Area.WHOLE_COUNTRY.getAreaCode())) {
            // Reached when the selected area is the whole country; a specific city is required.
            MessageUtils.toast("请选择城市");
        } else if (dealerId <= 0 && !dealersAdapter.isEmpty() && StringUtils.isEmpty(dealersAdapter.getCheckDealersIdStr())) {
            // A dealer must be picked only when none was fixed at launch and the list has rows.
            // With an empty list, the request goes through without any selected dealers.
            MessageUtils.toast("请选择经销商");
        } else {
            result = true;
        }
        return result;
    }


}
