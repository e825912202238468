/*
 * Renders a shareable poster for one product and lets the user save it or share it as an image.
 * The id arrives as an extra, canStart refuses ids that are not positive, and initData asks
 * ProductPresenter for the product; onProduct ends the loading state and fills the poster. Filling
 * includes a QR code built on a worker scheduler and set on the main thread, plus up to 20
 * configuration labels. Save and share both snapshot contentLayout into a bitmap at its measured
 * size, so they capture whatever the poster shows at click time.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportProductActivity;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import cn.callalin.android.share.callalin_share_sdk.resource.ImageResources;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.sharesdk.framework.Platform;

import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import mainthread.MainSchedulerProvider;

import presenter.ProductPresenter;

import cn.callalin.android.share.refactor.callback.ShareCallbacks;

import ui.ProductPictorialView;

import util.EventStatistics;
import util.ListHelper;
import util.QrCodeUtils;

import workers.WorkerSchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ProductPictorialActivity extends BaseActivity implements View.OnClickListener, ProductPictorialView {

    /**
     * Intent extra key shared by start and parseExtras.
     */
    private static final String EXTRA_PRODUCT_ID = "product_id";

    private Toolbar titleBar;

    private LinearLayout contentLayout;
    private ImageView pictureView;
    private ImageView qrCodeView;
    private TextView nameView;
    private TextView typeView;
    private TextView colorView;
    private TextView priceView;
    private FlowLayout configLayout;
    private TextView dealerNameView;

    private ProductPresenter presenter;

    private long productId;
    private ProductEntity product;

    /**
     * The id is put only when positive; otherwise the extra is absent, getLong returns 0 and
     * canStart stops the page, e.g. start(context, 0) opens nothing useful.
     */
    public static final void start(Context context, long productId) {
        Intent intent = new Intent(context, ProductPictorialActivity.class);
        if (productId > 0) {
            intent.putExtra(EXTRA_PRODUCT_ID, productId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout flags let content extend under the status bar; they were added in API 16,
        // hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            int flag = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
        super.onCreate(savedInstanceState);

        setStatusBarColor(Color.parseColor("#333333"));
        // From API 21 the translucent-status flag is cleared, because a window with that flag set
        // does not draw an opaque status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__product_pictorial_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Returns 0 when the extra was not put.
        this.productId = extras.getLong(EXTRA_PRODUCT_ID);
    }

    @Override
    protected boolean canStart() {
        return productId > 0;
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    protected boolean shouldUseCustomStatusBar() {
        return true;
    }

    protected int getMiuiStatusBarMarkModel() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (Toolbar) findViewById(R.id.titleBar);
        // The toolbar is used only for its custom view: no title, no home icon, no elevation
        // shadow.
        setSupportActionBar(titleBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }

        ((TextView) findViewById(R.id.tvTitle)).setText("生成画报");
        findViewById(R.id.ivBack).setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        pictureView = (ImageView) findViewById(R.id.iv_picture);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        colorView = (TextView) findViewById(R.id.tv_color);
        priceView = (TextView) findViewById(R.id.tv_price);
        configLayout = (FlowLayout) findViewById(R.id.flow_layout_config);
        dealerNameView = (TextView) findViewById(R.id.tv_dealer_name);

        // A long press on the QR code opens the product page; returning false leaves the long
        // click unconsumed.
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ParallelImportProductActivity.start(ProductPictorialActivity.this, productId);
                return false;
            }
        });

        findViewById(R.id.ll_save).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        // A retry shows the loading state and repeats the same product request.
        getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLoadView().setStatus(LoadView.Status.ON_LOADING);
                initData();
            }
        });

        presenter = new ProductPresenter();
        presenter.setView(this);
    }

    /**
     * A null product leaves the poster untouched. The price prefers retailPrice when positive,
     * e.g. retailPrice 0 with price 350000 shows the formatted 350000.
     */
    private void showProduct(ProductEntity product) {
        if (product != null) {
            ImageUtils.displayImage(pictureView, product.imageUrlList.get(0));
            nameView.setText(product.productName);

            typeView.setText(product.getTypeAndSpecLabel());
            colorView.setText(product.color);
            if (product.retailPrice > 0) {
                priceView.setText(ImageCountUtils.formatPrice(product.retailPrice));
            } else {
                priceView.setText(ImageCountUtils.formatPrice(product.price));
            }

            dealerNameView.setText(product.dealerName);

            // Final so the worker callable below can capture it; the QR code encodes this product
            // URL.
            final String productUrl = "http://links.example/product/detail?product_id=" + product.productId;
            // Build the QR code off the main thread, then show it on the main thread
            Single.fromCallable(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() throws Exception {
                            // Width and height are both 256dp converted to pixels for the current
                            // screen density.
                            return QrCodeUtils.createQrCode(productUrl,
                                    DisplayUtils.dip2px(256),
                                    DisplayUtils.dip2px(256));
                        }
                    })
                    .subscribeOn(WorkerSchedulerProvider.background())
                    .observeOn(MainSchedulerProvider.mainThread())
                    .subscribeWith(new DisposableSingleObserver<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            setQrCode(bitmap);
                        }

                        // A null bitmap leaves the QR view as it was.
                        public void setQrCode(Bitmap result) {
                            if (result != null) {
                                qrCodeView.setImageBitmap(result);
                            }
                        }

                        // Generation errors are swallowed and the QR view stays empty.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            // Bright-spot names come first, then configInfos, capped at 20, e.g. 5 names plus 18
            // infos make 23 entries and the last three infos are dropped.
            List<String> configuration = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(product.brightSpots)) {
                for (ConfigurationDescriptionEntity entity : product.brightSpots) {
                    configuration.add(entity.getName());
                }
            }
            configuration.addAll(product.configInfos);
            if (ListHelper.size(configuration) > 20) {
                configuration = configuration.subList(0, 20);
            }
            if (CollectionUtils.isNotEmpty(configuration)) {
                for (String config : configuration) {
                    // Each label is inflated without a parent and gets FlowLayout's default layout
                    // params when added.
                    TextView configView = (TextView) LayoutInflater.from(this).inflate(R.layout.piv__product_pictorial_config_item, null);
                    configLayout.addView(configView);
                    configView.setText(config);
                }
            }
        }
    }

    @Override
    protected void initData() {
        presenter.loadProduct(productId);
    }

    /**
     * A server error and an exception map to different load-view states, ERROR and NO_NETWORK.
     */
    @Override
    public void onProductError(int errorCode, String errorMessage) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductException(String exceptionMessage) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onProduct(ProductEntity product) {
        // A null product is reported to onLoadFinished as a failed load, and showProduct then does
        // nothing.
        onLoadFinished(product != null);

        this.product = product;
        showProduct(product);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.ll_save) {
            // The statistics event carries productId as its parameter.
            EventStatistics.onEventWithParam("生成画报-点击-保存", new Pair<>("double4", productId));

            // The snapshot uses the measured size, so it reflects the last layout pass; the file
            // name embeds the id, e.g. product 42 saves as "piv__product_pictorial_product_id_42".
            Bitmap bitmap = ListHelper.createBitmapFromView(contentLayout, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
            ImageUtils.saveImage("piv__product_pictorial_product_id_" + productId, bitmap);
        } else if (v.getId() == R.id.ll_share) {
            EventStatistics.onEventWithParam("生成画报-点击-分享", new Pair<>("double4", productId));

            Bitmap bitmap = ListHelper.createBitmapFromView(contentLayout, contentLayout.getMeasuredWidth(), contentLayout.getMeasuredHeight());
            // Shares the same kind of snapshot as a single image through the SINA channel.
            ShareManager.Params params = new ShareManager.Params();
            params.setShareType(ShareType.SHARE_IMAGE);
            params.setShareResource(ImageResources.fromBitmap(bitmap));

            ShareConfig panel = new ShareConfig();
            panel.setShareChannel(ShareChannel.SINA);
            ShareManager.getInstance().share(panel, params, new ShareCallbacks.ShareListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    ToastUtils.show("分享失败");
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    ToastUtils.show("分享成功");
                }

                // A cancelled share shows the same failure toast as an error.
                @Override
                public void onCancel(Platform platform, int action) {
                    ToastUtils.show("分享失败");
                }

                @Override
                public void onShareError(ShareManager.Params params, Throwable throwable) {
                    ToastUtils.show("分享失败");
                }
            });
        }
    }
}
