/*
 * Builds the data for one car model's overview screen and writes the model's favorite and
 * browsing-history records. loadOverviewModel starts three requests: the model summary with news,
 * a page of dealer prices, and a second-hand count. It waits for all three and merges them into
 * one ModelOverviewModel. loadModelBasicInfo fetches the summary, maps it to ModelBasicInfo and
 * competing serials, and adds favorite and compare state from local stores. It then loads news for
 * the model's serial and, for stop-sale models, a few second-hand cars. Every public operation
 * wraps its work in a DataLoader and hands it, with the caller's callback, to the inherited load.
 */
package com.solvino.qichebaojia.lib.models.overview;

import android.text.TextUtils;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.rendavik.android.model.CarInfo;

import com.solvino.qichebaojia.lib.api.CarIntegrateCarSummaryApi;
import com.solvino.qichebaojia.lib.api.PriceGetLocalAndNearPriceNewApi;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.CarCombinedEntity;
import com.solvino.qichebaojia.lib.api.data.CompeteSerial;
import com.solvino.qichebaojia.lib.api.data.DealerPriceEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.CallalinConfigExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.SynchronousExecutor;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.chexingku.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.Favorite;
import com.solvino.qichebaojia.lib.models.overview.model.DealerPrice;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.models.overview.model.ModelOverviewModel;
import com.solvino.qichebaojia.lib.serials.overview.SecondHandService;
import com.solvino.qichebaojia.lib.serials.overview.SerialOverviewService;
import com.solvino.qichebaojia.lib.serials.overview.model.CompetitiveSerial;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The no-argument constructor leaves the choice of executors to BaseDataService.
 */
public class ModelOverviewService extends BaseDataService {

    public ModelOverviewService() {
    }

    /**
     * Lets a caller choose where loaders run and where callbacks are delivered; loadOverviewModel
     * uses this to build worker instances whose results it can join.
     */
    public ModelOverviewService(Executor loadExecutor, Executor callbackExecutor) {
        super(loadExecutor, callbackExecutor);
    }

    /**
     * modelId drives the summary and the dealer query, while serialId is stamped on each dealer
     * and keys the second-hand count. newsCount and dealerCount cap the news list and the dealer
     * page size.
     */
    public void loadOverviewModel(final int serialId,
                                  final int modelId,
                                  final int newsCount,
                                  final int dealerCount,
                                  DataServiceCallback<ModelOverviewModel> callback) {
        load(new DataLoader<ModelOverviewModel>() {
            @Override
            public ModelOverviewModel loadData() throws Exception {
                // The three requests below run on CallalinConfigExecutor and report through
                // SynchronousExecutor, so this worker thread can block on them together in
                // waitForSuccess instead of waiting for each in turn.
                ModelOverviewService svc = new ModelOverviewService(
                        new CallalinConfigExecutor(), new SynchronousExecutor());
                // Each ConcurrentCallback holds one request's outcome until waitForSuccess joins
                // them.
                ConcurrentCallback<ModelOverviewModel> modelOverviewModelCallback = new ConcurrentCallback<>();
                svc.loadModelBasicInfo(modelId, newsCount, modelOverviewModelCallback);
                ConcurrentCallback<FetchMoreResponse<DealerPrice>> dealerPriceCallback = new ConcurrentCallback<>();
                // A null cursor passes no continuation point, and MOST_SALES fixes the order, so
                // this is the first dealer page ranked by sales.
                svc.loadDealers(modelId, serialId,
                        null,
                        PriceGetLocalAndNearPriceNewApi.SortType.MOST_SALES,
                        dealerCount,
                        dealerPriceCallback);
                SecondHandService secondHandService = new SecondHandService(new CallalinConfigExecutor(), new SynchronousExecutor());
                ConcurrentCallback<String> secondcb = new ConcurrentCallback<>();
                // The second-hand count is keyed by serial and by whatever area is current when
                // the loader runs, not when loadOverviewModel was called.
                secondHandService.loadSecondhandCount(serialId, AreaContext.getInstance().getCurrAreaCode(), secondcb);
                // The model is assembled only after this join returns, so no partly filled
                // overview reaches the callback.
                ConcurrentCallback.waitForSuccess(modelOverviewModelCallback, dealerPriceCallback, secondcb);
                // The basic-info result is the base object, and the dealer page and second-hand
                // text are attached to it. Any dealer or second-hand data that loadModelBasicInfo
                // might have set would be overwritten here.
                ModelOverviewModel model = modelOverviewModelCallback.getData();
                model.setDealerPriceInfo(dealerPriceCallback.getData());
                model.setSecondhandStr(secondcb.getData());
                return model;
            }
        }, callback);
    }

