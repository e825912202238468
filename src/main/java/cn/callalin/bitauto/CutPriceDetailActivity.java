/*
 * Shows one price-cut offer passed in the "cutPriceResult" intent extra and lets the user ask for
 * a base price or phone the dealer. onCreate binds the views, registers a phone-state receiver and
 * then runs afterViews, which fills every field from the entity. Dialing runs through commit: it
 * needs a current city, asks for confirmation, and then calls buildOrders. buildOrders returns the
 * order and also refills the shared submitDealerList, so it must run before postDataToDb, which
 * stores both lists and starts submission before the call is placed. When the receiver reports
 * that a call has ended, onActionEnd prompts for user details if they are still missing.
 */
package cn.callalin.bitauto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.map.MapActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver.OnAction;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.DialAfterDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 降价详情
 */
public class CutPriceDetailActivity extends BaseCustomActionBarFragmentActivity implements OnAction {

    TextView tvDealerName;
    TextView tvDealerFullName;
    TextView tvDealerType;
    TextView tvCarName;
    TextView tvPrice;
    TextView tvCutPriceTimeInfo;
    TextView tvCutPrice;
    TextView tvCutPriceInfo;
    TextView tvDealerAddress;
    TextView tvGuidePrice;
    ImageView ivMap;
    ImageView ivCover;
    Button btnDial;
    View vButtonDivider;
    GestureDetector gestureDetector;
    /**
     * Formats dates as year, month and day with Chinese suffixes; it is kept per instance and used
     * only from afterViews on the UI thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    CutPriceDealersResultEntity cutPriceResultEntity;
    private static final boolean showMap = false;
    PhoneReceiver phoneReceiver;
    UserInfoPrefs userInfoPrefs;
    /**
     * Shared between buildOrders, which clears it and adds exactly one dealer, and postDataToDb,
     * which saves whatever it holds.
     */
    private List<Dealer> submitDealerList = new ArrayList();
    private IntentFilter intentFilter;

    @Override
    public String getStatName() {
        return "降价信息";
    }

