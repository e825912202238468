/*
 * Lets the user choose when they plan to buy from six TextViews and stores the choice in
 * UserDnaInfoPrefs. Two maps link each view to its stored month string: "1", "3", "6", "12", "24",
 * or "0" for tvNotbuy. initData marks the saved choice as selected. Each click moves the
 * selection, saves the value and the view's text, logs an event and calls finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

import java.util.HashMap;

public class WhenFragment extends DnaBaseFragment implements View.OnClickListener {
    private TextView tvOne;
    private TextView tvThree;
    private TextView tvSix;
    private TextView tvTwelve;
    private TextView tvTwentyfour;
    private TextView tvNotbuy;

    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        tvOne = (TextView) contentView.findViewById(R.id.tvOne);
        tvThree = (TextView) contentView.findViewById(R.id.tvThree);
        tvSix = (TextView) contentView.findViewById(R.id.tvSix);
        tvTwelve = (TextView) contentView.findViewById(R.id.tvTwelve);
        tvTwentyfour = (TextView) contentView.findViewById(R.id.tvTwentyfour);
        tvNotbuy = (TextView) contentView.findViewById(R.id.tvNotbuy);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        tvOne.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvSix.setOnClickListener(this);
        tvTwelve.setOnClickListener(this);
        tvTwentyfour.setOnClickListener(this);
        tvNotbuy.setOnClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();

        // Both maps hold the view references, so initViews must run first; otherwise every view
        // entry is null and viewToValueMap collapses to a single null key.
        valueToViewMap = new HashMap<>();

        valueToViewMap.put("1", tvOne);
        valueToViewMap.put("3", tvThree);
        valueToViewMap.put("6", tvSix);
        valueToViewMap.put("12", tvTwelve);
        valueToViewMap.put("24", tvTwentyfour);
        valueToViewMap.put("0", tvNotbuy);

        viewToValueMap = new HashMap<>();

        viewToValueMap.put(tvOne, "1");
        viewToValueMap.put(tvThree, "3");
        viewToValueMap.put(tvSix, "6");
        viewToValueMap.put(tvTwelve, "12");
        viewToValueMap.put(tvTwentyfour, "24");
        viewToValueMap.put(tvNotbuy, "0");


        // If the stored month is not one of the six keys, for example when nothing is saved yet,
        // get returns null and no view starts selected.
        String planMonth = UserDnaInfoPrefs.from().getPlanMonth();
        setOldValue(planMonth);
        View view = valueToViewMap.get(planMonth);
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_when_fragment;
    }

    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);

        // The old choice is read from prefs before the new one is saved, so this lookup finds the
        // previous view. Example: saved "6", tap tvTwelve: tvSix is deselected, then "12" and
        // tvTwelve's text are saved and tvTwelve is selected.
        String planMonth = UserDnaInfoPrefs.from().getPlanMonth();
        if (!TextUtils.isEmpty(planMonth)) {
            View oldView = valueToViewMap.get(planMonth);
            if (oldView != null) {
                oldView.setSelected(false);
            }
        }
        UserDnaInfoPrefs.from().setPlanMonth(value).setPlanMonthText(((TextView) v).getText().toString()).save();
        v.setSelected(true);
        // The inherited fromModify flag picks the event prefix, so a change made from the modify
        // page is counted apart from a first choice.
        StatisticsUserBehaviorUtils.onEvent(this, (fromModify ? "修改" : "选择") + "购车时间");
        super.finished("修改页-修改购车时间");
    }

    @Override
    public String getStatName() {
        return DnaFragment.DnaPage.WHEN.title;
    }
}
