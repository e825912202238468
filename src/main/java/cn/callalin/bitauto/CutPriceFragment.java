/*
 * Shows a paged list of dealer price-cut offers in a tab, filtered by city, price range, brand or
 * series, and sort type. All filters live as query parameters in the shared urlParamMap.
 * onViewCreated runs afterViews, which seeds the filters from the current city and the saved price
 * range, registers a broadcast receiver and starts the advert; the first list request is made from
 * the advert callbacks. loadData fetches page one and rebuilds the adapter, and loadDataMore
 * appends later pages. The first successful load also fetches recent inquiries, which a Timer
 * rotates every five seconds on the UI thread.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.main.BitautoMainActivity;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.adapter.CutPriceAdapter;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.data.CutPriceResultParser;
import cn.callalin.bitauto.data.RecentInquiryEntity;
import cn.callalin.bitauto.data.RecentInquiryParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 易车降价列表页
 *
 */
public class CutPriceFragment extends TabFragment implements View.OnClickListener {

    /**
     * Root view returned by onCreateView, either the one TabFragment supplies or this fragment's
     * own inflated layout.
     */
    private View contentView;
    /**
     * Assigned in initAdvert from AdvertController.init(); onAdLoad adds it to the list as a
     * header only when the ad has loaded.
     */
    LinearLayout adContainer; //广告接入容器
    TextView tvConType; //排序类型
    TextView tvConPrice; //价格
    TextView tvConSerial; //车系
    /**
     * Holds the current page number and the response total that drive load-more paging.
     */
    AutoLoadMoreListView lvResult; //降价列表
    TextView tvRecentInquiry1;//最近询价1
    TextView tvRecentInquiry2;//最近询价2
    LinearLayout llMsgLoading; //数据加载
    LinearLayout llMsgNetError; //无网络
    LinearLayout llMsgNoData;   //暂无数据
    LinearLayout llBottom; //底部申请优惠条
    TextView tvConCity; //选择城市
    FrameLayout flRecentInquiry;   //最新询价外层容器

    /**
     * Replaced by a new adapter on every non-empty first-page load; loadDataMoreUi appends to
     * whichever adapter the latest first-page load created.
     */
    private CutPriceAdapter adapter;
    /**
     * Filled in afterViews; used both by the price dialog and by getSelectItemByValueRange to
     * match the saved range.
     */
    private List<SelectItem> priceConditions; //价格选择
    /**
     * Five sort options whose value strings "0" to "4" are sent as the "type" parameter.
     */
    private List<SelectItem> typeConditions;//方式选择

    /**
     * Current city; its id is mirrored into urlParamMap under "cityId" wherever this field
     * changes.
     */
    CityEntity cityEntity;
    /**
     * Query parameters shared by every list request: cityId, type, min, max, bsId and serialId;
     * loadData removes any "page" key so it always asks for the first page.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    //最近询价
    private List<RecentInquiryEntity> recentInquiryEntityList;
    /**
     * Index of the next message to show; it wraps to 0 at the list size, and its parity picks
     * which of the two text views shows the message.
     */
    private int recentInquiryIdx = 0;   //轮询索引
    /**
     * Created in loadRecentInquiryDataUi and cancelled in onDestroy.
     */
    private Timer timer;

    UserInfoPrefs userInfoPrefs; //本地保存，用于获取我的价格范围

    /**
     * 获取选择的车价范围
     *
     * @param priceRange 价格范围
     */
    private SelectItem getSelectItemByValueRange(String priceRange) {
        // Splits a "min-max" string at the hyphen and returns the first price condition whose min
        // and max strings both equal the parts; for example, "5-8" matches an item with min "5"
        // and max "8". A null input or a string without a hyphen throws, and the exception is
        // swallowed here.
        try {
            String[] vals = priceRange.split("-");
            for (SelectItem s : priceConditions) {
                if (s.getMinValue().equals(vals[0]) && s.getMaxValue().equals(vals[1])) {
                    return s;
                }
            }
        } catch (Exception ex) {

        }

        // Reached when nothing matched or parsing threw.
        return null;
    }

    /**
     * Set in afterViews and set back to null after unregistering in onDestroyView, so the
     * unregister is not repeated.
     */
    private BroadcastReceiver receiver = null;

