/*
 * Loads the data behind car brand and series lists: a brand header, brands grouped by letter, hot
 * brands, hot series, and combined models built from these. Each public method wraps its work in a
 * DataLoader and passes it, with the caller's callback, to the inherited load. The combined
 * methods create a second service with the true flag, call the single-list methods on it in a
 * fixed order, and read each result back from its callback. The list requests fall back to JSON
 * bundled under builtindata when they fail. The hot series list is merged with local favorites,
 * compares and history that fit the saved price range.
 */
package com.solvino.qichebaojia.lib.carmodels.dataservice;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedBrandApi_;
import com.solvino.qichebaojia.lib.api.RecommendGetBrandHeaderApi;
import com.solvino.qichebaojia.lib.api.RecommendGetHotBrand2Api_;
import com.solvino.qichebaojia.lib.api.RecommendGetHotSerial2Api_;
import com.solvino.qichebaojia.lib.api.data.BrandHeaderModel;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.carmodels.model.BrandHomePageModel;
import com.solvino.qichebaojia.lib.carmodels.model.HotBrandAndSerialModel;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Compare;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.serials.overview.PkService;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * 车型列表相关数据的数据服务层.
 */
public class CarModelsDataService extends BaseDataService {

    public CarModelsDataService() {
        super();
    }

    public CarModelsDataService(boolean serial) {
        super(serial);
    }

    public CarModelsDataService(Executor bgExecutor, Executor uiExecutor) {
        super(bgExecutor, uiExecutor);
    }

    /**
     * 获取品牌头部信息
     *
     * @param callback 回调
     * @param min      最小车价
     * @param max      最大车价
     */
    public void getBrandHeader(DataServiceCallback<BrandHeaderModel> callback, final String min, final String max) {
        // The header request has no bundled fallback, so its InternalException, ApiException or
        // HttpException propagates out of loadData.
        load(new DataLoader<BrandHeaderModel>() {
            @Override
            public BrandHeaderModel loadData() throws InternalException, ApiException, HttpException {
                RecommendGetBrandHeaderApi api = new RecommendGetBrandHeaderApi();
                api.setMin(min);
                api.setMax(max);
                return api.request();
            }
        }, callback);
    }

    /**
     * 获取品牌首页实体模型
     *
     * @param callback
     * @param min
     * @param max
     */
    public void getBrandHomePageModel(DataServiceCallback<BrandHomePageModel> callback, final String min, final String max) {
        load(new DataLoader<BrandHomePageModel>() {
            @Override
            public BrandHomePageModel loadData() throws Exception {
                BrandHomePageModel model = new BrandHomePageModel();
                model.setHotBrandAndSerialModel(new HotBrandAndSerialModel());
                // The parts are fetched through a separate service created with the true flag, and
                // each result is read from its callback right after its call, in this order:
                // letter groups, hot brands, hot series, then compare ids.
                CarModelsDataService carModelsDataService = new CarModelsDataService(true);

                // 获取品牌列表
                ThrowFailureExceptionCallback<List<BrandLetterGroupEntity>> letterGroupEntityCallback = new ThrowFailureExceptionCallback<>();
                carModelsDataService.getBrandLetterGroupList(letterGroupEntityCallback);
                model.setBrandLetterGroupEntityList(letterGroupEntityCallback.getData());

                // 获取热门品牌
                ThrowFailureExceptionCallback<List<HotSerialBrandResultEntity>> hotBrandCallback = new ThrowFailureExceptionCallback<>();
                carModelsDataService.getHotBrands(hotBrandCallback, min, max);
                // getHotBrandList cuts the raw hot brands to at most five before they are stored.
                model.getHotBrandAndSerialModel().setHotBrandEntityList(getHotBrandList(hotBrandCallback.getData()));

                // 获取热门车系
                ThrowFailureExceptionCallback<List<HotSerialBrandResultEntity>> hotSerialCallback = new ThrowFailureExceptionCallback<>();
                carModelsDataService.getHotSerials(hotSerialCallback, min, max);
                // getHotSerialList merges the raw hot series with local records and caps the
                // result at ten.
                model.getHotBrandAndSerialModel().setHotSerialEntityList(getHotSerialList(hotSerialCallback.getData()));

                // 获取对比车型ID列表
                PkService pkService = new PkService(true);
                // Compare ids come through PkService with a ConcurrentCallback, not the throwing
                // callback used for the other parts.
                ConcurrentCallback<Set<Integer>> ids = new ConcurrentCallback<>();
                pkService.getPkCarIds(ids);
                model.setPkCarIds(ids.getData());

                return model;
            }
        }, callback);
    }

