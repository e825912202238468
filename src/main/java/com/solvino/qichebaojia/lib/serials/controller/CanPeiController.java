/*
 * Loads the car configuration table for one series, a list of series or explicit car ids, and
 * prepares it for display. A caller usually runs loadCars, which fills listCarId from the series'
 * cars, and then loadCanPeiData, which fetches the property groups. When setListSecondCarId was
 * called first, a second compare request runs alongside, and a MultiTasksCollector waits for both
 * before the two results are merged. loadDataUi stores the result, runs diffData to flag rows
 * whose cells differ and, in compare mode, to bold the best cell, then reports through Callback.
 * removeCar and removeNullCar edit that stored result, so they must run only after a load has
 * succeeded.
 */
package com.solvino.qichebaojia.lib.serials.controller;

import android.text.TextUtils;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.api.CarBasicGetCarBySerialApi;
import com.solvino.qichebaojia.lib.api.CarCarCompareApi;
import com.solvino.qichebaojia.lib.api.PropertyGetByCarApi;
import com.solvino.qichebaojia.lib.api.PropertyGetBySerialApi;
import com.solvino.qichebaojia.lib.api.PropertyGetBySerialsApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.CanPeiCarEntity;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.api.data.CanPeiParamBoldPolicy;
import com.solvino.qichebaojia.lib.api.data.CanPeiRow;
import com.solvino.qichebaojia.lib.api.data.CanPeiRowCell;
import com.solvino.qichebaojia.lib.api.data.CarSimpleEntity;
import com.solvino.qichebaojia.lib.api.data.GetCarPropertiesResultEntity;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.utils.ModelUtil;
import com.solvino.qichebaojia.lib.utils.MultiTasksCollector;
import com.solvino.qichebaojia.lib.utils.OnTaskCompleteListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance is bound to one serialId or one serialIds string for its lifetime, and it keeps
 * the last loaded table as mutable state for later edits.
 */
public class CanPeiController {


    private TabFragment fragment;
    /**
     * Stays 0 when the String constructor is used, and a value of 0 or less makes
     * loadNewCanPeiData request by car ids instead of by series.
     */
    int serialId;

    /**
     * Car ids as strings, filled either by loadCarsUi from the series' cars or directly by
     * setListCarId, and joined with commas for the property request.
     */
    private List<String> listCarId = new ArrayList<>();

    /**
     * 第二辆车的配置信息
     */
    private List<String> listSecondCarId = new ArrayList<>();
    /**
     * Set by setListSecondCarId and cleared once the merged result is shown; while it is true,
     * loadCanPeiData runs two requests instead of one.
     */
    boolean hasSecondCarInfo = false;
    //内部异步获取数据，如果第二辆车没加载到。第一辆车也不显示
    boolean bingdingData = false;

    /**
     * serialId替代修改
     */
    String serialIds;

    /**
     * 只有对比的时候才用，因此有车对比规则
     * 其他情况没有，因此用参数区分处理
     */
    private boolean isForDuibi = false;

    /**
     * 最新数据，修改完以后的配置
     */
    private GetCarPropertiesResultEntity getCarPropertiesResultEntity;
    /**
     * Holds the main request's result until the collector's completion handler merges it; it is
     * set on success and never cleared in this class.
     */
    GetCarPropertiesResultEntity newCanPeiData = null;
    /**
     * Holds the compare request's result after its cells have been reformatted, waiting for the
     * merge in loadCanPeiData.
     */
    GetCarPropertiesResultEntity secondCanPeiData = null;
    /**
     * Non-null only when loadCanPeiData started two requests. The success handlers check it to
     * decide between counting a finished task and showing the data at once.
     */
    MultiTasksCollector mMultiTasksCollector;

    /**
     * Series constructor: serialIds stays null, so the series or car-id branches of
     * loadNewCanPeiData are used.
     */
    public CanPeiController(TabFragment fragment, int serialId, boolean isForDuibi, Callback callback) {
        this.fragment = fragment;
        this.serialId = serialId;
        this.isForDuibi = isForDuibi;
        this.callback = callback;
    }

    /**
     * Series-list constructor: serialId stays 0, so without car ids the serials request runs, and
     * with car ids the car-id request runs.
     */
    public CanPeiController(TabFragment fragment, String serialIds, boolean isForDuibi, Callback callback) {
        this.fragment = fragment;
        this.serialIds = serialIds;
        this.isForDuibi = isForDuibi;
        this.callback = callback;
    }

