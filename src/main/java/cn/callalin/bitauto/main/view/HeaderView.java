/*
 * Builds a vertical header by inflating a fixed layout into itself and caching its child views,
 * then hands each child out through a getter so the hosting screen can fill and wire them. The
 * children are looked up only once, during construction, and the fields are never reassigned
 * afterwards. Because findViewById returns null for an id the layout lacks, a missing child shows
 * up as a null getter result rather than a failure here. A child of the wrong type fails at
 * construction with a ClassCastException.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.bitauto.R;

public class HeaderView extends LinearLayout {

    private AdView adView;

    private View topButtonLayout;
    private TextView bargainButton, suvButton, cutButton, activityButton;

    private View hotRecommendView;
    private ViewPager dailyRecommendViewPager;
    private CirclePageIndicator dailyRecommendIndicator;

    private LinearLayoutHAverageWListView hotBrandListView;

    private ViewGroup tagChooseCarLayout, tagChooseCarView, priceChooseCarView;

    /**
     * Created by the inflation in init, so its own children are already looked up by the time this
     * field is assigned.
     */
    private HistoryView historyView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so inflation and lookup happen exactly once per instance.
     */
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Orientation is set before inflating, and inflation must come before initViews, because the
     * lookups only search views that inflate has attached under this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.bitauto__main_brand_index_header_view, this);
        initViews();
    }

    /**
     * The casts assume the layout declares each id with the matching view class.
     */
    private void initViews() {
        adView = (AdView) findViewById(R.id.ad_view);

        topButtonLayout = findViewById(R.id.top_button_layout);
        bargainButton = (TextView) findViewById(R.id.bargain_button);
        suvButton = (TextView) findViewById(R.id.suv_button);
        cutButton = (TextView) findViewById(R.id.cut_button);
        activityButton = (TextView) findViewById(R.id.activity_button);

        hotRecommendView = findViewById(R.id.hot_recommend_view);
        dailyRecommendViewPager = (ViewPager) findViewById(R.id.daily_recommend_view_pager);
        dailyRecommendIndicator = (CirclePageIndicator) findViewById(R.id.daily_recommend_indicator);

        hotBrandListView = (LinearLayoutHAverageWListView) findViewById(R.id.hot_brand_list_view);

        tagChooseCarLayout = (ViewGroup) findViewById(R.id.tag_choose_car_layout);
        tagChooseCarView = (ViewGroup) findViewById(R.id.tag_choose_car_view);
        priceChooseCarView = (ViewGroup) findViewById(R.id.price_choose_car_view);

        historyView = (HistoryView) findViewById(R.id.history_view);
    }

    /**
     * Getters return the live child views, so changes a caller makes show directly in the header.
     */
    public AdView getAdView() {
        return adView;
    }

    public View getTopButtonLayout() {
        return topButtonLayout;
    }

    public TextView getBargainButton() {
        return bargainButton;
    }

    public TextView getSuvButton() {
        return suvButton;
    }

    public TextView getCutButton() {
        return cutButton;
    }

    public TextView getActivityButton() {
        return activityButton;
    }

    public View getHotRecommendView() {
        return hotRecommendView;
    }

    /**
     * Nothing in this class binds the indicator to the pager; connecting them is left to whoever
     * calls these getters.
     */
    public ViewPager getDailyRecommendViewPager() {
        return dailyRecommendViewPager;
    }

    public CirclePageIndicator getDailyRecommendIndicator() {
        return dailyRecommendIndicator;
    }

    public LinearLayoutHAverageWListView getHotBrandListView() {
        return hotBrandListView;
    }

    public ViewGroup getTagChooseCarLayout() {
        return tagChooseCarLayout;
    }

    public ViewGroup getTagChooseCarView() {
        return tagChooseCarView;
    }

    public ViewGroup getPriceChooseCarView() {
        return priceChooseCarView;
    }

    public HistoryView getHistoryView() {
        return historyView;
    }
}
