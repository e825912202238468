/*
 * Shows car brands grouped into sections with pinned headers, a letter index bar, a sliding drawer
 * that lists the series of a chosen brand, and a debounced text search. LoadData fills brandMap
 * and puts a synthetic 推荐 section first. FillUI flattens that map into brandDataList and into the
 * section table of brandMainAdapter, so it needs both the data from LoadData and the views wired
 * in FillStaticUI. The section order in brandMap is what turns a letter or a brand id into a list
 * position in searchIndex and getBrandposition. Typing sends a search request 400 ms after the
 * last change, and each result replaces the search adapter in onRequestSucceed.
 */
package com.miravex.choosecar.lib.ui.car.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.BaseActivity;
import com.miravex.choosecar.lib.base.PinnedMainAdapter;
import com.miravex.choosecar.lib.data.Constants;
import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.BrandEntity;
import com.miravex.choosecar.lib.internet.manager.CarMgr;
import com.miravex.choosecar.lib.ui.car.adapter.BrandAdapter;
import com.miravex.choosecar.lib.ui.car.adapter.CarSearchAdapter;
import com.miravex.choosecar.lib.ui.car.helper.CarSearchHelper;
import com.miravex.choosecar.lib.ui.car.view.SeriesListView;
import com.miravex.choosecar.lib.utils.LogHelper;
import com.miravex.choosecar.lib.utils.UiUtil;
import com.miravex.choosecar.lib.volley.entry.Request;
import com.miravex.choosecar.lib.volley.entry.Response;
import com.miravex.choosecar.lib.widget.MyLetterListView;
import com.miravex.choosecar.lib.widget.MySlidingDrawer;
import com.miravex.choosecar.lib.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 车型库主界面
 */

public class BrandActivity extends BaseActivity
{
	private ImageView ivback;

	TextView tvlettertip;

	private MyLetterListView letterListView1;

	/** 对应品牌页 */
	MySlidingDrawer myDrawer;

	RelativeLayout rlSearch;
	EditText etSearch;
	private TextView tvcancel;
	private ListView lvSearch;

	/**
	 * Lets onResume skip reloadData on the first resume only.
	 */
	private boolean isFirst = true;

	private View loading1;

	/**
	 * Maps a section title to an ArrayList of BrandEntity. Because it is a LinkedHashMap,
	 * iteration follows insertion order, and that order fixes both the section order in the list
	 * and the position arithmetic.
	 */
	Map brandMap = new LinkedHashMap();// 用做品牌列表数据

	/**
	 * Holds every section's brands joined in section order; it is rebuilt on each FillUI and
	 * handed to brandAdapter.
	 */
	private ArrayList brandDataList = new ArrayList();// 品牌平铺列表

	PinnedHeaderListView lvBrand;
	PinnedMainAdapter brandMainAdapter;

	private BrandAdapter brandAdapter;

	SeriesListView lvSeries;

	/**
	 * Debounces search input; runnables posted here run on the thread that built the activity.
	 */
	Handler handler = new Handler();

	private LinearLayout llPreSearch;

	private RelativeLayout rlSearchArea;

	CarSearchAdapter carSearchAdapter;
	/**
	 * Tags the search request so onRequestSucceed can pick out its response.
	 */
	private final int DO_GET_REQUEST_CODE = 0x0B;

	/**
	 * Launch extras read in open(): a value of 1 means jump straight to brand mBrandidFromInapp;
	 * both default to 0.
	 */
	private int mFrom;
	private int mBrandidFromInapp;


