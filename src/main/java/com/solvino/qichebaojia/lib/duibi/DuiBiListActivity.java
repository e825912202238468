/*
 * Hosts two comparison tabs, a configuration comparison (DuiBiFragment) and a general comparison
 * (GeneralComparisonFragment), in a ViewPager paired with a TabLayout. Each fragment gets its own
 * copy of the launching intent's extras as arguments. The action-bar add item is forwarded to the
 * DuiBiFragment.
 */
package com.solvino.qichebaojia.lib.duibi;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DuiBiListActivity extends BaseCustomActionBarFragmentActivity {
    /**
     * Kept as a field so the menu handler reaches the same instance the pager shows.
     */
    private DuiBiFragment duiBiFragment;
    private GeneralComparisonFragment generalComparisonFragment;

    private ViewPager pager;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__duibi_activity);
        setTitle(R.string.dui_bi);
        initViews();
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.indicator);

        ItemPagerAdapter adapter = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> fragmentList = new ArrayList<>();

        duiBiFragment = new DuiBiFragment();
        duiBiFragment.setTitle("配置对比");
        // A separate Bundle per fragment, filled from the same extras, so the two fragments never
        // share one arguments object.
        Bundle bundle1 = new Bundle();
        bundle1.putAll(getIntent().getExtras());
        duiBiFragment.setArguments(bundle1);

        fragmentList.add(duiBiFragment);

        generalComparisonFragment = new GeneralComparisonFragment();
        generalComparisonFragment.setTitle("综合对比");
        Bundle bundle2 = new Bundle();
        bundle2.putAll(getIntent().getExtras());
        generalComparisonFragment.setArguments(bundle2);

        fragmentList.add(generalComparisonFragment);

        // List order sets page order: the configuration comparison is page 0 and the general
        // comparison is page 1.
        adapter.setFragments(fragmentList);

        pager.setAdapter(adapter);
        // Must run after setAdapter, because the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bj__menu_duibi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected1(TextView textView, MenuItem item) {
        // Forwarded to DuiBiFragment whichever tab is showing, and the super call still runs
        // afterwards.
        if (item.getItemId() == R.id.menu_add_duibi) {
            duiBiFragment.showRightSelectDialog();
        }
        return super.onOptionsItemSelected1(textView, item);
    }

    @Override
    public ColorStateList getActionItemColor() {
        return getResources().getColorStateList(R.color.bj__action_bar_item_text_color_selector_main_color);
    }

    @Override
    public String getStatName() {
        return "对比页面";
    }
}
