/*
 * Shows the restriction screen for a city with no plate-number restriction: one swipeable card per
 * saved vehicle with a dot indicator, or an add-vehicle prompt when there are none, plus the
 * city's rule HTML in a WebView. initData reads cityName, carno and rule from the intent extras
 * and fills cardViews and dotViews side by side for CarPagerAdapter. The right button opens
 * RestrictionsCityActivity with request code 100, and its result starts CityCodeTask; the floating
 * refresh button spins while RestrictionLoadTask runs. Results arrive as messages, and
 * handleMessage acts on codes 0, 1 and 2.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import vehicle.VehicleManager;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限行，城市没有尾号限行数据
 */

public class RestrictionNoActivity extends BaseTitleActivity {

	/**
	 * Built in initViews with this activity as its callback, so messages sent to it reach
	 * handleMessage.
	 */
	Handler handler;
	/**
	 * Set from the intent's cityName in initData and replaced by the picker result; handleMessage
	 * case 1 passes its city code on.
	 */
	City selectedCity;
	/**
	 * Index-aligned with dotViews: entry i of each belongs to vehicle i.
	 */
	List<View> cardViews = new ArrayList<View>();
	List<View> dotViews = new ArrayList<View>();
	private Button refreshButton;
	/** 刷新按钮的动画 */
	private RotateAnimation refreshAnimation = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	private FrameLayout cardContainer;
	private ViewPager viewPager;
	private LinearLayout dotContainer;
	/**
	 * Created when the field is initialised, with this activity passed in; initData attaches it to
	 * the pager.
	 */
	public PagerAdapter pagerAdapter = new CarPagerAdapter(this);


