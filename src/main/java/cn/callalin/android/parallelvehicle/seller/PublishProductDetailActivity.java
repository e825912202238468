/*
 * Shows one published vehicle listing, passed in as a serialized PublishProductInfo, and lets the
 * seller edit, delete, or put it online or offline. initContent fills the screen from productInfo
 * through initViews, then creates a ProductPresenter over a PublishModel and attaches this
 * activity, so results come back through the PublishCallback methods below. Edit opens
 * PublishProduct1Activity, and onActivityResult copies the returned fields into the same
 * productInfo and rebuilds the views. Each presenter request first shows a loading indicator,
 * which every success, failure and error callback hides. A successful request with a true result
 * returns to the list and closes this screen.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.parallelvehicle.navigation.Navigator;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.common.image.CommonImageBrowserActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.api.PublishModel;
import cn.callalin.android.parallelvehicle.model.entity.ProductType;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductInfo;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductSubmitInfo;
import cn.callalin.android.parallelvehicle.seller.presenter.ProductPresenter;
import cn.callalin.android.parallelvehicle.seller.view.PublishCallback;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.widget.DialogHelper;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorCallback;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.TextItem;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;
import cn.callalin.android.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublishProductDetailActivity extends ParallelImportBaseActivity implements View.OnClickListener,
        CountUpdateListener, PublishCallback, CollectorCallback, TableView.OnTableCellClickListener {

    private TextView tvName;// 车型名
    private TextView publishTimeView;
    private TableView carInfoTable;
    private DataAdapter<ImageCollectorItem> carInfoAdapter;
    private TextView actionButton;
    private HorizontalElementView<List<String>> imagesView;
    private ProductPresenter presenter;
    /**
     * The listing being shown; it is read once from the extras and later updated in place after an
     * edit, so it is the single source for every view.
     */
    private PublishProductInfo productInfo;

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__publish_product_detail_activity;
    }

    @Override
    protected boolean hasRequiredData() {
        // initViews reads productInfo fields without null checks, so the screen needs this to be
        // true.
        return productInfo != null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The cast gives null when the "publish_product_info" key is absent, which makes
        // hasRequiredData false.
        this.productInfo = (PublishProductInfo)
                bundle.getSerializable("publish_product_info");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle("");
        initViews();
        presenter = new ProductPresenter(new PublishModel());
        presenter.attachView(this);
    }

    /**
     * Looks up the views, fills them from productInfo and wires the click listeners. It is called
     * again after an edit, so each call builds a new adapter and replaces the earlier listeners.
     */
    private void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        publishTimeView = (TextView) findViewById(R.id.tv_time);

        tvName.setText(productInfo.productName);
        publishTimeView.setText(productInfo.publishTime);

        carInfoTable = (TableView) findViewById(R.id.tableview_car_info);
        // 车价格
        CollectorItem priceItem = new TextItem(this, "").setValue(productInfo.price+"")
                .setValueColor(getResources().getColor(R.color.piv__price));
        // 车型
        TextItem modelSpecTextItem = new TextItem(this, "").setValue(productInfo.modelSpec);
        // 车源类型
        TextItem productTypeTextItem = new TextItem(this, "").setValue(ProductType.getById(productInfo.productType).getShowValue());

        // 颜色
        TextItem colorTextItem = new TextItem(this, "").setValue(productInfo.exteriorColor+"/"+productInfo.interiorColor);
        //  车架号
        TextItem frameNumberTextItem = null;
        // The frame number row is built only for a non-empty value, so the table has five rows
        // without it and six with it.
        if (!TextUtils.isEmpty(productInfo.frameNumber)) {
            frameNumberTextItem = new TextItem(this, "").setValue(productInfo.frameNumber);
        }

        // 所在地
        TextItem locatedCityTextItem = new TextItem(this, "").setValue(productInfo.locatedCityName);

        // The row order set here is the order shown in the table: price, model, type, colors,
        // optional frame number, city.
        List<ImageCollectorItem> items = new ArrayList<ImageCollectorItem>();
        items.add(priceItem);
        items.add(modelSpecTextItem);
        items.add(productTypeTextItem);
        items.add(colorTextItem);
        if (frameNumberTextItem != null) {
            items.add(frameNumberTextItem);
        }
        items.add(locatedCityTextItem);

        carInfoAdapter = new CollectorAdapter(items);
        carInfoTable.setAdapter(carInfoAdapter);

        // 车源图片
        imagesView = (HorizontalElementView<List<String>>) findViewById(R.id.hev_images);
        // Binds one image group per cell. position indexes IMAGE_TITLES, so it must follow the
        // group order added below.
        imagesView.setAdapter(new HorizontalElementView.ItemBinder<List<String>>() {
            @Override
            public void bind(View convertView, List<String> item, int position) {
                ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                // An empty or null group skips binding, so that cell gets neither a title nor a
                // cover image.
                if (!CollectionUtils.isEmpty(item)) {
                    // For example, a group at position 0 gets the title at IMAGE_TITLES[0]
                    // followed by the number that ImageCountUtils.count reports for the group, in
                    // parentheses.
                    tv_title.setText(IMAGE_TITLES[position] + " (" + ImageCountUtils.count(item) + ")");
                    // The first URL of the group is used as its cover.
                    ImageUtils.load(iv_image, item.get(0));
                }
            }
        });

        // The four groups are added in a fixed order, exterior, console, seat, then other, which
        // gives positions 0 to 3 in the binder.
        List<List<String>> images = new ArrayList<List<String>>();
        images.add(productInfo.exteriorImageList);
        images.add(productInfo.consoleImageList);
        images.add(productInfo.seatImageList);
        images.add(productInfo.otherImageList);

        imagesView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<List<String>>() {
            @Override
            public void onItemClick(View selectedView, final List<List<String>> items, List<String> selectedItem, int selectedPos) {
                // Opens the tapped group in the image browser, starting at its first image.
                CommonImageBrowserActivity.start(PublishProductDetailActivity.this, selectedItem, 0);
            }
        });
        // The data is set after the binder and click listener, so the cells are bound with both in
        // place.
        imagesView.setData(images);

        actionButton = (TextView) findViewById(R.id.tv_action);

        // 修改
        findViewById(R.id.tv_modify).setOnClickListener(this);
        // 删除
        findViewById(R.id.tv_delete).setOnClickListener(this);

        // 上线、下线
        actionButton = (TextView) findViewById(R.id.tv_action);
        actionButton.setText(productInfo.productStatus == 2 ? "" : "");
        findViewById(R.id.tv_action).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(ImageCollectorItem item) {

    }

    @Override
    public void onCellClick(ViewGroup parent, View convertView, int position, TableCell item) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_modify) {
            // onActivityResult handles request code 1, the same value passed here, to take in the
            // edited listing.
            PublishProduct1Activity.start(this, productInfo, true, 1);
        } else if (v.getId() == R.id.tv_delete) {
            // Deletion runs only from onConfirm; cancelling the dialog does nothing.
            DialogHelper.show(getSupportFragmentManager(), "", null,
                    "",
                    "",
                    new DialogHelper.DialogListener() {
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onConfirm() {
                            deleteProduct();
                        }
                    });

        } else if (v.getId() == R.id.tv_action) {
            // Status 1 triggers going online, and any other status triggers going offline.
            if (productInfo.productStatus == 1) {
                onlineProduct();
            } else {
                offlineProduct();
            }
        }
    }

    private void deleteProduct() {
        // The loading indicator shown here is hidden by the matching success, failed or error
        // callback.
        showLoading("");
        presenter.deleteProduct(productInfo.productId);
    }

    private void offlineProduct() {
        showLoading("");
        presenter.offlineProduct(productInfo.productId);
    }

    private void onlineProduct() {
        showLoading("");
        presenter.onlineProduct(productInfo.productId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen with data is applied; cancelling leaves
        // the listing unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            PublishProductSubmitInfo info = (PublishProductSubmitInfo) data.getSerializableExtra("publish_product_submit_info");
            if (info != null) {
                // Fields are copied one by one into the existing object. Fields not copied here,
                // such as publishTime, productStatus and modelSpec, keep their earlier values.
                productInfo.productId = info.productId;
                productInfo.brandId = info.brandId;
                productInfo.seriesId = info.seriesId;
                productInfo.modelId = info.modelId;
                productInfo.dealerId = info.dealerId;
                productInfo.productName = info.productName;
                productInfo.exteriorColor = info.exteriorColor;
                productInfo.interiorColor = info.interiorColor;
                productInfo.productType = info.productType;
                productInfo.modelSpecType = info.modelSpecType;
                productInfo.price = info.price;
                productInfo.locatedCityCode = info.locatedCityCode;
                productInfo.locatedCityName = info.locatedCityName;
                productInfo.frameNumber = info.frameNumber;
                productInfo.formality = info.formality;
                productInfo.configSpec = info.configSpec;

                productInfo.exteriorImageList = info.exteriorImageList;
                productInfo.consoleImageList = info.consoleImageList;
                productInfo.seatImageList = info.seatImageList;
                productInfo.otherImageList = info.otherImageList;

                // Rebuilds the whole screen so that it shows the copied values.
                initViews();
            }

        }
    }

    @Override
    public void onStateChanged(boolean isImportant) {

    }

    @Override
    public void onDeleteFailed(int errorCode, String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onDeleteError(String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onDeleteSuccess(Boolean data) {
        hideLoading();
        // A true result toasts, goes back to the list and closes this screen; false keeps the
        // screen open and only toasts.
        if (data) {
            ThreadUtils.toast("");
            Navigator.backToList(this);
            finish();
        } else {
            ThreadUtils.toast("");
        }
    }

    @Override
    public void onOfflineFailed(int errorCode, String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onOfflineError(String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onOfflineSuccess(Boolean data) {
        hideLoading();
        // The offline outcome is handled the same way as delete: true leaves the screen, false
        // stays.
        if (data) {
            ThreadUtils.toast("");
            Navigator.backToList(this);
            finish();
        } else {
            ThreadUtils.toast("");
        }
    }

    @Override
    public void onOnlineFailed(int errorCode, String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onOnlineError(String message) {
        hideLoading();
        ThreadUtils.toast("");
    }

    @Override
    public void onOnlineSuccess(Boolean data) {
        hideLoading();
        // The online outcome is handled the same way: true leaves the screen, false stays.
        if (data) {
            ThreadUtils.toast("");
            Navigator.backToList(this);
            finish();
        } else {
            ThreadUtils.toast("");
        }
    }

}
