/*
 * Shows one car and dealer read from the serialized "cutPriceResult" intent extra, with a name and
 * phone form, and turns a valid submission into a single stored order. A commit validates the
 * form, builds one Order and one matching Dealer on the UI thread, and hands them to a background
 * task that saves both through BitAutoDB and starts OrderSubmitManager. The background task posts
 * the outcome back to the UI thread, where showCommit either opens a follow-up dialog that
 * finishes the screen on dismiss or re-enables the commit button. The order id is created once in
 * onCreate and shared by every order and dealer this screen builds. submitDealerList carries the
 * dealer from the UI thread to the background task.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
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

public class GetRealPriceSingleActivity extends BaseCustomActionBarFragmentActivity {

    public static final int REQUEST_CODE_LOCATION = 0;

    LinearLayout llMsgNetError;
    Button commitButton;
    LinearLayout llMsgLoading;
    FormEditText telEdit;
    TextView tvSerialName;
    ImageView carLogoView;
    FormEditText ameEdit;
    TextView tvMessage;
    ImageView ivBanner;
    LinearLayout llMsgNoData;
    TextView tvCarName;
    private CompeteSerialLoader competeSerialLoader;

    UserInfoPrefs userInfoPrefs;
    /**
     * Picks the title, the banner and the success text. It starts as the GET_PRICE id, which
     * reaches the final else branch in showCommit.
     */
    private int orderType = OrderType.GET_PRICE.getId();
    private CutPriceDealersResultEntity cutPriceResultEntity;
    /**
     * Created in afterViews, shown by commit, and dismissed at the start of showCommit on both the
     * success and failure paths.
     */
    private ProgressDialog progressDialog;
    private ScrollView scrollView;
    private CityEntity cityEntity;
    /**
     * Set once per activity instance, so repeated commits from this screen reuse the same id on
     * both the Order and the Dealer.
     */
    private String orderId;
    private OrderEntrance orderEntrance;
    private boolean recommend = false;
    /**
     * volatile because buildOrders swaps in a new list on the UI thread and postDataToDb reads the
     * field from the executor thread, so the reader sees the latest reference.
     */
    private volatile List<Dealer> submitDealerList = new ArrayList<Dealer>();

    @Override
    public String getStatName() {
        return "\u8be2\u5e95\u4ef7";
    }


    /**
     * Preconditions: cutPriceResultEntity and cityEntity are non-null. Exactly one Order and one
     * Dealer are produced, both tagged with orderId.
     */
    private List<Order> buildOrders() {
        // A new list is built on every build so a repeated commit does not add duplicate dealers. postDataToDb
        // reads this list on a background thread after buildOrders returns.
        List<Dealer> dealers = new ArrayList<Dealer>();
        List<Order> orderList = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(cutPriceResultEntity.getDealerId());
        // A city id that is not numeric throws NumberFormatException here, on the UI thread and
        // before the progress dialog appears. For example, id "201" becomes 201 and is added back
        // as the string "201" in the URL below.
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(cutPriceResultEntity.getCarId());
        order.setSerialId(cutPriceResultEntity.getSerialId());

        // Stores the recommended-dealer query for this city and car as the order's page URL.
        BitAutoApiUrl apiUrl = new BitAutoApiUrl("recommend_dealers_carid");
        apiUrl.addParam("cityId", order.getLocationId() + "");
        apiUrl.addParam("carid", order.getCarId() + "");
        order.setPageUrl(apiUrl.toString());

        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);

        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // orderEntrance can be null when the intent lacked the "orderEntrance" extra.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orderList.add(order);

        Dealer dealer = new Dealer();
        // Copies the result entity into the dealer first, so the assignments below override
        // whatever it set for these fields.
        OrderSubmitManager.dealerToDealer2(dealer, cutPriceResultEntity);
        dealer.nearbyCity = false;
        dealer.cityId = cityEntity.getId();
        dealer.cityName = cityEntity.getName();
        dealer.carId = cutPriceResultEntity.getCarId();
        dealer.serialId = cutPriceResultEntity.getSerialId();
        dealer.orderId = orderId;
        // 0 because this dealer is the only entry in the list.
        dealer.displayOrder = 0;
        dealers.add(dealer);
        submitDealerList = dealers;
        return orderList;
    }

    void commitButton() {
        commit();

    }

    /**
     * 提交
     */
    private void commit() {
        FormEditText[] allFields = {ameEdit, telEdit};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so every field is checked and can flag its own
            // error even after an earlier one fails. Writing allValid && field.testValidity()
            // would skip the rest.
            allValid = field.testValidity() && allValid;
        }
        if (allValid) {
            String mesage = "";

            // A missing city is the only case that produces a message here. showCommit(..., false)
            // then re-enables the button without a dialog.
            if (cityEntity == null) {
                mesage = getString(R.string.qing_xuan_ze_cheng_shi);
            }

            if (!TextUtils.isEmpty(mesage)) {
                showCommit(mesage, false);
            } else {
                // Built here on the UI thread because it reads the EditText contents. The final
                // list is then captured by the background Runnable.
                final List<Order> orders = buildOrders();
                //统计
                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "\u63d0\u4ea4"));
                // The network state is only recorded as a statistics event, and submission goes
                // ahead either way.
                boolean available = NetworkUtils.isNetworkAvailable(this);
                if (available) {
                    StatisticsUtil.onEvent(this, "\u7ebf\u7d22\u63d0\u4ea4\u65f6\u7f51\u7edc\u72b6\u51b5-\u6b63\u5e38");
                } else {
                    StatisticsUtil.onEvent(this, "\u7ebf\u7d22\u63d0\u4ea4\u65f6\u7f51\u7edc\u72b6\u51b5-\u5f02\u5e38");
                }

                // The dialog is kept up until showCommit dismisses it, so the user cannot start a
                // second commit by tapping outside.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("\u63d0\u4ea4\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
                progressDialog.show();

                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(orders);
                    }
                });
            }

        } else {
            // Scrolls by minus the current offset, so a scrollY of 640 scrolls by -640 and lands
            // at y = 0.
            scrollView.smoothScrollBy(0, -scrollView.getScrollY());//ScrollView 滚动顶部
        }
    }

    /**
     * Needs the views bound in onCreate. Lines below read cutPriceResultEntity without a null
     * check, so the screen depends on the "cutPriceResult" extra being present.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        cutPriceResultEntity = (CutPriceDealersResultEntity) getIntent().getSerializableExtra("cutPriceResult");
        if (cutPriceResultEntity != null) {
            // The loader is kept for the QueryAfterDialog built in showCommit, which receives null
            // when the extra is absent.
            competeSerialLoader = new CompeteSerialLoader(cutPriceResultEntity.getSerialId());
            competeSerialLoader.queryServer();
        }
        progressDialog = new ProgressDialog(this);
        if (getIntent() == null) {
            finish();
        }

        String string = getResources().getString(R.string.xun_di_jia);
        if (orderType == OrderType.TEST_DRIVE.getId()) {
            string = getResources().getString(R.string.yue_shi_jia);//预约试驾替换标题
            ivBanner.setImageResource(R.drawable.bitauto_b_test_drive);//预约试驾替换图片
        }
        setTitle(string);//设置标题名称
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        // The same title string also labels the commit button.
        commitButton.setText(string);

        // 设置输入校验
        ameEdit.addValidator(new UserNameValidator());

        // Prefills the form with the name and phone saved after the last successful submission.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());
        tvSerialName.setText(cutPriceResultEntity.getCsShowName());
        tvCarName.setText(cutPriceResultEntity.getCarYear() + "\u6b3e " + cutPriceResultEntity.getCarName());
        String carImage = PictureUtil.changeImageUrlSize(cutPriceResultEntity.getCarImage(), 4);
        ImageLoader.getInstance().displayImage(carImage, carLogoView, Constant.displayImageOptions);
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bitauto_activity_get_real_price_single);
        // A 36-character UUID loses its 4 hyphens, giving a 32-character hex id.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }
        if (getIntent().getExtras() != null) {
            // Defaults to the field's current value (false) when the key is absent.
            recommend = getIntent().getExtras().getBoolean("recommend", this.recommend);
        }

        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        commitButton = (Button) findViewById(R.id.commitButton);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        telEdit = (FormEditText) findViewById(R.id.telEdit);
        tvSerialName = (TextView) findViewById(R.id.tvSerialName);
        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        scrollView = (ScrollView) findViewById(R.id.xuDiJiaLayout);

        // Listeners are attached only when the layout contains the view.
        if (commitButton != null)
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitButton();
                }
            });

        View tvFinish = findViewById(R.id.tvFinish);
        if (tvFinish != null)
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvFinish();
                }
            });

        // Runs last because it uses the views bound above.
        afterViews();
    }

    /**
     * Runs on the executor thread. Orders are saved, then dealers, then submission begins. An
     * Exception at any step, including after some rows are saved, yields the failure message. Both
     * outcomes are posted back to the UI thread.
     */
    void postDataToDb(List<Order> orders) {
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            BitAutoDB.getInstance().addDealerList(submitDealerList);
            //提交订单
            OrderSubmitManager.getInstance().beginSubmit();

            final String mesage = getResources().getString(R.string.ti_shi_content);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(mesage, true);
                }
            });
        } catch (Exception e) {
            final String mesage = getResources().getString(R.string.xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(mesage, false);
                }
            });
        }
    }

    /**
     * The progress dialog is dismissed before the isFinishing check, so it is closed even when the
     * screen is going away. true shows the follow-up dialog, and false re-enables the commit
     * button.
     */
    void showCommit(String message, boolean setCommitButtonEnable2) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }

        if (setCommitButtonEnable2) {
            QueryAfterDialog queryAfterDialog = new QueryAfterDialog(this, competeSerialLoader);
            queryAfterDialog.setBsId(cutPriceResultEntity.getSerialId());
            String strMsg;
            if (orderType == OrderType.TEST_DRIVE.getId()) {
                // Writes the flag only when it is still false.
                if (!userInfoPrefs.bitAutoTestDriveAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoTestDriveAlertQuesionSuccess().put(true).apply();
                }
                strMsg = "\u7ea6\u8bd5\u9a7e\u6210\u529f\uff0c\u7a0d\u540e\u6709\u4e13\u4e1a\u7684\u6c7d\u8f66\u987e\u95ee\u4e3a\u60a8\u670d\u52a1\uff0c\u8bf7\u4fdd\u6301\u624b\u673a\u7545\u901a\uff01";
            } else if (orderType == OrderType.GET_PRICE_SERIAL.getId()) {
                if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                }
                strMsg = "\u8be2\u4ef7\u6210\u529f\uff0c\u7a0d\u540e\u6709\u4e13\u4e1a\u7684\u6c7d\u8f66\u987e\u95ee\u4e3a\u60a8\u670d\u52a1\uff0c\u8bf7\u4fdd\u6301\u624b\u673a\u7545\u901a\uff01";
            } else {
                if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
                    userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
                }
                strMsg = "\u8be2\u4ef7\u6210\u529f\uff0c\u7a0d\u540e\u6709\u4e13\u4e1a\u7684\u6c7d\u8f66\u987e\u95ee\u4e3a\u60a8\u670d\u52a1\uff0c\u8bf7\u4fdd\u6301\u624b\u673a\u7545\u901a\uff01";
            }
            queryAfterDialog.setNote(strMsg);
            // Picks a value in [90, 100), keeps one decimal and formats it. For example, 0.437
            // gives 94.37, then 943.7, rounds to 944, and becomes "94.4%". Values near the top
            // round up to "100.0%".
            String s = (Math.round(((Math.random() * 10) + 90) * 10) / 10f) + "%";
            // Two font spans: the percentage in #ff9500 and the following text in #000000.
            queryAfterDialog.setInterest(Html.fromHtml("<font color=\"" + "#ff9500" + "\">"
                    + s + "</font><font color=\"" + "#000000" + "\">\u7684\u8f66\u53cb\u8fd8\u5bf9\u8be5\u8f66\u611f\u5174\u8da3</font>"));

            queryAfterDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // The activity finishes whenever the dialog is dismissed, by whatever path.
            queryAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }


            });
            // Name and phone are saved only on success, and afterViews uses them to prefill the
            // form next time.
            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();

            // Exceptions from show are printed and swallowed, which leaves the screen open with no
            // dialog.
            try {
                queryAfterDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Failure path: the button is turned back on so the user can try again.
            commitButton.setEnabled(true);
        }


    }


    /**
     * The finish view runs the same submission as the commit button.
     */
    void tvFinish() {
        commit();
    }


}
