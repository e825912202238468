/*
 * Shows one product's summary and a horizontal row of its highlighted configuration items, each of
 * which opens a description page. The product id arrives as an extra, and canStart rejects any id
 * not above zero. initViews wires the views and creates a BrightSpotPresenter for that id;
 * initData then issues two independent loads, one for the product and one for the configurations.
 * Results come back through BrightSpotView callbacks: product callbacks drive the activity's main
 * load view and configuration callbacks drive the separate loadView2, so one part can fail while
 * the other shows data.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.buyer.configuration.ConfigurationDescriptionActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import presenter.BrightSpotPresenter;

import ui.BrightSpotView;

import util.EventStatistics;

import java.util.List;

public class ProductBrightSpotConfigurationActivity extends BaseActivity implements View.OnClickListener, BrightSpotView {

    public static final String PRODUCT_ID_EXTRA = "product_id";
    private long productId;
    private ProductEntity product;

    private ImageView logoView;
    private TextView nameView;
    private TextView typeView;
    private TextView colorView;
    private TextView askPriceButton;

    /**
     * Status view for the configuration row only; the product part uses getLoadView from the base
     * class.
     */
    private LoadView loadView2;
    private HorizontalElementView<ConfigurationDescriptionEntity> brightSpotView;
    private BrightSpotPresenter presenter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, since there is then no
     * task to launch into.
     */
    public static final void start(Context context, long productId) {
        Intent intent = new Intent(context, ProductBrightSpotConfigurationActivity.class);
        intent.putExtra(PRODUCT_ID_EXTRA, productId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__product_bright_spot_configuration_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // A missing extra yields 0, which canStart then refuses.
        productId = extras.getLong(PRODUCT_ID_EXTRA, 0L);
    }

    @Override
    protected boolean canStart() {
        return productId > 0L;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        logoView = (ImageView) findViewById(R.id.iv_logo);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        colorView = (TextView) findViewById(R.id.tv_color);
        askPriceButton = (TextView) findViewById(R.id.tv_ask_price);
        askPriceButton.setOnClickListener(this);

        loadView2 = (LoadView) findViewById(R.id.loadview);
        brightSpotView = (HorizontalElementView<ConfigurationDescriptionEntity>) findViewById(R.id.hev_bright_spot);
        // Binds each element's title and icon; null items are skipped, leaving that element's
        // views untouched.
        brightSpotView.setAdapter(new HorizontalElementView.ItemBinder<ConfigurationDescriptionEntity>() {
            @Override
            public void bind(View v, ConfigurationDescriptionEntity data, int position) {
                if (data == null) {
                    return;
                }
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_hev_item_image);
                TextView textView = (TextView) v.findViewById(R.id.tv_hev_item_title);
                textView.setText(data.getName());
                ImageUtils.loadImage(imageView, data.getIconUrl());
            }
        });

        brightSpotView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ConfigurationDescriptionEntity>() {
            @Override
            public void onItemClick(View v, List mList, ConfigurationDescriptionEntity data, int position) {
                if (data == null) {
                    return;
                }
                // Opens the description for the tapped configuration, passing its id together with
                // this page's productId.
                ConfigurationDescriptionActivity.start(ProductBrightSpotConfigurationActivity.this,
                        data.getId(), productId);
            }
        });

        // The presenter is created for this product id and must be attached before initData runs
        // its two loads.
        presenter = new BrightSpotPresenter(productId);
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadProduct();
        presenter.loadConfigurations();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check matters because presenter is only created in initViews; detaching happens
        // before super.onDestroy.
        if (presenter != null) {
            presenter.attachView(null);
        }
        super.onDestroy();
    }

    private void bindProduct(ProductEntity product) {
        // A null product leaves the previously bound field and views unchanged.
        if (product == null) {
            return;
        }
        this.product = product;
        // 车源图片
        if (CollectionUtils.isEmpty(this.product.imageUrlList)) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(logoView, this.product.imageUrlList.get(0));
        }
        nameView.setText(this.product.productName);
        String typeAndSpecLabel = this.product.getTypeAndSpecLabel();
        // The type label and the color each set their view to GONE when empty, so an absent value
        // takes no space in the layout.
        if (TextUtils.isEmpty(typeAndSpecLabel)) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(typeAndSpecLabel);
        }
        if (TextUtils.isEmpty(this.product.color)) {
            colorView.setVisibility(View.GONE);
        } else {
            colorView.setVisibility(View.VISIBLE);
            colorView.setText(this.product.color);
        }
    }

    private void bindConfigurations(List<ConfigurationDescriptionEntity> entityList) {
        brightSpotView.setData(entityList);
    }

    @Override
    public void showNoNetwork(String label) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showError(int errorCode, String label) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showProduct(ProductEntity productEntity) {
        // A null product counts as no data; bindProduct then returns without touching the views.
        getLoadView().setStatus(productEntity != null ? LoadView.Status.HAS_DATA : LoadView.Status.NO_DATA);
        bindProduct(productEntity);
    }

    @Override
    public void showConfigNoNetwork(String label) {
        loadView2.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void showConfigError(int errorCode, String label) {
        loadView2.setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showConfigurations(List<ConfigurationDescriptionEntity> entityList) {
        // Both a null and an empty list set NO_DATA, yet the list is still handed to
        // brightSpotView.
        loadView2.setStatus(CollectionUtils.isEmpty(entityList) ? LoadView.Status.NO_DATA : LoadView.Status.HAS_DATA);
        bindConfigurations(entityList);
    }

    @Override
    public void onClick(View v) {
        if (v == askPriceButton) {
            // Logs the ask-price tap with productId under the key "double4" before opening the
            // ask-price page as a parallel-import price request.
            EventStatistics.onEvent("亮点配置-点击-询底价", new Pair<>("double4", productId));
            AskPriceActivity.start(this, productId, OrderType.PARALLEL_IMPORT_GET_PRICE);
        }
    }
}
