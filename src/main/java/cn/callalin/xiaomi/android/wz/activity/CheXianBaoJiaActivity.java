/*
 * Shows an insurance quote for one car and one insurer, parsed from the JSON string extra
 * "_data_", and lets the user phone that insurer's hotline. onCreate binds the views, builds the
 * call dialog and checks the parsed car (owner name, phone, purchase year). Only then does it hand
 * the car to QuoteRequestTask; any failed check finishes the screen before the task starts. Three
 * radio buttons pick among the hot, full and basic plans, and showPrices copies the chosen
 * InsuranceItem's prices and scope into the text views. Clicks on back, the call button and both
 * dialog buttons all go through onClick.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.data.CheXianData;
import cn.callalin.android.weizhanglib.data.InsuranceItem;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.DisplayUtils;

import com.alibaba.fastjson.JSON;

public class CheXianBaoJiaActivity extends WzBaseActivity
		implements OnClickListener, OnCheckedChangeListener {

	private TextView tvPrice, marketPriceText, descText, callTipText;
	private RadioButton hotRadio, fullRadio, basicRadio;
	private Dialog callDialog;
	TextView priceLabel;

	/**
	 * These plan items are read by onCheckedChanged, but nothing in this class assigns them. Until
	 * they are set, showPrices receives null and leaves the text as it is.
	 */
	InsuranceItem hotData;
	InsuranceItem fullData;
	InsuranceItem basicData;


	/**
	 * Null items are skipped, so the labels keep whatever they showed before.
	 */
	final void showPrices(InsuranceItem item) {
		if (item != null) {
			tvPrice.setText("￥：" + item.getActualPrice());
			marketPriceText.setText("市场参考价￥：" + item.getMarketPrice());
			descText.setText(item.getScope());
		}
	}

	/**
	 * Must run before onCreate writes to callTipText, which exists only after this inflation. Both
	 * dialog buttons report to onClick, which tells them apart by view id.
	 */
	private void initCallDialog() {
		View view = getLayoutInflater().inflate(R.layout.chexian_call_dialog,
				null);
		callTipText = (TextView) view.findViewById(R.id.chexian_dialog_tip);
		view.findViewById(R.id.dialog_bt_cancel).setOnClickListener(this);
		view.findViewById(R.id.dialog_bt_ok).setOnClickListener(this);
		callDialog = new Dialog(this, R.style.Theme_Dialog_Chexian);
		callDialog.setContentView(view);
	}

	public void trackEvent(String tag) {
		StatisticsUtils.onEvent(this, "weizhang-6", "#车险报价详情页# - " + tag);
	}

	@Override
	public String getStatName() {
		return "车险报价详情页";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other radios calls this listener again with isChecked false, which this
		// test ignores, so the loop does not recurse any further.
		if (isChecked) {
			// keep the three radios mutually exclusive
			RadioButton[] radios = { hotRadio, fullRadio, basicRadio };
			for (RadioButton rb : radios) {
				if (rb == buttonView) {
					if (!rb.isChecked()) {
						rb.setChecked(isChecked);
					}
				} else {
					if (rb.isChecked()) {
						rb.setChecked(!isChecked);
					}
				}
			}

			if (buttonView == hotRadio) {
				trackEvent("点击-热门车险");
				showPrices(hotData);
			} else if (buttonView == fullRadio) {
				trackEvent("点击-全保车险");
				showPrices(fullData);
			} else if (buttonView == basicRadio) {
				trackEvent("点击-基本车险");
				showPrices(basicData);
			}
		}

	}

	/**
	 * Starts as an empty string so the equals tests in onClick can run before onCreate replaces it
	 * with the car's queried insurer name.
	 */
	private String insuranceName = "";

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v.getId() == R.id.dialog_bt_cancel) {
			callDialog.dismiss();
		} else if (v.getId() == R.id.bt_call) {
			trackEvent("点击-弹出拨打 " + insuranceName + " 电话对话框");
			callDialog.show();
		} else if (v.getId() == R.id.dialog_bt_ok) {
			callDialog.dismiss();
			// The hotline is chosen by an exact match of insuranceName against four insurer names.
			// The number is logged and then passed to CallPhoneManager together with this screen's
			// stat name.
			String insuranceNumber = null;
			if (insuranceName.equals("平安")) {
				insuranceNumber = getString(R.string.pingan_hotline);
			} else if (insuranceName.equals("阳光")) {
				insuranceNumber = getString(R.string.sunshine_hotline);
			} else if (insuranceName.equals("大地")) {
				insuranceNumber = getString(R.string.dadi_hotline);
			} else if (insuranceName.equals("太平")) {
				insuranceNumber = getString(R.string.taiping_hotline);
			}
			trackEvent(
					"点击-拨打 " + insuranceName + "-" + insuranceNumber + " 电话");
			CallPhoneManager.getInstance().callPhone(new PhoneCallRequest(
					insuranceNumber,
					"YOUR_CALL_APP_ID",
					getStatName(),
					insuranceName));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexian_baojia_details_activity);

		backButton.setImageResource(R.drawable.ic_back_bl);
		backButton.setPadding(-DisplayUtils.dip2px(this, 10), 0, 0, 0);
		backButton.setOnClickListener(this);
		tvTitle.setText("车险报价");
		initCallDialog();
		priceLabel = (TextView) findViewById(R.id.baojia_label);
		tvPrice = (TextView) findViewById(R.id.baojia_price);
		marketPriceText = (TextView) findViewById(R.id.market_price_text);
		descText = (TextView) findViewById(R.id.chexian_desc_txt);
		hotRadio = (RadioButton) findViewById(R.id.radio_hots);
		fullRadio = (RadioButton) findViewById(R.id.radio_full_cover);
		basicRadio = (RadioButton) findViewById(R.id.radio_basic);

		// Checked before the listeners are attached, so this initial choice fires no tracking
		// event and no showPrices call.
		hotRadio.setChecked(true);

		hotRadio.setOnCheckedChangeListener(this);
		fullRadio.setOnCheckedChangeListener(this);
		basicRadio.setOnCheckedChangeListener(this);

		findViewById(R.id.bt_call).setOnClickListener(this);

		// Each check below finishes the screen and returns, so QuoteRequestTask starts only for a
		// car that has JSON data, an owner name, a phone and a positive purchase year.
		String data = getIntent().getStringExtra("_data_");
		if (CheckUtils.isEmpty(data)) {
			finish();
			return;
		}
		CheXianData.CheXianJiSuanCar car = JSON.parseObject(data,
				CheXianData.CheXianJiSuanCar.class);
		if (car == null) {
			finish();
			return;
		}
		String userName = car.getCarUserName();
		if (CheckUtils.isEmpty(userName)) {
			Toast.makeText(this, "车主姓名为空,请先完善车险信息.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String phone = car.getPhoneNum();
		if (CheckUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码为空,请先完善车险信息.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		int buyYear = car.getYear();
		if (buyYear <= 0) {
			Toast.makeText(this, "请输入购车年份", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		insuranceName = car.getQueryInsuranceName();
		tvTitle.setText(insuranceName + "车险报价");
		callTipText.setText("接通" + insuranceName + "车险专业客服,获得精准报价(本地通话免费)");
		CallalinConfig.execute(new QuoteRequestTask(this, car));
	}
}