	/** 没有添加车辆的提醒 */
	private LinearLayout createAddCarLayout(String cityname) {
		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setGravity(Gravity.CENTER);
		myLayout.setPadding(10, 0, 10, 0);
		Drawable d = getResources().getDrawable(R.drawable.ic_bg_rr_title_right);
		myLayout.setBackgroundDrawable(d);
		TextView addCar = new TextView(this);
		// This id matches the 524289 case in onClick, so tapping the prompt opens vehicle editing.
		addCar.setId(524289);
		addCar.setOnClickListener(this);
		addCar.setText("你还没有添加车辆信息 点击添加");
		addCar.setGravity(Gravity.CENTER);
		addCar.setTextColor(Color.WHITE);
		addCar.setTextSize(18f);
		myLayout.addView(addCar);
		// The second line shows the text passed in, which is the city name with the
		// non-restriction suffix.
		TextView city = new TextView(this);
		city.setText(cityname);
		city.setGravity(Gravity.CENTER);
		city.setTextColor(Color.WHITE);
		city.setTextSize(18f);
		myLayout.addView(city);
		return myLayout;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restriction_remind_not);
	}

	@Override
	protected void initViews() {
		setTitleText("限行提醒");
		setRightButtonText("切换城市");
		// Any message sent through this handler stops the refresh animation first.
		handler = new Handler(this);
		viewPager = (ViewPager) findViewById(R.id.vp_view);
		cardContainer = (FrameLayout) findViewById(R.id.fl_layout);
		dotContainer = (LinearLayout) findViewById(R.id.group_dian);
		refreshAnimation.setDuration(1000);
		// One turn lasts 1000 ms and repeats until handleMessage cancels it.
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshButton = new Button(this);
		// This id matches the 524290 case in onClick, which starts the spin and the reload.
		refreshButton.setId(524290);
		refreshButton.setWidth((int) getResources().getDimension(R.dimen.layout_height_50));
		refreshButton.setHeight((int) getResources().getDimension(R.dimen.layout_height_50));
		refreshButton.setOnClickListener(this);
		refreshButton.setBackgroundResource(R.drawable.ic_refresh);
		android.widget.FrameLayout.LayoutParams lpa = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpa.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		lpa.rightMargin = (int) getResources().getDimension(R.dimen.marginBottom_10);
		lpa.bottomMargin = (int) getResources().getDimension(R.dimen.marginRight_10);
		// The button is added over the window's content rather than into the layout, so it floats
		// at the bottom right.
		getWindow().addContentView(refreshButton, lpa);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	public View dian() {
		// Each dot is 10 by 10 pixels with 5 px side margins and 10 px top and bottom margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
		View dot = new View(this);
		Drawable d = getResources().getDrawable(R.drawable.vp_indicator);
		dot.setBackgroundDrawable(d);
		lp.leftMargin = 5;
		lp.topMargin = 10;
		lp.rightMargin = 5;
		lp.bottomMargin = 10;
		// Dots start disabled; initData enables only the one for the selected vehicle.
		dot.setEnabled(false);
		dot.setLayoutParams(lp);
		return dot;
	}


	@Override
	public String getStatName() {
		return "限行界面";
	}

	@Override
	protected void recycleFlags() {

	}

	@Override
	protected void initData() {
		// Stays 0 unless a vehicle's number equals the carno extra, so the first card is shown by
		// default.
		int index = 0;
		Intent data = getIntent();
		String exits = "";
		// With no intent or no extras, nothing is built and the pager still gets the adapter over
		// empty lists.
		if (data != null) {
			Bundle bu = data.getExtras();
			if (bu != null) {
				String cityName = bu.getString("cityName");
				selectedCity = new City();
				selectedCity.setName(cityName);
				selectedCity.setCode(CityNameCodeMapping.getCityCode(cityName));
				if (bu.containsKey("carno")) {
					exits = bu.getString("carno");
				}
				WebView view2 = (WebView) findViewById(R.id.guiding);
				String p = data.getExtras().getString("rule");
				// The rule HTML loads only when the rule extra has text; otherwise the WebView is
				// left as it is.
				if (CommonUtils.hasText(p)) {
					view2.loadDataWithBaseURL("www.loaclhost.html", String.format(LinkUtils.RULE_HTML_TEMPLATE, p), "text/html", "utf-8", null);
				}
				List<VehicleEntity> listCars = VehicleManager.getInstance().getVehicles();
				// With no vehicles it returns before setAdapter, so the pager never gets an
				// adapter and only the prompt shows.
				if (CommonUtils.isEmpty(listCars)) {
					cardContainer.removeAllViews();
					LinearLayout myLayout = createAddCarLayout(cityName + " · 非尾号限行城市");
					cardContainer.addView(myLayout);
					return;
				} else {
					for (int i = 0; i < listCars.size(); i++) {
						VehicleEntity car = listCars.get(i);
						String carno = car.getCarno();
						// If several vehicles match, the last match's index wins.
						if (carno.equals(exits)) {
							index = i;
						}
						String nickName = car.getNickName();
						cardViews.add(createCarCard(carno, nickName, cityName + " · 非尾号限行城市"));
						View dot = dian();
						dotContainer.addView(dot);
						dotViews.add(dot);
					}
				}
			}
		}
		viewPager.setAdapter(pagerAdapter);
		// The check keeps get(index) from running on an empty dot list.
		if (CommonUtils.isNotEmpty(dotViews)) {
			dotViews.get(index).setEnabled(true);
			viewPager.setCurrentItem(index);
		}
	}

	/** 车辆卡片：昵称、车牌号和城市说明 */
	public View createCarCard(String carno, String carNick, String cityName) {
		LinearLayout myLayout = new LinearLayout(this);
		myLayout.setOrientation(LinearLayout.VERTICAL);
		myLayout.setGravity(Gravity.CENTER);
		// Children go in the order nickname, plate, city text; handleMessage case 2 relies on the
		// city text being child 2.
		TextView carNickTxt = new TextView(this);
		carNickTxt.setText(carNick);
		carNickTxt.setTextColor(Color.WHITE);
		carNickTxt.setTextSize(16f);
		carNickTxt.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		myLayout.addView(carNickTxt, lp);
		TextView carnoText = new TextView(this);
		carnoText.setText(carno);
		carnoText.setTextColor(Color.WHITE);
		carnoText.setTextSize(14f);
		carnoText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		myLayout.addView(carnoText, lp1);
		TextView tv = new TextView(this);
		tv.setText(cityName);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(18f);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 10, 0, 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		myLayout.addView(tv, lp2);
		return myLayout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the city picker's OK result with data counts; request code 100 matches the one used
		// in onClick.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
			Bundle bundleObject = data.getExtras();
			// The picked city replaces selectedCity, and its code is handed to CityCodeTask.
			selectedCity = bundleObject.getParcelable("city");
			if (selectedCity != null) {
				String cityCode = selectedCity.getCode();
				AppInitializer.execute(new CityCodeTask(this, cityCode));
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case 524289:
				startActivityWithBundle(EditCarActivity.class, null);
				// Opening vehicle editing also closes this screen.
				finish();
				break;

			case R.id.btn_right:
				// With no network it shows a toast and returns before super.onClick runs.
				if(!CommonUtils.isNetworkAvailable()){
					showToast("无网路连接...");
					return;
				}
				Intent i = new Intent(this, RestrictionsCityActivity.class);
				startActivityForResult(i, 100);
				break;
			case 524290:
				// The spin runs until the next message reaches handleMessage.
				v.startAnimation(refreshAnimation);
				reloadRestrictions();
				break;
		}
		// Every id that does not return early is also passed to the base class.
		super.onClick(v);
	}

	public void reloadRestrictions() {
		AppInitializer.execute(new RestrictionLoadTask(this));
	}

	/*
	 * 0：此城市不限行
	 * 1：城市有限行，进入限行提醒
	 * 2：获得数据，设置界面
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Each result stops the spin, whichever code it carries.
		refreshAnimation.cancel();
		switch (msg.what) {
			case 0:
				showToast("此城市不限行！");
				break;
			case 1:
				// Switches to the restriction reminder screen with the selected city's code and
				// closes this one; nothing happens without a selected city.
				if (selectedCity != null) {
					Intent i = new Intent(this, RestrictionRemindActivity.class);
					String cityCode = selectedCity.getCode();
					i.putExtra("cityCode", cityCode);
					startActivity(i);
					finish();
				}
				break;
			case 2:
				if (msg.obj != null) {
					XianxingEntity data = (XianxingEntity) msg.obj;
					// Only the third child of each card, the city text, is rewritten with the
					// loaded city name.
					for (View lll : cardViews) {
						LinearLayout ll = (LinearLayout) lll;
						TextView tv = (TextView) ll.getChildAt(2);
						tv.setText(data.getCityName() + " · 非尾号限行城市");
					}
					WebView view2 = (WebView) findViewById(R.id.guiding);
					String p = data.getRule();
					// A null rule leaves the WebView showing its earlier content.
					if (p == null) {
						break;
					}
					view2.loadDataWithBaseURL("www.loaclhost.html", String.format(LinkUtils.RULE_HTML_TEMPLATE, data.getRule()), "text/html", "utf-8", null);
				}
			default:
				break;
		}
		// Returning false tells the Handler the message was not fully handled by this callback.
		return false;
	}
}
