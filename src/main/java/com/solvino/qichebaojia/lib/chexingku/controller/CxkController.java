/*
 * Loads the lists for a car brand and series browser: hot series and hot brands filtered by the
 * user's stored price range, plus all brands grouped by first letter. loadData and refreshData
 * send the three requests together through McbdCacheBaseApi.Utils.execMultiApi, fall back to
 * bundled asset files when that fails, and hand the lists to Callback;
 * refreshHotBrandAndSerialData sends the two hot lists as separate requests, and
 * onlyLoadGroupBrand fetches only the groups for RightSelectLoadCallback. Each constructor sets
 * only one of the two callbacks, so the methods that report to Callback need an instance built
 * with a Callback. formatMainData writes the group letters into the shared
 * PublicConstant.letterIndexData.
 */
package com.solvino.qichebaojia.lib.chexingku.controller;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedBrandApi;
import com.solvino.qichebaojia.lib.api.RecommendGetHotBrand2Api;
import com.solvino.qichebaojia.lib.api.RecommendGetHotSerial2Api;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CxkController {

    /**
     * 加载数据的回调
     */
    public static interface Callback {
        /**
         * Called by loadDataUi once the first load or its asset fallback is done;
         * brandGroupResults is the grouped list after formatMainData has recorded its letters.
         */
        void onSuccessLoaded(List<HotSerialBrandResultEntity> serialResults, List<HotSerialBrandResultEntity> brandResults, List<BrandLetterGroupEntity> brandGroupResults);

        /**
         * Called by refreshDataUi with the same three lists; the two single-list methods below are
         * used only by refreshHotBrandAndSerialData and only ever receive non-empty lists.
         */
        void onSuccessRefreshed(List<HotSerialBrandResultEntity> serialResults, List<HotSerialBrandResultEntity> brandResults, List<BrandLetterGroupEntity> brandGroupResults);

        /**
         * 只刷新热门车系
         *
         * @param serialResults
         */
        void onSuccessRefreshedHotSerial(List<HotSerialBrandResultEntity> serialResults);

        /**
         * 只刷新热门品牌
         *
         * @param brandResults
         */
        void onSuccessRefreshedHotBrand(List<HotSerialBrandResultEntity> brandResults);


    }

    /**
     * Null when the RightSelectLoadCallback constructor is used.
     */
    private Callback callback;

    /**
     * Receives the grouped brands from onlyLoadGroupBrand; it has no method for failures.
     */
    public static interface RightSelectLoadCallback {
        void onSuccessLoaded(List<BrandLetterGroupEntity> brandGroupResults);
    }

    /**
     * Null when the Callback constructor is used; onlyLoadGroupBrand checks it before use, so it
     * can also be supplied later through the setter.
     */
    RightSelectLoadCallback rightSelectLoadCallback;

    public CxkController(Callback callback) {
        this.callback = callback;
    }

    public CxkController(RightSelectLoadCallback callback) {
        this.rightSelectLoadCallback = callback;
    }


    public RightSelectLoadCallback getRightSelectLoadCallback() {
        return rightSelectLoadCallback;
    }

    public void setRightSelectLoadCallback(RightSelectLoadCallback rightSelectLoadCallback) {
        this.rightSelectLoadCallback = rightSelectLoadCallback;
    }

    /**
     * Reads the stored price range, sends hot series, hot brands and grouped brands in one
     * execMultiApi call, and reports through Callback.onSuccessLoaded.
     */
    public void loadData() {
        String priceMin = "";
        String priceMax = "";
        try {
            // If reading the preferences throws, any value not yet read stays an empty string.
            priceMin = PreferencePriceUtil.getMinPrice();
            priceMax = PreferencePriceUtil.getMaxPrice();
        } catch (Exception e) {
        }
        // 最高价为 0 时按不限上限处理
        if (priceMax.equals("0")) {
            // A stored maximum of "0" is sent as "2147483647".
            priceMax = String.valueOf(Integer.MAX_VALUE);
        }
        // The order of this list fixes the order of the results: index 0 hot series, 1 hot brands,
        // 2 grouped brands, which loadDataUi and refreshDataUi read by position.
        final List list = new ArrayList<>();
        RecommendGetHotSerial2Api api;
        api = new RecommendGetHotSerial2Api();
        api.setMin(priceMin);
        api.setMax(priceMax);
        list.add(api);
        RecommendGetHotBrand2Api api1;
        api1 = new RecommendGetHotBrand2Api();
        api1.setMin(priceMin);
        api1.setMax(priceMax);
        list.add(api1);
        CarBasicGetGroupedBrandApi api2;
        api2 = new CarBasicGetGroupedBrandApi();
        list.add(api2);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                McbdCacheBaseApi.Utils.execMultiApi(list, new McbdCacheBaseApi.Utils.Callback() {
                    @Override
                    public void onSuccessLoaded(List<Object> context) {
                        // As in refreshData, this result is posted to the UI thread before the
                        // callback runs.
                        final List<Object> fContext = context;
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadDataUi(fContext);
                            }
                        });
                    }

                    @Override
                    public void onNetError(String strMsg) {
                        // On error the bundled data is used and loadDataUi runs on the thread that
                        // delivered the error; only the success result is posted to the UI thread.
                        List<Object> context = readDataFromAssets();
                        loadDataUi(context);
                    }

                    @Override
                    public void onFailLoaded(int errorcode, String errormsg) {
                        List<Object> context = readDataFromAssets();
                        loadDataUi(context);
                    }
                });
            }
        });
    }

    /**
     * Builds the fallback result from three bundled files in the same order as the request list,
     * so it can go to loadDataUi or refreshDataUi unchanged.
     */
    final List<Object> readDataFromAssets() {
        PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                "builtindata/get-hot-serial-list", HotSerialBrandResultEntity.class);
        PageModel<HotSerialBrandResultEntity> pageModel1 = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                "builtindata/get-hot-brand-list", HotSerialBrandResultEntity.class);
        PageModel<BrandLetterGroupEntity> pageModel2 = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                "builtindata/get-grouped-brand", BrandLetterGroupEntity.class);
        List<Object> context = new ArrayList<>();
        context.add(pageModel);
        context.add(pageModel1);
        context.add(pageModel2);
        return context;
    }

    final void loadDataUi(List<Object> result) {
        // Each position is cast to the type its request returns; reordering the request list or
        // readDataFromAssets breaks these casts.
        List<HotSerialBrandResultEntity> hotSerials = ((PageModel<HotSerialBrandResultEntity>) result.get(0)).getData();
        List<HotSerialBrandResultEntity> hotBrands = ((PageModel<HotSerialBrandResultEntity>) result.get(1)).getData();
        List<BrandLetterGroupEntity> brandGroups = ((PageModel<BrandLetterGroupEntity>) result.get(2)).getData();
        // formatMainData returns brandGroups as given, so groupBrands is the same list.
        List<BrandLetterGroupEntity> groupBrands = formatMainData(hotSerials, hotBrands, brandGroups);
        callback.onSuccessLoaded(hotSerials, hotBrands, groupBrands);
    }

    /**
     * Sends the same three requests as loadData, but reports through onSuccessRefreshed and also
     * posts the asset fallback to the UI thread.
     */
    public void refreshData() {
        String priceMin = "";
        String priceMax = "";
        try {
            priceMin = PreferencePriceUtil.getMinPrice();
            priceMax = PreferencePriceUtil.getMaxPrice();
        } catch (Exception e) {
        }
        // 最高价为 0 时按不限上限处理
        if (priceMax.equals("0")) {
            priceMax = String.valueOf(Integer.MAX_VALUE);
        }
        String latestPriceSerialId = String.valueOf(PreferencePriceUtil.getUserInfoPrefs().bjLastGetPriceSerialId().get());
        if (Integer.parseInt(latestPriceSerialId) > 0) {
            latestPriceSerialId = String.valueOf(latestPriceSerialId);
        }
        StringBuffer latestBid = new StringBuffer();
        List<History> history = QcbjzjDB.getInstance().listHistory(0, 4);
        for (int i = 0; i < history.size(); i++) {
            History e = history.get(i);
            if (e != null) {
                latestBid.append(e.getSerialId());
                if (i != (history.size() - 1)) {
                    latestBid.append(",");
                }
            }
        }
        // Built in the same order as in loadData, which refreshDataUi relies on.
        final List list = new ArrayList<>();
        RecommendGetHotSerial2Api api;
        api = new RecommendGetHotSerial2Api();
        api.setMin(priceMin);
        api.setMax(priceMax);
        list.add(api);
        RecommendGetHotBrand2Api api1;
        api1 = new RecommendGetHotBrand2Api();
        api1.setMin(priceMin);
        api1.setMax(priceMax);
        list.add(api1);
        CarBasicGetGroupedBrandApi api2;
        api2 = new CarBasicGetGroupedBrandApi();
        list.add(api2);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                McbdCacheBaseApi.Utils.execMultiApi(list, new McbdCacheBaseApi.Utils.Callback() {
                    @Override
                    public void onSuccessLoaded(List<Object> context) {
                        final List<Object> fContext = context;
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDataUi(fContext);
                            }
                        });
                    }

                    @Override
                    public void onNetError(String strMsg) {
                        // The asset data is read on the callback's thread and only the UI update
                        // is posted.
                        final List<Object> fContext = readDataFromAssets();
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDataUi(fContext);
                            }
                        });
                    }

                    @Override
                    public void onFailLoaded(int errorcode, String errormsg) {
                        final List<Object> fContext = readDataFromAssets();
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDataUi(fContext);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Refreshes the two hot lists with two separate ApiExecutor requests, each with its own asset
     * fallback, so one list can come from the server while the other comes from the bundled file.
     */
    public void refreshHotBrandAndSerialData() {
        String priceMin = "";
        String priceMax = "";
        try {
            priceMin = PreferencePriceUtil.getMinPrice();
            priceMax = PreferencePriceUtil.getMaxPrice();
            // Unlike loadData, the "0" check sits inside the try, so it is skipped when reading
            // the prices throws.
            if (priceMax.equals("0")) {
                priceMax = String.valueOf(Integer.MAX_VALUE);
            }
        } catch (Exception e) {
        }
        String latestPriceSerialId = String.valueOf(PreferencePriceUtil.getUserInfoPrefs().bjLastGetPriceSerialId().get());
        if (Integer.parseInt(latestPriceSerialId) > 0) {
            latestPriceSerialId = String.valueOf(latestPriceSerialId);
        }

        // Final so the anonymous context below can call it.
        final RecommendGetHotSerial2Api api;
        api = new RecommendGetHotSerial2Api();
        api.setMin(priceMin);
        api.setMax(priceMax);
        ApiExecutor.execute(new McbdBaseApiContext<CxkController, PageModel<HotSerialBrandResultEntity>>(this) {

            @Override
            public PageModel<HotSerialBrandResultEntity> request() throws Exception {
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<HotSerialBrandResultEntity> e) {
                // A null result is ignored and, unlike the failure paths, no bundled data is
                // shown.
                if (e != null) {
                    refreshHotSerialDataUi(e.getData());
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                // All three failure paths show the bundled hot series list; refreshHotSerialDataUi
                // drops it if it is null or empty.
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-serial-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotSerialDataUi(pageModel.getData());
                }
            }

            @Override
            public void onFailLoaded(int errorcode, String errormsg) {
                super.onFailLoaded(errorcode, errormsg);
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-serial-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotSerialDataUi(pageModel.getData());
                }
            }

            @Override
            public void onNetError(String strMsg) {
                super.onNetError(strMsg);
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-serial-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotSerialDataUi(pageModel.getData());
                }
            }
        });

        // Hot brands are requested separately from hot series, with the bundled hot brand list as
        // the fallback.
        final RecommendGetHotBrand2Api api1 = new RecommendGetHotBrand2Api();
        api1.setMin(priceMin);
        api1.setMax(priceMax);
        ApiExecutor.execute(new McbdBaseApiContext<CxkController, PageModel<HotSerialBrandResultEntity>>(this) {

            @Override
            public PageModel<HotSerialBrandResultEntity> request() throws Exception {
                return api1.request();
            }

            @Override
            public void onApiSuccess(PageModel<HotSerialBrandResultEntity> e) {
                if (e != null) {
                    refreshHotBrandDataUi(e.getData());
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-brand-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotBrandDataUi(pageModel.getData());
                }
            }

            @Override
            public void onFailLoaded(int errorcode, String errormsg) {
                super.onFailLoaded(errorcode, errormsg);
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-brand-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotBrandDataUi(pageModel.getData());
                }
            }

            @Override
            public void onNetError(String strMsg) {
                super.onNetError(strMsg);
                PageModel<HotSerialBrandResultEntity> pageModel = AssetsUtil.readEntityFromAssets(CallalinConfig.getContext(),
                        "builtindata/get-hot-brand-list", HotSerialBrandResultEntity.class);
                if (pageModel != null) {
                    refreshHotBrandDataUi(pageModel.getData());
                }
            }
        });
    }

    /**
     * Unpacks the results the same way as loadDataUi, but reports through onSuccessRefreshed.
     */
    void refreshDataUi(List<Object> result) {
        List<HotSerialBrandResultEntity> hotSerials = ((PageModel<HotSerialBrandResultEntity>) result.get(0)).getData();
        List<HotSerialBrandResultEntity> hotBrands = ((PageModel<HotSerialBrandResultEntity>) result.get(1)).getData();
        List<BrandLetterGroupEntity> brandGroups = ((PageModel<BrandLetterGroupEntity>) result.get(2)).getData();
        List<BrandLetterGroupEntity> groupBrands = formatMainData(hotSerials, hotBrands, brandGroups);
        callback.onSuccessRefreshed(hotSerials, hotBrands, groupBrands);
    }

    /**
     * Null or empty lists are dropped, so onSuccessRefreshedHotBrand never receives an empty list.
     */
    void refreshHotBrandDataUi(List<HotSerialBrandResultEntity> result) {
        if (result != null && result.size() > 0) {
            callback.onSuccessRefreshedHotBrand(result);
        }
    }

    /**
     * Same rule for hot series: a null or empty list never reaches the callback.
     */
    void refreshHotSerialDataUi(List<HotSerialBrandResultEntity> result) {
        if (result != null && result.size() > 0) {
            callback.onSuccessRefreshedHotSerial(result);
        }
    }

    /**
     * Reads only brandGroups, which must not be null; the two hot lists are ignored, which is why
     * onlyLoadGroupBrand can pass null for them. It collects each group's first letter in order,
     * e.g. groups A, B, C give the list A, B, C, and returns brandGroups itself.
     */
    final List<BrandLetterGroupEntity> formatMainData(List<HotSerialBrandResultEntity> hotSerials, List<HotSerialBrandResultEntity> hotBrands, List<BrandLetterGroupEntity> brandGroups) {
        List<String> brandGroupList = new ArrayList<String>();
        for (int i = 0; i < brandGroups.size(); i++) {
            BrandLetterGroupEntity entity = brandGroups.get(i);
            String str = entity.getFirstLetter();
            brandGroupList.add(str);
        }
        // Replaces the shared letter index on every call, so the load that finishes last decides
        // the letters.
        PublicConstant.letterIndexData = brandGroupList;
        return brandGroups;
    }


    /**
     * Fetches only the grouped brands; no failure handler is overridden here, so nothing reaches
     * RightSelectLoadCallback when the request fails.
     */
    public void onlyLoadGroupBrand() {
        ApiExecutor.execute(new McbdBaseApiContext<CxkController, PageModel<BrandLetterGroupEntity>>(this) {
            @Override
            public PageModel<BrandLetterGroupEntity> request() throws Exception {
                return new CarBasicGetGroupedBrandApi().request();
            }

            @Override
            public void onApiSuccess(PageModel<BrandLetterGroupEntity> e) {
                // Both the page and its data must be present; formatMainData also updates
                // PublicConstant.letterIndexData on this path.
                if (e != null && e.getData() != null) {
                    List<BrandLetterGroupEntity> groupBrands = formatMainData(null, null, e.getData());
                    if (rightSelectLoadCallback != null) {
                        rightSelectLoadCallback.onSuccessLoaded(groupBrands);
                    }
                }
            }
        });
    }
}
