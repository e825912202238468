/*
 * A car-insurance quote form that prefills its fields from a VehicleEntity, lets the user pick
 * dates and a plate prefix through dialogs, and on the calculate button checks every entry.
 * setCarInfo must be called with a non-null vehicle before the calculate button is used. It stores
 * the vehicle and builds the plate-prefix dialog, and validation later writes the form values into
 * that vehicle. The vehicle is shared state between validateInput and submitCalc. validateInput
 * updates and saves it, then submitCalc copies the saved values into a CheXianJiSuanCar and opens
 * the quote list with it as JSON. Checking the free-insurance box adds a birthday age check and
 * starts a background request.
 */
package cn.callalin.carassistant.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.Analytics;
import cn.callalin.xiaomi.android.wz.activity.CheXianBaoJiaListActivity;
import cn.callalin.calmetec.b.InsuranceRequester;
import cn.callalin.calmetec.dialog.DateSelectDialog;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.e.CarNoPrefixProvider;
import cn.callalin.calmetec.entity.CheXianJiSuanCar;
import cn.callalin.calmetec.entity.VehicleEntity;
import vehicle.VehicleManager;
import cn.callalin.calmetec.utils.DateUtils;
import cn.callalin.calmetec.j.CheXianTracker;
import cn.callalin.calmetec.utils.PlateUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 车险报价填写表
 */
public class CarInsuranceTableView extends LinearLayout implements View.OnClickListener {
    private EditText nameEdit;// 车主
    private EditText phoneEdit;// 手机号
    private EditText priceEdit;// 车辆价格
    private EditText carNoEdit;// 车辆牌照
    private TextView carNoText;// 车辆牌照
    private TextView yearText;// 车辆购买时间
    private TextView birthdayText;//投保人生日
    private TextView monthText;// 车辆有效期月份
    private CheckBox newCarCheck;// 是否新车
    /**
     * Set by setCarInfo, overwritten field by field in validateInput, then read by submitCalc to
     * build the quote request.
     */
    private VehicleEntity car;// 车辆信息
    /**
     * Built only in showCarNoDialog, which runs from initData. applyCarNo dismisses it after every
     * choice.
     */
    private Dialog carNoDialog;
    /**
     * Toggles the gender and birthday section. When checked, validation also requires an age
     * between 25 and 50 and sends a free-insurance request.
     */
    private CheckBox freeInsuranceCheck;
    /**
     * Male and female are kept mutually exclusive by listeners in initView. Both can still end up
     * unchecked, and then no gender is sent.
     */
    private CheckBox maleCheck;
    private CheckBox femaleCheck;

    /**
     * Both constructors only build the views. No vehicle data is shown until setCarInfo is called.
     */
    public CarInsuranceTableView(Context context) {
        super(context);
        initView();
    }

    public CarInsuranceTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Prefills the form and builds the prefix dialog. Calling it again builds a new dialog and
     * registers one more text watcher on the plate field.
     */
    public void setCarInfo(VehicleEntity car){
        this.car = car;
        initData();
    }

    private void showBirthdayPicker() {
        Activity activity = ActivityUtils.findActivity(this);
        if (activity != null) {
            DateSelectDialog dialog = new DateSelectDialog(activity, Type.YEAR_MONTH_DAY, birthdayText);
            // Starts the picker 30 years of 365 days back: 1000L*60*60*24*365*30 = 946,080,000,000
            // ms. The long suffix keeps this product from overflowing int.
            dialog.setTime(System.currentTimeMillis() - (1000l * 60 * 60 * 24 * 365 * 30));
            dialog.show();
        }
    }

    private void showYearPicker() {
        Activity activity = ActivityUtils.findActivity(this);
        if (activity != null) {
            // No time is preset, so the dialog opens at its own default.
            DateSelectDialog dialog = new DateSelectDialog(activity, Type.YEAR_MONTH_DAY, yearText);
            dialog.show();
        }
    }

