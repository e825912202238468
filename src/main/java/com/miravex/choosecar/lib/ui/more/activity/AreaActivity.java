/*
 * Lets the user pick a province and then a city, with provinces in a main list and the chosen
 * province's cities in a sliding drawer, plus a header row for the located city. onCreate reads
 * the starting selection from SPHelper or, for Order pickers, from the intent. LoadData parses the
 * province list, and the cities of a saved non-municipal province. FillStaticUI and FillUI bind
 * these lists to two AreaAdapters. A province tap either returns at once or posts its id through
 * loadCityRunnable to mHandler, which rebuilds the city list. finishActivityForResult saves the
 * choice for More and Filter pickers and returns pid, pname, cid and cname to the caller.
 */
package com.miravex.choosecar.lib.ui.more.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.location.LocationManager;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.BaseActivity;
import com.miravex.choosecar.lib.data.AreaData;
import com.miravex.choosecar.lib.internet.manager.MoreMgr;
import com.miravex.choosecar.lib.ui.more.adapter.AreaAdapter;
import com.miravex.choosecar.lib.ui.more.entity.AreaEntity;
import com.miravex.choosecar.lib.utils.AreaHelper;
import com.miravex.choosecar.lib.utils.CommonHelper;
import com.miravex.choosecar.lib.utils.SPHelper;
import com.miravex.choosecar.lib.widget.MySlidingDrawer;

import java.util.ArrayList;

public class AreaActivity extends BaseActivity {
	// Where the area picker was opened from
	public enum From {
		/**
		 * mFrom decides where the starting selection comes from, whether the result is saved to
		 * SPHelper, whether the whole-province row appears and which animations play.
		 */
		fromFilter, fromMore, fromOrder
	}