    public void loadModelBasicInfo(final int modelId,
                                   final int newsCount,
                                   DataServiceCallback<ModelOverviewModel> callback) {
        load(new DataLoader<ModelOverviewModel>() {
            @Override
            public ModelOverviewModel loadData() throws Exception {
                // Steps run in order because the news and second-hand requests need the serial id,
                // which only exists after the summary is mapped.
                ModelOverviewModel model = new ModelOverviewModel();
                CarCombinedEntity summaryEntity = loadSummaryInfo(modelId);
                model.setModelBasicInfo(toModelBasicInfo(summaryEntity));
                //更新收藏和对比的状态
                model.getModelBasicInfo().setInFavorite(isInFavorite(modelId));
                model.getModelBasicInfo().setInPk(DuiBiDataOperate.getInstance().exist(modelId));
                // 设置可对比车型数量
                model.setPkCount(DuiBiDataOperate.getInstance().getCount());
                model.setCompetitiveSerials(toCompetitiveSerials(summaryEntity));
                // News is requested for page 1 with newsCount items, and its data is read straight
                // after the call returns.
                SerialOverviewService svc = new SerialOverviewService(true);
                ThrowFailureExceptionCallback<List<ArticleListEntity>> newsCallback =
                        new ThrowFailureExceptionCallback<>();
                svc.loadSerialNews(model.getModelBasicInfo().getSerialId(),
                        1,
                        newsCount,
                        newsCallback);
                model.setNews(newsCallback.getData());
                // Only stop-sale models get second-hand listings. For any other display status,
                // secondHandCars is left unset on the model.
                if (model.getModelBasicInfo().getDisplayStatus() == ModelDisplayStatus.STOP_SALE) {
                    // Both executors are SynchronousExecutor, so carInfoCallback already holds the
                    // list when getData is read. The request asks for at most 3 cars of the
                    // model's serial.
                    OptimusService optimusService = new OptimusService(new SynchronousExecutor(), new SynchronousExecutor());
                    ThrowFailureExceptionCallback<List<CarInfo>> carInfoCallback = new ThrowFailureExceptionCallback<>();
                    optimusService.loadSecondHandCars(
                            model.getModelBasicInfo().getSerialId(), 3, carInfoCallback);
                    model.setSecondHandCars(carInfoCallback.getData());
                }
                return model;
            }
        }, callback);
    }

    /**
     * 获取车型综述
     */
    final CarCombinedEntity loadSummaryInfo(int modelId)
            throws InternalException, ApiException, HttpException {
        //网络请求，根据modelId获取车型信息
        CarIntegrateCarSummaryApi subApi = new CarIntegrateCarSummaryApi();
        // The summary is looked up by model id.
        subApi.setCarId(modelId);
        String areaCode = AreaContext.getInstance().getCurrAreaCode();
        // The area code "000000" means no location is set on the request, and the comparison
        // ignores case. Any other code narrows the summary to that area.
        if (!"000000".equalsIgnoreCase(areaCode)) {
            //限定当前区域
            subApi.setLocation(areaCode);
        }
        // request() can throw InternalException, ApiException or HttpException, and any of them
        // propagates out of the enclosing loader.
        return subApi.request();
    }

