/*
 * Shows the detail screen for one parallel-import product, including its photos, banners, specs,
 * dealer card, contacts and two short related lists. The product id comes from intent extras or a
 * URI, and the screen goes on only when that id is positive. initViews wires the views and creates
 * the presenter with that id. initData then starts four loads, and the presenter reports back
 * through the ParallelImportProductView callbacks at the bottom. The product and dealer loads
 * count toward the two-step loading state and fill the shared product and dealer fields, which the
 * share menu and the dial button later read; failures in the two side lists only hide their
 * sections.
 */
package cn.callalin.android.parallelvehicle.parallelimport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.clue.widget.ContactInfoDialog;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportContact;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportDealer;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.parallelimport.presenter.ParallelImportProductPresenter;
import cn.callalin.android.parallelvehicle.parallelimport.view.ParallelImportProductView;
import cn.callalin.android.parallelvehicle.parallelimport.widget.ParallelImportProductConfigLayout;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.callback.ShareCallbacks.ShareListener;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.callalin.android.optimus.lib.views.LoopViewPager;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ParallelImportProductView so the presenter created in initViews can push product,
 * dealer and list results back into this activity.
 */
public class ParallelImportProductActivity extends ParallelImportBaseActivity implements ParallelImportProductView {

    /**
     * Stays 0 when neither the extra nor the URI supplies an id, and handleIntent then rejects the
     * screen.
     */
    private long productId;
    /**
     * Null until onProductLoaded delivers a non-null product; the share menu does nothing while it
     * or dealer is null.
     */
    private ParallelImportProduct product;
    private ParallelImportDealer dealer;

    /**
     * Built in initViews with the productId value at that moment, so productId must be resolved
     * before initViews runs.
     */
    private ParallelImportProductPresenter presenter;

    private View headerCoverLayout;
    private LoopViewPager headerCoverPager;
    private TextView imageCountView;
    private LinearLayout bannerLayout;
    private LoopViewPager bannerPager;
    private TextView tvName;
    private TextView typeView;
    private TextView colorView;
    private TextView priceView;
    private View dealerLayout;
    private TextView dealerNameView;
    private ImageView panoramaIconView;
    private ImageView dealerVerifiedView;
    private ImageView dealerIconView; // 车商logo
    private TextView dealerTypeView;
    private TextView dealerAddressView;
    private LinearLayout configLayout;
    private ParallelImportProductConfigLayout productConfigLayout;
    private LinearLayout recommendLayout;
    private HorizontalElementView<ParallelImportProduct> recommendList;
    private LinearLayout sameDealerLayout;
    private HorizontalElementView<ParallelImportProduct> sameDealerList;
    private TextView recommendMoreView;
    private TextView sameDealerMoreView;
    private TextView dialView;
    private TextView askPriceView;



