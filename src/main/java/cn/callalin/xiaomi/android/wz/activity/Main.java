/*
 * Hosts the app's home screen. A ViewPager shows the main panel first, followed by one web tab for
 * each entry in an online-configured article list, falling back to a built-in list. A header row
 * of title tabs tracks the selected page. A sliding left menu shows the logged-in user or guest
 * prompts, and starts QQ login through AccountManager, whose LoginCallback methods re-enable the
 * garage item. Background results and timed events arrive through handleMessage under numeric
 * codes, and every message schedules a TipRefreshRunnable one second later. onResume rebuilds the
 * car list and reloads weather data. onDestroy ends the whole process.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.LoginCallback;
import cn.callalin.android.account.ThirdLoginPlatform;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.busybox.lib.TipType;
import cn.callalin.android.busybox.lib.data.MsgDataHolder;
import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.config.ActivityStack;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.feedback.AppConfig;
import cn.callalin.android.feedback.FeedbackActivity;
import cn.callalin.android.album.library.utils.BitmapUtils;
import cn.callalin.android.weizhanglib.data.MyCar;
import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.WeatherInfo;
import cn.callalin.android.weizhanglib.data.WeizhangData;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.sdk.weizhang.api.CityManager;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.BannerAdapter;
import cn.callalin.xiaomi.android.wz.adapter.MyCarViewBinder;
import cn.callalin.xiaomi.android.wz.common.CityCodes;
import cn.callalin.xiaomi.android.wz.util.BaojiaTip;

import com.miravex.choosecar.lib.ui.car.activity.BrandActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class Main extends BaseTitleActivity implements ViewPager.OnPageChangeListener,
		LoginCallback {
	/**
	 * Created in initViews with this activity as its Callback, so every posted or sent message is
	 * dispatched through handleMessage.
	 */
	Handler handler;
	SlidingMenu slidingMenu;
	ImageButton leftMenuButton;

	// top
	ViewGroup contentLayout;
	MainViewPager contentPager;
	private MainPagerAdapter pagerAdapter;
	private HorizontalScrollView topTitleScroll;

	private View mainPanel;

	// 显示广告的webview
	WebView adWebView;
	Button refreshButton;
	/**
	 * Spins the floating refresh button through 350 degrees around its centre, with the pivot at
	 * half its width and height. initViews sets a one-second duration and infinite repeat.
	 * onHeaderRefresh cancels it when no refresh can start.
	 */
	@SuppressWarnings("deprecation")
	private RotateAnimation refreshAnimation = new RotateAnimation(0, 350,
			RotateAnimation.RESTART, 0.5f, RotateAnimation.RESTART, 0.5f);

	// 每个地方一个
	boolean[] loadedFlags;

	TextView usernameView;
	private ImageView userHeadView;
	TextView userLocationView;
	private View garageItem;
	private View messageItem;
	private View feedbackItem;
	private View settingItem;
	//首页左侧菜单两个受限的布局
    private View restrictionItem, restrictionLine; 
	private AccountManager accountManager;
	AuthUser currentUser;
	
	/**
	 * Built by addTitleTab. The fixed first header (main panel) is added on the first call, and
	 * each web tab's title follows. Position i therefore lines up with pager page i, which
	 * updateTitleSelection relies on.
	 */
	private ArrayList<View> titleViews = new ArrayList<View>();
    private ImageView messageIcon, feedbackIcon, settingIcon;
	public static final String SHARE_NAME = "new_questions_first_login";
	/**
	 * Overwritten by updateTitleSelection with the text of the currently selected title tab.
	 */
	private String pageName = "违章查询";
	boolean firstLaunch = true;
	public static final String CLOSE_SELF = "close_my_self";
	public static final String CLOSE_SELF_ACTION = "close_my_self_action_";
	private BroadcastReceiver carEditReceiver;
	
	private Button  violationButton,violationSlayerButton, heroButton, nearbyViolationButton ;
	
	private void setupRefreshButton(View parentView, WebView webView, String url){
		parentView.findViewById(R.id.webview_btn_refresh).setOnClickListener(new RefreshClickListener(this, url, webView));
	}
	private void setupTouchListener(WebView webView, int index, String url){
		webView.setOnTouchListener(new AdTouchListener(this, index, url));
	}
	
	/**
	 * The order matters. The WebView is configured and given its JS bridges before the common
	 * query parameters are appended. The final URL is then shared by the touch listener, the
	 * refresh button and the initial load, so all three use the same address. The caller passes
	 * the raw URL as pageName.
	 */
	private void setupWebTab(final View parentView, final WebView webView, final ProgressBar progressBar, String realUrl, boolean clearHistory, final String pageName, final int index){
		CommonUtils.setupWebView(webView, clearHistory);
		addWebJS(webView);
		StringBuilder urlBuilder = new StringBuilder(realUrl);
		UrlParamUtils.appendCommonParams(urlBuilder, "4.3", null, false, null);
		setupTouchListener(webView, index, urlBuilder.toString());
		webView.setWebViewClient(createWebViewClient(parentView, progressBar, index, pageName));
		webView.setWebChromeClient(createChromeClient(progressBar, pageName));
		setupRefreshButton(parentView, webView, urlBuilder.toString());
		webView.loadUrl(urlBuilder.toString());
	}
	
	private WebViewClient createWebViewClient(final View parentView, final ProgressBar progressBar, final int index, final String pageName){
		return new TabWebViewClient(this, progressBar, index, pageName);
	}
	
	private WebChromeClient createChromeClient(final ProgressBar progressBar, final String pageName){
		return new TabChromeClient(this, pageName, progressBar);
	}
	
	@SuppressLint({ "NewApi", "DefaultLocale" })
	private ArrayList<View> createAdTabViews(boolean useLocalConfig) {
		LogUtils.i("info",
				"generateAdTagView");
		final ArrayList<View> adTabViews = new ArrayList<View>();

		try {
			String articles = "";
			String gsonString = OnlineConfig.getInstance().getConfigJson();
			if (!useLocalConfig && CommonUtils.isNotBlank(gsonString)) {
				JSONObject jsonObject = new JSONObject(gsonString);
				JSONObject jsObj = jsonObject.optJSONObject("data");
				articles = jsObj.optString("appmain_slideview_list");
				LogUtils.debug("info",
						"appmain_slideview_list: \n" + articles);
			}

			if (CommonUtils.isBlank(articles) || useLocalConfig) {
				// 本地默认配置
				articles = "[{\"title\":\"有奖试驾\",\"url\":\"http://applet.example/product/shijia/index.html\"},{\"title\":\"车主优惠\",\"url\":\"http://applet.example/product/shenghuoyouhui/index.html\"}]";
			}
			JSONArray articleArray = new JSONArray(articles);
			loadedFlags = new boolean[articleArray.length()];

			String title;
			JSONObject object;

			for (int i = 0; i < articleArray.length(); i++) {
				object = articleArray.optJSONObject(i);
				if (object == null) {
					continue;
				}

				title = object.optString("title");
				String url = object.optString("url");

				View view = View.inflate(Main.this,
						R.layout.main_panel_web_view, null);

				// Stored under SHARE_NAME keyed by the tab URL and defaulting to true, so a URL
				// never recorded before opens with its history cleared.
				boolean clearHistory = CommonUtils.getBooleanPref(
						SHARE_NAME, url, true);

				WebView webView = (WebView) view
						.findViewById(R.id.main_web_view);
				
				final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
				
				// adTabViews.size() is used instead of i, so a skipped null entry does not leave a
				// gap in tab indices.
				setupWebTab(view, webView, progressBar, url,clearHistory, url, adTabViews.size());

				addTitleTab(adTabViews.size(), title);

				adTabViews.add(view);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return createAdTabViews(true);
		}

		return adTabViews;
	}

	@SuppressLint("JavascriptInterface")
	private void addWebJS(WebView webView) {
		webView.addJavascriptInterface(this, "callalin");
		webView.addJavascriptInterface(this, "mcwebcore");
	}

	@SuppressWarnings("deprecation")
	private void initPager(){
		contentPager = new MainViewPager(this,this);
		contentLayout.addView(contentPager, 0,
				new ViewGroup.LayoutParams(-1, -1));
		contentPager.setOnPageChangeListener(this);

		mainPanel = View.inflate(getApplicationContext(),
				R.layout.activity_main, null);
		pageViews.add(mainPanel);
		pageViews.addAll(createAdTabViews(false));

		pagerAdapter = new MainPagerAdapter(Main.this, pageViews);
		contentPager.setAdapter(pagerAdapter);
		initMainPanel(mainPanel);
	}

	@SuppressLint({ "DefaultLocale", "NewApi" })
	private void addTitleTab(int index, String title) {
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.main_header_panel);

		// Three titles share the screen width minus 43dip. For example, on a 1080px screen where
		// dip2px(43) gives 129, each title is (1080 - 129) / 3 = 317px wide.
		int titleWidth = (getWindowManager().getDefaultDisplay().getWidth() - CommonUtils
				.dip2px(43)) / 3;

		View titleView = View.inflate(Main.this,
				R.layout.main_top_title_item, null);

		TextView titleText = (TextView) titleView
				.findViewById(R.id.main_title_text);
		titleText.setText(title);

		titleView.setOnClickListener(new TitleClickListener(this, index));

		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(titleWidth,
				-1);

		// The first call also sizes the fixed main-panel header and gives it its own listener, so
		// it becomes titleViews[0] ahead of the web-tab title.
		if (CommonUtils.isEmpty(titleViews)) {
			RelativeLayout titleView1 = (RelativeLayout) findViewById(R.id.main_header_1);
			titleView1.getLayoutParams().width = titleWidth;
			titleView1.setOnClickListener(new FirstTitleClickListener(this));

			titleViews.add(titleView1);
		}
		titleViews.add(titleView);
		headerLayout.addView(titleView, param);
	}

	/**
	 * Whites and underlines the selected title, grays and hides the line on the others, and
	 * records the selected text in pageName. It then scrolls so the title before the current page
	 * stays visible. With 317px titles, page 3 scrolls to 634. Page 0 asks for -317, which the
	 * scroll view clamps to its start.
	 */
	private void updateTitleSelection(int index) {

		TextView textView;

		for (int i = 0; i < titleViews.size(); i++) {
			textView = (TextView) titleViews.get(i).findViewById(
					R.id.main_title_text);

			if (i != index) {
				textView.setTextColor(getResources().getColor(R.color.gray));
				titleViews
						.get(i)
						.findViewById(R.id.main_title_line)
						.setVisibility(View.INVISIBLE);
			} else {
				pageName = textView.getText().toString();
				textView.setTextColor(getResources().getColor(R.color.white));
				titleViews
						.get(i)
						.findViewById(R.id.main_title_line)
						.setVisibility(View.VISIBLE);
			}
		}
		int width = (getWindowManager().getDefaultDisplay().getWidth() - CommonUtils
				.dip2px(43)) / 3;
		int off = width * (contentPager.getCurrentItem() - 1);
		topTitleScroll.smoothScrollTo(off, 0);
	}

	/**
	 * Wires the four ranking and hot-spot buttons to onClick and attaches the banner pager. It
	 * adds one indicator dot per banner page, enables the dot for the current page, and sets up
	 * the ad WebView. That WebView gets only the mcwebcore bridge, not callalin.
	 */
	protected void initMainPanel(View v) {
		violationButton = (Button) v.findViewById(R.id.btn_violation);
		createSelector(violationButton,R.drawable.ic_btn_violation, R.drawable.ic_btn_violation_pressed, -1, -1);
		violationButton.setOnClickListener(this);
		
		violationSlayerButton = (Button) v.findViewById(R.id.btn_violation_slayer);
		createSelector(violationSlayerButton,R.drawable.ic_btn_violation_slayer, R.drawable.ic_btn_violation_slayer_pressed, -1, -1);
		violationSlayerButton.setOnClickListener(this);
		
		heroButton = (Button) v.findViewById(R.id.btn_violation_hero);
		createSelector(heroButton,R.drawable.ic_btn_violation_hero, R.drawable.ic_btn_violation_hero_pressed, -1, -1);
		heroButton.setOnClickListener(this);
		
		nearbyViolationButton = (Button) v.findViewById(R.id.btn_nearby_violation_frequently_loc);
		createSelector(nearbyViolationButton,R.drawable.ic_btn_nearby_violation_frequently_loc, 
				R.drawable.ic_btn_nearby_violation_frequently_loc_pressed, -1, -1);
		nearbyViolationButton.setOnClickListener(this);
		
		bannerPager = (ViewPager) v.findViewById(R.id.vp_banner);
		vpAdapter = new BannerAdapter(this);
		bannerPager.setAdapter(vpAdapter);
		
		LinearLayout container = (LinearLayout) v.findViewById(R.id.ll_dians);
		final List<View> dians = new ArrayList<View>();
		View dian;
		// The dot count is fixed from the adapter's count at this moment. BannerPageListener
		// receives the same list so it can move the enabled dot as pages change.
		for (int i = 0; i < vpAdapter.getCount(); i++) {
			dian = dian();
			container.addView(dian);
			dians.add(dian);
		}
		bannerPager.setOnPageChangeListener(new BannerPageListener(this, dians));
		if (!CommonUtils.isEmpty(dians)) {
			dians.get(bannerPager.getCurrentItem()).setEnabled(true);
		}
		
		adWebView =  (WebView) v.findViewById(R.id.wv_ad);
		adWebView.setBackgroundColor(Color.parseColor("#D4D4D4"));
		adWebView.addJavascriptInterface(this, "mcwebcore");
		adWebView.setWebChromeClient(new BannerAdChromeClient(this));
		
		v.findViewById(R.id.ll_add_car_info).setOnClickListener(this);
	
	}

	@Override
	protected void initViews() {
		
		handler = new Handler(this);
		AppInitializer.currentActivity = this;
		
		accountManager = AccountManager.getInstance();

		contentLayout = (ViewGroup) findViewById(R.id.view_content);

		leftMenuButton = (ImageButton) findViewById(R.id.real_main_btn_left);
		leftMenuButton.setOnClickListener(this);

		initPager();
		initLeftMenu();
		// 初始化刷新动画
		refreshAnimation.setDuration(1000);
		refreshAnimation.setRepeatCount(RotateAnimation.INFINITE);

		topTitleScroll = (HorizontalScrollView) findViewById(R.id.main_top_scroll);
		
		refreshButton = new Button(this);
		// 刷新按钮的固定id，onClick中按此id区分
		refreshButton.setId(524289);
		refreshButton.setWidth((int) getResources().getDimension(R.dimen.layout_height_40));

		refreshButton.setHeight((int) getResources().getDimension(R.dimen.layout_height_40));
		refreshButton.setOnClickListener(this);
		refreshButton.setBackgroundResource(R.drawable.ic_refresh);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_40_dip), 
				(int) getResources().getDimension(R.dimen.dimen_40_dip));
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		params.rightMargin = (int) getResources().getDimension(R.dimen.dimen_10_dip);
		params.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_77_dip);
		// Added directly to the window rather than to a page, so it floats at the bottom-right
		// above the pager. onPageSelected hides it on every page except the main panel.
		getWindow().addContentView(refreshButton,
				params);
		carEditReceiver = new CarEditReceiver(this);
		IntentFilter filter = new IntentFilter("action_chexian_edit_car");
		// Paired with the unregisterReceiver call in releaseResources.
		registerReceiver(carEditReceiver, filter);
		
		findViewById(R.id.btn_wz).setOnClickListener(new ViolationTabClickListener(this));
		findViewById(R.id.btn_qcbj).setOnClickListener(new BaojiaTabClickListener(this));
		findViewById(R.id.btn_bbx).setOnClickListener(new BusyBoxTabClickListener(this));
		bbxTipView = (TextView) findViewById(R.id.tv_bbx_tip);
	}
	
	/**
	 * Builds one 10x10px banner indicator with 5px side and 10px vertical margins. It starts
	 * disabled, and the enabled state marks the current banner page.
	 */
	public View dian() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
		View dian = new View(this);
		dian.setBackgroundDrawable(getResources().getDrawable(R.drawable.vp_indicator));
		params.leftMargin = 5;
		params.topMargin = 10;
		params.rightMargin = 5;
		params.bottomMargin = 10;
		dian.setEnabled(false);
		dian.setLayoutParams(params);
		return dian;
	}

	/**
	 * Full-screen focusable tip popup. Showing it hides the left menu button, and tapping anywhere
	 * on the popup's view goes to PopupDismissListener.
	 */
	public PopupWindow getPopupWindow() {
		leftMenuButton.setVisibility(View.INVISIBLE);
		View view = View.inflate(Main.this, R.layout.view_home_pop_tip,
				null);

		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.update();

		view.setOnClickListener(new PopupDismissListener(this, popupWindow));
		return popupWindow;
	}

	@JavascriptInterface
	public String getVersion(){
		return "4.3";
	}

	@Override
	public String getStatName() {
		return "首页";
	}

	@Override
	protected void releaseResources() {
		LocationManager.stopLocation();
		MyApplication.finishAllActivities();
		unregisterReceiver(carEditReceiver);
	}

	@Override
	public boolean handleMessage(Message msg) {
		handler.postDelayed(new TipRefreshRunnable(this), 1000);
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				refreshWeather((WeatherInfo) msg.obj);
			} 
			break;
		case 2:
			if (msg.obj != null) {
				refreshOil((List) msg.obj);
			}
			break;
		case 3:
			if (msg.obj == null){
				restrictionItem.setVisibility(View.GONE);
				restrictionLine.setVisibility(View.GONE);
			}else{
				RestrictionInfo res = (RestrictionInfo) msg.obj;
				refreshRestriction(res);
			}
			break;
		case 4:
			initMyCars();
			break;
		// Double-press exit. The first back press toasts and queues an empty message 6 due in 2
		// seconds. A second press while 6 is still pending finishes the activity. Once 6 is
		// delivered it falls to default, and the next press starts over.
		case 5:
			if (handler.hasMessages(6)) {
				finish();
			} else {
				showToast("再按一次返回键退出");
				handler.sendEmptyMessageDelayed(6, 2000);
			}
			break;
		case 7:
			if(msg.obj != null){
				Bitmap bitmap = (Bitmap)msg.obj;
				userHeadView.setImageBitmap(bitmap);
				leftMenuButton.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void initData() {
		StringBuilder urlBuilder = new StringBuilder("http://static.example/asserts/javascript/advert-sdk/v1/#adid=12");
		UrlParamUtils.appendCommonParams(urlBuilder, "4.3", null, false, null);
		CommonUtils.setupWebView(adWebView, true);
		adWebView.loadUrl(urlBuilder.toString());
		
		final LocationInfo gps = LocationManager.getLocation();
		String gpsCity = null;
		if (gps != null && CommonUtils.isNotBlank(gps.getCityCode())) {
			gpsCity = gps.getCityCode();
			String lastCityCode = CityConfig.getCityCode();
			if (CommonUtils.isNotBlank(lastCityCode) && !gpsCity.equals(lastCityCode)) {
				// 城市发生改变
				initWeatherAndOilData(lastCityCode);
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle("提示");
				dialog.setMessage("要切换到当前城市 “" + CityNameCodeMapping.getCityName(gpsCity) + "” 吗？");
				// The neutral button keeps the saved city and the negative button switches to the
				// GPS city. Each listener gets the code it needs.
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"不切换", new KeepCityListener(this,lastCityCode));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "切换", new AdCache(this,gpsCity));
				dialog.show();
				return;
			} else if (CommonUtils.isNotBlank(gpsCity)) {
				CityConfig.setCityCode(gpsCity);
				CityCodes.currentCityCode = gpsCity;
			} else {
				gpsCity = null;
			}
		}
		
		LocationManager.stopLocation();
		
		String cityCode = null;
		if (CommonUtils.isBlank(gpsCity)) {
			cityCode = CityConfig.getCityCode();
		} else {
			cityCode = gpsCity;
		}
		// With no GPS city and nothing saved, the banner keeps its default city name and no
		// weather or oil data is requested.
		if (CommonUtils.isNotBlank(cityCode)) {
			CityCodes.currentCityCode = cityCode;

			String cityName = CityNameCodeMapping.getCityName(cityCode);
			City city = new City();
			city.setCode(cityCode);
			city.setName(cityName);

			if (city != null) {
				vpAdapter.setCityName(city.getName());
				initWeatherAndOilData(cityCode);
			}
		}

	}

	/**
	 * Builds the left sliding menu, opened from the screen edge, over the content, with a 0.35
	 * fade. It wires each menu row to onClick and fills the user header. A logged-in user's token
	 * is pushed to CommentPermission and AppConfig, and the user is cached as "user" for
	 * onResume's check. A guest gets the default head and a GuestUserRunnable on the handler.
	 */
	public void initLeftMenu() {
		currentUser = accountManager.getLoginUser(null);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.view_left_menu_new);

		View leftMenu = slidingMenu.getMenu();

		garageItem = leftMenu.findViewById(R.id.rl_my_car_garage);
		garageItem.setOnClickListener(this);

		messageIcon = (ImageView) leftMenu
				.findViewById(R.id.btn_left_menu_message).findViewById(R.id.iv_left_menu_option);
		Drawable drawable = createSelector(null,R.drawable.ic_left_menu_message, R.drawable.ic_left_menu_message_pressed, -1, -1);
		messageIcon.setImageDrawable(drawable);
		// All three menu rows share the inner id linearlayout, which is why onClick tells them
		// apart by object identity after its switch.
		messageItem = leftMenu.findViewById(R.id.btn_left_menu_message).findViewById(R.id.linearlayout);
		messageItem.setVisibility(View.GONE);
		messageItem.setOnClickListener(this);
		((TextView) leftMenu.findViewById(R.id.btn_left_menu_message).findViewById(R.id.tv_left_menu_option)).setText("消息");
		TextView unreadCountView = (TextView) leftMenu
				.findViewById(R.id.btn_left_menu_message).findViewById(R.id.v_left_menu_count);
		unreadCountView.setVisibility(View.GONE);
		unreadCountView.setText("99+");

		feedbackIcon = (ImageView) leftMenu.findViewById(R.id.btn_left_menu_feedback).findViewById(R.id.iv_left_menu_option);
		TextView feedbackText = (TextView) leftMenu
				.findViewById(R.id.btn_left_menu_feedback).findViewById(R.id.tv_left_menu_option);
		drawable = createSelector(null,R.drawable.ic_left_menu_feedback, R.drawable.ic_left_menu_feedback_pressed, -1, -1);
		feedbackIcon.setImageDrawable(drawable);
		feedbackItem = leftMenu.findViewById(R.id.btn_left_menu_feedback).findViewById(R.id.linearlayout);
		feedbackItem.setOnClickListener(this);
		feedbackText.setText("意见反馈");

		settingIcon = (ImageView) leftMenu
				.findViewById(R.id.btn_left_menu_setting).findViewById(R.id.iv_left_menu_option);
		TextView settingText = (TextView) leftMenu
				.findViewById(R.id.btn_left_menu_setting).findViewById(R.id.tv_left_menu_option);
		drawable = createSelector(null,R.drawable.ic_left_menu_setting, R.drawable.ic_left_menu_setting_pressed, -1, -1);
		settingIcon.setImageDrawable(drawable);
		settingItem = leftMenu.findViewById(R.id.btn_left_menu_setting).findViewById(R.id.linearlayout);
		settingItem.setOnClickListener(this);
		settingText.setText("设置");

		leftMenu.findViewById(R.id.menu_nearby_violation_frequently_loc).setOnClickListener(this);
		leftMenu.findViewById(R.id.menu_violation).setOnClickListener(this);
		leftMenu.findViewById(R.id.menu_hero).setOnClickListener(this);
		leftMenu.findViewById(R.id.men_killer).setOnClickListener(this);
		leftMenu.findViewById(R.id.menu_qichebaojia).setOnClickListener(this);
		
		restrictionItem = leftMenu.findViewById(R.id.menu_restriction);
	    restrictionItem.setOnClickListener(this);
		restrictionLine = leftMenu.findViewById(R.id.menu_5line);
		
		leftMenu.findViewById(R.id.menu_cxjs).setOnClickListener(this);
		leftMenu.findViewById(R.id.menu_faq).setOnClickListener(this);

		userHeadView = (ImageView) leftMenu.findViewById(R.id.iv_user_head);
		usernameView = (TextView) leftMenu.findViewById(R.id.tv_username);
		userLocationView = (TextView) leftMenu.findViewById(R.id.tv_user_loc);

		if (currentUser != null) {
			CommentPermission.setAuthToken(currentUser.getAuthToken());
			MyApplication.putCache("user", currentUser);

			usernameView.setText(currentUser.getNickname());
			userLocationView.setText(currentUser.getCityName());
			
			AppConfig.getInstance().setAuthToken(currentUser.getAuthToken());
			
			// The head image is read from the app files directory. A missing or undecodable file
			// leaves the default images in place.
			File file = new File(getFilesDir().getPath() + "/user_head.jpg");

			Bitmap bitmap = BitmapUtils.decodeFile(file);

			if (bitmap != null) {
				MyApplication.putCache("user_head", bitmap);

				userHeadView.setImageBitmap(bitmap);
				leftMenuButton.setImageBitmap(bitmap);
			}
			accountManager.refreshUser();
		} else {
			leftMenuButton.setImageResource(R.drawable.ic_user_menu_defhead);
			handler.post(new GuestUserRunnable(this));
		}

		Object show = AppInitializer.getConfigValue("elrozo_show_baojia");
		String showStr = null;
		if (show != null) {
			showStr = show.toString();
		}

		// Only the exact string "true" from the config shows the car-quote tab and menu rows. Any
		// other value, or no value, hides them.
		if ("true".equals(showStr)) {
			findViewById(R.id.layout_qcbj).setVisibility(View.VISIBLE);
			leftMenu.findViewById(R.id.menu_qichebaojia).setVisibility(View.VISIBLE);
			leftMenu.findViewById(R.id.view_qichebaojia).setVisibility(View.VISIBLE);
			if (BaojiaTip.shouldShow()) {
				findViewById(R.id.tv_qcbj_tip).setVisibility(View.VISIBLE);
			}
		} else {
			findViewById(R.id.layout_qcbj).setVisibility(View.GONE);
			leftMenu.findViewById(R.id.menu_qichebaojia).setVisibility(View.GONE);
			leftMenu.findViewById(R.id.view_qichebaojia).setVisibility(View.GONE);
		}
	}
	
	private TextView bbxTipView;
	private ViewPager bannerPager;
	public BannerAdapter vpAdapter;
	private List<View> pageViews = new ArrayList<View>();

	/**
	 * Clears and re-inflates one view per stored car, each with a top margin and the last also
	 * with a bottom margin. The loop breaks after adding index 25, so at most 26 cars are drawn.
	 * The add-car row's top margin is removed when any car is shown, and set to 10dip when none
	 * is.
	 */
	public void initMyCars() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout myCarsLayout = (LinearLayout)mainPanel.findViewById(R.id.ll_mycars);
		// 先移除所有车辆信息
		myCarsLayout.removeAllViews();
		List<MyCar> myCars = WeizhangData.getMyCars();
		MyCar carBean = null;
		if (CommonUtils.isNotEmpty(myCars)) {
			int margin = (int) getResources().getDimension(R.dimen.marginTop_10); 
			LinearLayout.LayoutParams params;
			int size = myCars.size();
			for (int i = 0; i < size; i++) {
				params = new LinearLayout.LayoutParams(-1, -2);
				params.topMargin = margin;
				carBean = myCars.get(i);
				View carView = inflater.inflate(R.layout.view_mycars, null);
				MyCarViewBinder.bind(this, carBean, carView);
				if (i==size-1) {
					params.bottomMargin = margin;
					myCarsLayout.addView(carView, params);	
				}else{
					myCarsLayout.addView(carView, params);
				}
				if (i >= 25)
					break;
			}
		}
		
		LinearLayout addCarLayout = (LinearLayout)mainPanel.findViewById(R.id.ll_add_car_info);
		LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addCarLayout.getLayoutParams();
		if (myCarsLayout.getChildCount()>0) {
			addParams.topMargin = 0;
		}else {
			addParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_10_dip);
		}
		
	}

	/**
	 * Runs WeatherOilTask on AppInitializer's executor with this activity. handleMessage cases 1
	 * to 3 are where weather, oil and restriction objects are applied.
	 */
	public void initWeatherAndOilData(final String cityCodeStr) {
		AppInitializer.execute(new WeatherOilTask(this,cityCodeStr));
	}

	/**
	 * A null or empty list leaves the banner's previous oil data unchanged.
	 */
	public void refreshOil(List oils) {
		if (!CommonUtils.isEmpty(oils)) {
			vpAdapter.setOilData(oils);
		}
	}
	
	/**
	 * Type 1 passes tail numbers and today's limit flag and shows the menu rows. Type 0 clears
	 * them and hides the rows. Type 2 clears the numbers but keeps the rows visible. Any other
	 * type changes nothing.
	 */
	public void refreshRestriction(RestrictionInfo res){
		int resultKey = res.getType();
		if(resultKey == 1){
			vpAdapter.setRestriction(res.getTailNumbers(), resultKey,res.isTodayLimited());
			restrictionItem.setVisibility(View.VISIBLE);
			restrictionLine.setVisibility(View.VISIBLE);
		}else if(resultKey == 0){
			vpAdapter.setRestriction(null, resultKey,false);
			restrictionItem.setVisibility(View.GONE);
			restrictionLine.setVisibility(View.GONE);
		}else if(resultKey == 2){
			vpAdapter.setRestriction(null, resultKey,false);
			restrictionItem.setVisibility(View.VISIBLE);
			restrictionLine.setVisibility(View.VISIBLE);
		}
	}

	public void refreshWeather(WeatherInfo weather) {
		vpAdapter.setWeather(weather);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == Activity.RESULT_OK
				&& data != null) {
			Bundle bundle = data.getExtras();
			City city = bundle.getParcelable("city");

			if (city != null) {
				vpAdapter.setCityName(city.getName());
				vpAdapter.refreshCity();
				String cityCode = city.getCode();
				CityCodes.currentCityCode = cityCode;
				CityConfig.setCityCode(cityCode);
				initWeatherAndOilData(cityCode);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case 524289:
			refreshButton.startAnimation(refreshAnimation);
			StatisticsUtils.onEvent(this, "click", "首页刷新");
			onHeaderRefresh();
			break;
		case R.id.btn_violation:
		case R.id.menu_violation:
			StatisticsUtils.onEvent(this, "click", "首页 全国违章排行榜");
			openActivity(RankCityActivity.class, null);
			break;
		case R.id.btn_violation_slayer:
		case R.id.men_killer:
			StatisticsUtils.onEvent(this, "click", "首页 违章杀手榜");
			Bundle killerBundle = new Bundle();
			killerBundle.putInt("rank_type", 1);
			openActivity(RankActivity.class, killerBundle);
			break;
		case R.id.btn_violation_hero:
		case R.id.menu_hero:
			StatisticsUtils.onEvent(this, "click", "首页 违章英雄榜");
			Bundle heroBundle = new Bundle();
			heroBundle.putInt("rank_type", 0);
			openActivity(RankActivity.class, heroBundle);
			break;
		case R.id.btn_nearby_violation_frequently_loc:
		case R.id.menu_nearby_violation_frequently_loc:
			StatisticsUtils.onEvent(this, "click", "首页 附近违章高发地");
			openActivity(HotPlaceActivity.class, null);
			break;
		case R.id.ll_add_car_info:
			if(WeizhangData.getVehicles().size()>=25){
				showToast("目前只支持添加25辆车哦，您可以清理其它车辆后，再次添加车辆!");
				return;
			}
			openActivity(EditCarsActivity.class, null);
			break;
		case R.id.tv_city:
			Intent intent = new Intent(Main.this, SelectCityActivity.class);
			intent.putExtra("select", true);
			startActivityForResult(intent, 100);
			break;
		case R.id.real_main_btn_left:
			slidingMenu.toggle();
			break;
		case R.id.iv_weather_icon:
		case R.id.ll_weather_info:
			StatisticsUtils.onEvent(this, "click", "首页 进入天气列表");
			openActivity(WeatherActivity.class, null);
			break;
		case R.id.tv_restriction:
			StatisticsUtils.onEvent(this, "click", "首页 尾号限行");
			// The restriction type decides the target. Type 2 opens the no-restriction screen with
			// city name and rule. Type 1 opens reminders. Anything else shows a "no restriction"
			// toast.
			RestrictionInfo res = WeizhangData.getRestriction(CityConfig.getCityCode());
			if (res == null) {
				showToast("没有该城市的限行信息");
				return;
			}
			if(res.getType() == 2){
				Intent in = new Intent(Main.this, RestrictionNoActivity.class);
				in.putExtra("cityName", res.getCityName());
				in.putExtra("rule", res.getRule());
				startActivity(in);
			}else if(res.getType() == 1){
				openActivity(RestrictionRemindActivity.class, null);
			}else{
				showToast("此城市不限行！");
			}
			
			break;
		case R.id.rl_my_car_garage:
			StatisticsUtils.onEvent(this, "click", "首页 我的车库");
			if (currentUser != null) {
				openActivity(MyCarsActivity.class, null);
			} else {
				if (CommonUtils.isNetworkAvailable()) {
					accountManager.login(ThirdLoginPlatform.QQ, this);
					showToast("请稍后，正在登录");
					garageItem.setClickable(false);
				} else {
					showToast("请先连接网络!");
				}
			}
			break;
         case R.id.menu_qichebaojia:
             Intent it = new Intent(this,BrandActivity.class);
             it.putExtra("siteId", 55);
             startActivity(it);
             break;
		case R.id.menu_restriction:
			StatisticsUtils.onEvent(this, "click", "首页 尾号限行");
			openActivity(RestrictionRemindActivity.class, null);
			break;
		case R.id.menu_cxjs:
			StatisticsUtils.onEvent(this, "click", "首页 车险计算");
			Intent intentCxjs = new Intent(this,CheXianJiSuanStep1.class);
			List<VehicleEntity> gList = WeizhangData.getVehicles();
			// With no stored vehicle, the calculator gets the current city. Otherwise it gets the
			// first vehicle's plate and buy year, plus price and expiry month only when they are
			// above zero, both as strings.
			if(CommonUtils.isEmpty(gList)){
				intentCxjs.putExtra("intent_city", CityManager.getInstance().getCity(CityConfig.getCityCode()));
				startActivity(intentCxjs);
			}else{
				VehicleEntity myCar = gList.get(0);
              Intent it2 = new Intent(this,CheXianJiSuanStep1.class);
              it2.putExtra("intent_real_carno", myCar.getCarno());
              //车价
              if(myCar.getBuyPrice()>0){
              	it2.putExtra("carPrice", ""+myCar.getBuyPrice());
              }
              //购车信息：年
              it2.putExtra("chexianByeYear", myCar.getBuyYear());
              it2.putExtra("fromCordova", true);
              //过期月份
              if(myCar.getExpiredMonth()>0)
                  it2.putExtra("expiredMonth", ""+myCar.getExpiredMonth());
              startActivity(it2);
			}
			break;
		case R.id.menu_faq:
			openActivity(FAQActivity.class, null);
			break;
		case R.id.btn_voilation_info:
			openActivity(ViolationInfoActivity.class, null);
			StatisticsUtils.onEvent(this, "click", "首页 违章详情");
			break;
		case R.id.btn_goedit:
			StatisticsUtils.onEvent(this, "click", "首页 去填写车险");
			openActivity(AddCarInsuranceActivity.class, null);
			break;
		case R.id.btn_vrestriction_remind:
			StatisticsUtils.onEvent(this, "click", "首页 限行提醒");
			openActivity(RestrictionRemindActivity.class, null);
			break;
		default:
			break;
		}
		// These three rows share one inner id, so they are matched by reference rather than in the
		// switch. The early returns inside the switch skip this block, which none of these rows
		// reach.
		if (v == messageItem) {
			showToast("消息");
		} else if (v == feedbackItem) {
			StatisticsUtils.onEvent(this, "click", "首页 意见反馈");
			Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
			feedbackIntent.putExtra("other_info", WeizhangData
					.getFeedbackInfo());
			startActivity(feedbackIntent);
		} else if (v == settingItem) {
			openActivity(SettingActivity.class, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (contentPager.getCurrentItem() != 0) {
				contentPager.setCurrentItem(0);
			} else {
				handler.sendEmptyMessage(5);
				result = true;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		updateTitleSelection(arg0);
		if (arg0 != 0) {
			refreshButton.setVisibility(View.GONE);
		} else {
			refreshButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initMyCars();
		initWeatherAndOilData(CityConfig.getCityCode());
		
		if (MyApplication.getCache("user") == null) {
			currentUser = null;
			usernameView.setText("用QQ账户登录");
			userHeadView.setImageResource(R.drawable.ic_left_menu_car);
			userLocationView.setText("云端保存，车辆信息永不丢失");
			leftMenuButton.setImageResource(R.drawable.ic_user_menu_defhead);
		}

		if (MsgDataHolder.getMsgData() == null) {
			bbxTipView.setVisibility(View.GONE);
		} else {
			if (MsgDataHolder.getMsgData().getType() == TipType.NO.ordinal()) {
				bbxTipView.setVisibility(View.GONE);
			} else if (MsgDataHolder.getMsgData().getType() == TipType.POINT.ordinal()) {
				bbxTipView.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bbxTipView.getLayoutParams();
				lp.width = getResources().getDimensionPixelSize(R.dimen.dimen_8_dip);
				lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_8_dip);
				lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_4_dip);
				lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_4_dip);
				bbxTipView.requestLayout();
			} else if (MsgDataHolder.getMsgData().getType() == TipType.VALUE.ordinal()) {
				if (MsgDataHolder.getMsgData().getValue() != 0) {
					bbxTipView.setText(String.valueOf(MsgDataHolder.getMsgData().getValue()));
					bbxTipView.setVisibility(View.VISIBLE);
				} else {
					bbxTipView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The local named cityName holds the saved city code. Both failure paths cancel the spin
	 * started in onClick, since no task will run.
	 */
	public void onHeaderRefresh() {
		if (!CommonUtils.isNetworkAvailable()) {
			showToast("没有网络连接...");
			refreshAnimation.cancel();
		} else {
			final String cityName = CityConfig
					.getCityCode();
			if (CommonUtils.isBlank(cityName)) {
				showToast("请选择城市");
				refreshAnimation.cancel();
			} else {
				AppInitializer.execute(new HeaderRefreshTask(this,cityName));
			}
		}
	}

	@Override
	public void onComplete(AuthUser user) {
		if (user != null) {
			CommentPermission.setAuthToken(user.getAuthToken());
			currentUser = user;
			MyApplication.putCache("user", user);
			
			AppConfig.getInstance().setAuthToken(user.getAuthToken());

			handler.post(new LoginSuccessRunnable(this));
			AppInitializer.execute(new UserSyncTask(this));
		}

		accountManager.refreshUser();
		garageItem.setClickable(true);
	}

	@Override
	public void onError(Object error) {
		garageItem.setClickable(true);
	}

	@Override
	public void onCancel() {
		garageItem.setClickable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUseCommonTitleBar(false);
		setContentView(R.layout.activity_root);
		AppUtils.init();
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Process.killProcess(Process.myPid());
	}
}
