/*
 * Drives the car-insurance card for one vehicle. bindVehicle sets the mode from the stored buy
 * year and insurance date, fills the views, loads an ad and attaches click listeners. Each
 * listener holds this presenter and calls its package-level methods. validateInput is meant to
 * pass before saveInput, which writes the entered values into the shared vehicleEntity, saves them
 * through VehicleManager and hides the keyboard.
 */
package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.calmetec.dialog.DateSelectDialog;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.util.DateFormatUtil;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangCheXianView;
import cn.callalin.xiaomi.android.wz.activity.AddCarInsuranceActivity;
import cn.callalin.xiaomi.android.wz.activity.CheXianJiSuanActivity;

import vehicle.VehicleManager;

public class WeiZhangCheXianPresenter extends BasePresenter {
    VehicleEntity vehicleEntity;
    Status status;

    @Override
    public void bind(BaseModel baseModel) {
        // Assumes the model is a VehicleEntity; a null model is ignored by bindVehicle.
        bindVehicle((VehicleEntity) baseModel);
    }

    public void bindVehicle(VehicleEntity vehicleEntity) {
        if (vehicleEntity != null) {
            this.status = Status.CALCULATE_TIME;
            this.vehicleEntity = vehicleEntity;
            // Must run before updateViews, which picks its layout from the status set here.
            updateStatus(vehicleEntity);
            updateViews(vehicleEntity);
            loadAdView();
            ((WeiZhangCheXianView) this.view).getDateHint().setOnClickListener(new DateHintClickListener(this));
            ((WeiZhangCheXianView) this.view).getMonthHint().setOnClickListener(new MonthHintClickListener(this));
            ((WeiZhangCheXianView) this.view).getCalculation().setOnClickListener(new CalculationClickListener(this));
            ((WeiZhangCheXianView) this.view).getComplete().setOnClickListener(new CompleteClickListener(this));
        }
    }

    private void updateStatus(VehicleEntity vehicleEntity) {
        // Remaining-time mode needs both values; if either is empty, the edit form shows.
        if (StringUtils.isEmpty(vehicleEntity.getBuyYear()) || StringUtils.isEmpty(vehicleEntity.getChexianDate())) {
            this.status = Status.CALCULATE_TIME;
        } else {
            this.status = Status.SHOW_REMAIN_TIME;
        }
    }

    private void updateViews(VehicleEntity vehicleEntity) {
        // The month hint is prefilled whenever an insurance date exists, in either mode.
        if (StringUtils.isNotEmpty(vehicleEntity.getChexianDate())) {
            ((WeiZhangCheXianView) this.view).getMonthHint().setText(vehicleEntity.getChexianDate());
        }
        // Exactly one of the two layouts shows.
        if (this.status == Status.CALCULATE_TIME) {
            ((WeiZhangCheXianView) this.view).getRemainMonthLayout().setVisibility(View.GONE);
            ((WeiZhangCheXianView) this.view).getEditCheXianLayout().setVisibility(View.VISIBLE);
            ((WeiZhangCheXianView) this.view).getComplete().setText("完成");
        } else {
            ((WeiZhangCheXianView) this.view).getMonthSuffix().setText(DateFormatUtil.getRemainMonthText(vehicleEntity.getChexianDate()));
            ((WeiZhangCheXianView) this.view).getRemainMonthLayout().setVisibility(View.VISIBLE);
            ((WeiZhangCheXianView) this.view).getEditCheXianLayout().setVisibility(View.GONE);
            ((WeiZhangCheXianView) this.view).getComplete().setText("重新输入");
        }
    }

    private void loadAdView() {
        AdView adView = new AdView(((WeiZhangCheXianView) this.view).getContext());
        adView.addCustomView(new AdCustomView(this), -3, true);
        AdOptions.Builder builder = new AdOptions.Builder(84);
        // The listener receives the ad view along with this presenter.
        AdManager.getInstance().loadAd(adView, builder.build(), new AdLoadListener(this, adView));
    }

