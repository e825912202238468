/*
 * Fetches car-series data for screens: series details, the grouped model list, competitor series
 * with an optional ad entry, Ershouche listings, similar, hot-sale and label recommendations, and
 * reputation lists. Each public load method wraps one or more API requests in a BitautoDataLoader
 * and hands it, with the caller's callback, to the inherited load method. The composite loaders
 * (loadSerialModel, loadCompeteSerialMixAd, loadErshoucheData, loadReputationPage) work inside
 * their own loadData. They start sibling requests on fresh service instances, each feeding a
 * ConcurrentDataServiceCallback, wait on them all with waitForSuccess, then build one model from
 * the collected data. The class declares no fields, so the only state is the callbacks and service
 * instances made for each call.
 */
package cn.callalin.bitauto.carserial.dataservice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.bitauto.api.BitautoCheyouquanCarTypeBasicGetSerialById2Api;
import cn.callalin.bitauto.api.BitautoRecommendGetAdvertCompeteSerialApi;
import cn.callalin.bitauto.api.BitautoRecommendGetHotSaleSerialsByLabelApi;
import cn.callalin.bitauto.api.BitautoRecommendGetPageSaleAndLevelRecommendSerial2Api;
import cn.callalin.bitauto.api.BitautoRecommendGetSimilarSerialApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedCartypeListApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetSerialByIdApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetSerialCommentListApi;
import cn.callalin.bitauto.api.YcjcSamePriceCarListApi;
import cn.callalin.bitauto.api.YcjcSameSeriesCarListApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.carserial.model.ErshoucheModel;
import cn.callalin.bitauto.carserial.model.ReputationPageModel;
import cn.callalin.bitauto.carserial.model.SerialModel;
import cn.callalin.bitauto.data.ErshoucheEntity;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.Reputation;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Every call builds its loader only from its arguments, and the composite loaders create new
 * service instances instead of reusing this one.
 */
public class SerialDataService extends BitautoDataService {

    /**
     * Leaves the choice of executors to BitautoDataService; loadCompeteSerialMixAd uses this form
     * for its nested competitor request.
     */
    public SerialDataService() {
    }

    /**
     * The flag is passed straight to the superclass; loadSerialModel builds an instance with true
     * for the mc-id lookup because it reads that callback's data right after the call.
     */
    public SerialDataService(boolean synchronous) {
        super(synchronous);
    }

    /**
     * The composite loaders use this form, with a CallalinExecutor for loading and a
     * SynchronousExecutor for delivery.
     */
    public SerialDataService(Executor dataLoadExecutor, Executor dataReceiveExecutor) {
        super(dataLoadExecutor, dataReceiveExecutor);
    }

    /**
     * 加载车系及其车型、口碑数据
     *
     * @param serialId 入参如果是cs_id，则需要isMcId=false, 如果是mc_id,则需要isMcId=true
     */
    public void loadSerialModel(final int serialId, final boolean isMcId, DataServiceCallback callback) {
        load(new BitautoDataLoader<SerialModel>() {
            @Override
            public SerialModel loadData() throws Exception {
                // The model is filled in stages: first the series, then the grouped model list,
                // the related model entity and the reputations, all of which take the series id in
                // cs form.
                SerialModel model = new SerialModel();
                int csId = serialId;
                // An mc id is first resolved to a SerialEntity, and csId is replaced by that
                // entity's cs id so the later sub-requests use the resolved id; for example, an mc
                // id whose entity has CsID 456 makes all three sub-requests below use 456.
                if (isMcId) {
                    // This nested instance is built with the synchronous flag, and getData is read
                    // as soon as loadSerialFromMcId returns, so the lookup result has to be
                    // present by then.
                    SerialDataService serialDataService = new SerialDataService(true);
                    SimpleThrowFailureExceptionCallback<SerialEntity> serialCallback = new SimpleThrowFailureExceptionCallback<SerialEntity>();
                    serialDataService.loadSerialFromMcId(serialId, serialCallback);
                    // If the lookup yields no data, csId stays the mc id and the serial stays
                    // unset, so the check below skips every sub-request and an otherwise empty
                    // model is returned.
                    if (serialCallback.getData() != null) {
                        csId = serialCallback.getData().getCsID();
                        model.setSerial(serialCallback.getData());
                    }

                } else {
                    // For a cs id the series is requested directly, and csId already equals
                    // serialId.
                    model.setSerial(new BitautoSafeCarTypeBasicGetSerialByIdApi(serialId).request());
                }


                if (model.getSerial() != null) {
                    // A CallalinExecutor for loading with a SynchronousExecutor for delivery lets
                    // the three sub-requests run in parallel while their callbacks fill the
                    // ConcurrentDataServiceCallbacks directly, so waitForSuccess can collect them
                    // here.
                    SerialDataService serialDataService = new SerialDataService(new CallalinExecutor(), new SynchronousExecutor());
                    ConcurrentDataServiceCallback<GroupedCarTypeListResultEntity> carTypeCallback = new ConcurrentDataServiceCallback<GroupedCarTypeListResultEntity>();
                    serialDataService.loadGroupedCartypeData(csId, carTypeCallback);

                    ModelDataService modelDataService = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                    ConcurrentDataServiceCallback<McbdCarEntity> allFourModelsCallback = new ConcurrentDataServiceCallback<McbdCarEntity>();
                    modelDataService.loadCallalinRelationSerialModel(csId, 0, allFourModelsCallback);

                    ConcurrentDataServiceCallback<CursorModel<Reputation>> reputationCallback = new ConcurrentDataServiceCallback<CursorModel<Reputation>>();
                    serialDataService.loadReputation(csId,reputationCallback);

                    // The getData reads below come only after waitForSuccess over all three
                    // callbacks, so they use the collected results.
                    ConcurrentDataServiceCallback.waitForSuccess(carTypeCallback, allFourModelsCallback,reputationCallback);

                    model.setGroupedCarTypeListResultEntity(carTypeCallback.getData());
                    model.setMcbdModel(allFourModelsCallback.getData());
                    // Only the item list of the reputation cursor is kept; when the remote
                    // reputation flag is off, loadReputation returns a newly built CursorModel
                    // without making a request, so this is that object's item list.
                    model.setReputations(reputationCallback.getData().getItemList());
                }
                return model;
            }
        }, callback);
    }

