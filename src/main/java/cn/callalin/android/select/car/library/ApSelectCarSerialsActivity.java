/*
 * Lists the car series of one brand, grouped by factory, and returns the chosen series. init reads
 * the brand and extras from the launching Intent, wires the listeners, shows the brand image and
 * the loading overlay, then submits SerialsLoadRunnable through CallalinConfig.execute. loadData
 * requests the grouped list for the current tabType and passes it to a GroupedSerialCallback, and
 * loadDataUi renders the result; an empty first on-sale result switches once to the TS tab and
 * loads again. A series is returned directly through setResultAndFinish, or through
 * onActivityResult when a model-picking screen started with request code 2015 replies, in which
 * case brand and series details are added to its item.
 */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.select.car.library.adapter.ApSerialAdapter;
import cn.callalin.android.select.car.library.utils.ImageHelper;
import cn.callalin.android.select.car.library.utils.StateHelper;
import cn.callalin.android.select.car.library.model.ApApiConstants;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.select.car.library.model.ApSerialListTabType;
import cn.callalin.android.select.car.library.model.GroupedSerialListResponse;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 车系选择主界面
 * 
 */
public class ApSelectCarSerialsActivity extends CallalinActivity {

	/**
	 * Taken from the "brand" extra; its id drives the request and its id and name go into every
	 * returned result, so the launching Intent must supply it.
	 */
	ApBrandEntity brandEntity;

	/**
	 * Its ordinal is sent as the type parameter; it starts at ZS, the ordinal-0 tab that
	 * loadDataUi checks before switching automatically.
	 */
	ApSerialListTabType tabType = ApSerialListTabType.ZS;

	PinnedHeaderListView serialList;

	Bundle extras;

	ApSerialAdapter adapter;

	LinearLayout loadingLayout;
	LinearLayout netErrorLayout;
	LinearLayout noDataLayout;

	private ImageButton backButton;
	private ImageView carImage;
	private TextView brandSeriesTitle;

	TabButtonIndicator tabIndicator;
	ApSelectCarParametersBuilder.SelectDepth selectDepth;

	/**
	 * True only until the first loadDataUi call, which limits the automatic switch to the TS tab
	 * to the initial load.
	 */
	private boolean first = true;

	int type = 0;
	
