/*
 * Builds the quote home fragment: a themed layout with search, DNA and back buttons above a
 * two-page ViewPager (brand index and filter) with a TabPageIndicator. onCreateView inflates the
 * views and wires the clicks. onViewCreated builds the pages and binds the indicator. It also
 * starts an endless shake on the DNA label for users who have not entered DNA, and registers on
 * the event bus. A DnaJumpToFirstPageEvent brings the pager back to its first page. onDestroyView
 * stops the shake, and onDestroy unregisters from the bus.
 */
package com.solvino.qichebaojia.libapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabPageIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexFragment;
import com.solvino.qichebaojia.lib.other.search.SearchActivity;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.DnaJumpToFirstPageEvent;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.xuanche.GaoJiShaiXuanFragment;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价的主Fragment
 */
public class McbdMainFragment extends TabFragment {

    private View contentView;
    private McbdMainPagerAdapter adapterPager;
    private ViewPager pager;
    private TabPageIndicator indicator;
    /**
     * 搜索
     */
    private ImageButton ibtnSearch;
    /**
     * 显示DNA
     */
    private TextView tvActionBarLeftMenu;
    /**
     * 返回按钮
     */
    private ImageView ivBack;
    /**
     * Set only when the shake is started in onViewCreated; it stays null otherwise. The DNA click
     * cancels it, and onDestroyView cancels and clears it.
     */
    AnimatorSet dnaShakeAnimatorSet;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source handed over by McbdMainActivity goes to the statistics helper; if the "from"
        // key is missing, getString yields null.
        if (getArguments() != null){
            StatisticsUtil.setFrom(getArguments().getString("from"));
        }

        // The cloned inflater wraps the activity in the BjAppTheme__LibMainFragment style, so this
        // layout uses that theme whatever the host activity's theme is.
        contentView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.BjAppTheme__LibMainFragment)).inflate(R.layout.bj__lib_main_fragment, container, false);

        pager = (ViewPager) contentView.findViewById(R.id.pager);
        indicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
        ibtnSearch = (ImageButton) contentView.findViewById(R.id.ibtnSearch);
        ibtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "搜索点击次数");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        tvActionBarLeftMenu = (TextView) contentView.findViewById(R.id.tvActionBarLeftMenu);
        tvActionBarLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "DNA点击次数");
                // The cancel and the saved flag go together. After the first click during a shake,
                // later onViewCreated calls find hasEnteredDna true and start no shake.
                if (dnaShakeAnimatorSet != null){
                    dnaShakeAnimatorSet.cancel();
                    PreferencePriceUtil.getUserInfoPrefs().edit().hasEnteredDna().put(true).apply();
                }
            }
        });
        ivBack = (ImageView) contentView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the call when the fragment has no activity or the activity is already
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()){
                    getActivity().finish();
                }
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the host activity.
        adapterPager = new McbdMainPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<>();

        // 车型
        BrandIndexFragment mcbdBrandIndexFragment = new BrandIndexFragment();
        Bundle bundle1 = new Bundle();
        // 显示头部
        bundle1.putBoolean("showHeader", true);
        mcbdBrandIndexFragment.setArguments(bundle1);
        fragments.add(mcbdBrandIndexFragment);

        // 筛选
        GaoJiShaiXuanFragment gaoJiShaiXuanFragment = new GaoJiShaiXuanFragment();
        fragments.add(gaoJiShaiXuanFragment);


        adapterPager.setFragments(fragments);

        List<String> titles = new ArrayList<>();
        titles.add("车型");
        titles.add("筛选");
        adapterPager.setTitles(titles);
        // A limit equal to the page count (2) keeps both pages alive when the user swipes between
        // them.
        pager.setOffscreenPageLimit(fragments.size());

        pager.setPageMargin(0);
        pager.setAdapter(adapterPager);

        pager.setOffscreenPageLimit(2);
        // Bound after setAdapter, so the indicator builds its tabs from an adapter that already
        // holds the two titles.
        indicator.setViewPager(pager);



        // show dna
        if (!PreferencePriceUtil.getUserInfoPrefs().hasEnteredDna().get() && tvActionBarLeftMenu.getVisibility() == View.VISIBLE){
            dnaShakeAnimatorSet = generateShakeAnimateFlow(tvActionBarLeftMenu);
        }

        // Paired with the unregister in onDestroy; while registered, onEventMainThread gets
        // DnaJumpToFirstPageEvent.
        BusProvider.instance.register(this);

    }


    /**
     * 生成一个抖动动画
     * @param target 抖动对象
     * @return 抖动动画集合
     */
    private AnimatorSet generateShakeAnimateFlow(View target){
        AnimatorSet animatorSet = new AnimatorSet();
        // Math.random is in [0,1), so offset1 is 1 to 20 pixels and offset2 is 1 to 10. For
        // example, 0.47 * 20 truncates to 9, and adding 1 gives 10.
        int offset1 = (int)(Math.random() * 20) + 1;
        int offset2 = (int)(Math.random() * 10) + 1;
        // Each 2000 ms cycle swings the target right and left twice around its rest position and
        // ends at 0, so every restart begins from where the last cycle stopped.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationX", 0, offset1,-offset1,offset1,-offset1,0).setDuration(2000L);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator1.setInterpolator(interpolator);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "translationX", 0, offset2, -offset2, offset2, -offset2, 0).setDuration(2000L);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(interpolator);

        // The set is started before it is returned; the caller keeps it only so it can cancel it.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Goes to the first (brand index) page only when another page is showing; a null event is
     * ignored.
     */
    public void onEventMainThread(DnaJumpToFirstPageEvent event){
        if (event != null){
            if (pager.getCurrentItem() != 0){
                pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public String getStatName() {
        return "首页Fragment";
    }


    /**
     * Holds lists that are supplied after construction. getCount is 0 until setFragments is
     * called, and getPageTitle returns an empty string while no titles are set. The title list
     * must be at least as long as the fragment list, or getPageTitle reads past its end.
     */
    private class McbdMainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public McbdMainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles != null && mTitles.size() != 0){
                return mTitles.get(position);
            }
            return "";
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        public void setFragments(List<Fragment> mFragments) {
            this.mFragments = mFragments;
        }

        public void setTitles(List<String> mTitles) {
            this.mTitles = mTitles;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the endless animation from driving a label whose view is being
        // destroyed. Clearing the field lets the next onViewCreated decide again whether to shake.
        if (dnaShakeAnimatorSet != null){
            dnaShakeAnimatorSet.cancel();
            dnaShakeAnimatorSet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.instance.unregister(this);
    }
}
