/*
 * Shows one sorted page of dealer promotion prices for a car series or model, loading it through
 * SerialCarPromotionPresenter and rendering it with DealerPriceAdapter. Arguments packed by
 * newInstance are read back in initVariables. initViews then wires pull-to-refresh and the
 * StateLayout retry so that every first-page load goes through initData and request, while the
 * load-more footer calls getMorePromotionList. The presenter answers through the IDealerPriceView
 * callbacks: a first-page success replaces the adapter and switches the state layout, a later page
 * is appended, and hasMorePage toggles the footer. A host activity implementing
 * OnGetPriceListListener receives each first-page list.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import permission.PermissionCallback;

import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.chexingku.chexing.CXingBaoJiaoInfoActivity;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.app.promotion.presenter.SerialCarPromotionPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.base.loadmore.LoadMoreView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class BuyCarPromotionFragment extends BaseFragment implements IDealerPriceView {

    /**
     * Bundle keys shared by newInstance and initVariables; changing one side alone leaves the
     * fragment with null entities and the default order.
     */
    private static final String EXTRA_SERIAL = "serial";
    private static final String EXTRA_CAR = "car";
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_PREV_ENTRANCE_PAGE = "prev_entrance_page";

    private static final String TAG = BuyCarPromotionFragment.class.getSimpleName();

    PtrClassicFrameLayout refreshableView;
    StateLayout loadView;
    ListView listView;
    LoadMoreView loadMoreView;

    SerialEntity serialEntity;
    CarEntity carEntity;
    /**
     * Sort order sent with every request; it stays 1 when the arguments carry no order, and the
     * value 3 makes initData ask for location permission first.
     */
    int orderField = 1;
    EntrancePage.Second prevEntrancePage;

    SerialCarPromotionPresenter promotionPresenter;
    DealerPriceAdapter dealerPriceAdapter;
    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach, so it may be null whenever results arrive.
     */
    OnGetPriceListListener onGetPriceListListener;

    /**
     * The entities and entrance page must be Serializable to go into the Bundle; initVariables
     * reads the same keys back.
     */
    public static BuyCarPromotionFragment newInstance(SerialEntity serialEntity, CarEntity carEntity, int orderField, EntrancePage.Second prevEntrancePage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SERIAL, serialEntity);
        bundle.putSerializable(EXTRA_CAR, carEntity);
        bundle.putInt(EXTRA_ORDER, orderField);
        bundle.putSerializable(EXTRA_PREV_ENTRANCE_PAGE, prevEntrancePage);

        BuyCarPromotionFragment fragment = new BuyCarPromotionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnGetPriceListListener) {
            onGetPriceListListener = (OnGetPriceListListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onGetPriceListListener = null;
    }

    /**
     * Reload hook for a changed area: autoRefresh starts the pull-to-refresh flow, whose handler
     * calls initData with the current area code. The null check covers calls made before initViews
     * has built the views.
     */
    public void cityChanged() {
        if (refreshableView != null) {
            refreshableView.autoRefresh();
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        serialEntity = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
        carEntity = (CarEntity) bundle.getSerializable(EXTRA_CAR);
        orderField = bundle.getInt(EXTRA_ORDER, orderField);
        prevEntrancePage = (EntrancePage.Second) bundle.getSerializable(EXTRA_PREV_ENTRANCE_PAGE);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__buy_car_promotion_fragment, container, false);

        refreshableView = (PtrClassicFrameLayout) rootView.findViewById(R.id.layout_buy_car_promotion_refresh_view);
        loadView = (StateLayout) rootView.findViewById(R.id.layout_buy_car_promotion_load_view);
        listView = (ListView) rootView.findViewById(R.id.lv_buy_car_promotion_list);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreThreshold(14);
        // Attaches the footer to the list; its own refresh listener below fetches the next page.
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);

        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadView.showLoading();
                initData();
            }
        });
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The next page uses the same area, ids and order as the first page, with -1 sent
                // for a missing series or model, as in request.
                promotionPresenter.getMorePromotionList(
                        AreaContext.getInstance().getCurrAreaCode(),
                        serialEntity != null ? serialEntity.getId() : -1,
                        carEntity != null ? carEntity.getId() : -1,
                        orderField);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions without a price entity are ignored; otherwise the click is counted and
                // the detail screen opens for that entry.
                DealerCarPriceEntity priceEntity = (DealerCarPriceEntity) parent.getItemAtPosition(position);
                if (priceEntity != null) {
                    UserBehaviorStatisticsUtils.onEvent((BaseActivity) getActivity(), "点击降价详情");
                    CXingBaoJiaoInfoActivity.launch(getActivity(),
                            priceEntity.getCar() != null ? (int) priceEntity.getCar().getId() : -1,
                            priceEntity.getDealer() != null ? (int) priceEntity.getDealer().getId() : -1,
                            priceEntity.getCar() != null ? (int) priceEntity.getCar().getSerialId() : -1);
                }
            }
        });

        // Created after all listeners are set; they read promotionPresenter only when they fire,
        // so it exists before the first refresh or scroll.
        promotionPresenter = new SerialCarPromotionPresenter();
        promotionPresenter.setView(this);

        return rootView;
    }

    @Override
    protected void initData() {
        // sorting by distance needs the location permission first
        if (orderField == 3) {
            // Both coarse and fine location must be granted. Any denial goes down the error path
            // with code -100, which onGetPromotionListError shows as the generic error state, plus
            // a toast.
            PermissionUtils.requestPermissions(getActivity(), new PermissionCallback() {
                @Override
                public void permissionsResult(PermissionsResult permissionsResult) {
                    if (permissionsResult.getGrantedAll()) {
                        request();
                    } else {
                        onGetPromotionListError(-100, "Need location permission");
                        ThreadUtils.toast(getString(R.string.mcbd__require_location_failed_permission));
                    }
                }
            }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            request();
        }
    }

    /**
     * Requests the first page; the presenter answers through onGetPromotionListSuccess or
     * onGetPromotionListError.
     */
    private void request() {
        promotionPresenter.getPromotionList(
                AreaContext.getInstance().getCurrAreaCode(),
                serialEntity != null ? serialEntity.getId() : -1,
                carEntity != null ? carEntity.getId() : -1,
                orderField);
    }

    @Override
    public void onGetPromotionListSuccess(List<DealerCarPriceEntity> list) {
        // A new adapter for every first-page result, so a refresh drops any pages appended by
        // load-more.
        dealerPriceAdapter = new DealerPriceAdapter((BaseActivity) getActivity(), getActivity(), list, prevEntrancePage);
        listView.setAdapter(dealerPriceAdapter);
        // Ends the pull-to-refresh indicator whether the load came from a pull, a retry or the
        // initial load.
        refreshableView.refreshComplete();
        if (dealerPriceAdapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }

        // The host only hears about first-page lists, never appended pages.
        if (onGetPriceListListener != null) {
            onGetPriceListListener.onGetPriceList(list);
        }
    }

    @Override
    public void onGetPromotionListError(int errorCode, String exceptionMsg) {
        Logger.e(TAG, String.format("get promotion list error, code: %1$d, message: %2$s", errorCode, exceptionMsg));
        // -1 selects the network-error view; every other code, including -100 from a refused
        // location permission, shows the generic error view.
        if (errorCode == -1) {
            loadView.showNetError();
        } else {
            loadView.showError();
        }
        refreshableView.refreshComplete();
    }

    @Override
    public void onGetPromotionListMoreSuccess(List<DealerCarPriceEntity> list) {
        if (dealerPriceAdapter == null) {
            dealerPriceAdapter = new DealerPriceAdapter((BaseActivity) getActivity(), getActivity(), list, prevEntrancePage);
            listView.setAdapter(dealerPriceAdapter);
        } else {
            // Later pages are appended to the adapter built by the first-page success.
            dealerPriceAdapter.addAll(list);
        }
    }

    @Override
    public void onGetPromotionListMoreError(int errorCode, String exceptionMsg) {
        // A failed next page is only logged; the list and state view stay as they were.
        Logger.e(TAG, String.format("get promotion list more error, code: %1$d, message:%2$s", errorCode, exceptionMsg));
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // Tells the footer whether to keep offering the next page.
        loadMoreView.setHasMore(hasMore);
    }

    @Override
    public String getStatName() {
        // The statistics name is the tab title that BuyCarPromotionPagerAdapter sets on each
        // instance.
        return getTitle();
    }

    // --- 接口相关 ---

    public interface OnGetPriceListListener {
        /**
         * Called with each first-page list while the host activity is attached.
         */
        void onGetPriceList(List<DealerCarPriceEntity> list);
    }
}