	/**
	 * When set, its image URL and full name are added to a result coming back from the model
	 * screen; when null, those fields are left as the child sent them.
	 */
	ApSerialEntity serialEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ap_activity_select_car_seriels);
		initViews();
		init();
	}



	/**
	 * Combines the stored brand with the chosen series; if there is no launching Intent, the
	 * result is still set but carries no data.
	 */
	final void setResultAndFinish(int serialId, String serialName, String serialImgUrl, String serialFullname){
		ApReturnedResultItem resultItem = new ApReturnedResultItem();
		resultItem.setBrandId(brandEntity.getId());
		resultItem.setBrandName(brandEntity.getName());
		resultItem.setSerialId(serialId);
		resultItem.setSerialName(serialName);
		resultItem.setSerialImageUrl(serialImgUrl);
		resultItem.setFullname(serialFullname);
		Intent intent = getIntent();
		if (intent != null) {
			intent.putExtra("returnResult", resultItem);
		}
		
		setResult(Activity.RESULT_OK, intent);
		finish();				
	}
	
	
	private void init() {
		Intent intent = getIntent();
		brandEntity = (ApBrandEntity) intent.getSerializableExtra("brand");
		extras = intent.getExtras();
		selectDepth = (ApSelectCarParametersBuilder.SelectDepth) intent.getSerializableExtra("selectDepth");

		tabIndicator.setOnTabButtonClick(new SerialsTabClickListener(this));

		backButton.setOnClickListener(new SerialsBackClickListener(this));

		// A missing key reads as false, which hides the title row.
		boolean isShowAllSerials = extras.getBoolean("isShowAllSerials");

		if (isShowAllSerials) {
			brandSeriesTitle.setText(String.format(
					getString(R.string.ap_scm_brand_all_seriels),
					brandEntity.getName()));
			((LinearLayout) (brandSeriesTitle.getParent()))
					.setOnClickListener(new SerialsBrandClickListener(this));

		} else {
			((LinearLayout) (brandSeriesTitle.getParent()))
					.setVisibility(View.GONE);
		}
		
		String imgUrl = brandEntity.getImgUrl();
		// The brand's own image is shown at the top while the series list loads.
		ImageHelper.displayImage(this,imgUrl, carImage);
		

		// Universal Image Loader pauses image loading while the list scrolls and flings, and
		// resumes once it stops.
		serialList.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		serialList.setOnItemClickListener(new SerialItemClickListener(this));
		StateHelper.loadingState(loadingLayout, netErrorLayout, noDataLayout);

		// The load is not started directly; SerialsLoadRunnable is handed to
		// CallalinConfig.execute.
		CallalinConfig.execute(new SerialsLoadRunnable(this));
	}

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		carImage = (ImageView) findViewById(R.id.ivCar);
		brandSeriesTitle = (TextView) findViewById(R.id.tvBrandSeriels);
		tabIndicator = (TabButtonIndicator) findViewById(R.id.tabButtonIndicator);
		serialList = (PinnedHeaderListView) findViewById(R.id.lvHotCar);

		loadingLayout = (LinearLayout) findViewById(R.id.llMsgLoading);
		netErrorLayout = (LinearLayout) findViewById(R.id.llMsgNetError);
		noDataLayout = (LinearLayout) findViewById(R.id.llMsgNoData);
	}

	@Override
	public String getStatName() {
		return getString(R.string.ap_select_model);
	}

	/**
	 * 加载数据
	 */
	void loadData() {

		ApiClient apiLoader = new ApiClient(ApApiConstants.PATH_JSON_CACHE, "http://api.cartype.example/");
		
		// The "isFromCommunity" flag picks the community endpoint; a missing key falls back to the
		// car-type endpoint.
		String path= extras.getBoolean("isFromCommunity") ? "api/open/community/get-grouped-serial-list.htm?brandId=": "api/open/car-type/get-grouped-serial-list.htm?brandId=";
		
		// Brand id and tab ordinal form the query, for example brand 5 on the TS tab gives
		// "...?brandId=5&type=1" if TS has ordinal 1.
		ApiRequest request = new ApiRequest(path+ brandEntity.getId()+ "&type=" + tabType.ordinal(), null,GroupedSerialListResponse.class);
		request.setSignKey("YOUR_SIGN_KEY");
		apiLoader.setRequest(request);
		// Caching is turned on here, so repeated loads for the same brand and tab can be answered
		// from PATH_JSON_CACHE.
		apiLoader.setCacheEnabled(true);
		apiLoader.execute(new GroupedSerialCallback(this));
	}

	void loadDataUi(List<ApFactoryEntity> result) {
		// An asynchronous result may arrive after the activity has begun finishing; it is then
		// dropped.
		if (this == null || isFinishing()) { // 网络异步返回，activity已经不存在时不处理.
			return;
		}
		// A null result and an empty list both end in the no-data overlay.
		if(result == null){
			StateHelper.noDataState(loadingLayout, netErrorLayout, noDataLayout);
		}
		else if(result.size() <=0){
			StateHelper.noDataState(loadingLayout, netErrorLayout, noDataLayout);
			// Example: on the first load the ZS tab returns zero factories, so tab 1 is selected,
			// the loading overlay returns, tabType becomes TS and a reload is queued. Because
			// first is cleared below, an empty TS answer later only shows no-data and does not
			// switch again.
			if (first && tabType.ordinal() == 0) {
				tabIndicator.selectTabButton( 1);
				StateHelper.loadingState(loadingLayout, netErrorLayout,noDataLayout);
				tabType = ApSerialListTabType.TS;
				CallalinConfig.execute(new TsTabLoadRunnable(this));
			}
		}
		else {
			StateHelper.clearState(loadingLayout, netErrorLayout, noDataLayout);
			serialList.setVisibility(View.VISIBLE);
			adapter = new ApSerialAdapter(
					this, result, tabType);
			serialList.setAdapter(adapter);		
		}
		// Cleared in every branch, so any later empty result, including one from a tab the user
		// picked, never triggers the automatic switch.
		first = false;
	}

	/**
	 * 显示网络错误状态
	 */
	void netErrorUi() {
		// The list is hidden so the error overlay is not shown over old rows.
		serialList.setVisibility(View.GONE);
		StateHelper.netErrrorState(loadingLayout, netErrorLayout, noDataLayout,	new NetErrorRetryListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful reply to request code 2015 that carries data is handled; a cancelled
		// child leaves this screen open for another choice.
		if (resultCode == Activity.RESULT_OK && requestCode == 2015) {
			if (data != null) {
				ApReturnedResultItem item = data.getParcelableExtra("returnResult");
				// The child's item already holds the model and series; the brand is added here
				// because only this screen knows it.
				item.setBrandId(brandEntity.getId());
				item.setBrandName(brandEntity.getName());
				if (serialEntity != null) {
					item.setSerialImageUrl(serialEntity.getImgUrl());
					item.setFullname(serialEntity.getFullname());
				}
				// As in setResultAndFinish, the launching Intent carries the result, so both
				// screens finish together and the original caller gets one complete item.
				Intent intent = getIntent();
				if (intent != null) {
					intent.putExtra("returnResult", item);
				}
				setResult(Activity.RESULT_OK, intent);
				finish();// 结束当前车型选择
			}
		}
	}

	@Override 
	public void onDestroy() { 
		super.onDestroy(); 
	}
}
