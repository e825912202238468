/*
 * Shows the detail page for one place, either a city ranking entry or a nearby hot-place violation
 * record. onCreate picks the place from a nested intent bundle, and the type field then decides
 * whether cityRank or weizhang is read everywhere else. initViews binds the widgets, shows one of
 * two header panels, fills the counts and sets up the comment view. initData shows a static map
 * and starts LoadDataTask in the background. onClick routes the share, expand or collapse, comment
 * submit, throttled refresh and map clicks, and any other view goes to the base class.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.comment.view.MCCommentView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.CityCodes;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;
import cn.callalin.xiaomi.android.wz.view.LocationImageView;
import cn.callalin.xiaomi.android.wz.view.MCWebView;
import cn.callalin.xiaomi.android.wz.view.MyScrollView;
import cn.callalin.xiaomi.android.wz.view.OnSizeChangedListener;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息界面
 *
 */
public class AddressInfoActivity extends BaseTitleActivity implements
		OnSizeChangedListener {
	
	/**
	 * Hot-place record; it is filled only when type is TYPE_HOT_PLACE.
	 */
	WeiZhang weizhang;
	/**
	 * City ranking entry; it is filled only when type is TYPE_RANK_CITY.
	 */
	CityRankEntity cityRank;
	/**
	 * Stays TYPE_RANK_CITY when the intent carries no nested bundle.
	 */
	int type = TYPE_RANK_CITY;
	private static final int TYPE_RANK_CITY = 0;
	private static final int TYPE_HOT_PLACE = 1;
	
	MyScrollView scrollView;

	private MCWebView adWebView;
	
	private LocationImageView mapView;
	private TextView weizhangCountView;
	private TextView carCountView;
	ListView violationList;
	Button moreButton;
	
	MCCommentView commentView;
	private EditText commentInput;
	private Button submitButton;
	
	private FrameLayout rulesView;
	
	ViolationTypeAdapter adapter;
	
	private View noNetView;
	LinearLayout noDataView;

	/**
	 * Set to true in release when the page is torn down.
	 */
	boolean destroyed;
	ShareCallback shareCallback = new ShareCallback(this);
	
	/**
	 * Time in milliseconds of the last accepted refresh. It starts at 0, so the first refresh is
	 * always allowed.
	 */
	private long lastRefreshTime;
	/**
	 * While true, refresh clicks are turned away with a toast, even after the two-second window
	 * has passed.
	 */
	boolean refreshing;

	
	
	/**
	 * Backing list for the violation types; its size is the row count used when the list is
	 * expanded.
	 */
	List dataList = new ArrayList();

	/** 加载广告 */
	private void loadAdWebView() {
		adWebView = (MCWebView) findViewById(R.id.ainfo_web_ad);
		// The ad URL is a fixed base with the shared common query parameters added by
		// UrlParamUtils.
		StringBuilder sb = new StringBuilder(
				"http://static.carapp.example/asserts/javascript/advert-sdk/v1/#adid=26");
		UrlParamUtils.appendCommonParams(sb, "4.3", null, false, null);
		adWebView.loadUrl(sb.toString());
	}
	
	final void showNoNet(){
		noNetView.setVisibility(View.VISIBLE);
	}
	
	private void initCommentView() {
		commentView = (MCCommentView) findViewById(R.id.ainfo_commentview);
		// The comment thread is keyed by the place token; it stays empty if type matches neither
		// constant.
		String locationId = "";
		if(type == TYPE_RANK_CITY){
			locationId = cityRank.getToken();
		}else if(type == TYPE_HOT_PLACE){
			locationId = weizhang.getToken();
		}
		
		// Setup failures are printed and swallowed, so the page still opens without working
		// comments.
		try {
			commentView.setup("车友吐槽", "YOUR_COMMENT_APP_ID", locationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void hideNoNet(){
		noNetView.setVisibility(View.GONE);
	}
	
	/**
	 * Exactly one of the two header panels is left visible, then filled from cityRank.
	 */
	private void showRankCity() {
		View view = findViewById(R.id.addinfo_rankcity);
		View viewHotPlace = findViewById(R.id.addinfo_hotplace);
		viewHotPlace.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		initViewCityRank(view);
	}

	/**
	 * Mirror of showRankCity: hides the rank panel and fills the hot-place panel from weizhang.
	 */
	private void showHotPlace() {
		View view = findViewById(R.id.addinfo_rankcity);
		View viewHotPlace = findViewById(R.id.addinfo_hotplace);
		view.setVisibility(View.GONE);
		viewHotPlace.setVisibility(View.VISIBLE);
		initViewHotPlace(viewHotPlace);
	}
	
	private void openMap() {
		// Coordinates default to 0 and frequency to null when type matches neither constant.
		double longitude = 0;
		double latitude = 0;
		String frequency = null;
		if(type == TYPE_RANK_CITY){
			latitude = cityRank.getLatitude();
			longitude = cityRank.getLongitude();
			frequency = cityRank.getFrequency();
		}else if(type == TYPE_HOT_PLACE){
			latitude = weizhang.getLatitude();
			longitude = weizhang.getLongitude();
			frequency = weizhang.getFrequency();
		}
		Intent intent = new Intent(this, MCMapActivity.class);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("fuck", frequency);
		startActivity(intent);
	}

	private String buildShareUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://share.wz.carapp.example");
		sb.append("/address/index.html");
		sb.append("?");
		sb.append("cityCode=");
		sb.append(CityCodes.currentCityCode);
		sb.append("&token=");
		// The token parameter is left empty when type matches neither constant; the city code
		// comes from the shared CityCodes.currentCityCode, not from the shown item.
		if(type == TYPE_RANK_CITY){
			sb.append(cityRank.getToken());
		}else if(type == TYPE_HOT_PLACE){
			sb.append(weizhang.getToken());
		}
		return sb.toString();
	}

	/**
	 * Two-second throttle. For example, with lastRefreshTime at t, a click at t+1500 gives 1500 <
	 * 2000 and is refused, while a click at t+2000 is allowed.
	 */
	private boolean canRefresh() {
		return System.currentTimeMillis() - lastRefreshTime >= 2000;
	}

	@Override
	protected void initViews() {
		// The scroll view reports its size changes to this activity, which drives the keyboard
		// handling in onSizeSmaller.
		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		scrollView.setOnSizeChangedListener(this);
		rulesView = (FrameLayout) findViewById(R.id.ainfo_rules);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		
		violationList = (ListView) findViewById(R.id.nearby_info_lv_violation_type);
		moreButton = (Button) findViewById(R.id.nearby_info_btn_more);
		moreButton.setOnClickListener(this);
		
		// The ad page starts loading during view setup, before the place data is shown.
		loadAdWebView();
		mapView = (LocationImageView) findViewById(R.id.address_info_iv_map);
		mapView.setOnClickListener(this);
		
		submitButton = (Button) findViewById(R.id.view_input_btn_submit);
		submitButton.setOnClickListener(this);
		submitButton.setText("发表");
		commentInput = (EditText) findViewById(R.id.view_input_dt_content);
		
		noNetView = findViewById(R.id.ainfo_iv_no_net1);
		noDataView = (LinearLayout) findViewById(R.id.ainfo_iv_no_data);
		
		
		// If type matches neither case, the title and both panels are left unchanged.
		switch (type) {
		case TYPE_RANK_CITY:
			setTitleText(getStringById(R.string.rank_city));
			showRankCity();
			break;
		case TYPE_HOT_PLACE:
			setTitleText(getStringById(R.string.violation_most));
			showHotPlace();
			break;
		}
		
		// "" + turns the numeric counts into text for setText.
		weizhangCountView = (TextView) findViewById(R.id.address_info_weizhang_count);
		carCountView = (TextView) findViewById(R.id.address_info_weizhang_car);
		if(type == TYPE_RANK_CITY){
			weizhangCountView.setText("" + cityRank.getWeizhangCount());
			carCountView.setText("" + cityRank.getVehicleCount());
		}else if(type == TYPE_HOT_PLACE){
			weizhangCountView.setText("" + weizhang.getWeizhangCount());
			carCountView.setText("" + weizhang.getVehicleCount());
		}
		
		// Runs last because it reads the token of the entity chosen above.
		initCommentView();
	}
	
	
	@Override
	public void onSizeChanged(View view, int newWidth, int newHeight,
			int preWidth, int preHeight) {
		cn.callalin.android.core.utils.Logger.d("Orin", "onSizeChanged");
	}
	
	@Override
	public void onSizeSmaller() {
		// 键盘弹出时滚动到评论区
		int[] inputLoc = new int[2];
		// getLocationInWindow puts the window-relative y of the comment view into inputLoc[1].
		// Adding the current scrollY turns it into a content offset, and 100dp is taken off to
		// leave a margin. For example, scrollY 400, y 900 and 100dp = 300px give scrollTo(0,
		// 1000).
		commentView.getLocationInWindow(inputLoc);
		scrollView.scrollTo(0, scrollView.getScrollY() + inputLoc[1] - DimenUtils.dpToPx(100));
		commentInput.requestFocus();
		cn.callalin.android.core.utils.Logger.d("Orin", "onSizeSmaller");
	}
	
	@Override
	public void onSizeLarger() {
		cn.callalin.android.core.utils.Logger.d("Orin", "onSizeLarger");
	}
	
	@Override
	public String getStatName() {
		return "";
	}
	
	@Override
	protected void release() {
		// Cleans and drops the adapter and empties the list, then nulls both.
		destroyed = true;
		if (adapter != null) {
			adapter.clean();
			adapter = null;
		}
		if (dataList != null) {
			dataList.clear();
			dataList = null;
		}
	}


	@Override
	protected void initData() {
		
		// The loading state is shown before the background task is queued.
		showLoading();
		
		double latitude = 0;
		double longitude = 0;
		if(type == TYPE_RANK_CITY){
			latitude = cityRank.getLatitude();
			longitude = cityRank.getLongitude();
		}else if(type == TYPE_HOT_PLACE){
			latitude = weizhang.getLatitude();
			longitude = weizhang.getLongitude();
		}
		
		LatLng llB = new LatLng(latitude, longitude);
		// The map string is written longitude first. For example, latitude 39.9 and longitude
		// 116.4 give "116.4,39.9".
		mapView.setMapView(llB.longitude + "," + llB.latitude);
		
		// LoadDataTask gets this activity and runs through CallalinConfig.execute, off the click
		// path.
		CallalinConfig.execute(new LoadDataTask(this));
	}
	

	
	public void initViewCityRank(View rankCityView) {
		RatingBar ratingBar = (RatingBar) rankCityView.findViewById(R.id.view_rank_city_ratingbar);
		TextView tvAddress = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_address);
		TextView tvFine = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_fine);
		TextView tvRank = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_rank);
		TextView tvScore = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_score);
		// Danger drives the star rating; fine gets the 元 suffix and score the 分 suffix.
		ratingBar.setRating(cityRank.getDanger());
		tvAddress.setText(cityRank.getAddress());
		tvFine.setText(cityRank.getFine() + "元");
		tvRank.setText(cityRank.getRank() + "");
		tvScore.setText(cityRank.getScore() + "分");
	}

	public void initViewHotPlace(View viewHotPlace) {
		RatingBar ratingBar = (RatingBar) viewHotPlace.findViewById(R.id.view_hot_place_ratingbar);
		TextView tvAddress = (TextView) viewHotPlace.findViewById(R.id.view_hot_place_address);
		TextView tvFine = (TextView) viewHotPlace.findViewById(R.id.view_hot_place_tv_find);
		TextView tvScore = (TextView) viewHotPlace.findViewById(R.id.view_hot_place_tv_score);
		TextView tvDistance = (TextView) viewHotPlace.findViewById(R.id.view_hot_place_tv_distance);
		ImageView indicator = (ImageView) viewHotPlace.findViewById(R.id.view_hot_place_indicator);
		
		ratingBar.setRating(weizhang.getDanger());
		tvAddress.setText(weizhang.getAddress());
		tvFine.setText(weizhang.getFine()+ "元");
		tvDistance.setText(String.format(getStringById(R.string.format_text_distance_), weizhang.getDistance() + ""));
		tvScore.setText(weizhang.getScore() + "分");
		// "High" shows the most icon and "Medium" the more icon. Anything else, null included,
		// falls through to the lower icon; calling equals on the literal keeps null from throwing.
		if("High".equals(weizhang.getFrequency())){
			indicator.setImageResource(R.drawable.ic_nearby_info_most);
		}else if("Medium".equals(weizhang.getFrequency())){
			indicator.setImageResource(R.drawable.ic_nearby_info_more);
		}else{
			indicator.setImageResource(R.drawable.ic_nearby_info_lower);
		}
	}
	
	
	@Override
    public void onClick(View view) {
		// Views are matched by identity: the share button, the list toggle, submit, refresh, then
		// the map.
		if (view == btnRight) {
			LinkUtils.share(this, shareCallback, R.id.share_btn_more, buildShareUrl());
		}else if(view == moreButton){
			// The button text is the only toggle state. "查看更多 >" expands to dataList.size() rows;
			// any other text collapses back to 3.
			if(moreButton.getText().equals("查看更多 >")){
				adapter.setCount(dataList.size());
				moreButton.setText("收起 >");
			}else{
				adapter.setCount(3);
				moreButton.setText("查看更多 >");
			}
		}else if(view == submitButton){
			// Blank or whitespace-only input only shows a toast and sends nothing.
			if(TextUtils.isEmpty(commentInput.getText().toString().trim())){
				showToast("请输入评论内容");
			}else{
				try {
					commentView.submitComment(
							commentInput.getText().toString().trim(), null, 
							new SubmitCallback(this));
					// The input is cleared right after the submit call, before the callback reports a
					// result.
					commentInput.setText("");
				} catch (Exception e) {
					e.printStackTrace();
					// If submitComment throws, the input is not cleared and the user sees a
					// failure toast.
					showToast("评论发表失败，请稍后再试");
				}
			}
		}else if(view == refreshButton){
			// Both the flag and the time window must pass. The timestamp is set before initData,
			// and the comment list is refreshed along with the page data.
			if (!refreshing && canRefresh()) {
				refreshing = true;
				lastRefreshTime = System.currentTimeMillis();
				initData();
				commentView.refresh();
			}else {
				showToast("您的刷新过于频繁，请稍后再试。");
			}
		}else if(view == mapView){
			openMap();
		}else{
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras hold a nested bundle under "bundle". The rank entry is read as Serializable
		// and the hot place as Parcelable.
		Bundle bundle = getIntent().getExtras().getBundle("bundle");
		if(bundle != null){
			type = bundle.getInt("type_address_info");
			if(type == TYPE_RANK_CITY){
				cityRank = (CityRankEntity) bundle.getSerializable("rank_city");
			}else if(type == TYPE_HOT_PLACE){
				weizhang = bundle.getParcelable("hot_place");
			}
		}
		
		// Type and entity are already set when the layout is inflated and initPage runs.
		setContentView(R.layout.activity_address_info);
		setRightButtonText(getStringById(R.string.text_share));
		initPage();
	}
	
	@Override
	protected void onDestroy() {
		// commentView can still be null if view setup never ran, so it is checked before destroy
		// and before super.onDestroy.
		if(commentView != null){
			commentView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Re-binds the comment list adapter each time the page returns to the foreground, before
		// the base onResume.
		if(commentView != null){
			commentView.refreshAdapter();
		}
		super.onResume();
	}
}