	/**
	 * Shared by the back button, nav bar, search area, pre-search bar and cancel text, and
	 * dispatched on the view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(v.getId() == R.id.navlayout)
			{
				lvBrand.setSelection(0);
			}
			else if (v.getId() == R.id.rlSearchArea)
			{
				llPreSearch.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.VISIBLE);
			}
			else if (v.getId() == R.id.tvcancel)
			{
				llPreSearch.setVisibility(View.VISIBLE);
				rlSearch.setVisibility(View.GONE);
				// Clearing the text fires the TextWatcher, which schedules letterRunnable again;
				// with empty text that run sends no request.
				etSearch.setText("");
				UiUtil.hideIMM(BrandActivity.this, v);
			}
			else if (v.getId() == R.id.llPreSearch)
			{
				rlSearch.setVisibility(View.VISIBLE);
				// Making the field focusable before requestFocus lets it take focus, so the
				// keyboard opened next types into it.
				etSearch.setFocusable(true);
				etSearch.setFocusableInTouchMode(true);
				etSearch.requestFocus();
				UiUtil.showIMM(BrandActivity.this, v);
			}else if(v.getId() == R.id.ivback){
				finish();
			}

		}
	};

	/**
	 * 数据加载完成后，按启动参数打开指定品牌
	 */
	private void open()
	{
		// The extras are read again on each call, because open() runs at the end of every FillUI.
		mFrom = getIntent().getIntExtra("from", 0);
		mBrandidFromInapp = getIntent().getIntExtra("brandid", 0);
		if(mFrom==1){//应用内跳转时定位并打开指定品牌的车系
			// The drawer check keeps a repeated FillUI from reopening or reloading a drawer that
			// is already shown.
			if(!myDrawer.isOpened()){
				int brandSelection = getBrandposition();
				LogHelper.i(BrandActivity.this, "brandSelection:" + brandSelection);
				lvBrand.setSelection(brandSelection);
				myDrawer.open();
				lvSeries.loadSeries(mBrandidFromInapp);
			}
		}
	}

	/**
	 * Counts one row per section header and one per brand, and returns the counter at the matching
	 * brand, or 0 if none matches. Example: sections 推荐 with 1 brand and A with ids 5, 8, 9,
	 * searching for 8: 推荐 brings the count to 1 and then 2, A to 3, id 5 to 4, and id 8 returns 4.
	 */
	private int getBrandposition(){
		int i = 0;
		for (Object object : brandMap.entrySet())
		{
			Map.Entry entry = (Map.Entry) object;
			i++;
			for(Object bean:(ArrayList)entry.getValue()){
				if(((BrandEntity)bean).getBrandId() == mBrandidFromInapp){
					return i;
				}
				i++;
			}
		}
		return 0;
	}

	private AdapterView.OnItemClickListener onItemClick = new BrandItemClickListener(this);

	/**
	 * 复写onCreate事件
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_brand_activity);
		// A positive siteId extra overrides the global Constants.SITE_ID for all later readers; 0
		// or a missing extra keeps the current value.
		int siteid = getIntent().getIntExtra("siteId",0);
		if(siteid>0){
			Constants.SITE_ID = siteid;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 返回键
		boolean isProcessed = true;
		// Back first closes an open series drawer, then hides a visible search panel, and only
		// otherwise goes to the superclass handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (myDrawer.isOpened())
			{
				myDrawer.close();
				return isProcessed;
			}
			if (rlSearch.getVisibility() == View.VISIBLE)
			{
				rlSearch.setVisibility(View.GONE);
				return isProcessed;
			}
		}
		isProcessed = super.onKeyDown(keyCode, event);
		return isProcessed;
	}

	/**
	 * 界面显示填充UI
	 */
	@Override
	protected void FillUI()
	{
		loading1.setVisibility(View.GONE);

		// The flat list and the adapter's sections are cleared before rebuilding, so a reload does
		// not append to the old rows.
		brandDataList.clear();

		brandMainAdapter.clear();

		ArrayList<Pair<String, Integer>> rangeList = new ArrayList<Pair<String, Integer>>();

		ArrayList pyList = new ArrayList();
		Map rangeMap = new LinkedHashMap();
		rangeMap.putAll(brandMap);
		// For each section, its brands join the flat list and a header of that size is added, in
		// the same order the position helpers count.
		for (Object object : rangeMap.entrySet())
		{
			Map.Entry entry = (Map.Entry) object;
			ArrayList list = ((ArrayList) entry.getValue());
			brandDataList.addAll(list); // 填充数据
			brandMainAdapter.addSection(((String) entry.getKey()), (list.size())); // 填充数据
			// 添加分组
			rangeList.add(new Pair(((String) entry.getKey()), list.size()));

			// The index bar shows ★ for 订阅 and * for 推荐, and repeated labels are added only once.
			String key = ((String) entry.getKey());
			if (key.equals("订阅"))
				key = "★";
			if (key.equals("推荐"))
				key = "*";
			if (!pyList.contains(key))
				pyList.add(key);
		}
		// mAll receives the same title and count pairs as the sections just added.
		brandMainAdapter.mAll = rangeList;
		letterListView1.setPy(pyList);
		brandMainAdapter.notifyDataSetChanged();

		// Runs last so that getBrandposition sees the rebuilt sections.
		open();
	}

