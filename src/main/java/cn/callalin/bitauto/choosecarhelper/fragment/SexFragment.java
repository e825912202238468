/*
 * Lets the user pick a gender from two views and stores it in UserDnaInfoPrefs as "1" for
 * maleTextView or "0" for femaleTextView, together with a display text. initData maps between
 * codes and views and selects the stored code; onClick saves the tapped choice, logs it and calls
 * the base class's finished.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.view.View;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

import java.util.HashMap;

public class SexFragment extends DnaBaseFragment implements View.OnClickListener{
    private View maleTextView;
    private View femaleTextView;

    private HashMap<String, View> valueToViewMap;
    private HashMap<View, String> viewToValueMap;

    public SexFragment() {

    }
    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        maleTextView = findCastedViewById(R.id.male_text_view);
        femaleTextView = findCastedViewById(R.id.female_text_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // Relies on initViews having run first; otherwise these fields are still null.
        maleTextView.setOnClickListener(this);
        femaleTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        valueToViewMap = new HashMap<String, View>();
        valueToViewMap.put("0",femaleTextView);
        valueToViewMap.put("1",maleTextView);
        viewToValueMap = new HashMap<View, String>();
        viewToValueMap.put(femaleTextView, "0");
        viewToValueMap.put(maleTextView,"1");
        String value = UserDnaInfoPrefs.from().getGender();
        setOldValue(value);
        // A stored gender other than "0" or "1", including null, selects neither view.
        View theView = valueToViewMap.get(value);
        if (theView != null){
            theView.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_sex_fragment;
    }

    @Override
    public String getStatName() {
        return DnaFragment.DnaPage.SEX.title;
    }

    @Override
    public void onClick(View v) {
        // A view that matches neither field saves nothing but still logs the event and calls
        // finished.
        if (v.equals(maleTextView)) {
            setNewValue("1");
            UserDnaInfoPrefs.from().setGenderText("男").setGender("1").save();
        } else if (v.equals(femaleTextView)) {
            setNewValue("0");
            UserDnaInfoPrefs.from().setGenderText("女").setGender("0").save();
        }

        StatisticsUserBehaviorUtils.onEvent(this, (fromModify ? "修改" : "选择") + "性别");
        super.finished("修改页-修改性别");
    }
}