    void afterViews(){
        initActionBar();
        this.setTitle(R.string.jiang_jia_xin_xi);

        // The caller must supply this extra; the lines below dereference it without a null check.
        cutPriceResultEntity = (CutPriceDealersResultEntity) this.getIntent()
                .getSerializableExtra("cutPriceResult");
        MyOnGestureListener myOnGestureListener = new MyOnGestureListener(this, this);
        gestureDetector = new GestureDetector(this, myOnGestureListener);
        ImageLoader.getInstance().displayImage(cutPriceResultEntity.getCarImage(), ivCover, Constant.displayImageOptions);
        // Builds one line such as series name, then year plus the "款" suffix, then the trim name,
        // separated by spaces.
        tvCarName.setText(cutPriceResultEntity.getCsShowName() + " " + cutPriceResultEntity.getCarYear() + "款 " + cutPriceResultEntity.getCarName());
        tvPrice.setText(Utils.formatPrice(cutPriceResultEntity.getSalePrice(), 0f));
        String cutPrice = Utils.formatPrice(cutPriceResultEntity.getDepreciatePrice(), 0f);
        // If the formatted depreciation equals the no-data text, both the cut price and the guide
        // price are hidden. Otherwise the guide price is shown with a strike-through next to the
        // cut price.
        if ("暂无数据".equals(cutPrice)) {
            tvCutPrice.setVisibility(View.GONE);
            tvGuidePrice.setVisibility(View.GONE);
        } else {
            tvCutPrice.setVisibility(View.VISIBLE);
            tvGuidePrice.setVisibility(View.VISIBLE);
            tvCutPrice.setText(cutPrice);
            tvGuidePrice.setText(Utils.formatPrice(cutPriceResultEntity.getReferPrice(), 0f));
            tvGuidePrice.getPaint().setStrikeThruText(true);
        }

        tvCutPriceInfo.setText("剩余" + cutPriceResultEntity.getRemainDay() + "天");

        tvDealerName.setText(cutPriceResultEntity.getDealerName());
        tvDealerFullName.setText(cutPriceResultEntity.getDealerFullName());

        tvDealerAddress.setText(cutPriceResultEntity.getDealerAddress());
        // An empty or null dealer type hides the label; otherwise it is shown upper-cased inside
        // square brackets.
        if (TextUtils.isEmpty(cutPriceResultEntity.getDealerType())) {
            tvDealerType.setVisibility(View.GONE);
        } else {
            tvDealerType.setText("[" + cutPriceResultEntity.getDealerType().toUpperCase() + "]");
        }
        // The offer's end date is today plus RemainDay, not the update time plus RemainDay. For
        // example, on the 28th of a 30-day month with RemainDay 5, Calendar rolls over into the
        // next month and gives the 3rd.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, cutPriceResultEntity.getRemainDay());
        tvCutPriceTimeInfo.setText(simpleDateFormat.format(cutPriceResultEntity.getUpdateTime()) + " - "
                + simpleDateFormat.format(calendar.getTime()));
        boolean showPhone = false;
        // A missing config value leaves showPhone false. Otherwise its string form goes through
        // Boolean.parseBoolean, so only "true" in any letter case turns dialing on.
        Object showPhoneObj = CallalinConfig.getConfigValue("show_yiche_400phone");
        if (showPhoneObj != null) {
            showPhone = Boolean.parseBoolean(showPhoneObj.toString());
        }

        // The dial button and its divider are shown together only when dialing is enabled and a
        // dealer phone number exists; otherwise both are hidden.
        if (showPhone && !TextUtils.isEmpty(cutPriceResultEntity.getDealerTel())) {
            btnDial.setVisibility(View.VISIBLE);
            vButtonDivider.setVisibility(View.VISIBLE);
            btnDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(CutPriceDetailActivity.this, Utils.buildEventName("降价详情-点击400电话"));
                    commit(cutPriceResultEntity);
                }
            });
        } else {
            btnDial.setVisibility(View.GONE);
            vButtonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a static map image centred on the dealer's coordinates at zoom level 10. The image
     * view is shown only if a usable bitmap arrives.
     */
    void loadMap() {
        String url = "http://api.map.baidu.com/staticimage?markers=" +
                cutPriceResultEntity.getBaiduMapLat() + "," + cutPriceResultEntity.getBaiduMapLng() + "&zoom=10";

        ImageLoader.getInstance().loadImage(url, Constant.displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ivMap.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // A bitmap that is 1 pixel or less on either side counts as no map, so a 1x1
                    // result hides the view.
                    if (loadedImage.getHeight() > 1 && loadedImage.getWidth() > 1) {
                        ivMap.setVisibility(View.VISIBLE);
                        ivMap.setImageBitmap(loadedImage);
                        // The listener always returns true, so every touch goes only to the
                        // gesture detector, which opens the map screen on a confirmed single tap.
                        ivMap.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                gestureDetector.onTouchEvent(event);
                                return true;
                            }
                        });
                    } else {
                        ivMap.setVisibility(View.GONE);
                    }
                } else {
                    ivMap.setVisibility(View.GONE);
                }
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ivMap.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingStarted(String imageUri, View view) { }
        });
    }

    /**
     * Opens the base-price request screen with the same entity, tagging the entrance as the
     * cut-price detail page.
     */
    void btnXundijia() {
        StatisticsUtil.onEvent(this, Utils.buildEventName("降价详情-点击询底价"));
        Intent intent = new Intent(this, GetRealPriceSingleActivity.class);
        intent.putExtra("cutPriceResult", cutPriceResultEntity);
        intent.putExtra("orderEntrance", OrderEntrance.CutPriceDetail);
        startActivity(intent);
    }

    /**
     * Without a current city a toast is shown and nothing else happens. This guard matters because
     * buildOrders reads the city's id and name without checking for null.
     */
    final void commit(final CutPriceDealersResultEntity data) {
        String commitContent = null;
        if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            commitContent = CallalinConfig.getContext().getString(R.string.qing_xuan_ze_cheng_shi);
            Toast.makeText(CallalinConfig.getContext(), commitContent, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is built on the configured current activity. The button labelled "确定" does
        // all the work, and the other button's handler is empty, so pressing it only dismisses the
        // dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("系统提示")
                .setMessage("确定拔打电话？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no stored user name or mobile, the order is saved as NOT_SEND.
                        // Otherwise the network state is logged as an event and the order is saved
                        // as NEED_SEND. Either way the call is placed afterwards.
                        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get()) || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
                            List<Order> ordersList = buildOrders(data, OrderSendStatus.NOT_SEND);
                            postDataToDb(ordersList);
                        }else{
                            if (NetworkUtils.isNetworkAvailable(CallalinConfig.getCurrentActivity())) {
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(), "线索提交时网络状况-正常");
                            } else {
                                StatisticsUtil.onEvent(CallalinConfig.getCurrentActivity(), "线索提交时网络状况-异常");
                            }

                            List<Order> orders = buildOrders(data, OrderSendStatus.NEED_SEND);
                            postDataToDb(orders);
                        }

                        // The request carries the dealer phone number, a call id, the page label
                        // and the dealer id as a string.
                        PhoneCallRequest request = new PhoneCallRequest(data.getDealerTel(), "YOUR_PHONE_CALL_ID", "降价详情",String.valueOf(data.getDealerId()));
                        CallPhoneManager.getInstance().callPhone(request);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Listens for phone-state changes and outgoing calls at the highest priority. This activity is
     * the callback that receives the end-of-call notice.
     */
    private void initReceiver(){
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Integer.MAX_VALUE is the largest priority the filter accepts, so this receiver is ranked
        // first for ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        phoneReceiver = new PhoneReceiver();
        phoneReceiver.setOnAction(this);
        registerReceiver(phoneReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_cut_price_detail);
        tvDealerFullName = (TextView) findViewById(R.id.tvDealerFullName);
        tvDealerAddress = (TextView) findViewById(R.id.tvDealerAddress);
        tvCutPriceInfo = (TextView) findViewById(R.id.tvCutPriceInfo);
        tvGuidePrice = (TextView) findViewById(R.id.tvGuidePrice);
        tvCutPriceTimeInfo = (TextView) findViewById(R.id.tvCutPriceTimeInfo);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        ivMap = (ImageView) findViewById(R.id.ivMap);
        tvDealerName = (TextView) findViewById(R.id.tvDealerName);
        tvCutPrice = (TextView) findViewById(R.id.tvCutPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvDealerType = (TextView) findViewById(R.id.tvDealerType);
        ivCover = (ImageView) findViewById(R.id.ivCover);
        btnDial = (Button) findViewById(R.id.btnDial);
        vButtonDivider = findViewById(R.id.vButtonDivider);
        // The base-price button may be missing from the layout, so the listener is attached only
        // when the view is found.
        View xundijiaView = findViewById(R.id.btnXundijia);
        if (xundijiaView != null) {
            xundijiaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnXundijia();
                }
            });
        }
        userInfoPrefs = new UserInfoPrefs(this);
        // The receiver is registered here and unregistered in onDestroy; these two calls must stay
        // paired, one registration for each unregistration.
        initReceiver();
        // Must run after all findViewById calls, because it writes into every bound view.
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(phoneReceiver);
    }

    /**
     * Builds a single order together with a matching Dealer record that shares the same order id.
     * The Dealer replaces the contents of submitDealerList. A current city is required, and its id
     * must parse as an int, or parseInt throws.
     */
    final List<Order> buildOrders(CutPriceDealersResultEntity dealersResultEntity, OrderSendStatus sendStatus) {
        // A random UUID with the dashes removed gives a 32-character hex id that links the order
        // row to the dealer row.
        String orderId = UUID.randomUUID().toString().replaceAll("-","");
        List<Order> orders = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(OrderType.GET_PRICE_DIAL.getId());
        order.setDealerId(dealersResultEntity.getDealerId());
        order.setLocationId(Integer.parseInt(BitAutoAreaManager.getInstance().getCurrentCity().getId()));
        order.setMobile(userInfoPrefs.bitAutoMobile().get());
        order.setUserName(userInfoPrefs.bitAutoUserName().get());
        order.setCarId(dealersResultEntity.getCarId());
        order.setSerialId(dealersResultEntity.getSerialId());
        // The page URL records the recommend-dealers query for this city and car id, built from
        // values already set on the order.
        BitAutoApiUrl bitAutoApiUrl = new BitAutoApiUrl("recommend_dealers_carid");
        bitAutoApiUrl.addParam("cityId", "" + order.getLocationId());
        bitAutoApiUrl.addParam("carid", "" + order.getCarId());
        order.setPageUrl(bitAutoApiUrl.toString());
        order.setRecommend(false);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        // The enum's ordinal is stored, so reordering the OrderSendStatus constants would change
        // the meaning of saved rows.
        order.setSendStatus(sendStatus.ordinal());

        // The order is tagged with the car-type dealer-list entrance, not the cut-price detail
        // entrance used by btnXundijia.
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CarType_DealerList);
        orders.add(order);
        submitDealerList.clear();
        Dealer dealer2 = new Dealer();
        OrderSubmitManager.dealerToDealer2(dealer2, dealersResultEntity);
        dealer2.cityId = BitAutoAreaManager.getInstance().getCurrentCity().getId();
        dealer2.cityName = BitAutoAreaManager.getInstance().getCurrentCity().getName();
        dealer2.carId = dealersResultEntity.getCarId();
        dealer2.serialId = dealersResultEntity.getSerialId();
        dealer2.orderId = orderId;
        dealer2.sendStatus = sendStatus.ordinal();
        submitDealerList.add(dealer2);
        return orders;
    }

    /**
     * Saves the orders, then the dealers gathered by the latest buildOrders call, then starts the
     * submission manager. Any exception is caught here, so commit goes on to place the call.
     */
    void postDataToDb(List<Order> orders){
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
        } catch (Exception e) {
        }
    }

    /**
     * Called by the phone receiver when a call ends. If the user name or mobile is still empty, a
     * dialog asks for them, and any exception from showing it is printed and ignored.
     */
    @Override
    public void onActionEnd() {
        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get()) || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
            DialAfterDialog  dialAfterDialog = new DialAfterDialog(CutPriceDetailActivity.this);
            try {
                dialAfterDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Is a static nested class and reaches the activity only through the references passed to its
     * constructor. Only a confirmed single tap does anything: it opens MapActivity with the
     * offer's city name and dealer address. Every other callback returns false or does nothing.
     */
    static class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        final CutPriceDetailActivity owner;
        private String dealerAddress, cityName;
        private CutPriceDetailActivity activity;

        MyOnGestureListener(CutPriceDetailActivity owner, CutPriceDetailActivity activity) {
            this.owner = owner;
            this.activity = activity;
        }
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
        @Override
        public void onShowPress(MotionEvent e) {
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
        @Override
        public void onLongPress(MotionEvent e) {

        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Reads the city name and address from the owner's entity at tap time, so the map
            // always reflects the entity loaded in afterViews.
            Intent intent = new Intent(owner, MapActivity.class);
            intent.putExtra("cityName", owner.cutPriceResultEntity.getCityName());
            intent.putExtra("dealerAddress", owner.cutPriceResultEntity.getDealerAddress());
            owner.startActivity(intent);
            return false;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void setDealerAddress(String dealerAddress) {
            this.dealerAddress = dealerAddress;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