	/**
	 * 界面显示时加载数据
	 
	 * @throws ExceptionMgr 
	 */
	@Override
	protected void LoadData() throws ExceptionMgr
	{
		brandMap.clear();
		Map tempMap = CarMgr.getInstance().getBrandMap(true,false);
		ArrayList list = new ArrayList();
		// A synthetic 热销车 brand with id -20 and an empty logo forms the 推荐 section. Put in before
		// the fetched map, it stays first; a fetched 推荐 key would replace its list but keep that
		// first slot.
		BrandEntity recommend = new BrandEntity();
		recommend.setBrandId(-20);
		recommend.setBrandName("热销车");
		recommend.setBrandLogo("");
		list.add(recommend);
		brandMap.put("推荐", list);
		brandMap.putAll(tempMap);
	}

	/**
	 * 填充静态UI
	 */
	@Override
	protected void FillStaticUI()
	{
		ivback = (ImageView) findViewById(R.id.ivback);
		ivback.setOnClickListener(onClick);
		tvlettertip = (TextView) findViewById(R.id.txttip);
		navlayout = (RelativeLayout) findViewById(R.id.navlayout);
		navlayout.setOnClickListener(onClick);

		// 品牌page
		lvBrand = (PinnedHeaderListView) findViewById(R.id.lvbrand);
		lvBrand.setOnItemClickListener(onItemClick);
		brandMainAdapter = new PinnedMainAdapter(this);
		brandMainAdapter.setIsHaveHeader(true);
		brandAdapter = new BrandAdapter(this);
		brandAdapter.setList(brandDataList);
		// brandAdapter supplies the brand rows that sit under the headers managed by
		// brandMainAdapter.
		brandMainAdapter.addChildAdatper(brandAdapter);
		lvBrand.setAdapter(brandMainAdapter);
		lvBrand.setPinnedHeaderView(
				LayoutInflater.from(this).inflate(R.layout.pinnedlistheader, lvBrand, false));
		myDrawer = (MySlidingDrawer) findViewById(R.id.slidingdrawer);
		handlelayout = (RelativeLayout) findViewById(R.id.handle);
		contentlayout = (RelativeLayout) findViewById(R.id.content);
		myDrawer.setView(handlelayout, contentlayout);
		lvSeries = (SeriesListView) findViewById(R.id.lvseriesview);

		loading1 = findViewById(R.id.loading1);
		// Stays visible until FillUI hides it.
		loading1.setVisibility(View.VISIBLE);
		letterListView1 = (MyLetterListView) findViewById(R.id.letterview);
		letterListView1.setOnTouchingLetterChangedListener(
				new Letter1ListViewListener());

		llPreSearch = (LinearLayout) findViewById(R.id.llPreSearch);
		llPreSearch.setOnClickListener(onClick);
		rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);

