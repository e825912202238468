/*
 * Shows a list of car serials fetched for the user's stored price range, under a header holding
 * four club tiles, a paged strip of six fixed category labels, an ad slot and a loading/retry
 * panel. onCreateView registers with the event bus, builds the views, ad, listeners and category
 * pager, then starts the first load. loadData reads the stored prices into the min and max fields,
 * calls the serial API, and either refills resultData or empties it and shows the retry text.
 * resultData is the same list the list adapter reads, so it is changed in place and then the
 * adapter is notified. A price-filter event or a tap on the retry text starts loadData again.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetUserAttentionSerialApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.api.data.UserAttentionSerialEntity;
import com.solvino.qichebaojia.lib.chexingku.adapter.FindHotCategoryStatePagerAdapter;
import com.solvino.qichebaojia.lib.chexingku.adapter.UserAttentionSerialAdatper;
import com.solvino.qichebaojia.lib.chexingku.controller.AdvertController;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four club tiles in the header.
 */
public class CxkFindFragment extends TabFragment implements View.OnClickListener {
    private ListView listView;
    private View header;
    private RelativeLayout rlSuperTry;
    private RelativeLayout rlWolfSuv;
    private RelativeLayout rlFemal;
    private RelativeLayout rlPic;

    private TextView tvLoadFailed;
    private ImageView ivLoading;

    /**
     * Each club id is appended to a club detail address that onClick opens for the matching tile.
     */
    public static final int CLUB_SUPER_TRY_ID = 550;
    public static final int CLUB_WOLF_SUV_ID = 551;
    public static final int CLUB_FEMALE_ID = 365;
    public static final int CLUB_PIC_ID = 552;

    /**
     * The adapter holds a reference to resultData, so every refresh mutates that list instead of
     * replacing it.
     */
    UserAttentionSerialAdatper findCarAdapter;
    List<UserAttentionSerialEntity> resultData;

