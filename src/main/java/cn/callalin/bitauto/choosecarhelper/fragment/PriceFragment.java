/*
 * Lets the user choose a purchase budget band from twelve buttons and stores it in
 * UserDnaInfoPrefs. initViews finds and wires the buttons, and initData maps each band string to
 * its view and back, then selects the stored band. onClick moves the selection, saves the band,
 * the button text and the button's tag, broadcasts a UserInfoPriceChangedBroadcastEvent, logs the
 * event and calls the base class's finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

import java.util.HashMap;

public class PriceFragment extends DnaBaseFragment implements View.OnClickListener{
    private TextView tvFive;
    private TextView tvEight;
    private TextView tvTen;
    private TextView tvFifteen;
    private TextView tvTwenty;
    private TextView tvTwentyfive;
    private TextView tvThirtyfive;
    private TextView tvFifty;
    private TextView tvSeventy;
    private TextView tvHundred;
    private TextView tvHundredFifty;
    private TextView tvAbove;

    /**
     * Each band string gives a lower and an upper bound; the last button maps to "150-0", using 0
     * as its upper end. The two maps must stay exact inverses of each other, or onClick cannot
     * clear the old selection.
     */
    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    public PriceFragment() {

    }


    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        tvFive = (TextView) contentView.findViewById(R.id.tvFive);
        tvEight = (TextView) contentView.findViewById(R.id.tvEight);
        tvTen = (TextView) contentView.findViewById(R.id.tvTen);
        tvFifteen = (TextView) contentView.findViewById(R.id.tvFifteen);
        tvTwenty = (TextView) contentView.findViewById(R.id.tvTwenty);
        tvTwentyfive = (TextView) contentView.findViewById(R.id.tvTwentyfive);
        tvThirtyfive = (TextView) contentView.findViewById(R.id.tvThirtyfive);
        tvFifty = (TextView) contentView.findViewById(R.id.tvFifty);
        tvSeventy = (TextView) contentView.findViewById(R.id.tvSeventy);
        tvHundred = (TextView) contentView.findViewById(R.id.tvHundred);
        tvHundredFifty = (TextView) contentView.findViewById(R.id.tvHundredFifty);
        tvAbove = (TextView) contentView.findViewById(R.id.tvAbove);

        tvFive.setOnClickListener(this);
        tvEight.setOnClickListener(this);
        tvTen.setOnClickListener(this);
        tvFifteen.setOnClickListener(this);
        tvTwenty.setOnClickListener(this);
        tvTwentyfive.setOnClickListener(this);
        tvThirtyfive.setOnClickListener(this);
        tvFifty.setOnClickListener(this);
        tvSeventy.setOnClickListener(this);
        tvHundred.setOnClickListener(this);
        tvHundredFifty.setOnClickListener(this);
        tvAbove.setOnClickListener(this);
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

        // With the default 0.75 load factor, capacity 16 gives a resize threshold of 12, so these
        // twelve entries fit without a resize.
        valueToViewMap = new HashMap<String, View>(16);
        valueToViewMap.put("0-5", tvFive);
        valueToViewMap.put("5-8", tvEight);
        valueToViewMap.put("8-10", tvTen);
        valueToViewMap.put("10-15", tvFifteen);
        valueToViewMap.put("15-20", tvTwenty);
        valueToViewMap.put("20-25", tvTwentyfive);
        valueToViewMap.put("25-35", tvThirtyfive);
        valueToViewMap.put("35-50", tvFifty);
        valueToViewMap.put("50-70", tvSeventy);
        valueToViewMap.put("70-100", tvHundred);
        valueToViewMap.put("100-150", tvHundredFifty);
        valueToViewMap.put("150-0", tvAbove);

        viewToValueMap = new HashMap<View, String>(16);
        viewToValueMap.put(tvFive,"0-5");
        viewToValueMap.put(tvEight,"5-8");
        viewToValueMap.put(tvTen,"8-10");
        viewToValueMap.put(tvFifteen,"10-15");
        viewToValueMap.put(tvTwenty,"15-20");
        viewToValueMap.put(tvTwentyfive,"20-25");
        viewToValueMap.put(tvThirtyfive,"25-35");
        viewToValueMap.put(tvFifty, "35-50");
        viewToValueMap.put(tvSeventy, "50-70");
        viewToValueMap.put(tvHundred, "70-100");
        viewToValueMap.put(tvHundredFifty, "100-150");
        viewToValueMap.put(tvAbove, "150-0");

        String oldValue = UserDnaInfoPrefs.from().getPriceRange();
        setOldValue(oldValue);
        // Nothing is selected when the stored band is null, empty or not one of the twelve keys.
        View theValueView = valueToViewMap.get(oldValue);
        if (theValueView != null) {
            theValueView.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_price_fragment;
    }

    @Override
    public void onClick(View v) {

        String value = viewToValueMap.get(v);
        setNewValue(value);

        // Read before save so it still holds the previous band. Example: stored "10-15", tap
        // tvTwentyfive: tvFifteen is deselected, "20-25" is saved, and tvTwentyfive is selected.
        String oldValue = UserDnaInfoPrefs.from().getPriceRange();
        if (!TextUtils.isEmpty(oldValue)) {
            View oldView = valueToViewMap.get(oldValue);
            if (oldView != null) {
                oldView.setSelected(false);
            }
        }

        // The tag comes from the tapped button, and the cast requires it to be a String or null; a
        // tag of any other type throws ClassCastException.
        String oldPriceId = (String) v.getTag();
        UserDnaInfoPrefs.from().setPriceRange(value).setPriceRangeText(((TextView) v).getText().toString()).setPriceLabelId(oldPriceId).save();
        v.setSelected(true);
        //购车预算改变，发送广播通知
        sendBroadcastEvent(new UserInfoPriceChangedBroadcastEvent());
        StatisticsUserBehaviorUtils.onEvent(this, (fromModify?"修改":"选择") + "价格");
        super.finished("修改页-修改购车预算");
    }

    @Override
    public String getStatName() {
        return DnaFragment.DnaPage.PRICE.title;
    }
}
