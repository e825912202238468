/*
 * Shows a fragment tab with a pull-to-refresh list of brands grouped by first letter, a grid of
 * hot brands above it, an optional advert row, a letter bar for jumping between groups, and a side
 * drawer that opens a RightFragment for a chosen brand. Views are bound in onCreateView, and
 * afterViews then wires the listeners and the broadcast receiver and starts the advert. Only the
 * advert callbacks call loadData, so the first data load waits for the advert to load or fail. The
 * field offset counts the header rows in front of the adapter rows; every header added bumps it,
 * and letter jumps and item clicks subtract it.
 */
package cn.callalin.bitauto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.utils.NetworkUtils;
import cn.callalin.android.wuhan.widget.OnHideFragmentListener;
import cn.callalin.android.wuhan.widget.OnNotifyOuterScrollableListener;
import cn.callalin.android.wuhan.widget.OnShowFragmentListener;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.PullToRefreshPinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SiderDrawerLayout;
import cn.callalin.android.wuhan.widget.SpaceGridView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter.ListDataType;
import cn.callalin.bitauto.adapter.HotBrandGridAdapter;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.main.BitautoMainActivity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.view.LetterIndexBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 
 *       车型库
 * 
 */
public class CxkFragment extends TabFragment{
	
	/**
	 * Position of this tab among its sibling tabs.
	 */
	public static final int TAB_INDEX = 0;
	
	/**
	 * Request code checked in onActivityResult; a matching OK result carries a serialized brand
	 * under the "brand" extra.
	 */
	public static int REQUEST_CODE_SELECT_BRAND_FROM_ALL = 0;
	
	/**
	 * Default shared preferences; they hold the time of the last successful load under
	 * "car_type_index_last_updated".
	 */
	private SharedPreferences mSharedPreferences;
	
	private  View contentView;
	
	/**
	 * Side drawer that hosts the RightFragment; afterViews sets its width to a share of the screen
	 * width.
	 */
	SiderDrawerLayout layout_right;
	RightFragment rightFragment = null;
	/**
	 * True from the first showRightBrand call until the drawer hides or collapseRight runs; it
	 * decides whether showRightBrand opens the drawer at once or after a delay.
	 */
	boolean mHasRightShow = false;

	PullToRefreshPinnedHeaderListView lvCarTypeIndex;
	CarTypeIndexAdapter adapter;
	HotBrandGridAdapter hotBrandGridAdapter;
	LetterIndexBar letterIndexBar;
	private SpaceGridView gvHotBrand;
		
	private DisplayMetrics dm ;
	/**
	 * Formats the pull-to-refresh "last updated" label, e.g. 03/07/2021 09:05.
	 */
	private SimpleDateFormat sdfLastUpdated = new SimpleDateFormat("MM/dd/yyyy HH:mm");

	LinearLayout llMsgLoading, llMsgNoData, llMsgNetError;

	UserInfoPrefs userInfoPrefs;
	/**
	 * Registered in afterViews and unregistered in onDestroy; kept here so a later afterViews run
	 * can drop the old one first.
	 */
	private BroadcastReceiver receiver = null;
	
	
	/**
	 * 
	 *  格式化数据
	 * 
	 * @param hotBrandList
	 * @param groupedBrandList
	 */
	private List<BrandLetterGroupEntity> formatMainData(List<BrandEntity> hotBrandList, List<BrandLetterGroupEntity> groupedBrandList) {
		// Collects the first letter of each group, in group order, and stores the list in the
		// Constant singleton, where the letter bar reads it back after a load; the grouped list
		// comes back unchanged.
		List<String> firstLetters = new ArrayList<String>();
		for (int i = 0, len = groupedBrandList.size(); i < len; i++) {
			BrandLetterGroupEntity brandLetterGroupVO = groupedBrandList.get(i);
			firstLetters.add(brandLetterGroupVO.getFirstLetter());
		}
		Constant.getInstance().setLetterIndexData(firstLetters);
		return groupedBrandList;
	}
	
	/**
	 * 广告
	 */
	LinearLayout adContainer;

