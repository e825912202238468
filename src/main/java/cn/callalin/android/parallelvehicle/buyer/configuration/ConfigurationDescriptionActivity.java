/*
 * Shows one highlighted configuration feature: a header with its icon, description and an optional
 * link to a full article, above a list of products that have the feature. The start helper puts
 * the feature id and product id into the intent. parseExtras reads them back, using 0 when one is
 * missing. initData then asks the presenter for the description and, when a product id is present,
 * for the product list. The presenter answers through the view callbacks, which end the
 * pull-to-refresh and update the load view, the header and the adapter, while buttons in product
 * rows come back through the adapter's ActionListener.
 */
package cn.callalin.android.parallelvehicle.buyer.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportProductActivity;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import adapter.ProductAdapter;
import presenter.ConfigurationDescriptionPresenter;
import ui.ConfigurationDescriptionView;
import model.ConfigurationDescriptionModel;

import helper.CallDealerHelper;
import util.EventStatistics;
import util.ListHelper;

import java.util.List;

public class ConfigurationDescriptionActivity extends BaseActivity implements ProductAdapter.ActionListener, ConfigurationDescriptionView {
    /**
     * Keys for the two long extras; a missing value reads as 0, which initData treats as absent.
     */
    public static final String EXTRA_BRIGHT_SPOT_ID = "piv__configuration_description_bright_spot_id";
    public static final String EXTRA_PRODUCT_ID = "piv__configuration_description_product_id";
    private View headerView;
    private ImageView iconView;
    private TextView descriptionView;
    private LinearLayout completeIntroduceLayout;
    private TextView completeIntroduceView;
    private LinearLayout manyCarLayout;
    private TextView manyCarView;
    private ListView mListView;

    private ConfigurationDescriptionPresenter presenter;
    private PtrFrameLayout refreshLayout;
    private ProductAdapter adapter;

    private long brightSpotId;
    private long productId;
    /**
     * Last non-null entity passed to showConfiguration; the article click handler reads its
     * article id, so a tap before the first successful load does nothing.
     */
    private ConfigurationDescriptionEntity entity;

    public static void start(Context context, long brightSpotId, long productId) {
        Intent intent = new Intent(context, ConfigurationDescriptionActivity.class);
        // A context that is not an Activity has no task to join, so the new activity must be
        // started with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_BRIGHT_SPOT_ID, brightSpotId);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__configuration_description_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        brightSpotId = extras.getLong(EXTRA_BRIGHT_SPOT_ID, 0);
        productId = extras.getLong(EXTRA_PRODUCT_ID, 0);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The title stays blank until showConfiguration supplies the feature name or a failed
        // product request sets the fixed fallback title.
        this.setTitle("");
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_configuration);
        // Pull-to-refresh reruns initData directly, without putting the load view into its loading
        // state as onRefresh2 does.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        mListView = (ListView) findViewById(R.id.list_configuration_car);
        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // params; addHeaderView attaches it below.
        headerView = LayoutInflater.from(this).inflate(R.layout.piv__configuration_description_header, mListView, false);

        iconView = (ImageView) headerView.findViewById(R.id.iv_configuration);
        descriptionView = (TextView) headerView.findViewById(R.id.tv_description);
        completeIntroduceLayout = (LinearLayout) headerView.findViewById(R.id.ll_complete_introduce);
        completeIntroduceView = (TextView) headerView.findViewById(R.id.tv_complete_introduce);

        manyCarView = (TextView) headerView.findViewById(R.id.tv_many_car);
        manyCarLayout = (LinearLayout) headerView.findViewById(R.id.ll_many_car);
        // The product-count row stays hidden until showProducts receives a non-empty list.
        manyCarLayout.setVisibility(View.GONE);

