/*
 * Shows one car series: a header with cover image, country, level, displacement and image count, a
 * sectioned list of its car models, a footer of competing series, and a bottom toolbar. onCreate
 * binds the views and afterViews reads the launch extras. If a series object was passed, the
 * header is built and the model list is requested at once. Otherwise the series is first fetched
 * by id, and the same two steps follow on success. The competitor request starts only after the
 * model list has loaded. Every request failure shows the network-error panel, whose retry resumes
 * from whichever stage is still missing.
 */
package cn.callalin.bitauto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.YearCarAdapter;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.ErshoucheDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车系界面
 */
public class CarSerialActivity extends BaseCustomActionBarFragmentActivity {

	/**
	 * Bottom toolbar; it stays hidden while loading or after an error and is shown only once the
	 * model list is on screen.
	 */
	View llBottom;

	PinnedHeaderListView lvCars;

	/**
	 * Created only in loadDataUi, so every method that reads it relies on the model list having
	 * loaded first.
	 */
	YearCarAdapter adapter;
	LinearLayout llMsgLoading;	//加载布局
	LinearLayout llMsgNetError;	//网络布局
	LinearLayout llMsgNoData;	//无数据
	SerialEntity serialEntity;
	private TextView tvSerialName;


	private TextView tvLevel;
	private ImageView ivSerialImg;		//车系封面
	/**
	 * 车系信息
	 */
	private int serialCsID;
	/**
	 * Selects which endpoint and parameter name loadBriefData uses to fetch the series.
	 */
	private boolean isMcId = false;

	/**
	 * Drives the repeating price-icon shake; created in loadBriefDataUI and cancelled in
	 * onDestroy.
	 */
	private Timer timer;

	UserInfoPrefs userInfoPrefs;
	private View headerView;
	private View footerView;
	private FrameLayout flCoverImage;
	private RelativeLayout rlImageInfo;
	private TextView tvCountry;
	private TextView tvPl;
	private TextView tvImageInfo;
	private CompeteSerialView competeSerialView;

    /**
     * Flattens the adapter's sections into one list of car IDs, section by section and row by row;
     * sections of 2 and 3 cars give 5 IDs in that order.
     */
    private ArrayList<Integer>getAllCarEntities(){
        ArrayList<Integer>carList = new ArrayList<Integer>();
        int count=adapter.getSectionCount();
        for (int i=0;i<count;i++){
           int childrenCount = adapter.getCountForSection(i);
           for (int j=0;j<childrenCount;j++){
               CarEntity carEntity = adapter.getItem(i,j);
               carList.add(carEntity.getCarID());
           }
        }
        return carList;
    }

