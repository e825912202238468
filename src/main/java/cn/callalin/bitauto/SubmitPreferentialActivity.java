/*
 * Collects a user's name, mobile number, car series and city on one screen and queues a single
 * preferential-price order from them. onCreate binds the views and click listeners, then
 * afterViews fills in saved details and the current city. Choosing a series fetches its car ids in
 * a task handed to CallalinConfig.execute and posts the outcome back to the UI thread, where carId
 * becomes the first id. commit validates the form, builds one Order, shows a progress dialog and
 * stores the order in a background task, and showCommit then shows either a result dialog or a
 * toast on the UI thread.
 */
package cn.callalin.bitauto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.api.parser.JsonArrayParser;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.model.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.QueryAfterDialog;

import com.alibaba.fastjson.JSONObject;
import com.andreabaccega.widget.FormEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SubmitPreferentialActivity extends BaseCustomActionBarFragmentActivity {

    /**
     * Set only when the launching intent carries an "orderEntrance" extra, otherwise null;
     * buildOrders copies it into the order through OrderSubmitManager.addOrderEntranceInfo.
     */
    private OrderEntrance orderEntrance;
    /**
     * Generated once in onCreate, so every commit made from this screen instance reuses the same
     * order id.
     */
    private String orderId;
    /**
     * Submit point written into each order built here.
     */
    private int orderType = OrderType.PREFERENTIAL.getId();

    LinearLayout llMsgNetError;

    Button commitButton;

    LinearLayout llMsgLoading;

    FormEditText telEdit;

    FormEditText ameEdit;

    TextView tvMessage;

    ImageView ivBanner;

    LinearLayout llMsgNoData;

    LinearLayout llChexing, llDizhi;

    TextView tvChexing, tvDizhi;

    private ProgressDialog progressDialog;

    UserInfoPrefs userInfoPrefs;

    /**
     * Chosen car series; commit refuses to build an order while it is null, and loadCars sets it
     * only when the series returns at least one car id.
     */
    SerialEntity serialEntity;
    CompeteSerialLoader competeSerialLoader;

    /**
     * First car id of the most recently loaded series; stays 0 until a series with cars has been
     * chosen.
     */
    int carId;

    ArrayList<Integer> carIds;

    /**
     * City for the order, taken from BitAutoAreaManager at start or from the AreaActivity result;
     * commit refuses to submit while it is null.
     */
    private CityEntity cityEntity;

    /**
     * Defaults to false and is replaced by the intent's "recommend" extra when extras exist.
     */
    private boolean recommend = false;

    /**
     * Runs at the end of onCreate, after every view field is bound; the title falls back to "优惠"
     * when the "title" extra is missing or empty.
     */
    void afterViews() {

        userInfoPrefs = new UserInfoPrefs(this);
        initActionBar();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "优惠" : title);

        // Starts the competing-series query only if a series is already known; otherwise loadCars
        // starts it once one is picked.
        if (serialEntity != null) {
            competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
            competeSerialLoader.queryServer();
        }
        // Created once and reused: commit shows it and showCommit dismisses it.
        progressDialog = new ProgressDialog(this);
        // The validator must be attached before commit calls testValidity on this field.
        ameEdit.addValidator(new UserNameValidator());
        ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
        telEdit.setText(userInfoPrefs.bitAutoMobile().get());

        // When no current city is known, the label keeps its layout text and commit will ask the
        // user to choose a city.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

        if (cityEntity != null) {
            tvDizhi.setText(cityEntity.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 is REQUEST_CODE_LOCATION from the city row; a cancelled result or a
        // missing "cityEntity" extra keeps the previous city.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            if (cityEntity != null) {
                tvDizhi.setTextColor(getResources().getColor(R.color.bitauto_black));
                tvDizhi.setText(cityEntity.getName());

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Both the commit button and the finish view go through the same commit path.
     */
    void commitButton() {
        commit();
    }

    void tvFinish() {
        commit();
    }

    private void commit() {
        FormEditText[] allFields = {ameEdit, telEdit};
        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so that every field is checked and shows its
            // own error, instead of stopping at the first invalid one.
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            String message = "";
            if (cityEntity == null) {
                message = getString(R.string.qing_xuan_ze_cheng_shi);
            }
            // This check runs after the city check, so when both are missing the series prompt is
            // the one shown.
            if (serialEntity == null) {
                message = getString(R.string.qing_xuan_ze_che_xing);
            }

            if (!TextUtils.isEmpty(message)) {
                // A false flag makes showCommit show a toast and re-enable the commit button
                // rather than open the success dialog.
                showCommit(message, false);
            } else {
                // The orders are built here on the UI thread, before the background task, because
                // building them reads the text fields.
                final List<Order> list = buildOrders();
                StatisticsUtil.onEvent(this, Utils.buildEventName("降价列表-申请优惠提交"));
                // Network state is only recorded as a statistics event; submission goes ahead
                // either way.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
                } else {
                    StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("提交中，请稍候...");
                progressDialog.show();
                // The database write and the start of submission run off the UI thread;
                // postDataToDb reports back through showCommit.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        postDataToDb(list);
                    }
                });
            }
        }

    }

    /**
     * Matches the request code checked in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION = 0;


    /**
     * Builds exactly one order and relies on commit having made sure that cityEntity and
     * serialEntity are non-null; a city id that is not an integer makes parseInt throw.
     */
    private List<Order> buildOrders() {
        List<Order> list = new ArrayList<Order>();
        Order order = new Order();
        order.setSubmitPoint(orderType);
        order.setDealerId(-1);
        order.setLocationId(Integer.parseInt(cityEntity.getId()));
        order.setMobile(telEdit.getText().toString());
        order.setUserName(ameEdit.getText().toString());
        order.setCarId(carId);
        order.setSerialId(serialEntity.getCsID());
        // The page url joins city and car, for example cityId=201 and carid=5 when those are the
        // order's values.
        BitAutoApiUrl api = new BitAutoApiUrl("recommend_dealers_carid");
        api.addParam("cityId", order.getLocationId() + "");
        api.addParam("carid", order.getCarId() + "");
        order.setPageUrl(api.toString());
        order.setRecommend(recommend);
        order.setOrderId(orderId);
        order.setDefaultChecked(true);
        order.setNearbyCity(false);
        order.setSelectedLocationId(cityEntity.getId());
        order.setSelectedLocationName(cityEntity.getName());
        // Entrance details are added last, after every other field of the order has been set.
        OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
        list.add(order);
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto_activity_submit_preferential);
        // A UUID such as 8-4-4-4-12 hex groups loses its four dashes, which leaves a 32-character
        // id.
        orderId = UUID.randomUUID().toString().replaceAll("-", "");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
            orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
        }
        if (getIntent().getExtras() != null) {
            recommend = getIntent().getExtras().getBoolean("recommend", recommend);
        }
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        commitButton = (Button) findViewById(R.id.commitButton);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        telEdit = (FormEditText) findViewById(R.id.telEdit);
        ameEdit = (FormEditText) findViewById(R.id.ameEdit);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
        llChexing = (LinearLayout) findViewById(R.id.llChexing);
        llDizhi = (LinearLayout) findViewById(R.id.llDizhi);
        tvChexing = (TextView) findViewById(R.id.tvChexing);
        tvDizhi = (TextView) findViewById(R.id.tvDizhi);


        // Picking a series in the dialog switches to the loading state and fetches that series'
        // cars in a background task.
        llChexing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightSelectDialogFragment dialog = new RightSelectDialogFragment();
                dialog.setIsShowAll(false);
                dialog.setOnSerialSelectedListenser(new RightSelectDialogFragment.OnSerialSelectedListenser() {
                    @Override
                    public void onSerialSelected(final SerialEntity serialEntity) {

                        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                loadCars(serialEntity);
                            }
                        });

                    }
                });
                // The WeakReference is read back immediately, so the dialog simply receives the
                // activity's fragment manager.
                dialog.show(new WeakReference<FragmentManager>(getSupportFragmentManager()).get(), "dialog");
            }
        });

        // Opens city selection with the nationwide option turned off; the chosen city arrives in
        // onActivityResult.
        llDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SubmitPreferentialActivity.this, AreaActivity.class);
                it.putExtra("allowQuanGuo", false);
                it.putExtra("entrance", "申请优惠");
                startActivityForResult(it, REQUEST_CODE_LOCATION);
            }
        });

        // findViewById returns null when the layout has no such id, so each optional control gets
        // a listener only if it exists.
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitButton();
                }
            });
        }

        View finishView = findViewById(R.id.tvFinish);
        if (finishView != null) {
            finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFinish();
                }
            });
        }

        // Called last, because it fills views that are only bound above.
        afterViews();
    }

    void netErrorUI() {
        // Skips the UI reset once the activity is finishing, since its views are no longer shown.
        if (isFinishing()) {
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    /**
     * Runs in a background task: it makes a blocking request for every car of the series and
     * parses the reply as a JSON array. A null response, an unsuccessful response, missing data
     * and an empty list each end with a toast and a reset of the state views, and the series stays
     * unchanged.
     */
    void loadCars(final SerialEntity serialEntity) {
        ApiClient httpService = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-all-car.htm" + "?serialId=" + serialEntity.getCsID());
        request.setParserClass(JsonArrayParser.class);
        httpService.setRequest(request);

        ApiResponse response = httpService.execute();
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    List<JSONObject> carArray = (List<JSONObject>) response.getData();
                    final ArrayList<Integer> ids = new ArrayList<Integer>();
                    for (JSONObject jsonCar : carArray) {
                        // Collects the "CarID" value of each element in server order, so the first
                        // element decides carId.
                        ids.add(jsonCar.getInteger("CarID"));
                    }
                    // UI changes are posted to the UI thread, because this method runs on a
                    // background thread.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            CallalinConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                                    carIds = ids;
                                    // For example, ids [101, 102] give carId 101 and adopt the
                                    // chosen series, while an empty list leaves the previous
                                    // series and car selected.
                                    if (carIds.size() > 0) {
                                        carId = carIds.get(0);
                                        SerialEntity entity = serialEntity;
                                        SubmitPreferentialActivity.this.serialEntity = entity;
                                        if (entity != null) {
                                            tvChexing.setText(entity.getCsShowName());
                                            tvChexing.setTextColor(getResources().getColor(R.color.bitauto_black));
                                            // A new loader replaces the old one, so the success
                                            // dialog queries competitors of the newly chosen
                                            // series.
                                            competeSerialLoader = new CompeteSerialLoader(entity.getCsID());
                                            competeSerialLoader.queryServer();
                                        }
                                    } else {
                                        CheckUtils.showToast("抱歉，未获取到车型数据");
                                        netErrorUI();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    CheckUtils.showToast("抱歉，未获取到车型数据");
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            netErrorUI();
                        }
                    });
                }
            } else {
                // The server's own message is shown when the request is answered but marked
                // unsuccessful.
                CheckUtils.showToast(response.getMessage());
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        netErrorUI();
                    }
                });
            }
        } else {
            CheckUtils.showToast("网络错误，请检查网络设置");
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netErrorUI();
                }
            });
        }

    }


    /**
     * Runs in a background task: it saves the orders to BitAutoDB, then starts
     * OrderSubmitManager's submission. An exception from either step shows the failure string
     * instead of the success dialog.
     */
    void postDataToDb(List<Order> list) {
        try {
            BitAutoDB.getInstance().addOrderList(list);
            OrderSubmitManager.getInstance().beginSubmit();
            // The message is read on this thread so the posted runnable only has to display it.
            final String finalCommitMessage = getResources().getString(R.string.ti_shi_content_tijiao_youhui);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(finalCommitMessage, true);
                }
            });


        } catch (Exception e) {
            final String finalCommitMessage = getResources().getString(R.string.xun_jia_shi_bai);
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommit(finalCommitMessage, false);
                }
            });
        }
    }

    /**
     * The progress dialog is dismissed before the isFinishing check, so it is closed even when the
     * result is no longer shown.
     */
    void showCommit(final String commitMsg, final boolean flag) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        if (flag) {
            // On success the dialog gets the current competing-series loader and the chosen series
            // id, and closing it finishes the activity.
            QueryAfterDialog queryAfterDialog = new QueryAfterDialog(this, competeSerialLoader);
            queryAfterDialog.setBsId(serialEntity.getCsID());
            userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
            queryAfterDialog.setNote("恭喜您提交成功，稍后我们会及时为您提供最新的优惠信息。");
            // The share is a random value in [90, 100) rounded to one decimal: for example 0.437
            // gives 94.37, then 943.7, rounded to 944, divided by 10 to show 94.4%.
            queryAfterDialog.setInterest(
                    Html.fromHtml("<font color=\"#ff9500\">" + Math.round((90.0 + (Math.random() * 10)) * 10) / 10.0f + "%</font>" +
                            "<font color=\"#000000\">的车友还对该车感兴趣</font>")
            );
            queryAfterDialog.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            queryAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SubmitPreferentialActivity.this.finish();
                }
            });
            // Name and mobile are saved only after a successful submission, and afterViews uses
            // them to pre-fill the form next time.
            userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
            userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
            queryAfterDialog.show();
        } else {
            CheckUtils.showToast(commitMsg);
            // On failure the form stays open and the button is enabled again so the user can
            // retry.
            commitButton.setEnabled(true);
        }
    }

    @Override
    public String getStatName() {
        return "申请优惠";
    }
}
