/*
 * Shows one vehicle listing by its id, pulled from the launch extras or a URI query parameter, and
 * refuses to start when no positive id is found. initViews wires a ListView whose header holds the
 * cover, price, tags, extra facts, dealer card, configuration, bright spots, recommendations and
 * shortcut entrances, with related articles as the list rows. initData asks ProductPresenter for
 * the product, dealer, recommended and same-dealer lists, and the presenter calls back through the
 * ProductView methods. Those bind methods store product and dealer, and most click handlers read
 * them later. Scrolling past the shortcut strip swaps the floating seek-car button for a sticky
 * toolbar and fades in a one-time follower notice.
 */
package cn.callalin.android.parallelvehicle.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import banner.BannerAdapter;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.parallelvehicle.askprice.AskPriceActivity;
import cn.callalin.android.parallelvehicle.askprice.LoanBuyCarActivity;
import cn.callalin.android.parallelvehicle.askprice.SeekCarActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.buyer.configuration.ConfigurationCarActivity;
import cn.callalin.android.parallelvehicle.buyer.configuration.ConfigurationDescriptionActivity;
import cn.callalin.android.parallelvehicle.buyer.widget.ProductConfigLayout;
import cn.callalin.android.parallelvehicle.clue.widget.ClueDialog;
import cn.callalin.android.parallelvehicle.common.CityLocationHelper;
import cn.callalin.android.parallelvehicle.common.image.ImageListActivity;
import cn.callalin.android.parallelvehicle.dna.sharepref.UserDnaInfoPrefs;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationDescriptionEntity;
import cn.callalin.android.parallelvehicle.model.entity.DealerEntity;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.model.entity.ShortcutEntrance;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;
import cn.callalin.android.parallelvehicle.order.OrderManager;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;
import cn.callalin.android.parallelvehicle.widget.CenteredImageSpan;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreHelper;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;
import cn.callalin.android.core.activity.share.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.config.ShareConfig;
import cn.callalin.android.optimus.lib.views.LoopViewPager;
import cn.sharesdk.framework.Platform;

import favorite.FavoriteManager;

import presenter.ProductPresenter;

import setting.SwitchManager;

import cn.callalin.android.share.refactor.callback.ShareCallbacks;

import cn.callalin.android.parallelvehicle.order.OrderSubmitter;

import ui.ProductView;