    /**
     * Builds the advert listener; the first list load continues from its onAdLoaded or
     * onReceiveError callbacks.
     */
    private void initAdvert() {
        AdListener adListener = new AdListener() {
            // Ad ready: onAdLoad adds it as a header and then starts the first list load.
            @Override
            public void onAdLoaded(List<AdItemHandler> items) {
                LogUtils.e("XPF", "addHeaderView");
                onAdLoad();
            }

            // Only hides the ad container; no reload happens here.
            @Override
            public void onAdDismiss() {
                adContainer.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            // When the ad fails, the list is still loaded, just without the ad header.
            @Override
            public void onReceiveError(Throwable t) {
                LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }
        };

        // The view returned by init() is kept so that onAdLoad can attach it to the list.
        adContainer = (LinearLayout) new AdvertController(94, adListener).init();
    }

    /**
     * Adds the header before loadData sets a new adapter, so the ad sits above the result rows.
     */
    final void onAdLoad() {
        if (adContainer != null) {
            lvResult.addHeaderView(adContainer);
        }

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    /**
     * afterViews sets the default "type" to "4", the last entry in this list.
     */
    private List<SelectItem> initTypeConditions() {
        List<SelectItem> list = new ArrayList<>();
        SelectItem s = new SelectItem("降幅最大");
        s.setValue("0");
        list.add(s);
        s = new SelectItem("最新发布");
        s.setValue("1");
        list.add(s);
        s = new SelectItem("最贵");
        s.setValue("2");
        list.add(s);
        s = new SelectItem("最便宜");
        s.setValue("3");
        list.add(s);
        s = new SelectItem("销量最多");
        s.setValue("4");
        list.add(s);

        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the layout from TabFragment when it provides one; otherwise inflates this
        // fragment's own layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_fragment_cut_price, container, false);
        }

        // Needed by loadMyPriceRange, which afterViews calls.
        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();

        return contentView;
    }

    /**
     * Binds the view fields; the four filter bars all route to onClick, which tells them apart by
     * id.
     */
    void initViews() {
        tvConType = (TextView) contentView.findViewById(R.id.tvConType);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        tvConSerial = (TextView) contentView.findViewById(R.id.tvConSerial);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        tvRecentInquiry1 = (TextView) contentView.findViewById(R.id.tvRecentInquiry1);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        tvRecentInquiry2 = (TextView) contentView.findViewById(R.id.tvRecentInquiry2);
        flRecentInquiry = (FrameLayout) contentView.findViewById(R.id.flRecentInquiry);
        tvConCity = (TextView) contentView.findViewById(R.id.tvConCity);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llBottom = (LinearLayout) contentView.findViewById(R.id.llBottom);

        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.llConSerial).setOnClickListener(this);
        contentView.findViewById(R.id.llConCity).setOnClickListener(this);
        contentView.findViewById(R.id.llConType).setOnClickListener(this);

    }