    FrameLayout advertContainer;
    /**
     * Panel inside the header holding the spinner and the retry text that setLoading toggles.
     */
    FrameLayout errorFl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.bj__cxk_find, container, false);
        // Registration here is paired with the unregister in onDestroyView, so the fragment receives
        // price-filter events for that whole span.
        BusProvider.instance.register(this);
        // resultData must exist before bindListeners passes it to the adapter.
        resultData = new ArrayList<>();
        // Views come first because initAdvert's listener and bindListeners both use fields that
        // assignViews sets.
        assignViews(root);
        initAdvert();
        bindListeners();
        hotLabelList = initHotLabels();
        FindHotCategoryStatePagerAdapter adapter = new FindHotCategoryStatePagerAdapter(getChildFragmentManager(), hotLabelList);
        categoryViewPager.setAdapter(adapter);
        // The indicator is attached after the pager has its adapter, so it can read the page
        // count.
        indicatorCategory.setViewPager(categoryViewPager);
        // The first load passes false; only a price change passes true.
        loadData(false);
        return root;
    }

    private void assignViews(View root) {
        listView = (ListView) root.findViewById(R.id.listView);
        // The header is inflated against listView for layout params but not attached;
        // addHeaderView below makes it row position 0.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.bj__cxk_find_header, listView, false);
        rlSuperTry = (RelativeLayout) header.findViewById(R.id.superTryRl);
        rlWolfSuv = (RelativeLayout) header.findViewById(R.id.wolfSuvRl);
        rlSuperTry = (RelativeLayout) header.findViewById(R.id.superTryRl);
        rlFemal = (RelativeLayout) header.findViewById(R.id.femaleRl);
        rlPic = (RelativeLayout) header.findViewById(R.id.picRl);
        categoryViewPager = (ViewPager) header.findViewById(R.id.categoryViewPager);
        indicatorCategory = (CirclePageIndicator) header.findViewById(R.id.indicatorCategory);
        advertContainer = (FrameLayout) header.findViewById(R.id.advertContainer);
        // The header is added before bindListeners sets the adapter, an order older ListView
        // versions require.
        listView.addHeaderView(header);

        errorFl = (FrameLayout) header.findViewById(R.id.errorFl);
        ivLoading = (ImageView) header.findViewById(R.id.ivLoading);
        tvLoadFailed = (TextView) header.findViewById(R.id.tvLoadFailed);
        // Tapping the failure text retries the same load as the first one.
        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    /**
     * Makes the panel visible if it was gone, then shows either a rotating spinner (true) or the
     * retry text (false); the success path hides the whole panel itself instead of calling this.
     */
    public void setLoading(boolean isLoading) {
        if(errorFl.getVisibility() == View.GONE){
            errorFl.setVisibility(View.VISIBLE);
        }
        if (isLoading) {
            tvLoadFailed.setVisibility(View.GONE);
            ivLoading.setVisibility(View.VISIBLE);
            Animation roundAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bj__round_loading);
            ivLoading.startAnimation(roundAnimation);
        } else {
            // Cancelling and clearing stops the rotation from running on the spinner once it is
            // hidden.
            if (ivLoading.getAnimation() != null) {
                ivLoading.getAnimation().cancel();
                ivLoading.clearAnimation();
            }
            tvLoadFailed.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the list header
                if (i == 0 || i > resultData.size()) {
                    return;
                }
                // Row positions are shifted by the header, so for example position 2 reads
                // resultData index 1.
                UserAttentionSerialEntity musterCarData = resultData.get(i - 1);
                // Only an entry with a positive serial id opens the serial page; other rows do
                // nothing.
                if (musterCarData != null && musterCarData.getSerialId() > 0) {
                    SerialMainActivity.launch(getActivity(), musterCarData.getSerialId());
                }
            }
        });
        // Image loading is paused while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        findCarAdapter = new UserAttentionSerialAdatper(resultData, getActivity());
        listView.setAdapter(findCarAdapter);
        // All four tiles share this fragment's onClick, which tells them apart by view.
        rlSuperTry.setOnClickListener(this);
        rlPic.setOnClickListener(this);
        rlFemal.setOnClickListener(this);
        rlWolfSuv.setOnClickListener(this);
    }

    private ArrayList<LabelEntity> hotLabelList;
    private CirclePageIndicator indicatorCategory;
    private ViewPager categoryViewPager;

    /**
     * Builds six fixed labels with index 0 to 5 in list order, each with an id, name, description
     * and drawable; ids do not follow the index order, for example index 3 has id "95" and index 4
     * has id "94".
     */
    public static ArrayList<LabelEntity> initHotLabels() {
        ArrayList<LabelEntity> hotLabelList = new ArrayList<LabelEntity>();
        LabelEntity label1 = new LabelEntity();
        label1.setIndex(0);
        label1.setId("91");
        label1.setName("硬派越野");
        label1.setDescription("花样疯狂");
        label1.setImageUrlId(R.drawable.bj__ic_cxk_find_category_suv);
        LabelEntity label2 = new LabelEntity();
        label2.setIndex(1);
        label2.setId("92");
        label2.setName("顶级商务");
        label2.setDescription("装X带你飞");
        label2.setImageUrlId(R.drawable.bj__ic_cxk_find_category_bussiness);
        LabelEntity label3 = new LabelEntity();
        label3.setIndex(2);
        label3.setId("93");
        label3.setName("激情少年");
        label3.setDescription("青少年首选");
        label3.setImageUrlId(R.drawable.bj__ic_cxk_find_category_passion);
        LabelEntity label4 = new LabelEntity();
        label4.setIndex(3);
        label4.setId("95");
        label4.setName("高贵少妇");
        label4.setDescription("小资女最爱");
        label4.setImageUrlId(R.drawable.bj__ic_cxk_find_category_female);
        LabelEntity label5 = new LabelEntity();
        label5.setIndex(4);
        label5.setId("94");
        label5.setName("文艺女生");
        label5.setDescription("娴雅我最爱");
        label5.setImageUrlId(R.drawable.bj__ic_cxk_find_category_wenyi);
        LabelEntity label6 = new LabelEntity();
        label6.setIndex(5);
        label6.setId("96");
        label6.setName("任性屌丝");
        label6.setDescription("亲民亦实惠");
        label6.setImageUrlId(R.drawable.bj__ic_cxk_find_category_diaosi);
        hotLabelList.add(label1);
        hotLabelList.add(label2);
        hotLabelList.add(label3);
        hotLabelList.add(label4);
        hotLabelList.add(label5);
        hotLabelList.add(label6);
        return hotLabelList;
    }

    /**
     * View returned by the ad controller; it is attached to advertContainer only when onAdLoaded
     * fires.
     */
    LinearLayout advertView;

    private void initAdvert() {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdDismiss() {
                // A dismissed or failed ad hides the whole slot so the header leaves no empty
                // space.
                advertContainer.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> ads) {
                LogUtils.e("XPF", "addHeaderView");
                advertContainer.setVisibility(View.VISIBLE);

                // The ad view is added only when both the container and the view exist.
                if ( advertContainer != null && advertView != null) {
                    advertContainer.addView(advertView);
                    advertContainer.setVisibility(View.VISIBLE);
                    advertView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceiveError(Throwable t) {
                LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
                advertContainer.setVisibility(View.GONE);
            }
        };
        final AdvertController controller = new AdvertController(105, adListener);
        // init() returns the ad view before any ad has loaded; the listener above decides when it
        // is shown.
        advertView = (LinearLayout) controller.init();
    }

    /**
     * Written by getUserSelectedPrice inside each request and read right after to build the API
     * call.
     */
    String min = "";
    String max = "";

    /**
     * isChanged is passed through to loadDataUi unchanged.
     */
    final void loadData(final boolean isChanged) {
        setLoading(true);
        ApiExecutor.execute(new McbdBaseApiContext<CxkFindFragment, List<UserAttentionSerialEntity>>(this) {
            @Override
            public List<UserAttentionSerialEntity> request() throws Exception {
                // Prices are read on every request, so a retry or event reload uses the latest
                // stored range.
                getUserSelectedPrice();
                CarBasicGetUserAttentionSerialApi carBasicGetUserAttentionSerialApi = new CarBasicGetUserAttentionSerialApi();
                carBasicGetUserAttentionSerialApi.setMinPrice(min);
                carBasicGetUserAttentionSerialApi.setMaxPrice(max);
                return carBasicGetUserAttentionSerialApi.request();
            }

            @Override
            public void onApiSuccess(List<UserAttentionSerialEntity> userAttentionSerialEntities) {
                // On success the panel is hidden and the old rows are dropped before the new ones
                // are added.
                errorFl.setVisibility(View.GONE);
                resultData.clear();
                loadDataUi(userAttentionSerialEntities, isChanged);
            }

            @Override
            public void onApiFailure(Exception exception) {
                // All three failure callbacks do the same thing: show the panel, empty the list,
                // notify the adapter so the old rows vanish, and switch to the retry text.
                super.onApiFailure(exception);
                errorFl.setVisibility(View.VISIBLE);
                resultData.clear();
                findCarAdapter.notifyDataSetChanged();
                setLoading(false);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                super.onFailLoaded(errorCode, errorMessage);
                errorFl.setVisibility(View.VISIBLE);
                resultData.clear();
                findCarAdapter.notifyDataSetChanged();
                setLoading(false);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                errorFl.setVisibility(View.VISIBLE);
                resultData.clear();
                findCarAdapter.notifyDataSetChanged();
                setLoading(false);
            }
        });
    }

    final void getUserSelectedPrice() {
        min = PreferencePriceUtil.getMinPrice();
        max = PreferencePriceUtil.getMaxPrice();
        // "0" means no upper price limit
        if (max.equals("0")) {
            // With a stored maximum of "0" the request is sent with max "2147483647".
            max = String.valueOf(Integer.MAX_VALUE);
        }
    }

    /**
     * Returns without touching the adapter when the fragment has no activity, the activity is
     * finishing, or the result is null; otherwise appends the entries (after clearing when
     * isChanged) and refreshes the list.
     */
    public void loadDataUi(List<UserAttentionSerialEntity> userAttentionSerialEntities, boolean isChanged) {
        if (getActivity() == null || getActivity().isFinishing()
                || userAttentionSerialEntities == null) {
            return;
        }
        if (isChanged) {
            resultData.clear();
        }
        resultData.addAll(userAttentionSerialEntities);
        // The adapter is notified even when the response is empty, so cleared rows disappear.
        findCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops price events from reaching a fragment whose views are
        // being torn down.
        BusProvider.instance.unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getStatName() {
        return "发现";
    }

    /**
     * A non-null price-filter event reloads with isChanged true, so the refreshed results replace
     * the old rows.
     */
    public void onEventMainThread(FilterByPriceChangeEvent event) {
        if (event != null) {
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tiles are matched by view, and each opens its club page through UrlOpener with that
        // club's id.
        if (v.equals(rlSuperTry)) {
            UrlOpener.open("http://community.example/club/detail?id=" + CLUB_SUPER_TRY_ID);
        } else if (v.equals(rlWolfSuv)) {
            UrlOpener.open("http://community.example/club/detail?id=" + CLUB_WOLF_SUV_ID);
        } else if (v.equals(rlFemal)) {
            UrlOpener.open("http://community.example/club/detail?id=" + CLUB_FEMALE_ID);
        } else if (v.equals(rlPic)) {
            UrlOpener.open("http://community.example/club/detail?id=" + CLUB_PIC_ID);
        }
    }
}
