/*
 * Loads car info, series info and a paged dealer list, reporting each result through one Callback.
 * Each load builds an McbdBaseApiContext whose request method runs the matching API and whose
 * success and failure hooks forward to the callback, then hands it to ApiExecutor.execute. The car
 * and series loads reduce every kind of failure to onNetError, while the dealer load uses its page
 * argument both to decide whether a page parameter is sent and whether results and errors go to
 * the first-load or the load-more callbacks.
 */
package com.solvino.qichebaojia.lib.serials.controller;

import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.api.PriceGetCarPriceByInquiryApi;
import com.solvino.qichebaojia.lib.api.PriceGetSerialPriceByInquiryApi;
import com.solvino.qichebaojia.lib.api.CarBasicGetCarTypeCoverApi;
import com.solvino.qichebaojia.lib.api.CarBasicGetSerialBaseInfoApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageSingleModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.DealerListResultEntity;
import com.solvino.qichebaojia.lib.api.data.SerialBaseInfo;
import com.solvino.qichebaojia.lib.base.BaseActionBarActivity;

public class XunDiJiaOrYueShiJiaController {

    private BaseActionBarActivity activity;
    /**
     * Receives every result and error; it is set once in the constructor and used by all the
     * request contexts.
     */
    Callback callback;

    /**
     * The car and series loads report through onLoadCarInfoData, onLoadSerialInfoData and
     * onNetError; the dealer load uses onLoadDealerData, onLoadDealerNoData and
     * onLoadDealerDataNetError for a first load, and onLoadDealerDataMore and
     * onLoadDealerDataMoreNetError when page is 0 or more.
     */
    public interface Callback {
        void onNetError();

        void onFailLoaded(int errCode, String errorMsg);

        void onLoadDealerData(Paging paging, DealerListResultEntity dealerListResultEntity);

        void onLoadDealerDataMore(Paging paging, DealerListResultEntity dealerListResultEntity);

        void onLoadDealerNoData();

        void onLoadDealerDataNetError();

        void onLoadDealerDataMoreNetError();

        void onLoadCarInfoData(CarBaseInfoEntity carBaseInfoEntity);

        void onLoadSerialInfoData(SerialBaseInfo serialBaseInfo);
    }

    public XunDiJiaOrYueShiJiaController(BaseActionBarActivity activity, Callback callbcack) {
        this.activity = activity;
        this.callback = callbcack;
    }

    /**
     * Requests the cover data for one car type and passes the entity to onLoadCarInfoData. All
     * three failure hooks call their base implementation first and then onNetError, so the error
     * code and message never reach the callback.
     */
    public void loadCarInfoData(final int carId) {
        McbdBaseApiContext context = new McbdBaseApiContext<XunDiJiaOrYueShiJiaController, CarBaseInfoEntity>(XunDiJiaOrYueShiJiaController.this) {
            @Override
            public CarBaseInfoEntity request() throws Exception {
                CarBasicGetCarTypeCoverApi carBasicGetCarBaseInfoApi = new CarBasicGetCarTypeCoverApi();
                carBasicGetCarBaseInfoApi.setCartypeId(carId);
                return carBasicGetCarBaseInfoApi.request();
            }

            @Override
            public void onApiSuccess(CarBaseInfoEntity carBaseInfoEntity) {
                callback.onLoadCarInfoData(carBaseInfoEntity);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                callback.onNetError();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                callback.onNetError();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                callback.onNetError();
            }
        };
        ApiExecutor.execute(context);
    }

    /**
     * Same pattern as loadCarInfoData for a series: success goes to onLoadSerialInfoData and any
     * failure to onNetError.
     */
    public void loadSerialInfoData(final int serialId) {
        McbdBaseApiContext context = new McbdBaseApiContext<XunDiJiaOrYueShiJiaController, SerialBaseInfo>(XunDiJiaOrYueShiJiaController.this) {
            @Override
            public SerialBaseInfo request() throws Exception {
                CarBasicGetSerialBaseInfoApi carBasicGetSerialBaseInfoApi = new CarBasicGetSerialBaseInfoApi();
                carBasicGetSerialBaseInfoApi.setSerialId(serialId);
                return carBasicGetSerialBaseInfoApi.request();
            }

            @Override
            public void onApiSuccess(SerialBaseInfo serialBaseInfo) {
                callback.onLoadSerialInfoData(serialBaseInfo);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                callback.onNetError();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                callback.onNetError();
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                callback.onNetError();
            }
        };
        ApiExecutor.execute(context);
    }

    /**
     * 加载经销商列表
     */
    public void loadDealerDataMore(Integer serialId, Integer carId, String cityCode, int orderField, int limit, int page) {
        // Only a pass-through: whether the result lands in the load-more callbacks depends on page
        // being 0 or more, not on which of the two methods was called.
        loadDealerData(serialId, carId, cityCode, orderField, limit, page);
    }