    public void loadCars() {
        ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, PageModel<CarSimpleEntity>>(this) {

            @Override
            public PageModel<CarSimpleEntity> request() throws Exception {
                CarBasicGetCarBySerialApi api = new CarBasicGetCarBySerialApi();
                // Only serialId is sent, so with the String constructor this request asks for
                // series 0.
                api.setSerialId(serialId);
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<CarSimpleEntity> carsResultEntity) {
                // A null page is ignored without any callback, so the caller gets neither success
                // nor error in that case.
                if (carsResultEntity != null) {
                    loadCarsUi(carsResultEntity.getData());
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                // Server failures are reported through callback.onNetError as well, so the caller
                // cannot tell them apart from network errors here.
                super.onFailLoaded(errorCode, errorMessage);
                callback.onNetError();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                callback.onNetError();
            }

        });
    }

    /**
     * Chooses which car ids the property request will use. Cars in the four listed sale states are
     * preferred. For example, if items hold cars 11 (on sale) and 12 (in some other state),
     * listCarId becomes ["11"]; if no car is in those states, every id is taken.
     */
    void loadCarsUi(List<CarSimpleEntity> items) {
        if (items == null || items.size() <= 0) {
            callback.onSuccessLoadedNoCars();
        } else {
            // Earlier ids are dropped so that a repeated load does not stack duplicates.
            listCarId.clear();
            //优先只取在售、即将上市和停售的车型
            //如果没有，全写
            for (CarSimpleEntity car : items) {
                // The four states are matched by SaleStatus id, and ids are stored as decimal
                // strings.
                if (car.getSaleStatus() == SaleStatus.SALE.getId() ||
                        car.getSaleStatus() == SaleStatus.PRE_SALE.getId() ||
                        car.getSaleStatus() == SaleStatus.STOP_PRODUCT_SALE.getId() ||
                        car.getSaleStatus() == SaleStatus.STOP_SALE.getId()) {
                    listCarId.add("" + car.getId());
                }
            }
            if (listCarId.size() > 0) {
                // The callback always gets the full unfiltered items list, not only the cars whose
                // ids were kept.
                callback.onSuccessLoadCars(items);
            } else {
                // Fallback path: no car matched a preferred state, so all cars are used.
                for (CarSimpleEntity car : items) {
                    listCarId.add("" + car.getId());
                }
                if (listCarId.size() > 0) {
                    callback.onSuccessLoadCars(items);
                } else {
                    callback.onSuccessLoadedNoCars();
                }
            }
        }
    }


