/*
 * Keeps the list of cars chosen for side-by-side comparison and stores them through the
 * DuiBiDataOperate singleton. Each public method wraps its store access in a DataLoader and passes
 * it, with the caller's callback, to the inherited load. The store is therefore only touched
 * inside loadData, on whatever executors the chosen constructor gives BaseDataService. Both add
 * overloads check the same car limit before writing, while removal and the id query have no
 * preconditions.
 */
package com.solvino.qichebaojia.lib.serials.overview;

import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class PkService extends BaseDataService {
    /**
     * Cap on stored comparison cars; it is neither final nor private, so any class in this package
     * can change it.
     */
    static int MAX_PK_CARS = 20;

    public PkService() {
        super();
    }

    public PkService(boolean useMainThreadExecutor) {
        super(useMainThreadExecutor);
    }

    public PkService(Executor loadDataExecutor, Executor callbackExecutor) {
        super(loadDataExecutor, callbackExecutor);
    }

    /**
     * 添加车型到pk数据库
     *
     * @param serialId   车型组id
     * @param modelId    车型id
     * @param year       年款
     * @param serialName 车型组名称
     * @param modelName  车型名
     * @param callback   添加回调
     */
    public void addCarToPk(final int serialId, final int modelId, final String year, final String serialName, final String modelName, final float modelPrice, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                // The limit is checked before every insert: with 19 cars stored the check passes
                // and the add makes 20, then the next call sees 20 <= 20, shows the toast and
                // throws, so nothing is written.
                if (MAX_PK_CARS <= DuiBiDataOperate.getInstance().getCount()) {
                    ThreadUtils.toast("最多支持添加20款车型");
                    throw new Exception("pk cars reaches limit.");
                }
                // Joins the parts with single spaces, e.g. serial "S", year "Y" and model "M" give
                // "S Y M"; a null part is concatenated as the text null.
                String serialAllName = serialName + " " + year + " " + modelName;
                // The float price is formatted with Utils.formatPrice here, whereas the other
                // overload stores the caller's price string unchanged.
                DuiBiDataOperate.getInstance().addCarId(serialId, modelId, serialAllName, Utils.formatPrice(modelPrice));
                return null;
            }
        }, callback);
    }

    /**
     * Overload for callers that already have the joined name and the price text; it keeps the same
     * limit check but does no joining or formatting.
     */
    public void addCarToPk(final int serialId, final int modelId, final String serialAllName, final String modelPrice, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                if (MAX_PK_CARS <= DuiBiDataOperate.getInstance().getCount()) {
                    ThreadUtils.toast("最多支持添加20款车型");
                    throw new Exception("pk cars reaches limit.");
                }
                DuiBiDataOperate.getInstance().addCarId(serialId, modelId, serialAllName, modelPrice);
                return null;
            }
        }, callback);
    }

    /**
     * 从PK数据库中删除车型
     *
     * @param modelId  车型id
     * @param callback 删除回调
     */
    public void removeCarFromPk(final int modelId, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                // Removal is keyed on the model id alone and runs no count check.
                DuiBiDataOperate.getInstance().removeCarId(modelId);
                return null;
            }
        }, callback);
    }

    public void getPkCarIds(DataServiceCallback<Set<Integer>> callback) {
        load(new DataLoader<Set<Integer>>() {
            @Override
            public Set<Integer> loadData() throws Exception {
                List<Compare> pkCars = DuiBiDataOperate.getInstance().listCompare();
                Set<Integer> pkCarIds = new HashSet<>();
                // A null list from listCompare yields an empty set rather than null, and the set
                // drops repeated car ids.
                if (pkCars != null) {
                    for (Compare compare : pkCars) {
                        pkCarIds.add(compare.getCarId());
                    }
                }
                return pkCarIds;
            }
        }, callback);
    }

}
