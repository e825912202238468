/*
 * Loads a car series' base info and its per-year model prices in one background batch, then lets
 * the user filter the models by model year. loadData builds two APIs from the serialId and
 * cityCode arguments and passes the results to loadDataUi, which stores the price result and fills
 * the year drop-down. Each year pick calls selectYear, which rebuilds the grouped list through
 * joinSaleCarData and shows or hides a footer that appends stopped models. currYear and
 * carCategoryPriceResultEntity are shared by these steps, so selectYear and the footer work only
 * after a successful load, and a failed load shows an error view whose click retries.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.content.Intent;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ToastUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetCarCategoryPriceApi;
import com.solvino.qichebaojia.lib.api.CarBasicGetSerialBaseInfoApi;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.serials.adapter.YearCarAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.DropDownGridItem;
import com.solvino.qichebaojia.lib.widget.DropDownGridView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SimpleSerialFragment extends CallalinFragment {
    private PinnedHeaderListView lvYearCar;

    /** 车系ID */
    int serialId;
    private CarCategoryPriceResultEntity carCategoryPriceResultEntity;

    /**
     * Set by selectYear to the chosen drop-down item id, where "0" means all years;
     * joinSaleCarData filters by it and the stopped-model footer reuses it.
     */
    private String currYear = "全部";

    String cityCode;
    private String serialName;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    private LinearLayout llLoadStopSaleCar;

    private DropDownGridView dropDownGridView;
    private LinearLayout llDropDownGridView;
    YearCarAdapter adapter;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the base fragment's view when it supplies one and inflates the series layout
        // otherwise; initViews needs contentView to be set first.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__lib_simple_serial_fragment, container, false);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViews must run before loadData because it reads serialId and cityCode from the
        // arguments; the loading state stays until one of the load callbacks replaces it.
        afterViews();
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    private void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);

        lvYearCar = (PinnedHeaderListView) contentView.findViewById(R.id.lvYearCar);
        initHeaderView();
        initFooterView();
    }

    @SuppressLint("InflateParams")
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bj__lib_simple_serial_fragment_header, null);
        llDropDownGridView = (LinearLayout) headerView.findViewById(R.id.llDropDownGridView);
        dropDownGridView = (DropDownGridView) headerView.findViewById(R.id.dropDownGridView);
        // Each drop-down pick passes its item id, either a year string or "0" for all years, into
        // selectYear.
        dropDownGridView.setOnItemSelectedListenser(new DropDownGridView.OnItemSelectedListenser() {
            @Override
            public void onItemSelected(DropDownGridItem cell) {
                selectYear(cell.getId());
            }
        });
        lvYearCar.addHeaderView(headerView);
    }

    @SuppressLint("InflateParams")
    private void initFooterView() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.bj__lib_simple_serial_fragment_footer, null);
        llLoadStopSaleCar = (LinearLayout) footerView.findViewById(R.id.llLoadStopSaleCar);
        // Appends stopped models to the list the adapter currently holds; the adapter exists only
        // after onCarData has run once.
        llLoadStopSaleCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看停售车型
                List<CarGroupEntity> data = adapter.getData();
                loadStopSaleCarData(data);
            }
        });
        lvYearCar.addFooterView(footerView);

    }

    private void afterViews() {
        serialId = getArguments().getInt("serialId");
        cityCode = getArguments().getString("cityCode");

        // The listener gets an offset of 1, and the list carries one header view, added in
        // initHeaderView.
        onItemClickListener.setPositionOffset(1);
        lvYearCar.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Both APIs are built on the calling thread and run together inside the Runnable given to
     * CallalinConfig.execute; each callback is routed to the matching UI method below.
     */
    public void loadData() {
        final List<McbdCacheBaseApi> apiList = new ArrayList<>();

        CarBasicGetSerialBaseInfoApi baseInfoApi = new CarBasicGetSerialBaseInfoApi();
        baseInfoApi.setSerialId(serialId);
        apiList.add(baseInfoApi);
        CarBasicGetCarCategoryPriceApi api = new CarBasicGetCarCategoryPriceApi();
        api.setSerialId(serialId);
        // An empty cityCode falls back to the current area code; the location is left unset when
        // the code is "000000".
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = AreaContext.getInstance().getCurrAreaCode();
        }
        if (!"000000".equalsIgnoreCase(cityCode)){
            api.setLocation(cityCode);
        }

        apiList.add(api);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                McbdCacheBaseApi.Utils.execMultiApi(apiList, new McbdCacheBaseApi.Utils.Callback() {
                    @Override
                    public void onSuccessLoaded(List<Object> data) {
                        loadDataUi(data);
                    }

                    @Override
                    public void onNetError(String msg) {
                        netError();
                    }

                    @Override
                    public void onFailLoaded(int code, String msg) {
                        failLoaded(code, msg);
                    }
                });
            }
        });
    }


    /**
     * 正常加载数据
     */
    final void loadDataUi(List<Object> data) {
        // The callback may arrive after the page has closed, so nothing is touched once the
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // An empty batch is treated like a network error, so the retry view is shown.
        if (data == null || data.isEmpty()) {
            netError();
            return;
        }
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        lvYearCar.setVisibility(View.VISIBLE);

        // Indexes 0 and 1 follow the order in which loadData added the base-info API and the price
        // API.
        SerialBaseInfo serialBaseInfo = (SerialBaseInfo) data.get(0);
        CarCategoryPriceResultEntity resultEntity = (CarCategoryPriceResultEntity) data.get(1);

        if (serialBaseInfo == null || resultEntity == null){
            netError();
            return;
        }

        serialName = serialBaseInfo.getSerialName();
        this.carCategoryPriceResultEntity = resultEntity;

        List<String> years = resultEntity.getYears();
        List<DropDownGridItem> itemList = new ArrayList<>();
        // Item "0" is the all-years entry. Each year gets a "款" label, with "(停)" appended when
        // isAllNoScale finds no on-sale model of that year; for example, years 2019 and 2020 with
        // only 2020 models on sale give "2019款(停)".
        itemList.add(new DropDownGridItem("0", "全部"));
        for (int i = 0; i < years.size(); i++) {
            String year = years.get(i);
            itemList.add(new DropDownGridItem(year, year + "款" + (isAllNoScale(resultEntity,year) ? "(停)" : "")));
        }

        // The list of cars itself is filled only when selectYear runs.
        dropDownGridView.setItems(itemList);
    }

    /** 按当前年款过滤车型分组数据并拼接到结果中 */
    private void joinSaleCarData(List<CarGroupEntity> resultList, List<CarGroupEntity> saleCarGroupList) {
        // Each source group is copied into a new CarGroupEntity with its name, its year and only
        // the matching models, so the source groups keep their model lists; groups left with no
        // models are dropped. Example: with currYear "2020", a group holding 2019, 2020 and 2020
        // models yields a copy with the two 2020 models.
        for (int i = 0; i < saleCarGroupList.size(); i++) {
            CarGroupEntity carGroupEntity = saleCarGroupList.get(i);
            CarGroupEntity result = new CarGroupEntity();
            result.setName(carGroupEntity.getName());
            result.setYear(carGroupEntity.getYear());

            List<CarEntity> cartypes = carGroupEntity.getCartypes();
            List<CarEntity> newCartypes = new ArrayList<>();
            for (int j = 0; j < cartypes.size(); j++) {
                CarEntity carEntity = cartypes.get(j);
                // With "0" every model passes; otherwise the model's year must equal currYear
                // exactly.
                if("0".equalsIgnoreCase(currYear)){ // 全部
                    newCartypes.add(carEntity);
                }else if (carEntity.getYear().equals(currYear)) { // 选择的年款
                    newCartypes.add(carEntity);
                }
            }
            if (newCartypes.size() > 0){
                result.setCartypes(newCartypes);
                resultList.add(result);
            }
        }
    }

    /** 该年款是否全部为停售车型 */
    private boolean isAllNoScale(CarCategoryPriceResultEntity resultEntity, String year) {
        // Scans only the on-sale groups, and the first model whose year matches stops both loops;
        // no match, including an empty sale list, returns true.
        List<CarGroupEntity> list = resultEntity.getSaleCategory();

        boolean have = false;
        for (CarGroupEntity entity : list) {
            List<CarEntity> entityCartypes = entity.getCartypes();
            for (CarEntity entityCartype : entityCartypes) {
                if (entityCartype.getYear().equals(year)) {
                    have = true;
                    break; // 跳出for(entityCartypes)
                }
            }
            if (have) {
                break; // 跳出for(list)
            }
        }

        return !have;
    }


    /** 选择年款 */
    public void selectYear(String year) {
        // currYear must be set first because joinSaleCarData reads it.
        this.currYear = year;
        List<CarGroupEntity> data = new ArrayList<>();

        List<CarGroupEntity> dataList = carCategoryPriceResultEntity.getSaleCategory();
        joinSaleCarData(data, dataList);

        // For all years, stopped models are shown at once only when nothing is on sale; otherwise
        // the footer offers them when any stopped group exists. A specific year always gets its
        // on-sale models followed by its stopped models together, with no footer.
        if (year.equals("0")) { // 全部
            if (data.size() == 0) { // 全停
                dataList = carCategoryPriceResultEntity.getNoSaleCategory();
                joinSaleCarData(data, dataList);
                onNoStopCarData();
            } else {
                if (carCategoryPriceResultEntity.getNoSaleCategory().size() > 0) {
                    onHasStopCarData();
                } else {
                    onNoStopCarData();
                }
            }
        } else {
            dataList = carCategoryPriceResultEntity.getNoSaleCategory();
            joinSaleCarData(data, dataList);
            onNoStopCarData();
        }

        onCarData(year, data);
    }


    /** 显示车型数据 */
    public void onCarData(String year, List<CarGroupEntity> data) {
        // The first call creates the adapter with functions hidden and attaches it, and later
        // calls reuse it and refresh it; serialId is set on both paths.
        if (lvYearCar.getAdapter() == null) {
            adapter = new YearCarAdapter(getActivity(), data);
            adapter.setHideFunctions(true);
            adapter.setYear(year);
            adapter.setSerialName(serialName);
            lvYearCar.setAdapter(adapter);
        } else {
            adapter.setSerialName(serialName);
            adapter.setYear(year);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        adapter.setSerialId(serialId);
    }

    /** 加载失败-网络错误 */
    public void netError() {
        // Hides the list and shows the error view; clicking it returns to the loading state and
        // repeats the whole two-API batch.
        lvYearCar.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    /** 加载失败 */
    public void failLoaded(int code, String msg) {
        // code and msg are not displayed; this gives the same retry view as netError.
        lvYearCar.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }

    /** 查看停售车型数据 */
    public void loadStopSaleCarData(List<CarGroupEntity> data) {
        // Stopped groups, filtered by currYear, are appended to the given list after whatever
        // groups it already holds.
        List<CarGroupEntity> dataList = carCategoryPriceResultEntity.getNoSaleCategory();
        joinSaleCarData(data, dataList);
        onLoadStopSaleCarData(currYear, data);
    }

    /** 点击查看停售车型后 */
    public void onLoadStopSaleCarData(String year, List<CarGroupEntity> data) {
        adapter.setData(data);
        adapter.setYear(year);
        adapter.notifyDataSetChanged();
        // The footer is hidden afterwards, so the stopped models are not appended a second time
        // from the same list.
        llLoadStopSaleCar.setVisibility(View.GONE);
    }

    /** 无停售车型 */
    public void onNoStopCarData() {
        llLoadStopSaleCar.setVisibility(View.GONE);
    }

    /** 有停售车型 */
    public void onHasStopCarData() {
        llLoadStopSaleCar.setVisibility(View.VISIBLE);
    }

    /** listView的item点击事件 */
    private PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // Negative section or position values are ignored; any failure while reading the item
            // or starting the page is logged rather than thrown.
            if (section >= 0 && position >= 0) {
                try {
                    CarEntity carEntity = adapter.getItem(section, position);

                    SaleStatus saleStatus = SaleStatus.parse(carEntity.getSaleStatus());
                    // Stopped models only get a toast. Other models open SimpleCarActivity with
                    // the car, series and city ids and a name made of the year, "款 " and the model
                    // name.
                    if (SaleStatus.STOP_SALE.equals(saleStatus)) {
                        ToastUtils.toast("很抱歉，无法查看停售车型。");
                    } else {
                        Intent intent = new Intent(getActivity(), SimpleCarActivity.class);
                        intent.putExtra("cartypeId", carEntity.getCartypeId());
                        intent.putExtra("serialId", serialId);
                        intent.putExtra("cartypeName", carEntity.getYear() + "款 " + carEntity.getName());
                        intent.putExtra("serialName", carEntity.getSerialName());
                        intent.putExtra("cityCode", cityCode);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtils.i("SimpleSerialFragment", e.getMessage());
                }
            }
        }

        // Clicks on section headers do nothing.
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }
    };

    @Override
    public String getStatName() {
        return "车系页";
    }
}
