package cn.callalin.android.butchermall.clue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.Plan;
import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.city.ButcherSelectCityActivity;
import cn.callalin.android.butchermall.clue.event.PlanEditedEvent;
import cn.callalin.android.tufumall.lib.R;

/**
 * 购车信息: the buyer's name and phone, and where asked the licence city and a remark. Each change
 * is told as a {@link PlanEditedEvent}; {@link #getPlan()} is the plan as typed.
 */
public class ClueInputFragment extends ButcherBaseFragment {

    private static final int REQUEST_CITY = 1;

    private boolean showCity;
    private boolean showRemark;
    private final Plan plan = new Plan();

    private EditText nameView;
    private EditText phoneView;
    private TextView cityView;
    private EditText remarkView;

    public static ClueInputFragment newInstance(boolean showCity, boolean showRemark) {
        ClueInputFragment fragment = new ClueInputFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("__show_city", showCity);
        bundle.putBoolean("__show_remark", showRemark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleExtras(Bundle extras) {
        showCity = extras.getBoolean("__show_city");
        showRemark = extras.getBoolean("__show_remark");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tufu__clue_input_fragment;
    }

    @Override
    public void initViews() {
        nameView = (EditText) findView(R.id.clue_name);
        phoneView = (EditText) findView(R.id.clue_phone);
        cityView = (TextView) findView(R.id.clue_city);
        remarkView = (EditText) findView(R.id.clue_remark);
        cityView.setVisibility(showCity ? View.VISIBLE : View.GONE);
        remarkView.setVisibility(showRemark ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListeners() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendBroadcastEvent(new PlanEditedEvent());
            }
        };
        nameView.addTextChangedListener(watcher);
        phoneView.addTextChangedListener(watcher);
        remarkView.addTextChangedListener(watcher);
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ButcherSelectCityActivity.createIntent(), REQUEST_CITY);
            }
        });
    }

    /** Fills the fields from a plan read from the server. */
    public void setPlan(Plan saved) {
        nameView.setText(saved.getName());
        phoneView.setText(saved.getPhone());
        remarkView.setText(saved.getRemark());
        plan.setCityCode(saved.getCityCode());
        plan.setCityName(saved.getCityName());
        cityView.setText(saved.getCityName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            plan.setCityCode(data.getStringExtra("city_code"));
            plan.setCityName(data.getStringExtra("city_name"));
            cityView.setText(plan.getCityName());
            sendBroadcastEvent(new PlanEditedEvent());
        }
    }

    /** A name, an 11-digit mobile number, and the city where it is asked. */
    public boolean isInputValid() {
        return nameView.getText().toString().trim().length() > 0
                && phoneView.getText().toString().trim().matches("1\\d{10}")
                && (!showCity || plan.getCityCode() != null);
    }

    public Plan getPlan() {
        plan.setName(nameView.getText().toString().trim());
        plan.setPhone(phoneView.getText().toString().trim());
        plan.setRemark(showRemark ? remarkView.getText().toString().trim() : null);
        return plan;
    }
}
