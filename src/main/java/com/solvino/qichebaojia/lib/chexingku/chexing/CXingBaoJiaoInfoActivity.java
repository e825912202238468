/*
 * Shows one dealer's quote for one car type and runs the follow-up actions from that screen:
 * calling the dealer, asking for a floor price, booking a test drive, opening the dealer on a map
 * and marking the car as a favorite. Loading runs in two stages. CxingBaoJiaInfoController first
 * delivers the car base info, the dealer price and the calculator parameters through the
 * three-argument onSuccessLoaded, which fills the quote views and the payment estimates. It then
 * calls loadData, which fetches the recent traded count and the top category images in one
 * background batch that comes back through the list onSuccessLoaded. Any failure callback switches
 * to the network-error state, whose retry starts again from startLoad. The click handlers and
 * loadMap read carTypeInfo and carBaseInfoEntity, which are stored only by the first stage.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.DashedLine;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarImageListCategoryApi;
import com.solvino.qichebaojia.lib.api.InquiryCarPriceRecentDaysTradedCountApi;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.chexingku.calculate.CarCalculate;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;
import com.solvino.qichebaojia.lib.chexingku.chexing.controller.CxingBaoJiaInfoController;
import com.solvino.qichebaojia.lib.chexingku.controller.PhoneStateReceiver;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.chexingku.view.DialAfterDialog;
import com.solvino.qichebaojia.lib.chexingku.view.ImageTopThree;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.common.map.MapActivity;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.model.SaleStatus2;
import com.solvino.qichebaojia.lib.model.Stock;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.models.event.ModelImagesDetailEvent;
import com.solvino.qichebaojia.lib.order.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.recycle.ActivityTaskManager;
import com.solvino.qichebaojia.lib.recycle.RecyclableActivity;
import com.solvino.qichebaojia.lib.recycle.SimpleImageLoadingActivity;
import com.solvino.qichebaojia.lib.recycle.UnleakSimpleImageLoadingListener;
import com.solvino.qichebaojia.lib.serials.XunDiJiaOrYueShiJiaActivity;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.serials.data.FavoriteDataContext;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.UIUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.BjLoadingView;
import com.solvino.qichebaojia.lib.widget.FavoriteCheckBox;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 车型报价信息
 */
