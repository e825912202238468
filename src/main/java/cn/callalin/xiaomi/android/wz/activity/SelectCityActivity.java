/*
 * Lets the user pick up to five cities from a hot-city grid or a two-level province-then-city
 * list, or pick a single city in select mode. Chosen cities are kept in an insertion-ordered map
 * keyed by city code, and each one is shown as a removable CityPicker in a horizontal bar.
 * initData depends on the views found in initViews: it loads provinces, installs the province
 * adapter, and either preloads codes from the "cityList" extra or, with the "select" extra,
 * switches to single-select mode. Tapping a province swaps the list to the city adapter, which
 * starts with a back entry whose code is "0". Pressing Back, or tapping that entry, restores the
 * province adapter and posts a scroll-restoring runnable. The right button returns the selected
 * codes as "cityList" with result -1 (Activity.RESULT_OK).
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.service.CityService;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.LinkUtils;
import cn.callalin.xiaomi.android.wz.view.CityPicker;
import cn.callalin.xiaomi.android.wz.view.CityRemoveListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市Activity
 */
public class SelectCityActivity extends BaseTitleActivity implements OnItemClickListener, CityRemoveListener {
    /**
     * Obtained from the factory; supplies the province list and each province's cities.
     */
    private CityService weizhangService;
    private GridView cityGrid;
    ListView cityListView;
    HorizontalScrollView selectedScrollView;
    private LinearLayout selectedCitiesLayout;
    private TextView selectedCountText;
    /**
     * Keyed by city code, so a duplicate check is a single lookup; LinkedHashMap keeps insertion
     * order, which is the order of the codes returned by the right button.
     */
    private Map selectedCities;
    private Handler handler;
    /** 是否在二级城市列表中 */
    private boolean inSubCityMode;
    /**
     * Set only when the "select" extra is present; any tapped city is then returned at once
     * instead of being added.
     */
    private boolean singleSelectMode;
    /**
     * The last tapped province's cities, after the back entry has been inserted at index 0.
     */
    List currentCities;
    /** 省份列表 */
    List provinces;
    /**
     * First visible row and its pixel top offset, captured just before the list switches to
     * cities, so the province list can be repositioned on return.
     */
    int savedFirstPosition;
    int savedTopOffset;

	/**
     * 选择城市Activity：构造方法
     */
	public SelectCityActivity() {
		super();
		// Initial capacity 5 matches the selection cap enforced in onItemClick.
		this.selectedCities = new LinkedHashMap(5);
		this.inSubCityMode = false;
		this.singleSelectMode = false;
		// The adapters and the runnable are created before any view exists; they only receive this
		// activity reference here.
		this.provinceAdapter = new ProvinceListAdapter(this);
		this.subCityAdapter = new CityListAdapter(this);
		this.restoreScrollRunnable = new RestoreScrollRunnable(this);
		this.weizhangService = cn.callalin.sdk.weizhang.service.CityServiceFactory.getInstance();
	}

	@Override
    protected void initViews() {
		this.setTitleText("选择城市");
		this.setRightButtonText("完成");
		this.handler = new Handler(this);
        this.cityGrid = ((GridView) findViewById(R.id.gv_list));
        this.cityListView = ((ListView) findViewById(R.id.lv_list));
        this.selectedScrollView = ((HorizontalScrollView) findViewById(R.id.horizontal_scrollview));
        this.cityListView.setOnItemClickListener(this);
        this.cityGrid.setAdapter(this.hotCityAdapter);
        this.cityGrid.setOnItemClickListener(this);
        this.selectedCountText = ((TextView) findViewById(R.id.tv_selected_city_size));
        this.selectedCitiesLayout = ((LinearLayout) findViewById(R.id.ll_selected_citys));
        this.cityGrid.setOnTouchListener(new GridTouchListener(this));
    }

	public String getStatName() {
		// No statistics name is reported for this screen.
		return "";
	}
    
    protected void onAfterInit() {
    }
    