    /**
     * Puts the id under the same "product_id" key that readExtras and handleUri read.
     */
    public static void start(Context context, long productId) {
        Intent intent = new Intent(context, ParallelImportProductActivity.class);
        intent.putExtra("product_id", productId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__parallel_import_product_activity;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Passes the current productId as the default, so a missing extra keeps whatever value is
        // already there, which is 0 on a fresh instance.
        this.productId = bundle.getLong("product_id", this.productId);
    }

    @Override
    public void handleUri(Uri uri) {
        if (uri != null) {
            // ParseUtils falls back to the current productId, so an absent or unparsable query
            // parameter leaves the earlier value in place.
            this.productId = NumberUtils.parseLong(uri.getQueryParameter("product_id"), this.productId);
        }
    }

    @Override
    protected boolean handleIntent() {
        // Only ids above zero are accepted; a 0 left by missing extras and URI fails here.
        return this.productId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车型详情");
        dialView = (TextView) findViewById(R.id.tv_parallel_import_import_product_dial);
        askPriceView = (TextView) findViewById(R.id.tv_parallel_import_import_product_ask_price);
        headerCoverPager = (LoopViewPager) findViewById(R.id.pager_parallel_import_product_header_cover);
        bannerPager = (LoopViewPager) findViewById(R.id.vp_parallel_import_product_banner);
        headerCoverLayout = findViewById(R.id.layout_parallel_import_product_header_cover);
        bannerLayout = (LinearLayout) findViewById(R.id.ll_parallel_import_product_banner);
        imageCountView = (TextView) findViewById(R.id.tv_parallel_import_product_header_image_count);
        tvName = (TextView) findViewById(R.id.tv_parallel_import_product_header_name);
        typeView = (TextView) findViewById(R.id.tv_parallel_import_product_type);
        colorView = (TextView) findViewById(R.id.tv_parallel_import_product_color);
        priceView = (TextView) findViewById(R.id.tv_parallel_import_product_price);
        dealerLayout = findViewById(R.id.layout_parallel_import_product_header_dealer);
        dealerNameView = (TextView) findViewById(R.id.tv_parallel_import_product_header_dealer_name);
        panoramaIconView = (ImageView) findViewById(R.id.iv_parallel_import_product_header_dealer_panorama_icon);
        dealerVerifiedView = (ImageView) findViewById(R.id.iv_parallel_import_product_header_dealer_renzheng);
        dealerIconView = (ImageView) findViewById(R.id.iv_parallel_import_product_header_dealer_icon);
        dealerTypeView = (TextView) findViewById(R.id.tv_parallel_import_dealer_type);
        dealerAddressView = (TextView) findViewById(R.id.tv_parallel_import_product_header_dealer_address);
        configLayout = (LinearLayout) findViewById(R.id.ll_config_layout);
        productConfigLayout = (ParallelImportProductConfigLayout) findViewById(R.id.product_config_layout);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_parallel_import_product_recommend);
        sameDealerLayout = (LinearLayout) findViewById(R.id.ll_parallel_import_product_same_dealer);
        recommendList = (HorizontalElementView<ParallelImportProduct>) findViewById(R.id.hev_parallel_import_product_recommend);
        // The binder passes the list's item count so bindProductItem can tell which row is last
        // and hide its divider.
        recommendList.setAdapter(new HorizontalElementView.ItemBinder<ParallelImportProduct>() {
            @Override
            public void bind(View view, ParallelImportProduct product, int position) {
                bindProductItem(view, product, position, recommendList.getCount());
            }
        });
        recommendList.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ParallelImportProduct>() {
            @Override
            public void onItemClick(View view, List list, ParallelImportProduct product, int position) {
                // Tapping a recommended item opens a new instance of this same activity for that
                // product, stacked on top of the current one.
                ParallelImportProductActivity.start(ParallelImportProductActivity.this, product.productId);
            }
        });
        sameDealerList = (HorizontalElementView<ParallelImportProduct>) findViewById(R.id.hev_parallel_import_product_same_dealer);
        sameDealerList.setAdapter(new HorizontalElementView.ItemBinder<ParallelImportProduct>() {
            @Override
            public void bind(View view, ParallelImportProduct product, int position) {
                bindProductItem(view, product, position, sameDealerList.getCount());
            }
        });
        sameDealerList.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ParallelImportProduct>() {
            @Override
            public void onItemClick(View view, List list, ParallelImportProduct product, int position) {
                ParallelImportProductActivity.start(ParallelImportProductActivity.this, product.productId);
            }
        });

        recommendMoreView = (TextView) findViewById(R.id.tv_parallel_import_product_recommend_more);
        recommendMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link opens a product list keyed by this screen's productId, not by
                // any recommended item.
                ParallelImportProductListActivity.start(ParallelImportProductActivity.this, productId, "推荐车源");
            }
        });
        // The click listener for this view is attached in bindProduct, because it needs the
        // dealerId that arrives only with the loaded product.
        sameDealerMoreView = (TextView) findViewById(R.id.tv_parallel_import_product_same_dealer_more);

        // The presenter only exists after this point, so initData, which calls into it, depends on
        // initViews having run first.
        presenter = new ParallelImportProductPresenter(productId, new ParallelImportProductModel());
        presenter.setView(this);
    }

    @Override
    protected void initData() {
        // The count of 2 matches the two finishLoading calls in onProductLoaded and
        // onDealerLoaded; the recommend and same-dealer loads do not take part in it.
        setLoadingCount(2);
        presenter.loadProduct();
        presenter.loadDealer();
        presenter.loadRecommendProducts();
        presenter.loadSameDealerProducts();
    }

    /**
     * Fills one row of either horizontal list from a product. A null product leaves the row's
     * views exactly as they were. productCount is the size of the owning list and is used only to
     * decide the divider.
     */
    private void bindProductItem(View view, ParallelImportProduct product, int position, int productCount) {
        TextView nameText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_name);
        TextView typeText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_type);
        TextView colorText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_color);
        ImageView tagImage = (ImageView) view.findViewById(R.id.iv_parallel_import_image_tag);
        TextView priceText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_price);
        TextView dealerNameText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_dealer_name);
        TextView dealerTypeText = (TextView) view.findViewById(R.id.tv_parallel_import_dealer_type);
        TextView dateText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_date);
        View dividerView = view.findViewById(R.id.v_list_divider);
        if (product != null) {
            nameText.setText(product.productName);
            typeText.setText(product.getTypeAndSpecLabel());
            typeText.setVisibility(product.getTypeAndSpecLabel().length() > 0 ? View.VISIBLE : View.GONE);
            // The builder only ever receives the color, so an empty or missing color yields an
            // empty string and hides the view.
            StringBuilder colorAndFuel = new StringBuilder();
            if (!TextUtils.isEmpty(product.color)) {
                colorAndFuel.append(product.color);
            }
            colorText.setText(colorAndFuel.toString());
            colorText.setVisibility(colorAndFuel.length() > 0 ? View.VISIBLE : View.GONE);
            // The tag icon appears only when the product reports at least one image.
            tagImage.setVisibility(product.imageCount > 0 ? View.VISIBLE : View.GONE);
            if (product.price > 0) {
                // priceLength marks where the number ends, so the span can cover only the appended
                // unit. For example, if formatPriceValue returns "12.5", priceLength is 4, the
                // text becomes "12.5 万", and indices 4 to 6 (the space and the unit) are drawn at
                // 12 dp.
                String strPrice = ImageCountUtils.formatPriceValue(product.price);
                int priceLength = strPrice.length();
                strPrice += " 万";
                final SpannableString spannablePrice = new SpannableString(strPrice);
                // Smaller text size for the unit suffix
                spannablePrice.setSpan(new AbsoluteSizeSpan(12, true), priceLength, spannablePrice.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(spannablePrice);
            } else {
                // A zero or negative price clears the text, so a value from an earlier bind of
                // this row does not remain.
                priceText.setText(null);
            }
            dealerNameText.setText(product.dealerName);
            // Visibility is reset to VISIBLE first because an earlier bind of the same row may
            // have hidden the badge; only the two recognised dealer type values keep it shown,
            // each with its own background and text color.
            dealerTypeText.setVisibility(View.VISIBLE);
            if ("公司".equals(product.dealerType)) {
                dealerTypeText.setBackgroundResource(R.drawable.piv__parallel_import_dealer_type_c);
                dealerTypeText.setTextColor(Color.parseColor("#ffffff"));
            } else if ("个人".equals(product.dealerType)) {
                dealerTypeText.setBackgroundResource(R.drawable.piv__parallel_import_dealer_type_p);
                dealerTypeText.setTextColor(Color.parseColor("#ff7c00"));
            } else {
                dealerTypeText.setVisibility(View.GONE);
            }
            dateText.setText(product.publishTime);
            // Only the last row hides its divider; with productCount 3, position 2 becomes
            // INVISIBLE, which keeps its space, while positions 0 and 1 stay visible.
            dividerView.setVisibility(position == productCount - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Fills the header, specs, config and ask-price button from the loaded product. A null product
     * is ignored, which leaves both the views and the product field unchanged.
     */
    private void bindProduct(final ParallelImportProduct product) {
        if (product != null) {
            this.product = product;
            // The listener reads the product field when it is clicked rather than capturing the
            // argument, so a later bindProduct retargets it to the newest dealerId.
            sameDealerMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParallelImportDealerActivity.start(ParallelImportProductActivity.this, ParallelImportProductActivity.this.product.dealerId);
                }
            });
            // With images present, the counter starts at "1 / n" and the page listener adds 1 to
            // the zero-based position, so the third page of five shows "3 / 5".
            if (CollectionUtils.isNotEmpty(this.product.imageUrlList)) {
                headerCoverLayout.setVisibility(View.VISIBLE);
                ParallelImportProductImageAdapter adapter = new ParallelImportProductImageAdapter(this.product);
                headerCoverPager.setAdapter(adapter);
                imageCountView.setText("1 / " + ImageCountUtils.size(this.product.imageUrlList));
                headerCoverPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        imageCountView.setText((position + 1) + " / " + ImageCountUtils.size(ParallelImportProductActivity.this.product.imageUrlList));
                    }
                });
            } else {
                // With no images, the adapter is detached and page listeners are cleared, so no
                // counter updates reach a hidden header.
                headerCoverLayout.setVisibility(View.GONE);
                headerCoverPager.setAdapter(null);
                headerCoverPager.clearOnPageChangeListeners();
            }
            // The banner pager follows the same rule: it is shown with a fresh adapter when the
            // list has entries, and otherwise hidden with its adapter and listeners removed.
            if (CollectionUtils.isNotEmpty(this.product.bannerList)) {
                bannerLayout.setVisibility(View.VISIBLE);
                ParallelImportBannerAdapter bannerAdapter = new ParallelImportBannerAdapter(this.product);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                bannerLayout.setVisibility(View.GONE);
                bannerPager.setAdapter(null);
                bannerPager.clearOnPageChangeListeners();
            }
            tvName.setText(this.product.productName);
            priceView.setText(ImageCountUtils.formatPrice(this.product.price));
            String typeAndSpec = this.product.getTypeAndSpecLabel();
            if (TextUtils.isEmpty(typeAndSpec)) {
                typeView.setVisibility(View.GONE);
            } else {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(typeAndSpec);
            }
            if (TextUtils.isEmpty(this.product.color)) {
                colorView.setVisibility(View.GONE);
            } else {
                colorView.setVisibility(View.VISIBLE);
                colorView.setText(this.product.color);
            }
            // Opens the dealer page using the dealerId held by the product, so the dealer card is
            // clickable once the product has loaded, even if the dealer request failed.
            dealerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParallelImportDealerActivity.start(v.getContext(), ParallelImportProductActivity.this.product.dealerId);
                }
            });
            // The config block is shown only when configInfos has entries; the data is handed to
            // productConfigLayout only in that case.
            if (CollectionUtils.isEmpty(this.product.configInfos)) {
                configLayout.setVisibility(View.GONE);
            } else {
                configLayout.setVisibility(View.VISIBLE);
                productConfigLayout.setData(this.product.configInfos);
            }
            // The ask-price click sends the productId field, not product.productId, and records
            // the product-detail page as the second entrance before launching.
            askPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EntrancePage.setSecondEntrance(EntrancePage.Second.PRODUCT_DETAIL);
                    AskPriceActivity.launch(ParallelImportProductActivity.this, productId);
                }
            });
        }
    }

    /**
     * Fills the dealer card and sets up the dial button from the loaded dealer. A null dealer is
     * ignored, leaving the dealer field and views unchanged.
     */
    private void bindDealer(final ParallelImportDealer dealer) {
        if (dealer != null) {
            this.dealer = dealer;
            dealerNameView.setText(dealer.name);
            // Only an identityStatus of exactly 1 shows the verified icon; any other value hides
            // it.
            if (this.dealer.identityStatus == 1) {
                dealerVerifiedView.setVisibility(View.VISIBLE);
            } else {
                dealerVerifiedView.setVisibility(View.GONE);
            }
            // The panorama icon only signals that a panorama URL exists; no click handling is
            // attached to it here.
            if (TextUtils.isEmpty(dealer.panoramaUrl)) {
                panoramaIconView.setVisibility(View.GONE);
            } else {
                panoramaIconView.setVisibility(View.VISIBLE);
            }
            dealerAddressView.setText(dealer.address);

            ImageUtils.displayImage(dealerIconView, dealer.headImageUrl);

            // The list and its count are captured once at bind time, and the click listener works
            // from these copies of the references rather than from the dealer field.
            final List<ParallelImportContact> contactList = dealer.contactList;
            final int contactCount = ImageCountUtils.size(contactList);
            // With no contacts, the button is hidden and its listener removed, so a listener from
            // an earlier bind cannot fire.
            if (contactCount == 0) {
                dialView.setVisibility(View.GONE);
                dialView.setOnClickListener(null);
            } else {
                dialView.setVisibility(View.VISIBLE);
                dialView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appName = "YOUR_APP_ID";
                        final String postTag = "平行进口车";
                        // With a single contact, the call goes straight to that number. If the
                        // stored user profile lacks a mobile number or a user name, the
                        // contact-info dialog is shown as well, but the call is still placed in
                        // the same click.
                        if (contactCount == 1) {
                            if (TextUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())
                                    ||TextUtils.isEmpty(UserDnaInfoPrefs.from().getUserName())) {
                                EntrancePage.setSecondEntrance(EntrancePage.Second.PRODUCT_DETAIL);
                                ContactInfoDialog.newInstance(product).show(getSupportFragmentManager(), null);
                            }

                            ParallelImportContact contact = contactList.get(0);
                            PhoneCallRequest call = new PhoneCallRequest(contact.callPhone,
                                    appName, postTag, null);
                            call.setTryCallFirst(true);
                            CallPhoneManager.getInstance().callPhone(call);
                        } else {
                            // Each dialog label is "name showPhone", or just showPhone when the
                            // name is empty. For example, a contact named "Sales" gets "Sales "
                            // followed by its showPhone. The label shows showPhone, but the call
                            // uses callPhone.
                            String[] items = new String[contactCount];
                            for (int i = 0; i < contactCount; i++) {
                                ParallelImportContact contact = contactList.get(i);
                                if (StringUtils.isEmpty(contact.name)) {
                                    items[i] = contact.showPhone;
                                } else {
                                    items[i] = contact.name + " " + contact.showPhone;
                                }

                            }
                            new AlertDialog.Builder(ParallelImportProductActivity.this)
                                    .setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (TextUtils.isEmpty(UserDnaInfoPrefs.from().getMobile())
                                                    ||TextUtils.isEmpty(UserDnaInfoPrefs.from().getUserName())) {
                                                EntrancePage.setSecondEntrance(EntrancePage.Second.PRODUCT_DETAIL);
                                                ContactInfoDialog.newInstance(product).show(getSupportFragmentManager(), null);
                                            }

                                            // which is the tapped row's index; it matches
                                            // contactList because items was filled in the same
                                            // order.
                                            ParallelImportContact contact = contactList.get(which);
                                            PhoneCallRequest call = new PhoneCallRequest(contact.callPhone,
                                                    appName, postTag, null);
                                            call.setTryCallFirst(true);
                                            CallPhoneManager.getInstance().callPhone(call);
                                        }
                                    }).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item; the result of super decides whether the menu is displayed.
        getMenuInflater().inflate(R.menu.piv__menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs both product and dealer to be loaded. Until then, a tap on share falls
        // through to super and does nothing visible.
        if (item.getItemId() == R.id.share && product != null && dealer != null) {
            ShareManager.Params params = new ShareManager.Params("pingxingzhijia-car-detail");
            Map<String, String> shareParams = new HashMap<>();
            shareParams.put("productId", String.valueOf(product.productId));
            // The title joins the formatted price, a "|" and the product name with a fixed suffix;
            // the description names the dealer.
            shareParams.put("title", ImageCountUtils.formatPrice(product.price) + "|"
                    + product.productName + " 帮我看看");
            String desc = "车商：" + dealer.name + "。";
            shareParams.put("description", desc + "点击查看更多详情。");
            params.setExtraParams(shareParams);
            ShareConfig shareConfig = new ShareConfig();
            // The channel is fixed to ShareChannel.SINA, so no channel picker is offered from this
            // screen.
            shareConfig.setShareChannel(ShareChannel.SINA);
            ShareManager.getInstance().share(shareConfig, params, new ShareListener() {
                @Override
                public void onError(Platform platform, int responseCode, Throwable throwable) {
                    ToastUtils.showToast("分享失败");
                }

                @Override
                public void onComplete(Platform platform, int responseCode, HashMap<String, Object> hashMap) {
                    ToastUtils.showToast("分享成功");
                }

                @Override
                public void onCancel(Platform platform, int responseCode) {
                    // A cancelled share shows the same failure toast as an error or bad
                    // parameters; only onComplete reports success.
                    ToastUtils.showToast("分享失败");
                }

                @Override
                public void onShareError(ShareManager.Params params, Throwable throwable) {
                    ToastUtils.showToast("分享失败");
                }
            });
        }
        // super is called even after a share is started, so the item is never marked as consumed
        // here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading status, then reruns all four loads, which also resets the loading count to
     * 2 through initData.
     */
    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected boolean showTopBarDivider() {
        return true;
    }

    /**
     * A product failure switches the whole load view to the no-network state, because the page
     * cannot show without its product.
     */
    @Override
    public void onProductNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onProductError(int errorCode, String message) {
        // A product error of any code sets the whole load view to ERROR; errorCode and message are
        // not read.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onProductLoaded(ParallelImportProduct product) {
        // finishLoading receives false for a null product, and bindProduct then ignores that null.
        finishLoading(product != null);
        bindProduct(product);
    }

    @Override
    public void onDealerNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onDealerError(int errorCode, String message) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onDealerLoaded(ParallelImportDealer dealer) {
        // Counts as the second of the two loading steps; a null dealer reports false and leaves
        // the dealer card unbound.
        finishLoading(dealer != null);
        bindDealer(dealer);
    }

    @Override
    public void onRecommendNoNetwork(String message) {
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRecommendError(int errorCode, String message) {
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRecommendLoaded(List<ParallelImportProduct> list) {
        // Lists longer than three show only the first three (subList(0, 3) takes indices 0 to 2)
        // and reveal the "more" link; three or fewer show in full with the link hidden. An empty
        // list hides the whole section.
        if (ImageCountUtils.size(list) > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            if (ImageCountUtils.size(list) > 3) {
                recommendMoreView.setVisibility(View.VISIBLE);
                recommendList.setData(list.subList(0, 3));
            } else {
                recommendMoreView.setVisibility(View.GONE);
                recommendList.setData(list);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSameDealerNoNetwork(String message) {
        sameDealerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSameDealerError(int errorCode, String message) {
        sameDealerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSameDealerLoaded(List<ParallelImportProduct> list) {
        // Caps the same-dealer list at three items in the same way. This method never changes
        // sameDealerMoreView, whose click target comes from bindProduct.
        if (ImageCountUtils.size(list) > 0) {
            sameDealerLayout.setVisibility(View.VISIBLE);
            if (ImageCountUtils.size(list) > 3) {
                sameDealerList.setData(list.subList(0, 3));
            } else {
                sameDealerList.setData(list);
            }
        } else {
            sameDealerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStateChanged(boolean loading) {

    }

    @Override
    public String getStatName() {
        // The fixed page name used for statistics, which shouldRecordStatistics turns on for this
        // screen.
        return "平行进口车车型详情页";
    }

    @Override
    public boolean shouldRecordStatistics() {
        return true;
    }
}