    /**
     * Checks date, month and price in that order, toasts on the first failure and returns false.
     * The price must parse and lie strictly between 0 and 100: "35.5" passes, "0" and "100" fail,
     * and "abc" throws NumberFormatException, which the catch turns into a toast.
     */
    final boolean validateInput() {
        String dateText = ((WeiZhangCheXianView) this.view).getDateHint().getText().toString();
        String monthText = ((WeiZhangCheXianView) this.view).getMonthHint().getText().toString();
        String moneyText = ((WeiZhangCheXianView) this.view).getMoneyHint().getText().toString();
        float parseFloat;
        if (StringUtils.isEmpty(dateText)) {
            ToastUtils.toast("请选择爱车注册日期");
            return false;
        } else if (StringUtils.isEmpty(monthText)) {
            ToastUtils.toast("请输入车险到期月");
            return false;
        } else if (StringUtils.isEmpty(moneyText)) {
            ToastUtils.toast("请输入购车价格");
            return false;
        } else {
            try {
                parseFloat = Float.parseFloat(moneyText);
                if (parseFloat <= 0.0f || parseFloat >= 100.0f) {
                    ToastUtils.toast("购车价格应小于100万");
                    return false;
                }
                return true;
            } catch (Exception e) {
                ToastUtils.toast("请输入正确的购车价格");
                return false;
            }
        }
    }

    /**
     * Expects validateInput to have passed, since the price is parsed again here without a catch.
     */
    final void saveInput() {
        String dateText = ((WeiZhangCheXianView) this.view).getDateHint().getText().toString();
        String monthText = ((WeiZhangCheXianView) this.view).getMonthHint().getText().toString();
        float parseFloat = Float.parseFloat(((WeiZhangCheXianView) this.view).getMoneyHint().getText().toString());
        this.vehicleEntity.setBuyYear(dateText);
        // Takes the part after the first hyphen as the expiry month, so "Y-07" gives 7; text with
        // no hyphen throws ArrayIndexOutOfBoundsException.
        this.vehicleEntity.setExpiredMonth(Integer.parseInt(monthText.split("-")[1]));
        this.vehicleEntity.setChexianDate(monthText);
        this.vehicleEntity.setBuyPrice(parseFloat);
        VehicleManager.getInstance().updateVehicle(this.vehicleEntity);
        // "input_method" is the InputMethodManager service, and the keyboard is hidden only while
        // input is active.
        InputMethodManager inputMethodManager = (InputMethodManager) ActivityUtils.findActivity((View) this.view).getSystemService("input_method");
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(((WeiZhangCheXianView) this.view).getApplicationWindowToken(), 0);
        }
    }

    /**
     * Launches the edit screen in "edit" mode with the vehicle's plate and type, naming this
     * view's class under form_view.
     */
    final void openEditInsurance() {
        Activity activity = ActivityUtils.findActivity((View) this.view);
        if (activity != null) {
            Intent intent = new Intent(activity, AddCarInsuranceActivity.class);
            intent.putExtra("type", "edit");
            intent.putExtra("form_view", WeiZhangCheXianView.class.getName());
            intent.putExtra("carno", this.vehicleEntity.getCarno());
            intent.putExtra("carType", this.vehicleEntity.getCarType());
            activity.startActivity(intent);
        }
    }

    /**
     * Passes plate and type to the calculator under keys that differ from the ones the edit screen
     * uses.
     */
    final void openCalculator() {
        Activity activity = ActivityUtils.findActivity((View) this.view);
        if (activity != null) {
            Intent intent = new Intent(activity, CheXianJiSuanActivity.class);
            intent.putExtra("car_no", this.vehicleEntity.getCarno());
            intent.putExtra("car_type", this.vehicleEntity.getCarType());
            activity.startActivity(intent);
        }
    }

    /**
     * Shows no dialog when the text view resolves to no activity.
     */
    final void showDatePicker(Type type, TextView textView) {
        Activity activity = ActivityUtils.findActivity(textView);
        if (activity != null) {
            new DateSelectDialog(activity, type, textView).show();
        }
    }

    protected WeiZhangCheXianPresenter(WeiZhangCheXianView view) {
        super(view);
    }

    /**
     * Gives the listener classes the typed view without each one casting.
     */
    final WeiZhangCheXianView getCheXianView() {
        return (WeiZhangCheXianView) this.view;
    }

    /**
     * CALCULATE_TIME shows the edit form with a "完成" button; SHOW_REMAIN_TIME shows the remaining
     * months with a "重新输入" button.
     */
    enum Status {
        CALCULATE_TIME,
        SHOW_REMAIN_TIME
    }
}