	private RelativeLayout handlelayout;
	private ListView lvprovince;
	private ListView lvcity;
	AreaAdapter mProvinceAdapter;
	AreaAdapter mCityAdapter;
	private RelativeLayout currentlayout;
	private View headerView;
	TextView tvcurrentname;
	private ImageView ivback;
	private View loading;
	private static final int LOAD_CITYDATA_FINISH = 1;
	/**
	 * Shown in the header while no location is known; doLocation sets it after a failed lookup.
	 */
	private static final String LocationFiled = "定位失败，请点击重试..";
	/**
	 * Replaced in LoadData by the parsed province list, which FillUI hands to mProvinceAdapter.
	 */
	private ArrayList mProvinceDataList = new ArrayList();
	/**
	 * The chosen province starts from the saved or passed value and is overwritten by a province
	 * tap or the location header before a result is returned.
	 */
	int mPid;
	String mPName;
	/**
	 * Saved or passed city; it only steers the first display (whether the drawer opens and which
	 * city is checked) and is never changed by taps.
	 */
	private int mCid;
	private String mCName;
	/**
	 * LocationPid stays 0 while no location is known, and the header click treats 0 as no
	 * location.
	 */
	int LocationPid;
	String locationPName = "";
	int locationCid;
	String locationCName = "";
	From mFrom;
	/**
	 * mCityAdapter is given this same list object in FillStaticUI, so later clear and add calls
	 * need only notifyDataSetChanged to show.
	 */
	ArrayList mCityDataList = new ArrayList();
	/**
	 * Raw city list of one province from MoreMgr, before the optional whole-province row is put in
	 * front.
	 */
	ArrayList mCityDataList_temp = new ArrayList();
	MySlidingDrawer myDrawer;
	private RelativeLayout contentlayout;
	private SlidingDrawer.OnDrawerOpenListener onOpen = new SlidingDrawer.OnDrawerOpenListener() {

		@Override
		public void onDrawerOpened() {
			mProvinceAdapter.notifyDataSetChanged();
			currentlayout.setBackgroundColor(Color.WHITE);
		}
	};
	private SlidingDrawer.OnDrawerCloseListener onClose = new SlidingDrawer.OnDrawerCloseListener() {

		@Override
		public void onDrawerClosed() {
			mProvinceAdapter.notifyDataSetChanged();
			currentlayout.setBackgroundColor(getResources().getColor(
					R.color.hutu_base_content));
		}
	};
	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			if (parent.getId() == R.id.lvprovince) {
				// Position 0 is the header view with the located city, which has its own click
				// listener; adapter items start at position 1, hence the minus one below.
				if (position == 0)
					return;
				// 判断直辖市，自动跳到该直辖市的区县
				AreaEntity areaEntity = (AreaEntity) mProvinceAdapter
						.getItem(position - 1);
				mPid = areaEntity.getAreaId();
				mPName = areaEntity.getName();
				
				// Area id 0 and four fixed province ids end the picker at once, each with a fixed
				// city id and name, so their cities are never listed. For example, id 0 returns
				// pid 0 and cid 0. Any other province opens the drawer and loads its cities.
				switch (mPid) {
				case 0:
					finishActivityForResult(0, "全国");
					break;
				case 120000:
					finishActivityForResult(120100, "天津");
					break;
				case 110000:
					finishActivityForResult(110100, "北京");
					break;
				case 310000:
					finishActivityForResult(310100, "上海");
					break;
				case 500000:
					finishActivityForResult(500100, "重庆");
					break;
				default://进入区县页面
					myDrawer.open();
					// The thread only sends a message; the city list itself is parsed in mHandler,
					// on the thread that created that handler.
					new Thread(new loadCityRunnable(areaEntity.getAreaId())).start();
					break;
				}
				
			}
			else if(parent.getId() == R.id.lvcity)
			{
				// This list has no header, so the position maps straight to the item.
				AreaEntity areaEntity = (AreaEntity) mCityAdapter.getItem(position);
				// Id 0 is the whole-province row built in mHandler or FillUI; picking it returns
				// the province with city id 0 and an empty city name.
				if(areaEntity.getAreaId() == 0)
					finishActivityForResult(0,"");
				else
				{
					Log.d("area", "areaId:" + areaEntity.getAreaId() + ", areaName:" + areaEntity.getName());
					finishActivityForResult(areaEntity.getAreaId(),areaEntity.getName());
				}
				
			}

		}
	};
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(ivback)) {
				finish();
			} else if (v.equals(currentlayout)) {
				//判断当前定位是否有城市，没有为空提示错误，有城市自动跳到当前城市
				if(tvcurrentname.equals(LocationFiled) || LocationPid == 0)
				{
					Toast.makeText(getApplicationContext(), "定位获取失败，请重试!", 0).show();
				}
				else
				{
					// The located province becomes the chosen one, so it is saved and returned
					// with the city picked from its list.
					mPid = LocationPid;
					mPName = locationPName;
					// Loads the located province's cities into the drawer; the user still has to
					// tap a city to finish.
					new Thread(new loadCityRunnable(LocationPid)).start();
				}
			}

		}
	};

	/**
	 * Reads mPid and mPName, so callers set them first. For More and Filter it overwrites the six
	 * saved keys, always resetting the county to 0 and an empty name; Order pickers save nothing
	 * and only return the values.
	 */
	final void finishActivityForResult(int cityid, String cityname) {
		switch (mFrom) {
		case fromMore:
		case fromFilter:
			SPHelper.getInstance().commitInt("provinceid", mPid);
			SPHelper.getInstance().commitString("provincename", mPName);
			SPHelper.getInstance().commitInt("cityid", cityid);
			SPHelper.getInstance().commitString("cityname", cityname);
			SPHelper.getInstance().commitInt("countyid", 0);
			SPHelper.getInstance().commitString("countyname", "");
			break;
		case fromOrder:
			break;
		}

		Intent intent = new Intent();
		intent.putExtra("pid", mPid);
		intent.putExtra("pname", mPName);
		intent.putExtra("cid", cityid);
		intent.putExtra("cname", cityname);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Created as a field, so it is bound to the thread that builds the activity; message.arg1
	 * carries the province id from loadCityRunnable.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message message) {
			switch (message.what) {
			case LOAD_CITYDATA_FINISH:
				// The drawer list is reused for every province tap; without this clear, the cities
				// of earlier provinces would pile up.
				mCityDataList.clear();
				mCityDataList_temp = MoreMgr.getInstance().getCityList(
						AreaData.getAreaJson(AreaActivity.this),
						(Integer) message.arg1);
				// The whole-province row is added only when a city was already saved, the province
				// is not a municipality, and the picker is not an Order one. mCName can be null
				// for Order, because it comes from the intent; null counts as no city saved.
				if (!TextUtils.isEmpty(mCName)
						&& !CommonHelper.getIsMunicipalitiesByProvinceId(mPid)
						&& mFrom != From.fromOrder) {
					AreaEntity entity = new AreaEntity();
					entity.setAreaId(0);
					entity.setName(mPName + "全省");
					entity.setLetter("   ");
					mCityDataList.add(entity);
				}
				mCityDataList.addAll(mCityDataList_temp);

				// Hides the loading view and opens the drawer, which matters after the header
				// click, since that path does not open the drawer itself.
				mCityAdapter.setList(mCityDataList);
				mCityAdapter.notifyDataSetChanged();
				loading.setVisibility(View.GONE);
				myDrawer.open();
				break;
			}
		}
	};
	
	/**
	 * Called from FillStaticUI one second after it found no location. On success it fills the
	 * location fields and shows province and city through setLocationTitle. Integer.parseInt
	 * throws if AreaHelper returns a code that is not a number.
	 */
	final void doLocation()
	{
		//显示当前定位城市
		if (LocationManager.getLocation() == null) {
			//定位失败
			LocationPid = 0;
			locationPName = "";
			locationCid = 0;
			locationCName = "";
			tvcurrentname.setText(LocationFiled);
		} else {
			tvcurrentname.setText(AreaHelper.getCityName(LocationManager.getLocation()
					.getCityName()));
			//缓存定位的参数
			String locationprovinceid = AreaHelper.getProvinceCodeByCityCode(LocationManager.getLocation()
					.getCityCode());
			LocationPid = Integer.parseInt(locationprovinceid);
			locationPName = AreaHelper.getProvinceName(LocationManager.getLocation().getProvince());
			locationCid = Integer.parseInt(AreaHelper.getCityCode(locationprovinceid, LocationManager
					.getLocation().getCityCode()));
			locationCName = AreaHelper.getCityName(LocationManager.getLocation().getCityName());
			
			setLocationTitle();
		}
	}

	/**
	 * Used only to delay the doLocation retry.
	 */
	Handler handler;
	
	@Override
	public void finish() {
		super.finish();
		// Filter pickers leave with the reverse of the bottom-up entry played in onCreate; the
		// others slide out to the right.
		if (mFrom == From.fromFilter)
			overridePendingTransition(R.anim.stack_pop, R.anim.out_to_bottom);// 由下至上推出
		else
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public String getStatName() {
		return "车型-区域切换";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The caller must put a From under "from"; if it is missing, mFrom is null and the switch
		// below throws a NullPointerException.
		mFrom = (From) getIntent().getSerializableExtra("from");
		switch (mFrom) {
		case fromMore:
			mPid = SPHelper.getInstance().getInt("provinceid", 0);
			mPName = SPHelper.getInstance().getString("provincename", "全国");
			mCid = SPHelper.getInstance().getInt("cityid", 0);
			mCName = SPHelper.getInstance().getString("cityname", "");
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);// 从右往左开始
			break;
		case fromFilter:
			mPid = SPHelper.getInstance().getInt("provinceid", 0);
			mPName = SPHelper.getInstance().getString("provincename", "全国");
			mCid = SPHelper.getInstance().getInt("cityid", 0);
			mCName = SPHelper.getInstance().getString("cityname", "");
			overridePendingTransition(R.anim.in_from_bottom, R.anim.stack_push);//从下至上推入
			break;
		case fromOrder:
			// Order pickers take the starting selection from the intent instead of SPHelper; the
			// names are null when the caller leaves them out.
			mPid = getIntent().getIntExtra("pid", 0);
			mPName = getIntent().getStringExtra("pname");
			mCid = getIntent().getIntExtra("cid", 0);
			mCName = getIntent().getStringExtra("cname");
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);// 从右往左开始
			break;
		}

		setContentView(R.layout.more_area_activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the overridden finish so the matching exit animation plays; returning
		// true consumes every key, including repeats of Back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return true;
	}

	private void setLocationTitle() {
		// When province and city names are the same string it is shown once; otherwise they are
		// joined by two spaces.
		if(locationPName.equals(locationCName))
		{
			tvcurrentname.setText(locationCName);
		}
		else
		{
			tvcurrentname.setText(locationPName + "  " + locationCName);
		}
	}
	/**
	 * Does no work beyond handing the province id to mHandler as message arg1.
	 */
	class loadCityRunnable implements Runnable {
		private int pid;

		public loadCityRunnable(int pid) {
			this.pid = pid;
		}

		public void run() {
			// 通知主线程加载该省的城市列表
			Message msg = new Message();
			msg.what = LOAD_CITYDATA_FINISH;
			msg.arg1 = pid;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void FillStaticUI() {
		ivback = (ImageView) findViewById(R.id.ivback);
		loading = findViewById(R.id.loading);
		ivback.setOnClickListener(onClick);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.more_area_header, null);
		currentlayout = (RelativeLayout) headerView
				.findViewById(R.id.currentlayout);
		currentlayout.setOnClickListener(onClick);
		tvcurrentname = (TextView) headerView.findViewById(R.id.tvcurrentname);
		mProvinceAdapter = new AreaAdapter(this);
		// Puts the check mark on the saved province, using mPid read in onCreate.
		mProvinceAdapter.setSelectId(mPid);
		lvprovince = (ListView) findViewById(R.id.lvprovince);
		// The header is added before setAdapter, as older Android versions require for ListView
		// headers.
		lvprovince.addHeaderView(headerView);
		lvprovince.setOnItemClickListener(onItemClick);
		lvprovince.setAdapter(mProvinceAdapter);
		myDrawer = (MySlidingDrawer) findViewById(R.id.slidingdrawer);
		myDrawer.setOnDrawerCloseListener(onClose);
		myDrawer.setOnDrawerOpenListener(onOpen);

		handlelayout = (RelativeLayout) findViewById(R.id.handle);
		contentlayout = (RelativeLayout) findViewById(R.id.content);
		myDrawer.setView(handlelayout, contentlayout);
		mCityAdapter = new AreaAdapter(this);
		lvcity = (ListView) findViewById(R.id.lvcity);
		lvcity.setAdapter(mCityAdapter);
		lvcity.setOnItemClickListener(onItemClick);
		
		//开始定位
		mCityAdapter.setList(mCityDataList);
		// Without a location, doLocation retries once after one second. With one, the header here
		// shows only the city name and the location fields are filled at once.
		if (LocationManager.getLocation() == null) {
			//定位失败
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					doLocation();
				}
			}, 1000);
		} else {
			tvcurrentname.setText(AreaHelper.getCityName(LocationManager.getLocation()
					.getCityName()));
			//缓存定位的参数
			String locationprovinceid = AreaHelper.getProvinceCodeByCityCode(LocationManager.getLocation()
					.getCityCode());
			LocationPid = Integer.parseInt(locationprovinceid);
			locationPName = AreaHelper.getProvinceName(LocationManager.getLocation().getProvince());
			locationCid = Integer.parseInt(AreaHelper.getCityCode(locationprovinceid, LocationManager
					.getLocation().getCityCode()));
			locationCName = AreaHelper.getCityName(LocationManager.getLocation().getCityName());
		}
		
	}

	@Override
	protected void FillUI() {
		mProvinceAdapter.setList(mProvinceDataList);
		// Opens the drawer at start only when a city was saved and its province is not a
		// municipality. mCityDataList_temp holds cities only if LoadData filled it under this same
		// condition; otherwise it is the empty list from its initializer.
		if (mCid > 0
				&& !CommonHelper.getIsMunicipalitiesByProvinceId(mPid)) {
			myDrawer.open();
			mCityDataList.clear();
			// Unlike mHandler, this path checks only the picker type, not mCName.
			if (mFrom != From.fromOrder) {
				AreaEntity entity = new AreaEntity();
				entity.setAreaId(0);
				entity.setName(mPName + "全省");
				entity.setLetter("   ");
				mCityDataList.add(entity);
				
			}
			mCityDataList.addAll(mCityDataList_temp);
			// Checks the saved city; the whole-province row has id 0, which the adapter never
			// checks.
			mCityAdapter.setSelectId(mCid);
			mCityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void LoadData() {
		// Both lists come from the same area JSON; cities are parsed up front only when FillUI
		// will open the drawer.
		mProvinceDataList = MoreMgr.getInstance().getProvinceList(
				AreaData.getAreaJson(this));
		if (mFrom == From.fromOrder) {
			// Order pickers drop the first province entry.
			mProvinceDataList.remove(0);
		}
		if (mCid > 0
				&& !CommonHelper.getIsMunicipalitiesByProvinceId(mPid)) {
			mCityDataList_temp = MoreMgr.getInstance().getCityList(
					AreaData.getAreaJson(this), mPid);
		}
	}
}
