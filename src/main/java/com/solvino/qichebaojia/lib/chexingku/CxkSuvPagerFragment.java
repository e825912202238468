/*
 * Hosts two SUV browsing tabs, one by function and one by size, in a ViewPager with a tab
 * indicator, and drives a bottom bar that links to a buying-discussion club. After the view
 * exists, it requests a club id and an icon map from the platform-relation API, using a stored
 * price range. Success stores clubId and icons, failure clears them, and updateBottomBar then
 * shows or hides the bar from those two fields. Bus events later fade the bar on slides and re-run
 * the request when the SUV price filter changes. Bus registration happens in onCreateView and is
 * undone in onDestroy.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabPageIndicator;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.StaticData;
import com.solvino.qichebaojia.lib.api.PlatformRelationGetBlockIdApi;
import com.solvino.qichebaojia.lib.api.PlatformRelationGetBlockIdEntity;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.chexingku.saturn.PlatformRelationGetBlockIdHelper;
import com.solvino.qichebaojia.lib.model.CarLevel;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeGroupSuvEvent;
import com.solvino.qichebaojia.lib.otto.event.SuvSlideEvent;
import com.solvino.qichebaojia.lib.sharepref.UserInfoPrefs;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class CxkSuvPagerFragment extends TabFragment {
    private TabPageIndicator indicator;
    private ItemPagerAdapter adapterPager;
    private ViewPager pager;
    private View contentView;
    RelativeLayout rlBottomBar;
    private TextView tvCommunity;
    private TextView tvJoin;
    private ImageView ivIcon;
    UserInfoPrefs userInfoPrefs;
    /**
     * Club id from the last load. It is 0 until a load succeeds and is reset to 0 on failure. It
     * is both the key into icons and the id the join button opens.
     */
    long clubId;
    /**
     * Maps a club id, written as a decimal string, to its icon URL; null after a failed load.
     */
    private JSONObject icons;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view hierarchy and child tab fragments are built only on the first call. Later calls
        // return the cached contentView, so the pager and adapter are not recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_suv_fragment2, container, false);
            pager = (ViewPager) contentView.findViewById(R.id.pager);
            indicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
            adapterPager = new ItemPagerAdapter(getChildFragmentManager());
            List<TabFragment> fragments = new ArrayList<>();

            TabFragment cxkSuvContentFragment1 = new CxkSuvContentFragment();
            cxkSuvContentFragment1.setTitle("按功能");

            Bundle bundle1 = new Bundle();
            List<CarLevel> funcs = StaticData.initSuvFunction();
            // A catch-all entry with an empty value goes first, so the function tab starts with
            // the full SUV list.
            funcs.add(0, new CarLevel("全部SUV", ""));
            // The levels are stored on the shared FUNCTION enum constant, which is what the bundle
            // carries to the child fragment, so every holder of that constant sees this list.
            CxkSuvFragment.SuvTabType.FUNCTION.setCarLevels(funcs);
            bundle1.putSerializable("suvTabType", CxkSuvFragment.SuvTabType.FUNCTION);
            cxkSuvContentFragment1.setArguments(bundle1);
            fragments.add(cxkSuvContentFragment1);


            TabFragment cxkSuvContentFragment2 = new CxkSuvContentFragment();
            cxkSuvContentFragment2.setTitle("按尺寸");
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("suvTabType", CxkSuvFragment.SuvTabType.SIZE);
            cxkSuvContentFragment2.setArguments(bundle2);
            fragments.add(cxkSuvContentFragment2);


            adapterPager.setFragments(fragments);
            // A limit equal to the tab count (2) keeps both tabs in memory while switching.
            pager.setOffscreenPageLimit(fragments.size());
            pager.setPageMargin(0);
            pager.setAdapter(adapterPager);
            indicator.setViewPager(pager);
            userInfoPrefs = new UserInfoPrefs(getContext());
            rlBottomBar = (RelativeLayout) contentView.findViewById(R.id.rlBottomBar);
            tvCommunity = (TextView) contentView.findViewById(R.id.tvCommunity);
            tvJoin = (TextView) contentView.findViewById(R.id.tvJoin);
            ivIcon = (ImageView) contentView.findViewById(R.id.ivIcon);
        }
        // Runs on every call, including when the cached view is returned; onDestroy unregisters.
        BusProvider.instance.register(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current clubId, which is 0 when no club has been loaded.
                LabelMainActivity.start(getActivity(), null, null, clubId, null, null, 0, true);
            }
        });
        // true selects the general price-range preference for this first request; later filter
        // events use the SUV price instead.
        loadClubIdData(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.instance.unregister(this);
    }

    /**
     * Builds the bar title from a "min-max" price string, dividing each bound by 10000 with
     * integer division. "50000-100000" gives the 5-10 form plus the suffix, "0-80000" the below-8
     * form, and "200000-0" or any max over 150 the above-min form. "0-0" or an empty string gives
     * the default title.
     */
    private String getCommunityText(String priceRange) {
        if (TextUtils.isEmpty(priceRange)) {
            return "买车讨论会";
        }
        StringBuilder sb = new StringBuilder();
        // Input that does not split into exactly two parts, or that fails to parse, leaves sb
        // empty, so the result is the bare suffix.
        try {
            String[] prices = priceRange.split("-");
            if (prices != null && prices.length == 2) {
                int min = Integer.parseInt(prices[0]) / 10000;
                int max = Integer.parseInt(prices[1]) / 10000;
                // Bounds under 10000 truncate to 0, so "5000-9000" also returns the default title.
                if (min == 0 && max == 0) {
                    return "买车讨论会";
                }
                if (min == 0) {
                    sb.append(max);
                    sb.append("万以下");
                } else {
                    if (max == 0 || max > 150) {
                        sb.append(min);
                        sb.append("万以上");
                    } else {
                        sb.append(min);
                        sb.append("-");
                        sb.append(max);
                        sb.append("万");
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("CxkSuvActivity", e.getMessage());
        }
        sb.append("买车讨论");
        return sb.toString();
    }

    public void hideBottomBar() {
        // Fades over 200 ms and sets GONE only when the fade ends; until then the bar is still
        // VISIBLE.
        ViewPropertyAnimator.animate(rlBottomBar).alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlBottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void showBottomBar() {
        // Acts only from GONE, so calls while the bar is visible do nothing.
        if (rlBottomBar.getVisibility() == View.GONE) {
            // Alpha is reset to 0 first so the fade-in starts from transparent, not from whatever
            // alpha the last hide left.
            ViewHelper.setAlpha(rlBottomBar, 0);
            rlBottomBar.setVisibility(View.VISIBLE);
            // Clearing the listener drops the one set by hideBottomBar, so the end of this fade
            // does not set the bar GONE.
            ViewPropertyAnimator.animate(rlBottomBar).alpha(1).setDuration(200).setListener(null);
        }
    }

    private void loadClubIdData(final boolean flag) {
        cn.callalin.android.core.api.async.ApiExecutor.execute(new McbdBaseApiContext<CxkSuvPagerFragment, JSONObject>(this) {
            @Override
            public JSONObject request() throws Exception {
                PlatformRelationGetBlockIdApi platformRelationGetBlockIdApi = new PlatformRelationGetBlockIdApi();
                final String priceRange;
                // flag true reads the general price range, false the SUV-specific one.
                if (flag) {
                    priceRange = userInfoPrefs.bjPriceRange().get();
                } else {
                    priceRange = userInfoPrefs.bjSuvPrice().get();
                }
                if (!TextUtils.isEmpty(priceRange)) {
                    try {
                        String[] prices = priceRange.split("-");
                        if (prices != null && prices.length == 2) {
                            int min = Integer.parseInt(prices[0]);
                            int max = Integer.parseInt(prices[1]);
                            // A zero bound means open-ended: "0-100000" sends only maxPrice
                            // 100000, "80000-0" only minPrice 80000, and "0-0" sends neither.
                            if (min != 0 || max != 0) {
                                if (min == 0) {
                                    platformRelationGetBlockIdApi.setMaxPrice(max);
                                } else if (max == 0) {
                                    platformRelationGetBlockIdApi.setMinPrice(min);
                                } else {
                                    platformRelationGetBlockIdApi.setMinPrice(min);
                                    platformRelationGetBlockIdApi.setMaxPrice(max);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.i("CxkSuvActivity", e.getMessage());
                    }
                }

                return platformRelationGetBlockIdApi.request();
            }

            @Override
            public void onApiSuccess(JSONObject data) {
                clubIdsSuccessLoaded(data);
            }

            @Override
            public void onFailLoaded(int code, String message) {
                super.onFailLoaded(code, message);
                clubIdsFailLoaded();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                clubIdsFailLoaded();
            }
        });
    }

    private PlatformRelationGetBlockIdEntity platformRelationGetBlockIdEntity;

    final void clubIdsSuccessLoaded(JSONObject data) {
        // The parsed entity is used without a null check, so the helper must return an object for
        // every successful response.
        platformRelationGetBlockIdEntity = PlatformRelationGetBlockIdHelper.parseJson(data);
        clubId = platformRelationGetBlockIdEntity.getClubId();
        icons = platformRelationGetBlockIdEntity.getIcons();
        updateBottomBar();
    }

    final void clubIdsFailLoaded() {
        clubId = 0;
        icons = null;
        updateBottomBar();
    }

    private void updateBottomBar() {
        // The bar shows only for a positive clubId whose string form is a key in icons; the same
        // key supplies the icon URL.
        if (clubId > 0 && icons != null && icons.containsKey(String.valueOf(clubId))) {
            // The title always comes from the SUV price preference, even after the first load,
            // which requested with the general price range.
            String priceRange = userInfoPrefs.bjSuvPrice().get();
            tvCommunity.setText(getCommunityText(priceRange));
            cn.callalin.android.core.utils.ImageUtils.getImageLoader().displayImage(icons.getString(String.valueOf(clubId)), ivIcon);
            showBottomBar();
        } else {
            // Hidden at once, without the fade used by hideBottomBar.
            rlBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * A slide up hides the bar and any other slide shows it when a club with an icon is loaded.
     * Both only animate the bar; neither reloads data.
     */
    public void onEventMainThread(SuvSlideEvent event) {
        if (!event.up) {
            if (clubId > 0 && icons != null && icons.containsKey(String.valueOf(clubId))) {
                showBottomBar();
            }
        } else {
            hideBottomBar();
        }
    }

    public void onEventMainThread(FilterByPriceChangeGroupSuvEvent event) {
        if (event != null) {
            // Reloads with the SUV price preference; the bar is updated when the request finishes.
            loadClubIdData(false);
        }
    }

    @Override
    public String getStatName() {
        return "SUV";
    }
}
