/*
 * Lets the user pick one era from six buttons and stores it in UserDnaInfoPrefs. initViews finds
 * the buttons and routes their clicks to onClick; initData builds maps in both directions between
 * era strings and views and selects the stored era. onClick moves the selection, saves the new era
 * and its button text, logs the event, and hands over to the base class's finished.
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

public class EraFragment extends DnaBaseFragment implements View.OnClickListener{

    private TextView tv1950;
    private TextView tv1960;
    private TextView tv1970;
    private TextView tv1980;
    private TextView tv1990;
    private TextView tv2000;

    /**
     * The two maps must stay mirror images: onClick turns the tapped view into a value with
     * viewToValueMap, then turns the stored value back into a view with valueToViewMap to clear
     * its selection.
     */
    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    public EraFragment() {

    }
    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        tv1950 = (TextView) contentView.findViewById(R.id.tv1950);
        tv1960 = (TextView) contentView.findViewById(R.id.tv1960);
        tv1970 = (TextView) contentView.findViewById(R.id.tv1970);
        tv1980 = (TextView) contentView.findViewById(R.id.tv1980);
        tv1990 = (TextView) contentView.findViewById(R.id.tv1990);
        tv2000 = (TextView) contentView.findViewById(R.id.tv2000);

        tv1950.setOnClickListener(this);
        tv1960.setOnClickListener(this);
        tv1970.setOnClickListener(this);
        tv1980.setOnClickListener(this);
        tv1990.setOnClickListener(this);
        tv2000.setOnClickListener(this);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        super.initData();

        // Insertion order has no effect on a HashMap, so 1950 coming last here changes nothing.
        valueToViewMap = new HashMap<String, View>();
        valueToViewMap.put("1960", tv1960);
        valueToViewMap.put("1970", tv1970);
        valueToViewMap.put("1980", tv1980);
        valueToViewMap.put("1990", tv1990);
        valueToViewMap.put("2000", tv2000);
        valueToViewMap.put("1950", tv1950);
        viewToValueMap = new HashMap<View, String>();
        viewToValueMap.put(tv1950, "1950");
        viewToValueMap.put(tv1960, "1960");
        viewToValueMap.put(tv1970, "1970");
        viewToValueMap.put(tv1980, "1980");
        viewToValueMap.put(tv1990, "1990");
        viewToValueMap.put(tv2000, "2000");


        String oldValue = UserDnaInfoPrefs.from().getEra();
        setOldValue(oldValue);
        // A stored era that is null, empty or not one of the six keys finds no view, and nothing
        // starts selected.
        View theView = valueToViewMap.get(oldValue);
        if (theView != null){
            theView.setSelected(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_era_fragment;
    }


    @Override
    public void onClick(View v) {
        String value = viewToValueMap.get(v);
        setNewValue(value);
        // Read before setEra saves, so it still holds the previous choice. Example: stored "1970",
        // tap tv1990: tv1970 is deselected, "1990" and the button text are saved, tv1990 is
        // selected. Tapping the current era deselects and then reselects the same view.
        String oldValue = UserDnaInfoPrefs.from().getEra();
        if (!TextUtils.isEmpty(oldValue)){
            View oldView = valueToViewMap.get(oldValue);
            if (oldView != null){
                oldView.setSelected(false);
            }
        }
        UserDnaInfoPrefs.from().setEra(value).setEraText(((TextView) v).getText().toString()).save();
        v.setSelected(true);
        StatisticsUserBehaviorUtils.onEvent(this, (fromModify?"修改":"选择") + "年代");
        super.finished("修改页-修改年代");
    }

    @Override
    public String getStatName() {
        return DnaFragment.DnaPage.ERA.title;
    }
}