    //车系详情
    public void loadSerialData(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<SerialEntity>() {
            @Override
            public SerialEntity loadData() throws Exception {
                // A single request whose result is returned as is; no fallback applies, so an
                // exception from request propagates out of loadData.
                BitautoSafeCarTypeBasicGetSerialByIdApi api = new BitautoSafeCarTypeBasicGetSerialByIdApi(serialId);
                return api.request();
            }
        }, callback);
    }

    //车系下的车型列表
    public void loadGroupedCartypeData(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<GroupedCarTypeListResultEntity>() {
            @Override
            public GroupedCarTypeListResultEntity loadData() throws Exception {
                BitautoSafeCarTypeBasicGetGroupedCartypeListApi api = new BitautoSafeCarTypeBasicGetGroupedCartypeListApi(serialId);
                return api.request();
            }
        }, callback);
    }

    //竞品车系（含广告）
    public void loadCompeteSerialMixAd(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {

                // The default constructor is used here, unlike the other composite loaders, which
                // pass a CallalinExecutor and SynchronousExecutor explicitly.
                SerialDataService serialDataService = new SerialDataService();

                // The competitor list and the loadAdData request for 164 start together on
                // separate services, and neither callback is read until waitForSuccess has
                // returned.
                ConcurrentDataServiceCallback<List<SerialEntity>> serialsCallback = new ConcurrentDataServiceCallback<List<SerialEntity>>();
                serialDataService.loadCompeteSerial(serialId, serialsCallback);

                BrandIndexDataService brandIndexDataService = new BrandIndexDataService();
                ConcurrentDataServiceCallback<AdManager.AdResult> adCallback = new ConcurrentDataServiceCallback<AdManager.AdResult>();
                brandIndexDataService.loadAdData(164, adCallback);

                ConcurrentDataServiceCallback.waitForSuccess(serialsCallback, adCallback);

                List<SerialEntity> serialEntities = serialsCallback.getData();
                AdManager.AdResult adResult = adCallback.getData();
                // An ad is merged only when the result holds at least one handler, and only the
                // first handler is used, wrapped in an otherwise blank SerialEntity at index 0.
                // For example, three competitor series plus an ad give four entries with the ad
                // entity first, and a null or empty competitor list becomes a new list holding
                // just the ad entity.
                if (adResult != null && CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                    AdItemHandler adItemHandler = adResult.getAdItemHandlers().get(0);
                    serialEntities = CollectionUtils.isEmpty(serialEntities) ? new ArrayList<SerialEntity>() : serialEntities;
                    SerialEntity entity = new SerialEntity();
                    entity.setAdItemHandler(adItemHandler);
                    serialEntities.add(0, entity);
                }
                // Without ad handlers the competitor list is returned unchanged, which may be null
                // or empty.
                return serialEntities;
            }
        }, callback);
    }

    //竞品车系
    public void loadCompeteSerial(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                BitautoRecommendGetAdvertCompeteSerialApi api = new BitautoRecommendGetAdvertCompeteSerialApi(serialId);
                // The user's stored price range bounds the request only when it contains a hyphen.
                // Splitting drops trailing empty parts: 5-10 sets min 5 and max 10, 5- gives one
                // part and sets only min 5, and -10 sets an empty min and max 10. A range without
                // a hyphen, or an empty range, sends no bounds.
                String price = UserDnaInfoPrefs.from().getPriceRange();
                if (StringUtils.isNotEmpty(price) && price.contains("-")) {
                    String[] range = price.split("-");
                    api.setMin(range[0]);
                    if (range.length > 1) {
                        api.setMax(range[1]);
                    }
                }
                return api.request();
            }
        }, callback);
    }



    //二手车
    public void loadErshoucheData(final SerialEntity serialEntity, DataServiceCallback callback) {
        load(new BitautoDataLoader<ErshoucheModel>() {
            @Override
            public ErshoucheModel loadData() throws Exception {
                // The two listing requests run in parallel on one nested service and are joined by
                // waitForSuccess before the model is filled.
                ErshoucheModel model = new ErshoucheModel();
                SerialDataService serialDataService = new SerialDataService(new CallalinExecutor(), new SynchronousExecutor());

                ConcurrentDataServiceCallback<List<ErshoucheEntity>> samePriceCallback = new ConcurrentDataServiceCallback<List<ErshoucheEntity>>();
                // SerialUtils takes the price window from the given entity, and it is passed on as
                // strings.
                serialDataService.loadSamePriceCarData(SerialUtils.getMinPrice(serialEntity), SerialUtils.getMaxPrice(serialEntity), samePriceCallback);

                ConcurrentDataServiceCallback<ErshoucheResultEntity> sameSeriesCallback = new ConcurrentDataServiceCallback<ErshoucheResultEntity>();
                serialDataService.loadSameSeriesCarData(serialEntity, sameSeriesCallback);

                ConcurrentDataServiceCallback.waitForSuccess(samePriceCallback, sameSeriesCallback);

                model.setSamePriceErshoucheList(samePriceCallback.getData());
                // The same-series result is stored even when null, which is what
                // loadSameSeriesCarData returns after a failed request.
                ErshoucheResultEntity ershoucheResultEntity = sameSeriesCallback.getData();
                model.setSameSeriesErshouche(ershoucheResultEntity);
                return model;
            }
        }, callback);
    }

    //同价位二手车
    public void loadSamePriceCarData(final String price1, final String price2, DataServiceCallback callback) {
        load(new BitautoDataLoader<List<ErshoucheEntity>>() {
            @Override
            public List<ErshoucheEntity> loadData() throws Exception {
                List<ErshoucheEntity> models;
                try {
                    // The current city is read inside loadData, so the city in effect when the
                    // loader runs is the one sent.
                    models = new YcjcSamePriceCarListApi(BitAutoAreaManager.getInstance().getCurrentCity().getId(), price1, price2).request();
                } catch (Exception e) {
                    // Any failure, including one during the city lookup, is logged and replaced by
                    // an empty list, so loadData returns normally and a composite caller still
                    // gets a value.
                    Logger.logException("Exception", e);
                    models = Collections.emptyList();
                }

                return models;
            }
        }, callback);
    }

    //同车系车型
    public void loadSameSeriesCarData(final SerialEntity serialEntity, DataServiceCallback callback) {
        load(new BitautoDataLoader<ErshoucheResultEntity>() {
            @Override
            public ErshoucheResultEntity loadData() throws Exception {
                ErshoucheResultEntity ershoucheResultEntity;
                try {
                    // The cs and bs ids are converted to strings by concatenation; a null entity
                    // throws here and is caught below.
                    ershoucheResultEntity = new YcjcSameSeriesCarListApi(BitAutoAreaManager.getInstance().getCurrentCity().getId(), "" + serialEntity.getCsID(), "" + serialEntity.getBsID()).request();
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                    // On failure the result is null rather than an empty entity, so callers must
                    // handle a null same-series value.
                    ershoucheResultEntity = null;
                }

                return ershoucheResultEntity;
            }
        }, callback);
    }


    public void loadSimilarSerial(final String cityId, final int serialId, DataServiceCallback<SerialEntity> callback) {
        load(new BitautoDataLoader<SerialEntity>() {
            @Override
            public SerialEntity loadData() throws Exception {
                // A pass-through request: the city id and series id go to the API unchanged, and
                // any exception propagates out of loadData.
                return new BitautoRecommendGetSimilarSerialApi(cityId, serialId).request();
            }
        }, callback);
    }

    public void loadHotSale(final int cursor, final int labelId, DataServiceCallback<CursorModel<SerialEntity>> callback) {
        load(new BitautoDataLoader<CursorModel<SerialEntity>>() {
            @Override
            public CursorModel<SerialEntity> loadData() throws Exception {

                BitautoRecommendGetHotSaleSerialsByLabelApi api = new BitautoRecommendGetHotSaleSerialsByLabelApi(labelId);
                // The cursor is set before the request so that paging continues from the caller's
                // position.
                api.setCursor(cursor);
                return api.request();
            }
        }, callback);
    }

    public void loadLabelRecommend(final String level, final int labelId, final String minPrice, final String maxPrice, final int cursor, DataServiceCallback<CursorModel<SerialEntity>> callback) {
        load(new BitautoDataLoader<CursorModel<SerialEntity>>() {
            @Override
            public CursorModel<SerialEntity> loadData() throws Exception {
                // All five filters are copied onto the API before the single request, and each
                // value is passed on as given, null included.
                BitautoRecommendGetPageSaleAndLevelRecommendSerial2Api api = new BitautoRecommendGetPageSaleAndLevelRecommendSerial2Api();
                api.setLevel(level);
                api.setLabelId(labelId);
                api.setCursor(cursor);
                api.setMinPrice(minPrice);
                api.setMaxPrice(maxPrice);
                return api.request();
            }
        }, callback);
    }

    public void loadSerialFromMcId(final int mcId, DataServiceCallback<SerialEntity> callback) {
        load(new BitautoDataLoader<SerialEntity>() {
            @Override
            public SerialEntity loadData() throws Exception {
                // Uses a different API from loadSerialData because the input is an mc id;
                // loadSerialModel reads getCsID from the returned entity.
                return new BitautoCheyouquanCarTypeBasicGetSerialById2Api(mcId).request();
            }
        }, callback);
    }

    public void loadReputation(final int serialId, final DataServiceCallback<CursorModel<Reputation>> callback) {
        load(new BitautoDataLoader<CursorModel<Reputation>>() {
            @Override
            public CursorModel<Reputation> loadData() throws Exception {
                CursorModel<Reputation> result ;
                // The remote config flag, which defaults to false, controls the comment request;
                // when it is off no network call is made and an empty CursorModel is returned, so
                // the loader returns a value instead of throwing.
                if(RemoteConfigUtil.getBooleanValue("bitauto_show_reputation",false)){
                    BitautoSafeCarTypeBasicGetSerialCommentListApi reputationApi =  new BitautoSafeCarTypeBasicGetSerialCommentListApi(serialId);
                    // A page of at most five comments is requested; no cursor is set.
                    reputationApi.setPageSize(5);
                    result = reputationApi.request();
                }else{
                    result = new CursorModel<Reputation>();
                }
                return result;
            }
        }, callback);
    }

    public void loadReputationPage(final int serialId, DataServiceCallback<ReputationPageModel> callback) {
        load(new BitautoDataLoader<ReputationPageModel>() {
            @Override
            public ReputationPageModel loadData() throws Exception {
                // Pairs the reputation cursor with the related model entity for the same serialId,
                // running both in parallel and joining them with waitForSuccess.
                ReputationPageModel model = new ReputationPageModel();
                SerialDataService serialDataService = new SerialDataService(new CallalinExecutor(), new SynchronousExecutor());

                ConcurrentDataServiceCallback<CursorModel<Reputation>> reputationCallback = new ConcurrentDataServiceCallback<CursorModel<Reputation>>();
                serialDataService.loadReputation(serialId,reputationCallback);

                ModelDataService modelDataService = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<McbdCarEntity> allFourModelsCallback = new ConcurrentDataServiceCallback<McbdCarEntity>();
                // The 0 argument is the same one loadSerialModel passes for this request.
                modelDataService.loadCallalinRelationSerialModel(serialId, 0, allFourModelsCallback);

                ConcurrentDataServiceCallback.waitForSuccess(reputationCallback, allFourModelsCallback);

                // Unlike loadSerialModel, the whole CursorModel is stored here, not just its item
                // list.
                model.setReputations(reputationCallback.getData());
                model.setMcbdCarEntity(allFourModelsCallback.getData());
                return model;
            }
        }, callback);
    }
}
