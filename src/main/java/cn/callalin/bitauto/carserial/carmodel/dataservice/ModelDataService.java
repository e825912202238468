/*
 * Loads the data for a car model page as a set of network calls, each wrapped in a
 * BitautoDataLoader and passed to the inherited load(). loadModelModel chains them: first it
 * resolves the model and its serial, then it runs the dealer, reputation and relation requests
 * side by side and collects them into one ModelModel. loadDealerData shapes the dealer list by
 * inserting the marker entries that ModelDealerAdapter draws as separators. The nested loaders are
 * read right after the call that starts them, so their results have to be ready by the time that
 * call returns.
 */
package cn.callalin.bitauto.carserial.carmodel.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.api.BitautoCheyouquanCarTypeBasicGetCartypeByIdApi;
import cn.callalin.bitauto.api.BitautoRelationGetCallalinRelationApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetCartypeByIdApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetCartypeReferTransactionPriceApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.ConcurrentDataServiceCallback;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;
import cn.callalin.bitauto.carserial.carmodel.adapter.ModelDealerAdapter;
import cn.callalin.bitauto.carserial.carmodel.model.ModelModel;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.ReferFinalPriceResult;
import cn.callalin.bitauto.data.Reputation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ModelDataService extends BitautoDataService {

    public ModelDataService() {
    }

    public ModelDataService(boolean singleThread) {
        super(singleThread);
    }

    public ModelDataService(Executor netExecutor, Executor callbackExecutor) {
        super(netExecutor, callbackExecutor);
    }

    /**
     * isMcId picks which lookup API resolves modelId, and callback receives the assembled
     * ModelModel.
     */
    public void loadModelModel(final int modelId, final boolean isMcId,
                               DataServiceCallback callback) {
        load(new BitautoDataLoader<ModelModel>() {
            @Override
            public ModelModel loadData() throws Exception {
                final ModelModel modelModel = new ModelModel();
                // nestCallback.getData() is read straight after each load call, which depends on
                // this single-thread service finishing the load before returning.
                final ModelDataService loader = new ModelDataService(true);

                // If the lookup returns null, serialId stays 0 and carId stays the original
                // modelId, and a serialId of 0 skips the reputation request below.
                int serialId = 0;
                int carId = modelId;
                if (isMcId) {
                    SimpleThrowFailureExceptionCallback<CarSerialTypeEntity> nestCallback = new SimpleThrowFailureExceptionCallback<>();
                    loader.loadModelFromMcId(modelId, nestCallback);
                    CarSerialTypeEntity carSerialTypeEntity = nestCallback.getData();
                    if (carSerialTypeEntity != null) {
                        if (carSerialTypeEntity.getCartype() != null) {
                            // The mc id is replaced by the car id from the response, which the
                            // dealer and relation requests then use. If getCartype() is null,
                            // carId keeps the mc id.
                            carId = carSerialTypeEntity.getCartype().getCarID();
                        }
                        modelModel.setModel(carSerialTypeEntity.getCartype());
                        modelModel.setSerial(carSerialTypeEntity.getSerial());
                        serialId = carSerialTypeEntity.getSerial().getCsID();
                    }
                } else {
                    SimpleThrowFailureExceptionCallback<CarSerialTypeEntity> nestCallback = new SimpleThrowFailureExceptionCallback<>();
                    // Non-mc ids are resolved by car id through loadSerialModelData.
                    loader.loadSerialModelData(modelId, nestCallback);
                    CarSerialTypeEntity carSerialTypeEntity = nestCallback.getData();
                    if (carSerialTypeEntity != null) {
                        modelModel.setModel(carSerialTypeEntity.getCartype());
                        modelModel.setSerial(carSerialTypeEntity.getSerial());
                        serialId = carSerialTypeEntity.getSerial().getCsID();
                    }
                }

                // Network work runs on CallalinExecutor while callbacks run synchronously, so the
                // three requests proceed in parallel and are awaited together below.
                ModelDataService dealerLoader = new ModelDataService(new CallalinExecutor(), new SynchronousExecutor());
                final ConcurrentDataServiceCallback<List<DealerEntity>> callback1 = new ConcurrentDataServiceCallback<>();
                // Dealers are looked up for the city currently chosen in BitAutoAreaManager.
                dealerLoader.loadDealerData(BitAutoAreaManager.getInstance().getCurrentCity().getId(), carId, callback1);

                SerialDataService reputationLoader = new SerialDataService(new CallalinExecutor(), new SynchronousExecutor());
                final ConcurrentDataServiceCallback<CursorModel<Reputation>> callback2 = new ConcurrentDataServiceCallback<>();
                // Without a serial id, onFinished() marks callback2 done so that the wait below
                // can include it without a request having been made.
                if (serialId > 0) {
                    reputationLoader.loadReputation(serialId, callback2);
                } else {
                    callback2.onFinished();
                }

                // The relation request runs only when a serial was resolved, and it passes serial
                // id 0 with the car id.
                if (modelModel.getSerial() != null) {
                    ConcurrentDataServiceCallback<McbdCarEntity> callback3 = new ConcurrentDataServiceCallback<>();
                    dealerLoader.loadCallalinRelationSerialModel(0, carId, callback3);
                    ConcurrentDataServiceCallback.waitForSuccess(callback1, callback3, callback2);

                    modelModel.setDealers(callback1.getData());
                    modelModel.setMcbdModel(callback3.getData());
                } else {
                    ConcurrentDataServiceCallback.waitForSuccess(callback1, callback2);
                    modelModel.setDealers(callback1.getData());
                }

                // Reputations are set only when the reputation callback holds data, so a skipped
                // request leaves them unset.
                if (callback2.getData() != null) {
                    modelModel.setReputations(callback2.getData().getItemList());
                }

                return modelModel;
            }
        }, callback);
    }

    public void loadSerialModelData(final int carId, DataServiceCallback callback) {
        load(new BitautoDataLoader<CarSerialTypeEntity>() {
            @Override
            public CarSerialTypeEntity loadData() throws Exception {
                return new BitautoSafeCarTypeBasicGetCartypeByIdApi(carId).request();
            }
        }, callback);
    }

    /**
     * Sends both ids to the relation API, and loadModelModel calls it with serialId 0.
     */
    public void loadCallalinRelationSerialModel(final int serialId, final int carId, DataServiceCallback callback) {
        load(new BitautoDataLoader<McbdCarEntity>() {
            @Override
            public McbdCarEntity loadData() throws Exception {
                final BitautoRelationGetCallalinRelationApi api = new BitautoRelationGetCallalinRelationApi();
                api.setSerialId(serialId);
                api.setCarId(carId);
                return api.request();
            }
        }, callback);
    }


    /**
     * A single request for the reference transaction price of carId.
     */
    public void loadReferFinalPrice(final int carId, DataServiceCallback callback) {
        load(new BitautoDataLoader<ReferFinalPriceResult>() {
            @Override
            public ReferFinalPriceResult loadData() throws Exception {
                return new BitautoSafeCarTypeBasicGetCartypeReferTransactionPriceApi(carId).request();
            }
        }, callback);
    }

    /**
     * A single request for the latest low-configuration model in the given serial.
     */
    public void loadLatestLowConfiguredCarType(final int serialId, DataServiceCallback callback) {
        load(new BitautoDataLoader<CarSerialTypeEntity>() {
            @Override
            public CarSerialTypeEntity loadData() throws Exception {
                return new BitautoSafeCarTypeBasicGetLatestLowConfiguredCartypeApi(serialId).request();
            }
        }, callback);
    }

    /**
     * Fills data from a nested single-thread ClueDataService whose callback adds to the list, and
     * returns the list after loadDealers returns.
     */
    public void loadDealerData(final String cityId, final int modelId, DataServiceCallback callback) {
        load(new BitautoDataLoader<List<DealerEntity>>() {
            @Override
            public List<DealerEntity> loadData() throws Exception {
                final List<DealerEntity> data = new ArrayList<>();
                new ClueDataService(true).loadDealers(cityId, 0, modelId, new ThrowFailureExceptionCallback<ClueDealersModel>() {
                    @Override
                    public void onSuccess(ClueDealersModel model) throws WeakRefLostException {
                        final List<DealerEntity> localDealers = model.getLocalDealers();
                        data.addAll(localDealers);
                        // Few local dealers: append a placeholder entry followed by nearby dealers
                        if (data.size() <= 3) {
                            final List<DealerEntity> nearDealers = model.getNearDealers();
                            if (CollectionUtils.isNotEmpty(nearDealers)) {
                                // The marker entry has only its address set, which is all
                                // ModelDealerAdapter checks.
                                DealerEntity surround = new DealerEntity();

                                if (data.size() == 0) {
                                    surround.setAddress(ModelDealerAdapter.VIEW_TYPE_LOCAL_NONE_MESSAGE);
                                } else {
                                    // Sets the hide-blank-view flag on the last local dealer, the
                                    // row placed directly above the title marker.
                                    data.get(data.size() - 1).setIsHideBlankView(true);
                                    surround.setAddress(ModelDealerAdapter.VIEW_TYPE_SURROUND_TITLE);
                                }
                                data.add(surround);
                                data.addAll(nearDealers);
                            }
                        }
                    }
                });
                return data;
            }
        }, callback);
    }

    /**
     * Treats the given id as an mc id and resolves it through a different API from the one
     * loadSerialModelData uses.
     */
    public void loadModelFromMcId(final int carId, DataServiceCallback<CarSerialTypeEntity> callback) {
        load(new BitautoDataLoader<CarSerialTypeEntity>() {
            @Override
            public CarSerialTypeEntity loadData() throws Exception {
                return new BitautoCheyouquanCarTypeBasicGetCartypeByIdApi(carId).request();
            }
        }, callback);
    }

}
