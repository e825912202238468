/*
 * Shows one vehicle's violations, insurance details and used-car content in a four-tab swipe
 * screen. onCreate builds the views and popups, then loadVehicleFromIntent reads the plate and
 * type extras, looks up the vehicle and its query cities, picks the current city and runs a
 * violation query whose successful result goes to both violation list pages. The tab radio buttons
 * and the ViewPager drive each other: a checked radio moves the pager, and a selected page
 * re-checks the radios. initViews must run before loadVehicleFromIntent, which uses the pages and
 * pager, and initCityPopup after it, because it hands over the city adapter that loading creates.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.weizhanglib.data.VehicleDataHelper;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.page.InsurancePage;
import cn.callalin.xiaomi.android.wz.page.UsedCarPage;
import cn.callalin.xiaomi.android.wz.page.ViolationListPage;
import cn.callalin.xiaomi.android.wz.query.QueryResult;
import cn.callalin.xiaomi.android.wz.query.ViolationQuery;
import cn.callalin.xiaomi.android.wz.utils.DisplayUtils;
import cn.callalin.calmetec.utils.ImageLoadTask;
import cn.callalin.xiaomi.android.wz.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import vehicle.VehicleManager;

/**
 * 车辆信息和违章列表搭载滑动页面容器，包含创建页面、接收车辆信息等功能
 * 
 */