    /**
     * Sends one of three property requests, chosen in this order: the serials request when
     * serialIds is set and no car ids are known, the car-id request when serialId is 0 or less,
     * and the series request otherwise. Every success and failure handler calls taskFinish when a
     * collector exists, so the collector counts this request whether it succeeds or fails.
     */
    public void loadNewCanPeiData() {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas, e.g. ["11","12"] becomes "11,12"; an empty list gives "",
        // which selects the serials branch when serialIds is set.
        for (String param : listCarId) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(param);
        }
        final String carIds = sb.toString();
        if (!TextUtils.isEmpty(serialIds) && TextUtils.isEmpty(carIds)) {
            ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, GetCarPropertiesResultEntity>(this) {
                @Override
                public GetCarPropertiesResultEntity request() throws Exception {
                    PropertyGetBySerialsApi api = new PropertyGetBySerialsApi();
                    api.setSerialIds(serialIds);
                    return api.request();
                }

                @Override
                public void onApiSuccess(GetCarPropertiesResultEntity canPeiGetBySerialsEntity) {
                    // The result is kept in newCanPeiData even in single-request mode, but only
                    // the collector's completion handler reads it.
                    newCanPeiData = canPeiGetBySerialsEntity;
                    // With a collector, display waits for the merge in loadCanPeiData; without
                    // one, the result goes straight to loadDataUi.
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    } else {
                        loadDataUi(canPeiGetBySerialsEntity);
                    }
                }

                @Override
                public void onNetError(String message) {
                    // Errors are reported to the callback first, and then taskFinish lets the
                    // collector's count still reach its total.
                    bingdingData = false;
                    super.onNetError(message);
                    callback.onNetError();
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    bingdingData = false;
                    super.onFailLoaded(errorCode, errorMessage);
                    callback.onFailLoaded(errorCode, errorMessage);
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }
            });
        } else if (serialId <= 0) {
            // Car-id branch: also used with the String constructor once car ids are known, since
            // serialId is then 0.
            ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, GetCarPropertiesResultEntity>(this) {

                @Override
                public GetCarPropertiesResultEntity request() throws Exception {
                    PropertyGetByCarApi api = new PropertyGetByCarApi();
                    api.setCarIds(carIds);
                    return api.request();
                }

                @Override
                public void onApiSuccess(GetCarPropertiesResultEntity canPeiGetByCarEntity) {
                    newCanPeiData = canPeiGetByCarEntity;
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    } else {
                        loadDataUi(canPeiGetByCarEntity);
                    }
                }

                @Override
                public void onNetError(String message) {
                    bingdingData = false;
                    super.onNetError(message);
                    callback.onNetError();
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    bingdingData = false;
                    super.onFailLoaded(errorCode, errorMessage);
                    callback.onFailLoaded(errorCode, errorMessage);
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }
            });
        } else {
            // Series branch, used only when serialId is positive and the serials branch did not
            // apply.
            ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, GetCarPropertiesResultEntity>(this) {


                @Override
                public GetCarPropertiesResultEntity request() throws Exception {
                    PropertyGetBySerialApi api = new PropertyGetBySerialApi();
                    api.setSerialId(serialId);
                    return api.request();
                }

                @Override
                public void onApiSuccess(GetCarPropertiesResultEntity canPeiGetBySerialEntity) {
                    newCanPeiData = canPeiGetBySerialEntity;
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    } else {
                        loadDataUi(canPeiGetBySerialEntity);
                    }
                }

                @Override
                public void onNetError(String message) {
                    bingdingData = false;
                    super.onNetError(message);
                    callback.onNetError();
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    bingdingData = false;
                    super.onFailLoaded(errorCode, errorMessage);
                    callback.onFailLoaded(errorCode, errorMessage);
                    if (mMultiTasksCollector != null) {
                        mMultiTasksCollector.taskFinish();
                    }
                }
            });
        }
    }

    /**
     * Turns a server date with "年" and "月" markers into a short form. First the zero parts "00月"
     * and "0000年" are removed. If a month is left, "年" becomes "-" and "月" is dropped, so
     * "2015年06月" gives "2015-06". Otherwise "年" is dropped, so "2015年00月" gives "2015" and
     * "0000年00月" gives "". Null or empty input is returned unchanged.
     */
    public String formatOptimusDateString(String dateString) {
        String str = dateString;
        if (!TextUtils.isEmpty(dateString)) {
            str = str.replace("00月", "").replace("0000年", "");
            if (!TextUtils.isEmpty(str)) {
                // The month check comes after the zero parts are removed, so a zero month falls
                // through to the year-only branch.
                if (str.contains("月")) {
                    str = str.replace("年", "-")
                            .replace("月", "");
                } else {
                    str = str.replace("年", "");
                }
            }
        }
        return str;
    }

    /**
     * Fetches the compare data for listSecondCarId and rewrites some cells in place before storing
     * them. It does nothing unless hasSecondCarInfo is set. Its success handler calls taskFinish
     * on mMultiTasksCollector without a null check, so it relies on loadCanPeiData having created
     * the collector first.
     */
    public void loadSecondCanPeiData() {
        if (hasSecondCarInfo) {
            StringBuilder sb = new StringBuilder();
            for (String param : listSecondCarId) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(param);
            }
            final String secondCarIds = sb.toString();
            // Uses the compare request rather than a property request, and its result becomes the
            // base that the main result is appended to.
            ApiExecutor.execute(new McbdBaseApiContext<CanPeiController, GetCarPropertiesResultEntity>(this) {

                @Override
                public GetCarPropertiesResultEntity request() throws Exception {
                    CarCarCompareApi api = new CarCarCompareApi();
                    api.setCarIds(secondCarIds);
                    return api.request();
                }

                @Override
                public void onApiSuccess(GetCarPropertiesResultEntity canPeiGetByCarsEntity) {
                    // The walk goes group by group and then row by row, choosing a rewrite by the
                    // row id; rows with other ids are left as they are.
                    int groupCount = canPeiGetByCarsEntity.getItems().size();

                    for (int i = 0; i < groupCount; i++) {
                        int rowCount = canPeiGetByCarsEntity.getItems().get(i).getItems().size();
                        for (int j = 0; j < rowCount; j++) {
                            int cellCount = canPeiGetByCarsEntity.getItems().get(i).getItems().get(j).getValues().size();
                            int rowId = canPeiGetByCarsEntity.getItems().get(i).getItems().get(j).getId();
                            //添加辅助信息 车价格处理
                            if (rowId == 2 || rowId == 3) {
                                // Row ids 2 and 3 are divided by 10000 and written with two
                                // decimals plus "万", e.g. "158800" becomes "15.88万".
                                for (int k = 0; k < cellCount; k++) {
                                    try {
                                        String priceShowWan = String.format("%.2f万",
                                                Double.valueOf(canPeiGetByCarsEntity.getItems().get(i).getItems()
                                                        .get(j).getValues().get(k).getValue()) / 10000);
                                        canPeiGetByCarsEntity.getItems().get(i).getItems()
                                                .get(j).getValues().get(k).setValue(priceShowWan);
                                    } catch (NumberFormatException ex) {
                                        // A non-numeric price keeps its original text.
                                    }
                                }
                            }
                            //产品成熟时间处理 00月 0000年
                            if (rowId == 4) {
                                for (int k = 0; k < cellCount; k++) {
                                    // Row id 4 goes through formatOptimusDateString, e.g.
                                    // "2016年03月" becomes "2016-03".
                                    String optimusDateString = canPeiGetByCarsEntity.getItems().get(i).getItems().get(j).getValues().get(k).getValue();
                                    String resultOptimusDpstring = formatOptimusDateString(optimusDateString);
                                    canPeiGetByCarsEntity.getItems().get(i).getItems()
                                            .get(j).getValues().get(k).setValue(resultOptimusDpstring);
                                }
                            }
                            //变速箱
                            if (rowId == 9) {
                                for (int k = 0; k < cellCount; k++) {
                                    // Row id 9 becomes "手动" only when the trimmed value is exactly
                                    // "1"; any other value, including "", becomes "自动".
                                    String resultTransmissionType = canPeiGetByCarsEntity.getItems().get(i).getItems().get(j).getValues().get(k).getValue()
                                            .trim().equals("1") ? "手动" : "自动";
                                    canPeiGetByCarsEntity.getItems().get(i).getItems()
                                            .get(j).getValues().get(k).setValue(resultTransmissionType);
                                }
                            }
                            // Row id 15 keeps only the text before the first space, e.g. "150
                            // 7500" becomes "150"; a value without a space is kept whole.
                            if (rowId == 15) {
                                for (int k = 0; k < cellCount; k++) {
                                    String resultEngineHorsepower = canPeiGetByCarsEntity.getItems().get(i).getItems().get(j).getValues().get(k).getValue().split(" ")[0];
                                    canPeiGetByCarsEntity.getItems().get(i).getItems()
                                            .get(j).getValues().get(k).setValue(resultEngineHorsepower);
                                }
                            }
                        }
                    }
                    secondCanPeiData = canPeiGetByCarsEntity;
                    // Counts as finished only after secondCanPeiData is set.
                    mMultiTasksCollector.taskFinish();
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    // Unlike the main request's handlers, these failure handlers do not call
                    // taskFinish, so after a failure here the collector does not reach its count
                    // and no merged table is shown.
                    bingdingData = false;
                    super.onFailLoaded(errorCode, errorMessage);
                    callback.onFailLoaded(errorCode, errorMessage);
                }

                @Override
                public void onNetError(String message) {
                    bingdingData = false;
                    super.onNetError(message);
                    callback.onNetError();
                }
            });
        }
    }


    /**
     * Entry point for loading the table. In two-request mode the collector is built before either
     * request starts, so every success handler sees it and defers display to the merge. In
     * single-request mode the collector is nulled so that a collector left from an earlier
     * two-request load cannot hold back the result.
     */
    public void loadCanPeiData() {
        if (hasSecondCarInfo) {
            // The count of 2 matches the two requests started below, and the completion handler
            // runs once both have called taskFinish.
            mMultiTasksCollector = new MultiTasksCollector(new OnTaskCompleteListener() {
                @Override
                public void onTaskCompleted() {
                    // If either result is missing because its request failed, nothing is shown, so
                    // data from one request never appears alone.
                    if (newCanPeiData != null && secondCanPeiData != null) {
                        int count = newCanPeiData.getItems().size();
                        GetCarPropertiesResultEntity canPeiGetByCarsEntity = secondCanPeiData;
                        // The main groups are appended after the compare groups inside
                        // secondCanPeiData's own item list. Only groups are merged, so the car
                        // list and other fields of the shown entity come from the compare result.
                        for (int i = 0; i < count; i++) {
                            canPeiGetByCarsEntity.getItems().add(newCanPeiData.getItems().get(i));
                        }
                        loadDataUi(canPeiGetByCarsEntity);
                        // Cleared after display, so the next loadCanPeiData runs a single request
                        // unless setListSecondCarId is called again.
                        hasSecondCarInfo = false;
                    }
                }
            }, 2);
            // The compare request starts first, but the merge waits for both regardless of which
            // one finishes first.
            loadSecondCanPeiData();
            loadNewCanPeiData();
        } else {
            mMultiTasksCollector = null;
            loadNewCanPeiData();
        }
    }

    /**
     * Single place where a loaded table becomes current: a null argument is ignored, and any other
     * result replaces getCarPropertiesResultEntity even when empty, so checkData and getCarCount
     * reflect it.
     */
    void loadDataUi(GetCarPropertiesResultEntity canPeiGetByCarsEntity) {
        if (canPeiGetByCarsEntity != null) {
            getCarPropertiesResultEntity = canPeiGetByCarsEntity;
            if (canPeiGetByCarsEntity.isEmpty()) {
                callback.onNoDataLoaded();
            } else {
                //处理数据
                diffData(canPeiGetByCarsEntity.getItems());
                // diffData has already set the different and bold flags on this same entity, so
                // the callback receives marked data.
                callback.onSuccessLoaded(canPeiGetByCarsEntity);
            }
        }
    }

    /**
     * 原始数据加工
     * 1.标注不同数据
     * 2.标注最优数据
     */
    public void diffData(List<CanPeiGroup> canPeiGroupEntityList) {
        // Each row is handled on its own. maxCell and minCell are reassigned per row and hold the
        // best cell by the comparators below.
        CanPeiRowCell maxCell;
        CanPeiRowCell minCell;
        for (CanPeiGroup canPeiGroupEntity : canPeiGroupEntityList) {
            List<CanPeiRow> canPeiRowEntityList = canPeiGroupEntity.getItems();
            for (CanPeiRow rowEntity : canPeiRowEntityList) {
                List<CanPeiRowCell> canPeiRowCellEntityList = rowEntity.getValues();
                // An empty lastCellValue skips the comparison, so a cell whose value is ""
                // restarts it. For example, ["a", "", "b"] is not flagged, while ["a", "a", "b"]
                // is flagged at the third cell.
                String lastCellValue = "";
                //先恢复默认值
                rowEntity.setDifferent(false);
                for (CanPeiRowCell rowCellEntity : canPeiRowCellEntityList) {
                    // The loop stops at the first mismatch, since one difference is enough to mark
                    // the row.
                    if (!"".equals(lastCellValue)) {
                        if (!rowCellEntity.getValue().equals(lastCellValue)) {
                            rowEntity.setDifferent(true);
                            break;
                        }
                    }
                    lastCellValue = rowCellEntity.getValue();
                }

                //标注最优数据
                CanPeiParamBoldPolicy boldPolicy = rowEntity.getBoldPolicy();
                // Bold marking runs only in compare mode and only for rows whose policy is MAX or
                // MIN; other rows keep whatever bold state they already had.
                if (isForDuibi && boldPolicy != null && !boldPolicy.equals(CanPeiParamBoldPolicy.NONE)) {

                    if (boldPolicy.equals(CanPeiParamBoldPolicy.MAX)) {
                        // The comparator makes "-" the smallest value, so the maximum is a real
                        // value whenever the row has one.
                        maxCell = Collections.max(canPeiRowCellEntityList, new Comparator<CanPeiRowCell>() {

                            /**
                             * 对字符串的数据进行了处理，主要是把
                             * 比如 数据长安以下几种形式
                             *  "178马力"
                             *  "2.2T/188.5马力"
                             *  "3.0-7.6"
                             * */
                            @SuppressWarnings("Duplicates")
                            public int compare(CanPeiRowCell cell1, CanPeiRowCell cell2) {
                                // A "-" placeholder counts as smaller than any real value.
                                // Otherwise the first number or "d-d" range found in each value is
                                // compared as a float. "2.2T/188.5马力" compares as 2.2. "10-20"
                                // fails Float.valueOf, so the whole strings are compared as text.
                                // If no number is found, the raw strings are parsed, and a failure
                                // there also falls back to text order.
                                int sort = "-".equals(cell1.getValue()) ? ("-".equals(cell2.getValue()) ? 0 : -1) : 1;
                                if (!"-".equals(cell1.getValue()) && !"-".equals(cell2.getValue())) {

                                    String cellPrice1 = cell1.getValue();
                                    String cellPrice2 = cell2.getValue();
                                    Matcher m = pattern.matcher(cellPrice1);
                                    if (m.find()) {
                                        cellPrice1 = m.group();
                                    }
                                    m = pattern.matcher(cellPrice2);
                                    if (m.find()) {
                                        cellPrice2 = m.group();
                                    }
                                    try {
                                        if (!TextUtils.isEmpty(cellPrice1) && !TextUtils.isEmpty(cellPrice2)) {
                                            sort = Float.valueOf(cellPrice1).compareTo(Float.valueOf(cellPrice2));
                                        } else {
                                            sort = 0;
                                        }
                                    } catch (NumberFormatException ex) {
                                        sort = cell1.getValue().compareTo(cell2.getValue());
                                    }
                                }

                                return sort;
                            }
                        });

                        // Every cell whose value equals the maximum's text gets bold, so ties are
                        // all marked; placeholders are counted so that the check below can drop
                        // the marks.
                        int countPlacesHolder = 0;
                        int countSame = 0;
                        for (CanPeiRowCell rowCellEntity : canPeiRowCellEntityList) {
                            //先清除标注
                            rowCellEntity.setBold(false);
                            //判断占位符数量
                            if ("-".equals(rowCellEntity.getValue())) {
                                countPlacesHolder++;
                            }
                            if (rowCellEntity.getValue().equals(maxCell.getValue())) {
                                rowCellEntity.setBold(true);
                                countSame++;
                            }
                        }
                        // Bold is kept only when at least two cells hold real values and not every
                        // cell equals the best one. For example, ["178马力", "188马力", "-"] has one
                        // placeholder (less than 2) and one match out of 3, so it stays bold,
                        // while ["-", "200"] or ["150", "150"] are cleared.
                        if (countPlacesHolder < canPeiRowCellEntityList.size() - 1 && countSame != canPeiRowCellEntityList.size()) {
                            //维持最优数据
                        } else {
                            //清除最优数据
                            for (CanPeiRowCell rowCellEntity : canPeiRowCellEntityList) {
                                rowCellEntity.setBold(false);
                            }
                        }
                    } else if (boldPolicy.equals(CanPeiParamBoldPolicy.MIN)) {
                        // Mirror of the MAX branch: here the comparator makes "-" the largest
                        // value, so the minimum is a real value whenever the row has one.
                        minCell = Collections.min(canPeiRowCellEntityList, new Comparator<CanPeiRowCell>() {

                            /**
                             * 对字符串的数据进行了处理，主要是把
                             * 比如 数据长安以下几种形式
                             *  "178马力"
                             *  "2.2T/188.5马力"
                             *  "3.0-7.6"
                             * */
                            @SuppressWarnings("Duplicates")
                            public int compare(CanPeiRowCell cell1, CanPeiRowCell cell2) {
                                // Same rules as the MAX comparator above, but "-" counts as larger.
                                int sort = "-".equals(cell1.getValue()) ? ("-".equals(cell2.getValue()) ? 0 : 1) : -1;
                                if (!"-".equals(cell1.getValue()) && !"-".equals(cell2.getValue())) {
                                    String cellPrice1 = cell1.getValue();
                                    String cellPrice2 = cell2.getValue();
                                    Matcher m = pattern.matcher(cellPrice1);
                                    if (m.find()) {
                                        cellPrice1 = m.group();
                                    }
                                    m = pattern.matcher(cellPrice2);
                                    if (m.find()) {
                                        cellPrice2 = m.group();
                                    }
                                    try {
                                        if (!TextUtils.isEmpty(cellPrice1) && !TextUtils.isEmpty(cellPrice2)) {
                                            sort = Float.valueOf(cellPrice1).compareTo(Float.valueOf(cellPrice2));
                                        } else {
                                            sort = 0;
                                        }
                                    } catch (NumberFormatException ex) {
                                        sort = cell1.getValue().compareTo(cell2.getValue());
                                    }
                                }
                                return sort;
                            }
                        });

                        int countPlacesHolder = 0;
                        int countSame = 0;
                        for (CanPeiRowCell rowCellEntity : canPeiRowCellEntityList) {
                            //先清除标注
                            rowCellEntity.setBold(false);
                            //判断占位符数量
                            if ("-".equals(rowCellEntity.getValue())) {
                                countPlacesHolder++;
                            }
                            // The extra "-" check keeps a placeholder from being bolded when every
                            // cell is "-" and so the minimum is "-".
                            if (!"-".equals(rowCellEntity.getValue()) && rowCellEntity.getValue().equals(minCell.getValue())) {
                                rowCellEntity.setBold(true);
                                countSame++;
                            }
                        }

                        // Same keep-or-clear rule as the MAX branch: at least two real values and
                        // not all cells equal.
                        if (countPlacesHolder < canPeiRowCellEntityList.size() - 1 && countSame != canPeiRowCellEntityList.size()) {
                            //维持最优数据
                        } else {
                            //清除最优数据
                            for (CanPeiRowCell rowCellEntity : canPeiRowCellEntityList) {
                                rowCellEntity.setBold(false);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Finds the first number in a cell value for the comparators. Alternatives are tried left to
     * right at each position, so "3.0-7.6" yields "3.0" because the integer range fails at the
     * dot, "178马力" yields "178", and ".5L" yields ".5".
     */
    Pattern pattern = Pattern.compile("((\\d+)-(\\d+))|(\\d+\\.?\\d*)|(\\.\\d+)");

    /**
     * Builds a new group list holding only rows that diffData flagged as different, and drops
     * groups with no such rows. The row objects themselves are shared with the input, not copied,
     * and the input list is not changed. Results are only meaningful after diffData has run on the
     * same groups.
     */
    public List<CanPeiGroup> removeDifferentData(List<CanPeiGroup> canPeiGroupEntityList) {
        List<CanPeiGroup> canPeiGroupResultEntityList = new ArrayList<CanPeiGroup>();
        for (CanPeiGroup canPeiGroupEntity : canPeiGroupEntityList) {
            CanPeiGroup canPeiGroupResultEntity = new CanPeiGroup();
            try {
                // Group fields are copied into the new group before its items are replaced; if the
                // reflective copy throws, the error is only logged and the group is still kept
                // with its differing rows.
                ModelUtil.copy(canPeiGroupEntity, canPeiGroupResultEntity, true);
            } catch (IllegalAccessException e) {
                Logger.i("CanPeiController", e.getMessage());
            } catch (InvocationTargetException e) {
                Logger.i("CanPeiController", e.getMessage());
            }
            List<CanPeiRow> canPeiRowEntityList = new ArrayList<CanPeiRow>();
            for (CanPeiRow canPeiRowEntity : canPeiGroupEntity.getItems()) {
                if (canPeiRowEntity.isDifferent()) {
                    canPeiRowEntityList.add(canPeiRowEntity);
                }
            }
            // A group whose rows are all alike is dropped entirely, not kept as an empty header.
            if (canPeiRowEntityList.size() > 0) {
                canPeiGroupResultEntity.setItems(canPeiRowEntityList);
                canPeiGroupResultEntityList.add(canPeiGroupResultEntity);
            }
        }

        return canPeiGroupResultEntityList;
    }

    /**
     * 配置列表是否有数据
     */
    public boolean checkData() {
        // True only when a result has been stored and it holds at least one group.
        return getCarPropertiesResultEntity != null && getCarPropertiesResultEntity.getItems() != null && getCarPropertiesResultEntity.getItems().size() > 0;
    }

    /**
     * Counts the ids that were requested, which can differ from getCarCount when the server
     * returns fewer cars.
     */
    public int getAllCarCount() {
        return listCarId.size();
    }

    /**
     * Counts the cars in the stored result, and gives 0 when nothing is loaded or the result is
     * empty.
     */
    public int getCarCount() {
        int count = 0;
        if (getCarPropertiesResultEntity != null && !getCarPropertiesResultEntity.isEmpty()) {
            count = getCarPropertiesResultEntity.getCars().size();
        }
        return count;
    }

    /**
     * Returns the stored entity itself, so changes made by removeCar or removeNullCar are visible
     * to any holder.
     */
    public GetCarPropertiesResultEntity getGetCarPropertiesResultEntity() {
        return getCarPropertiesResultEntity;
    }

    /**
     * 车型id，字符分割传入
     */
    public void setListCarId(String param) {
        // Replaces the current ids; "".split gives one empty id, which joins back to "" in
        // loadNewCanPeiData.
        String[] list = param.split(",");
        listCarId.clear();
        for (String id : list) {
            listCarId.add(id);
        }
    }

    /**
     * Stores ids for the compare request and turns on two-request mode for the next
     * loadCanPeiData.
     */
    public void setListSecondCarId(String param) {
        String[] list = param.split(",");
        // Since split drops trailing empty strings, the length is 0 only when param holds nothing
        // but commas; even "" gives one empty id and sets the flag. This method never clears the
        // flag.
        if (list.length > 0) {
            hasSecondCarInfo = true;
            listSecondCarId.clear();
            for (String id : list) {
                listSecondCarId.add(id);
            }
        }
    }

    /**
     * Removes one car from the stored table in place: its cell is dropped from every row and its
     * entry from the car list. Requires a loaded result, since getCarPropertiesResultEntity is
     * used without a null check. Flags set earlier by diffData are not recomputed.
     */
    public void removeCar(int carId) {
        List<CanPeiGroup> list = getCarPropertiesResultEntity.getItems();
        for (CanPeiGroup canPeiGroupEntity : list) {
            List<CanPeiRow> listRow = canPeiGroupEntity.getItems();
            for (CanPeiRow canPeiRowEntity : listRow) {
                List<CanPeiRowCell> listCell = canPeiRowEntity.getValues();
                List<CanPeiRowCell> listCellNew = new ArrayList<>();
                for (CanPeiRowCell canPeiRowCellEntity : listCell) {
                    if (canPeiRowCellEntity.getCarId() != carId) {
                        // Cells with car id 0 are dropped too, so this call also does the cell
                        // part of removeNullCar.
                        if (canPeiRowCellEntity.getCarId() != 0) {
                            listCellNew.add(canPeiRowCellEntity);
                        }
                    }
                }
                // Each row gets a fresh list rather than having cells removed while its list is
                // being walked.
                canPeiRowEntity.setValues(listCellNew);
            }
        }

        // The iterator's remove is used so the car list can shrink during the walk without a
        // ConcurrentModificationException.
        List<CanPeiCarEntity> listCar = getCarPropertiesResultEntity.getCars();
        Iterator<CanPeiCarEntity> iterator = listCar.iterator();
        while (iterator.hasNext()) {
            CanPeiCarEntity car = iterator.next();
            if (car != null && car.getCarId() == carId) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every cell and car entry whose car id is 0 from the stored result, using the same
     * row-by-row rebuild as removeCar; a loaded result is required here as well.
     */
    public void removeNullCar() {
        List<CanPeiGroup> list = getCarPropertiesResultEntity.getItems();
        for (CanPeiGroup canPeiGroupEntity : list) {
            List<CanPeiRow> listRow = canPeiGroupEntity.getItems();
            for (CanPeiRow canPeiRowEntity : listRow) {
                List<CanPeiRowCell> listCell = canPeiRowEntity.getValues();
                List<CanPeiRowCell> listCellNew = new ArrayList<CanPeiRowCell>();
                for (CanPeiRowCell canPeiRowCellEntity : listCell) {
                    if (canPeiRowCellEntity.getCarId() != 0) {
                        listCellNew.add(canPeiRowCellEntity);
                    }
                }

                canPeiRowEntity.setValues(listCellNew);
            }
        }

        // Null car entries are skipped and left in the list; only non-null entries with id 0 are
        // removed.
        List<CanPeiCarEntity> listCar = getCarPropertiesResultEntity.getCars();
        Iterator<CanPeiCarEntity> iterator = listCar.iterator();
        while (iterator.hasNext()) {
            CanPeiCarEntity car = iterator.next();
            if (car != null && car.getCarId() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Set only by the constructors; every load path reports through it.
     */
    Callback callback;

    /**
     * Outcomes reported by the load methods, called from the request handlers' callbacks.
     */
    public interface Callback {

        /**
         * Raised by loadCars for both network and server failures, and by the property loads for
         * network failures.
         */
        void onNetError();

        /**
         * Raised when a loaded table is present but empty.
         */
        void onNoDataLoaded();

        /**
         * Raised by the property and compare loads when the server reports a failure.
         */
        void onFailLoaded(int code, String message);

        /**
         * Receives the table after diffData has marked differing rows and best cells.
         */
        void onSuccessLoaded(GetCarPropertiesResultEntity canPeiGetByCarsEntity);

        /**
         * Receives the full car list from loadCars once at least one id has been kept.
         */
        void onSuccessLoadCars(List<CarSimpleEntity> list);

        /**
         * Raised when the series returns no cars at all.
         */
        void onSuccessLoadedNoCars();
    }
}
