/*
 * Shows a ranking of cities two ways, as a list and as flag markers on a Baidu map, switched by
 * the title's right button. initViews finds the list and sets the map up once. initData shows a
 * loading view on the first load only, then runs RankLoadTask through AppInitializer.
 * showCitiesOnMap centres the map on the first city with a valid location, and addMarkers then
 * draws one flag per valid city, keeping each entity in its marker's bundle under "rank_city".
 * onMarkerClick reads that entity back into one shared info-window view, and refreshes are
 * throttled by lastRefreshTime and the refreshing flag.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.CityRankAdapter;
import cn.callalin.xiaomi.android.wz.util.GeoUtils;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;
import cn.callalin.xiaomi.android.wz.util.ScreenUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RankCityActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener,
		BaiduMap.OnMarkerClickListener {
	/** 刷新间隔 */
	private static final int REFRESH_PERIOD = 2 * 1000;
	ListView listView;
	/** 没有网络的视图 */
	View noNetView;
    
    BaiduMap baiduMap;
    /** 存储城市排行的列表 */
	List<CityRankEntity> cityList = new ArrayList<CityRankEntity>();
	
	CityRankAdapter adapter;
    /**
     * Set when a refresh starts; while it stays true, further presses get the "too frequent"
     * toast.
     */
    boolean refreshing;
	/**
	 * Set first thing in onDestroy, before the map view is torn down.
	 */
	boolean destroyed;
	/**
	 * Becomes true on the first accepted refresh press, and from then on initData skips
	 * showLoading.
	 */
	boolean refreshRequested = false;
	RankCityHandler handler = new RankCityHandler(this);
    /**
     * Starts at 0, so the first press always passes canRefresh, since now minus 0 is far above
     * 2000.
     */
    private long lastRefreshTime;
	private MapView mapView;
	/**
	 * addMarkers picks one of these three flags by the city's frequency; recycleFlags releases all
	 * three.
	 */
	private BitmapDescriptor lowFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_low);
	private BitmapDescriptor mediumFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_m);
	private BitmapDescriptor highFlagIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_high);
	private InfoWindow infoWindow;
	private UiSettings uiSettings;
	// 旗杆的高度
	private int flagHeight;
	private int[] screenSize;
	/**
	 * One inflated view serves every marker's info window; the three fields below are its children
	 * and are refilled on each marker click.
	 */
	private View vInfoWindow;
	private TextView miTvAddress;
	private TextView miTvViolationCount;
	private RatingBar miRbarDanger;

	@Override
	protected void onPause() {
		// mapView is null until initMap runs, so lifecycle calls are forwarded only after it is
		// set.
		if(mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		this.destroyed = true;
		if(mapView!=null){
			mapView.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	public String getStatName() {
		return "";
	}

	@Override
	protected void recycleFlags() {
		// Once recycled, these descriptors should not be passed to new markers.
		lowFlagIcon.recycle();
		mediumFlagIcon.recycle();
		highFlagIcon.recycle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_city);
		setTitleText(getResString(R.string.rank_city));
		setRightButtonText(getResString(R.string.map));
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.rank_city_listview);
		listView.setOnItemClickListener(this);
		showRefreshButton();
		screenSize = ScreenUtils.getScreenSize(this);
		noNetView = findViewById(R.id.rank_city_no_net);
		// initMap checks mapView for null, so a second initViews call does not register listeners
		// or inflate the info window again.
		initMap();
	}

	private void initInfoWindowView() {
		vInfoWindow = View.inflate(getApplicationContext(), R.layout.view_popwin_map_marker, null);
		miTvAddress = (TextView) vInfoWindow.findViewById(R.id.view_pw_map_marker_tv_address);
		miTvViolationCount = (TextView) vInfoWindow.findViewById(R.id.view_pw_map_marker_tv_violation_type);
		miRbarDanger = (RatingBar) vInfoWindow.findViewById(R.id.view_pw_map_marker_star);
		vInfoWindow.findViewById(R.id.view_pw_map_marker_tv_my_address).setVisibility(View.GONE);
		vInfoWindow.findViewById(R.id.view_popwin_map_marker_arrow).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// A load started by the refresh button keeps the current content on screen; only a load
		// not triggered that way shows the loading view.
		if(!refreshRequested){
			showLoading();
		}
		updateRefreshState();
		AppInitializer.execute(new RankLoadTask(this));
	}
	
	@Override
	public void onClick(View v) {
		if(v == rightButton){
			toggleMapList();
		}else if(v == titleRefreshButton){
			// One toast covers both a refresh still running and a press that is too soon; for
			// example, a press at t=5000 after one at t=4000 gives 1000 < 2000 and is rejected.
			if(!refreshing && canRefresh()) {
				refreshing = true;
				refreshRequested = true;
				// The timestamp is taken when the press is accepted, so the 2-second window runs
				// from that press.
				lastRefreshTime = System.currentTimeMillis();
				initData();
			}else {
				Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
			}
		}else {
			super.onClick(v);
		}
	}

	private boolean canRefresh() {
		// The bound is inclusive: a press exactly 2000 ms after the last one is allowed.
		return System.currentTimeMillis() - lastRefreshTime >= REFRESH_PERIOD;
	}

	private void toggleMapList() {
		// A visible map covers the list; the button label then names the view a press switches to.
		if (mapView.getVisibility() == View.VISIBLE) {
			mapView.setVisibility(View.GONE);
			rightButton.setText("地图");
		} else {
			mapView.setVisibility(View.VISIBLE);
			rightButton.setText("列表");
		}
	}

	private void initMap() {
		if(mapView==null){
			mapView = (MapView) findViewById(R.id.rank_city_mapview);
			baiduMap = mapView.getMap();
			uiSettings = baiduMap.getUiSettings();
			baiduMap.setOnMapClickListener(this);
			uiSettings.setRotateGesturesEnabled(false);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14f);
			baiduMap.setMapStatus(mapStatusUpdate);
			baiduMap.setOnMarkerClickListener(this);
			
			// The high flag is decoded only to read its pixel height and is recycled right away;
			// onMarkerClick uses flagHeight to place the info window above the flag.
			Bitmap flag = BitmapFactory.decodeResource(getResources(),R.drawable.ic_flag_high);
			flagHeight = flag.getHeight();
			flag.recycle();
			
			initInfoWindowView();
		}
	}

	/** 地图移到第一个坐标有效的城市，然后添加标记 */
	final void showCitiesOnMap() {
		// Only the first city with a valid location moves the map; the loop stops there.
		for (CityRankEntity city : cityList) {
			if (GeoUtils.isValidLocation(city.getLatitude(), city.getLongitude())) {
				LatLng latLng = new LatLng(city.getLatitude(), city.getLongitude());
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
				break;
			}
		}
		addMarkers();
	}
	
	public void addMarkers(){
		int size = cityList.size();
		// cityList is sorted in place before markers are made, so each marker's zIndex i follows
		// the sorted order and later cities draw over earlier ones where they overlap.
		GeoUtils.sort(cityList);
		for (int i = 0; i < size; i++) {
			CityRankEntity city = cityList.get(i);
			if (!GeoUtils.isValidLocation(city.getLatitude(), city.getLongitude())) {
				continue;
			}
			LatLng latLng = new LatLng(city.getLatitude(), city
					.getLongitude());
			// Frequency "High" or "Low" picks those flags; any other value, null included, gets
			// the medium flag.
			BitmapDescriptor currentIcon = "High".equals(city.getFrequency()) ? highFlagIcon
					: "Low".equals(city.getFrequency()) ? lowFlagIcon
							: mediumFlagIcon;
			MarkerOptions markerOptions = new MarkerOptions()
					.position(latLng).icon(currentIcon).zIndex(i);
			Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
			Bundle bundle = new Bundle();
			// onMarkerClick reads the entity back from this key.
			bundle.putSerializable("rank_city", city);
			marker.setExtraInfo(bundle);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The entity comes from the adapter at the tapped position and is passed on with
		// type_address_info 0.
		CityRankEntity rankCity = (CityRankEntity) adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("rank_city", rankCity);
		bundle.putInt("type_address_info", 0);
		openActivity(AddressInfoActivity.class, bundle);
	}


	@Override
	public void onMapClick(LatLng latLng) {
		// A tap on empty map closes any open info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		// With no bundle, the info-window texts keep whatever the previously clicked marker set.
		if(extraInfo!=null) {
			CityRankEntity rankCity = (CityRankEntity) extraInfo.getSerializable("rank_city");
			miTvAddress.setText(rankCity.getAddress());
			miTvViolationCount.setText(LinkUtils.formatHighlight(getResString(R.string.format_text_total_weizhang), getResColor(R.color.color_text_blue), rankCity.getWeizhangCount()+""));
			miRbarDanger.setRating(rankCity.getDanger());
		}
		LatLng ll = marker.getPosition();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		Projection proj = baiduMap.getProjection();
		// 把经纬度转换成屏幕上的点
		Point p = proj.toScreenLocation(ll);
		// Screen y grows downward, so subtracting moves the anchor up; with a flagHeight of 80 the
		// window sits 50 px above the marker point.
		p.y -= (flagHeight - 30);
		// 把屏幕上的点转换成经纬度
		LatLng _ll = proj.fromScreenLocation(p);
		// The click listener gets the same bundle, so it sees the city whose window was opened.
		InfoWindowClickListener click = new InfoWindowClickListener(this, extraInfo);
		infoWindow = new InfoWindow(vInfoWindow, _ll, click );
		baiduMap.showInfoWindow(infoWindow);
		// Returning true consumes the marker click.
		return true;
	}
}