public class WeiZhangListInfoActivity extends cn.callalin.xiaomi.android.wz.activity.WzBaseActivity implements ViewPager.OnPageChangeListener,
																														View.OnClickListener, RadioButton.OnCheckedChangeListener {

	private ImageView carLogoView;
	private TextView carNameView;
	public RadioButton radioUntreated;
	public RadioButton radioHistory;
	public RadioButton radioAccident;
	public RadioButton radioUsedCar;
	/**
	 * Same order as the pager pages, so index i in this array is page position i (0 untreated, 1
	 * history, 2 insurance, 3 used car); both sync methods rely on that.
	 */
	private RadioButton[] tabRadios;
	/**
	 * Package-private like most fields below, so collaborators given this activity can reach them.
	 */
	ViewPager viewPager;
	/** 切换页列表容器 */
	private InfoPagerAdapter pagerAdapter;
	/** 城市列表适配器 */
	CityListAdapter cityAdapter;
	/** 未处理违章页面 */
	ViolationListPage untreatedPage;
	/** 历史违章页面 */
	ViolationListPage historyPage;
	/** 车险信息展示 */
	InsurancePage accidentLoader;
	/** 违章信息查询服务 */
	ViolationQuery violationQuery;
	/** 二手车界面 */
	UsedCarPage usedCarAdLoader;
	/** 查询到的车辆信息 */
	VehicleEntity vehicle;
	/** 查询到的城市列表 */
	List<VehicleCityEntity> cityList = new ArrayList<VehicleCityEntity>();
	/** 当前违章城市 */
	VehicleCityEntity currentCity;
	/** 是否显示上传车辆提示 */
	boolean showUploadTipPending = false;
	/** 当前展示页面序号 */
	int currentPage;

	/** 切换城市弹出窗 */
	PopupWindow cityPopup;
	/** 上传车辆信息弹出窗 */
	PopupWindow uploadPopup;
	/** 加载提示弹出窗 */
	PopupWindow loadingPopup;
	/** 加载进度 */
	TextView progressText;

	/** 违章列表页是否正在刷新 */
	public boolean isRefreshing = false;

	/**
	 * 加载车辆的违章数据
	 * 
	 * @param result
	 */
	final void applyQueryResult(QueryResult result, VehicleCityEntity entity) {
		// Both violation pages get the same result and city; each page is built with its own index
		// (0 or 1) to tell which part it shows.
		untreatedPage.showResult(result, vehicle, entity);
		historyPage.showResult(result, vehicle, entity);
	}

	/**
	 * 加载车辆的基础数据展示，以及触发违章信息查询
	 * 
	 * @param intent
	 */
    private void loadVehicleFromIntent(Intent intent) {
		// onCreate passes null to use the launching intent, while onNewIntent passes the new one.
		if (intent == null) {
			intent = getIntent();
		}
		// 获取传入的车辆信息对应字段值
		String carNo = intent.getStringExtra("car_no");
		String carType = intent.getStringExtra("car_type");

		// 如果传入的车辆信息没有车牌或车型，则提示车辆不正确并结束当前页面
		if (CheckUtils.isEmpty(carNo) || CheckUtils.isEmpty(carType)) {
			// finish only schedules the close, so the return below is still needed to stop the
			// rest of the loading.
			finish();
			Toast.makeText(WeiZhangListInfoActivity.this, "不正确的车牌号或车类型", Toast.LENGTH_SHORT).show();
			return;
		}

		// 如果在车辆列表中没找到相关车辆，则提示车辆不正确并结束当前页面
		vehicle = VehicleDataHelper.getVehicle(carNo, carType);
		if (vehicle == null) {
			finish();
			Toast.makeText(WeiZhangListInfoActivity.this, "不正确的车牌号或车类型", Toast.LENGTH_SHORT).show();
			return;
		}

		// 构建顶部栏及车辆图片显示
		tvTitle.setText(carNo);
		tvTitle.setOnClickListener(this);
		String carName = vehicle.getCarName();
		// Cleans the display name: an empty name becomes "", and every "null" substring is
		// stripped, so "Civic null" shows as "Civic ".
		if (StringUtils.isEmpty(carName)) {
			carName = "";
		} else if (carName.contains("null")) {
			carName = carName.replace("null", "");
		}
		carNameView.setText(carName);
		new ImageLoadTask(carLogoView, vehicle.getCarLogo()).execute();

		// 为顶部栏标题添加箭头图标
		Drawable drawable = getResources().getDrawable(R.drawable.mcwz_img_top_right_chevron);
		tvTitle.setCompoundDrawablePadding(DisplayUtils.dip2px(this, 6));
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

		// 触发刷新车险信息展示
		accidentLoader.setVehicle(vehicle);

		// 获取可以查询的城市信息
		List<VehicleCityEntity> cityList = VehicleManager.getInstance().getVehicleCities(carNo, carType);
		if (CheckUtils.isEmptyList(cityList)) {
			finish();
			Toast.makeText(WeiZhangListInfoActivity.this, "未能获取查询城市，可能是您未添加查询城市！", Toast.LENGTH_SHORT).show();
			return;
		}

		// 更新顶部栏城市信息，查找主要城市，未找到则选取城市列表第一条城市数据
		currentCity = null;
		// No break, so if several cities are flagged main the last one wins; with none flagged,
		// the first city in the list is used.
		for (VehicleCityEntity entity : cityList) {
			if (entity.isMainCity()) {
				currentCity = entity;
			}
		}
		if (currentCity == null) {
			currentCity = cityList.get(0);
		}
		tvRight.setText(currentCity.getCityName());

		// 加载查询得到的城市列表
		this.cityList.clear();
		this.cityList.addAll(cityList);
		// The adapter is built only on the first load; when onNewIntent reloads, the same adapter
		// is told that the refilled field list changed.
		if (cityAdapter == null) {
			cityAdapter = new CityListAdapter(this);
		} else {
			cityAdapter.notifyDataSetChanged();
		}

		// 初始化违章查询服务
		if (violationQuery == null) {
			violationQuery = new ViolationQuery(this);
		}

		// 切换到第一页
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0);
		}
		// 触发违章数据加载
		QueryResult queryResult = violationQuery.query(carNo, carType, currentCity.getCityCode(), false);
		if (queryResult.isSuccess()) {
			applyQueryResult(queryResult, currentCity);
		} else {
			// When the query does not succeed, the follow-up is left to QueryLayoutListener,
			// registered on the untreated page's view tree so it runs on a later layout pass.
			untreatedPage.getView().getViewTreeObserver().addOnGlobalLayoutListener(new QueryLayoutListener(this));
		}
	}

	/**
	 * 初始化基础页面组件
	 */
	private void initViews() {
		carLogoView = (ImageView) findViewById(R.id.car_logo);
		carNameView = (TextView) findViewById(R.id.car_name);

		radioUntreated = (RadioButton) findViewById(R.id.wz_tab_untreated);
		// Checked before the listener is attached, so this initial state does not trigger
		// onCheckedChanged.
		radioUntreated.setChecked(true);
		radioUntreated.setOnCheckedChangeListener(this);
		radioHistory = (RadioButton) findViewById(R.id.wz_tab_history);
		radioHistory.setOnCheckedChangeListener(this);
		radioAccident = (RadioButton) findViewById(R.id.wz_tab_accident);
		radioAccident.setOnCheckedChangeListener(this);
		radioUsedCar = (RadioButton) findViewById(R.id.wz_tab_usedcar);
		radioUsedCar.setOnCheckedChangeListener(this);
		tabRadios = new RadioButton[] { radioUntreated, radioHistory, radioAccident, radioUsedCar };

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 4 exceeds the three other pages, so every page stays alive while the user
		// swipes.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(this);

		// 创建各切换页
		untreatedPage = new ViolationListPage(this, 0);
		historyPage = new ViolationListPage(this, 1);
		accidentLoader = new InsurancePage(this);
		usedCarAdLoader = new UsedCarPage(this, "http://click.example/AD_ID_PLACEHOLDER");

		pagerAdapter = new InfoPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

	}

	/**
	 * 初始化切换城市弹出窗
	 */
	private void initCityPopup() {
		View popupContent = getLayoutInflater().inflate(R.layout.mcwz_popup_city_layout, null);

		cityPopup = new PopupWindow();
		cityPopup.setContentView(popupContent);
		cityPopup.setWidth(DisplayUtils.dip2px(this, 120));
		cityPopup.setHeight(LayoutParams.WRAP_CONTENT);
		// With outside-touchable and focusable, the background drawable lets the popup close on an
		// outside touch or the back key.
		cityPopup.setBackgroundDrawable(new BitmapDrawable());
		cityPopup.setTouchable(true);
		cityPopup.setOutsideTouchable(true);
		cityPopup.setFocusable(true);

		// 关闭按钮
		View closeButton = popupContent.findViewById(R.id.close_popup);
		closeButton.setOnClickListener(this);

		// 城市列表
		ListView cityListView = (ListView) popupContent.findViewById(R.id.city_list);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * 初始化上传车辆提示弹出框
	 */
	private void initUploadPopup() {
		View uploadContent = getLayoutInflater().inflate(R.layout.mcwz_popup_upload_car_layout, null);

		uploadPopup = new PopupWindow();
		uploadPopup.setContentView(uploadContent);
		uploadPopup.setWidth(LayoutParams.MATCH_PARENT);
		uploadPopup.setHeight(LayoutParams.WRAP_CONTENT);

		// 关闭按钮
		View closeButton = uploadContent.findViewById(R.id.close_upload);
		closeButton.setOnClickListener(this);

		// 立即上传启用按钮
		View uploadButton = uploadContent.findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(this);

		// The loading popup is built here too, so progressText exists before the upload button can
		// be tapped.
		initLoadingPopup();
	}

	public void trackEvent(String label) {
		// Every event uses the same event id, and the label is prefixed with the page name.
		StatisticsUtils.onEvent(this, "weizhang-6", "#车辆违章列表页# - " + label);
	}

	@Override
	public String getStatName() {
		return "车辆违章列表页";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checks are handled, since the unchecks below come from this method itself. The
		// checked radio moves the pager without animation, and every other enabled radio is
		// unchecked; disabled radios keep their state.
		if (isChecked) {
			for (int i = 0; i < tabRadios.length; i++) {
				if (tabRadios[i] == buttonView) {
					if (!tabRadios[i].isChecked()) {
						tabRadios[i].setChecked(isChecked);
					}
					viewPager.setCurrentItem(i, false);
				} else if (tabRadios[i].isEnabled()) {
					tabRadios[i].setChecked(!isChecked);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ivLeft.getId()) {
			// 顶部返回按钮
			finish();
		} else if (id == R.id.btn_right) {
			// 顶部选择城市信息栏
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			// x position of the clicked view
			int viewX = (int) view.getX();
			// right edge of the popup
			int popupX = viewX + cityPopup.getWidth();
			// shift the popup left by the overflow plus a 10dip margin
			int xoff = popupX - screenWidth + DisplayUtils.dip2px(this, 10);
			// The offset puts the popup's left edge at screenWidth minus popup width minus 10dip,
			// whatever viewX is. Example at density 3 on a 1080px screen: width 360px, viewX 900
			// gives popupX 1260, xoff 1260-1080+30 = 210, so the popup starts 210px left of the
			// view, at x 690.
			cityPopup.showAsDropDown(view, -xoff, 0);
			trackEvent("点击-切换城市");
		} else if (id == R.id.close_popup || id == tvTitle.getId()) {
			// 切换城市弹出窗按钮或顶部标题：编辑车辆信息
			trackEvent("点击-顶部编辑车辆信息");
			// Both the title and the popup's close button open the vehicle editor for the current
			// plate and type; onResume rereads the vehicle when the user comes back.
			Intent intent = new Intent(this, EditCarsActivity.class);
			intent.putExtra("carno", vehicle.getCarno());
			intent.putExtra("carType", vehicle.getCarType());
			startActivity(intent);
			if (cityPopup.isShowing()) {
				cityPopup.dismiss();
			}
		} else if (id == R.id.close_upload) {
			// 停用上传车辆提示
			showUploadTipPending = false;
			// Clearing the flag first keeps onPageSelected from showing the tip again on tabs 0
			// and 1.
			if (uploadPopup.isShowing()) {
				uploadPopup.dismiss();
			}
		} else if (id == R.id.upload_btn) {
			// 开始上传车辆数据，未登录时提示登录
			trackEvent("点击上传车辆按钮");
			final UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
			if (userInfo == null) {
				MessageUtils.showConfirmDialog(this, "您还没有登录，请登录后再次操作！", new LoginConfirmListener(this), new LoginCancelListener(this));
			} else {
				// The progress text is reset before the progress task starts on the UI thread and
				// the upload runs on the CallalinConfig executor with the logged-in user.
				progressText.setText("0%");
				runOnUiThread(new UploadProgressTask(this));
				CallalinConfig.execute(new UploadVehicleTask(this, userInfo));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcwz_main_activity_layout);
		// 顶部返回按钮
		ivLeft.setImageResource(R.drawable.mcwz_selector_back);
		int offset = DisplayUtils.dip2px(this, 10);
		ivLeft.setPadding(-offset, 0, 0, 0);
		ivLeft.setOnClickListener(this);
		// 初始化基础组件
		initViews();
		// 顶部选择城市信息栏
		tvRight.setPadding(0, 0, DisplayUtils.dip2px(this, 10), 0);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
		Drawable drawable = getResources().getDrawable(R.drawable.mcwz_img_top_gray_down_chevron);
		tvRight.setCompoundDrawablePadding(DisplayUtils.dip2px(this, 4));
		// setCompoundDrawables uses these bounds as given, so the chevron is inset: a w by h
		// drawable is drawn 6dip narrower and 7dip shorter than its minimum size.
		drawable.setBounds(DisplayUtils.dip2px(this, 2), DisplayUtils.dip2px(this, 3), drawable.getMinimumWidth()
				- DisplayUtils.dip2px(this, 4), drawable.getMinimumHeight() - DisplayUtils.dip2px(this, 4));
		tvRight.setCompoundDrawables(null, null, drawable, null);
		// Placeholder until loadVehicleFromIntent writes the current city name here.
		tvRight.setText("选择");
		// 初始化上传车辆弹出框
		initUploadPopup();
		// 从车辆列表带入的车辆信息中获取车牌号和车型，如存在则触发违章信息获取
		loadVehicleFromIntent(null);
		// 初始化切换城市弹出窗
		initCityPopup();
	}

	/**
	 * 释放页面资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pagerAdapter.destroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 如果从车辆列表点击转到新的车辆信息，加载新的车辆信息及违章数据
		loadVehicleFromIntent(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 记录当前页面
		currentPage = position;
		// 统计事件记录
		trackEvent((new String[] { "未处理违章 - 展示", "历史违章 - 展示", "车险详情-展示", "二手车-展示" })[position]);
		adjustViewPager(viewPager);

		// Positions 2 and 3 hide the upload tip; on the violation tabs it comes back only while
		// the tip is still pending.
		if (position > 1) {
			// 车险、二手车页面隐藏上传车辆的浮窗
			if (uploadPopup.isShowing()) {
				uploadPopup.dismiss();
			}
		} else if (showUploadTipPending) {
			// 恢复展示上传车辆的浮窗
			if (!uploadPopup.isShowing()) {
				uploadPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
			}
		}

		// 如果切换到车险页面，加载车险信息；切换到二手车页面则加载二手车内容
		if (position == 2) {
			// Insurance and used-car content is loaded only when its tab is selected, each time it
			// is selected.
			accidentLoader.load();
		} else if (position == 3) {
			usedCarAdLoader.load();
		}

		// 同步顶部的四个切换按钮的选中状态
		for (int i = 0; i < tabRadios.length; i++) {
			if (i == position) {
				if (!tabRadios[i].isChecked()) {
					tabRadios[i].setChecked(true);
				}
			} else if (tabRadios[i].isChecked()) {
				tabRadios[i].setChecked(false);
			}
		}
	}

	/**
	 * Neither this nor onSaveInstanceState calls super, so no view state is saved or restored by
	 * the framework.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// vehicle stays null when loading stopped early. Otherwise the vehicle is reread by plate
		// and type, which catches edits made in EditCarsActivity, and the page closes if the
		// vehicle no longer exists.
		if (vehicle != null) {
			// The vehicle is reread after returning from the editor; if the vehicle was removed the
			// page is closed.
			VehicleEntity reloaded = VehicleDataHelper.getVehicle(vehicle.getCarno(), vehicle.getCarType());
			if (reloaded == null) {
				finish();
				return;
			}
			vehicle = reloaded;

			// 重新获取车辆信息更新车险信息
			accidentLoader.setVehicle(vehicle);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStop() {
		// All three popups are created in onCreate, so they exist here; dismissing them keeps them
		// from staying attached once the activity is no longer visible.
		cityPopup.dismiss();
		uploadPopup.dismiss();
		loadingPopup.dismiss();

		super.onStop();
	}

	/**
	 * 初始化加载框
	 */
	public void initLoadingPopup() {
		View loadingContent = getLayoutInflater().inflate(R.layout.mcwz_loading_frame_tip, null);
		progressText = (TextView) loadingContent.findViewById(R.id.diff_text);

		loadingPopup = new PopupWindow();
		loadingPopup.setContentView(loadingContent);
		loadingPopup.setWidth(LayoutParams.MATCH_PARENT);
		loadingPopup.setHeight(LayoutParams.MATCH_PARENT);
		loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		loadingPopup.setTouchable(true);
		loadingPopup.setOutsideTouchable(true);
		loadingPopup.setFocusable(true);
		loadingPopup.update();
	}

	/**
	 * 准备触发延迟任务
	 */
	public void scheduleDelayedTask() {
		// Posted through the title view, so TitleDelayedTask runs on the UI thread about 3 seconds
		// later.
		tvTitle.postDelayed(new TitleDelayedTask(this), 3000);
	}

	/**
	 * 如果有网络则在后台开始刷新
	 */
	public void refreshIfOnline() {
		// A running refresh blocks a new one. Offline, both violation pages are told to end their
		// refresh so their indicators stop; the flag is not set in this method.
		if (!isRefreshing) {
			if (!CheckUtils.isNetworkAvailable()) {
				Toast.makeText(WeiZhangListInfoActivity.this, "请连接网络后再试!", Toast.LENGTH_SHORT).show();
				untreatedPage.finishRefresh();
				historyPage.finishRefresh();
			} else {
				CallalinConfig.execute(new RefreshTask(this));
			}
		}
	}
}
