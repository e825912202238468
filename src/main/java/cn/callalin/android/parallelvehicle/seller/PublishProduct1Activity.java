/*
 * Collects the first page of a seller's product listing as collector items in three tables: the
 * car model, the exterior and interior colours, the product type, the price, and extra fields that
 * depend on the type. Product info passed in the intent is copied into a submit object in
 * readExtras, and the create*Items methods read that object to prefill their collectors, so the
 * prefill only works once readExtras has run. Cell taps go to the matching collector, and each
 * collector change calls back here so the extra-info table and the colour series can follow the
 * chosen type and model. Tapping next validates the input, builds the submit object and opens the
 * second page with request code 1; its result can replace the submit object or close this page as
 * well.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelSpecEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductType;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductInfo;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductSubmitInfo;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.android.parallelvehicle.widget.DialogHelper;
import cn.callalin.android.parallelvehicle.widget.collector.CarModelCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CityCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorCallback;
import cn.callalin.android.parallelvehicle.widget.collector.ColorCollector;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.InputCollector;
import cn.callalin.android.parallelvehicle.widget.collector.ListCollector;
import cn.callalin.android.parallelvehicle.widget.collector.ListCollector2;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;
import cn.callalin.android.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all three tables, as each collector's callback and as the next
 * button's listener, so every user action on this page is handled here.
 */
public class PublishProduct1Activity extends ParallelImportBaseActivity implements View.OnClickListener, CountUpdateListener, CollectorCallback, TableView.OnTableCellClickListener {
    private TableView carInfoTable;
    private TableView priceTable;
    private TableView extraInfoTable;

    /**
     * Rows are found by position: in the car info list index 0 is the model, 1 the exterior
     * colour, 2 the interior colour and 3 the product type; reordering createCarInfoItems breaks
     * onTableCellClick, onCollectorChanged and buildSubmitInfo.
     */
    private DataAdapter<ImageCollectorItem> carInfoAdapter;
    private DataAdapter<ImageCollectorItem> priceAdapter;
    private DataAdapter<ImageCollectorItem> extraInfoAdapter;

    private CarModelCollector carModelCollector;
    private ColorCollector exteriorColorCollector;
    private ColorCollector interiorColorCollector;

    /**
     * Holds the incoming product, or null for a brand-new listing; a non-null value also locks the
     * car model collector against edits.
     */
    private PublishProductInfo productInfo;
    /**
     * Accumulates the values that are sent on; it stays null until readExtras gets a product or
     * buildSubmitInfo creates it.
     */
    private PublishProductSubmitInfo submitInfo;
    /**
     * Decides which preset fields readExtras copies, and is forwarded unchanged to the second
     * page.
     */
    private boolean isModify;

