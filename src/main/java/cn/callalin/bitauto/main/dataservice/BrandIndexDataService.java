/*
 * Builds the data behind a car brand index screen: letter-grouped brands, daily recommended series
 * with an ad slot, hot brands, recent browse history, a brand's series list with used-car price
 * data, paged series search, and a refresh of stored recommendations. Two loaders,
 * BrandIndexLoader and RightSerialListModelLoader, aggregate: each creates a second service with a
 * CallalinExecutor and a SynchronousExecutor, starts several sub-loads with their own
 * ConcurrentDataServiceCallback, calls waitForSuccess on all of them, then copies each callback's
 * data into one model. Several loaders read the user profile from UserDnaInfoPrefs and split its
 * price range at the dash, each with slightly different rules. ErshoucheSerialLoader,
 * AllRecommendUpdater and AdLoader log failures and return null instead of throwing.
 */
package cn.callalin.bitauto.main.dataservice;

import android.text.TextUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.bitauto.api.BitautoRecommendGetDailyRecommendSerialsApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetAllRecommendApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedSerialListApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicSearchApi;
import cn.callalin.bitauto.api.BitautoSaveCarTypeBasicGetAllHotBrandApi;
import cn.callalin.bitauto.api.BitautoSaveCarTypeBasicGetGroupedBrandApi;
import cn.callalin.bitauto.api.YcjcBrandPriceRangeByCodeApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.data.AllRecommendResultEntity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.main.model.BrandIndexModel;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.model.RightSerialListModel;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import com.solvino.qichebaojia.lib.api.base.PageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Each public method wraps one loader in a nested loader class and hands it to load; the
 * loaders do the actual requests and the callback receives their results.
 */
public class BrandIndexDataService extends BitautoDataService {

    public BrandIndexDataService() {
    }

    public BrandIndexDataService(boolean local) {
        super(local);
    }

    /**
     * Used by the aggregating loaders with a CallalinExecutor for requests and a SynchronousExecutor
     * for callbacks, so sub-requests run in parallel and deliver results on the requesting thread.
     */
    public BrandIndexDataService(Executor requestExecutor, Executor callbackExecutor) {
        super(requestExecutor, callbackExecutor);
    }

    /**
     * 获取品牌首页视图model
     */
    public void loadBrandIndexModel(DataServiceCallback callback) {
        load(new BrandIndexLoader(this), callback);
    }

    /**
     * 分组获取汽车品牌数据
     */
    public void loadGroupedBrand(DataServiceCallback callback) {
        load(new GroupedBrandLoader(this), callback);
    }

    /**
     * 获取每日推荐
     */
    public void loadDailyRecommendSerialsByUserProfile(DataServiceCallback callback) {
        load(new DailyRecommendLoader(this), callback);
    }

    /**
     * 热门品牌
     */
    public void loadHotBrandData(DataServiceCallback callback) {
        load(new HotBrandLoader(this), callback);
    }

    /**
     * 获取右侧子品牌列表model
     */
    public void loadRightSerialListModel(final int bsID, final String ycCity, DataServiceCallback<RightSerialListModel> callback) {
        // Both arguments go to RightSerialListModelLoader, which forwards bsID to the series-list
        // request and bsID plus ycCity to the used-car request.
        load(new RightSerialListModelLoader(this, bsID, ycCity), callback);
    }


    /**
     * 获取右侧车系列表数据
     */
    public void loadRightSerialListData(final int bsID, DataServiceCallback<List<FactoryEntity>> callback) {
        load(new RightSerialListLoader(this, bsID), callback);
    }

    /**
     * 获取与其三步二手车接口
     */
    public void loadErshoucheSerial(final int bsID, final String ycCity, DataServiceCallback<ErshoucheBrandEntity> callback) {
        // ErshoucheSerialLoader takes ycCity before bsID, the reverse of this method's parameter
        // order, so keep the two in step when changing either signature.
        load(new ErshoucheSerialLoader(this, ycCity, bsID), callback);
    }

    /**
     * 有车穿越查询
     */
    public void searchCar(final int page, final UrlParamMap urlParamMap, DataServiceCallback callback) {
        load(new SearchCarLoader(this, page, urlParamMap), callback);
    }

    public void updateAllRecommend() {
        // No callback is passed because the updater always returns null; its effects are the saved
        // preferences and the broadcast.
        load(new AllRecommendUpdater(this), null);
    }

    public void loadAdData(final int adId, DataServiceCallback<AdManager.AdResult> callback) {
        load(new AdLoader(this, adId), callback);
    }

