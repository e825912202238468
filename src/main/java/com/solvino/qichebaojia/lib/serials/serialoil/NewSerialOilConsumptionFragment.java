/*
 * A fragment that shows a series' fuel or power consumption in tabs driven by TabIndPresenter.
 * newInstance stores the series id and the electric flag in its arguments, and initViews reads
 * them back along with the tab indicator. initPresenters needs those values, so it must run after
 * initViews, and onInitData needs the presenter, so it must run after initPresenters. The static
 * helpers pick Chinese labels and units and format a consumption value, choosing electric or fuel
 * wording from one boolean.
 */
package com.solvino.qichebaojia.lib.serials.serialoil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.serials.serialoil.presenter.TabIndPresenter;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车系油耗
 */
public class NewSerialOilConsumptionFragment extends McbdBaseFragment {
    private int serialId;
    private boolean isElectric;
    private TabButtonIndicator tabButtonIndicator;
    private TabIndPresenter tabIndPresenter;

    /**
     * The keys "serialId" and "isElectric" must match the ones read in initViews; the arguments
     * are the only way these values reach the fragment.
     */
    public static NewSerialOilConsumptionFragment newInstance(int serialId, boolean isElectric){
        NewSerialOilConsumptionFragment fragment = new NewSerialOilConsumptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        bundle.putBoolean("isElectric", isElectric);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册actionbar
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
        // 隐藏提交油耗菜单
        MenuItem item = menu.findItem(R.id.post_consumption);
        // findItem returns null when the inflated menu has no such item, so the check avoids a
        // NullPointerException.
        if (null != item) {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the click here, so the superclass handler never sees it.
        if (item.getItemId() == R.id.post_consumption) {
            // 点提交油耗
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_cx_you_dian_hao;
    }

    @Override
    public void initViews() {
        // getArguments is null unless the fragment was built through newInstance or given
        // arguments in some other way, so these reads need that setup.
        serialId = getArguments().getInt("serialId");
        isElectric = getArguments().getBoolean("isElectric");
        tabButtonIndicator = contentView.findViewById(R.id.tabButtonIndicator);
    }

    @Override
    public void initPresenters() {
        // The child fragment manager nests the tab pages inside this fragment, so they follow its
        // lifecycle.
        tabIndPresenter = new TabIndPresenter(tabButtonIndicator, getChildFragmentManager());
        tabIndPresenter.setSerialId(serialId);
        tabIndPresenter.setElectric(isElectric);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onInitData() {
        tabIndPresenter.bind(new Object());
        tabIndPresenter.showFragment1();
    }

    public static String getYouDianHaoDesc(boolean isElectric){
        return isElectric ? "耗电量" : "油耗";
    }

    public static String getYouDianHaoDesc2(boolean isElectric){
        return isElectric ? "电费" : "燃油费用";
    }

    public static String getYouDianHaoUnit(boolean isElectric){
        return isElectric ? "kwh/100km" : "L/100km";
    }

    public static String getYouDianHaoUnit2(boolean isElectric){
        return isElectric ? "kwh" : "L";
    }

    /**
     * The result starts as value, or "--" when value is empty. It is then replaced by the JSON
     * field matching the flag when that field is present. Electricity is used as is, and fuel is
     * given one decimal part. For example, with electric false and fuel "8", the result is "8.0";
     * fuel "6.5" stays "6.5". With the field empty per Utils.isNullOrEmpty, a passed value "7" is
     * returned unchanged. jsonObject must be non-null.
     */
    public static String getYouDianHaoValue(boolean electric, JSONObject jsonObject, String value) {

        if (TextUtils.isEmpty(value)){
            value = "--";
        }

        // Both fields are read whatever the flag is, though only one of them is used.
        String _el = jsonObject.getString("electricity");
        String _oil = jsonObject.getString("fuel");

        if (electric){
            if (!Utils.isNullOrEmpty(_el)) value = _el;
        }else if (!Utils.isNullOrEmpty(_oil)) {
            // 油耗值统一保留小数位
            Pattern pattern = Pattern.compile("\\d+\\.\\d+");
            // matches needs the whole string to fit digits, a dot and digits, so "12.34" is kept,
            // while "12" falls to the else branch and becomes "12.0".
            Matcher matcher = pattern.matcher(_oil);
            if (matcher.matches()){
                value = _oil;
            }else {
                value = _oil + ".0";
            }
        }

        return value;
    }

}
