/*
 * Loads and assembles the data behind a car price inquiry page, and sends a few order and phone
 * verification requests. Each public method wraps its work in a BitautoDataLoader and hands it,
 * together with the caller's callback, to the inherited load. The composite loaders start
 * sub-loads on nested services built with a CallalinExecutor for loading and a SynchronousExecutor
 * for callbacks. They then block in ConcurrentDataServiceCallback.waitForSuccess before combining
 * the results. Dealer lists come from one of two APIs, chosen by a remote-config flag, and are
 * reordered so that 4S stores and dealers not yet inquired come first.
 */
package cn.callalin.bitauto.clue.dataservice;

import android.text.TextUtils;

import cn.callalin.bitauto.api.BitautoOrderCheckSerialPriceApi;
import cn.callalin.bitauto.api.BitautoOrderOrdersRelatedApi;
import cn.callalin.bitauto.api.BitautoPriceGetByCarApi;
import cn.callalin.bitauto.api.BitautoRecommendGetCompeteSerialApi;
import cn.callalin.bitauto.api.BitautoRecommendGetRecommendCityListApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetCarConsultantApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupBuyingInfoApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi;
import cn.callalin.bitauto.api.BitautoSourceRecommendDealersCaridApi;
import cn.callalin.bitauto.api.ValidateCodeSendApi;
import cn.callalin.bitauto.api.ValidateCodeValidateApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.Consultant;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.GroupBuyingInfo;
import cn.callalin.bitauto.data.ReferFinalPriceResult;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class ClueDataService extends BitautoDataService {

    public static final int INQUIRY_AFTER_AD_ID = 139;

    public ClueDataService() {
    }

    /**
     * Passes the synchronous flag straight to BitautoDataService.
     */
    public ClueDataService(boolean synchronous) {
        super(synchronous);
    }

    /**
     * Supplies separate executors for running loaders and for delivering callbacks; the composite
     * loaders below build their nested services this way.
     */
    public ClueDataService(Executor loadExecutor, Executor callbackExecutor) {
        super(loadExecutor, callbackExecutor);
    }

    /**
     * Builds the inquiry page model: resolves the serial id, picks a model id, then loads the
     * serial/model header and, optionally, the dealers, which run side by side. cityId is only
     * used for the dealer part. The loaded model is delivered through callback.
     */
    public void loadInquiryModel(final String cityId,
                                 final int serialId,
                                 final int modelId,
                                 final boolean isMcId,
                                 final boolean loadDealer,
                                 DataServiceCallback<InquiryModel> callback) {
        load(new BitautoDataLoader<InquiryModel>() {
            @Override
            public InquiryModel loadData() throws Exception {
                InquiryModel inquiryModel = new InquiryModel();
                int serialIdByMcId = serialId;
                // The serial lookup by McId runs whenever isMcId is set, so every later step
                // uses the resolved serial id.
                if (isMcId) {
                    // 通过McId获取车系信息
                    SerialDataService serialDataService = new SerialDataService(true);
                    SimpleThrowFailureExceptionCallback<SerialEntity> serialEntityCallback = new SimpleThrowFailureExceptionCallback<>();
                    // getData is read right after this call, so the lookup is expected to have
                    // finished by the time it returns.
                    serialDataService.loadSerialFromMcId(serialIdByMcId, serialEntityCallback);
                    // If no serial is found for the McId, the returned InquiryModel carries
                    // neither serial, header nor dealers.
                    if (serialEntityCallback.getData() == null) {
                        return inquiryModel;
                    }

                    serialIdByMcId = serialEntityCallback.getData().getCsID();
                    inquiryModel.setSerial(serialEntityCallback.getData());
                }

                // 询价页面要展示的车系和车型
                ClueHeaderModel clueHeaderModel = new ClueHeaderModel();

                // 未指定车型时，获取最新低配车型
                int finalModelId = modelId;
                // A modelId of 0 means no model was chosen; the latest low-configured model of the
                // resolved serial is used instead. Any exception from this request propagates out
                // of loadData.
                if (modelId == 0) {
                    BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi api = new BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi(serialIdByMcId);
                    finalModelId = api.request().getCartype().getCarID();
                }

                // 通过车型ID获取车系车型信息
                ModelDataService serialModelDataService = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<CarSerialTypeEntity> carSerialTypeCallback = new ConcurrentDataServiceCallback<>();
                // Only starts the serial/model load; the result is not read until after
                // waitForSuccess, so this load overlaps with the dealer load below.
                serialModelDataService.loadSerialModelData(finalModelId, carSerialTypeCallback);

                // 需要时才获取经销商数据
                ConcurrentDataServiceCallback<ClueDealersModel> dealersCallback = null;
                ClueDataService dataService = new ClueDataService(new CallalinExecutor(), new SynchronousExecutor());
                if (loadDealer) {
                    dealersCallback = new ConcurrentDataServiceCallback<>();
                    // Dealers and reference price use the resolved serial id and the final model
                    // id, not the raw arguments.
                    dataService.loadReferFinalPriceAndDealers(cityId, serialIdByMcId, finalModelId, dealersCallback);
                }

                // 等待车系车型和经销商数据返回后返回数据
                ConcurrentDataServiceCallback.waitForSuccess(carSerialTypeCallback, dealersCallback);

                clueHeaderModel.setSerial(carSerialTypeCallback.getData().getSerial());
                clueHeaderModel.setModel(carSerialTypeCallback.getData().getCartype());

                // When dealers were not requested, the model gets a null dealers part rather than
                // an empty one.
                inquiryModel.setClueDealersModel(dealersCallback == null ? null : dealersCallback.getData());
                inquiryModel.setClueHeaderModel(clueHeaderModel);

                return inquiryModel;
            }
        }, callback);
    }

    /**
     * Loads the reference transaction price for the model and the dealer lists at the same time,
     * waits for both, then stores the price on the dealer model it returns.
     */
    public void loadReferFinalPriceAndDealers(final String cityId,
                                              final int serialId,
                                              final int modelId,
                                              DataServiceCallback<ClueDealersModel> callback) {
        load(new BitautoDataLoader<ClueDealersModel>() {
            @Override
            public ClueDealersModel loadData() throws Exception {
                ModelDataService serialModelDataService = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<ReferFinalPriceResult> referFinalPriceResultCallback = new ConcurrentDataServiceCallback<>();
                serialModelDataService.loadReferFinalPrice(modelId, referFinalPriceResultCallback);

                ClueDataService dataService = new ClueDataService(new CallalinExecutor(), new SynchronousExecutor());
                ConcurrentDataServiceCallback<ClueDealersModel> dealersCallback = new ConcurrentDataServiceCallback<>();
                dataService.loadDealers(cityId, serialId, modelId, dealersCallback);

                ConcurrentDataServiceCallback.waitForSuccess(referFinalPriceResultCallback, dealersCallback);

                ClueDealersModel result = dealersCallback.getData();
                // The dealer model from loadDealers is the returned object; only its reference
                // price field is filled in here.
                result.setReferFinalPrice(referFinalPriceResultCallback.getData().getReferTransactionPrice());

                return result;
            }
        }, callback);
    }

    /**
     * Splits dealers into local ones (the given city) and near ones (cities from the recommended
     * city API). Near dealers are fetched only when the local count is at or below a remote-config
     * threshold, default 3. For example, 2 local dealers trigger the recommended-city lookup,
     * while 4 leave the near list empty.
     */
    public void loadDealers(final String cityId, final int serialId, final int modelId, DataServiceCallback<ClueDealersModel> callback) {
        load(new BitautoDataLoader<ClueDealersModel> () {
            @Override
            public ClueDealersModel loadData() throws Exception {
                ClueDealersModel inquiryModel = new ClueDealersModel();

                int selectDealerCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
                List<DealerEntity> collectedDealers = new ArrayList<>();
                List<DealerEntity> dealers = new ArrayList<>();
                List<DealerEntity> localFetchDealers = fetchDealers(cityId, serialId, modelId);
                if (localFetchDealers.size() <= selectDealerCount) {
                    // 获取推荐城市信息
                    JSONArray recommendCitydealers = new BitautoRecommendGetRecommendCityListApi(cityId, modelId).request();
                    // Each element of the returned array is read as an object with a cityCode
                    // field.
                    int carSize = recommendCitydealers.size();
                    // 获取推荐城市的经销商
                    for (int i = 0; i < carSize; i++) {
                        JSONObject itemData = recommendCitydealers.getJSONObject(i);
                        String cityCode = itemData.getString("cityCode");

                        // Empty city codes and the code "0" are skipped, so no dealer request is
                        // made for them.
                        if (!TextUtils.isEmpty(cityCode) && !cityCode.equals("0")) {
                            List<DealerEntity> recommendDealers = fetchDealers(cityCode, serialId, modelId);
                            if (recommendDealers != null) {
                                // Dealers from all recommended cities go into one list, in the
                                // order the cities were returned, before sorting.
                                dealers.addAll(recommendDealers);
                            }
                        }
                    }
                }

                // sortDealers sorts the list in place and returns the same list; local and near
                // dealers are sorted separately and never mixed.
                inquiryModel.setLocalDealers(sortDealers(localFetchDealers));
                inquiryModel.setNearDealers(sortDealers(dealers));

                return inquiryModel;
            }
        }, callback);
    }

    /**
     * Same as the four-argument form with an endIndex of 0.
     */
    public List<DealerEntity> fetchDealers(String cityId, int csID, int carID) throws Exception {
        return fetchDealers(cityId, csID, carID, 0);
    }

    /**
     * Fetches dealers for one city and car model. endIndex is passed to the API's setEndRecord.
     * The result is never null: a null response becomes an empty list.
     */
    public List<DealerEntity> fetchDealers(String cityId, int csID, int carID, int endIndex) throws Exception {
        List<DealerEntity> dealers;
        // The remote flag defaults to false, so the price-by-car API is used unless the config
        // switches it on.
        if (RemoteConfigUtil.getBooleanValue("yiche_dealers_from_yiche", false)) {
            BitautoSourceRecommendDealersCaridApi api = new BitautoSourceRecommendDealersCaridApi(cityId, carID);
            api.setEndRecord(endIndex);
            dealers = api.request();

            if (csID > 0) {
                // Dealer statistics are posted only for this API and only with a positive serial
                // id. cityId must parse as an int here, or NumberFormatException ends the fetch.
                OrderSubmitManager.getInstance().postStaticsOfDealers(csID, carID, Integer.parseInt(cityId), dealers);
            }
        } else {
            BitautoPriceGetByCarApi api = new BitautoPriceGetByCarApi(cityId, carID);
            api.setEndRecord(endIndex);
            dealers = api.request();
        }

        if (dealers == null) {
            dealers = new ArrayList<>();
        }

        // With a positive serial id, each dealer is stamped with serial, car and city ids;
        // hasInquiryToTheDealer later reads the car and city ids back. With csID of 0 or less, the
        // entities keep whatever ids the API gave them.
        if (csID > 0) {
            for (DealerEntity dealerEntity : dealers) {
                dealerEntity.setSerialId(csID);
                dealerEntity.setCarId(carID);
                dealerEntity.setCityId(Integer.parseInt(cityId));
            }
        }

        return dealers;
    }

    /**
     * Sorts twice: first 4S stores ahead of others, then dealers without a stored inquiry ahead of
     * those with one. Collections.sort is stable, so the second sort keeps the 4S order within
     * each group. The result is uninquired 4S, uninquired other, inquired 4S, inquired other.
     */
    final List<DealerEntity> sortDealers(List<DealerEntity> dealers) {

        // 根据经销商类型排序，4S店往前排
        Collections.sort(dealers, new Comparator<DealerEntity>() {
            @Override
            public int compare(DealerEntity lhs, DealerEntity rhs) {
                // bizMode is compared case-insensitively against the literal "4s店"; any other
                // value counts as not 4S.
                boolean isLhs4s = lhs.getBizMode().equalsIgnoreCase("4s店");
                boolean isRhs4s = rhs.getBizMode().equalsIgnoreCase("4s店");
                if (isLhs4s && !isRhs4s) {
                    return -1;
                } else if (!isLhs4s && isRhs4s) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // 根据询价情况，未询价的经销商往前排
        BitAutoDB.getInstance().initOrderCopyTable();
        Collections.sort(dealers, new Comparator<DealerEntity>() {
            @Override
            public int compare(DealerEntity lhs, DealerEntity rhs) {
                // The database is queried for both dealers on every comparison, not once per
                // dealer.
                boolean hasInquired1 = hasInquiryToTheDealer(lhs);
                boolean hasInquired2 = hasInquiryToTheDealer(rhs);
                if (!hasInquired1 && hasInquired2) {
                    return -1;
                } else if (hasInquired1 && !hasInquired2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return dealers;
    }

    /**
     * Returns whether the local database already holds a price for this dealer, keyed by the car
     * id, city id and dealer id stored on the entity.
     */
    final boolean hasInquiryToTheDealer(DealerEntity dealerEntity) {
        int carId = dealerEntity.getCarId();
        int cityId = dealerEntity.getCityId();
        String dealerId = dealerEntity.getDealerId();
        return BitAutoDB.getInstance().hasGotPrice(carId, cityId, dealerId);
    }

    /**
     * Returns the competing serial for a province. Unlike loadInquiryModel, a failed McId lookup
     * falls back to the id as passed instead of stopping early.
     */
    public void loadCompeteSerial(final String provinceId,
                                  final int serialId,
                                  final boolean isMcId,
                                  DataServiceCallback<SerialEntity> callback) {
        load(new BitautoDataLoader<SerialEntity>() {
            @Override
            public SerialEntity loadData() throws Exception {
                int serialIdByMcId = serialId;
                if (isMcId) {
                    SerialDataService serialDataService = new SerialDataService(true);
                    SimpleThrowFailureExceptionCallback<SerialEntity> serialEntityCallback = new SimpleThrowFailureExceptionCallback<>();
                    serialDataService.loadSerialFromMcId(serialIdByMcId, serialEntityCallback);
                    if (serialEntityCallback.getData() != null) {
                        serialIdByMcId = serialEntityCallback.getData().getCsID();
                    }
                }
                return new BitautoRecommendGetCompeteSerialApi(provinceId, serialIdByMcId).request();
            }
        }, callback);
    }

    /**
     * Asks the serial price check API for a Boolean, using the same McId fallback as
     * loadCompeteSerial, and delivers that Boolean unchanged.
     */
    public void loadInquiryAfterNeedShowAd(final int serialId,
                                           final boolean isMcId,
                                           DataServiceCallback<Boolean> callback) {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                int serialIdByMcId = serialId;
                if (isMcId) {
                    SerialDataService serialDataService = new SerialDataService(true);
                    SimpleThrowFailureExceptionCallback<SerialEntity> serialEntityCallback = new SimpleThrowFailureExceptionCallback<>();
                    serialDataService.loadSerialFromMcId(serialIdByMcId, serialEntityCallback);
                    if (serialEntityCallback.getData() != null) {
                        serialIdByMcId = serialEntityCallback.getData().getCsID();
                    }
                }
                return new BitautoOrderCheckSerialPriceApi(serialIdByMcId).request();
            }
        }, callback);
    }

    /**
     * Sends extra details for an existing order: planned purchase month, expected price and
     * birthday. The callback receives the API's Boolean result.
     */
    public void postOrdersRelated(final String orderId,
                                  final int buyPlanMonth,
                                  final double expectedPrice,
                                  final Date birthday,
                                  DataServiceCallback<Boolean> callback) {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                BitautoOrderOrdersRelatedApi api = new BitautoOrderOrdersRelatedApi();
                api.setOrderId(orderId);
                api.setBuyPlanMonth(buyPlanMonth);
                api.setExpectedPrice(expectedPrice);
                api.setBirthday(birthday);
                return api.request();
            }
        }, callback);
    }


    /**
     * The callback is an untyped DataServiceCallback, while the loader produces a GroupBuyingInfo
     * for the serial.
     */
    public void loadGroupBuyingInfo(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<GroupBuyingInfo>() {
            @Override
            public GroupBuyingInfo loadData() throws Exception {
                return new BitautoSafeCarTypeBasicGetGroupBuyingInfoApi(serialId).request();
            }
        }, callback);
    }


    /**
     * Takes no parameters; the consultant comes from the API request alone.
     */
    public void loadConsultant(DataServiceCallback<Consultant> callback) {
        load(new BitautoDataLoader<Consultant>() {
            @Override
            public Consultant loadData() throws Exception {
                return new BitautoSafeCarTypeBasicGetCarConsultantApi().request();
            }
        }, callback);
    }

    /**
     * Requests a verification code for the phone; type is passed through to the API unchanged.
     */
    public void getValidateCode(final String type,
                                final String phone,
                                DataServiceCallback<Boolean> callback) {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                ValidateCodeSendApi api = new ValidateCodeSendApi();
                api.setType(type);
                api.setPhone(phone);
                return api.request();
            }
        }, callback);
    }

    /**
     * Checks a code for the same type and phone pair used when sending it; the Boolean from the
     * API is delivered as is.
     */
    public void validateCode(final String type,
                             final String phone,
                             final String code,
                             DataServiceCallback<Boolean> callback) {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                ValidateCodeValidateApi api = new ValidateCodeValidateApi();
                api.setType(type);
                api.setPhone(phone);
                api.setCode(code);
                return api.request();
            }
        }, callback);
    }
}