    /**
     * 获取本地保存的代价格范围
     */
    final void loadMyPriceRange() {
        // An empty saved range leaves the current filters unchanged.
        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())) {
            // item can be null when the saved range matches no price condition; the saved range
            // is then ignored.
            SelectItem item = getSelectItemByValueRange(userInfoPrefs.bitAutoPriceRange().get());
            if (item == null) {
                return;
            }
            // "0" means no bound on that side, so the key is removed instead of sent. For example,
            // min "0" and max "5" sends only max=5 and shows the item's name; both "0" restore the
            // plain "价格" label.
            if (!"0".equals(item.getMinValue())) {
                urlParamMap.put("min", item.getMinValue());
            } else {
                urlParamMap.remove("min");
            }

            if (!"0".equals(item.getMaxValue())) {
                urlParamMap.put("max", item.getMaxValue());
            } else {
                urlParamMap.remove("max");
            }

            if ("0".equals(item.getMinValue()) && "0".equals(item.getMaxValue())) {
                tvConPrice.setText("价格");
            } else {
                tvConPrice.setText(item.getName());
            }
        }


    }

    /**
     * The order matters: priceConditions must exist before loadMyPriceRange matches against it,
     * and cityId and type must be in the map before the advert callback triggers the first load.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        priceConditions = SearchCarFragment.initPriceConditions();
        typeConditions = initTypeConditions();
        // The city's id goes into the map and its name into the city filter label.
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        urlParamMap.put("cityId", cityEntity.getId());
        tvConCity.setText(BitAutoAreaManager.getInstance().getCurrentCity().getName());

        loadMyPriceRange();

        // When the user scrolls to the end of the list, the next page is requested.
        lvResult.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataMore();
            }
        });

        //申请优惠
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-申请优惠"));

                Intent intent = new Intent(getActivity(), SubmitPreferentialActivity.class);
                intent.putExtra("title", "优惠");
                intent.putExtra("orderEntrance", OrderEntrance.CutPriceList);
                startActivity(intent);
            }
        });

        // Defaults the sort to value "4", the last of typeConditions.
        urlParamMap.put("type", String.valueOf(4));
        // Shows the loading state now; the request itself waits for the advert callback.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A location change re-reads the city. A user-info change re-reads the saved
                // range, and if that range matches no condition, the previous min and max stay.
                // Both then reload page one.
                if ("cn.callalin.bitauto.ACTION_LOCATION_CHANGED".equals(intent.getAction())) {
                    cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
                    urlParamMap.put("cityId", cityEntity.getId());
                    tvConCity.setText(cityEntity.getName());
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                } else if ("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED".equals(intent.getAction())) {
                    loadMyPriceRange();
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.bitauto.ACTION_LOCATION_CHANGED");
        intentFilter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED");
        // Registered on the activity, so onDestroyView must unregister it on the same activity.
        getActivity().registerReceiver(receiver, intentFilter);

        // Called last so that the first loadData, fired from the ad callbacks, sees the fully
        // built urlParamMap.
        initAdvert();
    }

    /**
     * 绑定城市信息
     *
     * @param cityEntity
     */
    void bindData(CityEntity cityEntity) {
        // Same steps as the location-change broadcast, but using the given city.
        this.cityEntity = cityEntity;
        urlParamMap.put("cityId", cityEntity.getId());
        tvConCity.setText(cityEntity.getName());
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    /**
     * The cast throws ClassCastException if the host activity is not a BitautoMainActivity.
     */
    public BitautoMainActivity getMasterActivty() {
        return (BitautoMainActivity) getActivity();
    }

    /**
     * 数据加载
     */
    void loadData() {
        // Requests page one with the current filters, limit 10 and caching on; success goes to
        // loadDataUi, and both failure kinds go to netErrorUi.
        ApiClient httpRunner = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest httpGet = new ApiRequest("api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm");
        urlParamMap.remove("page");
        httpGet.addParams(urlParamMap);
        httpGet.addParam("limit", String.valueOf(10));
        httpGet.setParserClass(CutPriceResultParser.class);
        httpRunner.setRequest(httpGet);
        httpRunner.setCacheEnabled(true);
        httpRunner.execute(new ApiCallback<List<CutPriceResultEntity>>() {


            @Override
            public void onSuccessLoaded(ApiResponse page, List<CutPriceResultEntity> ps) {
                loadDataUi(page, ps);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorUi();
            }

            @Override
            public void onFailLoaded(int statusCode, String message) {
                super.onFailLoaded(statusCode, message);
                netErrorUi();
            }
        });
    }

    /**
     * 加载数据UI界面
     *
     * @param pageModel 页面所需数据对象
     * @param ps        车价列表
     */
    void loadDataUi(ApiResponse pageModel,
                    List<CutPriceResultEntity> ps) {
        // The callback may arrive after the activity has finished; UI work is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A non-empty result replaces the adapter, resets the list to page 1 and triggers the
        // recent-inquiry fetch. A null or empty result hides the list and shows the no-data view.
        if (ps != null && ps.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            lvResult.setVisibility(View.VISIBLE);
            lvResult.setTotal(pageModel.getTotal());
            adapter = new CutPriceAdapter(getActivity());
            adapter.setData(ps);
            lvResult.setAdapter(adapter);
            lvResult.setCurrPage(1);

            loadRecentInquiryData();
        } else {
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * 加载更多数据
     */
    void loadDataMore() {
        // Requests page currPage + 1 with the same filters, for example page 2 right after a first
        // load. Failures only reset the footer through moreNetErrorUi, so the existing rows stay.
        ApiClient httpRunner = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest httpGet = new ApiRequest("api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm");
        httpGet.addParams(urlParamMap);
        httpGet.addParam("page", "" + (lvResult.getCurrPage() + 1));
        httpGet.addParam("limit", String.valueOf(10));
        httpGet.setParserClass(CutPriceResultParser.class);
        httpRunner.setRequest(httpGet);
        httpRunner.setCacheEnabled(true);
        httpRunner.execute(new ApiCallback<List<CutPriceResultEntity>>() {


            @Override
            public void onSuccessLoaded(ApiResponse page, List<CutPriceResultEntity> ps) {
                loadDataMoreUi(page, ps);
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                moreNetErrorUi();
            }

            @Override
            public void onFailLoaded(int statusCode, String message) {
                super.onFailLoaded(statusCode, message);
                moreNetErrorUi();
            }
        });
    }

    /**
     * 更新更多数据UI
     */
    void loadDataMoreUi(ApiResponse pageModel,
                        List<CutPriceResultEntity> ps) {

        // An empty or null page appends nothing, but the load-more is still marked complete below.
        if (ps != null && ps.size() > 0) {
            adapter.appendData(ps);
            adapter.notifyDataSetChanged();
        }

        // Called on every success so the list leaves its loading-more state.
        lvResult.onLoadMoreComplete();
    }

    /**
     * Hides the list; tapping the error view shows loading and retries from page one.
     */
    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    /**
     * Only the footer changes; rows already shown are kept.
     */
    void moreNetErrorUi() {
        lvResult.onLoadMoreCompleteForNetError();
    }

    /**
     * 加载最近询价数据
     */
    void loadRecentInquiryData() {
        // Skips the fetch once a non-empty list is stored, so later first-page loads do not
        // restart the rotation; an earlier empty result allows another fetch.
        if (recentInquiryEntityList != null && recentInquiryEntityList.size() > 0) {
            return;
        }

        ApiClient httpRunner = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest httpGet = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm");
        httpGet.setParserClass(RecentInquiryParser.class);
        httpRunner.setRequest(httpGet);
        httpRunner.setCacheEnabled(true);
        httpRunner.execute(new ApiCallback<List<RecentInquiryEntity>>() {


            @Override
            public void onSuccessLoaded(ApiResponse page, List<RecentInquiryEntity> ps) {
                loadRecentInquiryDataUi(page, ps);
            }

            // Errors are ignored; the banner is made visible only on a non-empty result.
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFailLoaded(int statusCode, String message) {
            }
        });
    }

    /**
     * 显示最近询价并开启轮播
     */
    void loadRecentInquiryDataUi(ApiResponse pageModel,
                                 List<RecentInquiryEntity> ps) {
        // Stored before the empty check; timerShowRecentInquiry reads from this list.
        recentInquiryEntityList = ps;
        //没有询价数据时不轮播
        if (ps == null || ps.isEmpty()) {
            return;
        }
        flRecentInquiry.setVisibility(View.VISIBLE);

        //开启定时器，以便于将轮询现在的车信息
        timer = new Timer();
        // First tick comes at once, then every 5000 ms. TimerTask runs on the timer's own thread,
        // so the view work is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerShowRecentInquiry();
                    }
                });
            }
        }, 0, 5 * 1000);
    }

    /**
     * 定时轮播显示最近询价
     */
    void timerShowRecentInquiry() {
        // The timer keeps running until onDestroy, so ticks are skipped while there is no live
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Wraps the index; with 3 messages, the shown indexes run 0, 1, 2, 0.
        if (recentInquiryIdx == recentInquiryEntityList.size()) {
            recentInquiryIdx = 0;
        }

        // An even index slides tvRecentInquiry2 out and shows the message in tvRecentInquiry1; an
        // odd index does the reverse. The post-increment moves on to the next message.
        if (recentInquiryIdx % 2 == 0) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            tvRecentInquiry2.setAnimation(anim);
            tvRecentInquiry2.setVisibility(View.GONE);

            tvRecentInquiry1.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto_push_bottom_in);
            tvRecentInquiry1.setAnimation(anim1);
            tvRecentInquiry1.setVisibility(View.VISIBLE);
        } else if (recentInquiryIdx % 2 == 1) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
            tvRecentInquiry1.setAnimation(anim);
            tvRecentInquiry1.setVisibility(View.GONE);

            tvRecentInquiry2.setText(recentInquiryEntityList.get(recentInquiryIdx++).getMessage());
            Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.bitauto_push_bottom_in);
            tvRecentInquiry2.setAnimation(anim1);
            tvRecentInquiry2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter choice updates urlParamMap and reloads page one; a city choice is started
        // here, but its result is handled outside this method.
        if (v.getId() == R.id.llConPrice) {

            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换价格"));
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择价格").setData(priceConditions).setOnItemSelectedListener(
                    new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // Uses the same "0" means unbounded rule as loadMyPriceRange; the
                            // choice is not written back to userInfoPrefs.
                            if (!"0".equals(item.getMinValue())) {
                                urlParamMap.put("min", item.getMinValue());
                            } else {
                                urlParamMap.remove("min");
                            }

                            if (!"0".equals(item.getMaxValue())) {
                                urlParamMap.put("max", item.getMaxValue());
                            } else {
                                urlParamMap.remove("max");
                            }

                            if ("0".equals(item.getMinValue()) && "0".equals(item.getMaxValue())) {
                                tvConPrice.setText("价格");
                            } else {
                                tvConPrice.setText(item.getName());
                            }

                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            loadData();
                        }
                    }
            );
            builder.create().show();
        } else if (v.getId() == R.id.llConSerial) {

            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换品牌"));
            RightSelectDialogFragment rightSelectDialogFragment = new RightSelectDialogFragment();
            rightSelectDialogFragment.setOnBrandSelectedListenser(new RightSelectDialogFragment.OnBrandSelectedListenser() {
                @Override
                public void onBrandSelected(BrandEntity entity) {
                    // Brand id 0 clears both the brand and the series filters.
                    if (entity.getBsID() == 0) {
                        tvConSerial.setText("品牌");
                        urlParamMap.remove("serialId");
                        urlParamMap.remove("bsId");
                    } else {
                        tvConSerial.setText(entity.getBsName());
                        // The serialId from an earlier pick is cleared for the new bsId.
                        urlParamMap.remove("serialId");
                        urlParamMap.put("bsId", "" + entity.getBsID());
                    }
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            // A series choice sets serialId and keeps whatever bsId is already in the map.
            rightSelectDialogFragment.setOnSerialSelectedListenser(new RightSelectDialogFragment.OnSerialSelectedListenser() {
                @Override
                public void onSerialSelected(SerialEntity entity) {
                    tvConSerial.setText(entity.getCsShowName());
                    urlParamMap.put("serialId", "" + entity.getCsID());
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    loadData();
                }
            });
            // Uses the child fragment manager, so the dialog belongs to this fragment.
            rightSelectDialogFragment.show(getChildFragmentManager(), "dialog");


        } else if (v.getId() == R.id.llConCity) {
            // Started through the activity's startActivityForResult with request code 0, so the
            // result is delivered to the activity, not to this fragment.
            Intent intent = new Intent(getActivity(), AreaActivity.class);
            intent.putExtra("allowQuanGuo", false);
            intent.putExtra("entrance", "降价列表");
            getActivity().startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.llConType) {
            StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("降价列表-切换排序"));
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择类别").setData(typeConditions).setOnItemSelectedListener(
                    new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // Sends the option's value string, "0" to "4", as the sort type.
                            urlParamMap.put("type", item.getValue());
                            tvConType.setText(item.getName());
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            loadData();
                        }
                    }
            );
            builder.create().show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views were bound in onCreateView, so afterViews can use every field.
        afterViews();
    }

    @Override
    public void onDestroy() {
        // Stops the inquiry rotation; ticks before this point meet the activity guard in
        // timerShowRecentInquiry.
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters on the same activity that afterViews registered on.
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * oldIsVisibleToUser is true from becoming visible until the pending 3-second check runs;
     * clearIsVisibleToUser records that the tab was hidden in the meantime.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    /**
     * When the tab becomes visible with no check pending, a check runs after 3001 ms; it sends the
     * long-stay event only if the tab was not hidden since. For example, showing the tab at 0 s
     * and hiding it at 2 s suppresses the event, and the check then resets the flag for the next
     * visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            StatisticsUtil.onEvent(getActivity(), "易车首页-降价");
            if (!oldIsVisibleToUser) {
                //页面停留超过3秒时统计
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser == true && clearIsVisibleToUser == false) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-降价（大于3秒）");
                        }

                        oldIsVisibleToUser = false;
                    }
                }, 3001);
            }

            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {

            clearIsVisibleToUser = true;
            // Page-depth stats are sent only when the list has rows.
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                int pageNum = lvResult.getCurrPage();
                // Pages 1 to 5 are reported as their number and deeper pages as ">5"; for example,
                // page 7 sends "降价列表-加载>5页".
                String str = pageNum < 6 ? pageNum + "" : ">5";
                StatisticsUtil.onEvent(getActivity(), "降价列表-加载" + str + "页");
            }
        }
    }

    @Override
    public String getStatName() {
        return "降价";
    }

}
