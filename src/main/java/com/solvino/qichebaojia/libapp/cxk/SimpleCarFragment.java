/*
 * Shows a list of 4S dealer prices for one car type, with three tabs that change the sort order.
 * The hosting activity's arguments supply the car and serial ids and names and an optional city
 * code. afterViews reads these and highlights the current tab, then onViewCreated starts the first
 * request. Each request runs through ApiExecutor with a PriceGetLocalAndNearPriceApi. A fresh load
 * rebuilds the adapter's rows in attachAdapter from local dealers, a divider and nearby dealers,
 * while the footer appends one more page through loadMoreDataUi. The shared curSortDealerType and
 * cityCode fields keep later requests consistent with the first.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.PriceGetLocalAndNearPriceApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageSingleModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultDataEntity;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;
import com.solvino.qichebaojia.lib.chexingku.chexing.adapter.DealerPriceAdapter;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单车型页中的Fragment，主要用于展示车型车商列表
 */
public class SimpleCarFragment extends CallalinFragment {
    /**
     * Read from the "cartypeId" argument. It is sent as the car id in every request and handed to
     * the adapter.
     */
    int carId;
    private int serialId;
    private String carName;
    private String serialName;
    /**
     * Read from the "cityCode" argument. If it is empty when a request runs, the current area code
     * is written back into it, so later requests reuse that value.
     */
    String cityCode;
    private View contentView;
    ListViewSimple lvDealerPrice;
    TextView tvDealerSortByDistance;
    TextView tvDealerSortByPrice;
    TextView tvDealerSortByGeneralRank;
    private LinearLayout llDealersLoading;
    private FrameLayout llLoadDealersMsg;
    private LinearLayout llNoGPS;
    private LinearLayout llNoLocalDealer;
    private LinearLayout llNoDealer;
    private LinearLayout llNoNet;
    /**
     * The value from getValue() is sent as the order field. The tab handlers change it, and
     * retries and load-more requests reuse whatever it holds.
     */
    SortDealerType curSortDealerType = SortDealerType.GeneralRank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is used when it returns one; otherwise the fragment's own layout
        // is inflated.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__lib_simple_car_fragment, container, false);
        }
        // initViews must run before returning, because onViewCreated then calls afterViews and
        // loadData, which use the view fields it sets.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
        dealersLoading(true);
        // loadData's third parameter is named page, but request() never reads it, so this first
        // request sets no page. getOrderType() always returns 0.
        loadData(lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
    }

    private void initViews() {
        lvDealerPrice = (ListViewSimple) contentView.findViewById(R.id.lvDealers);
        tvDealerSortByDistance = (TextView) contentView.findViewById(R.id.tvDealerSortByDistance);
        // All three tab handlers follow one pattern. Each sets the sort, shows the loading
        // spinner, reloads with that sort, and turns only the selected tab red.
        tvDealerSortByDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSortDealerType = SortDealerType.Distance;
                dealersLoading(true);
                loadData(lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
                tvDealerSortByDistance.setTextColor(getResources().getColor(R.color.bj_red));
                tvDealerSortByPrice.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
                tvDealerSortByGeneralRank.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
            }
        });
        tvDealerSortByPrice = (TextView) contentView.findViewById(R.id.tvDealerSortByPrice);
        tvDealerSortByPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSortDealerType = SortDealerType.Price;
                dealersLoading(true);
                loadData(lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
                tvDealerSortByDistance.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
                tvDealerSortByPrice.setTextColor(getResources().getColor(R.color.bj_red));
                tvDealerSortByGeneralRank.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
            }
        });
        tvDealerSortByGeneralRank = (TextView) contentView.findViewById(R.id.tvDealerSortByGeneralRank);
        tvDealerSortByGeneralRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSortDealerType = SortDealerType.GeneralRank;
                dealersLoading(true);
                loadData(lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
                tvDealerSortByDistance.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
                tvDealerSortByPrice.setTextColor(getResources().getColor(R.color.cxk_index_list_catalog_text_color));
                tvDealerSortByGeneralRank.setTextColor(getResources().getColor(R.color.bj_red));
            }
        });
        llDealersLoading = (LinearLayout) contentView.findViewById(R.id.llDealersLoading);
        // Every status panel starts hidden. dealersLoading and the result handlers show them
        // later.
        llDealersLoading.setVisibility(View.GONE);
        llLoadDealersMsg = (FrameLayout) contentView.findViewById(R.id.llLoadDealersMsg);
        llLoadDealersMsg.setVisibility(View.GONE);
        llNoGPS = (LinearLayout) contentView.findViewById(R.id.llNoGPS);
        llNoGPS.setVisibility(View.GONE);
        llNoNet = (LinearLayout) contentView.findViewById(R.id.llNoNet);
        llNoNet.setVisibility(View.GONE);
        // Tapping the no-network panel repeats the fresh load with the current sort.
        llNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealersLoading(true);
                loadData(lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
            }
        });
        initHeaderView();
        initFooterView();
    }

    private void initHeaderView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.bj__lib_simple_car_fragment_header, null);
        llNoLocalDealer = (LinearLayout) header.findViewById(R.id.llNoLocalDealer);
        llNoLocalDealer.setVisibility(View.GONE);
        llNoDealer = (LinearLayout) header.findViewById(R.id.llNoDealer);
        llNoDealer.setVisibility(View.GONE);

        // The header is added only if the list has none yet, so a second call cannot stack
        // duplicate headers.
        if (lvDealerPrice.getHeaderViewsCount() == 0) {
            lvDealerPrice.addHeaderView(header);
        }
    }

    private RelativeLayout llLoadMoreDealers;
    private TextView tvLoadMoreDealers;
    private ProgressBar pbLoadMoreDealers;

    private void initFooterView() {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.bj__lib_simple_car_fragment_footer, null);
        llLoadMoreDealers = (RelativeLayout) footer.findViewById(R.id.j_listview_footer);
        llLoadMoreDealers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingMoreUi();
                // After a fresh load, attachAdapter sets the list's current page to 1, so the
                // first tap asks for page 2.
                loadDataMore(lvDealerPrice.getCurrPage() + 1, lvDealerPrice.getPageSize(), curSortDealerType.getValue(), getOrderType());
            }
        });

        pbLoadMoreDealers = (ProgressBar) footer.findViewById(R.id.load_more_progress);
        tvLoadMoreDealers = (TextView) footer.findViewById(R.id.load_more_text);

        if (lvDealerPrice.getFooterViewsCount() == 0) {
            lvDealerPrice.addFooterView(footer);
        }
    }

    private void afterViews() {
        // Missing int keys read as 0 and missing string keys as null, following normal Bundle
        // behaviour.
        carId = getArguments().getInt("cartypeId");
        serialId = getArguments().getInt("serialId");
        carName = getArguments().getString("cartypeName");
        serialName = getArguments().getString("serialName");
        cityCode = getArguments().getString("cityCode");
        // All is not offered as a tab, so it is mapped to GeneralRank before a tab is highlighted.
        if (curSortDealerType == SortDealerType.All) {
            curSortDealerType = SortDealerType.GeneralRank;
        }

        switch (curSortDealerType) {
            case Price:
                tvDealerSortByPrice.setTextColor(getResources().getColor(R.color.bj_red));
                break;
            case Distance:
                tvDealerSortByDistance.setTextColor(getResources().getColor(R.color.bj_red));
                break;
            case GeneralRank:
                tvDealerSortByGeneralRank.setTextColor(getResources().getColor(R.color.bj_red));
                break;
            default:
                break;
        }
    }

    /**
     * Fresh load. The request carries the car id, the location, the limit, type "4s" and the order
     * field. Success goes to loadDataUi, network errors go to netError, and any other failure goes
     * to failLoaded.
     */
    final void loadData(final int limit, final int orderField, final int page) {
        ApiExecutor.execute(new McbdBaseApiContext<SimpleCarFragment, PageSingleModel<CarTypePriceResultDataEntity>>(SimpleCarFragment.this) {
            //判断是否附近有4s车行
            @Override
            public PageSingleModel<CarTypePriceResultDataEntity> request() throws Exception {
                PriceGetLocalAndNearPriceApi priceGetLocalAndNearPriceApi = new PriceGetLocalAndNearPriceApi();
                priceGetLocalAndNearPriceApi.setCarId(carId);
                // This fallback also writes into the field, so the resolved city stays in use for
                // the load-more requests too.
                if (TextUtils.isEmpty(cityCode))
                    cityCode = AreaContext.getInstance().getCurrAreaCode();
                priceGetLocalAndNearPriceApi.setLocation(cityCode);
                priceGetLocalAndNearPriceApi.setLimit(limit);
                priceGetLocalAndNearPriceApi.setType("4s");
                priceGetLocalAndNearPriceApi.setOrderField(orderField);
                return priceGetLocalAndNearPriceApi.request();
            }

            @Override
            public void onApiSuccess(PageSingleModel<CarTypePriceResultDataEntity> result) {
                loadDataUi(result.getData(), result.getPaging());
            }

            @Override
            public void onNetError(String err) {
                super.onNetError(err);
                netError();
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                super.onFailLoaded(errCode, err);
                failLoaded(errCode, err);
            }
        });
    }

    final void loadDataUi(CarTypePriceResultDataEntity data, Paging paging) {
        // The response can arrive after the activity has finished or the view is gone. Returning
        // here avoids touching views that no longer exist.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null)
            return;

        attachAdapter(data, paging);
        // This comes after attachAdapter, which has already made the list visible.
        // dealersLoading(false) only hides the spinner and shows the message container.
        dealersLoading(false);
    }

    /**
     * Same request as loadData, plus an explicit page number. Success goes to loadMoreDataUi
     * instead of rebuilding the list.
     */
    final void loadDataMore(final int page, final int limit, final int orderField, final int orderType) {
        ApiExecutor.execute(new McbdBaseApiContext<SimpleCarFragment, PageSingleModel<CarTypePriceResultDataEntity>>(SimpleCarFragment.this) {
            //判断是否附近有4s车行
            @Override
            public PageSingleModel<CarTypePriceResultDataEntity> request() throws Exception {
                PriceGetLocalAndNearPriceApi priceGetLocalAndNearPriceApi = new PriceGetLocalAndNearPriceApi();
                priceGetLocalAndNearPriceApi.setCarId(carId);
                if (TextUtils.isEmpty(cityCode))
                    cityCode = AreaContext.getInstance().getCurrAreaCode();
                priceGetLocalAndNearPriceApi.setLocation(cityCode);
                priceGetLocalAndNearPriceApi.setLimit(limit);
                priceGetLocalAndNearPriceApi.setType("4s");
                priceGetLocalAndNearPriceApi.setOrderField(orderField);
                priceGetLocalAndNearPriceApi.setPage(page);

                return priceGetLocalAndNearPriceApi.request();
            }

            @Override
            public void onApiSuccess(PageSingleModel<CarTypePriceResultDataEntity> result) {
                loadMoreDataUi(result.getData(), result.getPaging());
            }

            @Override
            public void onNetError(String err) {
                super.onNetError(err);
                netError();
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                super.onFailLoaded(errCode, err);
                failLoaded(errCode, err);
            }
        });
    }

    final void loadMoreDataUi(CarTypePriceResultDataEntity data, Paging paging) {
        if (getActivity() == null || getActivity().isFinishing() || getView() == null)
            return;

        // The footer's spinner and text are reset before any data check, so they recover even when
        // the page is empty.
        loadedMoreUi();

        // Only one group is appended per page. Nearby dealers are used if the page has any,
        // otherwise local ones. Unlike attachAdapter, no divider row is added.
        if (data != null
                && data.getNearData() != null
                && data.getNearData().size() > 0) {
            adapter.appendData(data.getNearData());
        } else if (data != null
                && data.getLocalData() != null
                && data.getLocalData().size() > 0) {
            adapter.appendData(data.getLocalData());
        }
        adapter.notifyDataSetChanged();
        lvDealerPrice.onLoadMoreComplete();
        // Paging stops when there is no paging info or the row count reaches the total. For
        // example, with a total of 25 and 25 rows, the footer is hidden and the last row hides its
        // blank bottom. getCount() also counts any divider row that attachAdapter inserted.
        if (adapter != null && (paging == null || adapter.getCount() >= paging.getTotal())) {
            if (adapter.getCount() > 0) {
                adapter.getItem(adapter.getCount() - 1).setHideBlankBottom(true);
            }
            llLoadMoreDealers.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves llNoLocalDealer as it was and hides the spinner. The list stays hidden until a retry
     * succeeds.
     */
    final void netError() {
        llNoGPS.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        lvDealerPrice.setVisibility(View.GONE);
        llLoadMoreDealers.setVisibility(View.GONE);
        dealersLoading(false);
    }

    /**
     * Any failure that is not a network error shows the no-GPS panel and hides the list and
     * footer.
     */
    final void failLoaded(int errCode, String err) {
        llNoGPS.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        llNoLocalDealer.setVisibility(View.GONE);
        lvDealerPrice.setVisibility(View.GONE);
        llLoadMoreDealers.setVisibility(View.GONE);
        dealersLoading(false);
    }

    private DealerPriceAdapter adapter;

    /**
     * Rebuilds the whole row list for a fresh load. Local dealers come first, with the last one
     * flagged to hide its blank bottom. If there are nearby dealers, a divider entity follows,
     * then the nearby dealers. For example, 2 local and 3 nearby give 6 rows: L1, L2, divider, N1,
     * N2, N3.
     */
    private void attachAdapter(CarTypePriceResultDataEntity data, Paging paging) {
        if (getActivity() == null || getActivity().isFinishing() || getView() == null)
            return;

        lvDealerPrice.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        llNoGPS.setVisibility(View.GONE);

        List<CarTypePriceResultEntity> nearData = null;
        List<CarTypePriceResultEntity> localData = null;
        if (data != null) {
            localData = data.getLocalData();
            nearData = data.getNearData();
        }
        List<CarTypePriceResultEntity> result = new ArrayList<>();
        if (localData != null && localData.size() > 0) {
            localData.get(localData.size() - 1).setHideBlankBottom(true);
            result.addAll(localData);
        }
        if (nearData != null && nearData.size() > 0) {
            CarTypePriceResultEntity blankData = new CarTypePriceResultEntity();
            blankData.setDivider(true);
            result.add(blankData);
            result.addAll(nearData);
        }
        //无本地搜索结果
        if ((localData == null || localData.size() == 0)
                && nearData != null && nearData.size() > 0) {
            llNoLocalDealer.setVisibility(View.VISIBLE);
        } else {
            llNoLocalDealer.setVisibility(View.GONE);
        }
        //全国无车行
        if (result == null || result.size() == 0) {
            llLoadMoreDealers.setVisibility(View.GONE);
            llNoDealer.setVisibility(View.VISIBLE);
        } else {
            llNoDealer.setVisibility(View.GONE);
            llLoadMoreDealers.setVisibility(View.VISIBLE);
        }
        // The first successful load creates the adapter and passes the paging total to the list.
        // Later loads, such as a sort change or retry, reuse the adapter and scroll back to the
        // top. They do not update the list's total.
        if (adapter == null) {
            adapter = new DealerPriceAdapter(getActivity());
            adapter.setData(result);
            adapter.setSerialName(serialName);
            adapter.setCartypeId(carId);
            adapter.setCartypeName(carName);
            adapter.setHideFunctions(true);
            if (paging != null)
                lvDealerPrice.setTotal(paging.getTotal());
            lvDealerPrice.setAdapter(adapter);
        } else {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
            if (!result.isEmpty()) {
                lvDealerPrice.setSelection(0);
            }
        }
        // Reset to page 1 so the next load-more request asks for page 2.
        lvDealerPrice.setCurrPage(1);
        // This overrides the footer visibility set above. No paging info hides the footer.
        // Reaching the total hides it and flags the last row. Otherwise more pages remain: for
        // example, a total of 30 with 11 rows keeps the footer visible.
        if (paging == null) {
            llLoadMoreDealers.setVisibility(View.GONE);
        } else if (adapter.getCount() >= paging.getTotal()) {
            if (adapter.getCount() > 0) {
                adapter.getItem(adapter.getCount() - 1).setHideBlankBottom(true);
            }
            llLoadMoreDealers.setVisibility(View.GONE);
        } else {
            llLoadMoreDealers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the footer to its in-progress state. loadedMoreUi switches it back to the "see
     * more" text.
     */
    final void loadingMoreUi() {
        pbLoadMoreDealers.setVisibility(View.VISIBLE);
        tvLoadMoreDealers.setText("加载中...");
    }

    private void loadedMoreUi() {
        pbLoadMoreDealers.setVisibility(View.GONE);
        tvLoadMoreDealers.setText(R.string.cha_kan_geng_duo);
    }

    /**
     * With true, it hides the list, the footer and the message container and shows the spinner.
     * With false, it hides the spinner and shows the message container. Callers decide the
     * visibility of the list and footer.
     */
    final void dealersLoading(boolean isLoading) {
        if (isLoading) {
            lvDealerPrice.setVisibility(View.GONE);
            llDealersLoading.setVisibility(View.VISIBLE);
            llLoadMoreDealers.setVisibility(View.GONE);
            llLoadDealersMsg.setVisibility(View.GONE);
        } else {
            llDealersLoading.setVisibility(View.GONE);
            llLoadDealersMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The int value is what requests send as the order field. All (0) is turned into GeneralRank
     * in afterViews.
     */
    enum SortDealerType {
        /**
         * 全部
         */
        All(0),
        GeneralRank(1),
        Price(2),
        Distance(3);

        private final int value;

        SortDealerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Always 0. It is passed as loadData's page argument and as loadDataMore's orderType, and
     * neither value reaches the request.
     */
    final int getOrderType() {
        return 0;

    }

    @Override
    public String getStatName() {
        return "车型";
    }

}
