/*
 * Shows a paged list of hot-selling car series in a tab, optionally topped by an ad header.
 * onCreateView finds the views and onViewCreated calls afterViews, which shows the loading state
 * and starts the ad controller. The first data load waits for the ad outcome: both the loaded and
 * the error callback install an item click listener with the matching position offset and then
 * call searchCar. searchCar fills the list from page 1, and each load-more from the list view
 * calls searchCarMore, which appends the next page. Visibility changes send statistics events,
 * including a delayed three-second check and a report of how many pages were loaded.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;

import java.util.List;

public class HotCarFragment extends TabFragment {

    LinearLayout llMsgNoData;
    LinearLayout llMsgNetError;
    AutoLoadMoreListView lvResult;
    LinearLayout llMsgLoading;
    /**
     * Shared by both requests; searchCar strips any "page" entry so the hot list always starts
     * from its first page, while searchCarMore sends the page number through addParam.
     */
    private UrlParamMap urlParamMap = new UrlParamMap();
    /**
     * Null until the first non-empty result arrives, which is why searchCarMoreUi checks it before
     * appending.
     */
    private SearchDataResultAdapter adapter;
    private View contentView;
    /**
     * The view returned by AdvertController.init(); it becomes the list header only once an ad has
     * loaded, and is hidden when the ad is dismissed.
     */
    LinearLayout adContainer;
    UserInfoPrefs userInfoPrefs;

    @Override
    public String getStatName() {
        return "热销";
    }

    void initViews() {
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
    }

    /**
     * Must run after initViews, since it uses lvResult and the state layouts found there.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        lvResult.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchCarMore();
            }
        });
        // No search is started here: the loading state stays until one of the ad callbacks below
        // calls onAdLoad or onAdLoadFail, and each of those runs searchCar.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        initAdvert();
    }

    private void initAdvert(){
        final AdvertController advertController = new AdvertController(92, new AdListener() {
            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> clickableAdItemHandler) {
                LogUtils.e("XPF", "addHeaderView");
                onAdLoad();

            }

            @Override
            public void onAdDismiss() {
                adContainer.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onReceiveError(Throwable error) {
                LogUtils.e("XPF", "onReceiveError t = " + error.getMessage());
                onAdLoadFail();
            }
        });

        // The returned container is cast to LinearLayout, so init must return that view type.
        adContainer = (LinearLayout) advertController.init();
    }

    /**
     * Adds the ad container as a header before searchCar sets the adapter, which shifts every item
     * down by one list position.
     */
    final void onAdLoad(){
        if(adContainer != null) {
            lvResult.addHeaderView(adContainer);
            lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the ad header takes the first list position
                    if (position < 1) {
                        return;
                    }
                    StatisticsUtil.onEvent(getActivity(), "热销列表-点击车系");
                    // The header occupies position 0, so tapping list position 3 opens adapter
                    // item 2.
                    jumpToCarSerial(position - 1);
                }

            });
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        searchCar();
    }

    /**
     * Without a header, list positions equal adapter indexes, so no offset is applied.
     */
    final void onAdLoadFail(){
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtil.onEvent(getActivity(), "热销列表-点击车系");
                jumpToCarSerial(position);
            }

        });
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        searchCar();
    }

     /**
      * Expects an adapter index and an existing adapter. The whole SerialEntity goes into the
      * "serial" extra, so it must be Serializable or Parcelable for putExtra to accept it.
      */
     final void jumpToCarSerial(int position){
        SerialEntity serialEntity = adapter.getItem(position);
        final Intent intent = new Intent(getActivity(), CarSerialActivity.class);
        intent.putExtra("serial",serialEntity);
        startActivity(intent);
    }

    /**
     * Loads the first page from the hot-serials endpoint with caching on; success goes to
     * searchCarUi, while a failed response or network error goes to netErrorUi.
     */
    void searchCar() {
        ApiClient request = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest apiCar = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-hot-serials.htm");
        urlParamMap.remove("page");
        apiCar.addParams(urlParamMap);
        apiCar.setParserClass(CarSearchResultParser.class);
        request.setRequest(apiCar);
        request.setCacheEnabled(true);
        request.execute(new ApiCallback<List<SerialEntity>>() {


            @Override
            public void onSuccessLoaded(ApiResponse result, List<SerialEntity> data) {
                searchCarUi(result, data);
            }

            @Override
            public void onFailLoaded(int code, String errorMessage) {
                super.onFailLoaded(code, errorMessage);
                netErrorUi();
            }

            @Override
            public void onNetError(String errorMessage) {
                super.onNetError(errorMessage);
                netErrorUi();
            }
        });
    }

    /**
     * Builds a new adapter on every successful first-page load, replacing any previous list.
     * setCurrPage(1) resets paging so the next load-more asks for page 2.
     */
    void searchCarUi(ApiResponse result,
                     List<SerialEntity> data) {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (data != null && data.size() > 0) {
            lvResult.setVisibility(View.VISIBLE);
            adapter = new SearchDataResultAdapter(getActivity(), true);
            // Item buttons open a price inquiry tagged with the hot-car-list entrance.
            adapter.setOnButtonClickListener(GetRealPriceActivity.inquiryOpener(getActivity(), OrderEntrance.HotCarList));
            adapter.setData(data);
            lvResult.setAdapter(adapter);
            lvResult.setCurrPage(1);
        } else {
            // A null or empty result hides the list and shows the no-data layout instead.
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * The retry click returns to the loading state and reruns only searchCar; the ad is not
     * requested again.
     */
    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                searchCar();
            }
        });
    }


    /**
     * Loads more from the search endpoint, not the hot-serials one, asking for currPage + 1. For
     * example, right after the first load currPage is 1, so page=2 is sent. Failures only end the
     * load-more state and keep the rows already shown.
     */
    void searchCarMore() {
        ApiClient request = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest apiCar = new ApiRequest("api/open/bitauto/safe-car-type-basic/search.htm");
        apiCar.addParams(urlParamMap);
        apiCar.addParam("page", "" + (lvResult.getCurrPage() + 1));
        apiCar.setParserClass(CarSearchResultParser.class);
        request.setRequest(apiCar);
        request.setCacheEnabled(true);
        request.execute(new ApiCallback<List<SerialEntity>>() {

            @Override
            public void onSuccessLoaded(ApiResponse result, List<SerialEntity> data) {
                searchCarMoreUi(result, data);
            }

            @Override
            public void onFailLoaded(int code, String errorMessage) {
                super.onFailLoaded(code, errorMessage);
                moreNetErrorUi();
            }

            @Override
            public void onNetError(String errorMessage) {
                super.onNetError(errorMessage);
                moreNetErrorUi();
            }
        });
    }

    void moreNetErrorUi() {
        lvResult.onLoadMoreCompleteForNetError();
    }

    void searchCarMoreUi(ApiResponse result,
                         List<SerialEntity> data) {
        // Appends only when rows arrived and a first page exists. onLoadMoreComplete runs in every
        // case so the list leaves its loading state even on an empty page.
        if (data != null && data.size() > 0 && adapter != null) {
            adapter.appendData(data);
            adapter.notifyDataSetChanged();
        }
        lvResult.onLoadMoreComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a view supplied by TabFragment if there is one; otherwise it inflates this
        // fragment's own layout.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_fragment_hot_car, container, false);
        }

        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    /**
     * True while a delayed three-second check is pending; clearIsVisibleToUser records that the
     * tab was hidden since that check was scheduled.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    /**
     * Example: shown at 0 s, so old becomes true and a check is scheduled for 3.001 s. If the tab
     * is hidden at 1 s, clear becomes true and the check skips its event. If it is shown again at
     * 2 s, clear is reset and no second check is scheduled, so the event fires.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-热销");
            if (!oldIsVisibleToUser) {
                // reports the tab only if it is still visible after about three seconds
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser) {
                            if (!clearIsVisibleToUser) {
                                StatisticsUtil.onEvent(getActivity(), "易车首页-热销（大于3秒）");
                            }
                        }
                        // Reset after every check so the next showing can schedule a new one.
                        oldIsVisibleToUser = false;
                    }
                }, 3 * 1000 + 1);
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;

            // Reports how many pages were reached when the tab is hidden, only if the list has
            // rows; pages above 5 share one bucket, so page 7 is reported as ">5".
            if (lvResult != null && lvResult.getAdapter() != null) {
                if (lvResult.getAdapter().getCount() > 0) {
                    int currPart = (lvResult.getCurrPage());
                    StatisticsUtil.onEvent(getActivity(), "热销列表-加载" + (currPart < 6 ? currPart : ">5") + "页");
                }
            }
        }
    }
}
