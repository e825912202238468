/*
 * Collects a user's name and mobile number to send a lowest-price request for one car series in a
 * chosen city, then stores it as an order for submission. onCreate reads the intent extras, binds
 * the views and wires the click listeners, and afterViews fills the form from saved preferences
 * and the "serial" extra. A CompeteSerialLoader keyed by the series id is started there and later
 * handed to the success dialog. commit validates the form, builds a single Order, writes it on a
 * background thread in postDataToDb and routes the outcome back to the UI thread through
 * showCommit, whose success dialog finishes the activity when it is dismissed. The city can be
 * changed at any time through AreaActivity, whose result updates cityEntity in onActivityResult.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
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

public class GetRealPriceSerialActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Request code passed by choseCityBg and matched in onActivityResult, so only the area
     * picker's result updates the city.
     */
    public final static int REQUEST_CODE_LOCATION = 0;

    /**
     * Never reassigned in this class, so showCommit always takes its GET_PRICE_SERIAL branch here.
     */
    private int orderType = OrderType.GET_PRICE_SERIAL.getId();

    UserInfoPrefs userInfoPrefs;

    private CarEntity carEntity;
    private SerialEntity serialEntity;
    private CityEntity cityEntity;
    private ScrollView scrollView;

    private ProgressDialog progressDialog;

    /**
     * Generated once per activity instance, so every commit from this screen carries the same id.
     */
    private String orderId;

    /**
     * Stays null when no "serial" extra is given; otherwise it is passed to QueryAfterDialog on
     * success.
     */
    private CompeteSerialLoader competeSerialLoader;
    /**
     * Set only after a city is picked in AreaActivity; when non-empty, commit logs an extra
     * statistics event with it.
     */
    private String cityEntrance;

    //读取xml布局组件
    FormEditText ameEdit;
    ImageView carLogoView;
    LinearLayout llMainContent;
    FormEditText telEdit;
    Button commitButton;
    RelativeLayout rlMainContent;
    RelativeLayout choseCityBg;
    LinearLayout llMsgNoData;
    TextView localCityName;
    TextView tvCarName;
    LinearLayout llMsgNetError;
    ImageView ivBanner;
    TextView tvSerialName;
    LinearLayout llMsgLoading;
    TextView tvMessage;

    /**
     * Defaults to false and is overridden by the "recommend" extra, then copied into the built
     * order.
     */
    private boolean recommend = false;
    private OrderEntrance orderEntrance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_get_real_price_serial);

        // A UUID's 36-character text form has four dashes, so removing them leaves a 32-character
        // hex id.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");

        // The key is checked first, so orderEntrance stays null when the caller did not pass one.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }

        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }

        carLogoView = (ImageView) findViewById(R.id.carLogoView);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        llMainContent = (LinearLayout) findViewById(R.id.llMainContent);
        telEdit =  (FormEditText) findViewById(R.id.telEdit);
        commitButton = (Button) findViewById(R.id.commitButton);
        rlMainContent = (RelativeLayout) findViewById(R.id.rlMainContent);
        choseCityBg =(RelativeLayout) findViewById(R.id.choseCityBg);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        localCityName = (TextView) findViewById(R.id.localCityName);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        tvSerialName = (TextView) findViewById(R.id.tvSerialName);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        scrollView = (ScrollView)findViewById(R.id.xuDiJiaLayout);
        // Each listener is attached only if its view exists in the inflated layout, so a layout
        // without one of these views does not crash.
        View tvFinishView  = findViewById(R.id.tvFinish);
        if(tvFinishView != null){
            tvFinishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }
            });
        }
        if(choseCityBg != null){
            choseCityBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseCityBg();
                }
            });
        }

        if(commitButton != null){
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }
            });
        }
        // Runs after every view is bound, because afterViews writes into these fields directly.
        afterViews();
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        // The rest of this method dereferences serialEntity, so callers must supply the "serial"
        // extra.
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
        if (serialEntity != null) {
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }
        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }

        setTitle(intent.getStringExtra("title"));

        // With no current city, the prompt text is shown and commit later refuses to build an
        // order until one is chosen.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if(cityEntity == null){
            localCityName.setText("请选择地区");
            commitButton.setText(getResources().getString(R.string.yi_kou_qi_xun_bian));
        }else{
            localCityName.setText(cityEntity.getName());
            commitButton.setText(getResources().getString(R.string.yi_kou_qi_xun_bian)+cityEntity.getName());
        }
        //name检查
        ameEdit.addValidator(new UserNameValidator());

        //默认姓名
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        tvSerialName.setText(serialEntity.getCsShowName());
        tvCarName.setVisibility(View.GONE);

        String carSeri=serialEntity.getCsPic();
        carSeri= PictureUtil.changeImageUrlSize(carSeri,3);

        ImageLoader.getInstance().displayImage(carSeri, carLogoView, Constant.displayImageOptions);

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
    }


    /**
     * Opens the area picker with "allowQuanGuo" set to false and the screen title as the entrance;
     * the choice comes back through onActivityResult.
     */
    void choseCityBg() {
        Intent intent = new Intent(this, AreaActivity.class);
        intent.putExtra("allowQuanGuo", false);
        intent.putExtra("entrance", getTitle());
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }


    /**
     * The commit button and the finish view both lead to the same commit path.
     */
    void commitButton() {
        commit();
    }

    private void commit() {
        final List<Order> orders;

        // Both fields are tested before combining the results, so each one shows its own error
        // instead of stopping at the first failure.
        boolean validAme = ameEdit.testValidity();
        boolean validTel = telEdit.testValidity();

        //检测ame 和 tel
        if(!(validAme && validTel)) {
            // Scrolls by minus the current offset to return to the top, where the fields are; for
            // example, scrollY 400 scrolls by -400 to 0.
            scrollView.smoothScrollBy(0, - scrollView.getScrollY());
            return;
        }

        // A missing city is the only check here; its message goes to showCommit with false, which
        // shows no dialog and re-enables the button.
        String alertMessage = "";
        if(cityEntity == null){
            alertMessage = getString(R.string.qing_xuan_ze_cheng_shi);
        }
        if(!TextUtils.isEmpty(alertMessage)){
            showCommit(alertMessage, false);
        }else{
            // Orders are built on the UI thread, so the EditText contents are read before the work
            // moves to the background.
            orders = buildOrders();
            if(!TextUtils.isEmpty(cityEntrance)){
                StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
            }
            StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));
            if(NetworkUtils.isNetworkAvailable(this)) {
                StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
            } else {
                StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
            }
            // The dialog can't be dismissed by an outside tap; showCommit dismisses it on both
            // success and failure.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("提交中，请稍候...");
            progressDialog.show();
            // The database write runs off the UI thread, and postDataToDb posts its own result
            // back.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    postDataToDb(orders);
                }
            });
        }
    }

    void tvFinish() {
      commit();
    }

    @Override
    public String getStatName() {
        return  "全系询底价";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request code is used; the data is read without a null
        // check, so AreaActivity must return a "cityEntity" extra.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            cityEntrance = data.getStringExtra("entrance");
            localCityName.setText(cityEntity.getName());
            commitButton.setText(getResources().getString(R.string.yi_kou_qi_xun_bian) + cityEntity.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts the orders, then asks OrderSubmitManager to begin sending them. Any exception from
     * either step becomes the failure message. Both outcomes are posted to the UI thread because
     * showCommit touches views and dialogs.
     */
    void postDataToDb(List<Order> orders) {
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            OrderSubmitManager.getInstance().beginSubmit();
            final String tip = getResources().getString(R.string.ti_shi_content);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(tip, true);
                }
            });
        } catch (Exception e) {
            final String failMessage = getResources().getString(R.string.xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(failMessage, false);
                }
            });
        }
    }

    /**
     * Called on the UI thread. With showDialog true it shows the success dialog; otherwise it only
     * re-enables the commit button. In both cases it first dismisses the progress dialog if it is
     * showing.
     */
    void showCommit(String tip, boolean showDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Skips every UI update when the activity is already finishing, for example after the user
        // has left the screen during the background write.
        if (!this.isFinishing()) {
            if (showDialog) {
                QueryAfterDialog queryAfterDialog = new QueryAfterDialog(this, competeSerialLoader);
                queryAfterDialog.setBsId(serialEntity.getCsID());
                String note;
                if (orderType == OrderType.TEST_DRIVE.getId()) {
                    // Each success flag is written only while it is still false, so repeated
                    // successes don't rewrite the preference.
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
                queryAfterDialog.setNote(note);

                // Produces a value in [90, 100) rounded to one decimal: 93.47 becomes 934.7, which
                // rounds to 935, and dividing by 10 gives 93.5.
                double randomAttentionNumber = 90 + Math.random() * 10;
                float roundedANumber = Math.round(randomAttentionNumber * 10) / 10.0F;
                queryAfterDialog.setInterest(Html.fromHtml("<font color=\"#ff9500\">" + roundedANumber + "%</font><font color=\"#000000\">的车友还对该车感兴趣</font>"));

                // The positive button's listener does nothing itself; closing the screen is left
                // to the dismiss listener below.
                queryAfterDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Dismissing the success dialog, however it happens, finishes this activity.
                queryAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });

                // The name and mobile are saved only on success, so the next visit pre-fills what
                // was last submitted.
                userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
                userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
                // A failure to show the dialog is only printed, and the activity then stays open.
                try {
                    queryAfterDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                commitButton.setEnabled(true);
            }
        }
    }

    /**
     * Always returns a list with one order. The city id must be a numeric string, since
     * Integer.parseInt runs on it here, outside any try block.
     */
    private List<Order> buildOrders() {
        List<Order> result = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // orderEntrance may be null when the caller passed no "orderEntrance" extra.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        result.add(order);
        return result;
    }

}
