/*
 * Edits the insurance details of one stored vehicle: owner name, phone, purchase price, purchase
 * year and the month its insurance expires. onCreate looks the vehicle up through VehicleManager
 * by the "car_no" and "car_type" extras, prefills the form from it and starts loading an ad into
 * the page. saveVehicle checks the form field by field and stops at the first problem with a
 * toast. On success it writes the values into the same VehicleEntity, updates it through
 * VehicleManager and sends an update broadcast. Whether the price is checked and saved depends on
 * the visibility of the price layout, which setPriceVisibility sets.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.DisplayUtils;
import cn.callalin.xiaomi.android.wz.utils.StringUtils;
import vehicle.VehicleManager;

public class CheXianJiSuanActivity extends WzBaseActivity
{
	private EditText nameEdit, phoneEdit, priceEdit, carNoEdit, buyYearEdit,
			expiredMonthEdit;

	CheckBox agreeBox;

	private ImageButton pickButton;

	FrameLayout adContainer;

	private void showToast(String e) {
		Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The visibility set here decides whether saveVehicle checks and stores the price.
	 */
	final void setPriceVisibility(int visibility) {
		findViewById(R.id.resubmitInsurancePriceLayout).setVisibility(
				visibility);
	}

	/**
	 * The ad view gets a custom view and is loaded through AdManager. AdLoadListener receives the
	 * result together with the view.
	 */
	private void loadAd2() {
		AdView adView = new AdView(this);
		adView.addCustomView(new AdCustomView(this),
				-3, true);
		AdOptions.Builder builder = new AdOptions.Builder(
				83);
		AdManager.getInstance().loadAd(
				adView, builder.build(),
				new AdLoadListener(this, adView));
	}
	/**
	 * Returns false after a toast for the first invalid field and changes vehicle only once every
	 * check has passed, so a failed save leaves the entity as it was. Needs onCreate to have found
	 * a vehicle.
	 */
	final boolean saveVehicle() {
		String name = nameEdit.getText().toString();
		String price = priceEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String buyYear = buyYearEdit.getText().toString();
		String expiredMonth = expiredMonthEdit.getText().toString();
		if (CheckUtils.isEmpty(name)) {
			showToast("请填写姓名");
			return false;
		}
		if(findViewById(R.id.resubmitInsurancePriceLayout).getVisibility()==View.VISIBLE){
			if (CheckUtils.isEmpty(price)) {
				showToast("请填写价格");
				return false;
			}
			try{
				Float.parseFloat(price);
			}catch (Exception e){
				showToast("请填写正确的价格");
				return false;
			}
			// Going by the message, the price is entered in units of ten thousand yuan, so 25.5
			// passes and 120 is rejected.
			if(Float.parseFloat(price)>100){
				showToast("价格不能大于100万");
				return false;
			}
		}

		if (CheckUtils.isEmpty(phone)) {
			showToast("请填写联系方式");
			return false;
		}

		if (!CheckUtils.isPhoneNumber(phone)) {
			showToast("请填写正确的联系方式");
			return false;
		}
		if (CheckUtils.isEmpty(buyYear)) {
			showToast("请填写购车年份");
			return false;
		}
		int year;
		try {
			year = Integer.parseInt(buyYear);
		} catch (Exception e) {
			showToast("请填写正确的购车年份");
			return false;
		}
		// The year must fall within the ten years up to now. In year Y, anything from Y-10 to Y
		// passes, while Y-11 and Y+1 fail.
		Time mTime = new Time();
		mTime.setToNow();
		if (year < (mTime.year - 10) || year > mTime.year) {
			showToast("购车年份区间应该在" + (mTime.year - 10) + "到" + mTime.year
					+ "之间");
			return false;
		}

		if (CheckUtils.isEmpty(expiredMonth)) {
			showToast("请输入车险到期月");
			return false;
		}

		int month;
		try {
			month = Integer.parseInt(expiredMonth);
		} catch (Exception e) {
			showToast("请填写正确的车险到期月");
			return false;
		}

		// Same 1 to 12 range that onCreate uses when it prefills the month.
		if (month < 1 || month > 12) {
			showToast("车险到期月区间应该在1-12");
			return false;
		}
		vehicle.setCarUserName(name);
		// Price is stored only while its layout is visible, since only then was it checked.
		if(findViewById(R.id.resubmitInsurancePriceLayout).getVisibility()==View.VISIBLE){
			vehicle.setBuyPrice(Float.parseFloat(price));
		}
		vehicle.setPhoneNumber(phone);
		// The year is stored as the text that was typed, not as the parsed int.
		vehicle.setBuyYear(buyYear);
		vehicle.setExpiredMonth(month);
		VehicleManager.getInstance().updateVehicle(vehicle);
		// The broadcast follows updateVehicle, so it is sent only after the entity has been
		// written.
		sendBroadcast(new Intent("content://callalin.action.update.car"));
		return true;
	}

	/**
	 * Set in onCreate; it stays null if the lookup fails, and the screen then finishes.
	 */
	VehicleEntity vehicle;

	public void trackEvent(String tag) {
		StatisticsUtils.onEvent(this, "weizhang-6", "#车险计算页# - " + tag);
	}

	@Override
	public String getStatName() {
		return "车险计算";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexian_jisuan_activity);
		backButton.setImageResource(R.drawable.ic_back_bl);
		backButton.setPadding(-DisplayUtils.dip2px(this, 10), 0, 0, 0);
		tvTitle.setText("车险计算");
		adContainer = (FrameLayout) findViewById(R.id.framelayout_ad);

		nameEdit = (EditText) findViewById(R.id.owner_name);

		phoneEdit = (EditText) findViewById(R.id.owner_phone);
		priceEdit = (EditText) findViewById(R.id.price_new);
		carNoEdit = (EditText) findViewById(R.id.carNo);
		buyYearEdit = (EditText) findViewById(R.id.price_year);
		expiredMonthEdit = (EditText) findViewById(R.id.carExpiredMonth);
		agreeBox = (CheckBox) findViewById(R.id.agreementBox);
		agreeBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		pickButton = (ImageButton) findViewById(R.id.price_model);
		pickButton.setOnClickListener(new PickCarClickListener(this));
		backButton.setOnClickListener(new CheXianJiSuanBackListener(this));
		// Called before the vehicle lookup, so the ad load starts even when the screen then
		// finishes because no vehicle was found.
		loadAd2();
		Intent intent = getIntent();
		String carNo = intent.getStringExtra("car_no");
		String type = intent.getStringExtra("car_type");
		vehicle = VehicleManager.getInstance().findVehicle(carNo, type);
		if (vehicle == null) {
			showToast("车辆信息有误");
			finish();
			return;
		}
		// Empty values become "" and are then skipped, so those fields keep their layout defaults.
		String phone = vehicle.getPhoneNumber();
		if (StringUtils.isEmpty(phone)) {
			phone = "";
		}
		String carUserName = vehicle.getCarUserName();
		if (StringUtils.isEmpty(carUserName)) {
			carUserName = "";
		}
		float price = vehicle.getBuyPrice();
		String buyYear = vehicle.getBuyYear();
		int expiredMonth = vehicle.getExpiredMonth();

		if (CheckUtils.isNotEmpty(carUserName)) {
			nameEdit.setText(carUserName);
		}

		if (CheckUtils.isNotEmpty(carNo)) {
			carNoEdit.setText(carNo);
			// The car type is carried as the tag of the car-number field.
			carNoEdit.setTag(type);
		}

		if (CheckUtils.isNotEmpty(phone)) {
			phoneEdit.setText(phone);
		}


		// Only positive prices are prefilled; a price of 0 leaves the field blank.
		if(price>0){
			priceEdit.setText(String.valueOf(price));
		}

		if (CheckUtils.isNotEmpty(buyYear)) {
			// Only the first four characters of the stored buy year are shown.
			buyYearEdit.setText(buyYear.substring(0, 4));
		}
		// Months outside 1 to 12 are not prefilled, matching the range saveVehicle accepts.
		if (expiredMonth > 0 && expiredMonth < 13) {
			expiredMonthEdit.setText(String.valueOf(expiredMonth));
		}

	}

}
