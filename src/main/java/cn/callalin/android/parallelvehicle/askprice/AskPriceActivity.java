/*
 * A screen that loads one parallel-import product by id, shows its series and model, and submits a
 * price-inquiry order built from the user's contact input. start packs the product id and an
 * optional order type into the intent; readExtras unpacks them and handleIntent rejects ids that
 * are not positive. initData asks AskPricePresenter to load the product, and its callbacks set the
 * load-view status and fill the dealer, series and model ids that canCommit later checks. commit
 * assembles an Order from those ids, the city and ClueInputPresenter's fields, hands it to
 * OrderSubmitter, stores the contact details and shows a dialog whose confirm closes the screen.
 * City picking goes out with request code 100 and returns through onActivityResult.
 */
package cn.callalin.android.parallelvehicle.askprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.askprice.view.AskPriceView;
import cn.callalin.android.parallelvehicle.askprice.presenter.AskPricePresenter;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.clue.model.ClueRequest;
import cn.callalin.android.parallelvehicle.clue.presenter.ClueInputPresenter;
import cn.callalin.android.parallelvehicle.clue.widget.ClueInputView;
import cn.callalin.android.parallelvehicle.common.CityLocationHelper;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProductBaseInfo;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderSubmitter;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;
import cn.callalin.android.parallelvehicle.widget.ConfirmDialog;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要询价
 */
public class AskPriceActivity extends ParallelImportBaseActivity implements View.OnClickListener, AskPriceView {

    /**
     * Stays 0 unless the intent carries "product_id"; 0 makes handleIntent return false.
     */
    private long productId;

    /**
     * Used when the launching intent has no "order_type" extra, e.g. when started through launch.
     */
    private OrderType orderType = OrderType.PARALLEL_IMPORT_GET_PRICE;

    private View bannerView;//已选车型

    private ImageView serialImageView;//车系logo
    private TextView serialNameView;//车系名称
    private TextView carNameView;//车型名称

    private ClueInputView clueInputView;
    private View submitView;

    private ClueInputPresenter clueInputPresenter;

    private PopupWindow window = null;
    /**
     * Dismisses the popup only when one exists and is currently showing, so running it more than
     * once does nothing further.
     */
    private Runnable dismissWindowTask = new Runnable() {
        @Override
        public void run() {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    };

    /**
     * These ids stay 0 until onProductLoaded succeeds, so canCommit refuses submission before
     * that.
     */
    private long dealerId;

    private long mCarId;
    private long mSerialId;

    private String modelName;
    private String seriesName;
    private String seriesLogoUrl;

    private AskPricePresenter askPricePresenter;

    public static void launch(Context context, long productId) {
        // Passing null leaves the order type at its field default.
        start(context, productId, null);
    }

    public static void start(Context context, long productId, OrderType orderType) {
        Intent intent = new Intent(context, AskPriceActivity.class);
        intent.putExtra("product_id", productId);

        if (orderType != null) {
            intent.putExtra("order_type", orderType);
        }

        // A non-Activity context has no task to join, so the new activity needs its own task flag
        // to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_ask_price_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Uses the current field value (0) as the fallback when the extra is missing.
        productId = bundle.getLong("product_id", productId);
        if (bundle.containsKey("order_type")) {
            orderType = (OrderType) bundle.getSerializable("order_type");
        }
    }

    @Override
    protected boolean handleIntent() {
        // Returns false for a missing or non-positive product id.
        return productId > 0;
    }


    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("");

        bannerView = findViewById(R.id.ask_price_parallel_import_banner);
        serialImageView = (ImageView) findViewById(R.id.iv_ask_price_parallel_import_serial_image);
        serialNameView = (TextView) findViewById(R.id.tv_ask_price_parallel_import_serial_name);
        carNameView = (TextView) findViewById(R.id.tv_ask_price_parallel_import_car_name);
        clueInputView = (ClueInputView) findViewById(R.id.clue_input_view);
        submitView = findViewById(R.id.ask_price_parallel_import_submit);

        bannerView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        clueInputPresenter = new ClueInputPresenter(clueInputView, this);
        // Seeds the input with the currently located city; a user pick replaces it in
        // onActivityResult.
        clueInputPresenter.setCity(CityLocationHelper.getInstance().getCityName(), CityLocationHelper.getInstance().getCityCode());
        clueInputPresenter.setListener(new ClueInputPresenter.ClueInputListener() {
            @Override
            public void onSelectCity() {
                // Request code 100 must match the case handled in onActivityResult.
                CityLocationHelper.selectCity(AskPriceActivity.this, false, 100);
            }
        });

        askPricePresenter = new AskPricePresenter(new ParallelImportProductModel());
        askPricePresenter.setView(this);
    }

