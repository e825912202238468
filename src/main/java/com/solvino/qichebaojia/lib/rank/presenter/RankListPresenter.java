/*
 * Wires a ViewPager of rank pages to a TabLayout, one page per price range, and reports each page
 * selection to statistics. The three-argument bind does its setup only while the adapter is still
 * null. The overload with a position delegates to it and then moves to that page. setAdapterType
 * forwards a type only once the adapter exists.
 */
package com.solvino.qichebaojia.lib.rank.presenter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.rank.adapter.RankListStatePagerAdapter;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

public class RankListPresenter extends BasePresenter<ViewPager,List<PriceRange>> {

    private RankListStatePagerAdapter rankListStatePagerAdapter = null;
    List<PriceRange> priceRanges = null;
    public RankListPresenter(ViewPager view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
    }

    /**
     * Left empty, because setup needs a FragmentManager and a TabLayout, which only the overloads
     * below receive.
     */
    @Override
    public void bind(List<PriceRange> model) {

    }


    public void bind(final List<PriceRange> priceRanges,FragmentManager fm,TabLayout tabLayout)
    {
        // Later calls are ignored entirely, so a list passed afterwards replaces neither the pages
        // nor the stored priceRanges.
        if (rankListStatePagerAdapter == null) {
            this.priceRanges = priceRanges;
            rankListStatePagerAdapter = new RankListStatePagerAdapter(fm,priceRanges,0);
            view.setAdapter(rankListStatePagerAdapter);
            tabLayout.setupWithViewPager(view);

            view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Uses the list stored on the first bind, and the tag plus 排行榜 forms the
                    // statistics event name.
                    PriceRange priceRange = RankListPresenter.this.priceRanges.get(position);

                    StatisticsUtil.onEvent(getActivity(), priceRange.getPriceRangeTag() + "排行榜");

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public void bind(final List<PriceRange> priceRanges,FragmentManager fm,TabLayout tabLayout,int pos)
    {
        bind(priceRanges,fm,tabLayout);
        // Runs on every call, so the page moves even when the adapter already existed.
        view.setCurrentItem(pos);
    }

    public void setAdapterType(int type)
    {
        if (rankListStatePagerAdapter != null)
        {
            rankListStatePagerAdapter.setType(type);
        }
    }
}
