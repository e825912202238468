/*
 * Displays two reminder cards, annual inspection and car insurance, for the car given to setCar,
 * plus an entry that opens car evaluation. The view inflates its own layout in the constructor and
 * caches its child views. initData looks up the car's records in the CarInfoStore singleton by car
 * number. A card with a record shows its remaining time; a card without one shows a prompt, and a
 * red dot when ReminderManager reports a new reminder. Data is refreshed on setCar and each time
 * the window turns visible, and a card click opens its activity and clears that card's reminder.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.carassistant.AnnualInspectionActivity;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.carassistant.CarInfoStore;
import cn.callalin.carassistant.InspectionFormatter;
import cn.callalin.carassistant.RemainTimeFormatter;
import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;
import cn.callalin.rendavik.android.ui.evaluation.CarEvaluationEnterInfoActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.StatisticsTracker;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ReminderManager;

public class CarAssistantView extends LinearLayout implements View.OnClickListener, BaseView {
    private TextView remainTimeText;
    private TextView remainTimeTitle;
    private TextView remainTimeSubTitle;
    private TextView insuranceDateText;
    private TextView insuranceDateTitle;
    private TextView insuranceDateSubTitle;

    private View inspectionRedDot;
    private View insuranceRedDot;

    /**
     * Null until setCar is called; while null, initData and both reminder-card clicks do nothing,
     * but the evaluation entry still works.
     */
    private VehicleEntity car;

    public CarAssistantView(Context context) {
        super(context);
        initView();
    }

    public CarAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Attaching to this view as root makes the layout's children children of this view, so the
        // findViewById calls below work right away in the constructor instead of waiting for
        // onFinishInflate.
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__weizhang_car_assistant, this, true);
        setOrientation(VERTICAL);
        findViewById(R.id.tv_my_car_evaluate).setOnClickListener(this);
        findViewById(R.id.tv_annual_check).setOnClickListener(this);
        findViewById(R.id.tv_annual_insurance).setOnClickListener(this);

        remainTimeText = (TextView) findViewById(R.id.tv_remain_time);
        remainTimeTitle = (TextView) findViewById(R.id.tv_remain_time_title);
        remainTimeSubTitle = (TextView) findViewById(R.id.tv_remain_time_sub_title);

        insuranceDateText = (TextView) findViewById(R.id.tv_ins_date);
        insuranceDateTitle = (TextView) findViewById(R.id.tv_ins_date_title);
        insuranceDateSubTitle = (TextView) findViewById(R.id.tv_ins_date_sub_title);

        inspectionRedDot = findViewById(R.id.view_inspection_red);
        insuranceRedDot = findViewById(R.id.view_insurance_red);
    }

    /**
     * Each card ends in one of two states, and every branch sets the text and visibility it relies
     * on, so repeated calls can switch a card between the record state and the prompt state.
     */
    private void initData() {
        if (car != null) {
            CarInfoStore db = CarInfoStore.getInstance();
            AnnualInspectionModel inspectionModel = db.findAnnualInspection(car.getCarno());
            if (inspectionModel != null) {
                //年检日期
                remainTimeText.setText(Html.fromHtml(InspectionFormatter.formatRemainTime(inspectionModel)));
                remainTimeTitle.setText("距离年检到期");
                remainTimeSubTitle.setText(InspectionFormatter.formatSubTitle(inspectionModel));
                remainTimeSubTitle.setVisibility(VISIBLE);
                // Once a record exists the dot is hidden whatever ReminderManager reports.
                inspectionRedDot.setVisibility(View.INVISIBLE);
            } else {
                remainTimeText.setText("设置提醒");
                remainTimeTitle.setText("年检提醒");
                remainTimeSubTitle.setVisibility(GONE);
                // The dot shows only in the prompt state and only when ReminderManager has a new
                // inspection reminder for this car number.
                if (ReminderManager.getInstance().hasNewInspectionReminder(car.getCarno())) {
                    inspectionRedDot.setVisibility(View.VISIBLE);
                } else {
                    inspectionRedDot.setVisibility(View.INVISIBLE);
                }
            }
            // Uses the same car-number key as the inspection lookup, so both cards always describe
            // the same car.
            CarInsuranceModel insuranceModel = db.findCarInsurance(car.getCarno());
            if (insuranceModel != null) {
                //车险日期
                insuranceDateText.setText(RemainTimeFormatter.format(insuranceModel.getDate(), true));
                insuranceDateTitle.setText("距离车险到期");
                insuranceDateSubTitle.setText("交通险/商业险");
                insuranceDateSubTitle.setVisibility(VISIBLE);
                insuranceRedDot.setVisibility(View.INVISIBLE);
            } else {
                insuranceDateText.setText("设置提醒");
                insuranceDateTitle.setText("车险提醒");
                insuranceDateSubTitle.setVisibility(GONE);
                if (ReminderManager.getInstance().hasNewInsuranceReminder(car.getCarno())) {
                    insuranceRedDot.setVisibility(View.VISIBLE);
                } else {
                    insuranceRedDot.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-reads the store on every change to visible, for example after returning from an
        // activity started by a click here, so the cards reflect any record written meanwhile.
        if (visibility == View.VISIBLE) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_my_car_evaluate) {
            openCarEvaluate();
        } else if (v.getId() == R.id.tv_annual_check) {
            openAnnualInspection();
        } else if (v.getId() == R.id.tv_annual_insurance) {
            openCarInsurance();
        }
    }

    private void openCarEvaluate() {
        // startActivityForResult needs an Activity, so the hosting one is looked up from this
        // view; the result with request code 2056 goes to that activity, not to this view. If none
        // is found or it is finishing, nothing starts and no statistics event is sent.
        Activity activity = ActivityUtils.findActivity(this);
        if (activity != null && !activity.isFinishing()) {
            activity.startActivityForResult(new Intent(getContext(), CarEvaluationEnterInfoActivity.class), 2056);
            StatisticsTracker.Assistant.onEvaluateClick();
        }
    }

    private void openAnnualInspection() {
        if (car != null) {
            AnnualInspectionActivity.open(getContext(), car.getCarno(), car.getCarType());
            StatisticsTracker.Assistant.onAnnualInspectionClick();
            // The reminder is cleared only if the dot was showing at click time. The dot itself
            // stays until the next initData, which runs when the window becomes visible again.
            if (inspectionRedDot.getVisibility() == VISIBLE) {
                ReminderManager.getInstance().clearInspectionReminder(car.getCarno());
            }
        }
    }

    private void openCarInsurance() {
        if (car != null) {
            CarInsuranceActivity.open(getContext(), car.getCarno(), car.getCarType());
            StatisticsTracker.Assistant.onInsuranceClick();
            if (insuranceRedDot.getVisibility() == VISIBLE) {
                ReminderManager.getInstance().clearInsuranceReminder(car.getCarno());
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stores the car and refreshes at once; passing null leaves the cards showing whatever they
     * last displayed.
     */
    public void setCar(VehicleEntity car) {
        this.car = car;
        initData();
    }
}
