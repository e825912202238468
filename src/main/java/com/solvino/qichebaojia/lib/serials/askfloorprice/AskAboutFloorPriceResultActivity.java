/*
 * Collects a buyer's expected purchase price, purchase timeframe and birthday after an inquiry,
 * and sends them to the inquiry-extension API together with the extra parameters received through
 * launch. launch passes the lead price and extras, initExtras reads them, initViews finds the
 * views, initListeners wires them, and afterViews selects the one-month plan and shows the lead
 * price. Three exits go through verify: the toolbar menu item, the cancel button and the submit
 * button. Only the submit button shows error toasts and keeps the screen open when input is
 * invalid; the other two submit silently when input is valid and otherwise just finish. submit
 * shows a progress dialog that cannot be cancelled, and on success shows a message and finishes.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.InquiryPriceAddInquiryaExtendApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.serials.view.FlowRadioGroup;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AskAboutFloorPriceResultActivity extends McbdBaseActivity implements View.OnClickListener {

    /**
     * Received from launch and passed unchanged to the API request.
     */
    String extraParams;
    private String leadPriceStr;

    private RelativeLayout detailLayout;
    private FlowRadioGroup radioGroup;
    private PopupWindow window;

    private TextView leadPrice, submitBtn, cancelBtn;
    EditText price;
    TextView birthDay;
    /**
     * Purchase timeframe in months taken from the radio group, or -1 for the "not planned" option;
     * it stays 0 until an option is checked.
     */
    int buyPlanMonth;

    /**
     * 启动这个Activity
     *
     * @param context 上下文对象
     * @param ext     额外参数
     */
    public static void launch(Context context, String leadPrice, String ext) {
        Intent intent = new Intent(context, AskAboutFloorPriceResultActivity.class);
        intent.putExtra("extraParams", ext);
        intent.putExtra("price", leadPrice);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mcbd__ask_about_floor_price_result_activity;
    }

    @Override
    public void initExtras(Bundle extras) {
        // With no extras, both fields stay null and the lead price view shows empty text.
        if (extras != null) {
            extraParams = extras.getString("extraParams");
            leadPriceStr = extras.getString("price");
        }
    }

    @Override
    public void initViews() {
        detailLayout = (RelativeLayout) findViewById(R.id.ask_about_floor_price_result_detail);
        radioGroup = (FlowRadioGroup) findViewById(R.id.ask_about_floor_price_result_radio_group);
        price = (EditText) findViewById(R.id.ask_about_floor_price_result_price);
        leadPrice = (TextView) findViewById(R.id.ask_about_floor_price_result_leader_price);
        birthDay = (TextView) findViewById(R.id.ask_about_floor_price_result_birthday);
        submitBtn = (TextView) findViewById(R.id.ask_about_floor_price_submit_btn);
        cancelBtn = (TextView) findViewById(R.id.ask_about_floor_price_cancel_btn);
    }

    @Override
    public void initListeners() {
        radioGroup.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
                // Maps each option id to its month count; an id not listed here leaves the
                // previous value unchanged.
                if (checkedId == R.id.ask_about_floor_price_result_1) {
                    buyPlanMonth = 1;
                } else if (checkedId == R.id.ask_about_floor_price_result_3) {
                    buyPlanMonth = 3;
                } else if (checkedId == R.id.ask_about_floor_price_result_6) {
                    buyPlanMonth = 6;
                } else if (checkedId == R.id.ask_about_floor_price_result_12) {
                    buyPlanMonth = 12;
                } else if (checkedId == R.id.ask_about_floor_price_result_24) {
                    buyPlanMonth = 24;
                } else if (checkedId == R.id.ask_about_floor_price_result_not) {
                    buyPlanMonth = -1;
                }
            }
        });

        getTopBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                StatisticsUtil.onEvent(AskAboutFloorPriceResultActivity.this, "填写保单-完成-点击");
                // Valid input is submitted without any error toast; invalid input closes the
                // screen without saving anything.
                if (verify(false)) {
                    submit();
                } else {
                    finish();
                }
                return true;
            }
        });

        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        birthDay.setOnClickListener(this);
        detailLayout.setOnClickListener(this);

        price.addTextChangedListener(new TextWatcher() {

            // Last text that passed the length check; it is restored whenever an edit breaks the
            // limit.
            private CharSequence previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At most 4 integer digits and 2 decimal digits; otherwise restore the previous text
                String[] ints = s.toString().split("\\.");
                // split drops trailing empty strings, so "12." gives one part and is accepted.
                // "12345" fails because its integer part has 5 digits, "12.345" fails because its
                // decimal part has 3 digits, and "1234.56" passes.
                int length = ints.length;
                if ((length >= 1 && ints[0].length() > 4) || (length >= 2 && ints[1].length() > 2)) {
                    // The replace calls afterTextChanged again with previousText, which passes the
                    // check and is stored again, so this does not loop.
                    s.replace(0, s.length(), previousText);
                    return;
                }
                previousText = s.toString();
            }
        });
    }

    @Override
    public void afterViews() {
        // Preselects one month so a plan is chosen even if the user never touches the group.
        radioGroup.check(R.id.ask_about_floor_price_result_1);
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single item; the toolbar listener set in initListeners handles a click on any
        // item the same way.
        menu.add("完成");
        return true;
    }

    private void initData() {

        getTopBar().setTitle("询价结果");

        leadPrice.setText(leadPriceStr);
    }

    @Override
    public String getStatName() {
        return "询价结果";
    }

    @Override
    public void onClick(View v) {
        if (v == detailLayout) {

            StatisticsUtil.onEvent(this, "填写保单-了解详情-点击");

            // The popup is built once and reused; it holds a 300x214 dp image with a transparent
            // background and closes on an outside touch.
            if (window == null) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.maiche_xunjia_result_alert);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dip2px(300), DisplayUtils.dip2px(214)));
                window = new PopupWindow(this);
                window.setContentView(imageView);
                window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                window.setWidth(DisplayUtils.dip2px(300));
                window.setHeight(DisplayUtils.dip2px(214));
                window.setOutsideTouchable(true);
            }
            if (!window.isShowing()) {
                // The x offset lines up the popup's right edge with the detail layout's right
                // edge: a 360 dp wide layout gives an offset of 60 dp.
                window.showAsDropDown(detailLayout, detailLayout.getWidth() - DisplayUtils.dip2px(300), 0);
            }

        } else if (v == cancelBtn) {
            StatisticsUtil.onEvent(this, "填写保单-不用了退下吧-点击");
            // Submits quietly when the input is already valid; otherwise it just closes the
            // screen.
            if (verify(false)) {
                submit();
            } else {
                finish();
            }
        } else if (v == submitBtn) {
            StatisticsUtil.onEvent(AskAboutFloorPriceResultActivity.this, "填写保单-立即领取100W-点击");
            // Only this path shows error toasts, and it keeps the screen open when the input is
            // invalid.
            if (verify(true)) {
                submit();
            }
        } else if (v == birthDay) {
            // The picker always opens on today's date, not on a birthday chosen earlier.
            Calendar calendar = Calendar.getInstance();

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            Calendar calendar = Calendar.getInstance();
                            // monthOfYear is zero-based, like Calendar.MONTH, so it is passed as
                            // is; the time of day stays at the current time, but only the date is
                            // formatted.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            birthDay.setText(simpleDateFormat.format(calendar.getTime()));
                        }

                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                    .get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        }
    }

    final void submit() {
        // Not cancellable, so the user cannot start a second submission while the request is
        // running.
        final ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiExecutor.execute(new McbdBaseApiContext<AskAboutFloorPriceResultActivity, ApiResponse>(this) {

            @Override
            public ApiResponse request() throws Exception {
                InquiryPriceAddInquiryaExtendApi api = new InquiryPriceAddInquiryaExtendApi();

                // The view values are read when the request runs, not at the moment submit is
                // called.
                api.setBirthday(birthDay.getText().toString());
                api.setBuyPlanMonth(buyPlanMonth);
                api.setExtraParams(extraParams);
                // Every caller runs verify first, which has already parsed this text as a positive
                // number.
                api.setExpectedPrice(Double.parseDouble(price.getText().toString()));
                return api.request();
            }

            @Override
            public void onApiSuccess(ApiResponse data) {
                MessageUtils.showMessage(AskAboutFloorPriceResultActivity.this, "恭喜您成功领取100万交通意外险");
                StatisticsUtil.onEvent(AskAboutFloorPriceResultActivity.this, "填写保单-立即领取100W-领取成功");
                finish();
            }

            @Override
            public void onApiFinished() {
                // Closes the progress dialog once the call has ended, before the base handling
                // runs.
                progressDialog.dismiss();
                super.onApiFinished();
            }
        });
    }

    final boolean verify(boolean showError) {

        // Empty or unparsable text such as "." leaves cp at 0, so it fails the positivity check
        // below.
        double cp = 0;
        try {
            cp = Double.parseDouble(price.getText().toString());
        } catch (NumberFormatException ignore) {
        }

        if (cp <= 0) {
            if (showError) {
                MessageUtils.toast("请填写购车价");
            }
            return false;
        }

        // The field still holding its unset text means no date was picked.
        if (birthDay.getText().toString().equals("请选择您的生日")) {
            if (showError) {
                MessageUtils.toast("请填写生日信息");
            }
            return false;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = simpleDateFormat.parse(birthDay.getText().toString());
            // A parsed date falls at midnight, so today's date counts as earlier than now and is
            // accepted, while tomorrow's date is rejected.
            if (date.compareTo(new Date()) >= 0) {
                if (showError) {
                    MessageUtils.toast("请填写正确的生日信息");
                }
                return false;
            }

        } catch (ParseException e) {

            // An unparsable date fails without a toast, even when showError is true.
            return false;
        }

        return true;
    }

}
