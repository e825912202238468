/*
 * Activity that shows two calculator fragments, a full-payment one and a loan one, as tabs in a
 * ViewPager linked to a TabLayout. It reads calcType and two names from the launching intent's
 * extras and passes them to both fragments. calcType also picks the page shown first. A page
 * listener records the selected position and copies its tab title into the activity title.
 * bxSelectItemChanged sends a selection to every tab except the selected one.
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class CalculateMActivity extends BaseCustomActionBarFragmentActivity {
    private ViewPager pager;
    private TabLayout indicator;

    private int calcType = CalcType.QUAN_KUAN.getId();

    ItemPagerAdapter adapterPager;
    int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__cxk_activity_calculate_m);
        initViews();
    }

    void initViews() {
        // Placeholder title; onPageSelected replaces it with the tab title whenever a page is
        // selected.
        setTitle(getString(R.string.quan_kuan_gou_che));
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabLayout) findViewById(R.id.indicator);

        // getExtras() must be non-null or this throws. The value later serves directly as a page
        // index, where 0 is full payment and 1 is loan.
        calcType = getIntent().getExtras().getInt("calcType", CalcType.QUAN_KUAN.getId());

        initTabs();
    }

    private void initTabs() {
        adapterPager = new ItemPagerAdapter(getSupportFragmentManager());

        List<TabFragment> fs = new ArrayList<TabFragment>();

        // 全款购车
        CalculateMFragment f0 = new QuanKuanMFragment();
        f0.setTitle("全款购车");
        Bundle args0 = new Bundle();
        args0.putString("cartypeName", getIntent().getExtras().getString("cartypeName"));
        args0.putString("serialName", getIntent().getExtras().getString("serialName"));
        args0.putInt("calcType", calcType);
        f0.setArguments(args0);
        fs.add(f0);

        // 贷款购车
        CalculateMFragment f1 = new DaiKuanMFragment();
        f1.setTitle("贷款购车");
        Bundle args1 = new Bundle();
        args1.putString("cartypeName", getIntent().getExtras().getString("cartypeName"));
        args1.putString("serialName", getIntent().getExtras().getString("serialName"));
        args1.putInt("calcType", calcType);
        f1.setArguments(args1);
        fs.add(f1);

        adapterPager.setFragments(fs);

        // With a limit equal to the tab count (2), neither fragment is destroyed when the user
        // swipes away.
        pager.setOffscreenPageLimit(fs.size());
        //viewpager的边框宽度
        pager.setPageMargin(0);

        pager.setAdapter(adapterPager);
        indicator.setupWithViewPager(pager);
        // Registered before setCurrentItem so that opening on page 1 fires onPageSelected and
        // updates mPosition and the title. For page 0 nothing fires, and mPosition's default of 0
        // already matches.
        pager.addOnPageChangeListener(onPageChangeListener);
        pager.setCurrentItem(calcType);
    }

    void bxSelectItemChanged(int calculateType, SelectItem selectItem) {
        List<TabFragment> fragments = adapterPager.getFragments();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            // The page the user is on is skipped; only the other tabs receive the selection.
            if (i != mPosition) {
                CalculateFragment f = (CalculateFragment) fragments.get(i);
                f.bxSelectItemChanged(calculateType, selectItem);
            }
        }
    }

    /**
     * This listener is attached to the pager in initTabs(), so mPosition and the title follow the
     * selected page.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // bxSelectItemChanged reads this to tell which fragment not to notify.
            mPosition = position;
            setTitle(adapterPager.getPageTitle(position));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        @Override
        public void onPageScrollStateChanged(int arg0) { }
    };

    @Override
    public String getStatName() {
        return "购车计算器中间页";
    }
}