    protected void initData() {
    	// Provinces are loaded before the adapter is attached, so the first layout pass has data.
    	this.provinces = this.weizhangService.getProvinces();
        this.cityListView.setAdapter(this.provinceAdapter);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null){
        	// "cityList" is checked first, so when both extras are present, multi-select
        	// preloading wins and "select" is ignored.
        	if(extras.containsKey("cityList")){
        		List stringArrayList = extras.getStringArrayList("cityList");
                for (int i = 0; i < stringArrayList.size(); i++) {
                	String code = (String) stringArrayList.get(i);
                    // Incoming extras carry codes only; the display name is looked up from the
                    // code, and the City holds just those two fields.
                    String name = cn.callalin.android.core.data.CityNameCodeMapping.getCityName(code);
                    City city = new City();
                    city.setCode(code);
                    city.setName(name);
                    this.selectedCities.put(code, city);
                    CityPicker picker = new CityPicker(this, this.selectedCitiesLayout, city);
                    picker.setOnRemoveViewListener(this);
                    this.selectedCitiesLayout.addView(picker);
                }
                this.selectedCountText.setText(LinkUtils.getSelectedCountText(stringArrayList.size()));
                // Posted to the handler so the task runs after the pickers added above have been
                // queued into the layout.
                this.handler.post(new LoadedCitiesPostTask(this));
        	}else if(extras.containsKey("select")){
        		// Single-select mode hides the count, the selection bar and the done button, since
        		// nothing is accumulated.
        		this.singleSelectMode = true;
        		this.selectedCountText.setVisibility(View.GONE);
        		this.selectedScrollView.setVisibility(View.GONE);
        		this.hideRightButton();
        	}
        }
    }
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			Intent data = new Intent();
	        List lista = new ArrayList();
	        // Codes are collected in map order, which is the order the cities were added.
	        Iterator iter = selectedCities.values().iterator();
	        for(;iter.hasNext();){
	        	City local3 = (City) iter.next();
	            lista.add(local3.getCode());
	        }
	        // With nothing selected, a toast is shown and the screen stays open; no result is set.
	        if (CommonUtils.isEmpty(lista)){
	        	ToastUtils.showToast("请选择查询城市");
	        	break;
	        }
	        data.putStringArrayListExtra("cityList", (ArrayList<String>) lista);
	        setResult(-1, data);
	        finish();
			break;
		}
	}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose view ids initViews looks up.
        setContentView(R.layout.activity_add_city);
    }

    /** 二级城市列表适配器 */
    public BaseAdapter subCityAdapter;
    
    /** 省份列表适配器 */
    public BaseAdapter provinceAdapter;
    public Runnable restoreScrollRunnable;

    /**
     * 创建列表项视图
     *
     * @return 列表项TextView
     *
     */
    final TextView createListItemView(){
    	Resources localResources = getResources();
		TextView localTextView = new TextView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(-1, -2);
        localTextView.setLayoutParams(localLayoutParams);
        Drawable localDrawable = localResources.getDrawable(R.drawable.selector_item_color);
        localTextView.setBackgroundDrawable(localDrawable);
        int i = localResources.getColor(R.color.color_item_text_addcity);
        localTextView.setTextColor(i);
        localTextView.setTextSize(16.0F);
        // 16 is Gravity.CENTER_VERTICAL.
        localTextView.setGravity(16);
        int j = (int)localResources.getDimension(R.dimen.dimen_20_dip);
        int k = (int)localResources.getDimension(R.dimen.dimen_15_dip);
        int m = (int)localResources.getDimension(R.dimen.dimen_15_dip);
        // The padding is 20dip on the left, 15dip on the top and bottom, and 0 on the right.
        localTextView.setPadding(j, k, 0, m);
        return localTextView;
    }
    
    /** 热门城市适配器 */
    public BaseAdapter hotCityAdapter = new HotCityAdapter(this);
    
    /**
     * 创建热门城市格子视图
     */
    final TextView createHotCityView(){
    	Resources resources = getResources();
		TextView textView = new TextView(this);
        // Each grid cell has a fixed size of 90dip by 35dip.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams((int)resources.getDimension(R.dimen.dimen_90_dip), (int)resources.getDimension(R.dimen.dimen_35_dip));
        textView.setLayoutParams(params);
        textView.setBackgroundDrawable(resources.getDrawable(R.drawable.city_borde));
        textView.setTextColor(resources.getColor(R.color.color_item_text_addcity));
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTextSize(16.0F);
        return textView;
    }
    
    @Override
    public void onRemove(CityPicker picker, City city) {
        // Only the map and the count text are updated here; the picker view is handled by the
        // CityPicker that calls back.
        this.selectedCities.remove(city.getCode());
        this.selectedCountText.setText(LinkUtils.getSelectedCountText(this.selectedCities.size()));
	}

	public void onItemClick(AdapterView adapterView, View view, int paramInt, long paramLong) {
		// The same listener serves both views; the AdapterView type tells the province/city list
		// apart from the hot-city grid.
		if(adapterView instanceof ListView){
			Object obj = adapterView.getItemAtPosition(paramInt);
			if(obj instanceof cn.callalin.sdk.weizhang.data.Province){
				String key = ((cn.callalin.sdk.weizhang.data.Province)obj).getName();
				List localList = this.weizhangService.getCitiesByProvince(key);
				this.currentCities = localList;
				this.savedFirstPosition = this.cityListView.getFirstVisiblePosition();
				// For example, if row 3 is first visible with its top at -12px, both values are
				// stored so the province list can return to that exact offset.
				this.savedTopOffset = this.cityListView.getChildAt(0).getTop();
		        // The back entry is added only if index 0 is not already code "0". If the service
		        // hands back the same list instance again, this stops a second back entry, because
		        // the list is modified in place.
		        if (!"0".equals(((City)localList.get(0)).getCode())){
		        	City localCity = new City();
		        	localCity.setName("返回");
		        	localCity.setCode("0");
		        	localList.add(0, localCity);
		        }
		        this.cityListView.setAdapter(this.subCityAdapter);
				this.inSubCityMode = true;
			}else{
				if(obj instanceof City){
					City city = (City) obj;
					// Code "0" marks the synthetic back entry and is never added as a selection.
					if (city.getCode().equals("0")) {
						this.inSubCityMode = false;
						this.cityListView.setAdapter(this.provinceAdapter);
				        this.cityListView.post(this.restoreScrollRunnable);
					} else if (this.singleSelectMode) {
						Intent data = new Intent();
						data.putExtra("city", city);
						setResult(-1, data);
						finish();
					} else if (this.selectedCities.size() >= 5)
						showToast("目前最多支持5个查询城市哦！");
					else if (this.selectedCities.get(city.getCode()) != null)
						showToast("此城市已被添加！");
					else {
						CityPicker localCityPicker = new CityPicker(this, this.selectedCitiesLayout, city);
						localCityPicker.setOnRemoveViewListener(this);
						this.selectedCitiesLayout.addView(localCityPicker);
						// The map entry is added only after the view is attached, keeping the bar
						// and the map in step.
						this.selectedCities.put(city.getCode(), city);
						this.selectedCountText.setText(LinkUtils.getSelectedCountText(this.selectedCities.size()));
						this.handler.post(new ListCityAddedTask(this));
					}
				}
			}
		}else if(adapterView instanceof GridView){
			// Grid items are plain names; the code is looked up from the name to build the City.
			String name = (String) adapterView.getItemAtPosition(paramInt);
			City city = new City();
        	city.setName(name);
        	city.setCode(cn.callalin.android.core.data.CityNameCodeMapping.getCityCode(name));
			if(city != null){
				if(this.singleSelectMode){
					Intent intent = new Intent();
					intent.putExtra("city", city);
					setResult(-1, intent);
					finish();
				}else if (this.selectedCities.size() >= 5)
					showToast("目前最多支持5个查询城市哦！");
				else if(this.selectedCities.get(city.getCode()) != null)
					showToast("此城市已被添加！");
				else{
					CityPicker picker = new CityPicker(this, this.selectedCitiesLayout, city);
					picker.setOnRemoveViewListener(this);
					this.selectedCitiesLayout.addView(picker);
					this.selectedCities.put(city.getCode(), city);
					this.selectedCountText.setText(LinkUtils.getSelectedCountText(this.selectedCities.size()));
					this.handler.post(new GridCityAddedTask(this));
				}
			}
		}
	}

	public boolean onKeyDown(int i, KeyEvent localKeyEvent) {
		boolean flag;
		// Back inside the city list returns to provinces instead of leaving the screen; any other
		// key, or Back at province level, uses the default handling.
		if(this.inSubCityMode && i == KeyEvent.KEYCODE_BACK){
			this.cityListView.setAdapter(this.provinceAdapter);
			this.cityListView.post(this.restoreScrollRunnable);
			this.inSubCityMode = false;
			flag = this.inSubCityMode;
		}else
			flag =  super.onKeyDown(i, localKeyEvent);
		return flag;
	}
}
