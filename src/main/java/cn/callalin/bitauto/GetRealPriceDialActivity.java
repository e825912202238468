/*
 * Collects a user name and mobile number, asks for confirmation, dials the dealer's phone from a
 * cut-price dealer result and records one dial-type order for later submission. onCreate reads the
 * order entrance and recommend flag, generates the order id, binds the views and calls afterViews,
 * which reads the "cutPriceResult" extra, takes the current city and prefills the form from saved
 * prefs. commit validates both fields and the city, builds the order through buildOrders and, once
 * confirmed, starts the call and hands postDataToDb to CallalinConfig.execute. After the order is
 * stored and submission has begun, showCommit saves the entered name and mobile and closes the
 * screen.
 */
package cn.callalin.bitauto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.andreabaccega.widget.FormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Deprecated
public class GetRealPriceDialActivity extends BaseCustomActionBarFragmentActivity {

    FormEditText ameEdit;
    Button commitButton;
    FormEditText telEdit;

    private CityEntity cityEntity;
    /**
     * Source of the dealer, car and serial ids and the dealer phone; read from the
     * "cutPriceResult" extra in afterViews.
     */
    CutPriceDealersResultEntity cutPriceResultEntity;
    OrderEntrance orderEntrance;
    private String orderId;

    UserInfoPrefs userInfoPrefs;

    private int orderType = OrderType.GET_PRICE_DIAL.getId();
    /**
     * Replaced in onCreate by the "recommend" extra when extras exist, otherwise stays false.
     */
    private boolean recommend = false;//是否是推荐经销商

    private Button btnDial;//拔打电话按钮

    /**
     * Returns a one-element list for the dial lead. Dealer, car and serial ids come from
     * cutPriceResultEntity; only the city id is parsed, and Integer.parseInt throws
     * NumberFormatException if it is not numeric. The order is always marked default-checked and
     * not a nearby city.
     */
    private List<Order> buildOrders() {
        List<Order> orderList = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(cutPriceResultEntity.getDealerId());
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(cutPriceResultEntity.getCarId());
        order.setSerialId(cutPriceResultEntity.getSerialId());
        //推荐经销商列表
        BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
        // Reads the location and car ids back from the order, so the setters above must run first;
        // for example city 201 and car 1234 add cityId=201 and carid=1234.
        url.addParam("cityId", "" + order.getLocationId());
        url.addParam("carid", "" + order.getCarId());
        order.setPageUrl(url.toString());
        order.setRecommend(recommend);
        // Shared by every commit from this activity instance, since it is generated once in
        // onCreate.
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance); //提交的订单中添加来源的信息
        orderList.add(order);
        return orderList;
    }

    final void commit() {
        //表单数据校验
        FormEditText[] allFields = {ameEdit, telEdit};
        boolean allValid = true;
        // testValidity runs before "&& allValid", so every field is checked and shows its error
        // even after an earlier failure.
        for (FormEditText field : allFields) {
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            String message = "";
            // Only a null current city yields a message; it is shown as a toast and the commit
            // button is re-enabled.
            if (cityEntity == null) {
                message = getString(R.string.qing_xuan_ze_cheng_shi);
            }
            if (!TextUtils.isEmpty(message)) {
                showCommit(message, false);
                return;
            }
            // Built before the dialog, so the order keeps the form text from the moment the button
            // was tapped.
            final List<Order> orders = buildOrders();
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("确定拔打电话？")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatisticsUtil.onEvent(GetRealPriceDialActivity.this, Utils.buildOrderEventName(orderEntrance, "拔打电话-点击拔打电话"));
                            // Network state is recorded as a statistic only; the call and the
                            // store go ahead either way.
                            if (NetworkUtils.isNetworkAvailable(GetRealPriceDialActivity.this)) {
                                StatisticsUtil.onEvent(GetRealPriceDialActivity.this, "线索提交时网络状况-正常");
                            } else {
                                StatisticsUtil.onEvent(GetRealPriceDialActivity.this, "线索提交时网络状况-异常");
                            }
                            // The call starts before the order is stored; the write is handed to
                            // CallalinConfig.execute rather than run inside this click handler.
                            CheckUtils.callPhone(GetRealPriceDialActivity.this, cutPriceResultEntity.getDealerTel());
                            CallalinConfig.execute(new Runnable() {

                                @Override
                                public void run() {
                                    postDataToDb(orders);
                                }
                            });
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Runs at the end of onCreate after view binding and needs commitButton, ameEdit and telEdit
     * to be present.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();

        btnDial = (Button) findViewById(R.id.btnDial);
        btnDial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // buildOrders and the dial action dereference this entity, so the extra must be present.
        cutPriceResultEntity = (CutPriceDealersResultEntity) getIntent().getSerializableExtra("cutPriceResult");
        if (getIntent() == null) {
            finish();
        }
        setTitle("拔打电话");
        // May be null; commit turns a null city into a toast instead of building an order.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

        commitButton.setText("拔号");
        ameEdit.addValidator(new UserNameValidator());
        // Restores the values showCommit saved after a previous successful dial.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    void commitButton() {
        commit();
    }

    @Override
    public String getStatName() {
        return "拔打电话";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_get_real_price_dial);

        // Random UUID with dashes removed, giving a 32-character hex id.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");

        if (getIntent().getExtras() != null) {
            // orderEntrance stays null when the extra is absent.
            if (getIntent().getExtras().containsKey("orderEntrance")) {
                orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
            }
        }
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }
        commitButton = (Button) findViewById(R.id.commitButton);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        telEdit = (FormEditText) findViewById(R.id.telEdit);
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    commitButton();
                }
            });
        }

        afterViews();
    }

    /**
     * Stores the orders, starts the submit manager, then hands the success report to
     * CallalinConfig.execute. If either step throws, the exception is caught and showCommit is not
     * called, so the screen stays open.
     */
    void postDataToDb(List<Order> orders) {
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            OrderSubmitManager.getInstance().beginSubmit();
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    showCommit("", true);
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing once the activity is finishing. On success it persists the entered name and
     * mobile for the next prefill and closes the screen; otherwise it toasts the message and
     * re-enables the commit button.
     */
    void showCommit(final String message, final boolean success) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
            finish();
        } else {
            CheckUtils.showToast(message);
            commitButton.setEnabled(true);
        }
    }

}