	/**
	 * Data loading starts from these callbacks: a load error calls loadData with no advert header,
	 * and a successful load calls onAdLoad, which adds the header first.
	 */
	private void initAdvert() {
		AdListener myAdsListener = new AdListener() {
			@Override
			public void onReceiveError(Throwable e) {
				LogUtils.e("QRT", "onReceiveError t = " + e.getMessage());
				loadData();
			}

			@Override
			public void onLeaveApp() {
				LogUtils.e("QRT", "onLeaveApp");
			}

			@Override
			public void onAdLoaded(List<AdItemHandler> ads) {
				LogUtils.e("QRT", "addHeaderView");
				onAdLoad();
			}

			@Override
			public void onAdDismiss() {
				// Hides the advert row; the row stays in the list as a header, so offset does not
				// change.
				adContainer.setVisibility(View.GONE);
				LogUtils.e("QRT", "onAdDismiss");
			}
		};

		AdvertController advertController = new AdvertController(88, myAdsListener);
		// The controller builds the advert view; it is only added to the list once onAdLoaded
		// fires.
		adContainer = (LinearLayout)advertController.init();
	}

	/**
	 * 广告加载完成后，把广告数据，热门品牌数据配置到Header View中
	 */
	final void onAdLoad() {
		//广告
		if (null != adContainer) {
			// Added before loadDataUi calls setAdapter, so the list wraps the brand adapter in a
			// HeaderViewListAdapter; offset counts this extra row.
			lvCarTypeIndex.getRefreshableView().addHeaderView(adContainer);
			offset++;
		}
		loadData();
	}
	
	private View headerView;
	
