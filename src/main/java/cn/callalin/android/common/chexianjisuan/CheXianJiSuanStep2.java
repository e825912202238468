/*
 * Collects the customer's phone, name, sex and birthday for the car-insurance calculation. It
 * prefills them from the "chexian_daren" preferences, validates and saves them back on submit,
 * then opens step 3. The birthday comes from a dialog of three wheels (year, month, day) whose
 * item lists are built by the three build methods. As a side effect, those methods record the
 * position of the currently shown date in year_index, month_index and day_index, and
 * showDatePicker reads these fields after building the lists. When the check box is ticked, submit
 * also requires a birthday and starts QuoteThread with the entered values.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.common.chexian.Layouts;
import cn.callalin.android.common.chexian.ViewIds;
import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.common.chexianjisuan.util.InputValidator;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheXianJiSuanStep2 extends CheXianBaseActivity implements
		View.OnFocusChangeListener {
	private EditText phoneInput;// 手机号
	private EditText nameInput;// 客户姓名
	private RadioGroup sexGroup;
	TextView birthdayView;// 生日
	private CheckBox zengxianCheck;
	/**
	 * Written only as a side effect of the build methods, and only when a matching entry exists;
	 * otherwise each keeps the value from an earlier build, and showDatePicker applies whatever is
	 * stored.
	 */
	private int year_index;
	private int month_index;
	private int day_index;

	/**
	 * Runs the quote request on its own thread; submitForm calls this after starting step 3, so
	 * the request runs while the next screen opens.
	 */
	private void startQuoteThread(String username, int sex, String mobile,
			String birthday) {
		QuoteThread thread = new QuoteThread(this, username, sex, mobile,
				birthday);
		thread.start();
	}

	/**
	 * Lists 50 years counting down from the current one, so newer years come first. The selected
	 * year's position is its distance from the current year: the current year minus 34 gets index
	 * 34. A year outside that range leaves year_index untouched.
	 */
	private List buildYearItems(int year_selected) {
		List year_data = new ArrayList();
		Calendar cal = Calendar.getInstance();
		int now_year = cal.get(Calendar.YEAR);
		int count = 0;
		while (true) {
			if (count >= 50)
				break;

			if (year_selected == now_year) {
				year_index = count;
			}

			String year_str = now_year + "";
			year_data.add(new WheelItem(year_str, year_str));
			count++;
			now_year = now_year - 1;
		}
		return year_data;
	}

	/**
	 * Month labels are zero-padded to two digits, with the same string used as text and value, and
	 * the index is the month minus one: month 3 becomes "03" at index 2.
	 */
	private List buildMonthItems(int month_selected) {
		List month_num_data = new ArrayList();
		for (int i = 1; i <= 12; i++) {
			WheelItem item = null;
			if (i >= 10) {
				item = new WheelItem(i + "", i + "");
			} else {
				item = new WheelItem("0" + i, "0" + i);
			}
			if (month_selected == i) {
				month_index = i - 1;
			}
			month_num_data.add(item);
		}
		return month_num_data;
	}

	/**
	 * Always 31 days whatever the month, padded like months, so day 5 is "05" at index 4.
	 */
	private List buildDayItems(int day_selected) {
		List day_data = new ArrayList();
		for (int i = 1; i <= 31; i++) {
			WheelItem item = null;
			if (i < 10) {
				item = new WheelItem("0" + i, "0" + i);
			} else {
				item = new WheelItem(i + "", i + "");
			}
			day_data.add(item);

			if (day_selected == i) {
				day_index = i - 1;
			}
		}
		return day_data;
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// If nothing holds focus, getCurrentFocus returns null and the call throws; the catch lets
		// onBack continue regardless.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// maybe fail, but we can do nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 显示车险生日选择组件
	 */
	final void showDatePicker() {
		// -1 matches no wheel entry, so an empty birthday field leaves the stored indices as they
		// were.
		int birth_year_shown = -1;
		int birth_month_shown = -1;
		int birth_day_shown = -1;
		String birthday_str = birthdayView.getText().toString();
		// Expects text shaped like year-month-day split on "-"; a part that does not parse falls
		// back to -1.
		if (CommonUtils.isNotEmpty(birthday_str)) {
			birth_year_shown = CommonUtils.parseInt(birthday_str.split("-")[0],
					-1);
			birth_month_shown = CommonUtils.parseInt(birthday_str.split("-")[1],
					-1);
			birth_day_shown = CommonUtils.parseInt(birthday_str.split("-")[2],
					-1);
		}

		List year_data = buildYearItems(birth_year_shown);
		List month_num_data = buildMonthItems(birth_month_shown);
		List day_data = buildDayItems(birth_day_shown);

		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请选择日期");
		View view = View.inflate(this, Layouts.date_time_selector, null);
		dialog.setView(view);
		final WheelView wheelYear = (WheelView) view
				.findViewById(ViewIds.wheel_date);
		final WheelView wheelMonth = (WheelView) view
				.findViewById(ViewIds.wheel_hour);
		final WheelView wheelDay = (WheelView) view
				.findViewById(ViewIds.wheel_minute);

		wheelYear.setViewAdapter(new YearWheelAdapter(this, this, year_data));
		wheelMonth.setViewAdapter(new MonthWheelAdapter(this, this,
				month_num_data));
		wheelDay.setViewAdapter(new DayWheelAdapter(this, this, day_data));

		dialog.setPositiveButton("确认",
				new BirthdayConfirmListener(this, year_data, wheelYear,
						month_num_data, wheelMonth, day_data, wheelDay));

		dialog.setNegativeButton("取消", new BirthdayCancelListener(this));

		final AlertDialog alertDialog = dialog.create();

		// Calendar.MONTH is zero-based, matching the month wheel's index, and the date is shifted
		// down by one to match the day wheel. These defaults are overwritten below by the stored
		// indices.
		final Calendar calendar = Calendar.getInstance();
		wheelMonth.setCurrentItem(calendar.get(Calendar.MONTH));
		wheelDay.setCurrentItem(calendar.get(Calendar.DATE) - 1);

		alertDialog.show();

		// Sizes the dialog to 90% of the display width and 70% of its height. This is done after
		// show() so the window attributes exist and stick.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.height = (int) (display.getHeight() * .7);
		lp.width = (int) (display.getWidth() * .9);
		alertDialog.getWindow().setAttributes(lp);

		// Applied after the dialog is shown and after the today defaults, so the stored positions
		// of the prefilled birthday are what the user sees.
		wheelYear.setCurrentItem(this.year_index);
		wheelMonth.setCurrentItem(this.month_index);
		wheelDay.setCurrentItem(this.day_index);

		return;
	}

	private void initUI() {
		phoneInput = (EditText) findViewById(ViewIds.et_phonenum);// 手机号
		phoneInput.setOnFocusChangeListener(this);
		birthdayView = (TextView) findViewById(ViewIds.et_userbirthday);// 车主生日
		nameInput = (EditText) findViewById(ViewIds.et_username);// 客户姓名
		nameInput.setOnFocusChangeListener(this);
		sexGroup = (RadioGroup) findViewById(ViewIds.rg);
		findViewById(ViewIds.btn_submit).setOnClickListener(
				new SubmitClickListener(this));
		zengxianCheck = (CheckBox) findViewById(ViewIds.check_zengxian);
		zengxianCheck.setOnCheckedChangeListener(new ZengxianCheckListener(
				this));

		// Shares this preferences file with the later steps, which read "userName" and "mobile"
		// from it; submitForm writes the same keys.
		SharedPreferences pref = getSharedPreferences("chexian_daren", 0);
		String phoneNum = pref.getString("mobile", "");
		String username = pref.getString("userName", "");
		// A stored sex of 1 selects male; any other value, including the 0 that submitForm stores
		// for female, selects female.
		int sex = pref.getInt("sexIndex", 1);
		String birthday = pref.getString("birthday", "");

		if (!CommonUtils.isEmpty(phoneNum)) {
			phoneInput.setText(phoneNum);
		}

		if (!CommonUtils.isEmpty(username)) {
			nameInput.setText(username);
		}

		if (CommonUtils.isNotEmpty(birthday)) {
			birthdayView.setText(birthday);
		}

		RadioButton maleButton = (RadioButton) findViewById(ViewIds.radio_male);
		RadioButton femaleButton = (RadioButton) findViewById(ViewIds.radio_female);
		if (sex == 1) {
			maleButton.setChecked(true);
		} else {
			femaleButton.setChecked(true);
		}

		birthdayView.setOnClickListener(new BirthdayClickListener(this));

		// Moves the cursor to the end of a prefilled name so typing appends to it.
		Editable text = nameInput.getText();
		int i = text.length();
		if (i > 0) {
			Selection.setSelection(text, i);
		}

		// The web view loads the add-on page with the common URL parameters appended, and
		// QuoteWebViewClient handles its navigation.
		WebView wap2WebView = (WebView) findViewById(ViewIds.webview);
		wap2WebView.setBackgroundColor(0);
		CommonUtils.setupWebView(wap2WebView, true);
		wap2WebView.setWebViewClient(new QuoteWebViewClient(this));
		StringBuilder url = new StringBuilder(
				"http://applet.example/product/chexian/zengxian/");
		UrlParamUtils.appendCommonParams(url, "4.3", null, false, null);
		wap2WebView.loadUrl(url.toString());

		setTopTitle("车险计算");
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState, View view) {
		initUI();
	}

	@Override
	protected void onBack() {
		// Hides the soft keyboard before leaving so it does not stay up over the previous screen.
		hideKeyboard();
		super.onBack();
	}

	protected void submitForm() {
		String phoneNo = phoneInput.getText().toString();// 手机号码
		String username = nameInput.getText().toString();// 姓名
		String birthday = birthdayView.getText().toString();// 选择的出生日期

		// Checks run in order and the first failure shows a toast and stops. A name must be
		// non-empty, pass isValidName, and be 2 to 10 characters long.
		if (!InputValidator.isValidPhone(phoneNo)) {
			InputValidator.showToast(this, "请输入合法的手机号码！");
			return;
		} else if (CommonUtils.isEmpty(username)) {
			CommonUtils.showToast(this, "姓名不能为空！");
			return;
		} else if (!InputValidator.isValidName(username)) {
			CommonUtils.showToast(this, "请输入正确的姓名！");
			return;
		} else if (username.length() > 10) {
			CommonUtils.showToast(this, "您输入的姓名过长！");
			return;
		} else if (username.length() < 2) {
			CommonUtils.showToast(this, "请输入正确的姓名！");
			return;
		} else if (zengxianCheck.isChecked() && CommonUtils.isEmpty(birthday)) {
			CommonUtils.showToast(this, "生日不能为空！");
			return;
		}

		// Sex is encoded as 1 for male and 0 for anything else, the same encoding initUI reads
		// back.
		int sex = 0;
		int selected_button_id = sexGroup.getCheckedRadioButtonId();
		if (selected_button_id == ViewIds.radio_male) {
			sex = 1;
		}

		SharedPreferences pref = getSharedPreferences("chexian_daren", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("mobile", phoneNo);
		editor.putString("userName", username);
		editor.putInt("sexIndex", sex);
		editor.putString("birthday", birthday);
		// commit() writes synchronously, so the values are stored before step 3 starts and reads
		// this file.
		editor.commit();

		Intent intent = new Intent(this, CheXianJiSuanStep3.class);
		startActivity(intent);

		if (zengxianCheck.isChecked()) {
			startQuoteThread(username, sex, phoneNo, birthday);
		}
	}

	@Override
	protected int getLayoutId() {
		return Layouts.chexian_jisuan_step2;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus the hint is moved into the view's tag and cleared; on losing focus it
		// is restored from the tag. This relies on the focus gain having set the tag first.
		EditText editText = (EditText) v;
		if (!hasFocus) {
			editText.setHint(editText.getTag().toString());
		} else {
			editText.setTag(editText.getHint().toString());
			editText.setHint("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// With a parent activity the back key is handed to it. Without one, control falls through
		// to the default handling.
		case KeyEvent.KEYCODE_BACK:
			Activity activityParent = getParent();
			if (activityParent != null) {
				return activityParent.onKeyDown(keyCode, event);
			}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