    @Override
    protected void initData() {
        askPricePresenter.loadProduct(productId);
    }

    @Override
    protected void onRefresh2() {
        // Shows the loading state before reloading so the load view leaves its error or no-network
        // state.
        showLoadingStatus();
        initData();
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v == submitView) {
            if (canCommit()) {
                commit();
            }
        } else if (v == bannerView) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers return another result code and leave the current city unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    CityLocationHelper.handleCityResult(data);
                    clueInputPresenter.setCity(CityLocationHelper.getInstance().getCityName(), CityLocationHelper.getInstance().getCityCode());
                    break;
            }
        }
    }

    private boolean canCommit() {
        // All three ids come from the loaded product; the input check runs last, so it is skipped
        // while any id is still 0.
        return dealerId > 0 && mSerialId > 0 && mCarId > 0 && clueInputPresenter.isInputValid();
    }

    private void commit() {
        EntrancePage.checkEntrance();

        String dealerId = String.valueOf(this.dealerId);
        String userName = clueInputPresenter.getUserName();
        String phone = clueInputPresenter.getPhone();

        // A random UUID with hyphens removed leaves 32 hexadecimal characters as the order id.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");

        Order order = new Order();   //组装订单数据
        order.setOrderSource(1);
        // The long ids are narrowed to int for the order; values above the int range would wrap.
        order.setCarId((int) mCarId);
        order.setDealerIds(dealerId);
        order.setOrderId(orderId);
        order.setCityCode(CityLocationHelper.getInstance().getCityCode());
        order.setPhone(phone);
        order.setName(userName);
        order.setSerialId((int) mSerialId);
        order.setEntrancePage1(EntrancePage.getFirstEntrance().getFinalId());
        order.setEntrancePage2(EntrancePage.getSecondEntrance().getFinalId());
        order.setOrderType(orderType.getId());
        order.setClientCreatedTime(new Date());

        // The product id travels in a JSON attachment, e.g. {"importVehicleProductId":123}; if put
        // fails the attachment is never set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("importVehicleProductId", productId);
            order.setAttachment(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        order.setCarYear(null);

        order.setCarGuidePrice(null);

        // Runs after the explicit fields are set, so anything it writes to the order replaces
        // those values.
        clueInputPresenter.fillOrder(order);
        new OrderSubmitter().submit(order);

        // Remembers the serial id and saves the entered name and phone so they are stored for
        // later use.
        PreferenceUtils.putLong("LastGetPriceSerialId", mSerialId);
        UserDnaInfoPrefs.from().setUserName(userName)
                .setMobile(phone)
                .save();

        // 已提交
        submitView.setEnabled(false);

        // Confirming finishes the screen unless it is already finishing; cancelling leaves it open
        // with the submit view disabled.
        ConfirmDialog.show(getSupportFragmentManager(),
                "",
                "",
                "",
                null, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (AskPriceActivity.this != null && !AskPriceActivity.this.isFinishing()) {
                            AskPriceActivity.this.finish();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onNoNetwork(String message) {
        // Each load failure type maps to its own load-view status so the user sees the matching
        // retry state.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductLoaded(ParallelImportProductBaseInfo info) {
        // A successful load with no product is shown as empty data, and the ids stay 0 so
        // submission stays blocked.
        if (info == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
            seriesLogoUrl = info.seriesLogoUrl;
            seriesName = info.seriesName;
            mSerialId = info.seriesId;
            mCarId = info.modelId;
            modelName = info.modelName;
            dealerId = info.dealerId;

            ImageUtils.displayImage(serialImageView, seriesLogoUrl);
            serialNameView.setText(seriesName);
            carNameView.setText(modelName);

            // The clue input gets the order type and current city, marked as coming from the
            // ask-price flow.
            ClueRequest request = new ClueRequest();
            request.setOrderType(orderType);
            request.setCityName(CityLocationHelper.getInstance().getCityName());
            request.setCityCode(CityLocationHelper.getInstance().getCityCode());
            request.setFromAskPrice(true);
            clueInputPresenter.setRequest(request);
        }
    }
}
