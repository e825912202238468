/*
 * Runs the questionnaire as a pager of five pages, one per DnaPage constant in declaration order.
 * In modify mode swiping is turned off and progress is not tracked. Otherwise the page listener
 * records the furthest page reached and gives it to the pager as its scroll limit. Child pages
 * move the flow on through setNextPager. Both closing the view and building stats read the current
 * page's title.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.fragment.DnaBaseFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.EraFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.PriceFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.SexFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.UserInfoFragment;
import cn.callalin.bitauto.choosecarhelper.fragment.WhenFragment;
import cn.callalin.bitauto.choosecarhelper.view.DnaCirclePageIndicator;
import cn.callalin.bitauto.choosecarhelper.view.DnaViewPager;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.Map;

public class DnaFragment extends BitautoBaseFragment {

    /**
     * Furthest page index reached outside modify mode; it only ever increases.
     */
    int maxPosition = 0;
    View bottomBgView;
    DnaViewPager viewPager;
    DnaCirclePageIndicator indicator;
    protected boolean fromModify;
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    public static final String EXTRA_INIT_POSITION = "init_position";
    private int initPosition = 0;

    public static DnaFragment newInstance(boolean fromModify, int initPosition) {
        DnaFragment fragment = new DnaFragment();
        Bundle extras = new Bundle();
        // These literal keys must match the EXTRA_ constants and the keys read in initExtras.
        extras.putBoolean("from_modify", fromModify);
        extras.putInt("init_position", initPosition);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        bottomBgView = findCastedViewById(R.id.bottom_bg_view);
        viewPager = (DnaViewPager) findCastedViewById(R.id.view_pager);
        // When editing an existing profile, the user cannot swipe between pages.
        if (fromModify) {
            viewPager.setAllowScroll(false);
        }
        indicator = (DnaCirclePageIndicator) findCastedViewById(R.id.indicator);
        // Stays hidden until the user moves past the first page.
        indicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a move past the furthest page so far counts. Going from page 0 to 1 sets
                // maxPosition to 1, reveals the indicator and raises the pager's limit to 1. Going
                // back to 0 afterwards changes nothing here.
                if (!fromModify && position > maxPosition) {
                    maxPosition = position;
                    if (indicator.getVisibility() == View.INVISIBLE) {
                        indicator.setVisibility(View.VISIBLE);
                    }
                    viewPager.setMaxScrollToPosition(position);
                    indicator.notifyDataSetChanged();
                }
                // The first page hides both the bottom background and the indicator. The user info
                // page shows the background but hides the indicator.
                if (position == DnaPage.SEX.ordinal()) {
                    bottomBgView.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    bottomBgView.setVisibility(View.VISIBLE);
                    indicator.setVisibility(position == DnaPage.USER_INFO.ordinal() ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Gives one page per DnaPage constant, so each constant needs a matching branch in
                // getItem.
                return DnaPage.values().length;
            }

            @Override
            public Fragment getItem(int position) {
                DnaBaseFragment fragment = null;
                if (position == DnaPage.SEX.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(SexFragment.class, fromModify);
                } else if (position == DnaPage.PRICE.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(PriceFragment.class, fromModify);
                } else if (position == DnaPage.ERA.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(EraFragment.class, fromModify);
                } else if (position == DnaPage.WHEN.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(WhenFragment.class, fromModify);
                } else if (position == DnaPage.USER_INFO.ordinal()) {
                    fragment = DnaBaseFragment.newInstance(UserInfoFragment.class, fromModify);
                }
                return fragment;
            }
        });
        indicator.setViewPager(viewPager);
        // A positive start page opens directly, without animation; otherwise the scroll limit
        // starts at the first page.
        if (initPosition > 0) {
            viewPager.setCurrentItem(initPosition, false);
        } else {
            viewPager.setMaxScrollToPosition(0);
        }
        // The sex-page event is logged only for a fresh, non-modify start on that page.
        if (initPosition == 0 && !fromModify) {
            StatisticsUtil.onEvent(getActivity(), "买车引导页-性别");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        fromModify = extras.getBoolean("from_modify", false);
        initPosition = extras.getInt("init_position", initPosition);
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    public void setNextPager() {
        // Moves one page forward with animation; ViewPager clamps the index at the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }


    /**
     * Declaration order is page order: ordinals 0 to 4 are the pager positions, and title labels
     * statistics events.
     */
    public enum DnaPage {
        SEX("性别填写页"),
        PRICE("价格区间页"),
        ERA("年代页"),
        WHEN("何时买车页"),
        USER_INFO("用户信息页");

        public final String title;

        DnaPage(String title) {
            this.title = title;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!fromModify) {
            // Logs which page the user left the flow on; this is skipped in modify mode.
            StatisticsUtil.onEvent(getActivity(), "买车引导页-" + DnaPage.values()[viewPager.getCurrentItem()].title + "-点击关闭");
        }
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // The step property names the page currently shown.
        return new PropertiesBuilder()
                .put("step", DnaPage.values()[viewPager.getCurrentItem()].title)
                .buildProperties();
    }

    @Override
    public String getStatName() {
        return "DNA测试页";
    }

}