		rlSearchArea = (RelativeLayout) findViewById(R.id.rlSearchArea);
		rlSearchArea.setOnClickListener(onClick);
		etSearch = (EditText) findViewById(R.id.etSearch);
		// 设置输入框内容变化的监听器
		etSearch.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start,
																int before, int count)
			{
				// Removing the pending run before posting means only the last change within 400 ms
				// sends a search.
				handler.removeCallbacks(letterRunnable);
				handler.postDelayed(letterRunnable, 400);

			}

			public void beforeTextChanged(CharSequence s, int start,
																		int count, int after)
			{
			}

			public void afterTextChanged(Editable s)
			{
			}
		});
		tvcancel = (TextView) findViewById(R.id.tvcancel);
		tvcancel.setOnClickListener(onClick);
		lvSearch = (ListView) findViewById(R.id.lvSearch);
		lvSearch.setOnItemClickListener(onItemClick);
	}

	Runnable letterRunnable = new Runnable()
	{
		public void run()
		{
			final String strname = etSearch.getText().toString();
			// Empty text sends nothing and leaves the panel and any earlier results as they are.
			if (!TextUtils.isEmpty(strname))
			{
				rlSearch.setVisibility(View.VISIBLE);

				Request request = new Request();
				request.setPath(CarSearchHelper.getCarSearchPath(strname));
				request.setPlatform("androidApp");
				sendGetRequest(DO_GET_REQUEST_CODE, new CarSearchHelper(), request);

			}
		}
	};

	@Override
	public String getStatName()
	{
		return "车型库主界面";
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 首次显示时不重新加载
		if (isFirst)
			isFirst = false;
		else
			reloadData();
	}

	@Override
	protected void onRequestSucceed(int requestCode,com.miravex.choosecar.lib.volley.entry.Response response,
			Object[] reponseArgs)
	{
		if (requestCode == DO_GET_REQUEST_CODE)
		{
			// The result is cast to an ArrayList of search entries. A new adapter is built for
			// each response, so the item listener reads whichever adapter was set last.
			ArrayList listEntities = (ArrayList)response.getResult();
			carSearchAdapter = new CarSearchAdapter(this);
			carSearchAdapter.setList(listEntities);
			lvSearch.setAdapter(carSearchAdapter);
		}
	}

	/**
	 * Returns the position just past the header of the first section whose title starts with s,
	 * counting one header row plus its brands for each earlier section; a miss returns 0. Example:
	 * sections 推荐 with 1 brand, A with 3 and B with 2, and s "B": i goes to 2 and then 6, so 7 is
	 * returned. The bar's "*" matches no title start, so it returns 0, the top, where 推荐 sits.
	 */
	final int searchIndex(String s, Map map)
	{
		int i = 0;
		boolean flag = false;
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); )
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			// Only the first character of the key is compared, so a key such as "订阅" is matched by
			// "订"; the "★" shown in the index bar also matches "订阅".
			if (s.equals(((String) entry.getKey()).substring(0, 1)) || ("★".equals(s) && "订阅".equals(entry.getKey())))
			{
				flag = true;
				break;
			}
			i = i + 1 + ((ArrayList) entry.getValue()).size();
		}

		// 未找到对应分组时返回0
		if (flag)
			return i + 1;
		return 0;
	}

	/**
	 * 右侧字母列表触摸时定位品牌列表
	 */
	private class Letter1ListViewListener implements MyLetterListView.OnTouchingLetterChangedListener
	{
		@Override
		public void onTouchingLetterChanged(String s)
		{
			lvBrand.setSelection(searchIndex(s, brandMap));
		}
	}

	/**
	 * Assigned in FillStaticUI together with handlelayout and contentlayout, which become the
	 * handle and the content of the drawer.
	 */
	private RelativeLayout navlayout;

	private RelativeLayout contentlayout;
	
	private RelativeLayout handlelayout;
}
