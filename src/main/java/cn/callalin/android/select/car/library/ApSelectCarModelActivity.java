/*
 * Lets the user pick a car model within one series and return it to the caller. onCreate binds the
 * views, then init reads the series and sale type from the launching Intent, wires the listeners
 * and calls loadData, which requests category prices for the series and hands the response to a
 * CategoryPriceCallback. onCategoryLoaded stores the result and fills the list with either on-sale
 * or stopped-sale models, while onLoadError and netErrorUi show the error layout with a retry
 * listener. setResultAndFinish returns the chosen model together with the series as RESULT_OK.
 */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.select.car.library.adapter.ApModelAdapter;
import cn.callalin.android.select.car.library.utils.StateHelper;
import cn.callalin.android.select.car.library.model.ApApiConstants;
import cn.callalin.android.select.car.library.model.ApCarCategoryPriceResultEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSaleStatus;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.CarCategoryPriceResponse;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;

/**
 * 车型选择主界面
 * 
 */
public class ApSelectCarModelActivity extends CallalinActivity {

	/**
	 * Read from the "serialId" extra (default 0); it is sent as the request parameter and copied
	 * into every returned result.
	 */
	private int serialId;
	private String serialName;
	
	/**
	 * 销售0|1停售
	 */
	private int type = 0;
	
	private boolean first = true;
	
	private ImageButton backButton;
	
	private TextView brandSeriesTitle;
	
	TabButtonIndicator tabIndicator;
	
	PinnedHeaderListView modelList;
	
	/**
	 * These three overlays are always switched together through StateHelper, so each state call
	 * takes all three.
	 */
	LinearLayout loadingLayout;
	LinearLayout netErrorLayout;
	LinearLayout noDataLayout;
	
	
	ApModelAdapter adapter;
	Bundle extras;
	/**
	 * Null until onCategoryLoaded runs; both show methods treat null the same as an empty list.
	 */
	ApCarCategoryPriceResultEntity categoryPriceResult;
	
