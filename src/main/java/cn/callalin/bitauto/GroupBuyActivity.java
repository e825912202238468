/*
 * Collects a name and mobile number for a group-purchase lead on one car series and model, then
 * queues the lead for submission. onCreate binds the views and click handlers. afterViews then
 * reads the series, car and order type from the intent, reads the current city from the area
 * manager, and prefills the saved user details. Picking a city goes through AreaActivity and comes
 * back in onActivityResult, which replaces cityEntity. Submitting validates the form, builds one
 * Order, locks the UI behind a progress dialog and stores the order via CallalinConfig.execute.
 * showCommit then runs on the UI thread to either show a success dialog that closes the screen or
 * re-enable the button.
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

public class GroupBuyActivity extends BaseCustomActionBarFragmentActivity {


    RelativeLayout choseCityBg;
    TextView localCityName;
    TextView tvSerialName;
    Button commitButton;
    TextView tvCarName;
    LinearLayout llMainContent;
    LinearLayout llMsgNetError;
    LinearLayout llMsgLoading;
    LinearLayout llMsgNoData;
    UserInfoPrefs userInfoPrefs;

    FormEditText ameEdit; // 姓名
    FormEditText telEdit; // 手机号
    private ProgressDialog progressDialog;

    TextView tvMessage;
    /**
     * Request code for the city picker; onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE_LOCATION = 0;


    private SerialEntity serialEntity; // 车系
    private CarEntity carEntity; // 车型
    private CityEntity cityEntity;

    private CompeteSerialLoader competeSerialLoader;

    ImageView carLogoView;
    /**
     * Generated once in onCreate, so every commit made from the same screen instance carries the
     * same id.
     */
    private String orderId; // 订单ID
    RelativeLayout rlMainContent;


    /**
     * afterViews overwrites this with the intent's orderType extra.
     */
    private int orderType = OrderType.GROUP_BUY.getId(); // 入口位置
    private boolean recommend = false; // 是否为推荐
    /**
     * Set only when a city comes back from the picker; when non-empty, commit logs an extra
     * city-switch event with it.
     */
    private String cityEntrance;
    private OrderEntrance orderEntrance;


    /**
     * Wraps a single Order in a list for BitAutoDB.addOrderList. It dereferences cityEntity,
     * carEntity and serialEntity, so all three must be set. The city id must be a decimal integer
     * string, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private List<Order> buildOrders() {

        List<Order> orderList = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(carEntity.getCarID());
        order.setSerialId(serialEntity.getCsID());
        order.setRecommend(recommend);
        order.setOrderId(orderId);

        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        // Unlike setLocationId, the selected location keeps the id as a string, together with the
        // display name.
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        orderList.add(order);

        return orderList;
    }



    private void commit() {

        FormEditText[] allFields = {ameEdit, telEdit};
        boolean allValid = true;

        for (FormEditText field : allFields) {
            // testValidity is evaluated before the && so that every field is checked and can show
            // its own error, even after an earlier field fails.
            allValid = field.testValidity() && allValid;
        }

        if(allValid){


            String message = "";

            // TODO 验证
            if (cityEntity == null) {
                message = getString(R.string.qing_xuan_ze_cheng_shi);
            }

            // A null city is the only check beyond the field validators; it ends in showCommit
            // with isSuccess false, which re-enables the button.
            if (!TextUtils.isEmpty(message)) {
                showCommit(message, false);
            } else {
                final List<Order> orders = buildOrders();
                if (!TextUtils.isEmpty(cityEntrance)) {
                    StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
                }
                // The event name is built from the entrance info and the screen title with "提交"
                // appended.
                StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));


                // Network state is only logged; the submission goes ahead either way because the
                // order is first stored locally.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    StatisticsUtil.onEvent(GroupBuyActivity.this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(GroupBuyActivity.this, "线索提交时网络状况-异常");
                }
                // Disabling the button and making the dialog non-cancelable block a second commit
                // while the store runs. showCommit re-enables the button on failure.
                commitButton.setEnabled(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();

                // Storage is handed to CallalinConfig.execute. postDataToDb returns its outcome
                // with postOnUiThread, so views are touched only there.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(orders);
                    }
                });
            }
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bitauto_activity_group_buy);

        // A random UUID with its hyphens removed, leaving 32 hex characters.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");

        // The entrance is optional and stays null when the intent lacks it.
        if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("orderEntrance")){
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }

        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);

        }

        llMsgLoading = (LinearLayout)findViewById(R.id.llMsgLoading);

        tvSerialName = (TextView)findViewById(R.id.tvSerialName);

        telEdit = (FormEditText)findViewById(R.id.telEdit);

        llMsgNoData = (LinearLayout)findViewById(R.id.llMsgNoData);

        carLogoView = (ImageView)findViewById(R.id.carLogoView);

        llMainContent = (LinearLayout)findViewById(R.id.llMainContent);

        choseCityBg = (RelativeLayout)findViewById(R.id.choseCityBg);

        tvMessage = (TextView)findViewById(R.id.tvMessage);

        llMsgNetError = (LinearLayout)findViewById(R.id.llMsgNetError);

        commitButton = (Button)findViewById(R.id.commitButton);

        tvCarName = (TextView)findViewById(R.id.tvCarName);

        localCityName = (TextView)findViewById(R.id.localCityName);

        ameEdit = (FormEditText)findViewById(R.id.ameEdit);

        rlMainContent = (RelativeLayout)findViewById(R.id.rlMainContent);

        // Each handler is attached only if the view exists in the layout; tvFinish is a second
        // route into the same commit.
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }

            });
        }
        if (choseCityBg != null) {
            choseCityBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choseCityBg();
                }

            });
        }

        View tvFinish = findViewById(R.id.tvFinish);
        if (tvFinish != null) {
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }

            });
        }

        // Must run after the lookups above because it writes into those views.
        afterViews();
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        // The series may be absent; then no competitor loader is created and the success dialog
        // receives null.
        serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");

        // 根据车系
        if (serialEntity != null) {
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }

        carEntity = (CarEntity) getIntent().getSerializableExtra("car");
        // This replaces the GROUP_BUY value set on the field. When the intent has no "orderType"
        // extra, the order is tagged GROUP_BUY.
        orderType = getIntent().getIntExtra("orderType", OrderType.GROUP_BUY.getId());

        // Created here so it exists before any commit can call show on it.
        progressDialog = new ProgressDialog(this);

        if (getIntent() == null) {
            finish();
        }

        String title = getResources().getString(R.string.zu_tuan_mai_che);
        setTitle(title);

        // When the area manager has no current city, a prompt text is shown and commit will refuse
        // until a city is picked.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity == null) {
            localCityName.setText("请选择地区");
        } else {
            localCityName.setText(cityEntity.getName());
        }

        commitButton.setText(title);

        ameEdit.addValidator(new UserNameValidator());
        // These values come from preferences that showCommit writes after a successful submission.
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        if (serialEntity != null) {
            tvSerialName.setText(serialEntity.getCsShowName());
        }
        // The car name is filled in but kept hidden.
        tvCarName.setVisibility(View.GONE);
        tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());

        if (serialEntity != null) {
            String imageUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
            ImageLoader.getInstance().displayImage(imageUrl, carLogoView,
                    Constant.displayImageOptions);
        }

        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

    }

    void choseCityBg() {
        Intent intent = new Intent(this, AreaActivity.class);
        // Passes allowQuanGuo as false and the screen title as the entrance; the picker returns
        // its own entrance string, which is later used for statistics.
        intent.putExtra("allowQuanGuo", false);
        intent.putExtra("entrance", getTitle());
        startActivityForResult(intent, REQUEST_CODE_LOCATION);

    }

    void commitButton() {

        commit();
    }



    @Override
    public String getStatName() {
        return "组团购车";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply replaces the city; a cancelled picker keeps the previous city.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (resultCode == RESULT_OK) {
                cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
                cityEntrance = data.getStringExtra("entrance");
                localCityName.setText(cityEntity.getName());
            }
        }
        // super is called for every request code, including this one.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Stores the orders in the local database, then starts the submit manager. Any exception from
     * either step, or from the string lookup, is reported as the failure message. The success text
     * is resolved before posting so the UI runnable only displays it.
     */
    void postDataToDb(List<Order> orders) {
        try {
            BitAutoDB.getInstance().addOrderList(orders);
            OrderSubmitManager.getInstance().beginSubmit();
            final String notice = getResources().getString(R.string.ti_shi_content);

            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(notice, true);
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
     * Runs on the UI thread. The progress dialog is dismissed first so it never outlives the
     * attempt, and nothing more is shown if the activity is already finishing. On success the name
     * and mobile are saved for the next prefill.
     */
    void showCommit(String message, boolean isSuccess) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (isFinishing()) return;
        if (isSuccess) {

            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
            QueryAfterDialog dialog = new QueryAfterDialog(this, competeSerialLoader);
            dialog.setNote("组团成功，稍后有专业的汽车顾问为您服务，请保持手机畅通！");
            // The percentage lies between 90.0 and 100.0 with one decimal. For example,
            // Math.random() returning 0.37 gives 93.7; times 10 and rounded that is 937, and
            // divided by 10f it is 93.7.
            dialog.setInterest(Html.fromHtml("<font color=\"#ff9500\">"
                    + Math.round((Math.random()*10+90)*10)/10f
                    + "%</font><font color=\"#000000\">的车友还对该车感兴趣</font>"));
            dialog.setPositiveButton(new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Dismissing the success dialog finishes the activity, so a successful lead never
            // returns to the form.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();

                }

            });
            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
            // An exception thrown by show is printed instead of crashing the activity.
            try{
                dialog.show();
            } catch(Exception e){
                e.printStackTrace();
            }

        } else {
            // On failure the button is re-enabled so the user can retry the commit.
            commitButton.setEnabled(true);
        }
    }


    /**
     * Same entry point as the commit button.
     */
    void tvFinish() {

        commit();
    }


}