    /**
     * 获取热门品牌和车系的实体模型
     *
     * @param callback
     * @param min
     * @param max
     */
    public void getHotBrandAndSerialModel(DataServiceCallback<HotBrandAndSerialModel> callback, final String min, final String max) {
        load(new DataLoader<HotBrandAndSerialModel>() {
            @Override
            public HotBrandAndSerialModel loadData() throws Exception {
                HotBrandAndSerialModel model = new HotBrandAndSerialModel();
                // These are the same hot brand and hot series steps as in getBrandHomePageModel,
                // without the letter groups and compare ids.
                CarModelsDataService carModelsDataService = new CarModelsDataService(true);

                // 获取热门品牌
                ThrowFailureExceptionCallback<List<HotSerialBrandResultEntity>> hotBrandCallback = new ThrowFailureExceptionCallback<>();
                carModelsDataService.getHotBrands(hotBrandCallback, min, max);
                model.setHotBrandEntityList(getHotBrandList(hotBrandCallback.getData()));


                // 获取热门车系
                ThrowFailureExceptionCallback<List<HotSerialBrandResultEntity>> hotSerialCallback = new ThrowFailureExceptionCallback<>();
                carModelsDataService.getHotSerials(hotSerialCallback, min, max);
                model.setHotSerialEntityList(getHotSerialList(hotSerialCallback.getData()));

                return model;
            }
        }, callback);
    }

    /**
     * 获取品牌列表
     *
     * @param callback 回调
     */
    public void getBrandLetterGroupList(DataServiceCallback<List<BrandLetterGroupEntity>> callback) {
        load(new DataLoader<List<BrandLetterGroupEntity>>() {
            @Override
            public List<BrandLetterGroupEntity> loadData() throws InternalException, ApiException, HttpException {
                List<BrandLetterGroupEntity> list;
                try {
                    CarBasicGetGroupedBrandApi_ api = new CarBasicGetGroupedBrandApi_();
                    list = api.request();
                } catch (InternalException | ApiException | HttpException e) {
                    // A failed request does not reach the callback as an error: the built-in brand
                    // groups are read from the bundled asset instead.
                    list = AssetsUtil.readEntityListFromAssets(CallalinConfig.getContext()
                            , "builtindata/get-grouped-brand"
                            , BrandLetterGroupEntity.class);
                }
                return list;
            }
        }, callback);
    }

    /**
     * 获取热门品牌列表
     *
     * @param callback 回调
     */
    public void getHotBrands(DataServiceCallback<List<HotSerialBrandResultEntity>> callback, final String min, final String max) {
        load(new DataLoader<List<HotSerialBrandResultEntity>>() {
            @Override
            public List<HotSerialBrandResultEntity> loadData() throws InternalException, ApiException, HttpException {
                List<HotSerialBrandResultEntity> list;
                try {
                    RecommendGetHotBrand2Api_ api = new RecommendGetHotBrand2Api_();
                    api.setMin(min);
                    api.setMax(max);
                    list = api.request();
                } catch (InternalException | ApiException | HttpException e) {
                    // As with brand groups, a failed request falls back to the bundled hot brand
                    // asset rather than failing.
                    list = AssetsUtil.readEntityListFromAssets(CallalinConfig.getContext()
                            , "builtindata/get-hot-brand-list"
                            , HotSerialBrandResultEntity.class);
                }
                return list;
            }
        }, callback);
    }

