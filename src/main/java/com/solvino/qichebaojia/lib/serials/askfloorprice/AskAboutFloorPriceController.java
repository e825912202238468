/*
 * Wraps four server requests behind one controller. Each request runs through ApiExecutor with an
 * anonymous McbdBaseApiContext: its request() builds and calls one API object, and its result
 * hooks forward to a caller-supplied Callback. Each load method returns at once, and the callback
 * fires later from the executor's hooks. A null callback is accepted and simply receives nothing.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.api.CarBasicGetCarCategoryPriceApi;
import com.solvino.qichebaojia.lib.api.CarBasicGetCarTypeCoverApi;
import com.solvino.qichebaojia.lib.api.CarBasicGetSerialBaseInfoApi;
import com.solvino.qichebaojia.lib.api.PriceGetCarPriceByInquiryApi;
import com.solvino.qichebaojia.lib.api.PriceGetSerialPriceByInquiryApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.PageSingleModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.DealerListResultEntity;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;

public class AskAboutFloorPriceController {
    private McbdBaseActivity activity;

    public AskAboutFloorPriceController(McbdBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载车型信息
     */
    public void loadCarInfoData(final int carId, final Callback<CarBaseInfoEntity> callback) {
        // Loads one car's data by id. On success the entity goes to the callback with a null
        // paging argument.
        ApiExecutor.execute(new McbdBaseApiContext<AskAboutFloorPriceController, CarBaseInfoEntity>(this) {
            @Override
            public CarBaseInfoEntity request() throws Exception {
                CarBasicGetCarTypeCoverApi api = new CarBasicGetCarTypeCoverApi();
                api.setCartypeId(carId);
                return api.request();
            }

            @Override
            public void onApiSuccess(CarBaseInfoEntity entity) {
                if (callback != null) {
                    callback.onLoadSuccess(null, entity);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                // The car and serial loaders call the superclass hook before notifying the
                // callback, so the default handling in McbdBaseApiContext still runs for them.
                super.onApiFailure(exception);
                if (callback != null) {
                    callback.onNetError();
                }
            }

            // A server-side failure code is collapsed into onNetError, so the callback cannot tell
            // it apart from a connection failure. The errorCode and errorMessage reach only the
            // superclass.
            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                super.onFailLoaded(errorCode, errorMessage);
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                if (callback != null) {
                    callback.onNetError();
                }
            }
        });
    }

    /**
     * 加载车系信息
     */
    public void loadSerialInfoData(final int serialId, final Callback<SerialBaseInfo> callback) {
        // Same shape as loadCarInfoData, but takes a serial id and calls the serial base-info API.
        ApiExecutor.execute(new McbdBaseApiContext<AskAboutFloorPriceController, SerialBaseInfo>(this) {
            @Override
            public SerialBaseInfo request() throws Exception {
                CarBasicGetSerialBaseInfoApi api = new CarBasicGetSerialBaseInfoApi();
                api.setSerialId(serialId);
                return api.request();
            }

            @Override
            public void onApiSuccess(SerialBaseInfo entity) {
                if (callback != null) {
                    callback.onLoadSuccess(null , entity);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                super.onFailLoaded(errorCode, errorMessage);
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                if (callback != null) {
                    callback.onNetError();
                }
            }
        });
    }


    /**
     * 加载经销商列表数据
     */
    public void loadDealerData(final Integer serialId, final Integer carId, final String orderField, final String location, final int limit, final int page, final Callback<DealerListResultEntity> callback) {
        // Final so that the anonymous request context can read it. Its value is settled before the
        // request is queued.
        final McbdCacheBaseApi dealerApi;
        final UrlParamMap map = new UrlParamMap();
        // For the location "000000", no request is built or queued, so the callback is not called
        // at all.
        if ("000000".equals(location)) {
            dealerApi = null;
        } else {
            map.put("location", location);
            // A negative page leaves the page parameter out entirely. Zero and above are sent as
            // text.
            if (page >= 0) {
                map.put("page", "" + page);
            }
            map.put("orderField", orderField);
            map.put("limit", "" + limit);
            McbdCacheBaseApi tempDealerApi = null;
            // The API class is chosen from the ids. A positive serialId selects the serial inquiry
            // API, and a positive carId then selects the car inquiry API. When both are positive,
            // the car API wins while both ids still go into the parameters: with serialId 10 and
            // carId 20, the map holds serialId=10 and carId=20 and the car API is used.
            if (serialId != null && serialId > 0) {
                map.put("serialId", "" + serialId);
                tempDealerApi = new PriceGetSerialPriceByInquiryApi();
            }
            if (carId != null && carId > 0) {
                map.put("carId", "" + carId);
                tempDealerApi = new PriceGetCarPriceByInquiryApi();
            }
            dealerApi = tempDealerApi;
            ApiExecutor.execute(new McbdBaseApiContext<AskAboutFloorPriceController, PageSingleModel<DealerListResultEntity>>(this) {
                @Override
                public PageSingleModel<DealerListResultEntity> request() throws Exception {
                    // The parameter map is attached inside request(), when the executor runs it,
                    // not when the API object is created.
                    if (dealerApi instanceof PriceGetSerialPriceByInquiryApi) {
                        ((PriceGetSerialPriceByInquiryApi) dealerApi).setUrlParamMap(map);
                    } else if (dealerApi instanceof PriceGetCarPriceByInquiryApi) {
                        ((PriceGetCarPriceByInquiryApi) dealerApi).setUrlParamMap(map);
                    }
                    // The cast is unchecked. The result is taken to be a page model of dealer
                    // lists.
                    return (PageSingleModel<DealerListResultEntity>) dealerApi.request();
                }

                @Override
                public void onApiSuccess(PageSingleModel<DealerListResultEntity> entity) {
                    if (callback != null) {
                        // Only this loader passes a real Paging, taken from the page model
                        // together with its data. The other loaders pass null.
                        callback.onLoadSuccess(entity.getPaging(), entity.getData());
                    }
                }

                // Unlike the car and serial loaders, the dealer and same-list hooks do not call
                // the superclass before notifying the callback.
                @Override
                public void onApiFailure(Exception exception) {
                    if (callback != null) {
                        callback.onNetError();
                    }
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onNetError();
                    }
                }

                @Override
                public void onNetError(String error) {
                    if (callback != null) {
                        callback.onNetError();
                    }
                }
            });
        }
    }

    /**
     * 加载同级别、同类型的车系
     */
    public void loadSameSerialList(final int serialId, final String location, final Callback<CarCategoryPriceResultEntity> callback) {
        // Sends the location and serial id to the category price API and hands the result on
        // without paging.
        ApiExecutor.execute(new McbdBaseApiContext<AskAboutFloorPriceController, CarCategoryPriceResultEntity>(this) {
            @Override
            public CarCategoryPriceResultEntity request() throws Exception {
                CarBasicGetCarCategoryPriceApi api = new CarBasicGetCarCategoryPriceApi();
                api.setLocation(location);
                api.setSerialId(serialId);
                return api.request();
            }

            @Override
            public void onApiSuccess(CarCategoryPriceResultEntity entity) {
                if (callback != null) {
                    callback.onLoadSuccess(null, entity);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onNetError();
                }
            }

            @Override
            public void onNetError(String error) {
                if (callback != null) {
                    callback.onNetError();
                }
            }
        });
    }

    /**
     * Result contract shared by all four loaders. Every failure path in the controller reports
     * through onNetError, and none of them calls onFailLoaded.
     */
    public interface Callback<T> {
        void onLoadSuccess(Paging paging , T data);

        void onNetError();

        void onFailLoaded(int errorCode, String msg);
    }
}
