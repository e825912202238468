/*
 * Shows one car model and one dealer passed in through the intent, collects the user's name and
 * phone, and records a price or test-drive request for that dealer. onCreate binds the views and
 * calls afterViews, which reads the intent extras, fills the form and starts loading competing
 * models. commit validates the form, has buildOrders turn it into one Order plus one matching
 * Dealer record, and runs postDataToDb on a background thread. postDataToDb saves both records,
 * starts the order submission, and posts the outcome back to showCommit on the UI thread.
 * showCommit either shows the success dialog, which finishes the activity when dismissed, or
 * re-enables the button and shows a toast.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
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
import cn.callalin.bitauto.view.QueryAfterDialog;

import com.andreabaccega.widget.FormEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 单个车型询底价页面
 */
public class GetRealPriceSingle2Activity extends BaseCustomActionBarFragmentActivity {

    public static final int REQUEST_CODE_LOCATION = 0;

    FormEditText ameEdit;
    FormEditText telEdit;
    Button commitButton;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    TextView tvSerialName;
    TextView tvCarName;
    ImageView carLogoView;
    TextView tvMessage;
    ImageView ivBanner;

    private ScrollView scrollView;


    /**
     * Supplies the page label used for statistics.
     */
    @Override
    public String getStatName() {
        return "询底价";
    }

    private SerialEntity serialEntity;

    private CarEntity carEntity;

    private DealerEntity dealerEntity;

    /**
     * Starts as the price-request type and is replaced in afterViews by the "orderType" extra; it
     * picks the title, banner, success note and the order's submit point.
     */
    private int orderType = OrderType.GET_PRICE.getId();

    private OrderEntrance orderEntrance;

    /**
     * Copied unchanged into the built order; set from the "recommend" extra when there is one.
     */
    private boolean recommend = false;


    UserInfoPrefs userInfoPrefs;

    /**
     * When present, names the submit statistics event in place of the activity title.
     */
    private String title2;


    /**
     * 城市
     */
    private CityEntity cityEntity;

    /**
     * 最终提交的经销商列表，存入本地数据库
     */
    private List<Dealer> submitDealerList = new ArrayList<Dealer>();

    /**
     * Created once per activity instance, so repeated commits from the same screen reuse it, and
     * it links the saved Order to its Dealer record.
     */
    private String orderId;

    /**
     * 等待窗口
     */
    private ProgressDialog progressDialog;

