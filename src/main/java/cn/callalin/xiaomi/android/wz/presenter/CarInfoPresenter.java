package cn.callalin.xiaomi.android.wz.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.model.CarInfoModel;
import cn.callalin.xiaomi.android.wz.view.CityPicker;
import cn.callalin.xiaomi.android.wz.view.CityRemoveListener;

import java.util.Map;

/**
 * The edited car's query cities (a tap removes one, told to the screen as CityRemoveListener) and
 * one input a line of the cities' rules, whose typed text goes straight into the model.
 */
public class CarInfoPresenter {

    private final Activity activity;
    private View inputView;

    public CarInfoPresenter(Activity activity, Handler handler) {
        this.activity = activity;
    }

    public View createInputView(final CarInfoModel info) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout cities = new LinearLayout(activity);
        root.addView(cities);
        for (String code : info.getCityList()) {
            CityPicker picker = new CityPicker(activity, cities, new City(code, CityNameCodeMapping.getCityName(code)));
            if (activity instanceof CityRemoveListener) {
                picker.setOnRemoveViewListener((CityRemoveListener) activity);
            }
            cities.addView(picker);
        }
        for (final CityRuleLine line : info.getLines()) {
            LinearLayout row = new LinearLayout(activity);
            TextView label = new TextView(activity);
            label.setText(line.getLabel());
            row.addView(label);
            EditText edit = new EditText(activity);
            edit.setHint(line.getHint());
            edit.setText(info.getInput(line.getName()));
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setInput(line.getName(), s.toString());
                }
            });
            row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(row);
        }
        inputView = root;
        return root;
    }

    public void clearInputFocus() {
        if (inputView != null) {
            inputView.clearFocus();
        }
    }

    /** The notice when new cities ask for other inputs; empty when nothing changed. */
    public String buildChangeTip(Map<String, String> diff) {
        if (diff == null || diff.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("查询城市已变更，请填写：");
        for (String label : diff.values()) {
            sb.append(label).append('、');
        }
        return sb.substring(0, sb.length() - 1);
    }
}
