/*
 * Shows a car series' consumption page as two child fragments, a detail view and a competitor
 * ranking, switched by TabButtonIndicator. Tab labels, and the static text helpers other code can
 * call, switch between electric and fuel wording by the isElectric flag. Child fragments are
 * created on first use and then hidden or shown, not replaced. After the activity is recreated,
 * fragments restored by the child manager are found by type and reused.
 */
package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.oildetail.NewOilConsumptionDetailFragment;
import com.solvino.qichebaojia.lib.serials.oilranklist.NewOilConsumptionRankListFragment;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerialOilConsumptionFragment extends TabFragment {
    private int serialId;
    private boolean isElectric;
    private View contentView;

    private TabButtonIndicator tabButtonIndicator;
    /**
     * Stay null until first shown or recovered in onActivityCreated; hideFragments skips null
     * ones.
     */
    private Fragment fragment1;
    private Fragment fragment2;

    public static SerialOilConsumptionFragment newInstance(int serialId, boolean isElectric) {
        SerialOilConsumptionFragment f = new SerialOilConsumptionFragment();
        f.setTitle("油耗");
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putBoolean("isElectric", isElectric);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.mcbd__serial_post_oil_consumption, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The post item is inflated but always hidden, and a click on it is consumed without any
        // action.
        MenuItem item = menu.findItem(R.id.post_consumption);
        item.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.post_consumption) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses this fragment's own layout when the superclass returns no view; either layout must
        // contain tabButtonIndicator or the cast result is null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxk_cx_you_dian_hao, container, false);
        }
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serialId = getArguments().getInt("serialId");
        isElectric = getArguments().getBoolean("isElectric");
        List<String> tabList = new ArrayList<String>();
        // Example: isElectric true gives tabs labelled with "电", false with "油". Index 0 opens the
        // detail fragment and index 1 the ranking.
        tabList.add((isElectric ? "电" : "油") + "耗详解");
        tabList.add("竞争车"+ ((isElectric ? "电" : "油")) +"耗排行");
        tabButtonIndicator.setTabTexts(tabList);
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int index, String name) {
                if (index == 0) {
                    showFragment1();
                } else if (index == 1) {
                    showFragment2();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child manager already holds the old children. Without rebinding
        // them here, showFragment1 would add a second detail fragment over the restored one.
        if (savedInstanceState != null && getChildFragmentManager().getFragments() != null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof NewOilConsumptionDetailFragment) {
                    fragment1 = f;
                } else if (f instanceof NewOilConsumptionRankListFragment) {
                    fragment2 = f;
                }
            }
        }
        // The first tab is always shown when the activity is created.
        showFragment1();
    }

    /**
     * Hides both children and then shows or adds the detail fragment. commitAllowingStateLoss lets
     * the commit run even after state is saved, but that change is not kept across a restore.
     */
    final void showFragment1() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (fragment1 == null) {
            fragment1 = new NewOilConsumptionDetailFragment();
            Bundle args = new Bundle();
            args.putInt("serialId", serialId);
            args.putBoolean("isElectric", isElectric);
            fragment1.setArguments(args);
            transaction.add(R.id.contentLayout, fragment1);
        } else {
            transaction.show(fragment1);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as showFragment1, for the ranking fragment.
     */
    final void showFragment2() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (fragment2 == null) {
            fragment2 = new NewOilConsumptionRankListFragment();
            Bundle args = new Bundle();
            args.putInt("serialId", serialId);
            args.putBoolean("isElectric", isElectric);
            fragment2.setArguments(args);
            transaction.add(R.id.contentLayout, fragment2);
        } else {
            transaction.show(fragment2);
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }

    public static String getYouDianHaoDesc(boolean electric) {
        return electric ? "耗电量" : "油耗";
    }

    public static String getYouDianHaoDesc2(boolean electric) {
        return electric ? "电费" : "燃油费用";
    }

    public static String getYouDianHaoUnit(boolean electric) {
        return electric ? "kwh/100km" : "L/100km";
    }

    public static String getYouDianHaoUnit2(boolean electric) {
        return electric ? "kwh" : "L";
    }

    /**
     * Returns "--" when value is empty and neither JSON field gives a better one. Electric returns
     * "electricity" as it is. Fuel returns "fuel", adding ".0" unless it already has digits, a dot
     * and digits. Example: "7" gives "7.0", while "6.5" stays "6.5".
     */
    public static String getYouDianHaoValue(boolean electric, JSONObject jo, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String dianHao = jo.getString("electricity");
        String youHao = jo.getString("fuel");
        if (electric) {
            if (!Utils.isNullOrEmpty(dianHao)) {
                value = dianHao;
            }
        } else {
            if (!Utils.isNullOrEmpty(youHao)) {
                Pattern pattern = Pattern.compile("\\d+\\.\\d+");
                Matcher matcher = pattern.matcher(youHao);
                if (!matcher.matches()) {
                    value = youHao + ".0";
                } else {
                    value = youHao;
                }
            }
        }
        return value;
    }

    @Override
    public String getStatName() {
        return "车系油(电)耗";
    }
}
