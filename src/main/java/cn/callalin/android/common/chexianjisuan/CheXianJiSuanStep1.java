/*
 * Activity where the user enters a car's purchase year, price, new-car flag, insurance expiry
 * month and plate number. onCreateView runs initAd, initData and initUI in that order. initUI
 * fills the fields from Cordova launch extras, or from the "chexian_daren" preferences that an
 * earlier submit saved. Year and month are picked in a wheel dialog from showDatePicker, and the
 * plate prefix comes back from SelectCarNumerPrefix through onActivityResult with request code
 * 100. submitForm validates the input, saves it to the same preferences and, depending on the
 * price, opens CheXianJiSuanStepSpecial or broadcasts the values and opens CheXianJiSuanStep2.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.common.chexianjisuan.util.DateOptionsProvider;
import cn.callalin.android.common.chexianjisuan.util.InputValidator;
import cn.callalin.android.common.chexianjisuan.util.PickedDate;
import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.UrlParamUtils;

import java.util.List;

/**
 * 车辆信息填写
 */
public class CheXianJiSuanStep1 extends CheXianBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    boolean bottomReceiveError;

    /**
     * 购车年份
     */
    private TextView buyYearView;
    /**
     * 购车价格
     */
    private EditText priceEdit;
    /**
     * 到期月份
     */
    private TextView expiredMonthView;
    /**
     * 车牌号
     */
    private EditText carNoEdit;

    /**
     * 到期月份一栏
     */
    private View expiredMonthPanel;

    /**
     * Submit
     */
    private Button submitButton;


    /**
     * Mirrors the new-car checkbox and is saved on submit. Whether month and plate are checked
     * depends on the expiry panel's visibility, not on this flag.
     */
    private boolean isNewCar;
    Context context;

    /**
     * The back key finishes the activity only while this is 0; otherwise the key press is consumed
     * and nothing happens.
     */
    private int exitGuard;
    private TextView carPrefixView;

    /**
     * 切换键盘显示
     */
    private void toggleKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 选择是否新车
     */
    private void onNewCarToggled(View v) {
        CheckBox cb = (CheckBox) v;
        // Checking "new car" hides the expiry-month panel. Because submitForm reads that
        // visibility, a hidden panel skips the month and plate checks and leaves those values
        // unsaved.
        if (cb.isChecked()) {
            expiredMonthPanel.setVisibility(View.GONE);
        } else {
            expiredMonthPanel.setVisibility(View.VISIBLE);
        }
        isNewCar = cb.isChecked();
    }

    private String getScreenSize(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Produces a string such as "1080x1920", which is appended to the ad URL as the screen
        // parameter.
        return screenWidth + "x" + screenHeight;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 隐藏键盘
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus. The resulting exception is
            // caught and only logged, so submitForm still continues.
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitForm() {
        // This visibility, rather than isNewCar, decides whether month and plate are validated,
        // and later whether they are stored.
        boolean isShowExpiredMonth = expiredMonthPanel.getVisibility() == View.VISIBLE;
        String year = buyYearView.getText().toString();
        String price = priceEdit.getText().toString();
        String month = expiredMonthView.getText().toString();
        // The plate is the picked prefix plus the typed rest; it stays empty when nothing is
        // typed, so the optional plate check below is skipped.
        String carNoRest = carNoEdit.getText().toString();
        // For example, a prefix view showing "X" and typed text "12345" give the plate "X12345".
        String carNo = CommonUtils.isEmpty(carNoRest) ? "" :
                ((TextView) findViewById(R.id.tv_car_prefix)).getText() + carNoRest;

        // Checks run in order: year present, price numeric, price above 0. The first failure shows
        // a toast and nothing is saved. parseFloat is reached only after InputValidator.isNumber
        // accepts the text.
        if (CommonUtils.isEmpty(year)) {
            showToast("购车年份不能为空！");
        } else if (!InputValidator.isNumber(price)) {
            showToast("请输入正确的购车价格！");
        } // 购车价格
        else if (Float.parseFloat(price) <= 0) {
            showToast("购车价格应大于0！");
        } else {
            if (isShowExpiredMonth) {
                // An empty plate is accepted; a non-empty one must pass CommonUtils.isCarNo.
                if (!CommonUtils.isEmpty(carNo) && (!CommonUtils.isCarNo(carNo))) {
                    showToast("请输入正确的车牌号！");
                    return;
                }
                if (CommonUtils.isEmpty(month)) {
                    showToast("保险到期月份不能为空！");
                    return;
                }
                // The month must parse to a value from 1 to 12, so "13" or "0" is rejected.
                if (CommonUtils.parseInt(month) > 12
                        || CommonUtils.parseInt(month) < 1) {
                    showToast("请输入有效月份！");
                    return;
                }
            }
            hideKeyboard();
            // Everything is committed synchronously before navigating. The "exists" flag is what
            // makes initUI restore these values on the next start.
            SharedPreferences.Editor editor = getSharedPreferences(
                    "chexian_daren", Context.MODE_PRIVATE).edit();
            editor.putString("year", year);
            editor.putString("price", price);
            editor.putBoolean("isNewCar", isNewCar);
            // Plate and month are written only while the panel is shown. For a new car, any
            // previously saved plate and month stay in the preferences untouched.
            if (isShowExpiredMonth) {
                editor.putString("carno", carNo);
                editor.putString("expiredMonth", month);
            }
            editor.putBoolean("exists", true);
            editor.commit();

            // A price of 100 or more, e.g. 150, opens CheXianJiSuanStepSpecial with no broadcast.
            // A smaller price, e.g. 12.5, broadcasts the values and opens CheXianJiSuanStep2.
            if (Float.parseFloat(price) >= 100) {
                startActivity(new Intent(this, CheXianJiSuanStepSpecial.class));
            } else {
                // The month extra is sent even when the panel is hidden; it is then whatever the
                // month view currently shows.
                Intent intent = new Intent("action_chexian_edit_car");
                intent.putExtra("chexianByeYear", year);
                intent.putExtra("carPrice", price);
                intent.putExtra("intent_real_carno", carNo);
                intent.putExtra("expiredMonth", month);
                sendBroadcast(intent);
                Intent intent2step = new Intent(this, CheXianJiSuanStep2.class);
                startActivity(intent2step);
            }
        }

    }

    FrameLayout webViewContainer;
    Boolean showDefaultPage;
    private boolean networkAdEnabled;

    private void initAd() {
        webViewContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // Both flags come from the same preference store and default to true. With nothing stored,
        // the bundled default page is loaded and network ads are enabled.
        showDefaultPage = CommonUtils
                .readBoolean(
                        "ad_share_name_20130523",
                        "ad_share_key_20130523",
                        Boolean.TRUE.booleanValue());

        networkAdEnabled = CommonUtils.readBoolean("ad_share_name_20130523", "net_work_key_20130523", true);
        WebView defaultWebView = (WebView) findViewById(R.id.ad_default_web);
        WebView adWebView = (WebView) findViewById(R.id.ad_web);

        CommonUtils.configureWebView(adWebView, networkAdEnabled);

        adWebView.getSettings().setJavaScriptEnabled(true);
        defaultWebView.getSettings().setJavaScriptEnabled(true);

        defaultWebView.setBackgroundColor(Color.TRANSPARENT);
        adWebView.setBackgroundColor(Color.TRANSPARENT);

        // The ad view's client is given both web views, while the default view gets a client of
        // its own.
        adWebView.setWebViewClient(new AdWebViewClient(this, adWebView, defaultWebView));
        defaultWebView.setWebViewClient(new DefaultWebViewClient(this));

        String url = "http://applet.ads.example/applet?adtype=applet&adname=chexianjisuan&adsize=auto&adid=CXJS-A-09&screen="
                + getScreenSize(this);
        StringBuilder loadUrlBuilder = new StringBuilder(url);
        // The builder is handed to UrlParamUtils.appendParams before loading, so the URL actually
        // loaded is whatever that call leaves in the builder.
        UrlParamUtils.appendParams(loadUrlBuilder, "4.3", null, true, null);
        adWebView.loadUrl(loadUrlBuilder.toString());

        // When showDefaultPage is true, only the bundled asset page is loaded and both views keep
        // their layout visibility. Otherwise the ad view is shown and the default view is removed
        // from the layout.
        if (showDefaultPage) {
            defaultWebView.loadUrl("file:///android_asset/cxdr/default_page/insurance_default.htm");
        } else {
            adWebView.setVisibility(View.VISIBLE);
            defaultWebView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Plate and phone extras are written on every start. A launch without them therefore
        // replaces whatever was stored before.
        if (getIntent() != null) {
            String carNo = getIntent().getStringExtra("intent_real_carno");
            String phone = getIntent().getStringExtra("intent_real_phoneno");
            SharedPreferences.Editor editor = getSharedPreferences("chexian_daren", Context.MODE_PRIVATE).edit();
            editor.putString("intent_real_carno", carNo);
            editor.putString("intent_real_phoneno", phone);
            editor.commit();
        }

        ConfigManager configManager = ConfigManager.getInstance();
        // A default is registered for each of the five insurer phone keys before load requests
        // those same five keys.
        ConfigManager.setDefault(InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue(), "4000000001");
        ConfigManager.setDefault(InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue(), "4000000001");
        ConfigManager.setDefault(InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue(), "4000000000");
        ConfigManager.setDefault(InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue(), "4000000002");
        ConfigManager.setDefault(InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue(), "4000000003");
        configManager.load(
                InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue(),
                InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue(),
                InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue(),
                InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue(),
                InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue());
    }

    private void initUI() {
        context = this;
        buyYearView = (TextView) findViewById(R.id.chexian_buy_year);
        priceEdit = (EditText) findViewById(R.id.chexian_price);
        expiredMonthView = (TextView) findViewById(R.id.chexian_expired_month);
        carPrefixView = (TextView) findViewById(R.id.tv_car_prefix);
        carNoEdit = (EditText) findViewById(R.id.chexian_carno);
        expiredMonthPanel = findViewById(R.id.chexian_expired_month_panel);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // Starts with the current year and month; these are overwritten below by intent extras or
        // saved values when present.
        buyYearView.setText(String.valueOf(CommonUtils.currentYear()));
        expiredMonthView.setText(String.valueOf(CommonUtils.currentMonth()));

        //Settings
        findViewById(R.id.chexian_carno).setOnClickListener(this);
        findViewById(R.id.chexian_newcar_checkbox).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.chexian_price_line).setOnClickListener(this);
        findViewById(R.id.line_right_month).setOnClickListener(this);
        findViewById(R.id.line_right_year).setOnClickListener(this);
        findViewById(R.id.chexian_carno_line).setOnClickListener(this);
        findViewById(R.id.tv_car_prefix).setOnClickListener(this);
        priceEdit.setOnFocusChangeListener(this);
        buyYearView.setOnClickListener(this);
        carNoEdit.setOnFocusChangeListener(this);
        expiredMonthView.setOnClickListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences(
                "chexian_daren", Context.MODE_PRIVATE);

        Intent i = getIntent();
        // A Cordova launch takes priority, and any of its extras that are empty keep the
        // current-date defaults. Saved preferences are used only without that flag and only after
        // a submit has set "exists".
        boolean frmCordova = i.getBooleanExtra("fromCordova", false);
        if (frmCordova) {
            String carPrice = i.getStringExtra("carPrice");
            String byeYear = i.getStringExtra("chexianByeYear");
            String expiredMonth = i.getStringExtra("expiredMonth");

            if (CommonUtils.isNotEmpty(carPrice))
                priceEdit.setText(carPrice);
            if (CommonUtils.isNotEmpty(byeYear))
                buyYearView.setText(byeYear);
            if (CommonUtils.isNotEmpty(expiredMonth))
                expiredMonthView.setText(expiredMonth);

        } else if (sharedPreferences.getBoolean("exists", false)) {
            String year = sharedPreferences.getString("year", "" + CommonUtils.currentYear());
            String price = sharedPreferences.getString("price", "");
            String month = sharedPreferences.getString("expiredMonth", "" + CommonUtils.currentMonth());
            String carno = sharedPreferences.getString("carno", "");
            buyYearView.setText(year);
            priceEdit.setText(price);
            expiredMonthView.setText(month);

            if (!CommonUtils.isEmpty(carno)) {
                // A saved plate is split into its first character for the prefix view and the rest
                // for the edit field, e.g. "X12345" becomes "X" and "12345".
                carPrefixView.setText(carno.substring(0, 1));
                carNoEdit.setText(carno.substring(1, carno.length()));
            }
        }

        // 一进来，把焦点交给年份标签，避免其它控件获得焦点
        TextView view = (TextView) findViewById(R.id.tv_year);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // 设置标题信息
        setTopTitle("车险计算");


        // This runs after the restore above, so a plate passed in by intent (stored by initData)
        // overrides the saved plate. Without one, an intent_city extra only sets the prefix.
        String carNo = sharedPreferences.getString("intent_real_carno", "");
        if (!CommonUtils.isEmpty(carNo)) {
            carPrefixView.setText(carNo.substring(0, 1));
            carNoEdit.setText(carNo.substring(1, carNo.length()));
        } else {
            String prefix = getIntent()
                    .getStringExtra("intent_city");
            if (CommonUtils.isNotEmpty(prefix))
                carPrefixView.setText(prefix);
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, View content) {
        // Order matters: initData stores the intent plate in preferences before initUI reads it
        // back.
        AppInitializer.init(getApplication());
        initAd();
        initData();
        initUI();
    }

    protected void onBuyYearPicked(PickedDate pickedDate) {
        // Besides showing the picked value, the view is made focusable so it becomes the focused
        // field once the dialog closes.
        buyYearView.setText(pickedDate.value);
        buyYearView.setFocusableInTouchMode(true);
        buyYearView.requestFocus();
    }

    protected void onExpiredMonthPicked(PickedDate pickedDate) {
        expiredMonthView.setText(pickedDate.value);
        expiredMonthView.setFocusableInTouchMode(true);
        expiredMonthView.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chexian_jisuan_step1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one onClick uses for the prefix picker, whose "prefix" extra
        // replaces the shown prefix. If the rest of the plate is already typed, the cursor moves
        // to its end; otherwise the field takes focus and the keyboard is toggled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String prefix = data.getExtras().getString("prefix");
            carPrefixView.setText(prefix);
            Editable text = carNoEdit.getText();
            if (text.length() > 0) {
                Selection.setSelection(text, text.length());
            } else {
                carNoEdit.requestFocus();
                toggleKeyboard(carNoEdit);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the plate edit field itself do nothing here. The surrounding plate row and the
        // prefix view open the prefix picker instead.
        if (v.getId() == R.id.line_right_month) {
            showDatePicker(false);
        } else if (v.getId() == R.id.line_right_year) {
            showDatePicker(true);
        } else if (v.getId() == R.id.chexian_carno) {
        } else if (v.getId() == R.id.chexian_newcar_checkbox) {
            onNewCarToggled(v);
        } else if (v.getId() == R.id.btn_submit) {
            submitForm();
        } else if (v.getId() == R.id.chexian_price_line) {
            // Tapping anywhere on the price row focuses the price field, selects its text so
            // typing replaces it, and asks for the keyboard.
            priceEdit.requestFocus();
            priceEdit.selectAll();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(priceEdit, InputMethodManager.SHOW_IMPLICIT);
        } else if (v.getId() == R.id.chexian_carno_line || v.getId() == R.id.tv_car_prefix) {
            startActivityForResult(new Intent(this, SelectCarNumerPrefix.class),
                    100);
        } else if (v == buyYearView) {
            showDatePicker(true);
        } else if (v == expiredMonthView) {
            showDatePicker(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered on priceEdit and carNoEdit. On gaining focus the hint is stashed in the
        // view's tag and cleared; on losing focus it is restored from the tag. The restore
        // therefore depends on focus having been gained first.
        EditText edittext = (EditText) v;
        if (!hasFocus) {
            edittext.setHint(edittext.getTag().toString());
        } else {
            edittext.setTag(edittext.getHint().toString());
            edittext.setHint("");
            if (v == expiredMonthView)
                showDatePicker(false);
            if (v == buyYearView)
                showDatePicker(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitGuard == 0) {
                this.finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * isYear 为 true 时选择年份，否则选择月份
     */
    public void showDatePicker(boolean isYear) {
        // The same option list goes to the wheel adapter and to the confirm listener, so the wheel
        // position can be matched back to an entry.
        List dateOption;
        String label = "请选择年份";

        if (!isYear) {
            dateOption = DateOptionsProvider.getMonths();
            label = "请选择月份";
        } else {
            dateOption = DateOptionsProvider.getYears();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(label);
        View view = View.inflate(context, R.layout.dialog_datepicker, null);
        builder.setView(view);

        final WheelView days = (WheelView) view.findViewById(R.id.my_wheel);
        DateWheelAdapter adapter = new DateWheelAdapter(this, context, dateOption);
        days.setViewAdapter(adapter);
        days.addScrollListener(new WheelScrollListener(this));

        builder.setPositiveButton("确认", new DateConfirmListener(this, days, dateOption, isYear));
        builder.setNegativeButton("取消", new DateCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The size is set after show(). For example, a 1920x1080 display gives a dialog 1344 px
        // tall and 972 px wide.
        params.height = (int) (display.getHeight() * 0.7);
        params.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
    }

}