    /**
     * Picks one car of the current adapter at random, seeded by the clock; returns null when the
     * loaded adapter holds no car.
     */
    final CarEntity getRandomCarEntity(){
        Random random = new Random(System.currentTimeMillis());
        int total = 0;
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            total += adapter.getCountForSection(i);
        }
        if (total == 0) {
            return null;
        }
        // Worked case: with section sizes 2, 3 and 1 the total is 6; a draw of 4 skips section 0
        // (4 becomes 2), then stops in section 1 at row 2. The loop always ends inside a real
        // section because the draw is below the total.
        int childrenCount = random.nextInt(total);
        int sectorCount = 0;
        while (childrenCount >= adapter.getCountForSection(sectorCount)) {
            childrenCount -= adapter.getCountForSection(sectorCount);
            sectorCount++;
        }
        return adapter.getItem(sectorCount, childrenCount);
    }

	/**
	 * Fetches the competitors of serialCsID with caching; a failure switches the whole page to the
	 * network-error panel even though the model list already loaded.
	 */
	final void loadCompeteSerialData(){
		if(!isFinishing()){
			ApiClient jsonLoader = new ApiClient(Constant.getInstance().getPathJsonCache(),Constant.getInstance().getApiServer());
			ApiRequest apiRequest = new ApiRequest("api/open/bitauto/recommend/get-all-compete-serial.htm?csId="+serialCsID);
			apiRequest.setParserClass(CompeteSerialResultParser.class);
			jsonLoader.setRequest(apiRequest);
			jsonLoader.setCacheEnabled(true);
			jsonLoader.execute(new ApiCallback<List<SerialEntity>>(){

				@Override
				public void onFailLoaded(int code, String msg) {
					super.onFailLoaded(code, msg);
					netErrorUi();
				}
				
				@Override
				public void onNetError(String msg) {
					super.onNetError(msg);
					netErrorUi();
				}
				
				@Override
				public void onSuccessLoaded(ApiResponse response,
						List<SerialEntity> data) {
					loadCompeteSerialDataUI(data);
				}
			});
		}
	}

	/**
	 * The click listener is registered before the data is set. Item clicks open another instance
	 * of this screen for the chosen competitor, and "more" passes the full list to the competitor
	 * list screen.
	 */
	final void loadCompeteSerialDataUI(final List<SerialEntity>data){
		if(!isFinishing()){
			competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {
				@Override
				public void onItemClick(int index, SerialEntity serialEntity) {
					StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击竞争车");
					Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
					// Each nested competitor screen adds one to a shared counter; finish subtracts
					// it again, so the JZC entrance stays set while any such screen remains open.
					Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
	                Intent intent=new Intent(CarSerialActivity.this,CarSerialActivity.class);
	                intent.putExtra("CsID",serialEntity.getCsID());
	                intent.putExtra("CsName", serialEntity.getCsShowName());
	                // This flag is what makes finish adjust the shared entrance counter for this
	                // screen.
	                intent.putExtra("fromCompeteSerial", true);
	                startActivity(intent);
					
				}

				@Override
				public void onMoreClick() {
					CompeteSerialEntityList compete=new CompeteSerialEntityList();
					compete.setData(data);
					Intent intent=new Intent(CarSerialActivity.this,CompeteSerialListActivity.class);
					intent.putExtra("compete_serial",compete);
					intent.putExtra("serial_id", serialEntity.getCsID());
					startActivity(intent);
				}
			});
			competeSerialView.setData(data);
		}
	}

	/**
	 * Two start paths: a full series entity lets the header render immediately, while a bare id
	 * needs loadBriefData first. Both hide the toolbar and show the loading panel until the list
	 * arrives.
	 */
	void afterViews() {
		userInfoPrefs = new UserInfoPrefs(this);
		initActionBar();
		serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
		serialCsID = getIntent().getIntExtra("CsID", 0);
		serialName = getIntent().getStringExtra("CsName");
		isMcId = getIntent().getBooleanExtra("isMcId", false);
		if (serialEntity != null) {
			serialCsID = serialEntity.getCsID();
			serialName = serialEntity.getCsShowName();
			setTitle(serialEntity.getCsShowName());
			loadBriefDataUI(serialEntity);
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			llBottom.setVisibility(View.GONE);
			loadData();
		} else {
			// 只传入了车系ID，先加载车系信息
			setTitle(serialName);
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			llBottom.setVisibility(View.GONE);
			loadBriefData();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Only screens opened from a competitor click undo the counter increment, and the entrance
		// is cleared when the count returns to zero.
		if (getIntent().getBooleanExtra("fromCompeteSerial", false)) {
			Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() - 1);
			if(Constant.getInstance().getSecondEntranceTimes() == 0){
				Constant.getInstance().setSecondEntrance(null);
			}
		}
	}

	private String serialName;
	
	@Override
	public String getStatName () {
        return "车系";
	}
	
	/**
	 * Fetches the series by serialCsID with caching. On success it fills serialEntity and
	 * continues to loadBriefDataUI and then loadData.
	 */
	void loadBriefData() {
		ApiClient jsonLoader = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		UrlParamMap paramMap = new UrlParamMap();
		String path = null;
		// The two endpoints take the id under different parameter names: serialId versus csID.
		if (isMcId) {
			path = "api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id.htm";
			paramMap.put("serialId", serialCsID + "");
		} else {
			path = "api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm";
			paramMap.put("csID", serialCsID + "");
		}
		ApiRequest apiRequest = new ApiRequest(path);
		apiRequest.setParams(paramMap);
		apiRequest.setResultClass(SerialEntity.class);
		jsonLoader.setRequest(apiRequest);
		jsonLoader.setCacheEnabled(true);

		jsonLoader.execute(new ApiCallback<SerialEntity>() {

			@Override
			public void onFailLoaded (int code, String msg) {
				super.onFailLoaded(code, msg);
				netErrorUi();
			}

			@Override
			public void onNetError (String msg) {
				super.onNetError(msg);
				netErrorUi();
			}

			@Override
			public void onSuccessLoaded (ApiResponse response, SerialEntity data) {
				// A successful response with no series shows a "car does not exist" dialog; its
				// button re-initialises the module, shows a toast and closes the screen.
				if (data == null) {
					if (!isFinishing()) {
						new AlertDialog.Builder(CarSerialActivity.this).setTitle("提示").setMessage("该车不存在！")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick (DialogInterface arg0, int arg1) {
										BitautoInitializer.initialize();
										CheckUtils.showToast("该车不存在");
										finish();
									}
								}).show();
					}
				} else {
					// serialEntity must be set first because loadData builds its URL from it, and
					// the header must exist before loadDataUi attaches it.
					serialEntity = data;
					loadBriefDataUI(serialEntity);
					loadData();
				}
			}
		});
	}

	/**
	 * Builds the header and footer views and fills them from the entity, then wires the toolbar
	 * buttons. The views are only attached to the list later, in loadDataUi.
	 */
	void loadBriefDataUI(final SerialEntity entity) {
		if (isFinishing() || entity == null)
			return;
		StatisticsUtil.serialClick(entity.getBsID(), entity.getCsID());
		setTitle(entity.getCsShowName());
		// An offset of 1 accounts for the one header view that loadDataUi adds above the list
		// rows.
		onItemClickListener.setPositionOffset(1);
		lvCars.setOnItemClickListener(onItemClickListener);
		headerView = LayoutInflater.from(this).inflate(R.layout.bitauto_activity_car_serial_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.bitauto_activity_car_serial_footer, null);
		competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);
		// The competitor block starts hidden.
		competeSerialView.setVisibility(View.GONE);
	
		flCoverImage = (FrameLayout) headerView.findViewById(R.id.flCoverImage);
		rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);

		tvSerialName = (TextView) headerView.findViewById(R.id.tvSerialName);
		tvSerialName.setText(entity.getCsShowName());

		ivSerialImg = (ImageView) headerView.findViewById(R.id.ivSerialImg);
		String coverImage = entity.getCoverImage();
		String coverImage4 = PictureUtil.changeImageUrlSize(coverImage, 4);
		// A missing cover image falls back to the series picture; otherwise the cover URL is
		// passed through PictureUtil with size 4.
		String url = coverImage == null ? entity.getCsPic() : coverImage4;
		ImageLoader.getInstance().displayImage(url, ivSerialImg, Constant.displayImageOptions);

		tvCountry = (TextView) headerView.findViewById(R.id.tvCountry);
		tvCountry.setText("国别：" + entity.getCountry());

		tvLevel = (TextView) headerView.findViewById(R.id.tvLevel);
		tvLevel.setText("级别：" + entity.getLevel());

		tvPl = (TextView) headerView.findViewById(R.id.tvPl);
		tvPl.setText("排量：" + entity.getDisplacement());

		tvImageInfo = (TextView) headerView.findViewById(R.id.tvImageInfo);
		// Counts above 5000 are shown as 5000, so 7200 gives "5000张" and 120 gives "120张". A count
		// of zero or less hides the info block, and the cover then gets no click handler.
		if (entity.getImageCount() > 0) {
			tvImageInfo.setText((entity.getImageCount() > 5000 ?
							"5000" : entity.getImageCount() + "") + "张");
			flCoverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v) {
					StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型图解"));
					Intent intent = new Intent(CarSerialActivity.this, CarImageListActivity.class);
					intent.putExtra("serial", entity);
					intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
					startActivity(intent);
				}
			});
		} else {
			rlImageInfo.setVisibility(View.GONE);
		}

		// These buttons live in the activity layout's toolbar, not in the header, so they are
		// looked up on the activity.
		btnErShouChe = findViewById(R.id.btnErShouChe);
		btnErShouChe.setOnClickListener(onClickListener);
		btnZuTuan = findViewById(R.id.btnZuTuan);
		btnZuTuan.setOnClickListener(onClickListener);
		btnXunDiJia = findViewById(R.id.btnXunDiJia);
		// 底部工具条询底价按钮，受配置开关控制
		if (RemoteConfigUtil.getBooleanValue("yiche_serial_bottom_show_get_price", false)) {
			btnXunDiJia.setOnClickListener(onClickListener);
		} else {
			btnXunDiJia.setVisibility(View.GONE);
		}
		
		// 二手车按钮，受配置开关控制
		if(RemoteConfigUtil.getBooleanValue("ycbj_show_esc", false)) {
			btnErShouChe.setVisibility(View.VISIBLE);
		} else {
			btnErShouChe.setVisibility(View.GONE);
		}

		// 如果是猜你喜欢中的车系进来的，把他从猜你喜欢中移除
		String modelStr = userInfoPrefs.bitAutoRecommendSerials().get();
		if(!TextUtils.isEmpty(modelStr)) {
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
			// remove would throw.
			List<String> models = new ArrayList<String> (Arrays.asList(modelStr.split(",")));
			if(models.contains(""+entity.getCsID())) {
				models.remove("" + entity.getCsID());
				userInfoPrefs.edit().bitAutoRecommendSerials().put(StringUtil.arrayListJoin(models)).apply();
				sendOrderedBroadcast(new Intent("cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL"), null); // 发送移除推荐车系广播
			}
		}
		
		//询价图标抖动效果
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run () {
				CallalinConfig.postOnUiThread(new Runnable() {

					@Override
					public void run () {
						findViewById(R.id.ivGetPrice).startAnimation(shakeAnimation(5));
					}
				});
			}
		}, 1000, 4000);
	}

	/**
	 * Requests the grouped model list for the current series with caching; it needs serialEntity
	 * to be set.
	 */
	void loadData() {
		if (isFinishing())
			return;
		ApiClient jsonLoader = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		ApiRequest apiRequest = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm" +
				"?csID=" + serialEntity.getCsID());
		apiRequest.setResultClass(GroupedCarTypeListResultEntity.class);
		jsonLoader.setRequest(apiRequest);
		jsonLoader.setCacheEnabled(true);

		jsonLoader.execute(new ApiCallback<GroupedCarTypeListResultEntity>() {

			@Override
			public void onFailLoaded (int code, String msg) {
				super.onFailLoaded(code, msg);
				netErrorUi();
			}

			@Override
			public void onNetError (String msg) {
				super.onNetError(msg);
				netErrorUi();
			}

			@Override
			public void onSuccessLoaded (ApiResponse response, GroupedCarTypeListResultEntity data) {
				// The list is shown first, then the competitor request is handed to
				// CallalinConfig.execute.
				loadDataUi(data);
				CallalinConfig.execute(new Runnable() {
					@Override
					public void run() {
						loadCompeteSerialData();
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			// Stops the timer so it no longer posts shake animations after the screen is gone.
			timer.cancel();
		}
	}
	
    /**
     * Moves the view from 0 to 5 pixels on both axes. The cycle interpolator repeats the motion
     * counts times within the 1000 ms duration, so 5 gives five wobbles in one second.
     */
    public Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
    }

	/**
	 * A new adapter is built on every call, such as after a retry.
	 */
	void loadDataUi(GroupedCarTypeListResultEntity result) {
		if (isFinishing() || serialEntity == null)
			return;
		Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
		llBottom.setVisibility(View.VISIBLE);

		adapter = new YearCarAdapter(this, result.getList());
		adapter.setSerialEntity(serialEntity);
		// The header and footer are added only when none are present, so repeated calls don't
		// stack duplicates.
		if (lvCars.getHeaderViewsCount() == 0) {
			lvCars.addHeaderView(headerView);
		}
		if (lvCars.getFooterViewsCount() == 0) {
			lvCars.addFooterView(footerView);
		}
		lvCars.setAdapter(adapter);
		
	}

	/**
	 * The retry runs loadData when the series is known and loadBriefData when it is not, so it
	 * resumes at the failed stage.
	 */
	void netErrorUi() {
		llBottom.setVisibility(View.GONE);
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				llBottom.setVisibility(View.GONE);
				if (serialEntity != null) {
					loadData();
				} else {
					loadBriefData();
				}
			}
		});
	}

	private View btnXunDiJia;
	private View btnZuTuan;
	private View btnErShouChe;

	/**
	 * Section clicks do nothing. A row click opens the model screen with both the series and the
	 * car.
	 */
	PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

		@Override
		public void onSectionClick (AdapterView<?> parent, View view, int section, long id) {
		}

		@Override
		public void onItemClick (AdapterView<?> parent, View view, int section, int position, long id) {
			// Clicks that map to no section, reported as a negative section, are ignored.
			if (section > -1) {
				StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击车型"));
				CarEntity carEntity = adapter.getItem(section, position);
				Intent intent = new Intent(CarSerialActivity.this, CarTypeActivity.class);
				intent.putExtra("serial", serialEntity);
				intent.putExtra("car", carEntity);
				startActivity(intent);
			}
		}
	};

	/**
	 * Handles the three toolbar buttons by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick (View v) {
			
				
			if (v.getId() == R.id.btnXunDiJia) {	//询底价
				StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击询最低价"));
				Intent intent = new Intent(CarSerialActivity.this, GetRealPriceSerial2Activity.class);
				intent.putExtra("serial", serialEntity);
				intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
				intent.putExtra("title", "询最低价");
				Bundle bundle = new Bundle();
				// The order entrance travels in a Bundle merged into the extras.
				bundle.putSerializable("orderEntrance",OrderEntrance.CarSerial_Bottom);
				intent.putExtras(bundle);
				startActivity(intent);
				
			} else if (v.getId() == R.id.btnZuTuan) {	//组团
				StatisticsUtil.onEvent(CarSerialActivity.this, Utils.buildEventName("车系-点击组团买车"));
				// The group-buy screen is given one car chosen at random from the loaded list; it
				// needs a car, so nothing opens while the list holds none.
				CarEntity car = getRandomCarEntity();
				if (car == null) {
					return;
				}
				Intent intent = new Intent(CarSerialActivity.this, GroupBuyActivity.class);
				intent.putExtra("serial", serialEntity);
				intent.putExtra("car", car);
				intent.putExtra("orderType", OrderType.GROUP_BUY.getId());
				intent.putExtra("orderEntrance", OrderEntrance.CarType_Bottom);
				startActivity(intent);
			}else if(v.getId() == R.id.btnErShouChe){
				StatisticsUtil.onEvent(CarSerialActivity.this, "车系-点击二手车");
				String minPrice = null;
				// The lowest price is bucketed into a band; for example, 12.5 falls in "10~15" and
				// 30 in "25~".
				float minp = serialEntity.getMinPrice();
				if(minp < 3.0f) {
					minPrice = "~3";
				} else if(minp < 5.0f) {
					minPrice = "3~5";
				} else if(minp < 10.0f) {
					minPrice = "5~10";
				} else if(minp < 15.0f) {
					minPrice = "10~15";
				} else if(minp < 20.0f) {
					minPrice = "15~20";
				} else if(minp < 25.0f) {
					minPrice = "20~25";
				} else if(minp >= 25.0f) {
					minPrice = "25~";
				}
				// A limit of -1 keeps empty ends, so "~3" splits into "" and "3", and "25~" into
				// "25" and "". This means band[1] always exists.
				String[] band = minPrice.split("~", -1);
				ErshoucheDialog.newInstance(band[0], band[1], null, serialEntity.getCsShowName()).show(getSupportFragmentManager(), null);
			}
		}
	};

	/**
	 * The views are bound before afterViews because it and the loaders it starts write to them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bitauto_activity_car_serial);
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		lvCars = (PinnedHeaderListView) findViewById(R.id.lvCars);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		llBottom = findViewById(R.id.llBottom);
		afterViews();
	}
}