    // 获取品牌首页视图model
    static class BrandIndexLoader implements BitautoDataLoader<BrandIndexModel> {
        BrandIndexLoader(BrandIndexDataService brandIndexDataService) {
        }

        @Override
        public BrandIndexModel loadData() throws Exception {
            BrandIndexModel model = new BrandIndexModel();
            // This inner service is local to one loadData call, so each index load gets its own
            // executors and its own set of callbacks.
            BrandIndexDataService dataService = new BrandIndexDataService(new CallalinExecutor(), new SynchronousExecutor());
            ConcurrentDataServiceCallback groupCallback = new ConcurrentDataServiceCallback();
            dataService.loadGroupedBrand(groupCallback);
            ConcurrentDataServiceCallback recommendCallback = new ConcurrentDataServiceCallback();
            // The cache-all-exception flag is set only on the recommendation and hot-brand
            // callbacks; the grouped-brand and ad callbacks keep their default.
            recommendCallback.setCacheAllException(true);
            dataService.loadDailyRecommendSerialsByUserProfile(recommendCallback);
            ConcurrentDataServiceCallback hotBrandCallback = new ConcurrentDataServiceCallback();
            hotBrandCallback.setCacheAllException(true);
            dataService.loadHotBrandData(hotBrandCallback);
            ConcurrentDataServiceCallback adCallback = new ConcurrentDataServiceCallback();
            // The fixed id 163 is passed unchanged through AdLoader into AdOptions.Builder.
            dataService.loadAdData(163, adCallback);
            // No callback's getData is read until this call returns, so all four sub-loads have
            // been waited on before the model is filled.
            ConcurrentDataServiceCallback.waitForSuccess(groupCallback, recommendCallback, hotBrandCallback, adCallback);
            // The callbacks here are raw types, so each result is cast to a raw List or to the
            // expected entity type.
            model.setBrandList((List) groupCallback.getData());
            HeaderModel headerModel = new HeaderModel();
            List dailyRecommendList = (List) recommendCallback.getData();
            // 广告挂到每日推荐的第一项上，没有推荐时单独占一项
            AdManager.AdResult adResult = (AdManager.AdResult) adCallback.getData();
            // adResult is null when AdLoader caught a failure, and then the list is left as it is;
            // otherwise only the first ad handler is used.
            if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                AdItemHandler adItemHandler = adResult.getAdItemHandlers().get(0);
                // Example: with no recommendations the list becomes one SerialEntity that carries
                // only the ad handler; with three recommendations the list stays at three and the
                // first one also carries the ad.
                if (CollectionUtils.isEmpty(dailyRecommendList)) {
                    dailyRecommendList = new ArrayList();
                    SerialEntity entity = new SerialEntity();
                    entity.setAdItemHandler(adItemHandler);
                    dailyRecommendList.add(entity);
                } else {
                    ((SerialEntity) dailyRecommendList.get(0)).setAdItemHandler(adItemHandler);
                }
            }
            headerModel.setDailyRecommendData(dailyRecommendList);
            headerModel.setBrandData((List) hotBrandCallback.getData());
            model.setHeaderModel(headerModel);
            // When the remote value is absent this default JSON is used, in which every flag is
            // false, so browse history then stays hidden.
            ShowAdvancedFunctionBean functionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, "{\n\"showDna\": false,\"showIconEntrance\": false,\"showMoreInquiry\": false,\"showTags\": false,\"showBrowseHistory\": false,\"showBundled\": false,\"showPhotoCategories\": false}");
            // A stored value of 0 means the history panel has never been closed.
            long historyClose = PreferenceUtils.getLong("bitauto", "last_close_history_panel_time", 0L);
            // 浏览历史面板关闭后一周内不再显示
            if (functionBean.isShowBrowseHistory() && (historyClose == 0 || new Date().getTime() - historyClose > 604800000L)) {
                headerModel.setHistoryData(BitAutoDB.getInstance().listHistoryForIndex());
            }
            return model;
        }
    }

    //分组获取汽车品牌数据
    static class GroupedBrandLoader implements BitautoDataLoader<List<BrandLetterGroupEntity>> {
        GroupedBrandLoader(BrandIndexDataService brandIndexDataService) {
        }

        @Override
        public List<BrandLetterGroupEntity> loadData() throws Exception {
            return new BitautoSaveCarTypeBasicGetGroupedBrandApi().request();
        }
    }

    //获取每日推荐
    static class DailyRecommendLoader implements BitautoDataLoader<List<SerialEntity>> {
        DailyRecommendLoader(BrandIndexDataService brandIndexDataService) {
        }

        @Override
        public List<SerialEntity> loadData() throws Exception {
            BitautoRecommendGetDailyRecommendSerialsApi api = new BitautoRecommendGetDailyRecommendSerialsApi();
            api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
            api.setEra(UserDnaInfoPrefs.from().getEra());
            api.setGender(UserDnaInfoPrefs.from().getGender());
            String priceRange = UserDnaInfoPrefs.from().getPriceRange();
            // Only a range containing a dash is split, e.g. "10-20" gives min "10" and max "20"; a
            // value like "10-" has only one element after split, so max is set only when present.
            if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
                String[] array = priceRange.split("-");
                // A value such as "-20" splits into an empty string and "20", so min is sent as an
                // empty string.
                api.setMin(array[0]);
                if (array.length > 1) {
                    api.setMax(array[1]);
                }
            }
            api.setCallalinSerials(UserDnaInfoPrefs.from().getCallalinSerials());
            // Only the item list of the response is returned; the rest of the response object is
            // dropped.
            return api.request().getItemList();
        }
    }

    // 热门品牌
    static class HotBrandLoader implements BitautoDataLoader<List<BrandEntity>> {
        HotBrandLoader(BrandIndexDataService brandIndexDataService) {
        }

        @Override
        public List<BrandEntity> loadData() throws Exception {
            // Only the first entry returned is used; with no history the serial id sent is 0.
            List<History> tempList = BitAutoDB.getInstance().listOrderForHistory(1);
            int serialId = CollectionUtils.isNotEmpty(tempList) ? tempList.get(0).getSerialId() : 0;
            String minPrice = "";
            String maxPrice = "";
            // The price range is sent only when getQuaviRex is true; otherwise min and max stay
            // empty strings.
            if (UserDnaInfoPrefs.from().getQuaviRex() && !TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) && UserDnaInfoPrefs.from().getPriceRange().contains("-")) {
                // The limit -1 keeps trailing empty strings, so "10-" gives two elements and
                // reading array[1] cannot go out of bounds, unlike the plain split used in the
                // other loaders.
                String[] array = UserDnaInfoPrefs.from().getPriceRange().split("-", -1);
                minPrice = array[0];
                maxPrice = array[1];
            }
            BitautoSaveCarTypeBasicGetAllHotBrandApi api = new BitautoSaveCarTypeBasicGetAllHotBrandApi();
            api.setSerialId(serialId);
            api.setMin(minPrice);
            api.setMax(maxPrice);
            List<BrandEntity> entityList = api.request();
            // At most five brands are returned; subList gives a view backed by the list the API
            // returned, not a copy.
            if (entityList.size() > 5) {
                return entityList.subList(0, 5);
            }
            return entityList;
        }
    }

    //获取右侧子品牌列表model
    static class RightSerialListModelLoader implements BitautoDataLoader<RightSerialListModel> {
        private final int bsID;
        private final String ycCity;

        RightSerialListModelLoader(BrandIndexDataService brandIndexDataService, int bsID, String ycCity) {
            this.bsID = bsID;
            this.ycCity = ycCity;
        }

        @Override
        public RightSerialListModel loadData() throws Exception {
            RightSerialListModel model = new RightSerialListModel();
            // Same aggregation pattern as BrandIndexLoader, with two sub-loads instead of four.
            BrandIndexDataService dataService = new BrandIndexDataService(new CallalinExecutor(), new SynchronousExecutor());
            ConcurrentDataServiceCallback<List<FactoryEntity>> factoryCallback = new ConcurrentDataServiceCallback<>();
            dataService.loadRightSerialListData(this.bsID, factoryCallback);
            ConcurrentDataServiceCallback<ErshoucheBrandEntity> ershoucheCallback = new ConcurrentDataServiceCallback<>();
            dataService.loadErshoucheSerial(this.bsID, this.ycCity, ershoucheCallback);
            // ErshoucheSerialLoader returns null instead of throwing, so the used-car entity set
            // on the model may be null even after this wait.
            ConcurrentDataServiceCallback.waitForSuccess(factoryCallback, ershoucheCallback);
            model.setFactoryEntityList(factoryCallback.getData());
            model.setErshoucheBrandEntity(ershoucheCallback.getData());
            return model;
        }
    }

    //获取右侧车系列表数据
    static class RightSerialListLoader implements BitautoDataLoader<List<FactoryEntity>> {
        private final int bsID;

        RightSerialListLoader(BrandIndexDataService brandIndexDataService, int bsID) {
            this.bsID = bsID;
        }

        @Override
        public List<FactoryEntity> loadData() throws Exception {
            // The brand id is passed to the API constructor rather than through a setter.
            return new BitautoSafeCarTypeBasicGetGroupedSerialListApi(this.bsID).request();
        }
    }

    //获取与其三步二手车接口
    static class ErshoucheSerialLoader implements BitautoDataLoader<ErshoucheBrandEntity> {
        private final String ycCity;
        private final int bsID;

        ErshoucheSerialLoader(BrandIndexDataService brandIndexDataService, String ycCity, int bsID) {
            this.ycCity = ycCity;
            this.bsID = bsID;
        }

        @Override
        public ErshoucheBrandEntity loadData() throws Exception {
            // Starts as null so that a failed request, once logged, still yields a null result
            // rather than an exception.
            ErshoucheBrandEntity entity = null;
            try {
                entity = new YcjcBrandPriceRangeByCodeApi(this.ycCity, this.bsID).request();
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
            return entity;
        }
    }

    // 有车穿越查询
    static class SearchCarLoader implements BitautoDataLoader<PageModel<SerialEntity>> {
        private final int page;
        private final UrlParamMap urlParamMap;

        SearchCarLoader(BrandIndexDataService brandIndexDataService, int page, UrlParamMap urlParamMap) {
            this.page = page;
            this.urlParamMap = urlParamMap;
        }

        @Override
        public PageModel<SerialEntity> loadData() throws Exception {
            BitautoSafeCarTypeBasicSearchApi api = new BitautoSafeCarTypeBasicSearchApi();
            api.setPage(this.page);
            api.setUrlParamMap(this.urlParamMap);
            // The returned PageModel comes straight from the API for the requested page; no paging
            // is applied here.
            return api.request();
        }
    }

    // 更新全部推荐并通知用户信息变化
    static class AllRecommendUpdater implements BitautoDataLoader<Void> {
        AllRecommendUpdater(BrandIndexDataService brandIndexDataService) {
        }

        @Override
        public Void loadData() throws Exception {
            try {
                BitautoSafeCarTypeBasicGetAllRecommendApi api = new BitautoSafeCarTypeBasicGetAllRecommendApi();
                // The city lookup runs inside the try, so a failure there is logged and the update
                // is skipped like any request failure.
                api.setCityId(BitAutoAreaManager.getInstance().getCurrentCity().getId());
                if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) && UserDnaInfoPrefs.from().getPriceRange().contains("-")) {
                    String[] array = UserDnaInfoPrefs.from().getPriceRange().split("-");
                    // A bound of "0" is not sent. Example: "0-10" sends only max "10", and "20-0"
                    // sends only min "20".
                    if (!"0".equals(array[0])) {
                        api.setMin(array[0]);
                    }
                    if (array.length > 1 && !"0".equals(array[1])) {
                        api.setMax(array[1]);
                    }
                }
                AllRecommendResultEntity allRecommendResultEntity = api.request();
                // A null result leaves the stored recommendations untouched and sends no
                // broadcast.
                if (allRecommendResultEntity != null) {
                    String brands = allRecommendResultEntity.getBrands();
                    String serials = allRecommendResultEntity.getSerials();
                    // A new SimpleDateFormat is made on each call and used only locally.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Brands, serials and the time they were fetched are written together and
                    // saved in a single chain.
                    OtherPrefs
                            .from()
                            .setRecommendBrands(brands)
                            .setRecommendSerials(serials)
                            .setRecommendTime(format.format(new Date()))
                            .save();

                    // The broadcast is sent only after save(), so it follows the stored
                    // recommendation update.
                    BroadcastEventUtils.sendBroadcastEvent(CallalinConfig.getContext(), new UserInfoChangedBroadcastEvent());
                }
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
            // The Void result is always null; errors were already logged above.
            return null;
        }
    }

    // 获取广告数据
    static class AdLoader implements BitautoDataLoader<AdManager.AdResult> {
        private final int adId;

        AdLoader(BrandIndexDataService brandIndexDataService, int adId) {
            this.adId = adId;
        }

        @Override
        public AdManager.AdResult loadData() throws Exception {
            AdManager.AdResult adResult = null;
            try {
                // Throwable is caught, not just Exception, so errors raised by the ad SDK are also
                // logged and a null result is returned.
                adResult = AdManager.getInstance().loadAdSync(new AdOptions.Builder(this.adId).build());
            } catch (Throwable throwable) {
                Logger.logException("Exception", throwable);
            }
            return adResult;
        }
    }
}