public class CXingBaoJiaoInfoActivity extends BaseCustomActionBarFragmentActivity
        implements View.OnClickListener, McbdCacheBaseApi.Utils.Callback,
        CxingBaoJiaInfoController.CxingBaoJiaInfoCallBack, PhoneStateReceiver.PhoneCallListener, RecyclableActivity, SimpleImageLoadingActivity {

    /**
     * Rebuilt on every startLoad call, so a retry after a network error replaces the previous
     * controller with a fresh one.
     */
    private CxingBaoJiaInfoController controller;

    /**
     * Parent of most views found in findViews; it stays hidden while loading or after an error and
     * is shown only by loadDataUi.
     */
    ScrollView svMainContent;
    /**
     * 车型名称
     */
    private TextView carTypeNameTv;
    /**
     * 新车价格
     */
    private TextView newCarPriceTv;
    /**
     * 指导价
     */
    private TextView guideCarPriceTv;
    /**
     * 降价
     */
    private TextView cutPriceTv;
    /**
     * 库存状态
     */
    private TextView carStockStatusTv;
    /**
     * 销售区域
     */
    private TextView carSaleAreaTv;
    /**
     * 促销角标
     */
    private TextView tvCuXiao;
    /**
     * 收藏
     */
    private FavoriteCheckBox cbFavorite;
    /**
     * 促销时间布局虚线
     */
    private DashedLine dlPromotionTimeLayout;
    /**
     * 促销时间布局
     */
    private LinearLayout promotionTimeLayout;
    /**
     * 促销剩余天数
     */
    private TextView leftDayTv;
    /**
     * 促销剩余小时
     */
    private TextView leftHourTv;
    /**
     * 促销剩余分钟
     */
    private TextView leftMinuteTv;
    /**
     * 促销剩余秒
     */
    private TextView leftSecondTv;
    /**
     * 促销开始时间
     */
    private TextView startPromotionTimeTv;
    private TextView endPromotionTimeTv;
    private TextView textView2;
    /**
     * 试算详情
     */
    private TextView tvCalcDetail;
    /**
     * 购车总价
     */
    private TextView tvGouchezongjia;
    /**
     * 首付
     */
    private TextView tvShoufu;
    /**
     * 贷款月供
     */
    private TextView tvDaikuanyuegong;
    /**
     * 成交量
     */
    private TextView tradedCountTv;
    /**
     * 询底价
     */
    private TextView askPriceTv;
    /**
     * 约试驾
     */
    private TextView makeTestDriveTv;
    /**
     * 试算
     */
    private TextView tvCalc;

    /**
     * 经销商类型
     */
    private TextView dealerTypeTv;
    /**
     * 经销商名称
     */
    private TextView dealerNameTv;
    /**
     * 经销商详情
     */
    private TextView tvMapDetail;
    /**
     * 经销商地址
     */
    private TextView dealerAddressTv;
    /**
     * 地图截图
     */
    private ImageView mapImageView;

    /**
     * Shows the images from CarImageListCategoryApi, which loadData limits to three, or is hidden
     * when that result is null.
     */
    private ImageTopThree imageTopThree;

    /**
     * Utils.loadingState, clearState and netErrrorState switch these three state views and the
     * content view against each other.
     */
    LinearLayout llMsgNetError;
    private TextView tvMessage;
    private TextView tvNeError;

    /**
     * Only the full-payment calculator is kept in a field; the loan calculator in onSuccessLoaded
     * is a local.
     */
    private CarCalculate carCalculateQuanKuan;

    LinearLayout llMsgNoData;
    private TextView tvMessage2;

    BjLoadingView llMsgLoading;
    private View pbLoading;
    private TextView tvLoadingMsg;

    /**
     * The dealer name, coordinates, city and address are pushed into this listener by
     * loadBaoJiaoInfoUi, and every touch on the map image is fed through mGestureDetector to it.
     */
    MapOnGestureListener myOnGestureListener;
    GestureDetector mGestureDetector;
    CarBaseInfoEntity carBaseInfoEntity;

    /**
     * Null until the controller's first onSuccessLoaded; the click handlers and loadMap
     * dereference it, and they are reachable once the content view is visible.
     */
    CarTypePriceResultEntity carTypeInfo;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 车型id
     */
    int cartypeId;
    /**
     * 车系id
     */
    int serialId;
    /**
     * 经销商id
     */
    private int dealerId;
    /**
     * 近期天数
     */

    private int countDays = 30;

    /**
     * -1 means the extra was absent, which is always the case when the screen is opened through
     * launch.
     */
    int actionToTab = -1;
    private IntentFilter intentFilter;
    private PhoneStateReceiver phoneReceiver;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    /**
     * Set by initReceiver and checked in onDestroy, so the receiver is unregistered only if it was
     * actually registered.
     */
    private boolean isRegistered = false;
    /**
     * Becomes true only after CallPhoneManager.callPhone returns without throwing, and
     * onNewPhoneCall does nothing unless it is true.
     */
    private boolean isOnCall = false;


    /**
     * Most lookups search inside svMainContent or promotionTimeLayout, so these ids must exist
     * within those containers in the layout. Only the three state views are taken from the
     * activity root.
     */
    public void findViews() {
        svMainContent = (ScrollView) findViewById(R.id.sv_main_content);
        carTypeNameTv = (TextView) svMainContent.findViewById(R.id.car_type_name_tv);
        newCarPriceTv = (TextView) svMainContent.findViewById(R.id.new_car_price_tv);
        guideCarPriceTv = (TextView) svMainContent.findViewById(R.id.guide_car_price_tv);
        cutPriceTv = (TextView) svMainContent.findViewById(R.id.cut_price_tv);
        carStockStatusTv = (TextView) svMainContent.findViewById(R.id.car_stock_status_tv);
        carSaleAreaTv = (TextView) svMainContent.findViewById(R.id.car_sale_area_tv);
        tvCuXiao = (TextView) svMainContent.findViewById(R.id.tv_cu_xiao);
        cbFavorite = (FavoriteCheckBox) svMainContent.findViewById(R.id.cb_favorite);
        dlPromotionTimeLayout = (DashedLine) svMainContent.findViewById(R.id.dl_promotion_time_layout);
        promotionTimeLayout = (LinearLayout) svMainContent.findViewById(R.id.promotion_time_layout);
        leftDayTv = (TextView) promotionTimeLayout.findViewById(R.id.left_day_tv);
        leftHourTv = (TextView) promotionTimeLayout.findViewById(R.id.left_hour_tv);
        leftMinuteTv = (TextView) promotionTimeLayout.findViewById(R.id.left_minute_tv);
        leftSecondTv = (TextView) promotionTimeLayout.findViewById(R.id.left_second_tv);
        startPromotionTimeTv = (TextView) promotionTimeLayout.findViewById(R.id.start_promotion_time_tv);
        endPromotionTimeTv = (TextView) promotionTimeLayout.findViewById(R.id.end_promotionTime_tv);
        textView2 = (TextView) svMainContent.findViewById(R.id.text_view2);
        tvCalcDetail = (TextView) svMainContent.findViewById(R.id.tv_calc_detail);
        tvGouchezongjia = (TextView) svMainContent.findViewById(R.id.tv_gouchezongjia);
        tvShoufu = (TextView) svMainContent.findViewById(R.id.tv_shoufu);
        tvDaikuanyuegong = (TextView) svMainContent.findViewById(R.id.tv_daikuanyuegong);
        tradedCountTv = (TextView) svMainContent.findViewById(R.id.traded_count_tv);
        askPriceTv = (TextView) svMainContent.findViewById(R.id.ask_price_tv);
        makeTestDriveTv = (TextView) svMainContent.findViewById(R.id.make_test_drive_tv);
        tvCalc = (TextView) svMainContent.findViewById(R.id.tv_calc);
        dealerTypeTv = (TextView) svMainContent.findViewById(R.id.dealer_type_tv);
        dealerNameTv = (TextView) svMainContent.findViewById(R.id.dealer_name_tv);
        tvMapDetail = (TextView) svMainContent.findViewById(R.id.tv_map_detail);
        // The same MapUtil.ifInstallMap check in onClick picks between the external geo intent and
        // MapActivity, so this label matches what a tap will do.
        if (MapUtil.ifInstallMap(this)) {
            tvMapDetail.setText("去这里");
        } else {
            tvMapDetail.setText("详情");
        }
        dealerAddressTv = (TextView) svMainContent.findViewById(R.id.dealer_address_tv);
        mapImageView = (ImageView) svMainContent.findViewById(R.id.map_image_view);
        imageTopThree = (ImageTopThree) svMainContent.findViewById(R.id.image_top_three);

        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        tvMessage = (TextView) llMsgNetError.findViewById(R.id.tvMessage);
        tvNeError = (TextView) llMsgNetError.findViewById(R.id.tvNeError);

        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        tvMessage2 = (TextView) llMsgNoData.findViewById(R.id.tvMessage);

        llMsgLoading = (BjLoadingView) findViewById(R.id.llMsgLoading);
        pbLoading = llMsgLoading.findViewById(R.id.pbLoading);
        tvLoadingMsg = (TextView) llMsgLoading.findViewById(R.id.tvLoadingMsg);

    }

    /**
     * @param context
     * @param cartypeId 车型id
     * @param dealerId  经销商id
     */
    public static void launch(Context context, int cartypeId, int dealerId, int serialId) {
        // ActivityTaskManager is told to remove an activity before the new one starts; onCreate
        // then registers the new instance with addActivity.
        ActivityTaskManager.getInstance().removeActivity();
        Intent launcher = new Intent(context, CXingBaoJiaoInfoActivity.class);
        launcher.putExtra("cartypeId", cartypeId);
        launcher.putExtra("dealerId", dealerId);
        launcher.putExtra("serialId", serialId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android, or startActivity throws.
        if (!(context instanceof Activity)) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before afterViews, which
        // uses the found views.
        setContentView(R.layout.bj__cxk_cxing_baojia_info);
        ActivityTaskManager.getInstance().addActivity(this);
        findViews();
        afterViews();
    }

    /**
     * Listens for PHONE_STATE and NEW_OUTGOING_CALL broadcasts at the highest filter priority,
     * with this activity as the PhoneCallListener that receives onNewPhoneCall.
     */
    private void initReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.setPriority(Integer.MAX_VALUE);
        phoneReceiver = new PhoneStateReceiver();
        phoneReceiver.setPhoneCallListener(this);
        if (!isRegistered) {
            registerReceiver(phoneReceiver, intentFilter);
            isRegistered = true;
        }
    }

    @Override
    public void onNewPhoneCall() {
        // If either the stored user name or mobile is empty, no order can be built. The dialog is
        // then the only follow-up, and it is shown only while isOnCall is true. With both values
        // present and isOnCall true, an order is written to the local DB and submission starts right away.
        if (TextUtils.isEmpty(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get()) || TextUtils.isEmpty(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get())) {
            if (isOnCall) {
                DialAfterDialog dialog = new DialAfterDialog(CXingBaoJiaoInfoActivity.this);
                dialog.setCarType(cartypeId);
                dialog.setDealerIds("" + dealerId);
                dialog.show();
            }
        } else if (isOnCall) {
            // The order carries the current area code and the single dealer id as a string, and is
            // typed GET_PRICE_BY_PHONE.
            Order order = new Order();
            order.setCarId(cartypeId);
            order.setSerialId(serialId);
            order.setName(PreferencePriceUtil.getUserInfoPrefs().bjUserName().get());
            order.setCityCode(AreaContext.getInstance().getCurrAreaCode());
            order.setDealerIds(String.valueOf(dealerId));
            order.setPhone(PreferencePriceUtil.getUserInfoPrefs().bjMobile().get());
            order.setGender(0);
            order.setOrderType(OrderType.GET_PRICE_BY_PHONE.getId());
            // The order is stored in the local database first, then OrderSubmitManager is asked to
            // begin submitting.
            QcbjzjDB.getInstance().insertOrder(order);
            OrderSubmitManager.getInstance().beginSubmit();
        }
    }

    /**
     * The gesture listener must exist before startLoad, because loadBaoJiaoInfoUi later sets the
     * dealer location on it. The intent must carry extras: a null bundle would fail at the first
     * getInt.
     */
    void afterViews() {
        initActionBar();
        initReceiver();
        setTitle(R.string.bao_jia_info);
        myOnGestureListener = new MapOnGestureListener(this);
        mGestureDetector = new GestureDetector(this, myOnGestureListener);
        // launch() puts cartypeId, dealerId and serialId. When
        // actionToTab is absent it keeps its default of -1, and that value is what
        // carImageListCategoryUi checks later.
        Bundle bundle = getIntent().getExtras();
        serialId = bundle.getInt("serialId");
        actionToTab = bundle.getInt("actionToTab", actionToTab);
        cartypeId = bundle.getInt("cartypeId");
        dealerId = bundle.getInt("dealerId");

        // The loading view stays up and the content stays hidden until loadDataUi runs after both
        // load stages have succeeded.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        svMainContent.setVisibility(View.GONE);
        startLoad();

        // Returning true consumes every touch on the map image, so its gestures are handled only
        // by MapOnGestureListener through mGestureDetector.
        mapImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // All five views share onClick, which branches on the clicked view's id.
        findViewById(R.id.telephone_counseling_tv).setOnClickListener(this);
        findViewById(R.id.ask_price_tv).setOnClickListener(this);
        findViewById(R.id.make_test_drive_tv).setOnClickListener(this);
        findViewById(R.id.map_image_view).setOnClickListener(this);
        findViewById(R.id.tv_map_detail).setOnClickListener(this);

        // Builds for another app hide both map views, and loadDataUi also skips loadMap in that
        // case.
        if (PublicConstant.isForOtherApp()) {
            mapImageView.setVisibility(View.GONE);
            tvMapDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a controller for the current cartypeId and dealerId. Its result arrives through the
     * three-argument onSuccessLoaded or one of the failure callbacks.
     */
    final void startLoad() {
        controller = new CxingBaoJiaInfoController(this, cartypeId, dealerId);
        controller.loadCarBaseInfoEntity();
    }

    /**
     * Runs after the first stage, so carTypeInfo's car type id replaces the one from the intent
     * when present. The two APIs are added in a fixed order, because loadDataUi reads index 0 as
     * the traded-count JSONObject and index 1 as the image result.
     */
    void loadData() {
        if (carTypeInfo != null) {
            cartypeId = carTypeInfo.getCartypeId();
        }
        final List<McbdCacheBaseApi> list = new ArrayList<McbdCacheBaseApi>();
        InquiryCarPriceRecentDaysTradedCountApi inquiryCarPriceRecentDaysTradedCountApi = new InquiryCarPriceRecentDaysTradedCountApi();
        inquiryCarPriceRecentDaysTradedCountApi.setCartypeId(cartypeId);
        // Counts deals over the last countDays days, 30 by default.
        inquiryCarPriceRecentDaysTradedCountApi.setDays(countDays);
        list.add(inquiryCarPriceRecentDaysTradedCountApi);

        CarImageListCategoryApi carImageListCategoryApi = new CarImageListCategoryApi();
        carImageListCategoryApi.setSize(3);
        carImageListCategoryApi.setCarId(cartypeId);
        list.add(carImageListCategoryApi);

        // The batch runs through CallalinConfig.execute rather than on the calling thread. Its
        // outcome comes back through this activity's McbdCacheBaseApi.Utils.Callback methods.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                McbdCacheBaseApi.Utils.execMultiApi(list, CXingBaoJiaoInfoActivity.this);
            }
        });
    }

    /**
     * Casts the results by position, so it depends on the order in which loadData added the APIs.
     */
    void loadDataUi(List<Object> list) {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        svMainContent.setVisibility(View.VISIBLE);
        initTradedCountView((JSONObject) list.get(0));
        carImageListCategoryUi((CarImageListCategoryResultEntity) list.get(1));
        if (!PublicConstant.isForOtherApp()) {
            loadMap();
        }
    }

    /**
     * The retry click restarts from startLoad, so both load stages run again, not just the one
     * that failed.
     */
    void onNetErrorUi() {
        svMainContent.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                svMainContent.setVisibility(View.GONE);
                startLoad();
            }
        });
    }

    /**
     * Does nothing until the base info is loaded or if the activity is finishing.
     */
    void loadFavoriteCheckBoxUi() {

        if (carBaseInfoEntity == null || isFinishing())
            return;
        cbFavorite.setCarId(cartypeId);
        cbFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton cb = (CompoundButton) v;
                if (cb.isChecked()) {
                    // A checked box stores the car with a guide-price range string and a stop-sale
                    // flag, found by comparing the sale status with SaleStatus2.STOP_SALE's
                    // ordinal. An unchecked box deletes by car type id and the checkbox's view id.
                    FavoriteDataContext.getInstance().addFavoriteCar(carBaseInfoEntity.getBrandId(), carBaseInfoEntity.getBrandName(),
                            carBaseInfoEntity.getSerialId(), carBaseInfoEntity.getSerialName(),
                            carBaseInfoEntity.getCartypeId(), carBaseInfoEntity.getCartypeName(),
                            carBaseInfoEntity.getShortInfo(),
                            Utils.formatPrice(carBaseInfoEntity.getMinGuidePrice(), carBaseInfoEntity.getMaxGuidePrice()), carBaseInfoEntity.getSerialImgUrl(),
                            cb.getId(), carBaseInfoEntity.getSaleStatus() == SaleStatus2.STOP_SALE.ordinal(), carBaseInfoEntity.getBrandLogo());
                    UIUtil.toastWithImage(R.drawable.bj__ic_favorite_s, "已收藏");
                } else {
                    FavoriteDataContext.getInstance().delFavoriteByCarId(cartypeId, cb.getId());
                    UIUtil.toastWithImage(R.drawable.bj__ic_favorite, "取消收藏");
                }
            }
        });
    }

    /**
     * The coordinate is parsed as "longitude,latitude". For example "114.3,30.5" gives longitude
     * 114.3 and latitude 30.5. Any other number of parts leaves both at their previous values,
     * initially 0, and a non-numeric part makes parseDouble throw NumberFormatException.
     */
    void loadBaoJiaoInfoUi() {
        if (carTypeInfo == null || isFinishing())
            return;
        String coordinate = carTypeInfo.getCoordinate();
        if (!StringUtils.isEmpty(coordinate)) {
            String[] split = coordinate.split(",");
            if (split.length == 2) {
                latitude = Double.parseDouble(split[1]);
                longitude = Double.parseDouble(split[0]);
            }
        }
        myOnGestureListener.setAddrName(carTypeInfo.getShortName());
        myOnGestureListener.setLatitude(latitude);
        myOnGestureListener.setLongitude(longitude);
        myOnGestureListener.setCityName(carTypeInfo.getCityName());
        myOnGestureListener.setDealerAddress(carTypeInfo.getAddress());
        String type = carTypeInfo.getType();
        int stock = carTypeInfo.getStock();
        String saleArea = carTypeInfo.getSaleArea();
        // Both prices are rounded up to whole units; for example 149999.2 becomes 150000.
        final int minPrice = (int) Math.ceil(carTypeInfo.getMinPrice());
        final int guidePrice = (int) Math.ceil(carTypeInfo.getGuidePrice());
        // String concatenation turns a null time into the text "null", which is what the end-time
        // check below compares against.
        String startPromotionTime = carTypeInfo.getBeginPromotionTime() + "";
        String endPromotionTime = carTypeInfo.getEndPromotionTime() + "";
        Log.d("PromoDebug", "startPromotionTime=" + startPromotionTime + "    " + "endPromotionTime=" + endPromotionTime);
        final boolean isPromotion = carTypeInfo.getIsPromotion();
        // Only "all" and "4s" (case-insensitive) are replaced by resource strings; any other type
        // is shown as received, inside brackets.
        if (type.equalsIgnoreCase("all")) {
            type = getResources().getString(R.string.comprehensive_dealer);
        } else if (type.equalsIgnoreCase("4s")) {
            type = getResources().getString(R.string.manufacturers_authorized_store);
        }
        Stock stockStatus = Stock.parse(stock);
        // The price cut is shown only when it is at least 100. Guide 150000 and minimum 148000
        // give a visible cut of 2000. Guide 150000 and minimum 149950 give 50, which hides both
        // the cut and the guide price.
        if (guidePrice - minPrice >= 100) {
            cutPriceTv.setVisibility(View.VISIBLE);
            Drawable topDrawable = getResources().getDrawable(R.drawable.bj__cxk_dealer_decline);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            cutPriceTv.setCompoundDrawablePadding(DisplayUtils.dip2px(5.0F));
            cutPriceTv.setCompoundDrawables(topDrawable, null, null, null);
            cutPriceTv.setText(Utils.formatPrice((guidePrice - minPrice)));
        } else {
            cutPriceTv.setVisibility(View.GONE);
            guideCarPriceTv.setVisibility(View.GONE);
        }
        if (isPromotion) {
            tvCuXiao.setVisibility(View.VISIBLE);
        } else {
            tvCuXiao.setVisibility(View.GONE);
        }
        carTypeNameTv.setText(carTypeInfo.getNameWithYear());
        String address = carTypeInfo.getAddress();
        if (!Utils.isNullOrEmpty(address)) {
            dealerAddressTv.setText(address);
        } else {
            dealerAddressTv.setVisibility(View.GONE);
        }
        dealerNameTv.setText(carTypeInfo.getDealerName());
        dealerTypeTv.setText("[" + type + "]");
        carStockStatusTv.setText(stockStatus.getText());
        carSaleAreaTv.setText(saleArea);
        newCarPriceTv.setText(Utils.formatPrice(Float.valueOf(minPrice), Float.valueOf(0.0F)));
        guideCarPriceTv.setText(Utils.formatPrice(Float.valueOf(guidePrice), Float.valueOf(0.0F)));
        // ORs in the strike-through flag so the guide price is drawn crossed out while the view's
        // other paint flags are kept.
        guideCarPriceTv.setPaintFlags(guideCarPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The promotion time layout and its dashed line end up hidden whether or not an end time
        // is present.
        promotionTimeLayout.setVisibility(View.GONE);
        dlPromotionTimeLayout.setVisibility(View.GONE);
        if (endPromotionTime.equals("null")) {
            promotionTimeLayout.setVisibility(View.GONE);
            dlPromotionTimeLayout.setVisibility(View.GONE);
        }

        // Both calculator entries open CalculateActivity in full-payment mode with the rounded
        // minimum price, and read carBaseInfoEntity, which is stored together with carTypeInfo.
        tvCalcDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculateActivity.launch(CXingBaoJiaoInfoActivity.this,
                        carBaseInfoEntity.getBrandId(), carBaseInfoEntity.getSerialId(),
                        carTypeInfo.getCartypeId(), carBaseInfoEntity.getSerialName(),
                        carTypeInfo.getNameWithYear(), minPrice, CalcType.QUAN_KUAN);
            }
        });
        tvCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculateActivity.launch(CXingBaoJiaoInfoActivity.this,
                        carBaseInfoEntity.getBrandId(), carBaseInfoEntity.getSerialId(),
                        carTypeInfo.getCartypeId(), carBaseInfoEntity.getSerialName(),
                        carTypeInfo.getNameWithYear(), minPrice, CalcType.QUAN_KUAN);
            }
        });
    }

    /**
     * 车型图片前三张
     *
     * @param carImageListCategoryEntity
     */
    private void carImageListCategoryUi(CarImageListCategoryResultEntity carImageListCategoryEntity) {
        // A null result hides the image strip instead of binding it.
        if (carImageListCategoryEntity != null) {
            imageTopThree.setData(serialId, carImageListCategoryEntity, getSupportFragmentManager());
            imageTopThree.setOnClickListener(new ImageTopThree.OnClickListener() {
                @Override
                public void onMoreClick() {
                    // When actionToTab was supplied, ModelMainActivity opens on tab 2. Otherwise
                    // this screen returns RESULT_OK, posts a ModelImagesDetailEvent for the car
                    // type and finishes.
                    if (actionToTab > -1) {
                        Intent intent = new Intent(CXingBaoJiaoInfoActivity.this, ModelMainActivity.class);
                        intent.putExtra("cartypeId", carTypeInfo.getCartypeId());
                        intent.putExtra("serialId", serialId);
                        intent.putExtra("actionToTab", 2);
                        ModelMainActivity.launch(CXingBaoJiaoInfoActivity.this, intent);
                    } else {
                        CXingBaoJiaoInfoActivity.this.setResult(RESULT_OK);
                        EventUtils.send(CXingBaoJiaoInfoActivity.this,
                                new ModelImagesDetailEvent(carTypeInfo.getCartypeId()));
                        CXingBaoJiaoInfoActivity.this.finish();
                    }
                }

                @Override
                public void onItemClick(int parentPos, String tagId, int position, int index, int total) {
                    // Unlike onMoreClick, the event is sent and the activity finishes in both
                    // branches here.
                    if (actionToTab > -1) {
                        Intent intent = new Intent(CXingBaoJiaoInfoActivity.this, ModelMainActivity.class);
                        intent.putExtra("cartypeId", carTypeInfo.getCartypeId());
                        intent.putExtra("serialId", serialId);
                        intent.putExtra("actionToTab", 2);
                        ModelMainActivity.launch(CXingBaoJiaoInfoActivity.this, intent);
                    } else {
                        CXingBaoJiaoInfoActivity.this.setResult(RESULT_OK);
                    }
                    EventUtils.send(CXingBaoJiaoInfoActivity.this,
                            new ModelImagesDetailEvent(carTypeInfo.getCartypeId()));
                    CXingBaoJiaoInfoActivity.this.finish();
                }
            });

        } else {
            imageTopThree.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadingStarted(String s, View view) {

    }

    /**
     * A failed, cancelled or degenerate map image hides the map view rather than leaving an empty
     * box.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        mapImageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // Only bitmaps larger than 1x1 are shown; a 1x1 or 1-pixel-wide result hides the map
            // view.
            if (bitmap.getHeight() > 1 && bitmap.getWidth() > 1) {
                mapImageView.setVisibility(View.VISIBLE);
                mapImageView.setImageBitmap(bitmap);
            } else {
                mapImageView.setVisibility(View.GONE);
            }

        } else {
            mapImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        mapImageView.setVisibility(View.GONE);
    }

    /**
     * Requests a Baidu static map image at zoom 10. The marker is the dealer coordinate when
     * present, otherwise the dealer name. The listener is built with this activity, which
     * implements the image-loading callbacks above.
     */
    void loadMap() {
        String lngLat;
        if (!Utils.isNullOrEmpty(carTypeInfo.getCoordinate())) {
            lngLat = carTypeInfo.getCoordinate();
        } else {
            lngLat = carTypeInfo.getDealerName();
        }
        Log.d("bjzj", "marker:" + lngLat);
        String url = "http://api.map.baidu.com/staticimage?markers=" + lngLat + "&zoom=10";
        ImageUtils.getImageLoader().loadImage(url, new UnleakSimpleImageLoadingListener(this));
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone
     * and locale.
     */
    private String formatTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * A null result leaves the traded-count text unchanged; otherwise the "count" field is shown
     * as text.
     */
    void initTradedCountView(JSONObject jsonObject) {
        if (jsonObject != null)
            tradedCountTv.setText(jsonObject.getString("count"));
    }

    /**
     * Cancels the timer if one exists and unregisters the phone receiver only when initReceiver
     * registered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        if (isRegistered) {
            unregisterReceiver(phoneReceiver);
        }
    }

    @Override
    public String getStatName() {
        return "报价详情";
    }

    /**
     * Each branch records a statistics event or checks its data before acting, and all branches
     * except the map one read carTypeInfo without a null check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.telephone_counseling_tv) {
            StatisticsUtils.onEvent(this, "maichebaodian", "报价详情页，电话咨询");
            // 电话咨询
            if (Utils.isPhoneNumberValid(carTypeInfo.getPhoneNumber())) {
                try {
                    PhoneCallRequest request = new PhoneCallRequest(carTypeInfo.getPhoneNumber(), "<call-phone-group-id>", "报价详情页", String.valueOf(carTypeInfo.getDealerId()));
                    CallPhoneManager.getInstance().callPhone(request);
                    isOnCall = true;
                } catch (Exception e) {
                    ThreadUtils.toast("抱歉，拔打电话失败");
                }
            } else {
                Toast.makeText(this, R.string.no_dealer_phone_number, Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.ask_price_tv) {
            // 询底价
            StatisticsUtil.onEvent(this, "车型报价详情点击询底价");
            AskAboutFloorPriceActivity.launchCarType(this, carTypeInfo.getCartypeId(), carTypeInfo.getDealerId());
        } else if (v.getId() == R.id.make_test_drive_tv) {
            // 约试驾
            StatisticsUtil.onEvent(this, "车型报价详情点击约试驾");
            // Opens the shared inquiry screen in test-drive mode for this car type and dealer,
            // with an entrance label for the caller.
            Intent intent = new Intent(this, XunDiJiaOrYueShiJiaActivity.class);
            intent.putExtra("cartypeId", carTypeInfo.getCartypeId());
            intent.putExtra("dealerId", carTypeInfo.getDealerId());
            intent.putExtra("orderType", OrderType.TEST_DRIVE);
            intent.putExtra("entrance", "车型报价详情");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_map_detail) {
            // 查看地图
            if (carTypeInfo == null
                    || StringUtils.isEmpty(carTypeInfo.getCityName())
                    || StringUtils.isEmpty(carTypeInfo.getAddress())) {
                Toast.makeText(this, "抱歉，没有获取到该经销商位置", Toast.LENGTH_LONG).show();
                return;
            }

            if (!MapUtil.ifInstallMap(this)) {
                Intent intent = new Intent(this, MapActivity.class);
                if (TextUtils.isEmpty(
                        carTypeInfo.getAddress())) {
                    Logger.d(CXingBaoJiaoInfoActivity.class.getSimpleName(), "illegalArgument");
                }
                intent.putExtra("cityName", carTypeInfo.getCityName());
                intent.putExtra("address", carTypeInfo.getAddress());
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("addrName", carTypeInfo.getShortName());
                startActivity(intent);
            } else {
                // With latitude 30.5 and longitude 114.3 this builds "geo:30.5,114.3?q=" followed
                // by the dealer address, which an installed map app can open.
                Uri mUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + carTypeInfo.getAddress());
                Intent mIntent = new Intent("android.intent.action.VIEW", mUri);
                startActivity(mIntent);
            }
        }
    }

    /**
     * carTypeInfo must be stored before loadBaoJiaoInfoUi and loadData, which both read it.
     * serialId from the intent is replaced by the base info's value. The favorite and quote views
     * are filled before the estimates.
     */
    @Override
    public void onSuccessLoaded(CarBaseInfoEntity carBaseInfoEntity, CarTypePriceResultEntity carTypeInfo, CalculatorRelateParamEntity relateParamEntity) {
        this.carBaseInfoEntity = carBaseInfoEntity;
        this.serialId = carBaseInfoEntity.getSerialId();
        this.carTypeInfo = carTypeInfo;
        loadFavoriteCheckBoxUi();

        loadBaoJiaoInfoUi();

        int minPrice = (int) Math.ceil(this.carTypeInfo.getMinPrice());
        // A displacement that is missing or not a number is logged and left at 0 before being
        // passed to both calculators.
        float pl = 0;
        try {
            pl = Float.parseFloat(relateParamEntity.getDisplacement());
        } catch (NumberFormatException e) {
            Logger.i(CXingBaoJiaoInfoActivity.class.getSimpleName(), e.getMessage());
        } catch (NullPointerException e) {
            Logger.i(CXingBaoJiaoInfoActivity.class.getSimpleName(), String.valueOf(e));
        }

        // The full-payment calculator gives the total purchase price, while the loan calculator
        // gives the down payment and the monthly installment, both from the same rounded minimum
        // price.
        carCalculateQuanKuan = CarCalculate.newQuanKuanInstance(minPrice);
        carCalculateQuanKuan.setPl(pl);
        carCalculateQuanKuan.calc();
        tvGouchezongjia.setText(Utils.formatPrice(carCalculateQuanKuan.getAllQuanKuan()));

        CarCalculate carCalculateDaiKuan = CarCalculate.newDaiKuanInstance(minPrice);
        carCalculateDaiKuan.setPl(pl);
        carCalculateDaiKuan.calc();
        tvShoufu.setText(Utils.formatPrice(carCalculateDaiKuan.getLoanCalculate().getSf()));
        tvDaikuanyuegong.setText(Utils.formatPrice(carCalculateDaiKuan.getLoanCalculate().getYf()));
        // The second load stage starts only after the first has filled the views.
        loadData();
    }

    /**
     * Every failure callback, from the controller or the batch, routes to the same error view with
     * its retry.
     */
    @Override
    public void onNetError() {
        onNetErrorUi();
    }

    @Override
    public void onSuccessLoaded(List<Object> dataList) {
        loadDataUi(dataList);
    }

    @Override
    public void onNetError(String errorMessage) {
        onNetErrorUi();
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMessage) {
        onNetErrorUi();
    }
}