    /**
     * 将CarCombinedEntity转换为ModelBasicInfo
     */
    final ModelBasicInfo toModelBasicInfo(CarCombinedEntity summaryEntity)
            throws InternalException {
        // The cover block carries every basic field, so without it nothing can be mapped.
        CarBaseInfoEntity baseInfo = summaryEntity.getCarTypeCover();
        // Throwing here fails loadModelBasicInfo. Because loadOverviewModel joins that result, it
        // fails the full overview too.
        if (baseInfo == null) {
            //基本信息为空，则丢异常
            throw new InternalException("缺少基本信息");
        }
        ModelBasicInfo modelBasicInfo = new ModelBasicInfo();
        modelBasicInfo.setBrandId(baseInfo.getBrandId());
        modelBasicInfo.setBrandName(baseInfo.getBrandName());
        modelBasicInfo.setSerialId(baseInfo.getSerialId());
        modelBasicInfo.setSerialName(baseInfo.getSerialName());
        modelBasicInfo.setModelId(baseInfo.getCartypeId());
        modelBasicInfo.setModelName(baseInfo.getCartypeName());
        modelBasicInfo.setSerialLogoUrl(baseInfo.getSerialImgUrl());
        modelBasicInfo.setCoverImageUrl(baseInfo.getCoverImgUrl());
        modelBasicInfo.setShortInfo(baseInfo.getShortInfo());
        // safeCast turns a missing score into 0 rather than failing the mapping.
        modelBasicInfo.setScore(safeCast(baseInfo.getCompositScore()));
        // The display status chosen here later decides whether second-hand cars are loaded and
        // which ordinal saveHistory stores.
        modelBasicInfo.setDisplayStatus(ModelDisplayStatus.valueOf(baseInfo.getDisplayStatus()));
        modelBasicInfo.setNewEnergyCar(baseInfo.isHasNewEnergy());
        modelBasicInfo.setNewCar(baseInfo.isHasNewCar());
        modelBasicInfo.setParallelImport(baseInfo.isHasParallelImport());
        modelBasicInfo.setTaxCutCar(baseInfo.isHasTaxCuts());
        modelBasicInfo.setDisplacement(baseInfo.getDisplacement());
        modelBasicInfo.setFactory(baseInfo.getFactoryName());
        modelBasicInfo.setImageCount(baseInfo.getImgCount());
        modelBasicInfo.setColorCount(baseInfo.getCarImageColorCount());
        modelBasicInfo.setLevel(baseInfo.getLevel());
        // All four prices go through safeCast, so a missing value shows as 0f, and a range with
        // one side missing ends up with a 0 bound.
        modelBasicInfo.setMinGuidePrice(safeCast(baseInfo.getMinGuidePrice()));
        modelBasicInfo.setMaxGuidePrice(safeCast(baseInfo.getMaxGuidePrice()));
        modelBasicInfo.setMinPrice(safeCast(baseInfo.getMinSalesPrice()));
        modelBasicInfo.setMaxPrice(safeCast(baseInfo.getMaxSalesPrice()));
        modelBasicInfo.setFeatureCount(baseInfo.getHighlightCount());
        modelBasicInfo.setCompeteSerialCount(baseInfo.getCompeteSerialCount());
        modelBasicInfo.setRank(baseInfo.getCompeteSerialRanking());
        modelBasicInfo.setCanPk(baseInfo.isPK());
        return modelBasicInfo;
    }

