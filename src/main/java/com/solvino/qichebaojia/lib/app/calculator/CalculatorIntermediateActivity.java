/*
 * Hosts a two-page calculator where one page is for paying in full and one is for a loan, with a
 * MagicIndicator tab strip bound to the ViewPager. Each fragment reports the chosen car and the
 * typed price back through OnDataChangeListener, and the activity keeps them in its car and price
 * fields. Whenever a page becomes selected, the activity pushes those values into that page's
 * fragment through update, so both tabs show the same input, and it hides the keyboard.
 * initVariables must run before initViews, because the pager adapter is built with the from value
 * that initVariables reads.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 购车计算Activity(中间页,之后跳转详情页)
 */
public class CalculatorIntermediateActivity extends BaseActivity implements CalculatorIntermediateFragment.OnDataChangeListener {
    /**
     * Origin tag read from "__from" and handed to every fragment, where it decides what the
     * calculate button opens.
     */
    private String from;

    private MagicIndicator calculatorTab;
    private ViewPager pager;
    private View ivBack;

    /**
     * Last price and car reported by either fragment; they stay 0 and null until a fragment
     * reports, and they are copied into a page only when it becomes selected.
     */
    private long price;
    private CarEntity car;

    /**
     * The entrance page object is stored under "entrance_page_protocol" but is not read in this
     * class. FLAG_ACTIVITY_NEW_TASK is added because starting an activity from a non-Activity
     * context requires a new task.
     */
    public static void launch(Context context, String from, EntrancePageBase entrancePageBase) {
        Intent intent = new Intent(context, CalculatorIntermediateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__from", from);
        intent.putExtra("entrance_page_protocol", entrancePageBase);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        // No default toolbar is created; the layout supplies its own back view, iv_back, which is
        // wired up at the end of initViews.
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__calculator_intermediate_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the origin tag under the same "__from" key that launch writes.
        from = savedInstanceState.getString("__from");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("购车计算");

        setStatusBarColor(ContextCompat.getColor(this, R.color.mcbd__calculator_bg));
        setStatusBarMode(0);
        calculatorTab = findViewById(R.id.layout_calculator_tab);
        pager = findViewById(R.id.pager_calculator_intermediate);
        ivBack = findViewById(R.id.iv_back);

        // Declared final so the navigator adapter and the page listener below can capture the same
        // instance that the pager uses.
        final CalculatorIntermediateAdapter pagerAdapter = new CalculatorIntermediateAdapter(getSupportFragmentManager(), from);
        pager.setAdapter(pagerAdapter);

        CommonNavigator navigator = new CommonNavigator(calculatorTab.getContext());
        // Builds one title view per adapter page, labelled with the fragment's title; tapping a
        // title jumps the pager to that index.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                McbdTabTitleView titleView = new McbdTabTitleView(context);
                // Padding is 15dp left and right and 10dp top and bottom, converted to pixels.
                titleView.setPadding(DisplayUtils.dip2px(15), DisplayUtils.dip2px(10), DisplayUtils.dip2px(15), DisplayUtils.dip2px(10));
                titleView.setNormalColor(ContextCompat.getColor(
                        CalculatorIntermediateActivity.this, R.color.mcbd__tertiary_text_color));
                titleView.setTextColor(ContextCompat.getColor(
                        CalculatorIntermediateActivity.this, R.color.mcbd__tertiary_text_color));
                titleView.setSelectedColor(ContextCompat.getColor(
                        CalculatorIntermediateActivity.this, R.color.mcbd__white));
                titleView.setText(pagerAdapter.getPageTitle(index));
                titleView.setOnClickListener(view -> pager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                McbdLineIndicator indicator = new McbdLineIndicator(context);
                indicator.setColors(ContextCompat.getColor(CalculatorIntermediateActivity.this, R.color.mcbd__calculator_line_indicator));
                return indicator;
            }
        });
        calculatorTab.setNavigator(navigator);
        // Binding keeps the tab highlight and indicator in step with swipes on the pager.
        ViewPagerHelper.bind(calculatorTab, pager);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getItem returns the instance kept in the adapter's list, so the update reaches
                // that fragment rather than a new one. For example, typing 150,000 on the
                // full-payment tab stores price=150000 through onPriceChanged, and swiping to the
                // loan tab calls update(car, 150000), so the loan tab shows the same price.
                CalculatorIntermediateFragment fragment = pagerAdapter.getItem(position);
                fragment.update(car, price);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The price field on the page being left may still have focus with its keyboard
                // open, so the keyboard is closed on every page switch.
                imm.hideSoftInputFromWindow(pager.getWindowToken(), 0);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "计算器中间页";
    }

    @Override
    public void onSelectCar(CarEntity car) {
        // Called by a fragment after the user picks a car on the select-car screen.
        this.car = car;
    }

    @Override
    public void onPriceChanged(long price) {
        // Called by a fragment's price watcher on user edits; updates made by the fragment's own
        // update method do not reach this method.
        this.price = price;
    }
}