    /**
     * Created only when a serial extra is present; it is handed to the success dialog.
     */
    private CompeteSerialLoader competeSerialLoader;

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        if (serialEntity != null) {
            // Starts the competing-model query now so results can be ready by the time the success
            // dialog opens.
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }
        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        dealerEntity = (DealerEntity) getIntent().getSerializableExtra("dealer");
        orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());

        progressDialog = new ProgressDialog(this);

        if (getIntent() == null) {
            finish();
        }

        // The test-drive type switches both the title and the banner; every other type keeps the
        // price-request title and the layout's banner.
        String title = getResources().getString(R.string.xun_di_jia);
        if (orderType == OrderType.TEST_DRIVE.getId()) {
            title = getResources().getString(R.string.yue_shi_jia);
            ivBanner.setImageResource(R.drawable.bitauto_b_test_drive);
        }
        setTitle(title);
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

        // The button repeats the page title, so its label follows the order type.
        commitButton.setText(title);


        ameEdit.addValidator(new UserNameValidator());
        // Prefills name and phone with the values saved after the last successful request.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());
        tvSerialName.setText(serialEntity.getCsShowName());
        tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
        // Asks PictureUtil for size variant 4 of the cover image URL before the image loader
        // displays it.
        String imageUrl = PictureUtil.changeImageUrlSize(carEntity.getCoverImage(), 4);
        ImageLoader.getInstance().displayImage(imageUrl, carLogoView, Constant.displayImageOptions);

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();// refresh city
    }


    /**
     * Click target of the commit button; it does the same thing as tvFinish.
     */
    void commitButton() {
        commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_get_real_price_single);
        // A random UUID with its dashes removed gives a 32-character hex id.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }
        if (getIntent().getExtras() != null) {
            title2 = getIntent().getExtras().getString("title2");
        }
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        commitButton = (Button) findViewById(R.id.commitButton);
        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        tvSerialName = (TextView) findViewById(R.id.tvSerialName);
        llMsgNetError =(LinearLayout) findViewById(R.id.llMsgNetError);
        tvCarName =  (TextView) findViewById(R.id.tvCarName);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        telEdit = (FormEditText)findViewById(R.id.telEdit);
        ivBanner = (ImageView)findViewById(R.id.ivBanner);
        scrollView =  (ScrollView) findViewById(R.id.xuDiJiaLayout);
        // The finish view is optional in the layout, so its listener is set only when the view
        // exists.
        View tvFinish ;
          tvFinish= findViewById(R.id.tvFinish);
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }
            });
        }
        if (commitButton !=null ){
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }
            });
        }
        // Runs only after every view has been bound, because afterViews writes into those views.
        afterViews();
    }

    void tvFinish() {
        commit();
    }

    /**
     * Checks the form, builds the records, and hands the database write to a background thread;
     * the network state is only recorded for statistics, not used to block the submit.
     */
    private void commit() {
        boolean isCorrect = true;

        FormEditText[] allFields = {ameEdit, telEdit};
        // Each field is tested, even after one fails, so every invalid field shows its own error
        // at once.
        for (FormEditText currentField : allFields) {
            if (currentField.testValidity()) {
                isCorrect &= true;
            } else {
                isCorrect = false;
            }
        }

        if (isCorrect) {
            // 准备UI错误信息
            String errorMsg = "";
            // A null current city is the only pre-submit check; it reports through showCommit's
            // failure path and builds nothing.
            if (cityEntity == null) {
                errorMsg = getString(R.string.qing_xuan_ze_cheng_shi);
            }

            if (!TextUtils.isEmpty(errorMsg)) {
                showCommit(errorMsg, false);
                return;
            }
            // The records are built here on the UI thread, while the form values can still be read
            // from the views.
            final List<Order> orderList = buildOrders();



            // 提交订单并统计
            StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, (TextUtils.isEmpty(title2) ? getTitle() : title2) + "提交"));
            if ( NetworkUtils.isNetworkAvailable(this)) {
                StatisticsUtil.onEvent( this, "线索提交时网络状况-正常");
            } else {
                StatisticsUtil.onEvent( this, "线索提交时网络状况-异常");
            }
            // The dialog cannot be dismissed by an outside touch or back, so the user cannot re-submit
            // while the write is running. showCommit closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
            // The database write and submit start off the UI thread; postDataToDb reports back
            // through postOnUiThread.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    postDataToDb(orderList);
                }
            });


        } else {
            // Scrolls by minus the current offset, back to the top where the fields are; with
            // scrollY 300 it scrolls by -300 to reach 0.
            scrollView.smoothScrollBy(0, -scrollView.getScrollY());
        }

    }

    /**
     * Always produces exactly one Order and one Dealer, both tied to the current city, car and
     * orderId.
     */
    private List<Order> buildOrders() {
        // Clearing first keeps a repeated commit from adding a second copy of the dealer.
        submitDealerList.clear();
        List<Order> orderList = new ArrayList<Order>();

        Order order = new Order();

        order.setSubmitPoint(orderType);  // 提交点
        // Dealer and city ids are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException.
        order.setDealerId(Integer.parseInt(dealerEntity.getDealerId()));
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());

        order.setCarId(carEntity.getCarID());
        order.setSerialId(carEntity.getCsID());
        // Stores the recommended-dealers query URL for this city and car id as the order's page
        // URL.
        BitAutoApiUrl inquiryUrl = new BitAutoApiUrl("recommend_dealers_carid");
        inquiryUrl.addParam("cityId", "" + order.getLocationId());
        inquiryUrl.addParam("carid", "" + order.getCarId());
        order.setPageUrl(inquiryUrl.toString());

        order.setRecommend(recommend);

        order.setOrderId(orderId);

        order.setDefaultChecked(true);
        order.setNearbyCity(false);

        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());

        // Copies the entrance details from the intent onto the order; the entrance may be null
        // when no extra was given.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orderList.add(order);

        // dealer
        Dealer saveDealer = new Dealer();
        // Marks the dealer entity as default-checked and checked before its fields are copied into
        // the saved record.
        dealerEntity.setDefaultChecked(true);
        dealerEntity.setChecked(true);
        OrderSubmitManager.dealerToDealer(saveDealer, dealerEntity);
        saveDealer.nearbyCity = false;
        saveDealer.cityId = cityEntity.getId();
        saveDealer.cityName = cityEntity.getName();
        saveDealer.carId = carEntity.getCarID();
        saveDealer.serialId = serialEntity.getCsID();
        saveDealer.orderId = orderId;
        // The only dealer in this request, so it takes display position 0.
        saveDealer.displayOrder = 0;



        submitDealerList.add(saveDealer);

        return orderList;
    }


    /**
     * 提交数据到数据库
     */
    void postDataToDb(List<Order> orderList) {
        // Orders are stored before their dealers, and submission begins only after both writes
        // succeed.
        try {
            BitAutoDB.getInstance().addOrderList(orderList);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            OrderSubmitManager.getInstance().beginSubmit();
            // The success text is read here on the worker thread and captured for the UI-thread
            // callback.
            final String message = getResources().getString(R.string.ti_shi_content);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 询底价
                    showCommit(message, true);
                }
            });
        } catch (Exception e) {
            // Any exception from the writes or the submit start ends in the same generic failure
            // message.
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
     * 显示提交结果
     */
    void showCommit(String msg, boolean success) {

        // The progress dialog is dismissed before the finishing check, so it never stays up over a
        // closing activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (isFinishing()) {
            return;
        }

        if (success) {
            final QueryAfterDialog dialog = new QueryAfterDialog(this, competeSerialLoader);
            dialog.setBsId(serialEntity.getCsID());
            String note = "";
            if (orderType == OrderType.TEST_DRIVE.getId()) {
                note = "约试驾成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                // Each flag is written only while it is still false, so it is set on the first
                // success and left as is after.
                if (!userInfoPrefs.bitAutoTestDriveAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoTestDriveAlertQuesionSuccess().put(true).apply();
                }
            } else {
                // The serial-level price type and the default branch use the same note and flag as
                // each other.
                if (orderType == OrderType.GET_PRICE_SERIAL.getId()) {
                    note = "询价成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                    if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                        userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                    }
                } else {
                    note = "询价成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！";
                    if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                        userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                    }
                }
            }
            dialog.setNote(note);

            // Gives a random value in [90, 100) and rounds it to one decimal; 93.47 becomes 934.7,
            // rounds to 935, and shows as 93.5. Values of 99.95 and above round to 100.0.
            double rnd = Math.random() * 10 + 90;
            float interestPercent = Math.round(rnd * 10) / 10f;
            Spanned interest = Html.fromHtml("<font color=\"#ff9500\">" + interestPercent + "%</font><font color=\"#000000\">的车友还对该车感兴趣</font>");
            dialog.setInterest(interest);
            // The positive button has an empty handler; closing the dialog still leads to the
            // dismiss listener below.
            dialog.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the success dialog in any way ends the activity, so a finished
                    // request cannot be sent again from this screen.
                    finish();
                }
            });

            // The name and phone are saved only on success; afterViews reads them back to prefill
            // the next form.
            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply(); // 询底价后保存姓名
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();   // 询底价后保存电话
            // A failure to show the dialog is only logged, so the saved order stays in place.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {// 失败
            // On failure the form stays open with the button enabled, so the user can fix the
            // input and commit again with the same orderId.
            commitButton.setEnabled(true);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