        mListView.addHeaderView(headerView);
        // The adapter starts with no data and is filled by showProducts; row actions call back
        // into onCallDealer, onBuyCar and onAskPrice here.
        adapter = new ProductAdapter(this, null).setShowActions(true).setActionListener(ConfigurationDescriptionActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the parent's getItemAtPosition so the header offset is handled; the header
                // was added without data, so tapping it yields null and is skipped.
                ProductEntity entity = ((ProductEntity) parent.getItemAtPosition(position));
                if (entity != null) {
                    ParallelImportProductActivity.start(parent.getContext(), entity.productId);
                }
            }
        });
        completeIntroduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on an entity with a positive article id, the same condition under
                // which showConfiguration shows the link layout.
                if (entity != null && entity.getArticleId() > 0) {
                    String url = "http://article.nav.example/article/detail?id=" + entity.getArticleId();
                    UrlOpener.open(url);
                }
            }
        });
        presenter = new ConfigurationDescriptionPresenter(new ConfigurationDescriptionModel());
        // Attached before any request is made, so the presenter can call back into
        // showConfiguration, showProducts and the error methods.
        presenter.attachView(this);
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
    }

    @Override
    protected void initData() {
        // Nothing loads without a feature id, and the product list also needs a product id; for
        // example, brightSpotId 12 with productId 0 loads only the description.
        if (brightSpotId > 0) {
            setLoadCount(1);
            presenter.loadConfigurationDescription(brightSpotId);
            if (productId > 0) {
                presenter.loadProducts(brightSpotId, productId);
            }
        }
    }

    @Override
    protected boolean shouldShowTopBarDivider() {
        return true;
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected void onRefresh2() {
        // Retry path: the load view shows its loading state first, then the same requests run
        // again.
        showLoadingState();
        initData();
    }

    @Override
    public void onNetworkError(String msg) {
        // Each callback ends the pull-to-refresh, because the failed request may have been started
        // by it.
        refreshLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        refreshLayout.refreshComplete();
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showConfiguration(final ConfigurationDescriptionEntity entity) {
        refreshLayout.refreshComplete();
        // The load is marked finished even for a null entity, and in that case the header keeps
        // whatever it showed before.
        onLoadFinished(true);
        if (entity != null) {
            this.entity = entity;
            // A null name leaves the current title unchanged.
            if (entity.getName() != null) {
                setTitle(entity.getName());
            }
            ImageUtils.displayImage(iconView, entity.getIconUrl());
            // Null or empty text hides the description view so it takes no space in the header.
            if (entity.getDescription() != null && entity.getDescription().length() > 0) {
                descriptionView.setText(entity.getDescription());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            if (entity.getArticleId() > 0) {
                completeIntroduceLayout.setVisibility(View.VISIBLE);
            } else {
                completeIntroduceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProductsNetworkError(String msg) {
        // A failed product request sets a fixed title, replacing any feature name already shown,
        // and leaves the load view status untouched.
        setTitle("亮点配置");
        refreshLayout.refreshComplete();
    }

    @Override
    public void onProductsError(int errorCode, String msg) {
        setTitle("亮点配置");
        refreshLayout.refreshComplete();
    }

    @Override
    public void showProducts(List<ProductEntity> productList) {
        refreshLayout.refreshComplete();
        // A non-empty result replaces the adapter data and shows the count line, whose leading
        // digits are coloured #E44A41; for 12 products the span covers indices 0 to 2.
        if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(productList)) {
            adapter.updateData(productList);
            manyCarLayout.setVisibility(View.VISIBLE);
            String number = productList.size() + "";
            SpannableString ss = new SpannableString(number + "款车型有此配置");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E44A41")), 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            manyCarView.setText(ss);
        } else {
            // A null or empty result keeps any earlier list and hides the count line only when the
            // adapter holds nothing.
            if (!cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(adapter.getData())) {
                manyCarLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCallDealer(ProductEntity entity) {
        // Dials only when the product has at least one contact; otherwise a toast message is shown
        // instead.
        if (entity != null && !cn.callalin.android.core.utils.CollectionUtils.isEmpty(entity.contactList)) {
            CallDealerHelper.call(this, entity.dealerId, entity.dealerName, entity.contactList, entity, "亮点配置页", "亮点配置-打电话");
        } else {
            ToastUtils.toast("经销商暂未提供电话号码");
        }
    }

    @Override
    public void onBuyCar(ProductEntity entity) {
        if (entity != null) {
            // The calculator URL is built from the product's model id, price and product id, and
            // the click is logged with the product id before the page opens with a title bar.
            String url = ListHelper.getBuyCarCalculatorUrl(entity.modelId, entity.price, entity.productId);
            HtmlExtra htmlExtra = new HtmlExtra.Builder()
                    .setUrl(url)
                    .setShowTitleBar(true)
                    .build();
            EventStatistics.onEvent("亮点配置-点击-购车计算", new Pair<String, Object>("double4", entity.productId));
            WebViewUtils.openHtml(this, htmlExtra);
        }
    }

    @Override
    public void onAskPrice(ProductEntity entity) {
        if (entity != null) {
            // Sets the entrance page and logs the click with the product id before the ask-price
            // screen opens for this product.
            EntrancePage.setSecond(EntrancePage.Second.PRODUCT_DETAIL);
            EventStatistics.onEvent("亮点配置-点击-询底价", new Pair<String, Object>("double4", entity.productId));
            AskPriceActivity.launch(this, entity.productId);
        }
    }
}