    /**
     * Year-month only. validateInput later takes the month from the second "-" separated part of
     * this text.
     */
    private void showYearMonthPicker(TextView textView) {
        Activity activity = ActivityUtils.findActivity(this);
        if (activity != null) {
            DateSelectDialog dialog = new DateSelectDialog(activity, Type.YEAR_MONTH, textView);
            dialog.show();
        }
    }

    private void setBottomLayoutVisibility(int visibility) {
        // The bottom section is hidden while the new-car box is checked.
        findViewById(R.id.layout_bottom).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The plate text field gets its own listener in showCarNoDialog
        // instead of going through here.
        if (v.getId() == R.id.btn_calc) {
            submitCalc();
        }
        else if (v.getId() == R.id.tv_shengri) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.tv_year) {
            showYearPicker();
        } else if (v.getId() == R.id.tv_month) {
            showYearMonthPicker(monthText);
        }
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__activity_car_insurance_table, this, true);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        priceEdit = (EditText) findViewById(R.id.et_price);
        carNoEdit = (EditText) findViewById(R.id.et_car_no);
        carNoText = (TextView) findViewById(R.id.tv_car_no);
        yearText = (TextView) findViewById(R.id.tv_year);
        yearText.setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.tv_shengri);
        birthdayText.setOnClickListener(this);
        monthText = (TextView) findViewById(R.id.tv_month);
        monthText.setOnClickListener(this);
        findViewById(R.id.btn_calc).setOnClickListener(this);
        newCarCheck = (CheckBox) findViewById(R.id.check_box);
        freeInsuranceCheck = (CheckBox) findViewById(R.id.check_free_insurance);
        // This listener reads maleCheck, which is assigned further down. It still works because
        // setting a listener does not fire it, so the field is assigned before any toggle.
        freeInsuranceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                findViewById(R.id.ll_free_insurance).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Every toggle, on or off, re-checks male, and the male listener then unchecks
                // female.
                maleCheck.setChecked(true);
                if(isChecked) {
                    Analytics.FormStats.onFreeInsuranceChecked();
                }
            }
        });

        maleCheck = (CheckBox) findViewById(R.id.check_nan);
        femaleCheck = (CheckBox) findViewById(R.id.check_nv);

        // Checking one gender unchecks the other. Unchecking a box does not check the other one.
        maleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    femaleCheck.setChecked(false);
                }
            }
        });
        femaleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    maleCheck.setChecked(false);
                }
            }
        });

        newCarCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // New cars skip the bottom section. The new-car flag is sent with the quote.
                    setBottomLayoutVisibility(View.GONE);
                } else {
                    setBottomLayoutVisibility(View.VISIBLE);
                }
                Analytics.FormStats.onNewCarChecked(isChecked);
            }
        });
    }

    /**
     * Empty name and phone are normalised to "" and then skipped, so existing text in those fields
     * is kept. Price is shown only when above zero.
     */
    private void initData() {
        if (car != null) {
            String phone = car.getPhoneNumber();
            if(StringUtils.isEmpty(phone)){
                phone = "";
            }
            String name = car.getCarUserName();
            if(StringUtils.isEmpty(name)){
                name = "";
            }
            float price = car.getBuyPrice();
            String year = car.getBuyYear();
            String expired = car.getChexianDate();
            if (StringUtils.isNotEmpty(name)) {
                nameEdit.setText(name);
            }
            if (StringUtils.isNotEmpty(car.getCarno())) {
                carNoEdit.setText(car.getCarno());
                // The car type rides along as the edit field's tag. Nothing in this class reads it
                // back.
                carNoEdit.setTag(car.getCarType());
                carNoText.setText(car.getCarno());
            }
            if (StringUtils.isNotEmpty(phone)) {
                phoneEdit.setText(phone);
            }
            if (price > 0) {
                priceEdit.setText(String.valueOf(price));
            }
            if (StringUtils.isNotEmpty(year)) {
                yearText.setText(year);
            }
            // Reuses the year variable for the insurance expiry text. Unlike the fields above, the
            // month field is always overwritten, with "" when empty.
            year = expired;
            if (StringUtils.isEmpty(year)) {
                year = "";
            }
            monthText.setText(year);

            // The prefix dialog is created here, so the plate text opens nothing until setCarInfo
            // has run.
            showCarNoDialog();
        }
    }

    /**
     * Builds a scrolling list with one button per prefix from CarNoPrefixProvider, each followed
     * by a divider, plus a final "重新输入" button that switches to free typing.
     */
    private void showCarNoDialog() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        layout.setGravity(Gravity.CENTER);

        List<String> prefix = CarNoPrefixProvider.getInstance().getPrefixes();
        int count = prefix.size();

        int textColor = Color.parseColor("#666666");
        // Roughly 0.5dp rounded: density 1 gives (int)1.0 = 1 px, and density 3 gives (int)2.0 = 2
        // px.
        int lineHeight = (int) (getResources().getDisplayMetrics().density * 0.5f + 0.5f);
        for (int i = 0; i < count; i++) {
            Button button = new Button(getContext());
            button.setText(prefix.get(i));
            button.setTextSize(16);
            button.setTextColor(textColor);
            button.setBackgroundColor(Color.WHITE);
            // Each button passes its prefix text to applyCarNo through a CarNoClickListener.
            button.setOnClickListener(new CarNoClickListener(this, prefix.get(i)));
            layout.addView(button);

            View line = new View(getContext());
            line.setBackgroundColor(Color.parseColor("#DADADA"));
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            layout.addView(line);
        }

        Button button = new Button(getContext());
        button.setText("重新输入");
        button.setBackgroundColor(Color.WHITE);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#2FA8E4"));
        button.setOnClickListener(new CarNoClickListener(this, "重新输入"));
        layout.addView(button);

        ScrollView view = new ScrollView(getContext());
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setFillViewport(true);
        view.addView(layout);

        carNoDialog = new Dialog(getContext(), R.style.CalmetecDialogNoTitleStyle);
        carNoDialog.setContentView(view);
        WindowManager.LayoutParams wl = carNoDialog.getWindow().getAttributes();
        // The dialog is half the screen wide. Its height is capped at a third of the screen only
        // when there are more than 6 prefixes, otherwise it keeps the window's default height.
        wl.width = getResources().getDisplayMetrics().widthPixels / 2;
        if (count > 6) {
            wl.height = getResources().getDisplayMetrics().heightPixels / 3;
        }
        carNoDialog.getWindow().getDecorView().setBackgroundResource(R.drawable.calmetec__dialog_full_bg);
        carNoDialog.getWindow().setAttributes(wl);

        carNoText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                carNoDialog.show();
            }
        });
        // Mirrors every edit of the typed plate into the display text, so both stay equal while
        // typing.
        carNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                carNoText.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * With input true, it swaps the display text for the editable field and brings up the
     * keyboard. Otherwise it puts the chosen text into both fields. The dialog is dismissed in
     * both cases.
     */
    private void applyCarNo(String text, boolean input) {
        if (input) {
            carNoText.setVisibility(View.GONE);
            carNoEdit.setVisibility(View.VISIBLE);
            carNoEdit.setFocusableInTouchMode(true);
            carNoEdit.requestFocus();

            final InputMethodManager imm = (InputMethodManager) carNoEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard request and cursor move run 500 ms later, after the visibility and
            // focus changes above have been posted. The cursor goes to the end of any existing
            // text.
            carNoEdit.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imm.showSoftInput(carNoEdit, 0);
                    carNoEdit.setSelection(carNoEdit.getText().length());
                }
            }, 500);
        } else {
            // Setting the edit text also fires the text watcher, which updates carNoText.
            carNoEdit.setText(text);
            carNoText.setText(text);
        }

        carNoDialog.dismiss();
    }

    /**
     * 校验通过后转到报价列表页
     */
    private void submitCalc() {
        // Recorded before validation, so every tap is counted, including ones that fail the
        // checks.
        recordCalcClick();
        if (validateInput()) {
            Activity activity = ActivityUtils.findActivity(this);
            if (activity != null) {
                CheXianTracker.trackCalc();
                Intent intent = new Intent(activity, CheXianBaoJiaListActivity.class);
                CheXianJiSuanCar car = new CheXianJiSuanCar();
                // Reads this.car after validateInput has just written the form values into it, so
                // the request reflects the screen.
                car.setCarUserName(this.car.getCarUserName());
                car.setExpiredMonth(this.car.getExpiredMonth());
                try {
                    // The year is the first four characters of the purchase date, for example
                    // "2019-03-01" gives 2019. A parse failure is only logged, and the year is
                    // left unset.
                    car.setYear(Integer.parseInt(this.car.getBuyYear().substring(0, 4)));
                } catch (Exception e) {
                    Logger.error("默认替换", e);
                }
                // Male sends "1" and female sends "0". With neither checked, no gender is set.
                if(maleCheck.isChecked()) {
                    car.setGender("1");
                }
                if(femaleCheck.isChecked()) {
                    car.setGender("0");
                }
                car.setPrice(this.car.getBuyPrice());
                car.setCarno(this.car.getCarno());
                car.setPhoneNum(this.car.getPhoneNumber());
                car.setNewCar(newCarCheck.isChecked());
                // The whole request travels as a JSON string under the "_data_" key.
                intent.putExtra("_data_", JSON.toJSONString(car));
                activity.startActivity(intent);
            }
        }
    }

    private void recordCalcClick() {
        Activity activity = ActivityUtils.findActivity(this);
        if (activity != null) {
            // Analytics are attributed by the hosting activity: CarInsuranceActivity or any other
            // host.
            if(activity instanceof CarInsuranceActivity) {
                Analytics.InsuranceActivityStats.onCalcClick();
            } else {
                Analytics.FormStats.onCalcClick();
            }
        }

    }
    /**
     * Checks run in a fixed order: name, price, phone, purchase year, expiry month, then the
     * optional free-insurance age. The first failure shows a toast and returns false. Only when
     * all pass is the vehicle updated, saved and true returned.
     */
    private boolean validateInput() {
        boolean subTrue = false;
        String name = nameEdit.getText().toString();
        String priceStr = priceEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String year = yearText.getText().toString();
        String month = monthText.getText().toString();
        if (StringUtils.isEmpty(name)) {
            showToast("请填写姓名");
        } else if (!PlateUtils.isChineseOnly(name)) {
            showToast("请填写中文姓名");
        } else if (name.length() < 1 || name.length() > 10) {
            showToast("姓名应大于1个汉字小于10个汉字");
        } else if (StringUtils.isEmpty(priceStr)) {
            showToast("请填写价格");
        }  else {
            float price = 0;
            try {
                // The price is in units of 10,000 yuan, as the messages show. "25.5" passes, while
                // "100", "0" and "-3" are rejected. Text that cannot be parsed gets its own
                // message.
                price = Float.parseFloat(priceStr);
                if (price >= 100) {
                    showToast("价格不能大于100万");
                    return subTrue;
                }
                if (price <= 0) {
                    showToast("暂时不存在低于0万元的车辆");
                    return subTrue;
                }
            } catch (Exception e) {
                showToast("请填写正确的价格");
                return subTrue;
            }
            if (StringUtils.isEmpty(phone)) {
                showToast("请填写联系方式");
            } else if (!CommonUtils.isMobile(phone)) {
                showToast("请填写正确的联系方式");
            } else if (StringUtils.isEmpty(year)) {
                showToast("请填写购车年份");
            } else {
                int i = 0;
                try {
                    // Only the first four characters are parsed. "2018-05-12" gives 2018, and text
                    // shorter than four characters fails with the error toast.
                    i = Integer.parseInt(year.substring(0, 4));
                } catch (Exception e) {
                    showToast("请填写正确的购车年份");
                    return subTrue;
                }
                Time t = new Time();
                t.setToNow();
                // Time.year is the full calendar year, so in year Y the accepted purchase years
                // are Y-10 through Y inclusive.
                if (i < t.year - 10 || i > t.year) {
                    showToast("购车年份区间应该在" + (t.year - 10) + "到" + t.year + "之间");
                } else if (StringUtils.isEmpty(month)) {
                    showToast("请输入车险到期月");
                } else {
                    if(freeInsuranceCheck.isChecked()) {// 提交赠险信息
                        final String birthday = birthdayText.getText().toString().trim();
                        if(StringUtils.isEmpty(birthday)) {
                            showToast("请填写出生年月");
                            return subTrue;
                        }

                        // Age is counted in whole 365-day years since the birthday, with leap days
                        // ignored. A birthday exactly 30*365 days ago gives 30, and the range 25
                        // to 50 is inclusive.
                        long time = System.currentTimeMillis() - DateUtils.parseDateToMillis(birthday);
                        long yearTime = 1000l * 60 * 60 * 24 * 365;
                        long age = time / yearTime;
                        if(age < 25 || age > 50) {
                            showToast("赠险年龄应在25岁到50岁之间，您的年龄不符合赠险要求！");
                            return subTrue;
                        }

                        // The free-insurance request runs off the UI thread. It sends the name and
                        // phone entered in the form.
                        final String formName = name;
                        final String formPhone = phone;
                        // The request runs on CallalinConfig's executor and validation does not
                        // wait for it. Its outcome does not affect the result of this method.
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                String userName = formName;
                                String phone = formPhone;
                                InsuranceRequester requester = new InsuranceRequester();
                                requester.submitFreeInsurance(userName, phone, birthday);
                            }
                        });
                    }
                    // Write-back happens only after every check has passed, so a failed validation
                    // leaves the vehicle unchanged.
                    car.setCarUserName(name);
                    try {
                        car.setBuyPrice(Float.parseFloat(priceStr));
                    } catch (Exception e) {
                        Logger.error("默认替换", e);
                    }
                    car.setPhoneNumber(phone);
                    car.setBuyYear(year);
                    // 设置月份的时间
                    car.setExpiredMonth(Integer.parseInt(month.split("-")[1]));
                    // The full year-month text is kept as well, and initData shows it again in the
                    // month field the next time.
                    car.setChexianDate(month);
                    try {
                        // A local broadcast tells receivers in this app that the vehicle changed.
                        // A failure here is only logged, so saving below still happens.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(
                                "cn.callalin.calmetec.ACTION_UPDATE_CAR"));
                    } catch (Exception e) {
                        Logger.error("默认替换", e);
                    }
                    // Saves the updated vehicle. submitCalc then builds the quote from these same
                    // values.
                    VehicleManager.getInstance().updateVehicle(car);
                    subTrue = true;
                }
            }
        }
        return subTrue;
    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, holding its form explicitly. The label "重新输入" means "type the plate yourself", and
     * any other label is used as the plate text.
     */
    public static class CarNoClickListener implements OnClickListener {
        private String carNo;
        private CarInsuranceTableView owner;

        public CarNoClickListener(CarInsuranceTableView view, String carNo) {
            this.carNo = carNo;
            this.owner = view;
        }

        @Override
        public void onClick(View v) {
            if (owner != null) {
                // The string comparison is the only thing that separates the free-typing button
                // from a prefix button.
                owner.applyCarNo(carNo, "重新输入".equals(carNo));
            }
        }
    }
}