	/*
	 * 
	 * 初始化HeaderView
	 */
	private void initHeaderView(){
		// Inflated with no parent because it becomes a list header in loadDataUi; the hot brand
		// grid lives inside it.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto_cxk_index_header, null);
		gvHotBrand = (SpaceGridView) headerView.findViewById(R.id.gvHotBrand);		
		gvHotBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid sits inside its own header view, so its positions map straight onto
				// hotBrandGridAdapter with no offset.
				BrandEntity brand = hotBrandGridAdapter.getItem(position);
				StatisticsUtil.masterClick(brand.getBsID());
				showRightBrand(brand);
			}
		});	 
	}
	
	/**
	 * 初始时随机数,排列顺序
	 */
	private int[] randomSort() {
		int[] sort = new int[10];
		int index = 0;
		for (int i = 0; i < sort.length; i++) {
			Random random = new Random(System.currentTimeMillis());
			int m = Math.abs(random.nextInt(10));
			boolean findThisNum = false;
			for (int j = 0; j < i; j++) {
				if (sort[j] == m) {
					findThisNum = true;
					break;
				}
			}
			if (findThisNum) {
				i--;
			} else {
				sort[index++] = m;
			}
		}
		return sort;
	}
	

	void afterViews() {
		userInfoPrefs =new UserInfoPrefs(getActivity());
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		dm = new DisplayMetrics();
	 	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	 	// The drawer takes 79% of the screen width, e.g. 1080 px gives 853 px after truncation.
	 	layout_right.getLayoutParams().width = (int)(dm.widthPixels * 0.79);
		letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				LogUtils.d("tom", "s:" + s);
				// "*" means jump to the top of the list, header rows included.
				if (s.equals("*")) {// 回顶部
					lvCarTypeIndex.setSelection(0);
				} else {
					// Maps the letter's first character to a position in the adapter, then to a
					// flat row index; offset skips the header rows, e.g. with the advert and hot
					// brand headers offset is 3, so a letter at index 10 selects row 13. A result
					// of -1 means no such group and nothing moves.
					int position = adapter.getPositionForSection(s.charAt(0));
					LogUtils.d("tom", "position:" + position);
					LogUtils.d("tom", "adapter.getSectionIdx(position):" + adapter.getSectionIdx(position));
					LogUtils.d("tom", "offset:" + offset);
					if (position != -1) {
						lvCarTypeIndex.setSelection(adapter.getSectionIdx(position) + offset);
					}
				}
			}
		});
		lvCarTypeIndex.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label_));
		lvCarTypeIndex.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.pull_to_refresh_release_label_));
		lvCarTypeIndex.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label_));
		lvCarTypeIndex.setOnRefreshListener(new OnRefreshListener<PinnedHeaderListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
				refreshData();
			}
		});

		// Resets header bookkeeping for a fresh view; the null grid adapter makes the first
		// successful refresh run the full loadDataUi path.
		offset = 1;
		hotBrandGridAdapter = null;
		onItemClickListener.setPositionOffset(1);// 必须设置好偏移位置
		lvCarTypeIndex.setOnItemClickListener(onItemClickListener);
		// Shows the stored time of the last successful load; 0 means none was saved and the label
		// keeps its default.
		long lastUpdatedTime = mSharedPreferences.getLong("car_type_index_last_updated", 0);
		if (lastUpdatedTime > 0) {
			lvCarTypeIndex.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + sdfLastUpdated.format(new Date(lastUpdatedTime)));
		}
		// While the drawer is open the outer ViewPager stops scrolling, so swipes go to the
		// drawer; onHide turns scrolling back on.
		layout_right.setOnShowFragmentListener(new OnShowFragmentListener() {
			@Override
			public void onShow() {
				((BitautoMainActivity)getActivity()).setViewPagerScrollable(false);
			}
		});
		layout_right.setOnHideFragmentListener(new OnHideFragmentListener() {
			
			@Override
			public void onHide() {
				  // Hides rightFragment directly instead of calling collapseRight, because
				  // collapseRight also closes the drawer, which is already closing here.
				  FragmentManager fragmentManager = getChildFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.setCustomAnimations(R.anim.bitauto_push_left_in, R.anim.bitauto_push_left_out);
					fragmentTransaction.hide(rightFragment);
					fragmentTransaction.commitAllowingStateLoss();
				mHasRightShow=false;
				((BitautoMainActivity)getActivity()).setViewPagerScrollable(true);
			}
		});
		layout_right.setOnNotifyOuterScrollableListener(new OnNotifyOuterScrollableListener() {
			
			@Override
			public void onNotifyOuterScrollable(boolean mIsExpended) {
			}
		});
		
		// 监听广播intent
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Both of these actions only change the recommended brands, so the adapter is
				// refreshed in place; before the first load adapter is null and the broadcast is
				// ignored.
				if ("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED".equals(intent.getAction()) || "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND".equals(intent.getAction())) {
					if (adapter != null) {
						adapter.setRecommendBrands(userInfoPrefs.bitAutoRecommendBrands().get());
						adapter.notifyDataSetChanged();
					}
				} else if("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED".equals(intent.getAction())){
					// A price change reloads all recommendations through the data service instead
					// of touching the list.
					new BrandIndexDataService().updateAllRecommend();
				}
			}
		};
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED");
		filter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED");
		filter.addAction("cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND");
		// This is unregistered in onDestroy, not onDestroyView. Each afterViews run unregisters
		// the earlier receiver before it registers a new one.
		getActivity().registerReceiver(receiver, filter);
		
		try {
		    // Recommendations are reloaded when no time was saved or the saved time is more than 7
		    // days old; an unparseable time only prints the stack trace and skips the reload.
		    if(!TextUtils.isEmpty(userInfoPrefs.bitAutoRecommendTime().get())){
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if(CheckUtils.daysBetween(sdf.parse(userInfoPrefs.bitAutoRecommendTime().get()), new Date()) > 7){
                    new BrandIndexDataService().updateAllRecommend();
                }
		    }else{
		        new BrandIndexDataService().updateAllRecommend();
		    }
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		
		// Shows the loading panel until a load result replaces it; initAdvert comes last because
		// its callbacks call loadData, which needs every view above.
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		initAdvert();
	}
	
	public void collapseRight(){
		// Does the transaction only when the fragment exists and is visible, but always clears
		// mHasRightShow so the next showRightBrand opens with a delay.
		if (rightFragment!=null && rightFragment.isVisible()) {
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.bitauto_push_left_in, R.anim.bitauto_push_left_out);
			fragmentTransaction.hide(rightFragment);
			fragmentTransaction.commitAllowingStateLoss();

			layout_right.setOpened(false);
		}
		mHasRightShow =false;
	}
	@Override
	public String getStatName() {
		return "车型库";
	}
	/**
	 * Must run before afterViews, which uses every view found here; headerView is built before the
	 * list so loadDataUi can add it.
	 */
	void initViews() {
		llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
		llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
		llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
		
		initHeaderView();
		lvCarTypeIndex = (PullToRefreshPinnedHeaderListView) contentView.findViewById(R.id.lvCarTypeIndex);
		// Pauses image loading while the list scrolls or flings and resumes it when scrolling
		// stops.
		lvCarTypeIndex.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		
		letterIndexBar = (LetterIndexBar) contentView.findViewById(R.id.letterIndexBar);
		layout_right = (SiderDrawerLayout) contentView.findViewById(R.id.layout_right); 
	}
	

	public boolean isHasRightShow() {
		return mHasRightShow;
	}

	public void setRightEnabledTouch(boolean isEnable){
		layout_right.setEnabledTouch(isEnable);		
	}	 
	
	/**
	 * Number of header rows before the first adapter row; it starts at 1, and onAdLoad and
	 * loadDataUi each add one for their header.
	 */
	int offset = 1;
	PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
 
		

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int sectionIndex, int itemIndex, long id) {
			// A negative section index means the click was not on an adapter row, e.g. a header.
			if (sectionIndex > -1) {
				CarTypeIndexAdapter adapter;
				// The list is wrapped in a HeaderViewListAdapter once headers exist, so the brand
				// adapter has to be unwrapped first.
				if (lvCarTypeIndex.getAdapter() instanceof HeaderViewListAdapter) {
					adapter = (CarTypeIndexAdapter) ((HeaderViewListAdapter) lvCarTypeIndex.getAdapter()).getWrappedAdapter();
				} else {
					adapter = (CarTypeIndexAdapter) lvCarTypeIndex.getAdapter();
				}
				BrandLetterGroupEntity brandLetterGroupVO = adapter.getGroupItem(sectionIndex);
				if (brandLetterGroupVO != null) {
					// Only groups of the BRANDS type open the drawer; clicks on rows of other
					// group types do nothing.
					if (brandLetterGroupVO.getListDataType() == ListDataType.BRANDS.getId()) {
						BrandEntity brand = adapter.getItem(sectionIndex, itemIndex);
						StatisticsUtil.masterClick(brand.getBsID());
						showRightBrand(brand);
					}
				}
			}
		}
		@Override
		public void onSectionClick(AdapterView<?> adapterView, View view, int groupIndex, long id) {
		}
	};

	/**
	 * Together these track one visible stretch: oldIsVisibleToUser is set while a 3 s check is
	 * pending, and clearIsVisibleToUser is set once the tab is hidden.
	 */
	boolean oldIsVisibleToUser = false;
	boolean clearIsVisibleToUser = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			StatisticsUtil.onEvent(getActivity(),"易车首页-车型库");
			// Only one timer is posted at a time; if the tab is hidden and shown again before it
			// fires, no new timer starts and the check uses the first timer, so it counts from the
			// first show.
			if (!oldIsVisibleToUser) {
				CallalinConfig.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Logs the long-view event only if the tab is still visible when the timer
						// fires, then clears the pending flag so the next show posts a new timer.
						if (oldIsVisibleToUser && !clearIsVisibleToUser) {
							StatisticsUtil.onEvent(getActivity(),"易车首页-车型库（大于3秒）");
						}
						oldIsVisibleToUser = false;
					}
				}, 3001);
			}
			clearIsVisibleToUser = false;
			oldIsVisibleToUser = true;
		} else {
			clearIsVisibleToUser = true;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// afterViews runs on every new view, and that is why it resets offset and the receiver.
		afterViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The base class view is used when it exists; otherwise the layout is inflated here.
		contentView =  super.onCreateView(inflater, container, savedInstanceState);
		if(contentView == null){
			contentView = inflater.inflate(R.layout.bitauto_cxk_layout_index, container, false);
		}
		userInfoPrefs =new UserInfoPrefs(getActivity());
		initViews();
		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SELECT_BRAND_FROM_ALL && resultCode== Activity.RESULT_OK) {
			BrandEntity brand = (BrandEntity) data.getSerializableExtra("brand");
			showRightBrand(brand);
		}
	}

	public void showRightBrand(final BrandEntity selectBrand){
		boolean isNewest =false;
		// The first call creates the fragment with the brand in its arguments, so it needs no
		// showBrand call; later calls only show the existing fragment and hand it the brand.
		if(rightFragment == null){
			 rightFragment = new RightFragment();
			    rightFragment.setMasterFragment(CxkFragment.this);
			    Bundle bundle = new Bundle();
			    bundle.putInt("fragmentType", 1);
			    bundle.putSerializable("brand", selectBrand);
			    rightFragment.setArguments(bundle);
			    isNewest = true;
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.bitauto_push_right_in, R.anim.bitauto_push_right_out, R.anim.bitauto_push_left_in, R.anim.bitauto_push_left_out);
				fragmentTransaction.replace(R.id.layout_right, rightFragment);
				fragmentTransaction.commitAllowingStateLoss();

		}else{
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.bitauto_push_right_in, R.anim.bitauto_push_right_out);
		    fragmentTransaction.show(rightFragment);
		    fragmentTransaction.commitAllowingStateLoss();
		}
		 final boolean isNew=isNewest;
		// When the drawer was already open the brand is shown at once; otherwise opening waits 700
		// ms after the commit. Both paths check the same guards first.
		if(mHasRightShow){
			if(rightFragment==null) return;
			if(getChildFragmentManager()==null) return;
			if(getChildFragmentManager().beginTransaction()==null) return;
			if(!isNew){
				rightFragment.showBrand(selectBrand);
			}
			layout_right.setOpened(true);
		}else{
			CallalinConfig.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(rightFragment==null) return;
					if(getChildFragmentManager()==null) return;
					if(getChildFragmentManager().beginTransaction()==null) return;
					if(!isNew){
						rightFragment.showBrand(selectBrand);
					}
					layout_right.setOpened(true);
				}
			}, 700); 
		}
		// Set after the branch above so this call still takes the delayed path when the drawer was
		// closed.
		mHasRightShow =true;
	 }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in afterViews.
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Both requests carry only a key and have caching on, so they can be served from the JSON
	 * cache path; the retry button on failure goes through refreshData.
	 */
	void loadData() {
		// 异步请求接口
		ApiClient parallelClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		// 所有热门品牌
		ApiRequest hotBrands = new ApiRequest();
		hotBrands.setKey("bitauto-get-all-hot-brand");
		parallelClient.addRequest(hotBrands);
		// 所有品牌
		ApiRequest groupBrands = new ApiRequest();
		groupBrands.setKey("bitauto-get-grouped-brand");
		parallelClient.addRequest(groupBrands);

		parallelClient.setCacheEnabled(true);
		parallelClient.execute(new ApiCallback<Object>() {

			@Override
			public void onSuccessLoaded(List<ApiResponse> apiList) {
				loadDataUi(apiList);
			}

			@Override
			public void onNetError(String error) {
				super.onNetError(error);
				Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						refreshData();
					}
				});
			}

			@Override
			public void onFailLoaded(int errorCode, String errorMessage) {
				super.onFailLoaded(errorCode, errorMessage);
				Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						refreshData();
					}
				});
			}

		});

	}

	void loadDataUi(List<ApiResponse> apiList) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Reads the hot brand response at index 0 and the grouped response at index 1; if either
		// is missing the error panel's retry shows loading again and calls loadData.
		if (apiList == null || apiList.get(0) == null || apiList.get(1) == null) {
			Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
					loadData();
				}
			});
		} else {
			Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
			// 热门品牌
			ApiResponse hotBrand = apiList.get(0);
			List<BrandEntity> hotBrandList = hotBrand.parseList(BrandEntity.class);
			// A new grid adapter is built here; refreshDataUi checks this field to know whether
			// the first load ever succeeded.
			hotBrandGridAdapter = new HotBrandGridAdapter(getActivity());
			hotBrandGridAdapter.setData(hotBrandList);
			gvHotBrand.setAdapter(hotBrandGridAdapter);

			// 所有品牌
			ApiResponse groupedBrand = apiList.get(1);
			List<BrandLetterGroupEntity> groupedBrandList = groupedBrand.parseList(BrandLetterGroupEntity.class);
			// formatMainData must run before the letter bar reads its letter list from Constant
			// below.
			List<BrandLetterGroupEntity> letterBrandData = formatMainData(hotBrandList, groupedBrandList);
			adapter = new CarTypeIndexAdapter(this.getActivity(),this,letterBrandData);
			adapter.setRecommendBrands(userInfoPrefs.bitAutoRecommendBrands().get());
			// The header is added before setAdapter so the list wraps the adapter; offset then
			// counts it, e.g. 2 without an advert and 3 with one.
			lvCarTypeIndex.getRefreshableView().addHeaderView(headerView);
			offset++;
			lvCarTypeIndex.setAdapter(adapter);
			// The click listener subtracts this offset to map rows back to sections and items.
			onItemClickListener.setPositionOffset(offset);// 必须设置好偏移位置
			lvCarTypeIndex.setOnItemClickListener(onItemClickListener);

			letterIndexBar.setLetterIdxData(Constant.getInstance().getLetterIndexData(), null);
			letterIndexBar.setVisibility(View.VISIBLE);

			// data is ok
			Date now = new Date();
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			// The saved time is what afterViews shows as the last update on the next view.
			editor.putLong("car_type_index_last_updated", now.getTime());
			editor.commit();
		}
	}

	/**
	 * Unlike loadData, the requests carry explicit paths and include a third one for cities;
	 * results are still read by index in refreshDataUi.
	 */
	void refreshData() {
		// 异步请求接口
		ApiClient parallelClient = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());

		// 所有热门品牌
		ApiRequest hotBrands = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm");
		hotBrands.setKey("bitauto-get-all-hot-brand");
		parallelClient.addRequest(hotBrands);
		// 所有品牌
		ApiRequest groupBrands = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm");
		groupBrands.setKey("bitauto-get-grouped-brand");
		parallelClient.addRequest(groupBrands);
		// 所有城市
		ApiRequest cities = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-all-city.htm");
		cities.setKey("bitauto-get-all-city");
		parallelClient.addRequest(cities);

		parallelClient.setCacheEnabled(true);
		parallelClient.execute(new ApiCallback<Object>() {

			@Override
			public void onNetError(String error) {
				super.onNetError(error);
				// net error
				refreshDataNetErrorUi();
			}

			@Override
			public void onFailLoaded(int errorCode, String errorMessage) {
				super.onFailLoaded(errorCode, errorMessage);
				// some exception
				refreshDataFailUi();
			}

			@Override
			public void onSuccessLoaded(List<ApiResponse> apiList) {
				refreshDataUi(apiList);
			}

		});
	}

	/**
	 * A failed refresh only stops the spinner; the toast shows only when no network is available.
	 */
	void refreshDataFailUi() {
		lvCarTypeIndex.onRefreshComplete();
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A network error always stops the spinner and shows the toast.
	 */
	void refreshDataNetErrorUi() {
		lvCarTypeIndex.onRefreshComplete();
		Toast.makeText(getActivity(),getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	void refreshDataUi(List<ApiResponse> apiList) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		CarTypeIndexAdapter adapter;

		// Missing responses just stop the spinner and leave the current list.
		if (apiList == null || apiList.get(0) == null || apiList.get(1) == null) {
			lvCarTypeIndex.onRefreshComplete();
		} else if (hotBrandGridAdapter == null) {
			lvCarTypeIndex.onRefreshComplete();
			loadDataUi(apiList);
		} else {
			// 热门品牌
			ApiResponse hotBrand = apiList.get(0);
			List<BrandEntity> hotBrandList = hotBrand.parseList(BrandEntity.class);
			hotBrandGridAdapter.setData(hotBrandList);
			hotBrandGridAdapter.notifyDataSetChanged();

			// 所有品牌
			ApiResponse groupedBrand = apiList.get(1);
			List<BrandLetterGroupEntity> groupedBrandList = groupedBrand.parseList(BrandLetterGroupEntity.class);
			List<BrandLetterGroupEntity> tempList = formatMainData(hotBrandList, groupedBrandList);
			// Unwrapping is needed because headers were added before the adapter; both adapters
			// are updated in place so header rows and offset stay unchanged.
			adapter = (CarTypeIndexAdapter) ((HeaderViewListAdapter) lvCarTypeIndex.getAdapter()).getWrappedAdapter();
			adapter.setRecommendBrands(userInfoPrefs.bitAutoRecommendBrands().get());
			adapter.setData(tempList);
			adapter.notifyDataSetChanged();

			// data is ok
			Date now = new Date();
			// 更新一次信息
			lvCarTypeIndex.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新：" + sdfLastUpdated.format(now));
			lvCarTypeIndex.onRefreshComplete();
		}
		// Results may come from cache, so a toast still warns when no network is available.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}
}