import util.CallDealerHelper;
import util.EventStatistics;
import util.ImageLoader;
import util.ListHelper;
import util.LoginHelper;
import util.PreferenceHelper;
import util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型详情页。
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener, ProductView {

    /**
     * Key used both for the Intent extra and for the URI query parameter, so both launch paths
     * fill productId the same way.
     */
    private static final String PRODUCT_ID_EXTRA = "product_id";

    /**
     * Created at the end of initViews with the parsed productId, so initData and later callbacks
     * must run after initViews.
     */
    private ProductPresenter productPresenter;

    /**
     * Zero until an extra or URI supplies a value; canStart keeps the screen from opening while it
     * stays at zero or below.
     */
    private long productId;
    /**
     * Set only by bindProduct when the presenter delivers a non-null entity; stays null until
     * then.
     */
    private ProductEntity product;
    /**
     * Set by bindDealer; sharing and private messages do nothing until it is non-null.
     */
    private DealerEntity dealer;
    /**
     * Read from a boolean resource; when true the favorite button in the bottom bar is hidden.
     */
    private boolean isIntegration;
    /**
     * Remote config switch, default true; it controls whether the seek-car button starts visible
     * and whether scrolling toggles it.
     */
    private boolean showSeekCarEntrance;
    /**
     * Remote config switch, default true; when false the follower notice never appears on scroll.
     */
    private boolean showCarFollows;
    /**
     * Latch that keeps the follower notice to a single showing per screen; bindProduct also sets
     * it early when nobody follows the car.
     */
    private boolean followInfoShown;
    /**
     * Remote config switch, default true, that decides whether the loan row appears in the header.
     */
    private boolean showLoanEntrance;
    /**
     * Read from SwitchManager in initData; the retail price label is shown only when this is true
     * and the product has a positive retail price.
     */
    private boolean retailPriceEnabled;

    private ListView listView;
    private View header;
    private ImageView headerCoverImage;
    private ImageView seekCarView;
    private TextView followInfoView;
    private HorizontalElementView shortcutEntranceView;
    /**
     * Filled from string-array resources by loadShortcutEntrances and then handed to
     * shortcutEntranceView.
     */
    private List<ShortcutEntrance> shortcutEntrances = new ArrayList<>();

    /**
     * Starts this screen for a product id from any Context.
     */
    public static void launch(Context context, long productId) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra(PRODUCT_ID_EXTRA, productId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__product_detail_activity;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Falls back to the current productId, 0 by default, when the extra is missing.
        productId = extras.getLong(PRODUCT_ID_EXTRA, productId);
    }

    /**
     * Reads the id from a deep-link URI's query parameter with the same key as the extra.
     */
    @Override
    public void onParseUri(Uri uri) {
        if (uri != null) {
            String idText = uri.getQueryParameter(PRODUCT_ID_EXTRA);
            // NumberUtils.parseLong is given the current value as default, so a missing or
            // unparsable parameter leaves productId unchanged.
            productId = NumberUtils.parseLong(idText, productId);
        }
    }

    @Override
    protected boolean canStart() {
        // Only positive ids are accepted; 0 means neither the extra nor the URI supplied a usable
        // id.
        return productId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // phone field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        isIntegration = getResources().getBoolean(R.bool.piv__intergration);
        showSeekCarEntrance = ConfigManager.getInstance().getBoolean("piv_show_seekcar_entrance", true);
        showCarFollows = ConfigManager.getInstance().getBoolean("piv_show_car_follows", true);
        showLoanEntrance = ConfigManager.getInstance().getBoolean("piv_show_loan_entrance", true);

        setTitle("车型详情");

        toolBarLayout = (LinearLayout) findViewById(R.id.ll_tool_bar);
        toolbarConfigurationView = (TextView) findViewById(R.id.tv_toolbar_configuration);
        toolbarConfigurationView.setOnClickListener(this);
        toolbarBrightSpotView = (TextView) findViewById(R.id.tv_toolbar_bright_spot);
        toolbarBrightSpotView.setOnClickListener(this);
        toolbarCalculatorView = (TextView) findViewById(R.id.tv_toolbar_calculator);
        toolbarCalculatorView.setOnClickListener(this);
        toolbarWorthToBuyView = (TextView) findViewById(R.id.tv_toolbar_worth_to_buy);
        toolbarWorthToBuyView.setOnClickListener(this);
        toolbarArticleView = (TextView) findViewById(R.id.tv_toolbar_article);
        toolbarArticleView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        // Scroll position decides three things, all measured against the shortcut entrance strip
        // inside the header: seek-car button visibility, the one-time follower notice, and the
        // sticky toolbar.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Both views come from the header inflated later in initViews, so early scroll
                // callbacks are skipped until they exist.
                if (shortcutEntranceLayout != null && header != null) {
                    if (showSeekCarEntrance) {
                        // header.getTop() goes negative as the header scrolls up. With the strip's
                        // top at 600 px, the seek-car button hides once the header has moved 600
                        // px or more and comes back when it is scrolled back down.
                        if (Math.abs(header.getTop()) >= shortcutEntranceLayout.getTop()) {
                            seekCarView.setVisibility(View.GONE);
                        } else {
                            seekCarView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Fires once, when the header has scrolled past the strip's bottom edge;
                    // followInfoShown latches so later scrolls do not replay the fade.
                    if (showCarFollows
                            && Math.abs(header.getTop()) >= shortcutEntranceLayout.getBottom()
                            && !followInfoShown) {
                        followInfoShown = true;
                        followInfoView.setVisibility(View.VISIBLE);
                        // Fades the notice from fully transparent to opaque over 500 ms.
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(500);
                        followInfoView.startAnimation(animation);

                        // Hides the notice again 5 seconds after it appears; since the latch stays
                        // set, it does not come back in this screen.
                        ToastUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                followInfoView.setVisibility(View.GONE);
                            }
                        }, 5000);
                    }

                    // Same threshold as the follower notice: with the strip's bottom at 780 px,
                    // the toolbar appears once the header has scrolled 780 px or more, replacing
                    // the strip that has left view.
                    if (Math.abs(header.getTop()) >= shortcutEntranceLayout.getBottom()) {
                        toolBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        toolBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Starts visible or gone according to the remote switch; the scroll listener then toggles
        // it only when the switch is on.
        seekCarView = (ImageView) findViewById(R.id.iv_seek_car);
        seekCarView.setVisibility(showSeekCarEntrance ? View.VISIBLE : View.GONE);
        seekCarView.setOnClickListener(this);
        followInfoView = (TextView) findViewById(R.id.tv_follow_info);
        favoriteView = (TextView) findViewById(R.id.tv_product_bottombar_favorite);
        favoriteView.setVisibility(isIntegration ? View.GONE : View.VISIBLE);
        sendMessageView = (TextView) findViewById(R.id.tv_product_bottombar_send_message);
        commentView = (TextView) findViewById(R.id.tv_product_bottombar_comment);
        dialView = (TextView) findViewById(R.id.tv_product_bottombar_dial);
        askPriceView = (TextView) findViewById(R.id.tv_product_bottombar_ask_price);

        // Inflated without a parent and later added as the ListView header, so everything in it
        // scrolls with the article list.
        header = LayoutInflater.from(this).inflate(R.layout.piv__product_detail_activity_header, null, false);
        header.findViewById(R.id.ll_want_to_bargain).setOnClickListener(this);// 我要砍价
        header.findViewById(R.id.ll_on_sale_notification).setOnClickListener(this);// 降价通知
        // tag
        productTagLayout = (LinearLayout) header.findViewById(R.id.ll_product_tag);
        mallTagImage = (ImageView) header.findViewById(R.id.iv_product_tag_shangcheng);
        depositTagImage = (ImageView) header.findViewById(R.id.iv_product_tag_baozhengjin);
        frontMoneyTagImage = (ImageView) header.findViewById(R.id.iv_product_tag_dingjinbaozhang);
        liquidatedDamageTagImage = (ImageView) header.findViewById(R.id.iv_product_tag_weiyuepeichang);
        // loan
        loanLayout = (LinearLayout) header.findViewById(R.id.ll_loan);
        loanLayout.setOnClickListener(this);
        loanView = (TextView) header.findViewById(R.id.tv_loan);
        // extra
        extraInfoLayout = (LinearLayout) header.findViewById(R.id.ll_extra_info);
        extraLocationLayout = (LinearLayout) header.findViewById(R.id.ll_extra_location);
        extraFrameNumberLayout = (LinearLayout) header.findViewById(R.id.ll_extra_frame_number);
        extraFormalityLayout = (LinearLayout) header.findViewById(R.id.ll_extra_formality);
        extraArriveTimeLayout = (LinearLayout) header.findViewById(R.id.ll_extra_arrive_time);
        extraLocationView = (TextView) header.findViewById(R.id.tv_extra_location);
        extraFrameNumberView = (TextView) header.findViewById(R.id.tv_extra_frame_number);
        extraFormalityView = (TextView) header.findViewById(R.id.tv_extra_formality);
        extraArriveTimeView = (TextView) header.findViewById(R.id.tv_extra_arrive_time);
        // banner
        headerBannerPager = (LoopViewPager) header.findViewById(R.id.vp_parallel_import_product_banner);
        // cover
        headerCoverLayout = header.findViewById(R.id.layout_parallel_import_product_header_cover);
        headerCoverImage = (ImageView) header.findViewById(R.id.iv_parallel_import_product_header_cover);
        headerCoverImage.setOnClickListener(this);
        headerCover360Image = (ImageView) header.findViewById(R.id.iv_parallel_import_product_header_cover_360);
        headerBannerLayout = (LinearLayout) header.findViewById(R.id.ll_parallel_import_product_banner);
        imageCountView = (TextView) header.findViewById(R.id.tv_parallel_import_product_header_image_count);
        productNameView = (TextView) header.findViewById(R.id.tv_parallel_import_product_header_name);
        productTypeView = (TextView) header.findViewById(R.id.tv_parallel_import_product_type);
        productColorView = (TextView) header.findViewById(R.id.tv_parallel_import_product_color);
        carLocationView = (TextView) header.findViewById(R.id.tv_parallel_import_product_car_location);
        priceText = (TextView) header.findViewById(R.id.tv_parallel_import_product_price);
        retailPriceView = (TextView) header.findViewById(R.id.tv_product_retail_price);
        publishDateView = (TextView) header.findViewById(R.id.tv_product_publish_date);
        dealerInfoLayout = header.findViewById(R.id.ll_dealer_info);
        dealerNameView = (TextView) header.findViewById(R.id.tv_dealer_name);
        dealerIconImage = (ImageView) header.findViewById(R.id.iv_dealer_icon);
        // 服务保障
        guaranteeLayout = (FrameLayout) header.findViewById(R.id.fl_guarantee);
        guaranteeView = (TextView) header.findViewById(R.id.tv_guarantee);
        // 领取服务保障
        getGuaranteeLayout = (LinearLayout) header.findViewById(R.id.ll_get_guarantee_service);
        userPhoneEdit = (EditText) header.findViewById(R.id.et_user_phone);
        // Watches the phone field used to claim the guarantee card.
        userPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once 11 or more characters are typed, the length of a full mobile number that
                // onClick later checks, the keyboard is dismissed without waiting for a tap
                // outside.
                if (!TextUtils.isEmpty(s) && s.length() >= 11) {
                    InputMethodManager imm = (InputMethodManager) userPhoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userPhoneEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
                }
            }
        });
        getGuaranteeButton = (TextView) header.findViewById(R.id.tv_get_guarantee_service);
        getGuaranteeButton.setOnClickListener(this);
        // 配置
        configLayout = (LinearLayout) header.findViewById(R.id.ll_config_layout);
        configView = (ProductConfigLayout) header.findViewById(R.id.product_config_layout);
        // 车源推荐
        recommendLayout = (LinearLayout) header.findViewById(R.id.ll_parallel_import_product_recommend);
        sameDealerLayout = (LinearLayout) header.findViewById(R.id.ll_parallel_import_product_same_dealer);
        recommendView = (HorizontalElementView) header.findViewById(R.id.hev_parallel_import_product_recommend);
        // Recommended items are bound with the action toolbar shown (last argument true); taps log
        // an event and open another instance of this screen for the tapped product.
        recommendView.setAdapter(new HorizontalElementView.ItemBinder<ProductEntity>() {
            @Override
            public void bind(View itemView, ProductEntity data, int position) {
                bindRecommendItem(itemView, data, position, recommendView.getCount(), true);
            }
        });
        recommendView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ProductEntity>() {
            @Override
            public void onItemClick(View itemView, List list, ProductEntity product, int position) {
                EventStatistics.onEvent("车型详情-点击-推荐车源", new Pair<>("double4", product.productId));
                ProductActivity.launch(ProductActivity.this, product.productId);
            }
        });
        sameDealerView = (HorizontalElementView) header.findViewById(R.id.hev_parallel_import_product_same_dealer);
        // Same-dealer items share the recommendation layout but pass false, so their call,
        // calculator and ask-price toolbar stays hidden.
        sameDealerView.setAdapter(new HorizontalElementView.ItemBinder<ProductEntity>() {
            @Override
            public void bind(View itemView, ProductEntity data, int position) {
                bindRecommendItem(itemView, data, position, sameDealerView.getCount(), false);
            }
        });
        sameDealerView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ProductEntity>() {
            @Override
            public void onItemClick(View itemView, List list, ProductEntity product, int position) {
                EventStatistics.onEvent("车型详情-点击-同店在售车源", new Pair<>("double4", product.productId));
                ProductActivity.launch(ProductActivity.this, product.productId);
            }
        });
        recommendMoreView = (TextView) header.findViewById(R.id.tv_parallel_import_product_recommend_more);
        recommendMoreView.setOnClickListener(this);
        sameDealerMoreView = (TextView) header.findViewById(R.id.tv_parallel_import_product_same_dealer_more);
        // 相关新闻
        newsListLayout = (LinearLayout) header.findViewById(R.id.ll_news_list);
        newsListMoreView = (TextView) header.findViewById(R.id.tv_news_list_more);
        newsListMoreView.setOnClickListener(this);
        // 快捷入口
        shortcutEntranceLayout = (LinearLayout) header.findViewById(R.id.ll_shortcut_entrance);
        shortcutEntranceView = (HorizontalElementView) header.findViewById(R.id.hev__product_detail_header_shortcut_entrance);
        // Each shortcut cell shows its name and loads its icon from the entrance's URL; null
        // entries are left unbound.
        shortcutEntranceView.setAdapter(new HorizontalElementView.ItemBinder<ShortcutEntrance>() {

            @Override
            public void bind(View itemView, ShortcutEntrance data, int position) {
                if (data != null) {
                    ImageView image = (ImageView) itemView.findViewById(R.id.iv_hev_item_image);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_hev_item_title);
                    title.setText(data.getName());

                    ImageLoader.displayImage(image, data.getIconUrl());
                }
            }
        });
        // Dispatch is by the entrance's display name, so these strings must match the names in the
        // default string-array resource that loadShortcutEntrances reads.
        shortcutEntranceView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ShortcutEntrance>() {
            @Override
            public void onItemClick(View itemView, List list, ShortcutEntrance shortcutEntrance, int position) {
                if (TextUtils.equals(shortcutEntrance.getName(), "配置")) {
                    EventStatistics.onEvent("车型详情-点击-首屏配置", new Pair<>("double4", product.productId));
                    ConfigurationCarActivity.start(ProductActivity.this, product.productId);
                } else if (TextUtils.equals(shortcutEntrance.getName(), "亮点")) {
                    if (product != null) {
                        EventStatistics.onEvent("车型详情-点击-首屏亮点", new Pair<>("double4", product.productId));
                        ProductBrightSpotConfigurationActivity.start(ProductActivity.this, product.productId);
                    }
                } else if (TextUtils.equals(shortcutEntrance.getName(), "购车计算")) {
                    EventStatistics.onEvent("车型详情-点击-首屏购车计算", new Pair<>("double4", product.productId));
                    HtmlExtra htmlExtra = new HtmlExtra.Builder()
                            .setUrl(ListHelper.buildCalculatorUrl(product.modelId, product.price, product.productId))
                            .setShowTitleBar(true)
                            .build();
                    WebViewUtils.openHtml(ProductActivity.this, htmlExtra);
                } else if (TextUtils.equals(shortcutEntrance.getName(), "值得买")) {
                    // Without a guide URL a placeholder toast is shown instead of opening an empty
                    // page.
                    if (product != null && !TextUtils.isEmpty(product.guideUrl)) {
                        EventStatistics.onEvent("车型详情-点击-首屏值得买", new Pair<>("double4", product.productId));
                        WebViewUtils.openUrl(ProductActivity.this, product.guideUrl);
                    } else {
                        ToastHelper.showToast("暂时没有该车型的值得买文章，小编正在加班做");
                    }
                } else if (TextUtils.equals(shortcutEntrance.getName(), "资讯")) {
                    EventStatistics.onEvent("车型详情-点击-首屏资讯", new Pair<>("double4", product.productId));
                    ProductNewsListActivity.start(ProductActivity.this, product.seriesId, "资讯");
                }
            }
        });

        // bright spot
        brightSpotDividerLayout = (LinearLayout) header.findViewById(R.id.ll_bright_spote_and_diverder);
        brightSpotLayout = (LinearLayout) header.findViewById(R.id.ll_bright_spote);
        brightSpotView = (HorizontalElementView) header.findViewById(R.id.hev__product_detail_header_bright_spote);
        // Bright spots show name and icon, and a tap opens the description screen for that spot id
        // together with this screen's productId.
        brightSpotView.setAdapter(new HorizontalElementView.ItemBinder<ConfigurationDescriptionEntity>() {
            @Override
            public void bind(View itemView, ConfigurationDescriptionEntity data, int position) {
                if (data != null) {
                    ImageView image = (ImageView) itemView.findViewById(R.id.iv_hev_item_image);
                    TextView title = (TextView) itemView.findViewById(R.id.tv_hev_item_title);
                    title.setText(data.getName());

                    ImageLoader.displayImage(image, data.getIconUrl());
                }
            }
        });
        brightSpotView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<ConfigurationDescriptionEntity>() {
            @Override
            public void onItemClick(View itemView, List list, ConfigurationDescriptionEntity configurationDescriptionEntity, int position) {
                if (configurationDescriptionEntity != null) {
                    ConfigurationDescriptionActivity.start(ProductActivity.this, configurationDescriptionEntity.getId(), productId);
                }
            }
        });
        moreConfigLayout = (LinearLayout) header.findViewById(R.id.ll_more_configuration);
        moreConfigLayout.setOnClickListener(this);

        // 物流
        logisticsLayout = (LinearLayout) header.findViewById(R.id.ll_logistics_and_divier);
        productCityView = (TextView) header.findViewById(R.id.tv_parallel_import_product_city);
        yourCityView = (TextView) header.findViewById(R.id.tv_parallel_import_your_city);
        logisticsDistanceView = (TextView) header.findViewById(R.id.tv_logistics_distance);
        logisticsArrowImage = (ImageView) header.findViewById(R.id.iv_logistics_jiantou);
        freightConsultingButton = (Button) header.findViewById(R.id.btn_freigt_consulting);
        logisticsPriceView = (TextView) header.findViewById(R.id.tv_logistics_estimate_price);
        logisticsTimeView = (TextView) header.findViewById(R.id.tv_logistics_estimate_time);
        logisticsArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        freightConsultingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Must happen before setAdapter on older ListView versions; with the header at position 0,
        // article rows start at list position 1.
        listView.addHeaderView(header);

        // Footer that asks the presenter for further article pages; onHasMore adds or removes it.
        loadMoreView = new LoadMoreView(this);
        // Load-more threshold of 5, handed to LoadMoreView.
        loadMoreView.setLoadMoreThreshold(5);
        loadMoreView.setLoadMoreListener(new LoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setStatus(LoadView.Status.ON_LOADING);

                productPresenter.loadMoreArticles(1671, product.seriesId);
            }
        });

        // Starts empty; showArticles and appendArticles fill it after the product's series id is
        // known.
        newsAdapter = new ArticleListAdapter(new ArrayList<ArticleListEntity>(), -1);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {// 文章点击
                try {
                    if (newsAdapter != null) {
                        ArticleOpener.open(view.getContext(), (ArticleListEntity) newsAdapter.getData().get(position - 1));

                        // Refreshes the list 2 seconds after opening an article so the rows can be
                        // redrawn, for example to show it as read.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (newsAdapter != null) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 2000);
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }
        });

        // The presenter is created with the parsed id, so any change to productId after this point
        // is not seen by its loads.
        productPresenter = new ProductPresenter(productId);
        productPresenter.setView(this);
    }

    /**
     * Runs both on first start and from onRetry, so every request here must be safe to repeat.
     */
    @Override
    protected void initData() {
        retailPriceEnabled = SwitchManager.isRetailPriceEnabled();
        // Two blocking loads are expected, matching the two callbacks that call onLoadFinished:
        // showProduct and showDealer.
        setLoadCount(2);
        productPresenter.loadProduct();
        productPresenter.loadDealer();
        productPresenter.loadRecommendProducts();
        productPresenter.loadSameDealerProducts();
        // Shortcut entrances come from local resources, not from the presenter, so they appear
        // even when the network requests fail.
        loadShortcutEntrances();
    }

    // 获取默认的快捷入口
    private void loadShortcutEntrances() {
        try {
            shortcutEntrances.clear();
            // Fixed count of 5: an array with fewer items throws ArrayIndexOutOfBoundsException,
            // which this catch does not handle, while extra items are ignored.
            for (int i = 0; i < 5; i++) {
                ShortcutEntrance entrance = new ShortcutEntrance();
                entrance.setName(CallalinConfig.getContext().getResources().getStringArray(R.array.piv__product_detail_shortcut_entrance_default_name)[i]);
                entrance.setIconUrl(CallalinConfig.getContext().getResources().getStringArray(R.array.piv__product_detail_shortcut_entrance_default_icon_url)[i]);
                entrance.setActionUrl(CallalinConfig.getContext().getResources().getStringArray(R.array.piv__product_detail_shortcut_entrance_default_action_url)[i]);

                shortcutEntrances.add(entrance);
            }

            shortcutEntranceView.setData(shortcutEntrances);
        } catch (Resources.NotFoundException e) {
            LogUtils.d("Exception", e);
        }
    }

    /**
     * Binds one recommended or same-dealer card; count is the adapter size, used to hide the
     * divider under the last card.
     */
    private void bindRecommendItem(View view, final ProductEntity item, final int position, final int count, boolean displaySameDealerTag) {
        TextView itemNameText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_name);
        TextView itemTypeText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_type);
        TextView itemColorText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_color);
        TextView itemCarLocationText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_car_location);
        TextView itemPriceText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_price);
        TextView itemDealerNameText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_dealer_name);
        TextView itemDateText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_date);
        TextView itemDescText = (TextView) view.findViewById(R.id.tv_parallel_import_car_price_item_desc);
        ImageView depositImg = (ImageView) view.findViewById(R.id.iv_product_tag_shangcheng);
        ImageView vipImg = (ImageView) view.findViewById(R.id.iv_product_tag_vip);
        ImageView zhengImg = (ImageView) view.findViewById(R.id.iv_product_tag_renzheng);
        ImageView zhantingImg = (ImageView) view.findViewById(R.id.iv_product_tag_zhanting);
        ImageView shitiImg = (ImageView) view.findViewById(R.id.iv_product_tag_shitidian);
        ImageView quanjingzhantingImg = (ImageView) view.findViewById(R.id.iv_product_tag_quanjingzhanting);
        View viewCheGeshu = view.findViewById(R.id.product_item_toolbar);
        TextView callTxt = (TextView) view.findViewById(R.id.tv_product_item_call_phone);
        TextView carCountTxt = (TextView) view.findViewById(R.id.tv_product_item_buy_car_calculator);
        TextView askPriceTxt = (TextView) view.findViewById(R.id.tv_product_item_ask_price);
        View dividerTxt = view.findViewById(R.id.v_list_divider);

        if (item != null) {
            itemNameText.setText(item.productName);
            // Up to three inline image tags are added after the name: photos, panorama and
            // deposit. Each replaces the three-character placeholder "tag" (span 0 to 3) with a
            // vertically centered drawable, and a space separates them.
            if (item.imageCount > 0) {
                itemNameText.append(" ");
                Spannable spannable = new SpannableString("tag");
                Drawable drawable = getResources().getDrawable(R.drawable.piv__tag_tu);
                // Bounds must be set before the drawable goes into an ImageSpan; here they are the
                // drawable's intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannable.setSpan(new CenteredImageSpan(drawable), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemNameText.append(spannable);
            }
            if (item.carPanoramaType != 0) {
                itemNameText.append(" ");
                Spannable spannable = new SpannableString("tag");
                Drawable drawable = getResources().getDrawable(R.drawable.piv__tag_quanjingkanche);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannable.setSpan(new CenteredImageSpan(drawable), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemNameText.append(spannable);
            }
            if (item.depositType != 0) {
                itemNameText.append(" ");
                Spannable spannable = new SpannableString("tag");
                Drawable drawable = getResources().getDrawable(R.drawable.piv__tag_bao);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannable.setSpan(new CenteredImageSpan(drawable), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemNameText.append(spannable);
            }

            itemTypeText.setText(item.getTypeAndSpecLabel());

            // getTypeAndSpecLabel is called again here and its result must not be null, or
            // length() would throw.
            itemTypeText.setVisibility(item.getTypeAndSpecLabel().length() > 0 ? View.VISIBLE : View.GONE);

            StringBuilder colorBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(item.color)) {
                colorBuilder.append(item.color);
            }
            itemColorText.setText(colorBuilder.toString());
            itemColorText.setVisibility(colorBuilder.length() > 0 ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(item.locatedCity)) {
                itemCarLocationText.setVisibility(View.VISIBLE);
                itemCarLocationText.setText("车在" + item.locatedCity);
            } else {
                itemCarLocationText.setVisibility(View.GONE);
            }

            String configInfosString = item.getConfigInfosString();
            if (TextUtils.isEmpty(configInfosString)) {
                itemDescText.setVisibility(View.GONE);
            } else {
                itemDescText.setVisibility(View.VISIBLE);
                itemDescText.setText(configInfosString);
            }

            // Each dealer or product flag that is nonzero turns on its badge; identity is the
            // exception and shows only when identityType is exactly 1.
            depositImg.setVisibility(item.mallType != 0 ? View.VISIBLE : View.GONE);
            vipImg.setVisibility(item.chargesMemberType != 0 ? View.VISIBLE : View.GONE);
            zhengImg.setVisibility(item.identityType == 1 ? View.VISIBLE : View.GONE);
            zhantingImg.setVisibility(item.exhibitionType != 0 ? View.VISIBLE : View.GONE);
            shitiImg.setVisibility(item.storeType != 0 ? View.VISIBLE : View.GONE);
            quanjingzhantingImg.setVisibility(item.shopPanoramaType != 0 ? View.VISIBLE : View.GONE);

            // Price is formatted in ten-thousands and followed by " 万". If formatWanPrice returns
            // "35.80", end is 5 and the full text "35.80 万" has length 7, so characters 5 to 7
            // (the space and unit) are drawn at 12 dp while the number keeps the view's text size.
            if (item.price > 0) {
                String wan = ListHelper.formatWanPrice(item.price);
                int end = wan.length();
                wan += " 万";
                SpannableString spannableString = new SpannableString(wan);
                // 字体
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), end, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemPriceText.setText(spannableString);
            } else {
                // A zero or negative price clears the text rather than leaving text from a
                // recycled cell.
                itemPriceText.setText(null);
            }
            itemDealerNameText.setText(item.dealerName);
            itemDateText.setText(item.publishTime);

            // The per-card toolbar exists only for the recommended list, so its listeners are only
            // attached when displaySameDealerTag is true.
            viewCheGeshu.setVisibility(displaySameDealerTag ? View.VISIBLE : View.GONE);

            if (displaySameDealerTag) {
                callTxt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Calls go through the loaded dealer entity and the card's own product;
                        // without contacts a toast explains that no number is available.
                        if (item == null || CollectionUtils.isEmpty(item.contactList)) {
                            ToastUtils.toast("经销商暂未提供电话号码");
                        } else {
                            CallDealerHelper.call(ProductActivity.this, dealer, item, "车型详情", "车型详情-推荐车源-点击-打电话");
                        }
                    }
                });
                carCountTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 购车计算
                        if (item != null) {
                            HtmlExtra htmlExtra = new HtmlExtra.Builder()
                                    .setUrl(ListHelper.buildCalculatorUrl(item.modelId, item.price, item.productId))
                                    .setShowTitleBar(true)
                                    .build();
                            EventStatistics.onEvent("车型详情-推荐车源-点击-购车计算", new Pair<>("double4", item.productId));
                            WebViewUtils.openHtml(ProductActivity.this, htmlExtra);
                        }
                    }
                });
                askPriceTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//询底价
                        if (item != null) {
                            EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
                            EventStatistics.onEvent("车型详情-推荐车源-点击-询底价", new Pair<>("double4", item.productId));
                            AskPriceActivity.start(ProductActivity.this, item.productId);
                        }
                    }
                });
            }

            // The last card (position count - 1) hides its divider but keeps its space by using
            // INVISIBLE instead of GONE.
            dividerTxt.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Fills the header from a loaded product and stores it for the click handlers; a null entity
     * changes nothing.
     */
    private void bindProduct(ProductEntity item) {
        if (item != null) {
            this.product = item;

            // Several listeners are attached only here, after product is set, so those taps cannot
            // reach onClick branches that read product before it exists.
            sameDealerMoreView.setOnClickListener(this);// 同店所有在售车源

            // The cover uses the first image URL; the image count badge appears only when
            // imageCount is positive.
            if (CollectionUtils.isNotEmpty(product.imageUrlList)) {
                headerCoverLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayCover(headerCoverImage, product.imageUrlList.get(0));
                if (product.imageCount > 0) {
                    imageCountView.setVisibility(View.VISIBLE);
                    imageCountView.setText(String.valueOf(product.imageCount));
                } else {
                    imageCountView.setVisibility(View.GONE);
                }
            } else {
                headerCoverLayout.setVisibility(View.GONE);
            }

            headerCover360Image.setVisibility(product.carPanoramaType != 0 ? View.VISIBLE : View.GONE);

            if (CollectionUtils.isNotEmpty(product.bannerList)) {
                headerBannerLayout.setVisibility(View.VISIBLE);
                // A non-empty banner list gets a fresh adapter; otherwise the adapter and page
                // listeners are cleared so no stale banner keeps paging.
                headerBannerPager.setAdapter(new BannerAdapter(product));
            } else {
                headerBannerLayout.setVisibility(View.GONE);
                headerBannerPager.setAdapter(null);
                headerBannerPager.clearOnPageChangeListeners();
            }

            productNameView.setText(product.productName);
            priceText.setText(ListHelper.formatPrice(product.price));
            // INVISIBLE keeps the label's space so the layout does not shift when retail price is
            // off or zero; the text is set anyway.
            retailPriceView.setVisibility(product.retailPrice > 0 && retailPriceEnabled ? View.VISIBLE : View.INVISIBLE);
            retailPriceView.setText("零售价：" + ListHelper.formatPrice(product.retailPrice));
            if (!TextUtils.isEmpty(product.publishTime)) {
                publishDateView.setText(product.publishTime);
            }
            String srcType = product.getTypeAndSpecLabel();
            if (TextUtils.isEmpty(srcType)) {
                productTypeView.setVisibility(View.GONE);
            } else {
                productTypeView.setVisibility(View.VISIBLE);
                productTypeView.setText(srcType);
            }
            if (TextUtils.isEmpty(product.color)) {
                productColorView.setVisibility(View.GONE);
            } else {
                productColorView.setVisibility(View.VISIBLE);
                productColorView.setText(product.color);
            }
            // Always hidden here; the car location appears instead in the extra-info rows.
            carLocationView.setVisibility(View.GONE);
            // The tag row is shown if any of the four flags is nonzero, and then each badge
            // follows its own flag.
            boolean mayHasTags = product.mallType != 0
                    || product.depositType != 0
                    || product.frontMoneyType != 0
                    || product.liquidatedDamageType != 0;
            if (mayHasTags) {
                productTagLayout.setVisibility(View.VISIBLE);
                mallTagImage.setVisibility(product.mallType == 0 ? View.GONE : View.VISIBLE);
                depositTagImage.setVisibility(product.depositType == 0 ? View.GONE : View.VISIBLE);
                frontMoneyTagImage.setVisibility(product.frontMoneyType == 0 ? View.GONE : View.VISIBLE);
                liquidatedDamageTagImage.setVisibility(product.liquidatedDamageType == 0 ? View.GONE : View.VISIBLE);
            } else {
                productTagLayout.setVisibility(View.GONE);
            }
            // The extra-info block appears if any of the four text fields is non-empty; each row
            // inside is then shown only for its own non-empty field.
            boolean shouldShowExtraInfo = !TextUtils.isEmpty(product.locatedCity)
                    || !TextUtils.isEmpty(product.frameNumber)
                    || !TextUtils.isEmpty(product.formality)
                    || !TextUtils.isEmpty(product.arrivalTime);
            if (shouldShowExtraInfo) {
                extraInfoLayout.setVisibility(View.VISIBLE);
                extraLocationLayout.setVisibility(TextUtils.isEmpty(product.locatedCity) ? View.GONE : View.VISIBLE);
                extraFrameNumberLayout.setVisibility(TextUtils.isEmpty(product.frameNumber) ? View.GONE : View.VISIBLE);
                extraFormalityLayout.setVisibility(TextUtils.isEmpty(product.formality) ? View.GONE : View.VISIBLE);
                extraArriveTimeLayout.setVisibility(TextUtils.isEmpty(product.arrivalTime) ? View.GONE : View.VISIBLE);
                extraLocationView.setText(product.locatedCity);
                extraFrameNumberView.setText(product.frameNumber);
                extraFormalityView.setText(product.formality);
                extraArriveTimeView.setText(product.arrivalTime);
            } else {
                extraInfoLayout.setVisibility(View.GONE);
            }
            // The guarantee-claim section is hidden only when both storeType and chargesMemberType
            // are zero.
            getGuaranteeLayout.setVisibility(product.storeType == 0 && product.chargesMemberType == 0 ? View.GONE : View.VISIBLE);
            dealerInfoLayout.setOnClickListener(this);
            if (!CollectionUtils.isEmpty(item.configInfos)) {
                configLayout.setVisibility(View.VISIBLE);
                configView.setData(item.configInfos);
            } else {
                configLayout.setVisibility(View.GONE);
            }

            if (!CollectionUtils.isEmpty(item.brightSpots)) {
                brightSpotLayout.setVisibility(View.VISIBLE);
                // At most four bright spots are shown in the header; a list of 6 shows its first
                // 4.
                brightSpotView.setData(item.brightSpots.size() > 4 ? item.brightSpots.subList(0, 4) : item.brightSpots);
            } else {
                brightSpotLayout.setVisibility(View.GONE);
            }

            // The shared divider goes away only when neither configuration nor bright spots have
            // data.
            if (CollectionUtils.isEmpty(item.configInfos) && CollectionUtils.isEmpty(item.brightSpots)) {
                brightSpotDividerLayout.setVisibility(View.GONE);
            } else {
                brightSpotDividerLayout.setVisibility(View.VISIBLE);
            }

            Drawable drawable;
            // The favorite button reflects the stored state: a found favorite shows the selected
            // icon and the cancel label.
            if (FavoriteManager.getInstance().getFavorite(product.productId) != null) {
                drawable = ContextCompat.getDrawable(this, R.drawable.piv__favorite_selected);
                favoriteView.setText(R.string.piv__cancel_favorite);
            } else {
                drawable = ContextCompat.getDrawable(this, R.drawable.piv__favorite_not_selected);
                favoriteView.setText(R.string.piv__favorite);
            }
            // setCompoundDrawables needs explicit bounds, here the drawable's minimum size, or the
            // top icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteView.setCompoundDrawables(null, drawable, null, null);

            favoriteView.setOnClickListener(this);
            sendMessageView.setOnClickListener(this);
            commentView.setOnClickListener(this);
            askPriceView.setOnClickListener(this);

            // Inline HTML colors the follower count; Html.fromHtml turns the font tag into a color
            // span.
            String msgFormat = "此车已有 <font color='#e44a41'>%s</font> 人关注，预计很快售出，建议您尽快询价";
            String msg = String.format(msgFormat, product.concernCount);
            followInfoView.setText(Html.fromHtml(msg));

            // With no followers the notice would read zero, so the latch is set now and the scroll
            // listener never shows it.
            if (product.concernCount <= 0) {
                followInfoShown = true;
            }

            loanLayout.setVisibility(showLoanEntrance ? View.VISIBLE : View.GONE);
            // The loan label uses 30 percent of the price as the down payment: a price of 20.0
            // passes 6.0 to formatPrice.
            loanView.setText("首付 " + ListHelper.formatPrice(product.price * 0.3f) + " 开回家");

            // Related articles need the series id, so the first page is requested only after the
            // product has arrived.
            productPresenter.loadArticles(1671, product.seriesId);
        }
    }

    /**
     * Fills the dealer card and stores the dealer for calling, sharing and messaging; a null
     * entity changes nothing.
     */
    private void bindDealer(DealerEntity item) {
        if (item != null) {
            this.dealer = item;

            dealerNameView.setText(item.name);
            ImageLoader.displayAvatar(dealerIconImage, item.headImageUrl);
            // The tag container is shown if any of the four flags calls for a badge; the VIP badge
            // is set separately and does not decide the container's visibility.
            boolean mayHasZhizhaoRenzhengTag = item.identityType == 1
                    || item.exhibitionType != 0
                    || item.storeType != 0
                    || item.shopPanoramaType != 0;
            if (mayHasZhizhaoRenzhengTag) {
                findViewById(R.id.ll_dealer_tags).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_dealer_tag_zhizhaorenzheng).setVisibility(item.identityType == 1 ? View.VISIBLE : View.GONE);
                findViewById(R.id.iv_dealer_tag_zhanting).setVisibility(item.exhibitionType != 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.iv_dealer_tag_shitidian).setVisibility(item.storeType != 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.iv_dealer_tag_quanjingzhanting).setVisibility(item.shopPanoramaType != 0 ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.ll_dealer_tags).setVisibility(View.GONE);
            }
            findViewById(R.id.iv_dealer_tag_vip).setVisibility(item.chargesMemberType != 0 ? View.VISIBLE : View.GONE);
            // With no contacts the dial button is hidden and its listener removed, so the dialView
            // branch of onClick only runs when there is something to call.
            if (ListHelper.getSize(item.contactList) == 0) {
                dialView.setVisibility(View.GONE);
                dialView.setOnClickListener(null);
            } else {
                dialView.setVisibility(View.VISIBLE);
                dialView.setOnClickListener(this);
            }

            if (!TextUtils.isEmpty(item.guaranty)) {
                guaranteeLayout.setVisibility(View.VISIBLE);
                guaranteeView.setText(item.guaranty);
            } else {
                guaranteeLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.piv__menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs both product and dealer; before both have loaded, the share item does
        // nothing.
        if (item.getItemId() == R.id.share) {
            // 分享
            if (product != null && dealer != null) {
                ShareManager.Params params = new ShareManager.Params("pingxingzhijia-car-detail");
                Map<String, String> map = new HashMap<>();
                map.put("productId", String.valueOf(this.product.productId));

                // The shared title prefers the retail price when it is positive and otherwise uses
                // the listed price.
                float price = product.retailPrice > 0 ? product.retailPrice : product.price;
                String title = ListHelper.formatPrice(price) + "|" + this.product.productName + " 帮我看看";
                map.put("title", title);

                String desc = "车商：" + dealer.name + "。";
                map.put("description", desc + "点击查看更多详情。");
                params.setExtraParams(map);

                ShareConfig view = new ShareConfig();
                // The share view is limited to a single fixed channel.
                view.setShareChannel(ShareChannel.SINA);
                ShareManager.getInstance().share(view, params, new ShareCallbacks.ShareListener() {

                    // Error, cancel and failure all show the same failure toast.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        MessageUtils.showToast("分享失败");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        MessageUtils.showToast("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        MessageUtils.showToast("分享失败");
                    }

                    @Override
                    public void onShareError(ShareManager.Params params, Throwable throwable) {
                        MessageUtils.showToast("分享失败");
                    }

                    @Override
                    public void beforeShare(ShareManager.Params params) {
                        super.onPrepare(params);

                        // Uses the dealer's avatar as both image and thumbnail when one is
                        // present; otherwise the params keep their defaults.
                        if (dealer != null && !TextUtils.isEmpty(dealer.headImageUrl)) {
                            params.setImageUrl(dealer.headImageUrl);
                            params.setThumbUrl(dealer.headImageUrl);
                        }
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading state again and repeats every request in initData.
     */
    @Override
    protected void onRetry() {
        showLoadingState();
        initData();
    }

    @Override
    protected boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowTopBarDivider() {
        return false;
    }

    @Override
    public String getStatName() {
        return "平行进口车车型详情页";
    }

    @Override
    public boolean isStatEnabled() {
        return true;
    }

    @Override
    public void showNoNetwork(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    /**
     * ListHelper.handleError is also given the code, message and this screen.
     */
    @Override
    public void showError(int code, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
        ListHelper.handleError(code, msg, this);
    }

    /**
     * onLoadFinished is told whether an entity arrived, then the header is bound; a null entity
     * leaves the header as it was.
     */
    @Override
    public void showProduct(ProductEntity entity) {
        onLoadFinished(entity != null);
        bindProduct(entity);
    }

    @Override
    public void showDealerNoNetwork(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    /**
     * Unlike showError, a dealer error only changes the load view.
     */
    @Override
    public void showDealerError(int code, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void showDealer(DealerEntity entity) {
        onLoadFinished(entity != null);
        bindDealer(entity);
    }

    @Override
    public void hideRecommendNoNetwork(String msg) {
        recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideRecommendError(int code, String msg) {
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     * More than three recommendations shows the first three plus a "more" link: 5 items display 3
     * with the link, 2 items display both without it.
     */
    @Override
    public void showRecommend(List<ProductEntity> list) {
        if (ListHelper.getSize(list) > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            if (ListHelper.getSize(list) > 3) {
                recommendMoreView.setVisibility(View.VISIBLE);
                this.recommendView.setData(list.subList(0, 3));
            } else {
                recommendMoreView.setVisibility(View.GONE);
                this.recommendView.setData(list);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSameDealerNoNetwork(String msg) {
        sameDealerLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSameDealerError(int code, String msg) {
        sameDealerLayout.setVisibility(View.GONE);
    }

    /**
     * Same-dealer listings are capped at three; the more link here was already enabled in
     * bindProduct and is not toggled by list size.
     */
    @Override
    public void showSameDealer(List<ProductEntity> list) {
        if (ListHelper.getSize(list) > 0) {
            sameDealerLayout.setVisibility(View.VISIBLE);

            if (ListHelper.getSize(list) > 3) {
                this.sameDealerView.setData(list.subList(0, 3));
            } else {
                this.sameDealerView.setData(list);
            }
        } else {
            sameDealerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNewsMoreNoNetwork(String msg) {
        newsListMoreView.setVisibility(View.GONE);
    }

    @Override
    public void hideNewsMoreError(int code, String msg) {
        newsListMoreView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String s) {

    }

    /**
     * Replaces the adapter data with the first article page; an empty or null page hides the news
     * section.
     */
    @Override
    public void showArticles(List<ArticleListEntity> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            newsListLayout.setVisibility(View.VISIBLE);
            newsAdapter.setData(list);
            newsAdapter.notifyDataSetChanged();
        } else {
            newsListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMessage) {

    }

    /**
     * Later pages are appended; an empty page changes nothing, and onHasMore decides whether the
     * footer stays.
     */
    @Override
    public void appendArticles(List<ArticleListEntity> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            newsAdapter.appendData(list);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer is removed when no more pages exist and added back through LoadMoreHelper when
     * more are reported.
     */
    @Override
    public void onHasMore(boolean hasMore) {
        loadMoreView.setHasMore(hasMore);

        if (!hasMore) {
            listView.removeFooterView(loadMoreView);
        } else {
            LoadMoreHelper.addLoadMoreFooter(listView, loadMoreView);
        }
    }

    /**
     * Single dispatcher for the header, toolbar and bottom bar views that registered this activity
     * as listener, compared by reference or, for the two bargain rows, by view id.
     */
    @Override
    public void onClick(View v) {
        // Claiming the guarantee card needs a loaded product and a valid phone number, and is
        // allowed once per product.
        if (v == getGuaranteeButton) {
            if (product == null) {
                ToastHelper.showToast("无效的车源信息");
                return;
            }

            String userPhone = userPhoneEdit.getText().toString();
            if (TextUtils.isEmpty(userPhone)) {
                ToastHelper.showToast("请输入手机号");
                return;
            }

            // Accepts exactly 11 digits starting with 1, for example 13800000000; 10 or 12 digits,
            // or a leading 2, are rejected.
            if (!userPhone.matches("^1\\d{10}$")) {// 正则表达式
                ToastHelper.showToast("请输入正确的手机号");
                return;
            }

            // The once-per-product flag lives in the "piv__guarantee_service" preferences under a
            // key with the id appended, e.g. "guarantee_service_product_id_42".
            boolean hadGet = PreferenceHelper.getBoolean("piv__guarantee_service",
                    "guarantee_service_product_id_" + product.productId, false);
            if (!hadGet) {
                EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
                // The flag is saved and success shown right after submitGuaranteeOrder returns,
                // without waiting for a server reply.
                submitGuaranteeOrder();
                PreferenceHelper.putBoolean("piv__guarantee_service",
                        "guarantee_service_product_id_" + product.productId, true);
                ToastHelper.showToast("领取成功");
            } else {
                ToastHelper.showToast("您已领取过该车源服务保障卡！");
            }
        } else if (v == toolbarConfigurationView) {
            EventStatistics.onEvent("车型详情-点击-首屏配置", new Pair<>("double4", product.productId));
            ConfigurationCarActivity.start(ProductActivity.this, product.productId);
        } else if (v == toolbarBrightSpotView) {
            if (product != null) {
                EventStatistics.onEvent("车型详情-点击-首屏亮点", new Pair<>("double4", product.productId));
                ProductBrightSpotConfigurationActivity.start(ProductActivity.this, product.productId);
            }
        } else if (v == toolbarCalculatorView) {
            EventStatistics.onEvent("车型详情-点击-首屏购车计算", new Pair<>("double4", product.productId));
            HtmlExtra htmlExtra = new HtmlExtra.Builder()
                    .setUrl(ListHelper.buildCalculatorUrl(product.modelId, product.price, product.productId))
                    .setShowTitleBar(true)
                    .build();
            WebViewUtils.openHtml(ProductActivity.this, htmlExtra);
        } else if (v == toolbarWorthToBuyView) {
            if (product != null && !TextUtils.isEmpty(product.guideUrl)) {
                EventStatistics.onEvent("车型详情-点击-首屏值得买", new Pair<>("double4", product.productId));
                WebViewUtils.openUrl(ProductActivity.this, product.guideUrl);
            } else {
                ToastHelper.showToast("暂时没有该车型的值得买文章，小编正在加班做");
            }
        } else if (v == toolbarArticleView) {
            EventStatistics.onEvent("车型详情-点击-首屏资讯", new Pair<>("double4", product.productId));
            ProductNewsListActivity.start(ProductActivity.this, product.seriesId, "资讯");
        } else if (v == seekCarView) {//寻车
            EventStatistics.onEvent("车源详情页-点击-发布寻车", new Pair<>("double4", product.productId));
            EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
            SeekCarActivity.start(ProductActivity.this, product);
        } else if (v == headerCoverImage) {
            ImageListActivity.start(this, product);
        } else if (v == favoriteView) {
            Drawable drawable;
            if (FavoriteManager.getInstance().getFavorite(product.productId) != null) {
                EventStatistics.onEvent("车型详情-点击-取消收藏", new Pair<>("double4", product.productId));
                FavoriteManager.getInstance().remove(product);
                ToastHelper.showToast(getString(R.string.piv__succeed_cancel_favorite));

                favoriteView.setText(R.string.piv__favorite);

                drawable = ContextCompat.getDrawable(this, R.drawable.piv__favorite_not_selected);
            } else {
                EventStatistics.onEvent("车型详情-点击-收藏", new Pair<>("double4", product.productId));
                FavoriteManager.getInstance().add(product);
                ToastHelper.showToast(getString(R.string.piv__succeed_favorite));

                favoriteView.setText(R.string.piv__cancel_favorite);

                drawable = ContextCompat.getDrawable(this, R.drawable.piv__favorite_selected);

                // The ask-price dialog after adding a favorite is shown only once overall, not
                // once per product, because its flag key has no product id.
                if (!PreferenceHelper.getBoolean("favorite_show_clue_upload_dialog", false)) {
                    EventStatistics.onEvent("车型详情-收藏-弹出询价弹窗", new Pair<>("double4", product.productId));
                    EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL_FAVORITE);
                    ClueDialog.newInstance(product, OrderType.PARALLEL_IMPORT_GET_PRICE, "此车还有议价空间，现在询价优惠更多", "询底价")
                            .show(getSupportFragmentManager(), null);
                    PreferenceHelper.putBoolean("favorite_show_clue_upload_dialog", true);
                }
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteView.setCompoundDrawables(null, drawable, null, null);

            // Broadcasts a fixed action through LocalBroadcastManager so receivers in this process
            // registered for it can refresh their favorite lists.
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent("cn.callalin.android.parallelvehicle.FAVORITE_PRODUCT_CHANGED"));
        } else if (v == sendMessageView) {
            if (dealer != null) {
                // Messaging oneself is refused when the dealer account matches the logged-in user.
                if (LoginHelper.isCurrentUser(dealer.callalinId)) {
                    ToastUtils.toast("自己不能跟自己私信");
                    return;
                }

                EventStatistics.onEvent("车型详情-点击-私信", new Pair<>("double4", product.productId));
                // Dealers without a callalinId are reached through a chat URL built from product and
                // dealer ids; otherwise the chat opens directly by account id.
                if (TextUtils.isEmpty(dealer.callalinId)) {
                    UrlOpener.open(ListHelper.buildChatUrl(product.productId, product.modelId, product.seriesId, dealer.id, dealer.name));
                } else {
                    UrlOpener.open(ListHelper.buildChatUrlByCallalinId(dealer.callalinId));
                }
            }
        } else if (v == commentView) {//评价
            if (product != null) {
                EventStatistics.onEvent("车型详情-点击-评价", new Pair<>("double4", product.productId));
                CarFeedbackDialog.newInstance(product).show(getSupportFragmentManager(), "车源评价");
            }
        } else if (v == askPriceView) {//主询价
            EventStatistics.onEvent("车型详情-点击-主询价", new Pair<>("double4", product.productId));
            EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
            // Uses the field productId rather than product.productId; both hold the same id once
            // the product has loaded.
            AskPriceActivity.start(ProductActivity.this, productId);
        } else if (v == recommendMoreView) {//推荐车源
            ProductListActivity.start(ProductActivity.this, productId, "推荐车源");
        } else if (v == newsListMoreView) {
            ProductNewsListActivity.start(ProductActivity.this, product.seriesId, "资讯");
        } else if (v == moreConfigLayout) {
            EventStatistics.onEvent("车型详情-点击-查看更多参数配置", new Pair<>("double4", product.productId));
            ConfigurationCarActivity.start(ProductActivity.this, product.productId);
        } else if (v == sameDealerMoreView) {
            DealerActivity.startForDealer(ProductActivity.this, product.dealerId);
        } else if (v == dealerInfoLayout) {
            EventStatistics.onEvent("车型详情-点击-经销商信息", new Pair<>("double5", product.dealerId));
            DealerActivity.startForDealer(v.getContext(), product.dealerId);
        } else if (v == dialView) {//主打电话
            CallDealerHelper.call(this, dealer, product, "车型详情", "车型详情-点击-主打电话");
        } else if (v.getId() == R.id.ll_want_to_bargain) {// 我要砍价
            // Focus is cleared first, so the phone field loses focus before the dialog opens.
            if (product != null) {
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();
                }
                EventStatistics.onEvent("车型详情-点击-我要砍价", new Pair<>("double4", product.productId));
                EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
                ClueDialog.newInstance(product, OrderType.PARALLEL_IMPORT_PRODUCT_BARGAIN, "我们帮您将出价通知卖家", "我要砍价").show(getSupportFragmentManager(), null);
            }
        } else if (v.getId() == R.id.ll_on_sale_notification) {// 降价通知
            // The price-drop subscription flag is read per product, but nothing in this branch
            // sets it after the dialog.
            if (product != null) {
                boolean hadBook = PreferenceHelper.getBoolean("piv__on_sale_notification",
                        "on_sale_notification_product_id_" + product.productId, false);
                if (!hadBook) {
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().clearFocus();
                    }
                    EventStatistics.onEvent("车型详情-点击-降价通知", new Pair<>("double4", product.productId));
                    EntrancePage.record(EntrancePage.Second.PRODUCT_DETAIL);
                    ClueDialog.newInstance(product, OrderType.PARALLEL_IMPORT_ON_SALE_NOTIFICATION, "留下联系方式，降价后短信通知您", "降价后通知我")
                            .show(getSupportFragmentManager(), null);
                } else {
                    ToastHelper.showToast("您已订阅过该车源！");
                }
            }
        } else if (v == loanLayout) {
            if (product != null) {
                EventStatistics.onEvent("车型详情-点击-贷款", new Pair<>("double4", product.productId));
                LoanBuyCarActivity.start(this, product.productId);
            }
        }
    }

    // 领取服务保障提交order
    private void submitGuaranteeOrder() {
        EntrancePage.clear();// 埋点

        String userName = UserDnaInfoPrefs.from().getUserName();
        String userPhone = userPhoneEdit.getText().toString();
        Order order = new Order();
        order.setOrderSource(1);
        // A random UUID with its dashes removed gives a 32-character hexadecimal order id.
        order.setOrderId(UUID.randomUUID().toString().replaceAll("-", ""));
        order.setCityCode(CityLocationHelper.getInstance().getCityCode());
        order.setPhone(userPhoneEdit.getText().toString());
        // An empty stored user name is sent as "匿名".
        order.setName(TextUtils.isEmpty(userName) ? "匿名" : userName);
        order.setSerialId((int) product.seriesId);
        order.setCarId((int) product.modelId);
        order.setDealerIds(String.valueOf(product.dealerId));
        order.setEntrancePage1(EntrancePage.getEntrancePage1().getFinalId());
        order.setEntrancePage2(EntrancePage.getEntrancePage2().getFinalId());
        order.setOrderType(OrderType.PARALLEL_IMPORT_GUARANTEE_SERVICE.getId());
        order.setClientCreatedTime(new Date());
        // The product id goes into a JSON attachment only when it is positive; otherwise no
        // attachment is set.
        if (product.productId > 0) {// 关联车源id
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("importVehicleProductId", product.productId);

                order.setAttachment(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        order.setCarYear(null);
        order.setCarGuidePrice(null);
        // The order is passed to a new OrderSubmitter, and then OrderManager's submit is called as
        // well.
        OrderSubmitter orderSubmitter = new OrderSubmitter();
        orderSubmitter.submit(order);
        OrderManager.getInstance().submit();
        // Saves the user name, unchanged, and the typed phone into the user prefs, so later forms
        // can start from this number.
        UserDnaInfoPrefs.from().setUserName(userName).setMobile(userPhone).save();
    }

    /**
     * Sticky toolbar shown by the scroll listener once the shortcut strip has scrolled out of
     * view.
     */
    private LinearLayout toolBarLayout;
    private TextView toolbarConfigurationView;
    private TextView toolbarBrightSpotView;
    private TextView toolbarCalculatorView;
    private TextView toolbarWorthToBuyView;
    private TextView toolbarArticleView;
    private TextView priceText;
    private TextView retailPriceView;
    private TextView publishDateView;
    private TextView productTypeView;
    private TextView productColorView;
    private TextView carLocationView;
    private View headerCoverLayout;
    private ImageView headerCover360Image;
    private LinearLayout headerBannerLayout;
    private LoopViewPager headerBannerPager;
    private TextView imageCountView;
    private TextView productNameView;
    // tag
    private LinearLayout productTagLayout;
    private ImageView mallTagImage;
    private ImageView depositTagImage;
    private ImageView frontMoneyTagImage;
    private ImageView liquidatedDamageTagImage;
    // loan
    private LinearLayout loanLayout;
    private TextView loanView;
    // extra
    private LinearLayout extraInfoLayout;
    private LinearLayout extraLocationLayout;
    private LinearLayout extraFrameNumberLayout;
    private LinearLayout extraFormalityLayout;
    private LinearLayout extraArriveTimeLayout;
    private TextView extraLocationView;
    private TextView extraFrameNumberView;
    private TextView extraFormalityView;
    private TextView extraArriveTimeView;
    private View dealerInfoLayout;
    private TextView dealerNameView;
    private ImageView dealerIconImage;
    private FrameLayout guaranteeLayout;
    private TextView guaranteeView;
    /**
     * Guarantee-claim section, shown or hidden by bindProduct based on the store and member flags.
     */
    private LinearLayout getGuaranteeLayout;
    private EditText userPhoneEdit;
    private TextView getGuaranteeButton;

    private LinearLayout configLayout;
    private ProductConfigLayout configView;
    private LinearLayout recommendLayout;
    private LinearLayout sameDealerLayout;
    /**
     * Views for the recommended and same-dealer strips; their data comes from showRecommend and
     * showSameDealer, capped at three items.
     */
    private HorizontalElementView<ProductEntity> recommendView;
    private HorizontalElementView<ProductEntity> sameDealerView;
    private TextView recommendMoreView;
    private TextView sameDealerMoreView;
    private LinearLayout newsListLayout;
    private TextView newsListMoreView;
    /**
     * Its top and bottom edges are the scroll thresholds that toggle the seek-car button, the
     * follower notice and the sticky toolbar.
     */
    private LinearLayout shortcutEntranceLayout;

    private LoadMoreView loadMoreView;
    /**
     * Article adapter for the rows under the header; list positions are offset by one because of
     * the header.
     */
    private ArticleListAdapter newsAdapter;

    private LinearLayout brightSpotDividerLayout;
    private LinearLayout brightSpotLayout;
    /**
     * Holds at most four bright spots set by bindProduct; a tap opens the matching description
     * screen.
     */
    private HorizontalElementView brightSpotView;
    private LinearLayout moreConfigLayout;

    /**
     * Bottom bar actions; favorite, message, comment and ask-price listeners are attached only
     * after the product binds, and dial after the dealer binds.
     */
    private TextView favoriteView;
    private TextView sendMessageView;
    private TextView commentView;
    private TextView dialView;
    private TextView askPriceView;

    // 物流
    private LinearLayout logisticsLayout;
    private TextView productCityView;
    private TextView yourCityView;
    private TextView logisticsDistanceView;
    private ImageView logisticsArrowImage;
    private Button freightConsultingButton;
    private TextView logisticsPriceView;
    private TextView logisticsTimeView;

}
