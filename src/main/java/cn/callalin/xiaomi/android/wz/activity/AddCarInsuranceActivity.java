/*
 * Collects a vehicle's insurance details (registration date, purchase price and expiry month) and
 * stores them through VehicleDataManager. The intent's "type" extra chooses the mode. In "save"
 * mode, saving or skipping opens the violation query screen. In "edit" mode, the fields are first
 * filled from the stored vehicle, and after saving the screen broadcasts the edit and moves on to
 * the insurance quote's first step. initData uses views that initViews looks up, so those views
 * must be bound before it runs. One reused popup shows either of two help texts, and the date
 * field opens a wheel picker dialog.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.weizhanglib.data.VehicleDataManager;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import com.widget.time.ScreenInfo;
import com.widget.time.TimeWheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddCarInsuranceActivity extends BaseTitleActivity {
    /** 车辆 */
    private VehicleEntity vehicle;
    /** 注册日期 */
    TextView dateText;
    /** 车价 */
    private EditText priceEdit;
    /** 车险到期月份 */
    private EditText monthEdit;
    private Button saveButton;
    /**
     * Lets the user skip insurance entry in save mode; initData hides it in edit mode.
     */
    private Button noEditButton;
    /** 提示弹窗 */
    private PopupWindow tipPopup;
    /**
     * Text of the shared tip popup, rewritten by each tip icon before the popup is shown.
     */
    private TextView tipContent;
    /**
     * Hidden at first. The registration-date tip shows it, and the expiry tip hides it again
     * because both tips use the same popup.
     */
    private ImageView tipImage;
    private ImageView tipImageOne;
    private ImageView tipImageTwo;
    /**
     * 本页面又不同状态，
     * save---标准添加车辆状态，edit----从车险详情页点过来的，编辑状态
     */
    private String type = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_info);
    }

    @Override
    public String getStatName() {
        return "编辑车险";
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getExtras().getString("type");
            if ("save".equals(type)) {
                vehicle = VehicleDataManager.getVehicle(intent.getExtras().getString("carno"),
                        intent.getExtras().getString("carType"));
            } else if ("edit".equals(type)) {
                setTitleText("编辑车险信息");
                noEditButton.setVisibility(View.GONE);
                vehicle = VehicleDataManager.getVehicle(intent.getExtras().getString("carno"),
                        intent.getExtras().getString("carType"));

                if (vehicle != null) {
                    dateText.setTextColor(Color.BLACK);
                    String buyYear = vehicle.getBuyYear();
                    // A stored literal "null" is treated as no date. A bare year such as "2015"
                    // becomes "2015-01-01" so that the picker's yyyy-MM-dd parse can read it.
                    if (CommonUtils.isEmpty(buyYear) || "null".equals(buyYear)) {
                        buyYear = "";
                    } else {
                        if (buyYear.length() == 4) {
                            buyYear = buyYear + "-01-01";
                        }
                    }
                    dateText.setText(buyYear);//注册日期
                    float price = vehicle.getBuyPrice();
                    if (price > 0) {//有车价
                        // Drops the decimals only for whole prices: 12.0 gives b = 120, which
                        // equals 12.0 × 10, so "12" is shown; 12.5 gives b = 120 against 125, so
                        // "12.5" is shown.
                        int b = Float.valueOf(price).intValue() * 10;
                        if ((b == price * 10.0F)) {
                            priceEdit.setText("" + b / 10);
                        } else {
                            priceEdit.setText("" + price);
                        }
                    } else {
                        priceEdit.setHint("请输入购车价格");
                    }

                    // An expiry month of 0 or less counts as unset, so the field only shows a
                    // hint.
                    if (vehicle.getExpiredMonth() > 0) {
                        monthEdit.setTextColor(Color.BLACK);
                        monthEdit.setText("" + vehicle.getExpiredMonth());
                    } else {
                        monthEdit.setHint("请选择您的车险到期月");
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Default title for save mode; initData replaces it in edit mode.
        setTitleText("添加车险信息");
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        setButtonBackground(saveButton, R.drawable.ic_btn_submit_nomal, R.drawable.ic_btn_submit_pressedl, -1, -1);
        noEditButton = (Button) findViewById(R.id.btn_noedit);
        noEditButton.setOnClickListener(this);
        setButtonBackground(noEditButton, R.drawable.ic_btn_cancel_nomal, R.drawable.ic_btn_cancel_pressedl, -1, -1);
        tipImageOne = (ImageView) findViewById(R.id.iv_tip_one);
        tipImageOne.setOnClickListener(this);
        tipImageTwo = (ImageView) findViewById(R.id.iv_tip_two);
        tipImageTwo.setOnClickListener(this);

        dateText = (TextView) findViewById(R.id.et_datetime);
        dateText.setOnClickListener(this);
        priceEdit = (EditText) findViewById(R.id.et_price);
        monthEdit = (EditText) findViewById(R.id.et_insurance_month);

        initTipPopup();
    }

    @Override
    protected void initEvents() {

    }


    /**
     * 初始化提示
     */
    private void initTipPopup() {
        tipPopup = new PopupWindow(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_pop_tip, null);
        tipImage = (ImageView) inflate.findViewById(R.id.iv_tip_img);
        tipImage.setVisibility(View.GONE);
        tipContent = (TextView) inflate.findViewById(R.id.tv_tip_content);
        inflate.findViewById(R.id.btn_x).setOnClickListener(this);
        tipPopup.setContentView(inflate);
        tipPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tipPopup.setTouchable(true);
        tipPopup.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup can dismiss it.
        tipPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onLeftClick(v);
                // The back button clears the cached "car", "citys" and "inputs" entries before the
                // screen closes.
                MyApplication.removeCache("car");
                MyApplication.removeCache("citys");
                MyApplication.removeCache("inputs");
                finish();
                break;
            case R.id.btn_x:
                tipPopup.dismiss();
                break;
            case R.id.et_datetime:
                showDatePicker();
                break;
            case R.id.iv_tip_one:
                tipContent.setText(Html.fromHtml("<html><h2>注册日期是什么？在哪里找？</h2><span>注册日期为公安车管所将您的车辆信息录入系统的时间。您可以在“机动车行驶证”上找到（见下图红框）。</span></html>"));
                tipImage.setVisibility(View.VISIBLE);
                tipImage.setImageResource(R.drawable.zhuce);
                tipPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_tip_two:
                tipContent.setText(Html.fromHtml("<html><h2>为什么要填写车险到期月？</h2><span>填写“车险到期月”是可以帮助您记录车险到期时间，在车险到期前为您发送友情提醒。"
                        + "“机动车保险单”中有车险截止时间，您只需要输入月份即可。</span></html>"));
                tipImage.setVisibility(View.GONE);
                tipPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_save:
                // Fields are checked in the order date, price, month; the first failure shows a
                // toast and returns without saving anything.
                String regDate = dateText.getText().toString();
                String priceStr = priceEdit.getText().toString();
                String dueMonthStr = monthEdit.getText().toString();
                if (CommonUtils.isEmpty(regDate)) {
                    showToast("请填写注册日期");
                    return;
                }


                if (CommonUtils.isEmpty(priceStr)) {
                    showToast("请填写购车价格");
                    return;
                }
                float price;
                try {
                    // Text that does not parse as a number, or a price of 0 or less, is rejected;
                    // "0" and "abc" each get their own message.
                    price = Float.parseFloat(priceStr);
                    if (price <= 0) {
                        showToast("价格应大于0");
                        return;
                    }
                } catch (Exception e) {
                    showToast("请填写正确的价格");
                    return;
                }
                if (CommonUtils.isEmpty(dueMonthStr)) {
                    showToast("请填写到期月份");
                    return;
                }
                int dueMonth;
                try {
                    // The month must parse to a value from 1 to 12, so "13" and "abc" both get the
                    // same toast.
                    dueMonth = Integer.parseInt(dueMonthStr);
                    if (dueMonth > 12 || dueMonth < 1) {
                        showToast("请填写正确的月份");
                        return;
                    }
                } catch (Exception e) {
                    showToast("请填写正确的月份");
                    return;
                }

                // Without a loaded vehicle the input is dropped silently, with no toast.
                if (vehicle == null) {
                    return;
                }
                if ("save".equals(type)) {
                    if (vehicle != null) {
                        VehicleDataManager.saveInsurance(vehicle, regDate, dueMonth, price);
                        openQueryAndFinish(vehicle);
                    } else {
                        showToast("添加失败");
                    }
                } else if ("edit".equals(type)) {
                    VehicleDataManager.saveInsurance(vehicle, regDate, dueMonth, price);
                    Intent intent = new Intent();
                    // Other screens learn of the edit from this broadcast before this screen hands
                    // off to the quote flow.
                    intent.setAction("content://callalin.aciton.editchexian");
                    sendBroadcast(intent);
                    //车辆保存成功后跳转到添加车牌时的输入车险询价窗口
                    Intent intentCheXianStep = new Intent(AddCarInsuranceActivity.this, CheXianJiSuanStep1.class);
                    // The price and month go on as the raw typed text, not as the parsed values,
                    // so "12.50" is passed exactly as entered.
                    intentCheXianStep.putExtra("intent_real_carno", vehicle.getCarno());
                    intentCheXianStep.putExtra("carPrice", priceStr);
                    intentCheXianStep.putExtra("chexianByeYear", regDate);
                    intentCheXianStep.putExtra("fromCordova", true);
                    intentCheXianStep.putExtra("expiredMonth",dueMonthStr);
                    startActivity(intentCheXianStep);
                    finish();
                }
                break;
            case R.id.btn_noedit:
                // Skipping takes the same route as a save but stores nothing.
                if (vehicle != null) {
                    openQueryAndFinish(vehicle);
                    finish();
                }
                break;
        }
    }

    /**
     * Opens the violation query for the current vehicle, broadcasts the added car, and closes both
     * this screen and any EditCarsActivity stored in the activities map under its class key.
     */
    private void openQueryAndFinish(final VehicleEntity vehicle) {
        Intent intent = new Intent(AddCarInsuranceActivity.this, ViolationQueryActivity.class);
        intent.putExtra("carno", this.vehicle.getCarno());
        intent.putExtra("car_type", this.vehicle.getCarType());
        intent.putExtra("weizhang_type", 0);
        // The query screen is opened with the add-car action, which is also broadcast on its own.
        intent.setAction("content://callalin.action.addcar");
        startActivity(intent);
        sendBroadcast(new Intent("content://callalin.action.addcar"));
        // Taking the activity out of the map before finishing it means the map no longer holds a
        // finished screen.
        Activity activity = (Activity) MyApplication.activities.remove(EditCarsActivity.class);
        if (activity != null) {
            activity.finish();
        }
        finish();
    }

    /**
     * 显示时间选择控件
     */
    private void showDatePicker() {

        View view = View.inflate(AddCarInsuranceActivity.this, R.layout.library_timepicker, null);
        ScreenInfo p = new ScreenInfo(this);
        TimeWheel timepicker = new TimeWheel(view);
        timepicker.screenHeight = p.getHeight();
        SimpleDateFormat oDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If the field is empty or not in yyyy-MM-dd form, parse throws and the calendar keeps the
        // current time, so the wheel opens on today's date.
        String t = dateText.getText().toString();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(oDateFormat.parse(t));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH counts from zero, so a date in March passes 2 here.
        timepicker.initDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCarInsuranceActivity.this);
        builder.setTitle("选择时间");
        builder.setView(view);
        builder.setPositiveButton("确定", new DateConfirmListener(this, timepicker));
        builder.setNegativeButton("取消", new DateCancelListener(this));
        builder.show();
    }
}
