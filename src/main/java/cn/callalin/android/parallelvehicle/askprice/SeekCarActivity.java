/*
 * Collects a quick car-seeking request (car model or series, city, name and phone) and submits it
 * as an order. The static start helpers put an optional product or product id, an order type and a
 * source string into the intent, and parseExtras copies them into fields. initViews wires two
 * table views to collector adapters, and initData then binds the product directly or asks
 * ProductPresenter to load it by id, which answers through onProductLoaded, onNetworkError or
 * onLoadFailed. On submit, validateInput copies the collector values into fields, and commit
 * builds an Order from them, submits it, saves the contact details and shows a dialog that closes
 * the screen.
 */
package cn.callalin.android.parallelvehicle.askprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.common.CityLocationHelper;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderManager;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.widget.DialogUtil;
import cn.callalin.android.parallelvehicle.widget.collector.CarModelCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CityCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorItemAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorListener;
import cn.callalin.android.parallelvehicle.widget.collector.InputCollector;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;

import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;

import presenter.ProductPresenter;

import listener.ProductDataListener;

import cn.callalin.android.parallelvehicle.order.OrderSubmitter;

import util.EventStatistics;
import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速寻车
 */
public class SeekCarActivity extends BaseActivity implements View.OnClickListener, CollectorListener, TableView.OnTableCellClickedListener, ProductDataListener {

    /**
     * Intent extra keys. EXTRA_PRODUCT carries a serializable ProductEntity, and EXTRA_PRODUCT_ID
     * carries a long that is read only when no product was passed.
     */
    private static final String EXTRA_PRODUCT = "product";
    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_ORDER_TYPE = "order_type";
    private static final String EXTRA_FROM = "from";

    private CollectorAdapter<CollectorItem> carInfoAdapter;
    private CollectorAdapter<CollectorItem> contactInfoAdapter;

    private TableView carInfoTable;
    private TableView contactInfoTable;
    private View submitView;

    private ProductEntity product;
    /**
     * Used when the intent has no EXTRA_ORDER_TYPE, because parseExtras overrides it only if that
     * key is present.
     */
    private OrderType orderType = OrderType.PARALLEL_IMPORT_SEEK_CAR;
    private String from;

    public static void start(Context context) {
        start(context, null, null);
    }

    public static void start(Context context, ProductEntity product) {
        start(context, product, null);
    }

    public static void start(Context context, ProductEntity product, OrderType orderType) {
        start(context, product, orderType, null);
    }