    /**
     * 车型是否收藏
     */
    public boolean isInFavorite(int carId) {
        // A missing record counts as not favorited. A record with any sync status other than 2,
        // for example 0 or 1, counts as favorited.
        Favorite favorite = QcbjzjDB.getInstance().getFavoriteCar(carId);
        // 同步状态 2 表示已删除
        if (favorite != null
                && favorite.getSyncStatus() != 2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns one CompetitiveSerial per CompeteSerial, in server order. A null source list gives
     * Collections.emptyList(), which is immutable, so callers must not add to it.
     */
    final List<CompetitiveSerial> toCompetitiveSerials(CarCombinedEntity summaryEntity) {
        List<CompeteSerial> competeSerialList = summaryEntity.getCompeteCarSerial();
        List<CompetitiveSerial> competitiveSerials;
        if (competeSerialList == null) {
            competitiveSerials = Collections.emptyList();
        } else {
            competitiveSerials = new ArrayList<>();
            for (CompeteSerial competeSerial : competeSerialList) {
                CompetitiveSerial compSerial = new CompetitiveSerial();
                compSerial.setSerialId(competeSerial.getSerialId());
                compSerial.setSerialName(competeSerial.getSerialName());
                compSerial.setLogoUrl(competeSerial.getLogoUrl());
                compSerial.setFactory(competeSerial.getFactoryName());
                // Missing competitor prices become 0f through safeCast.
                compSerial.setMinPrice(safeCast(competeSerial.getMinPrice()));
                compSerial.setMaxPrice(safeCast(competeSerial.getMaxPrice()));
                competitiveSerials.add(compSerial);
            }
        }
        return competitiveSerials;
    }

    /**
     * Converts any Number to float, for example Integer 12 to 12.0f or Double 15.5 to 15.5f. null
     * becomes 0f.
     */
    private float safeCast(Number v) {
        return v != null ? v.floatValue() : 0;
    }

    /**
     * Public and static so other code can reuse it. The serial id comes from the caller because it
     * is set from the argument, not read from the entity.
     */
    public static DealerPrice map(DealerPriceEntity source, int serial_id) {
        DealerPrice target = new DealerPrice();
        target.setName(source.getDealerName());
        target.setAddress(source.getAddress());
        target.setGuidePrice(source.getGuidePrice());
        target.setPrice(source.getMinPrice());
        target.setId(source.getDealerId());
        // Only dataType 1 marks a dealer as local; every other value gives false.
        target.setLocal(source.getDataType() == 1);
        target.setPhone(source.getPhoneNumber());
        target.setSaleArea(source.getSaleAreaName());
        target.setStockInfo(source.getStockInfo());
        target.setCoordinate(source.getCoordinate());
        target.setDistance(source.getDistance());
        target.setType(source.getType());
        target.setModelId(source.getCartypeId());
        target.setModelName(source.getCartypeName());
        target.setSerialId(serial_id);
        return target;
    }

    /**
     * Fetches one page of dealer prices for carId. Passing a page's cursor back in returns the
     * next page, and limit sets the page size.
     */
    public void loadDealers(final int carId,
                            final int serial_id,
                            final String cursor,
                            final PriceGetLocalAndNearPriceNewApi.SortType sortType,
                            final int limit,
                            DataServiceCallback<FetchMoreResponse<DealerPrice>> callback) {
        load(new DataLoader<FetchMoreResponse<DealerPrice>>() {
            @Override
            public FetchMoreResponse<DealerPrice> loadData() throws Exception {
                LocationInfo cacheLoc = LocationManager.getLocation();
                // For NEAREST sorting, the code asks for a fresh location when none is cached or
                // either coordinate is exactly 0. A cached fix with a genuine 0 coordinate would
                // also trigger the request.
                if (sortType == PriceGetLocalAndNearPriceNewApi.SortType.NEAREST &&
                        (cacheLoc == null
                                || cacheLoc.getLatitude() == 0
                                || cacheLoc.getLongitude() == 0)) {
                    // requestLocation runs on the loader's thread before the price request is
                    // built, with the argument 5000L.
                    cn.callalin.android.core.location.LocationManager.requestLocation(5000L);
                }
                PriceGetLocalAndNearPriceNewApi priceGetLocalAndNearPriceNewApi = new PriceGetLocalAndNearPriceNewApi();
                priceGetLocalAndNearPriceNewApi.setCarId(carId);
                String areaCode = AreaContext.getInstance().getCurrAreaCode();
                // An empty or "000000" area code is sent as an empty string. Unlike
                // loadSummaryInfo, the location is always set, and "000000" is matched
                // case-sensitively.
                priceGetLocalAndNearPriceNewApi.setLocation(
                        TextUtils.isEmpty(areaCode) || areaCode.equals("000000") ? "" : areaCode);
                priceGetLocalAndNearPriceNewApi.setPageSize(limit);
                priceGetLocalAndNearPriceNewApi.setOrderType(sortType);
                priceGetLocalAndNearPriceNewApi.setCursor(cursor);
                FetchMoreResponse<DealerPriceEntity> rawPageData = priceGetLocalAndNearPriceNewApi.request();
                List<DealerPrice> dealerPriceList = new ArrayList<>();
                // A null server list yields an empty dealer list, so callers never receive a null
                // list.
                if (rawPageData.getList() != null) {
                    // Each entity is mapped with the same serial_id, so every dealer on the page
                    // carries the caller's serial.
                    for (DealerPriceEntity dealerPriceEntity : rawPageData.getList()) {
                        dealerPriceList.add(map(dealerPriceEntity, serial_id));
                    }
                }
                // Cursor, hasMore and pageCount are copied unchanged so paging works on the mapped
                // page as on the raw one.
                FetchMoreResponse<DealerPrice> pageData = new FetchMoreResponse<>();
                pageData.setCursor(rawPageData.getCursor());
                pageData.setHasMore(rawPageData.isHasMore());
                pageData.setPageCount(rawPageData.getPageCount());
                pageData.setList(dealerPriceList);
                return pageData;
            }
        }, callback);
    }

    /**
     * Stores the model as a favorite with a price string built by Utils.formatPrice from the guide
     * price range. The stop-sale flag is the negation of isOnSale.
     */
    public void addModelToFavorites(final ModelBasicInfo modelBasicInfo,
                                    DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                QcbjzjDB.getInstance().addFavoriteCar(
                        modelBasicInfo.getBrandId(),
                        modelBasicInfo.getBrandName(),
                        modelBasicInfo.getSerialId(),
                        modelBasicInfo.getSerialName(),
                        modelBasicInfo.getModelId(),
                        modelBasicInfo.getModelName(),
                        modelBasicInfo.getShortInfo(),
                        Utils.formatPrice(modelBasicInfo.getMinGuidePrice(),
                                modelBasicInfo.getMaxGuidePrice()),
                        modelBasicInfo.getSerialLogoUrl(),
                        !modelBasicInfo.isOnSale(),
                        modelBasicInfo.getSerialLogoUrl());
                return null;
            }
        }, callback);
    }

    /**
     * Besides the favorite fields, the history row stores canPk, a stop-sale flag and the display
     * status ordinal. The ordinal depends on the declaration order of ModelDisplayStatus, so
     * reordering its constants changes what stored values mean. A null display status throws
     * NullPointerException at ordinal().
     */
    public void saveHistory(final ModelBasicInfo modelBasicInfo,
                            DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                QcbjzjDB.getInstance().addHistoryCar(
                        modelBasicInfo.getBrandId(),
                        modelBasicInfo.getBrandName(),
                        modelBasicInfo.getSerialId(),
                        modelBasicInfo.getSerialName(),
                        modelBasicInfo.getModelId(),
                        modelBasicInfo.getModelName(),
                        modelBasicInfo.getShortInfo(),
                        Utils.formatPrice(modelBasicInfo.getMinGuidePrice(), modelBasicInfo.getMaxGuidePrice()),
                        modelBasicInfo.getSerialLogoUrl(),
                        modelBasicInfo.isCanPk(),
                        modelBasicInfo.getDisplayStatus() == ModelDisplayStatus.STOP_SALE,
                        modelBasicInfo.getSerialLogoUrl(),
                        modelBasicInfo.getDisplayStatus().ordinal());
                return null;
            }
        }, callback);
    }

    /**
     * Deletes the favorite record keyed by the given model id, through delFavoriteByCarId.
     */
    public void removeSerialFromFavorites(final int modelId, DataServiceCallback<Void> callback) {
        load(new DataLoader<Void>() {
            @Override
            public Void loadData() throws Exception {
                QcbjzjDB.getInstance().delFavoriteByCarId(modelId);
                return null;
            }
        }, callback);
    }
}
