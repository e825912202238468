package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.main.model.RightSerialListModel;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Each public method wraps one loader in a numbered companion class and hands it to load; the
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
        // Combines grouped brands, daily recommendations, hot brands, ad 163 and browse history
        // into one model.
        load(new BrandIndexDataService$1(this), callback);
    }

    /**
     * 分组获取汽车品牌数据
     */
    public void loadGroupedBrand(DataServiceCallback callback) {
        load(new BrandIndexDataService$2(this), callback);
    }

    /**
     * 获取每日推荐
     */
    public void loadDailyRecommendSerialsByUserProfile(DataServiceCallback callback) {
        load(new BrandIndexDataService$3(this), callback);
    }

    /**
     * 热门品牌
     */
    public void loadHotBrandData(DataServiceCallback callback) {
        load(new BrandIndexDataService$4(this), callback);
    }

    /**
     * 获取右侧子品牌列表model
     */
    public void loadRightSerialListModel(final int bsID, final String ycCity, DataServiceCallback<RightSerialListModel> callback) {
        // Fetches the serial list and the used-car price range concurrently and returns both in
        // one model.
        load(new BrandIndexDataService$5(this, bsID, ycCity), callback);
    }


    /**
     * 获取右侧车系列表数据
     */
    public void loadRightSerialListData(final int bsID, DataServiceCallback<List<FactoryEntity>> callback) {
        load(new BrandIndexDataService$6(this, bsID), callback);
    }

    /**
     * 获取与其三步二手车接口
     */
    public void loadErshoucheSerial(final int bsID, final String ycCity, DataServiceCallback<ErshoucheBrandEntity> callback) {
        // Arguments are passed to the loader in city-then-id order to match its constructor.
        load(new BrandIndexDataService$7(this, ycCity, bsID), callback);
    }

    /**
     * 有车穿越查询
     */
    public void searchCar(final int page, final UrlParamMap urlParamMap, DataServiceCallback callback) {
        load(new BrandIndexDataService$8(this, page, urlParamMap), callback);
    }

    public void updateAllRecommend() {
        // No callback is passed; the loader stores the result in preferences and broadcasts a
        // change event instead.
        load(new BrandIndexDataService$9(this), null);
    }

    public void loadAdData(final int adId, DataServiceCallback<AdManager.AdResult> callback) {
        load(new BrandIndexDataService$10(this, adId), callback);
    }
}