	private ApSelectCarParametersBuilder.SelectDepth selectDepth = ApSelectCarParametersBuilder.SelectDepth.MODEL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ap_activity_select_car_model);
		// initViews must run before init, since init dereferences the title, tab indicator, list
		// and state layouts.
		initViews();
		init();		
	}
	

	
	/**
	 * Reuses the launching Intent as the result data, so the caller gets back its own extras plus
	 * the "returnResult" item; the series id and name come from the values stored in init.
	 */
	final void setResultAndFinish(int modelId, String modelName){
		ApReturnedResultItem resultItem = new ApReturnedResultItem();
		resultItem.setModelId(modelId);
		resultItem.setModelName(modelName);
		resultItem.setSerialId(serialId);
		resultItem.setSerialName(serialName);
		Intent intent = getIntent();
		intent.putExtra("returnResult", resultItem);
		setResult(Activity.RESULT_OK, intent);
		finish();				
	}
	

	private void init(){
		
		Intent intent =getIntent();
		serialId =  intent.getIntExtra("serialId", 0);
		serialName = intent.getStringExtra("serialName");
	    // 0 means on sale and 1 means stopped; any other value still selects that tab in
	    // onCategoryLoaded but shows neither list.
	    type = intent.getIntExtra("type", 0);
	    serialName = intent.getStringExtra("serialName");
	    
	    extras = intent.getExtras();
	    // A missing key reads as false, which hides the whole title row instead of making it
	    // clickable.
	    boolean isShowAllModels = extras.getBoolean("isShowAllModels");
	    if(isShowAllModels){
	    	// The series name is filled into the localized "all models" format string.
	    	brandSeriesTitle.setText(String.format(getString(R.string.ap_scm_brand_all_models), serialName));
	    	((LinearLayout)(brandSeriesTitle.getParent())).setOnClickListener(new BrandSeriesClickListener(this));
	    }
	    else{
			((LinearLayout)(brandSeriesTitle.getParent())).setVisibility(View.GONE);
		}	   
	    
		tabIndicator.setOnTabButtonClick(new TabClickListener(this));
	
		backButton.setOnClickListener(new BackClickListener(this));			
		modelList.setOnItemClickListener(new ModelItemClickListener(this));
		
		
		// The loading overlay stays until onCategoryLoaded or onLoadError replaces it.
		StateHelper.loadingState(loadingLayout, netErrorLayout,noDataLayout);
		loadData();
	}
	
	
	@Override
	public String getStatName() {

		return null;
	}
	
	final void loadData(){
		ApiClient apiLoader = new ApiClient(ApApiConstants.PATH_JSON_CACHE, "http://api.cartype.example/");
        // The series id is appended to the query, for example serialId 123 gives
        // "...get-car-category-price.htm?serialId=123", and the body is parsed as
        // CarCategoryPriceResponse.
        ApiRequest request = new ApiRequest("api/open/car-type/get-car-category-price.htm?serialId=" + serialId, null, CarCategoryPriceResponse.class);
        // The sign key has to be set on the request before it is attached and executed.
        request.setSignKey("YOUR_SIGN_KEY");
        apiLoader.setRequest(request);
        apiLoader.execute(new CategoryPriceCallback(this));	
	}
	
	private void initViews(){
		
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		brandSeriesTitle = (TextView) findViewById(R.id.tvBrandSeriels);
		tabIndicator = (TabButtonIndicator) findViewById(R.id.tabButtonIndicator);
		modelList = (PinnedHeaderListView) findViewById(R.id.lvHotCar);
		
		 initCommonUi();
	}
	
	
    /**
     * Looks up the three state overlays used by every StateHelper call in this class.
     */
    public void initCommonUi() {
        loadingLayout = (LinearLayout) findViewById(R.id.llMsgLoading);
        netErrorLayout = (LinearLayout) findViewById(R.id.llMsgNetError);
        noDataLayout = (LinearLayout) findViewById(R.id.llMsgNoData);
    }
	
	/** 显示销售车型	 */
	final void showSaleModels(){
		// An absent result or an empty on-sale list clears the adapter so no stale rows from the
		// other tab remain, then shows the no-data overlay.
		if(categoryPriceResult == null || categoryPriceResult.getSaleCategory().size() <=0){
			modelList.setAdapter(null);
			StateHelper.noDataState(loadingLayout, netErrorLayout,noDataLayout);
			return;
		}
		
		modelList.setVisibility(View.VISIBLE);
		StateHelper.clearState(loadingLayout, netErrorLayout,noDataLayout);
		// A new adapter is built on every tab switch, tagged SALE so rows render for on-sale
		// models.
		adapter = new ApModelAdapter(this, categoryPriceResult.getSaleCategory());
		adapter.setSaleStatus(ApSaleStatus.SALE);
		modelList.setAdapter(adapter);				
	}
	
	/** 显示停售车型	 */
	final void showNoSaleModels(){
		// Same rule as showSaleModels, applied to the stopped-sale list.
		if(categoryPriceResult == null || categoryPriceResult.getNoSaleCategory().size() <=0){
			modelList.setAdapter(null);
			StateHelper.noDataState(loadingLayout, netErrorLayout,noDataLayout);
			return;
		}
		modelList.setVisibility(View.VISIBLE);
		StateHelper.clearState(loadingLayout, netErrorLayout,noDataLayout);
		adapter = new ApModelAdapter(this, categoryPriceResult.getNoSaleCategory());
		// Tagged STOP_SALE so the adapter renders stopped-sale rows.
		adapter.setSaleStatus(ApSaleStatus.STOP_SALE);
		modelList.setAdapter(adapter);				
	}
	
	/**
	 * The message argument is not used; the toast text is fixed, and the retry listener is bound
	 * to this activity.
	 */
	public void netErrorUi(String mgs){
		CheckUtils.showToast("网络不给力");
        StateHelper.netErrrorState(loadingLayout, netErrorLayout,noDataLayout, new NetErrorUiRetryListener(this));
    }
	
	public void onCategoryLoaded(ApiResponse response,
			ApCarCategoryPriceResultEntity apCarCategoryPriceResultEntity) {
		// The response can arrive after the user has left, so views are not touched once the
		// activity is finishing.
		if (ApSelectCarModelActivity.this.isFinishing()) {
			return;
		}
		// Overlays are cleared first; the show methods then either keep them cleared or switch to
		// no-data.
		StateHelper.clearState(loadingLayout, netErrorLayout, noDataLayout);
		categoryPriceResult = apCarCategoryPriceResultEntity;
		
		// The tab selection follows the launch type, so the highlighted tab matches the list that
		// is shown.
		tabIndicator.selectTabButton(type);
		if(type == 0){   //销售
			showSaleModels();						
		}
		else if(type ==1){ //停售
            showNoSaleModels();
		}
	}


	/**
	 * Unlike netErrorUi this shows no toast and ignores both arguments; only the error overlay
	 * with its own retry listener appears.
	 */
	public void onLoadError(int errorCode, String errorMsg){
		StateHelper.netErrrorState(loadingLayout, netErrorLayout, noDataLayout, new LoadErrorRetryListener(this));
	}

}
