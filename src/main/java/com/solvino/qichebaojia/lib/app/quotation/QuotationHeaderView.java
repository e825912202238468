/*
 * Builds the header of the car quotation screen: the constructor inflates one layout, looks up its
 * child views, and asks QuotationHeaderViewPresenter for each section's data. The presenter
 * answers through the IQuotationHeaderView callbacks (updateTag, updateBrandList, onGetTagAd and
 * the rest), which fill sections and show or hide them. Remote config flags read once at
 * construction decide which sections load, and whether the tag grid moves into the middle area in
 * place of the hot brand title. tagAdItem and tvTagOne's view tag together make sure the first tag
 * slot shows an ad only once. Clicks record a statistics event through a weakly held provider and
 * push an entry onto OrderEntrancePage1Tracker's stack, which onWindowFocusChanged pops.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.search.SearchBar;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarTagActivity;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationHeaderViewPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationHeaderView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.OperationConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Passive view for QuotationHeaderViewPresenter; every field below is bound in initViews, so the
 * callbacks assume construction has finished.
 */
public class QuotationHeaderView extends LinearLayout implements IQuotationHeaderView {

    SearchBar searchBar;
    AdView adTopBanner;

    View vTagLayout;
    TextView tvTagOne;
    TextView tvTagTwo;
    TextView tvTagThree;
    TextView tvTagFour;
    TextView tvTagFive;
    TextView tvTagSix;
    TextView tvTagSeven;
    TextView tvTagEight;
    TextView vTagOneAdLabel;  // 1标签的广告标签

    LinearLayout layoutHistory;
    RecyclerView rvHistory;
    /**
     * Backs the horizontal browsing-history list; updateHistoryList replaces its data only when
     * there are enough entries to show.
     */
    QuotationHeaderHistoryAdapter historyAdapter;

    HorizontalElementView<EntranceInfo> hevEntrance;

    View vOperationConfigDivider;
    View layoutOperationConfig;
    ImageView ivOperationConfig;
    TextView tvOperationConfig;

    View vMiddleContentDivider;

    View layoutHotBrandTitle;
    TextView tvHotBrandTitle;
    HorizontalElementView<BrandEntity> hevHotBrand;
    ViewPager pagerHotSerial;
    CirclePageIndicator hotSerialIndicator;
    /**
     * Created once in initViews and never replaced; hot serial pages and the hot serial ad both
     * flow into it.
     */
    HotSerialAdapter hotSerialAdapter;

    View conditionChooseCar;
    TextView tvChooseCar;

    /**
     * Ad for the first tag slot, stored by onGetTagAd; while non-null, updateTag calls showTagAD
     * instead of binding list entry 0 to tvTagOne.
     */
    AdItemHandler tagAdItem;

    /**
     * Created in initViews before any data request, because every request below goes through it.
     */
    QuotationHeaderViewPresenter presenter;

    // 统计
    WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    /**
     * Delegates with null attributes so code-created and XML-inflated headers share one setup
     * path.
     */
    public QuotationHeaderView(Context context) {
        this(context, null);
    }