    /**
     * When productInfo is null no extra is written, so readExtras then reads null and shows an
     * empty form; a requestCode of -1 starts the page without expecting a result.
     */
    public static final void start(Activity activity, PublishProductInfo productInfo, boolean isModify, int requestCode) {
        Intent intent = new Intent(activity, PublishProduct1Activity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (productInfo != null) {
            intent.putExtra("publish_product_info", productInfo);
        }
        intent.putExtra("publish_product_is_modify", isModify);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__publish_product_activity;
    }

    @Override
    protected void readExtras(Bundle extras) {
        productInfo = (PublishProductInfo) extras.getSerializable("publish_product_info");
        isModify = extras.getBoolean("publish_product_is_modify");
        // 生成预置产品信息
        if (productInfo != null) {
            // When isModify is false only the product id, location, frame number and formality are
            // skipped. A listing based on an existing product therefore keeps its model, colours,
            // price and images, but the user re-enters those four.
            submitInfo = new PublishProductSubmitInfo();
            if (isModify) {
                submitInfo.productId = productInfo.productId;
                submitInfo.locatedCityCode = productInfo.locatedCityCode;
                submitInfo.locatedCityName = productInfo.locatedCityName;
                submitInfo.frameNumber = productInfo.frameNumber;
                submitInfo.formality = productInfo.formality;
            }
            submitInfo.brandId = productInfo.brandId;
            submitInfo.seriesId = productInfo.seriesId;
            submitInfo.modelId = productInfo.modelId;
            submitInfo.dealerId = productInfo.dealerId;
            // The model name is seeded from the product name, so both fields start equal until
            // buildSubmitInfo overwrites them.
            submitInfo.modelName = productInfo.productName;
            submitInfo.productName = productInfo.productName;
            submitInfo.exteriorColor = productInfo.exteriorColor;
            submitInfo.interiorColor = productInfo.interiorColor;
            submitInfo.productType = productInfo.productType;
            submitInfo.modelSpecType = productInfo.modelSpecType;
            submitInfo.price = productInfo.price;
            submitInfo.configSpec = productInfo.configSpec;
            submitInfo.exteriorImageList = productInfo.exteriorImageList;
            submitInfo.consoleImageList = productInfo.consoleImageList;
            submitInfo.seatImageList = productInfo.seatImageList;
            submitInfo.otherImageList = productInfo.otherImageList;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each table gets its own adapter over a fresh collector list, with this activity as its
        // cell click listener.
        carInfoTable = (TableView) findViewById(R.id.tableview_car_info);

        List<ImageCollectorItem> carInfoItems = createCarInfoItems();
        carInfoAdapter = new CollectorAdapter(carInfoItems);
        carInfoTable.setAdapter(carInfoAdapter);
        carInfoTable.setOnTableCellClickedListener(this);

        priceTable = (TableView) findViewById(R.id.tableview_price);
        List<ImageCollectorItem> priceItems = createPriceItems();
        priceAdapter = new CollectorAdapter(priceItems);
        priceTable.setAdapter(priceAdapter);
        priceTable.setOnTableCellClickedListener(this);

        extraInfoTable = (TableView) findViewById(R.id.tableview_extra_info);
        // The extra fields depend on the product type; without a preset the page starts with the
        // RealCar layout, matching the product type collector's default value.
        ProductType productType = submitInfo == null ? ProductType.RealCar : ProductType.getById(submitInfo.productType);
        List<ImageCollectorItem> extraInfoItems = createExtraItems(productType);
        extraInfoAdapter = new CollectorAdapter(extraInfoItems);
        extraInfoTable.setAdapter(extraInfoAdapter);
        extraInfoTable.setOnTableCellClickedListener(this);

        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    // 重新选择车型前清空已填写的信息
    private void clearInputs() {
        for (ImageCollectorItem collectorItem : carInfoAdapter.getData()) {
            if (TextUtils.equals(collectorItem.getLabel(), "") ||
                    TextUtils.equals(collectorItem.getLabel(), "") ||
                    TextUtils.equals(collectorItem.getLabel(), "")) {
                collectorItem.clear();
            }
        }
        for (ImageCollectorItem collectorItem : priceAdapter.getData()) {
            collectorItem.clear();
        }
        for (ImageCollectorItem collectorItem : extraInfoAdapter.getData()) {
            collectorItem.clear();
        }
        carInfoAdapter.notifyDataSetChanged();
        priceAdapter.notifyDataSetChanged();
        extraInfoAdapter.notifyDataSetChanged();
        submitInfo = new PublishProductSubmitInfo();
    }

    private List<ImageCollectorItem> createCarInfoItems() {
        // Editable only when no product was passed in, so a preset model cannot be changed;
        // onTableCellClick reads this flag.
        carModelCollector = new CarModelCollector(this, "", this.getSupportFragmentManager()).setHint("").setEditable(productInfo == null);
        exteriorColorCollector = new ColorCollector(this, "", this.getSupportFragmentManager()).setColorType(1).setColorType(1).setRequired(true);
        interiorColorCollector = new ColorCollector(this, "", this.getSupportFragmentManager()).setColorType(2).setColorType(2).setRequired(true);
        ListCollector productTypeCollector = new ListCollector(this, "", this.getSupportFragmentManager(), R.array.piv__list_collector_product_type)
                .setValue(ProductType.RealCar.getShowValue()).setHint("");
        // The preset overrides the RealCar default and gives both colour collectors the series id
        // before any model is picked again.
        if (submitInfo != null) {
            carModelCollector.setModelName(submitInfo.productName);
            exteriorColorCollector.setColor(submitInfo.exteriorColor);
            exteriorColorCollector.setSeriesId(submitInfo.seriesId);
            interiorColorCollector.setColor(submitInfo.interiorColor);
            interiorColorCollector.setSeriesId(submitInfo.seriesId);
            productTypeCollector.setValue(ProductType.getById(submitInfo.productType).getShowValue());
        }
        List<ImageCollectorItem> result = new ArrayList<>();
        result.add(carModelCollector);
        result.add(exteriorColorCollector);
        result.add(interiorColorCollector);
        result.add(productTypeCollector);
        // Without this callback, changes to these items would not reach onCollectorChanged.
        for (ImageCollectorItem item : result) {
            item.setCallback(this);
        }
        return result;
    }

    private List<ImageCollectorItem> createPriceItems() {
        // Accepts a decimal number with at most 2 fraction digits and at most 8 characters in
        // total.
        InputCollector priceCollector = new InputCollector(this, "").setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalDigits(2).setUnit("").setMaxLength(8).setHint("");
        if (submitInfo != null) {
            // Prefills the text with the stored price as a string.
            priceCollector.setText(String.valueOf(submitInfo.price));
        }
        List<ImageCollectorItem> result = new ArrayList<>();
        result.add(priceCollector);
        for (ImageCollectorItem item : result) {
            item.setCallback(this);
        }
        return result;
    }

    /**
     * The RealCar type yields three rows: city (optional), frame number (at most 17 characters)
     * and the required procedure list. FutureCar yields only the frame number and the procedure,
     * and any other type leaves the list empty. buildSubmitInfo reads these rows by the same
     * positions.
     */
    private List<ImageCollectorItem> createExtraItems(ProductType productType) {
        List<ImageCollectorItem> result = new ArrayList<>();
        switch (productType) {
            case RealCar: {
                CityCollector cityCollector = new CityCollector(this, "", this.getSupportFragmentManager()).setHint("请选择车辆所在地").setRequired(false);
                InputCollector frameNumberCollector = new InputCollector(this, "").setHint("").setMaxLength(17);
                ListCollector2 procedureCollector = new ListCollector2(this, "", this.getSupportFragmentManager(), R.array.piv__list_collector_product_procedure).setRequired(true).setDefaultValue("");
                // Because this prefill reads submitInfo, switching the product type back and forth
                // rebuilds the rows with preset or previously adopted values rather than the
                // user's last edits.
                if (submitInfo != null) {
                    cityCollector.setCityName(submitInfo.locatedCityName);
                    cityCollector.setCityCode(submitInfo.locatedCityCode);
                    frameNumberCollector.setText(submitInfo.frameNumber);
                    procedureCollector.setSelectedValue(submitInfo.formality);
                }
                result.add(cityCollector);
                result.add(frameNumberCollector);
                result.add(procedureCollector);
                break;
            }
            case FutureCar: {
                InputCollector frameNumberCollector = new InputCollector(this, "").setHint("");
                ListCollector2 procedureCollector = new ListCollector2(this, "", this.getSupportFragmentManager(), R.array.piv__list_collector_product_procedure).setHint("").setRequired(true);
                if (submitInfo != null) {
                    frameNumberCollector.setText(submitInfo.frameNumber);
                    procedureCollector.setSelectedValue(submitInfo.formality);
                }
                result.add(frameNumberCollector);
                result.add(procedureCollector);
                break;
            }
        }
        for (ImageCollectorItem item : result) {
            item.setCallback(this);
        }
        return result;
    }

    @Override
    protected void initData() {}

    @Override
    public void onTableCellClick(ViewGroup parent, View cellView, int rowNo, TableCell tableCell) {
        // The row is looked up in the adapter of the table that was tapped; a parent matching none
        // of the three leaves the item null, and the tap is ignored.
        ImageCollectorItem collectorItem = null;
        if (parent == carInfoTable) {
            collectorItem = carInfoAdapter.getData().get(rowNo);
        } else if (parent == priceTable) {
            collectorItem = priceAdapter.getData().get(rowNo);
        } else if (parent == extraInfoTable) {
            collectorItem = extraInfoAdapter.getData().get(rowNo);
        }
        if (collectorItem != null) {
            if (collectorItem == carModelCollector) {
                // Re-picking a model that is already chosen needs confirmation. On confirm every
                // dependent field is cleared before the picker opens, so colours and extras chosen
                // for the old model do not survive.
                if (carModelCollector.isEditable() && !TextUtils.isEmpty(carModelCollector.getValue())) {
                    DialogHelper.showConfirmDialog(this.getSupportFragmentManager(), "", "", "", "", new DialogHelper.DialogListener() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onConfirm() {
                            clearInputs();
                            carModelCollector.collect();
                        }
                    });
                } else if (!carModelCollector.isEditable()) {
                    ThreadUtils.toast("不能修改车型信息");
                } else {
                    collectorItem.collect();
                }
            } else if (collectorItem == exteriorColorCollector || collectorItem == interiorColorCollector) {
                // 颜色需在选择车型之后才能选择
                if (carInfoAdapter.getData().get(0).hasValue()) {
                    collectorItem.collect();
                } else {
                    ThreadUtils.toast("");
                }
            } else {
                collectorItem.collect();
            }
        }
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onCollectorChanged(ImageCollectorItem collectorView) {
        // Index 3 is the product type. Changing it replaces the whole extra-info list with the
        // layout for the new type, discarding what was typed in the old rows.
        if (collectorView == carInfoAdapter.getData().get(3)) {
            ProductType productType = ProductType.getByValue(collectorView.getValue());
            List<ImageCollectorItem> extraInfoItems = createExtraItems(productType);
            extraInfoAdapter.setData(extraInfoItems);
        }
        // Pushes the chosen series to both colour collectors, which onTableCellClick only opens
        // once a model exists.
        if (collectorView == carModelCollector && carModelCollector.getSerial() != null) {
            exteriorColorCollector.setSeriesId(carModelCollector.getSerial().getId());
            interiorColorCollector.setSeriesId(carModelCollector.getSerial().getId());
        }
        // Refreshes all three tables, because one change can alter rows in another table.
        carInfoAdapter.notifyDataSetChanged();
        priceAdapter.notifyDataSetChanged();
        extraInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            if (validateInputs()) {
                // Request code 1 matches the check in onActivityResult.
                PublishProduct2Activity.start(this, buildSubmitInfo(), isModify, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the second page with data is handled; cancelling leaves the
        // current submitInfo in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("publish_product_submit_info")) {
                // Adopts the object as edited on the second page, so coming back and pressing next
                // again carries those edits forward.
                submitInfo = (PublishProductSubmitInfo) data.getSerializableExtra("publish_product_submit_info");
            }
            // When the second page reports the flow finished, its data is passed up as this page's
            // result and the page closes, so the caller gets the final outcome in one step.
            if (data.getBooleanExtra("publish_product_finished", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Stops at the first car info or price item that has no value and shows its label; the
     * extra-info rows are not checked here.
     */
    private boolean validateInputs() {
        for (ImageCollectorItem collectorItem : carInfoAdapter.getData()) {
            if (!collectorItem.hasValue()) {
                ThreadUtils.toast(collectorItem.getLabel() + "");
                return false;
            }
        }
        for (ImageCollectorItem collectorItem : priceAdapter.getData()) {
            if (!collectorItem.hasValue()) {
                ThreadUtils.toast(collectorItem.getLabel() + "");
                return false;
            }
        }
        return true;
    }

    private PublishProductSubmitInfo buildSubmitInfo() {
        // An existing submitInfo is reused, so preset fields that no collector sets, such as the
        // product id and the image lists, carry over unless clearInputs has reset it.
        if (submitInfo == null) {
            submitInfo = new PublishProductSubmitInfo();
        }
        CarModelCollector carModelCollector = (CarModelCollector) carInfoAdapter.getData().get(0);
        ModelEntity modelEntity = carModelCollector.getModel();
        String otherModel = carModelCollector.getModelName();
        ModelSpecEntity modelSpecEntity = carModelCollector.getModelSpec();
        BrandEntity brandEntity = carModelCollector.getBrand();
        SerialEntity serialEntity = carModelCollector.getSerial();
        // Each id is overwritten only when the collector returns an entity, so a locked preset
        // model keeps the ids copied in readExtras.
        if (brandEntity != null) {
            submitInfo.brandId = brandEntity.getId();
        }
        if (serialEntity != null) {
            submitInfo.seriesId = serialEntity.getId();
        }
        if (modelEntity != null) {
            submitInfo.modelId = modelEntity.id;
            submitInfo.modelName = modelEntity.name;
            submitInfo.productName = modelEntity.name;
        }
        // A non-null model name from the collector replaces the entity's name, so a typed or
        // preset name wins over the selected model's own name.
        if (otherModel != null) {
            submitInfo.modelName = otherModel;
            submitInfo.productName = otherModel;
        }
        if (modelSpecEntity != null) {
            submitInfo.modelSpecType = modelSpecEntity.modelSpecType;
        }

        submitInfo.exteriorColor = carInfoAdapter.getData().get(1).getValue();
        submitInfo.interiorColor = carInfoAdapter.getData().get(2).getValue();
        // The product type collector holds the display value, which is mapped back to the type and
        // stored as its id.
        submitInfo.productType = ProductType.getByValue(carInfoAdapter.getData().get(3).getValue()).getId();
        submitInfo.price = NumberUtils.parseNumber(((InputCollector) priceAdapter.getData().get(0)).getText());

        // Reads the extra rows by the positions createExtraItems gave them: FutureCar has frame
        // number 0 and procedure 1, while every other type is read as the RealCar layout with city
        // 0, frame number 1 and procedure 2. The casts depend on that layout matching the current
        // type.
        if (submitInfo.productType == ProductType.FutureCar.getId()) {
            submitInfo.frameNumber = ((InputCollector) extraInfoAdapter.getData().get(0)).getText();
            submitInfo.formality = extraInfoAdapter.getData().get(1).getValue();
        } else {
            submitInfo.locatedCityCode = ((CityCollector) extraInfoAdapter.getData().get(0)).getCityCode();
            submitInfo.locatedCityName = ((CityCollector) extraInfoAdapter.getData().get(0)).getCityName();
            submitInfo.frameNumber = ((InputCollector) extraInfoAdapter.getData().get(1)).getText();
            submitInfo.formality = extraInfoAdapter.getData().get(2).getValue();
        }

        return submitInfo;
    }
}
