/*
 * Lets the user add a new vehicle or edit a saved one, covering plate prefix and number, query
 * cities, car series, nickname and the per-city input fields built by CarInfoPresenter. initData
 * chooses new or edit mode from the "carno" extra and builds carInfo, which showCarInfo renders
 * into layoutContainer. City changes come from the city selector activity, the prefix grid popup,
 * a typed plate or a removed city tag. The first three pass through applyCities, where
 * CarInfoManager updates the cities, compares the required inputs and clears those that no longer
 * apply. saveCar validates the plate and cities, rejects duplicates through VehicleDataManager,
 * stores the record, drops the old one when the plate changed, and then opens a follow-up screen.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.data.StringHelper;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.select.car.util.CarImageLoader;
import cn.callalin.android.weizhanglib.data.VehicleDataManager;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.manager.CityManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.CityGridAdapter;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.model.CarInfoManager;
import cn.callalin.xiaomi.android.wz.model.CarInfoModel;
import cn.callalin.xiaomi.android.wz.presenter.CarInfoPresenter;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;
import cn.callalin.xiaomi.android.wz.view.CarNumberEditText;
import cn.callalin.xiaomi.android.wz.view.CityPicker;
import cn.callalin.xiaomi.android.wz.view.CityRemoveListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditCarsActivity extends BaseTitleActivity implements
		AdapterView.OnItemClickListener, CityRemoveListener {

	/**
	 * View ids assigned in code; onClick treats clicks on popupLayoutId or popupLayoutId + 1 as a
	 * request to close the city popup.
	 */
	public final int dismissViewId = 117440513;
	public final int popupLayoutId = dismissViewId + 1;

	private LinearLayout layoutContainer;

	private View selectCarTypeView;
	private TextView cityText;
	CarNumberEditText carNumberEdit;
	private EditText nickNameEdit;
	private ImageView carIconView;
	private TextView carNameText;
	Button tipsButton;

	private CarInfoManager carInfoManager;
	private CarInfoModel carInfo; // 当前编辑中的车辆信息
	private String carName; // 车系名称
	private String carLogo; // 车系logo链接地址

	private PopupWindow cityPopup;
	private AnimationSet fadeOutAnim;
	AnimationSet fadeInAnim;
	private PopupWindow tipPopup;

	private AlertDialog alertDialog;
	private CarModel selectedCar;
	private CarInfoPresenter carInfoPresenter;

	/**
	 * openFaq passes faqTopic - 1, so the value 5 opens FAQ index 4.
	 */
	int faqTopic = 5;

	/**
	 * Full plate received from the intent; it is empty for a new car, and saveCar compares the
	 * edited plate against it to decide the duplicate check and whether to delete the old record.
	 */
	private String carno;
	private String carType;
	private boolean isNewCar = false;

	/**
	 * City that syncCityFromPlate added on its own from the plate prefix, kept so it can be
	 * swapped out when the prefix changes; it is reset to "" when the user picks cities
	 * explicitly.
	 */
	private String lastCityName;
	/**
	 * onRemove adds two-character plate prefixes here when the user removes the city that the
	 * prefix maps to.
	 */
	Set<String> selectedCityPrefixes = new HashSet<String>();
	/**
	 * Looked up with prefix text plus the first plate character, for example "京" + "A" gives key
	 * "京A", and yields a city name; syncCityFromPlate does nothing while the map is empty.
	 */
	Map cityCodeMap;

	/**
	 * Shared with CarInfoPresenter and used for every delayed runnable posted by this screen.
	 */
	Handler handler = new EditCarsHandler(this);

	/**
	 * Rebuilds the dynamic input area from scratch instead of updating it, so after any city
	 * change the fields match the current carInfo.
	 */
	private void showCarInfo(CarInfoModel carInfo) {
		// 显示车辆信息
		cityText.setText(carInfo.getCityPrefix());
		carNumberEdit.setText(carInfo.getPlateNumber());
		View carInfoView = carInfoPresenter.createInputView(carInfo);
		layoutContainer.removeAllViews();
		layoutContainer.addView(carInfoView);
	}

	/**
	 * Copies the visible prefix and plate into the model before it is replaced or re-rendered, so
	 * typed text survives the rebuild in showCarInfo.
	 */
	private void fillCarInfo(CarInfoModel carInfo) {
		carInfo.setCarno(getCarNumber());
		carInfo.setCityPrefix(getCityText());
		carInfo.setPlateNumber(getNumberText());
	}

	/**
	 * Type 1 shows engine-number help and type 2 shows registration-certificate help with its
	 * image. Type 0 leaves the layout as inflated. Any other type hides the title and image, shows
	 * the given text, and turns a URL in it into a clickable link.
	 */
	final void showTipDialog(int tipsType, String tips) {
		Dialog dialog = new Dialog(this, R.style.alertdialog);

		dialog.setContentView(R.layout.view_dialog_addcar_tips);
		View view = dialog.getWindow().getDecorView();
		TextView tipsTxt = (TextView) view
				.findViewById(R.id.view_dialog_addcar_tv_tips);
		TextView titleTxt = (TextView) view
				.findViewById(R.id.view_dialog_addcar_tv_title);
		ImageView tipsImg = (ImageView) view
				.findViewById(R.id.view_dialog_addcar_help);

		switch (tipsType) {
		case 0:
			break;
		case 1:
			titleTxt.setText("发动机号是什么？在哪里找？");
			tipsTxt.setText(engineTip);

			break;
		case 2:
			titleTxt.setText("登记证书编号在哪里找？");
			tipsTxt.setText(registrationTip);
			tipsImg.setImageResource(R.drawable.zhengshu);

			break;
		default:
			tipsImg.setVisibility(View.GONE);
			titleTxt.setVisibility(View.GONE);
			tipsTxt.setText(tips);

			// A URL ends at the first whitespace or at the end of the tips text.
			String regex = "(http|https)://([^/:\\s]+)(:\\d*)?([^#\\s]*)";
			Matcher matcher = Pattern
					.compile(regex, Pattern.DOTALL)
					.matcher(tips);
			String tipsUrl = null;
			while (matcher != null && matcher.find()) {
				tipsUrl = matcher.group();
			}
			// With no URL the text stays plain and gets no click handler.
			if (CommonUtils.isNotEmpty(tipsUrl)) {
				tipsTxt.setText(LinkUtils.buildLinkText(tips, tipsUrl));
				tipsTxt.setOnClickListener(new OpenUrlListener(this, tipsUrl));
			}
			break;
		}
		ImageButton b = (ImageButton) view
				.findViewById(R.id.dialog_addcar_tips_btn_close);
		b.setOnClickListener(new CloseDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Text shown for tipsType 1; registrationTip is shown for tipsType 2.
	 */
	private String engineTip = "发动机号为发动机的编码，具有唯一性。您可以在“机动车行驶证”上找到（见下图红框）。包含“*”等符号，无需输入空格，请注意行驶证上数字“1”和字母“I”的区别，请注意区别字母大小写。\n"
			+ "请按照要求长度输入发动机号位数，但是由于交管局的需求经常会变动，我们强烈建议您一次性输入全部的发动机号。";
	private String registrationTip = "登记证书编号可以在“机动车登记证书”（绿色封皮）第一页右上角找到（见下图红框），请您按照要求长度输入。";

	/**
	 * The 300 ms delay matches the fade-out duration, so the toast appears once the button has
	 * finished fading.
	 */
	final void fadeOutThenShow(String tips) {
		tipsButton.startAnimation(fadeOutAnim);
		handler.postDelayed(new ShowToastRunnable(this, tips), 300);
	}

	/**
	 * Builds a full-screen popup with an 8-column grid of plate prefixes pinned to the bottom;
	 * grid taps reach onItemClick, and taps on the surrounding layout reach onClick, which
	 * dismisses it.
	 */
	private void initCityPopup() {
		// 布局
		GridView view = new GridView(this);
		view.setBackgroundColor(getResources().getColor(
				R.color.color_pop_bg_view));
		view.setNumColumns(8);
		view.setVerticalSpacing(5);
		view.setHorizontalSpacing(5);
		view.setAdapter(new CityGridAdapter(this));
		view.setOnItemClickListener(this);
		// The larger bottom padding keeps the last grid row clear of the screen edge.
		view.setPadding(5, 5, 5, 60);

		LinearLayout layout = new LinearLayout(this);
		layout.setId(popupLayoutId);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.BOTTOM);
		layout.setBackgroundColor(getResources()
				.getColor(R.color.color_pop_bg));
		layout.addView(view);
		layout.setOnClickListener(this);
		// Popup
		cityPopup = new PopupWindow(this);
		cityPopup.setContentView(layout);
		cityPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setTouchable(true);
		cityPopup.setFocusable(true);
		// Outside touches only close a PopupWindow when it has a background drawable, which is why
		// an empty BitmapDrawable is set right after.
		cityPopup.setOutsideTouchable(true);
		// 点背景
		cityPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * At five cities only a toast appears; otherwise the current list is passed to the selector,
	 * and the result returns to onActivityResult with request code 12345.
	 */
	final void openCitySelector() {
		if (carInfo.getCityList().size() >= 5) {
			showToast("查询城市已达到上限，最多支持5个查询城市！");
		} else {
			ArrayList<CharSequence> cityList = new ArrayList<CharSequence>();
			for (String cityName : carInfo.getCityList()) {
				cityList.add(cityName);
			}
			Intent intent = new Intent(this, SelectCityActivity.class);
			intent.putCharSequenceArrayListExtra("cityList", cityList);
			startActivityForResult(intent, 12345);
		}
	}

	/**
	 * Checks run in order: empty plate, plate under six characters (for example "A1234" fails), no
	 * query city, then duplicate plate. Only after all of them pass is the record saved and the
	 * screen finished. A CarInfoValidateException thrown anywhere in the try block is shown as a
	 * toast, and the screen stays open.
	 */
	private void saveCar() {
		carInfoPresenter.clearInputFocus();

		try {
			String carNumberStr = carNumberEdit.getText().toString();
			if (CommonUtils.isEmpty(carNumberStr)) {
				MessageUtils.showToast("车牌号不能为空");
			} else if (carNumberStr.length() < 6) {
				MessageUtils.showToast("车牌号不能少于六位");
			} else if (CommonUtils.isEmptyList(carInfo.getCityList())) {
				MessageUtils.showToast("请选择查询城市");
			} else {
				String newCarNumber = cityText.getText().toString()
						+ carNumberStr;
				// Duplicates are checked for new cars and for edits that change the plate.
				if ((isNewCar || !newCarNumber.equals(carno))
						&& VehicleDataManager.findVehicle(newCarNumber, carType) != null) {
					MessageUtils.showToast("车牌号和以前添加的车辆重复");
				} else {
					String newNickName = nickNameEdit.getText().toString();
					carInfo.setCarno(newCarNumber);
					carInfo.setCarType(carType);
					String cityText = this.cityText.getText().toString();
					String numberText = this.carNumberEdit.getText().toString();
					carInfo.setCityPrefix(cityText);
					carInfo.setPlateNumber(numberText);
					// Name, logo and nickname are held in activity fields rather than in carInfo,
					// so they are set on the converted entity before saving.
					VehicleRecord insur = carInfo.toVehicleRecord(true);
					final VehicleEntity entity = insur.getVehicleEntity();
					entity.setCarName(carName);
					entity.setCarLogo(carLogo);
					entity.setNickName(newNickName);
					// Saving under the new plate and then deleting under the old one makes an edit
					// a rename; changing "京A12345" to "京B12345" leaves a single record under
					// "京B12345".
					VehicleDataManager.saveVehicle(insur);
					if (!newCarNumber.equals(carno)) {
						VehicleDataManager.deleteVehicle(carno, carType);
					}

					// New cars continue to the insurance screen and the add-car broadcast is sent;
					// edits open the violation query in a new task. Both paths close this screen.
					if (isNewCar) {
						Intent intent = new Intent(this,
                                AddCarInsuranceActivity.class);
						intent.putExtra("carno", entity.getCarno());
						intent.putExtra("carType", entity.getCarType());
						intent.putExtra("type", "save");
						startActivity(intent);
						sendBroadcast(new Intent(
								"content://callalin.action.addcar"));
					} else {
						showToast("修改完成");
						Intent intent = new Intent(this,
                                ViolationQueryActivity.class);
						intent.putExtra("carno", entity.getCarno());
						intent.putExtra("car_type", entity.getCarType());
						intent.putExtra("weizhang_type", 0);
						intent.setAction("content://callalin.action.addcar");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					finish();
				}
			}

		} catch (CarInfoValidateException e2) {
			MessageUtils.showToast(e2.getMessage());
		}
	}

	private void openFaq() {
		Intent intent = new Intent();
		intent.setClass(this, FAQActivity.class);
		intent.putExtra("faq_index", faqTopic - 1);
		startActivity(intent);
	}

	/**
	 * Prefix text followed by the typed number, for example "京" + "A12345" gives "京A12345".
	 */
	final String getCarNumber() {
		return cityText.getText().toString()
				+ carNumberEdit.getText().toString();
	}

	private String getCityText() {
		return cityText.getText().toString();
	}

	private String getNumberText() {
		return carNumberEdit.getText().toString();
	}

	/**
	 * Derives a query city from the prefix plus the first plate character. When it differs from
	 * lastCityName, the previous automatic city is removed, the new one is added if it is not
	 * already listed, and applyCities re-renders. An emptied plate removes the automatic city.
	 * With five cities already listed, nothing changes.
	 */
	final void syncCityFromPlate() {
		String carNumber = carNumberEdit.getText().toString().trim();
		if (CommonUtils.isNotEmptyMap(cityCodeMap)) {
			List<String> cityList = carInfo.getCityList();
			if (cityList.size() >= 5) {
				return;
			}
			if (CommonUtils.isEmpty(carNumber)
					&& CommonUtils.isNotEmpty(lastCityName)) {
				cityList.remove(lastCityName);
				lastCityName = "";
				applyCities(cityList);
			} else {
				// Only the first character counts; it forms the lookup key together with the
				// prefix.
				String prefix = carNumber.length() > 0 ? carNumber.substring(0,
						1) : "";
				String currentCity = StringHelper
						.nullToEmpty((String) cityCodeMap
								.get(cityText.getText().toString() + prefix));
				if (!currentCity.equals(lastCityName)) {
					// The break right after remove stops the for-each iterator from advancing over
					// a list it has just changed.
					for (String cityName : cityList) {
						if (cityName.equals(lastCityName)) {
							cityList.remove(cityName);
							break;
						}
					}
					if (CommonUtils.isNotEmpty(currentCity)
							&& !cityList.contains(currentCity)) {
						cityList.add(currentCity);
						lastCityName = currentCity;
					}
					applyCities(cityList);
				}
			}
		}
	}

	/**
	 * Fades from opaque to invisible over 300 ms while sliding up half the view's own height.
	 */
	private AnimationSet createFadeOutAnim() {
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(1f, 0f);
		aa.setDuration(300);
		as.addAnimation(aa);
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
		ta.setDuration(300);
		as.addAnimation(ta);
		return as;
	}

	/**
	 * Reverses the fade-out: the view slides up from half its height below while going from
	 * invisible to opaque.
	 */
	private AnimationSet createFadeInAnim() {
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
		aa.setDuration(300);
		as.addAnimation(aa);
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(300);
		as.addAnimation(ta);
		return as;
	}

	/**
	 * Updates the model's cities, compares its required inputs before and after, and warns the
	 * user about any change. Tips that mention the engine number (发动机) clear the stored "ein"
	 * input, and tips that mention the frame number (车架) clear "vin", so those must be entered
	 * again. The view is then rebuilt.
	 */
	public void applyCities(List cityList) {
		carInfoPresenter.clearInputFocus();
		fillCarInfo(carInfo);
		CarInfoModel oldCarInfo = carInfo;
		// 更新查询城市信息
		carInfo = carInfoManager.updateCities(carInfo, cityList);
		// 确定输入项是否变更
		Map diff = carInfoManager.diffInputs(oldCarInfo, carInfo);
		// 根据变更后的输入项显示提示
		String tip = carInfoPresenter.buildChangeTip(diff);
		if (CommonUtils.isNotEmpty(tip)) {
			MessageUtils.showAlertDialog("提示", tip);
			// 根据提示做后期处理
			if (tip.contains("发动机")) {
				carInfoManager.clearInput("ein", carInfo);
			}
			if (tip.contains("车架")) {
				carInfoManager.clearInput("vin", carInfo);
			}
		}
		// 显示处理好查询城市字段的车辆信息
		showCarInfo(carInfo);
		// 恢复光标到车牌号末尾
		carNumberEdit.setSelection(carNumberEdit.getText().toString().length());
	}

	/**
	 * 删除查询城市后，立即根据车牌号做插入判断
	 */
	@Override
	public void onRemove(CityPicker picker, City tag) {
		// If the first two plate characters, for example "京A", map to the removed city, that
		// prefix is recorded. The length check guarantees two characters exist for substring.
		String tagName = tag.getCode();

		String carNumberWithCity = getCarNumber();
		if (carNumberWithCity.length() > 1) {
			String cityCode = carNumberWithCity.substring(0, 2);
			String cityZh = StringHelper
					.nullToEmpty((String) cityCodeMap.get(cityCode));
			if (tagName.equals(cityZh)) {
				selectedCityPrefixes.add(cityCode);
			}
		}

		fillCarInfo(carInfo);
		carInfo = carInfoManager.removeCity(carInfo, tagName);
		showCarInfo(carInfo);
	}

	/**
	 * Creates the animations, presenter and popup before any click can use them, then wires the
	 * fields, the alert dialog and the plate text watcher.
	 */
	@Override
	protected void initViews() {
		setTitleText("编辑车辆信息");
		setRightButtonText("保存");
		fadeOutAnim = createFadeOutAnim();
		fadeInAnim = createFadeInAnim();
		carInfoManager = new CarInfoManager();
		carInfoPresenter = new CarInfoPresenter(this, handler);
		cityText = ((TextView) findViewById(R.id.tv_car_number_city));
		cityText.setOnClickListener(this);
		carNumberEdit = ((CarNumberEditText) findViewById(R.id.et_car_number));
		nickNameEdit = ((EditText) findViewById(R.id.et_nick_name));
		tipsButton = (Button) findViewById(R.id.btn_tips);
		tipsButton.setOnClickListener(this);
		layoutContainer = ((LinearLayout) findViewById(R.id.ll_layout));
		selectCarTypeView = findViewById(R.id.select_car_type);
		selectCarTypeView.setOnClickListener(this);

		// 城市选择弹出框
		initCityPopup();

		carIconView = (ImageView) findViewById(R.id.iv_car_icon);
        carNameText = (TextView) findViewById(R.id.tv_car_name);
		// 车牌号码输入警告框
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("提示");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
				new OkClickListener(this));
		carNumberEdit.setTextChanged(new CarNumberTextWatcher(this));
	}

	/**
	 * 获取提示用的PopupWindow实例
	 */
	public PopupWindow getPopupWindow() {
		// Each call inflates a new full-screen popup, and a tap anywhere on it dismisses it.
		View popView = LayoutInflater.from(this).inflate(
				R.layout.view_editcar_pop_tip, null);

		PopupWindow popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.update();
		popView.setOnClickListener(new DismissPopupListener(this, popupWindow));

		return popupWindow;
	}

	@Override
	public String getStatName() {
		return "编辑车辆";
	}

	@Override
	protected void onAfterInit() {
	}

	/**
	 * A new car starts with the default city, that city's plate prefix (or "京" when none is found)
	 * and type "02". An edit loads the saved model and record to show name, logo and nickname.
	 * Both paths render carInfo and post the tip runnable 3.6 s later.
	 */
	@Override
	protected void initData() {
		// 区分新增车辆还是修改车辆
		Intent intent = getIntent();
		carno = intent.getStringExtra("carno");
		carType = intent.getStringExtra("carType");
		if (CommonUtils.isEmpty(carno)) {
			isNewCar = true;
			List<String> cityList = new ArrayList<String>();
			String defaultCity = CityConfig.getDefaultCityCode();
			cityList.add(defaultCity);
			String name = CityManager.getInstance()
					.getPlatePrefix(defaultCity);
			if (CommonUtils.isEmpty(name)) {
				name = "京";
			}
			carType = "02";
			cityText.setText(name);
			carInfo = carInfoManager.createCarInfo(null, carType, cityList);
			carInfo.setCityPrefix(name);
		} else {
			isNewCar = false;
			carInfo = carInfoManager.loadCarInfo(carno, carType);

			VehicleRecord insur = VehicleDataManager.getVehicle(carno, carType);
			if (insur != null) {
				carName = insur.getVehicleEntity().getCarName();
				carLogo = insur.getVehicleEntity().getCarLogo();

                // Name and logo are shown only when both are present and the name is not the
                // literal text "null".
                if (CommonUtils.isNotEmpty(carLogo) && CommonUtils.isNotEmpty(carName) && !"null".equals(carName)) {
					carNameText.setText(carName);
					carNameText.setTextColor(0xff000000);
					CarImageLoader.displayImage(carIconView, carLogo, null);
				}
				String nickName = insur.getVehicleEntity().getNickName();
				if (CommonUtils.isNotEmpty(nickName)) {
					nickNameEdit.setText(nickName);
				}
			}
		}

		showCarInfo(carInfo);

		handler.postDelayed(new ShowTipRunnable(this), 3600);
	}

	/**
	 * Results are ignored unless the request was confirmed and returned data. 12345 carries the
	 * chosen cities and 12346 carries the chosen car series.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 12345:
				// 城市
				ArrayList<String> cityList = data
						.getStringArrayListExtra("cityList");
				// Clearing lastCityName stops a later plate sync from removing a city the user
				// picked explicitly.
				lastCityName = "";
				applyCities(cityList);
				break;
			case 12346:
				// 车系logo
				selectedCar = (CarModel) data
						.getSerializableExtra("__select_car_brand__");

				carName = selectedCar.getFullName();
				carLogo = selectedCar.getLogoUrl();
				carNameText.setText(carName);
				carNameText.setTextColor(0xff000000);
				// Without a logo URL, the icon falls back to a drawable looked up by the name the
				// selector returned.
				if (CommonUtils.isNotEmpty(selectedCar.getLogoUrl())) {
					CarImageLoader.displayImage(carIconView, carLogo, null);
				} else {
					String drawableId = data.getExtras().getString(
							"__select_car_logo__");
					if (CommonUtils.isNotEmpty(drawableId)) {
						Drawable background = AppInitializer
								.getDrawableByName(drawableId);
						carIconView.setImageDrawable(background);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Routes the title buttons, car-series picker, city prefix popup and FAQ button; the
		// prefix field hides the keyboard before opening the popup at the bottom.
		switch (v.getId()) {
		case R.id.select_car_type:
			// 弹出车系选择页面
			Intent intent = new Intent(this, SelectCar.class);
			intent.putExtra("car_logo", true);
			startActivityForResult(intent, 12346);
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			saveCar();
			break;
		case popupLayoutId:
		case popupLayoutId + 1:
			cityPopup.dismiss();
			break;
		case R.id.tv_car_number_city:
			hideSoftKeyboard(tipsButton);
			cityPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_tips:
			openFaq();
			break;
		case R.id.btn_x:
			tipPopup.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_car_info);

		// Runs after the content view is set, so the task can refer to this activity's views.
		AppInitializer.execute(new LoadDataTask(this));
	}

	@Override
	public void onItemClick(AdapterView o, View view, int position, long id) {
		// Only the prefix grid is handled. It sets the prefix, re-syncs cities from the plate,
		// refocuses the plate at its end, and opens the keyboard 300 ms later.
		if (o instanceof GridView) {
			cityPopup.dismiss();
			String cityCode = (String) o.getItemAtPosition(position);
			cityText.setText(cityCode);
			syncCityFromPlate();
			carNumberEdit.requestFocus();
			carNumberEdit
					.setSelection(carNumberEdit.getText().toString().length());
			handler.postDelayed(new ShowKeyboardRunnable(this), 300);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the city popup is open, back only closes the popup and does not reach the base
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && cityPopup.isShowing()) {
			cityPopup.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftKeyboard(tipsButton);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// The guide is posted 300 ms later while "edit_car_tip1" in the "tip" preferences is
		// false, which is its default, so it appears until something sets it.
		boolean firstTimeUse = CommonUtils.getBooleanPreference("tip",
				"edit_car_tip1", false);
		if (!firstTimeUse) {
			AppInitializer.postOnUiDelayed(new ShowGuideRunnable(this), 300);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Places the cursor after the last plate character whenever the screen returns to the
		// foreground.
		carNumberEdit.setSelection(carNumberEdit.getText().toString().length());
	}

}