    /**
     * All UI setup and every presenter request run inside the constructor, so data loading starts
     * as soon as the view is created.
     */
    public QuotationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Binds views, installs adapters, then applies the remote config flags to decide which
     * sections request data and how the tag grid and hot brand area are laid out.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__quotation_header, this, true);

        searchBar = (SearchBar)findViewById(R.id.quotation_search_bar);
        adTopBanner = ((AdView) findViewById(R.id.ad_quotation_header));

        conditionChooseCar = findViewById(R.id.layout_quotation_header_choose_car);
        tvChooseCar = (TextView) findViewById(R.id.tv_quotation_header_choose_car);

        vTagLayout = findViewById(R.id.layout_quotation_header_tag_view);
        // Tags are found inside vTagLayout and not from the root, so these references stay valid
        // after vTagLayout is moved to another parent in serial-car alternative mode.
        tvTagOne = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_one);
        tvTagTwo = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_two);
        tvTagThree = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_three);
        tvTagFour = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_four);
        tvTagFive = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_five);
        tvTagSix = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_six);
        tvTagSeven = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_seven);
        tvTagEight = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_eight);
        vTagOneAdLabel = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_one_ad_label);

        layoutHistory = (LinearLayout) findViewById(R.id.ll_history);
        rvHistory = ((RecyclerView) findViewById(R.id.rv_quotation_history));
        // Horizontal, non-reversed layout, so history items scroll left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new QuotationHeaderHistoryAdapter(getContext());
        rvHistory.setAdapter(historyAdapter);

        hevEntrance = (HorizontalElementView) findViewById(R.id.hev_quotation_header_entrance);

        vOperationConfigDivider = findViewById(R.id.v_operation_config_divider);
        layoutOperationConfig = findViewById(R.id.layout_operation_config);
        ivOperationConfig = (ImageView) layoutOperationConfig.findViewById(R.id.iv_operation_config);
        tvOperationConfig = (TextView) layoutOperationConfig.findViewById(R.id.tv_operation_config);

        vMiddleContentDivider = findViewById(R.id.v_middle_content_divider);

        layoutHotBrandTitle = findViewById(R.id.layout_quotation_header_hot_brand_title);
        tvHotBrandTitle = (TextView) findViewById(R.id.tv_quotation_header_hot_brand_title);

        hevHotBrand = (HorizontalElementView) findViewById(R.id.hev_quotation_header_hot_brand);
        pagerHotSerial = (ViewPager) findViewById(R.id.pager_quotation_header_hot_serial);
        hotSerialIndicator = (CirclePageIndicator) findViewById(R.id.v_quotation_header_hot_serial_indicator);
        {
            // Keeps up to two pages on each side of the current one alive, so swiping between
            // nearby hot serial pages does not rebuild them.
            pagerHotSerial.setOffscreenPageLimit(2);
            // The adapter gets whatever reference wefStatProvider holds at this moment;
            // updateHotSerialList and onHotSerialAd hand it the current reference again later.
            hotSerialAdapter = new HotSerialAdapter(wefStatProvider);
            pagerHotSerial.setAdapter(hotSerialAdapter);
            hotSerialIndicator.setViewPager(pagerHotSerial);
        }

        // The top banner keeps looping its content until the view is gone.
        adTopBanner.setForeverLoop(true);

        // Binds one entrance cell: red point, title, then an icon from the network when an icon
        // URL exists, or from app assets when it does not.
        hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {

            @Override
            public void getView(View view, EntranceInfo data, int position) {
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_quotation_header_hev_item_image);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_quotation_header_hev_item_title);
                View vRedPoint = view.findViewById(R.id.v_quotation_header_hev_item_red_point);

                if (data != null) {
                    // The red point needs both the entry's own flag and RedPointManager's answer
                    // for a key made of a fixed prefix plus the title; a title "A" gives
                    // "quotation_entrance_red_A". In any other case the dot is INVISIBLE, so it
                    // still takes up its space.
                    if (data.isShowRed() && RedPointManager.getInstance().needShowRedPoint("quotation_entrance_red_" +
                            data.getTitle())) {
                        vRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        vRedPoint.setVisibility(View.INVISIBLE);
                    }

                    tvTitle.setText(data.getTitle());
                    // An empty icon URL means a bundled image under the assets "image/" folder; if
                    // that bitmap cannot be loaded, the ImageView is left unchanged.
                    if (TextUtils.isEmpty(data.getIconUrl())) {
                        // 本地资源
                        String imagePath = "image/" + data.getLocalIconUrl();
                        Bitmap bitmap = AssetsUtil.getBitmapFromAssets(getContext(),  imagePath);
                        if (bitmap != null) {
                            ivImage.setImageBitmap(bitmap);
                        }
                    } else {
                        // 网络资源
                        ImageUtils.displayImageWithSquare(ivImage, data.getIconUrl());
                    }
                }
            }
        });

        // Binds one hot brand cell with its name and square logo; a null entry leaves the cell as
        // inflated.
        hevHotBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View view, BrandEntity data, int position) {
                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_hot_brand_hev_item_title);

                if (data != null) {
                    tvTitle.setText(data.getName());
                    ImageUtils.displayImageWithSquare(ivImage, data.getLogoUrl());
                }
            }
        });

        // Both flags are read once here; later config changes only affect updateBrandList, which
        // reads the alternative flag again.
        boolean isBasicMode = RemoteConfigValueProvider.getInstance().showBasicMode();
        boolean isSerialCarEntranceAlternative = RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative();

        presenter = new QuotationHeaderViewPresenter(getStatProvider(), this);
        if (isBasicMode) {
            // 隐藏入口区域
            hevEntrance.setVisibility(GONE);
        } else {
            presenter.getEntrance();
        }

        // Condition search is hidden in basic mode and in alternative mode; only otherwise is the
        // car count requested for its label.
        if (isBasicMode || isSerialCarEntranceAlternative) {
            // 如果是基础模式或选车功能替换模式，隐藏条件找车区域
            conditionChooseCar.setVisibility(GONE);
        } else {
            presenter.getChooseCarCount();
        }

        // The operation slot starts hidden and only onGetOperationConfig makes it visible, so when
        // McbdUtils.isMaiCheApp is true, or the request fails, it stays gone.
        vOperationConfigDivider.setVisibility(View.GONE);
        layoutOperationConfig.setVisibility(View.GONE);
        if (!McbdUtils.isMaiCheApp(getContext())) {
            presenter.getOperationConfig();
        }

        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        // The range bounds are multiplied by 10000 as longs before the request; a range of 10 to
        // 20 becomes 100000 to 200000.
        presenter.getHotBrandList(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L);

        // Alternative mode moves the tag grid into the middle content area with no top margin,
        // hides the hot brand title, requests hot serials for the current price key and pulls the
        // brand row tight against the serial pager.
        if (isSerialCarEntranceAlternative) {
            {
                // 条件找车区域标签显示在（选车区域）的位置
                if (vTagLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup)vTagLayout.getParent()).removeView(vTagLayout);
                    // vTagLayout is appended after the existing children of the middle container,
                    // so it is shown below them.
                    ViewGroup vMiddle = ((ViewGroup) findViewById(R.id.layout_quotation_header_middle_content));
                    vMiddle.addView(vTagLayout);
                    // The margin is only reset when the new parent gave margin-aware layout
                    // params; otherwise the tag grid keeps the params it got.
                    if (vTagLayout.getLayoutParams() instanceof MarginLayoutParams) {
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) vTagLayout.getLayoutParams();
                        marginLayoutParams.topMargin = 0;
                        vTagLayout.setLayoutParams(marginLayoutParams);
                    }
                }
            }

            // 热销品牌区域的选车标题隐藏，展示热销车型
            layoutHotBrandTitle.setVisibility(View.GONE);
            // The same price key is used for the tag request below, so tags and hot serials follow
            // one price range.
            presenter.getHotSerialListByPriceKey(PriceRange.getCurrentPriceRange().toKey());
            {
                // 热销品牌和热销车型需要贴近
                if (hevHotBrand.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) hevHotBrand.getLayoutParams();
                    marginLayoutParams.bottomMargin = 0;
                    hevHotBrand.setLayoutParams(marginLayoutParams);
                }
            }
        } else {
            // 热销品牌展示，热销车型不展示
            layoutHotBrandTitle.setVisibility(View.VISIBLE);
            // Outside alternative mode the pager and its indicator are never requested, so they
            // are hidden here and updateHotSerialList is not expected to reveal them.
            pagerHotSerial.setVisibility(View.GONE);
            hotSerialIndicator.setVisibility(View.GONE);
        }

        // When McbdUtils.isMaiCheApp is true the search bar is hidden and gets no click handler.
        if (McbdUtils.isMaiCheApp(getContext())) {
            searchBar.setVisibility(GONE);
        } else {
            searchBar.setVisibility(VISIBLE);
            searchBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within OnClickUtils' time window are dropped, so one tap opens
                    // one search page and sends one event.
                    if (OnClickUtils.isOnClickTooFast()) {
                        return;
                    }
                    // Stores a preference flag on every accepted tap, before the tracking calls
                    // and the page opening.
                    PreferenceUtils.putBoolean("homepage_search_animation_played", true);
                    // 统计
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击搜索");
                    // The entrance page is pushed before the search page opens;
                    // onWindowFocusChanged pops it when this window regains focus.
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(), EntrancePage.First.JXY_SS);
                    UrlOpener.open("http://toutiao.nav.callalin.cn/search-result");
                }
            });
        }

        // These three requests run in every mode; the camera button, the tag grid and the history
        // list depend on their answers.
        presenter.getRecognitionCarFunc();
        presenter.getTagsByPriceKey(PriceRange.getCurrentPriceRange().toKey());
        presenter.getBrowsingHistory();

        // Ads are requested only when showAdvert is true; alternative mode asks for a hot serial
        // ad, while otherwise the ad goes into the first tag slot.
        if (RemoteConfigValueProvider.getInstance().showAdvert()) {
            presenter.getTopBannerAd(adTopBanner);
            if (isSerialCarEntranceAlternative) {
                presenter.getHotSerialAd();
            } else {
                presenter.getTagAd();
            }
        }
    }

    /**
     * A null or empty list leaves the entrance row as it was, hidden in basic mode. Otherwise the
     * horizontal count is set to the list size, so every entry sits in one row.
     */
    @Override
    public void updateEntrance(List<EntranceInfo> entranceList) {
        if (!CollectionUtils.isEmpty(entranceList)) {
            hevEntrance.setVisibility(VISIBLE);
            hevEntrance.setmHorizontalCount(entranceList.size());
            hevEntrance.setData(entranceList);
        }
    }

    /**
     * Regaining focus means a page opened from this header has closed, so the tracker entry keyed
     * by this view's hashCode is popped.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
        }
    }

    /**
     * Fills the tag grid. Slot one shows the ad when tagAdItem is set and entry 0 otherwise, slots
     * two to seven take entries 1 to 6, and slot eight depends on the bundle mode. A null list
     * changes nothing, and any exception is logged, so one bad entry cannot crash the header.
     */
    @Override
    public void updateTag(final List<EntranceInfo> list) {
        if (list != null) {
            try {
                if (tagAdItem != null) {
                    showTagAD();
                } else {
                    // Clearing the Boolean marker lets showTagAD run again if an ad arrives after
                    // this non-ad binding.
                    tvTagOne.setTag(null); // 清空广告标记，广告标记时为true
                    updateTag(tvTagOne, list, 0);
                    vTagOneAdLabel.setVisibility(View.GONE);
                }
                updateTag(tvTagTwo, list, 1);
                updateTag(tvTagThree, list, 2);
                updateTag(tvTagFour, list, 3);
                updateTag(tvTagFive, list, 4);
                updateTag(tvTagSix, list, 5);
                updateTag(tvTagSeven, list, 6);
                // Mode 0 binds slot eight as an ordinary tag from entry 7. Modes 1 and 2 turn it
                // into a fixed "更多条件" button with its own action. Any other value leaves slot
                // eight untouched.
                int bundleMode = RemoteConfigValueProvider.getInstance().showBundle();
                if (bundleMode == 0) {  // 显示
                    tvTagEight.setBackgroundResource(R.drawable.mcbd__bg_common_button_gray_selector);
                    // Copies tag seven's colors, so slot eight looks like the other tags even if
                    // an earlier call turned it brown.
                    tvTagEight.setTextColor(tvTagSeven.getTextColors());
                    updateTag(tvTagEight, list, 7);
                } else if (bundleMode == 1) {
                    tvTagEight.setBackgroundResource(R.drawable.mcbd__bg_common_button_brown_selector);
                    tvTagEight.setTextColor(Color.parseColor("#B28D51"));
                    tvTagEight.setText("更多条件");
                    tvTagEight.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            McbdUtils.bundledInstall(CallalinConfig.getCurrentActivity(),
                                    "mc-gengduobiaoqi", "http://car.nav.callalin.cn/condition-select-car", "条件选车");
                        }
                    });
                } else if (bundleMode == 2){    // 原生
                    tvTagEight.setBackgroundResource(R.drawable.mcbd__bg_common_button_brown_selector);
                    tvTagEight.setTextColor(Color.parseColor("#B28D51"));
                    tvTagEight.setText("更多条件");
                    tvTagEight.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击更多条件");
                            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(), EntrancePage.First.CXKY_XCBQ);
                            ConditionSelectCarTagActivity.launch(v.getContext());
                        }
                    });

                }
            } catch (Exception ex) {
                Logger.logException("Exception", ex);
            }
        }
    }

    /**
     * Does nothing when the list is empty or too short, so such a slot keeps its earlier text and
     * listener. With 5 entries, indexes 5, 6 and 7 fail the size check, so slots six, seven and,
     * in mode 0, eight are left as they were.
     */
    private void updateTag(final TextView textView, final List<EntranceInfo> list, final int index) {
        if (!CollectionUtils.isEmpty(list) && index < list.size()) {
            textView.setText(list.get(index).getTitle());

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read when the click happens, from the list captured at bind
                    // time.
                    EntranceInfo entranceInfo = list.get(index);

                    String jsonParam = entranceInfo.getValue();
                    String title = entranceInfo.getTitle();

                    StringBuilder strCondition = new StringBuilder();
                    strCondition.append(jsonParam);

                    // Only an entry titled SUV, in any letter case, gets the current price range
                    // appended. Bounds of 0 or less are skipped: min 0 and max 15 appends only
                    // "&maxPrice=150000".
                    if ("SUV".equalsIgnoreCase(title)) {
                        // SUV有可能有搜索价格
                        PriceRange priceRange = PriceRange.getCurrentPriceRange();
                        if (priceRange.getMin() > 0 && priceRange.getMax() > 0) {
                            strCondition.append("&minPrice=").append(priceRange.getMin() * 10000L)
                                    .append("&maxPrice=").append(priceRange.getMax() * 10000L);
                        } else if (priceRange.getMin() > 0) {
                            strCondition.append("&minPrice=").append(priceRange.getMin() * 10000L);
                        } else if (priceRange.getMax() > 0) {
                            strCondition.append("&maxPrice=").append(priceRange.getMax() * 10000L);
                        }
                    }

                    // If the built condition string cannot be parsed, the activity is launched
                    // with a null condition.
                    ConditionSelectCarParam param = ConditionSelectCarParam.parse(strCondition.toString());
                    ConditionSelectCarActivity.launch(v.getContext(), param != null ? param.toString() : null, null, null);

                    // The event records the entry's raw value as "condition", and only when it is
                    // non-empty; the appended price bounds are not recorded.
                    PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                    propertiesBuilder.putIfNotEmpty("condition", jsonParam);
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(getStatProvider(), EntrancePage.First.CXKY_XCBQ);
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击选车标签", propertiesBuilder.buildProperties());
                }
            });
        }
    }

    @Override
    public void updateChooseCarCount(CarCountByConditionEntity entity) {
        // A null entity or a count of 0 or less keeps the existing label; a count of 120 gives
        // "条件选车(120 车型)".
        if (entity != null && entity.getCarCount() > 0) {
            tvChooseCar.setText("条件选车" + "(" + entity.getCarCount() + " " + "车型" + ")");
        }
    }

    @Override
    public void updateBrandList(List<BrandEntity> models) {
        // Data is set before the visibility checks, so an empty list also clears the row's
        // previous content.
        hevHotBrand.setData(models);

        if (CollectionUtils.isEmpty(models)) {
            hevHotBrand.setVisibility(View.GONE);
            layoutHotBrandTitle.setVisibility(View.GONE);
            // The hot brand row and the hot serial pager share one divider; it is hidden only when
            // both sections are gone.
            if (pagerHotSerial.getVisibility() == View.GONE) {
                vMiddleContentDivider.setVisibility(View.GONE);
            }
        } else {
            vMiddleContentDivider.setVisibility(View.VISIBLE);
            hevHotBrand.setVisibility(View.VISIBLE);
            // In alternative mode the brand title stays hidden even when brands exist.
            if (!RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative()) {
                layoutHotBrandTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateHotSerialList(List<SerialEntity> list) {
        // Hands the adapter the current stat reference before new data, since setStatProvider may
        // have replaced it after the adapter was built.
        if (hotSerialAdapter != null) {
            hotSerialAdapter.setWefStatProvider(wefStatProvider);
            hotSerialAdapter.setSerialList(list);
        }

        if (CollectionUtils.isEmpty(list)) {
            pagerHotSerial.setVisibility(View.GONE);
            hotSerialIndicator.setVisibility(View.GONE);
            // The shared divider is hidden only when the brand row is also gone; otherwise the
            // brand row still needs it.
            if (hevHotBrand.getVisibility() == View.GONE) {
                vMiddleContentDivider.setVisibility(View.GONE);
            }
        } else {
            vMiddleContentDivider.setVisibility(View.VISIBLE);
            pagerHotSerial.setVisibility(View.VISIBLE);
            hotSerialIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateHistoryList(List<SerialEntity> sCList) {
        // Fewer than 3 entries hides the whole history section without touching the adapter, so
        // its old data stays until a longer list arrives.
        if (CollectionUtils.size(sCList) < 3) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            historyAdapter.setData(sCList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTopBannerAd() {
        // The banner is only made visible once the presenter reports an ad loaded into it.
        if (adTopBanner != null) {
            adTopBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetTagAd(AdItemHandler adItemHandler) {
        tagAdItem = adItemHandler;
        if (tagAdItem != null && tvTagOne != null) {
            showTagAD();
        }
    }

    @Override
    public void onHotSerialAd(AdItemHandler adItemHandler) {
        // Passes the current stat reference before the ad item, so the adapter's ad tracking uses
        // the latest provider.
        if (hotSerialAdapter != null) {
            hotSerialAdapter.setWefStatProvider(wefStatProvider);
            hotSerialAdapter.setHotSerialAdItem(adItemHandler);
        }
    }

    @Override
    public void hideRecognitionCarFunc() {
        // The click listener is removed along with hiding, so the camera icon cannot start
        // recognition while hidden.
        if (searchBar != null) {
            searchBar.getIvCamera().setVisibility(View.GONE);
            searchBar.getIvCamera().setOnClickListener(null);
        }
    }

    @Override
    public void showRecognitionCarFunc() {
        // The camera icon tracks the click, then opens the image recognition page through
        // UrlOpener.
        if (searchBar != null) {
            searchBar.getIvCamera().setVisibility(View.VISIBLE);
            searchBar.getIvCamera().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击搜索框拍照识车");

                    UrlOpener.open("http://car.nav.callalin.cn/recognition-car-by-image");
                }
            });
        }
    }

    @Override
    public void onGetOperationConfig(final OperationConfigEntity operationConfigEntity) {
        vOperationConfigDivider.setVisibility(View.VISIBLE);
        layoutOperationConfig.setVisibility(View.VISIBLE);

        ImageUtils.displayImage(ivOperationConfig, operationConfigEntity.imageUrl);
        tvOperationConfig.setText(operationConfigEntity.title);
        layoutOperationConfig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击icon下运营位");

                UrlOpener.open(operationConfigEntity.actionUrl);
            }
        });
    }

    @Override
    public void onGetOperationConfigError(String msg) {
        // Only logs the error; the operation slot keeps the GONE state set in initViews.
        Logger.e("QuotationHeaderView", "onGetOperationConfigError:" + msg);
    }

    /**
     * tvTagOne's tag holds a Boolean while the ad is shown, so repeated calls return early and the
     * view statistic fires once per marking. updateTag clears the marker when it binds a normal
     * tag.
     */
    private void showTagAD() {
        if (tvTagOne.getTag() instanceof Boolean) {
            return;
        }

        tvTagOne.setTag(true);
        // The view statistic fires before the text and listener are set, at the moment the ad is
        // marked as shown.
        tagAdItem.fireViewStatisticAndMark();
        tvTagOne.setText(tagAdItem.getAdTitle());
        tvTagOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tagAdItem.fireClickStatistic();
                UserBehaviorStatisticsUtils.onEventClickAd(getStatProvider(), tagAdItem.getClickUrl());
            }
        });
        vTagOneAdLabel.setText(tagAdItem.getLabel());
        // The ad label shows only when the ad carries a non-empty label; otherwise it is removed
        // from layout.
        vTagOneAdLabel.setVisibility(TextUtils.isEmpty(tagAdItem.getLabel()) ? View.GONE : View.VISIBLE);
    }

    public QuotationHeaderViewPresenter getPresenter() {
        return presenter;
    }

    /**
     * These getters hand out views bound in initViews, so callers receive null only if they ask
     * before construction ends.
     */
    public View getConditionChooseCar() {
        return conditionChooseCar;
    }

    public TextView getTvChooseCar() {
        return tvChooseCar;
    }

    public TextView getTvTagOne() {
        return tvTagOne;
    }

    public TextView getTvTagTwo() {
        return tvTagTwo;
    }

    public TextView getTvTagThree() {
        return tvTagThree;
    }

    public TextView getTvTagFour() {
        return tvTagFour;
    }

    public TextView getTvTagFive() {
        return tvTagFive;
    }

    public TextView getTvTagSix() {
        return tvTagSix;
    }

    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return hevEntrance;
    }

    public HorizontalElementView<BrandEntity> getHevHotBrand() {
        return hevHotBrand;
    }

    public QuotationHeaderHistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    /**
     * Holding the provider weakly means this header does not keep it alive; each call replaces the
     * previous reference, and the hot serial adapter gets the new one only at its next update.
     */
    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.wefStatProvider = new WeakReference<UserBehaviorStatProviderA>(statProvider);
    }
    /**
     * Returns null when no provider was set or it has been garbage-collected; the tracking calls
     * in this class receive that null as is.
     */
    private UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }

}