    /**
     * A null or empty argument is left out of the intent, so the screen falls back to no product,
     * the default order type and an empty source. A non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(Context context, ProductEntity product, OrderType orderType, String from) {
        Intent intent = new Intent(context, SeekCarActivity.class);
        if (product != null) {
            intent.putExtra(EXTRA_PRODUCT, product);
        }
        if (orderType != null) {
            intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        }
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra(EXTRA_FROM, from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startByProductId(Context context, long productId) {
        startByProductId(context, productId, null);
    }

    public static void startByProductId(Context context, long productId, OrderType orderType) {
        startByProductId(context, productId, orderType, null);
    }

    /**
     * An id of zero or below is not put in the intent. initData then treats the screen as having
     * no product and shows a free model picker instead of loading one.
     */
    public static void startByProductId(Context context, long productId, OrderType orderType, String from) {
        Intent intent = new Intent(context, SeekCarActivity.class);
        if (productId > 0) {
            intent.putExtra(EXTRA_PRODUCT_ID, productId);
        }
        if (orderType != null) {
            intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        }
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra(EXTRA_FROM, from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__seek_car_activity;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        product = (ProductEntity) bundle.getSerializable(EXTRA_PRODUCT);
        if (bundle.containsKey(EXTRA_ORDER_TYPE)) {
            orderType = (OrderType) bundle.getSerializable(EXTRA_ORDER_TYPE);
        }
        // When the extra is absent, the source defaults to an empty string rather than null.
        from = bundle.getString(EXTRA_FROM, "");

        // With a product, all four ids come from it. Otherwise only productId is read, and getLong
        // gives 0 when the key is missing, so modelId, seriesId and dealerId stay 0 until a
        // product loads or the user picks a model.
        if(product != null) {
            this.productId = product.productId;
            this.modelId = product.modelId;
            this.seriesId = product.seriesId;
            this.dealerId = product.dealerId;
        } else {
            this.productId = bundle.getLong(EXTRA_PRODUCT_ID);
        }
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    /**
     * The adapters start with empty lists that bindProduct fills later. The presenter is created
     * here, and initData needs it for the load-by-id case.
     */
    @Override
    protected void initViews(Bundle bundle) {
        submitView = findViewById(R.id.tv_submit_bottom);

        carInfoTable = (TableView) findViewById(R.id.tableview_car_info);
        carInfoAdapter = new CollectorItemAdapter(new ArrayList());
        carInfoTable.setAdapter(carInfoAdapter);
        carInfoTable.setOnTableCellClickedListener(this);

        contactInfoTable = (TableView) findViewById(R.id.tableview_contact_info);
        contactInfoAdapter = new CollectorItemAdapter(new ArrayList());
        contactInfoTable.setAdapter(contactInfoAdapter);
        contactInfoTable.setOnTableCellClickedListener(this);

        submitView.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);

        productPresenter = new ProductPresenter();
        productPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        // There are three cases. With no product and no id, bind null so the user picks a model.
        // With a product, bind it at once. With only an id, the presenter loads it and the result
        // arrives in onProductLoaded.
        if (product == null && productId <= 0) {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
            bindProduct(product);
        } else if (product != null) {
            getLoadView().setStatus(LoadView.Status.HAS_DATA);
            bindProduct(product);
        }  else {
            productPresenter.loadProduct(productId);
        }
    }

    @Override
    protected void onRefresh2() {
        showLoadingState();
        initData();
    }

    /**
     * These ids are set from the product and may be overwritten by validateInput from the model
     * picker. commit casts modelId and seriesId to int.
     */
    private long productId;
    private long modelId;
    private long seriesId;
    private long dealerId;

    private ProductPresenter productPresenter;

    /**
     * The collectors are created only on the first call and reused afterwards. A second bind
     * therefore keeps what the user already entered, and the product passed on the first call
     * fixes how the model picker behaves.
     */
    private void bindProduct(ProductEntity ability) {
        List<CollectorItem> carCollectors = buildCarCollectors(ability);

        if (carInfoAdapter == null) {
            carInfoAdapter = new CollectorItemAdapter(new ArrayList());
        }
        carInfoAdapter.setData(carCollectors);
        carInfoAdapter.notifyDataSetChanged();

        List<CollectorItem> contactCollectors = buildContactCollectors();
        if (contactInfoAdapter == null) {
            contactInfoAdapter = new CollectorItemAdapter(new ArrayList());
        }
        contactInfoAdapter.setData(contactCollectors);
        contactInfoAdapter.notifyDataSetChanged();

    }

    private CarModelCollector carModelCollector;
    private CityCollector cityCollector;

    private List<CollectorItem> buildCarCollectors(ProductEntity ability) {
        List<CollectorItem> collectorItems = new ArrayList<>();
        if (carModelCollector == null) {
            // The picker is selectable only when there is no product. With a product it just shows
            // the product name; without one it is laid out as a grid of 3 columns and 2 rows.
            carModelCollector = new CarModelCollector(this, "求购车型", getSupportFragmentManager()).setSelectable(ability == null).setShowArrow(false);
            carModelCollector.setOrder(0);

            if (ability != null) {
                carModelCollector.setModelName(ability.productName);
            } else {
                carModelCollector.setColumnCount(3).setRowCount(2);
            }
        }

        if (cityCollector == null) {
            cityCollector = new CityCollector(this, "我的城市", getSupportFragmentManager()).setCanEdit(false);
            cityCollector.setOrder(0);

            String cityName = CityLocationHelper.getInstance().getCityName();
            String cityCode = CityLocationHelper.getInstance().getCityCode();
            // The city is prefilled only when location gives both a code and a name and neither is
            // the nationwide value ("000000" or "全国"). Otherwise the city stays empty, and
            // validateInput stops the submit with the city prompt.
            if (cityCode != null && cityName != null && !TextUtils.equals(cityCode, "000000") && !TextUtils.equals(cityName, "全国")) {
                cityCollector.setCityCode(cityCode);
                cityCollector.setCityName(cityName);
            }
        }

        collectorItems.add(carModelCollector);
        collectorItems.add(cityCollector);

        // Every item reports changes to this activity, and onItemChanged then redraws both tables.
        for (CollectorItem item : collectorItems) {
            item.setListener(this);
        }

        return collectorItems;
    }

    private InputCollector nameCollector;
    private InputCollector phoneCollector;

    private List<CollectorItem> buildContactCollectors() {
        List<CollectorItem> collectorItems = new ArrayList<>();
        if (nameCollector == null) {
            // Name and phone start from the saved user info, which commit updates, so the previous
            // entries reappear next time. Names are limited to 4 characters and phones to 11
            // digits only.
            nameCollector = new InputCollector(this, "您的姓名").setInputType(1).setMaxLength(4).setValue(UserDnaInfoPrefs.from().getUserName());
            nameCollector.setOrder(0);
        }
        if (phoneCollector == null) {
            phoneCollector = new InputCollector(this, "您的电话").setInputType(2).setMaxLength(11).setNumberOnly(true).setValue(UserDnaInfoPrefs.from().getMobile());
            phoneCollector.setOrder(0);
        }

        collectorItems.add(nameCollector);
        collectorItems.add(phoneCollector);


        for (CollectorItem item : collectorItems) {
            item.setListener(this);
        }
        return collectorItems;
    }

    @Override
    public String getStatName() {
        return "快速寻车";
    }

    @Override
    public void onClick(View v) {
        // commit runs only when every check in validateInput passes; a failure leaves the screen
        // open with a toast.
        if (v == submitView) {
            if (validateInput()) {
                commit();
            }
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    private String cityCode;
    private String userName;
    private String userPhone;

    /**
     * A model or series overwrites the ids only when one is selected, so the product's ids survive
     * when nothing is picked. The checks run in order and only the first failure is toasted. The
     * phone must match 1 followed by ten digits: "13800138000" passes, and a 10-digit or 2-leading
     * number fails.
     */
    private boolean validateInput() {
        boolean isValid = false;
        if (carModelCollector.getSelectedModel() != null) {
            modelId = carModelCollector.getSelectedModel().id;
        }

        if (carModelCollector.getSelectedSeries() != null) {
            seriesId = carModelCollector.getSelectedSeries().getId();
        }

        cityCode = cityCollector.getCityCode();
        userName = nameCollector.getValue();
        userPhone = phoneCollector.getValue();

        if (seriesId <= 0) {
            ToastUtils.toast("请选择车型");
        } else if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.toast("请选择城市");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtils.toast("请输入姓名");
        } else if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.toast("请输入电话");
        } else if (!userPhone.matches("^1\\d{10}$")) {
            ThreadUtils.showToast("请输入正确的手机号");
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * The order id is a random UUID with its dashes removed, giving 32 hex characters. Dealer ids
     * are set only for a positive dealerId.
     */
    private void commit() {
        EntrancePage.recordSubmit();

        Order order = new Order();
        order.setOrderSource(1);
        order.setCarId((int) modelId);
        if(dealerId > 0) {
            order.setDealerIds(String.valueOf(dealerId));
        }

        order.setOrderId(UUID.randomUUID().toString().replaceAll("-", ""));
        order.setCityCode(cityCode);
        order.setPhone(userPhone);
        order.setName(userName);
        order.setSerialId((int) seriesId);

        order.setEntrancePage1(EntrancePage.getFirstPage().getFinalId());
        order.setEntrancePage2(EntrancePage.getSecondPage().getFinalId());
        order.setOrderType(orderType.getId());
        order.setClientCreatedTime(new Date());

        // The product id travels as a JSON attachment such as {"importVehicleProductId": 42}. If
        // put throws, the exception is caught, and the order goes on without an attachment.
        if(productId > 0) {
            JSONObject attachment = new JSONObject();
            try {
                attachment.put("importVehicleProductId", productId);
                order.setAttachment(attachment.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        order.setCarYear(null);
        order.setCarGuidePrice(null);

        OrderSubmitter submitter = new OrderSubmitter();
        // After handing the order to the submitter, the order list is refreshed and the series id
        // is stored under "LastGetPriceSerialId".
        submitter.submit(order);
        OrderManager.getInstance().refreshOrders();
        PreferenceUtils.putLong("LastGetPriceSerialId", seriesId);

        // 保存用户最后一次输入的名字和手机号
        UserDnaInfoPrefs.from().setUserName(userName).setMobile(userPhone).save();

        if(productId > 0) {
            // The statistics event is recorded only for product-based requests and carries the
            // product id.
            EventStatistics.onEvent("快速寻车-点击-发布寻车并提示询价成功", new Pair<>("double4", productId));
        }

        // The dialog's confirm button closes the activity unless it is already finishing.
        DialogUtil.showDialog(getSupportFragmentManager(), "提交成功！", "请保持手机畅通，商家会尽快给您回电。", "确定", new DialogUtil.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (SeekCarActivity.this != null && !SeekCarActivity.this.isFinishing())
                    SeekCarActivity.this.finish();
            }
        });
    }

    /**
     * Any item change redraws both tables, whichever table the sender belongs to.
     */
    @Override
    public void onItemChanged(CollectorItem sender) {
        carInfoAdapter.notifyDataSetChanged();
        contactInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTableCellClicked(ViewGroup parent, View cell, int position, TableCell tableCell) {
        CollectorItem collectorItem = null;

        if (parent == carInfoTable) {
            collectorItem = carInfoAdapter.getData().get(position);
        } else if (parent == contactInfoTable) {
            collectorItem = contactInfoAdapter.getData().get(position);
        }

        if (collectorItem != null) {
            collectorItem.onCellClicked();
        }
    }


    @Override
    public void onNetworkError(String msg) {
        // The load view's retry leads back to onRefresh2, which reloads by id.
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductLoaded(ProductEntity newProduct) {
        this.product = newProduct;
        if(this.product != null) {
            this.productId = this.product.productId;
            this.modelId = this.product.modelId;
            this.seriesId = product.seriesId;
            this.dealerId = this.product.dealerId;
        }

        bindProduct(product);
        getLoadView().setStatus(product != null ? LoadView.Status.HAS_DATA : LoadView.Status.NO_DATA);
    }
}