    /**
     * Precondition: at least one of serialId and carId must be positive, since only then is a
     * dealer API chosen for request() to call.
     */
    public void loadDealerData(Integer serialId, Integer carId, String cityCode, int orderField, int limit, final int page) {
        final UrlParamMap urlParamMap = new UrlParamMap();
        McbdCacheBaseApi dealerApi = null;
        if (!"000000".equals(cityCode)) {
            urlParamMap.put("location", cityCode);
        }
        // A negative page marks a first load: no page parameter is sent and success goes through
        // onLoadDealerDataSuccess. For example page -1 sends no page, while page 0 sends page=0
        // and routes the result to onLoadDealerDataMore.
        if (page >= 0) {
            urlParamMap.put("page", page + "");
        }
        urlParamMap.put("orderField", orderField + "");
        urlParamMap.put("limit", limit + "");
        // If both ids are positive, both parameters are sent and the car API chosen below replaces
        // the series one; for example serialId 10 and carId 20 call PriceGetCarPriceByInquiryApi
        // with serialId=10 and carId=20.
        if (serialId != null && serialId > 0) {
            urlParamMap.put("serialId", serialId + "");
            dealerApi = new PriceGetSerialPriceByInquiryApi();
        }
        if (carId != null && carId > 0) {
            urlParamMap.put("carId", "" + carId);
            dealerApi = new PriceGetCarPriceByInquiryApi();
        }
        // dealerApi is reassigned above, so a separate final copy is needed for the anonymous
        // class to capture it.
        final McbdCacheBaseApi finalDealerApi = dealerApi;
        ApiExecutor.execute(new McbdBaseApiContext<XunDiJiaOrYueShiJiaController, PageSingleModel<DealerListResultEntity>>(XunDiJiaOrYueShiJiaController.this) {
            @Override
            public PageSingleModel<DealerListResultEntity> request() throws Exception {
                // The parameters are attached inside request, just before the call, by casting to
                // whichever of the two API types was chosen.
                if (finalDealerApi instanceof PriceGetSerialPriceByInquiryApi) {
                    ((PriceGetSerialPriceByInquiryApi) finalDealerApi).setUrlParamMap(urlParamMap);
                } else if (finalDealerApi instanceof PriceGetCarPriceByInquiryApi) {
                    ((PriceGetCarPriceByInquiryApi) finalDealerApi).setUrlParamMap(urlParamMap);
                }
                // The cast is unchecked; it relies on both inquiry APIs returning a
                // PageSingleModel of DealerListResultEntity.
                return (PageSingleModel<DealerListResultEntity>) finalDealerApi.request();
            }

            @Override
            public void onApiSuccess(PageSingleModel<DealerListResultEntity> dealerListResultEntityPageSingleModel) {
                // First loads go through onLoadDealerDataSuccess for the null and empty checks;
                // load-more results are passed on as they are, even when empty.
                if (page < 0) {
                    onLoadDealerDataSuccess(dealerListResultEntityPageSingleModel.getPaging(), dealerListResultEntityPageSingleModel.getData());
                } else if (page >= 0) {
                    callback.onLoadDealerDataMore(dealerListResultEntityPageSingleModel.getPaging(), dealerListResultEntityPageSingleModel.getData());
                }
            }

            // All three failure paths report onLoadDealerDataNetError for a first load, and
            // onLoadDealerDataMoreNetError when page is at least 0.
            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);

                if (page >= 0) {
                    callback.onLoadDealerDataMoreNetError();
                } else {
                    callback.onLoadDealerDataNetError();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);

                if (page >= 0) {
                    callback.onLoadDealerDataMoreNetError();
                } else {
                    callback.onLoadDealerDataNetError();
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                super.onNetError(errorMsg);
                if (page >= 0) {
                    callback.onLoadDealerDataMoreNetError();
                } else {
                    callback.onLoadDealerDataNetError();
                }
            }
        });
    }

    /**
     * Turns a first-load result into one of two callbacks: null or empty data gives
     * onLoadDealerNoData, anything else gives onLoadDealerData with its paging. isEmpty is tested
     * only after the null check, so a null entity never reaches it.
     */
    final void onLoadDealerDataSuccess(Paging paging, DealerListResultEntity dealerListResultEntity) {
        if (dealerListResultEntity == null) {
            callback.onLoadDealerNoData();
            return;
        }
        if (dealerListResultEntity.isEmpty()) {
            callback.onLoadDealerNoData();
            return;
        }
        callback.onLoadDealerData(paging, dealerListResultEntity);
    }

}