    /**
     * 获取热门车系列表
     *
     * @param callback 回调
     */
    public void getHotSerials(DataServiceCallback<List<HotSerialBrandResultEntity>> callback, final String min, final String max) {
        load(new DataLoader<List<HotSerialBrandResultEntity>>() {
            @Override
            public List<HotSerialBrandResultEntity> loadData() throws InternalException, ApiException, HttpException {
                List<HotSerialBrandResultEntity> list;
                try {
                    RecommendGetHotSerial2Api_ api = new RecommendGetHotSerial2Api_();
                    api.setMin(min);
                    api.setMax(max);
                    list = api.request();
                } catch (InternalException | ApiException | HttpException e) {
                    // As with brand groups, a failed request falls back to the bundled hot series
                    // asset rather than failing.
                    list = AssetsUtil.readEntityListFromAssets(CallalinConfig.getContext()
                            , "builtindata/get-hot-serial-list"
                            , HotSerialBrandResultEntity.class);
                }
                return list;
            }
        }, callback);
    }

    /**
     * 获取热门品牌列表
     *
     * @param hotBrandList
     * @return
     */
    final List<HotSerialBrandResultEntity> getHotBrandList(List<HotSerialBrandResultEntity> hotBrandList) throws Exception {
        // The result is always a new list. Null or empty input gives an empty list, never null.
        List<HotSerialBrandResultEntity> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(hotBrandList)) {
            // For example, seven hot brands give the first five, and three give all three.
            if (hotBrandList.size() > 5) {
                list.addAll(hotBrandList.subList(0, 5));
            } else {
                list.addAll(hotBrandList);
            }
        }
        return list;
    }

    /**
     * 获取热门车系列表
     *
     * @param hotSerialList
     * @return
     */
    final List<HotSerialBrandResultEntity> getHotSerialList(List<HotSerialBrandResultEntity> hotSerialList) {
        List<HotSerialBrandResultEntity> list = new ArrayList<>();

        // 从本地获取热门车系列表
        String priceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
        if (!TextUtils.isEmpty(priceRange)) {
            String[] prices = priceRange.split("-");
            // Only a value with exactly two parts is used. For example, "100000-" splits into one
            // part, so all local records are skipped.
            if (prices.length == 2) {
                int min = Integer.parseInt(prices[0]);
                int max = Integer.parseInt(prices[1]);
                // A max of 0 means no upper bound, so "100000-0" accepts any price from 100000 up.
                if (max == 0) {
                    max = Integer.MAX_VALUE;
                }
                // 收藏
                List<Favorite> favoriteList = QcbjzjDB.getInstance().listFavorite();
                list.addAll(filterFavoriteListByPrice(favoriteList, min, max));
                // 对比
                List<Compare> compareList = QcbjzjDB.getInstance().listCompare();
                list.addAll(filterCompareListByPrice(compareList, min, max));
                // 浏览历史
                List<History> historyList = QcbjzjDB.getInstance().listHistory();
                list.addAll(filterHistoryListByPrice(historyList, min, max));
            }
        }

        // 组合本地获取热门车系列表和官方服务端数据
        if (!CollectionUtils.isEmpty(hotSerialList)) {
            list.addAll(hotSerialList);
        }

        //排重
        Set<HotSerialBrandResultEntity> set = new LinkedHashSet<>(list);
        list = new ArrayList<>(set);

        // 最多保留10个
        if (list.size() > 10) {
            // Copying the subList gives an independent list of the first ten, not a view over the
            // longer list.
            return new ArrayList<>(list.subList(0, 10));
        } else {
            return list;
        }
    }

    /**
     * 筛选达符合价格区间的收藏车系
     *
     * @param favoriteList 收藏车系列表
     * @param min          最小车价
     * @param max          最大车价
     * @return
     */
    private List<HotSerialBrandResultEntity> filterFavoriteListByPrice(List<Favorite> favoriteList, int min, int max) {
        // An entry is kept only if it is non-null, has a nonzero serial id and a non-empty name,
        // and its price passes checkPriceInRange. Each output entity carries just the id and name.
        List<HotSerialBrandResultEntity> list = new ArrayList<>();
        for (Favorite favorite : favoriteList) {
            if (null == favorite) {
                continue;
            }
            if (favorite.getSerialId() == 0 || TextUtils.isEmpty(favorite.getSerialName())) {
                continue;
            }
            if (!checkPriceInRange(favorite.getPrice(), min, max)) {
                continue;
            }
            HotSerialBrandResultEntity entity = new HotSerialBrandResultEntity();
            entity.setId(favorite.getSerialId());
            entity.setName(favorite.getSerialName());
            list.add(entity);
        }
        return list;
    }

    /**
     * 筛选达符合价格区间的对比车系
     *
     * @param compareList 对比车系列表
     * @param min         最小车价
     * @param max         最大车价
     * @return
     */
    private List<HotSerialBrandResultEntity> filterCompareListByPrice(List<Compare> compareList, int min, int max) {
        // Same rules as filterFavoriteListByPrice, applied to compare records.
        List<HotSerialBrandResultEntity> list = new ArrayList<>();
        for (Compare compare : compareList) {
            if (null == compare) {
                continue;
            }
            if (compare.getSerialId() == 0 || TextUtils.isEmpty(compare.getSerialName())) {
                continue;
            }
            if (!checkPriceInRange(compare.getPrice(), min, max)) {
                continue;
            }
            HotSerialBrandResultEntity entity = new HotSerialBrandResultEntity();
            entity.setId(compare.getSerialId());
            entity.setName(compare.getSerialName());
            list.add(entity);
        }
        return list;
    }

    /**
     * 筛选达符合价格区间的浏览历史车系
     *
     * @param historyList 浏览历史车系列表
     * @param min         最小车价
     * @param max         最大车价
     * @return
     */
    private List<HotSerialBrandResultEntity> filterHistoryListByPrice(List<History> historyList, int min, int max) {
        // Same rules as filterFavoriteListByPrice, applied to browsing history records.
        List<HotSerialBrandResultEntity> list = new ArrayList<>();
        for (History history : historyList) {
            if (null == history) {
                continue;
            }
            if (history.getSerialId() == 0 || TextUtils.isEmpty(history.getSerialName())) {
                continue;
            }
            if (!checkPriceInRange(history.getPrice(), min, max)) {
                continue;
            }
            HotSerialBrandResultEntity entity = new HotSerialBrandResultEntity();
            entity.setId(history.getSerialId());
            entity.setName(history.getSerialName());
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns true when price text such as "10.3~15.8万" or "8.98万" overlaps or falls inside [min,
     * max]. Empty text gives false. Text that fails to parse also gives false, and its exception
     * message is logged.
     */
    private static boolean checkPriceInRange(String price, int min, int max) {
        boolean result = false;
        if (!TextUtils.isEmpty(price)) {
            try {
                // The trailing 万 unit is stripped so that the numbers parse as floats. Each number
                // is then multiplied by 10000.
                if (price.endsWith("万")) {
                    price = price.substring(0, price.length() - 1);
                }
                String[] prices = price.split("~");
                if (prices != null) {
                    // A range matches when it overlaps. For example, "10.3~15.8万" gives 103000 to
                    // 158000, which overlaps 150000-200000 because 158000 >= 150000 and 103000 <=
                    // 200000.
                    if (prices.length == 2) {
                        // Float precision can shift the value slightly. For example,
                        // 10.3 * 10000 may give 102999.99, so it is rounded to 103000.
                        int _min = Math.round(Float.parseFloat(prices[0]) * 10000);
                        int _max = Math.round(Float.parseFloat(prices[1]) * 10000);
                        // An upper price of 0 counts as unbounded, like the saved range's max.
                        if (_max == 0) {
                            _max = Integer.MAX_VALUE;
                        }
                        if (_max >= min && _min <= max) {
                            result = true;
                        }
                    } else if (prices.length == 1) {
                        // A single price must lie inside the range. For example, "8.98万" gives
                        // 89800, which a minimum of 100000 rejects.
                        int _min = Math.round(Float.parseFloat(prices[0]) * 10000);
                        if (_min >= min && _min <= max) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.i("Exception", e.getMessage());
            }
        }
        return result;
    }
}
