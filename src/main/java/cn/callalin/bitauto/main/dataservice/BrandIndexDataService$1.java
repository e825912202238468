package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.ShowAdvancedFunctionBean;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.main.model.BrandIndexModel;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 获取品牌首页视图model
class BrandIndexDataService$1 implements BitautoDataLoader<BrandIndexModel> {
    BrandIndexDataService$1(BrandIndexDataService brandIndexDataService) {
    }

    @Override
    public BrandIndexModel loadData() throws Exception {
        BrandIndexModel model = new BrandIndexModel();
        // A separate service with its own executors lets the four sub-requests run concurrently
        // while this loader thread blocks until they finish.
        BrandIndexDataService dataService = new BrandIndexDataService(new CallalinExecutor(), new SynchronousExecutor());
        ConcurrentDataServiceCallback groupCallback = new ConcurrentDataServiceCallback();
        dataService.loadGroupedBrand(groupCallback);
        ConcurrentDataServiceCallback recommendCallback = new ConcurrentDataServiceCallback();
        // Recommendation and hot-brand failures are flagged to be caught, so these sections may
        // end up without data while the page still loads.
        recommendCallback.setCacheAllException(true);
        dataService.loadDailyRecommendSerialsByUserProfile(recommendCallback);
        ConcurrentDataServiceCallback hotBrandCallback = new ConcurrentDataServiceCallback();
        hotBrandCallback.setCacheAllException(true);
        dataService.loadHotBrandData(hotBrandCallback);
        ConcurrentDataServiceCallback adCallback = new ConcurrentDataServiceCallback();
        dataService.loadAdData(163, adCallback);
        // Blocks until all four callbacks finish; every getData call below depends on this wait.
        ConcurrentDataServiceCallback.waitForSuccess(groupCallback, recommendCallback, hotBrandCallback, adCallback);
        model.setBrandList((List) groupCallback.getData());
        HeaderModel headerModel = new HeaderModel();
        List dailyRecommendList = (List) recommendCallback.getData();
        // 广告挂到每日推荐的第一项上，没有推荐时单独占一项
        AdManager.AdResult adResult = (AdManager.AdResult) adCallback.getData();
        // The ad loader returns null on any failure, so the null check is required, and an empty
        // handler list also skips the ad.
        if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
            AdItemHandler adItemHandler = adResult.getAdItemHandlers().get(0);
            // If there are no recommendations, a placeholder SerialEntity is created just to carry
            // the ad.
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
        // The fallback JSON turns every flag off, so browse history is hidden whenever the remote
        // config is missing.
        ShowAdvancedFunctionBean functionBean = RemoteConfigUtil.getObjectValue("bitauto_show_advanced_function", ShowAdvancedFunctionBean.class, "{\n\"showDna\": false,\"showIconEntrance\": false,\"showMoreInquiry\": false,\"showTags\": false,\"showBrowseHistory\": false,\"showBundled\": false,\"showPhotoCategories\": false}");
        long historyClose = PreferenceUtils.getLong("bitauto", "last_close_history_panel_time", 0L);
        // 浏览历史面板关闭后一周内不再显示
        if (functionBean.isShowBrowseHistory() && (historyClose == 0 || new Date().getTime() - historyClose > 604800000L)) {
            headerModel.setHistoryData(BitAutoDB.getInstance().listHistoryForIndex());
        }
        return model;
    }
}
