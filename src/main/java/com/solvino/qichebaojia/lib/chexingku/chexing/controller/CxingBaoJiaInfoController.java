/*
 * Fetches three sets of data for one car at one dealer within a single request: the car type cover
 * header, the dealer's quote for the car and the related cost-calculation figures. The results are
 * packed into an Object array in a fixed order and unpacked by index with casts in onApiSuccess,
 * so the order in request() and the casts must stay in step. Failures and network errors are
 * forwarded to the activity, which also acts as the callback.
 */
package com.solvino.qichebaojia.lib.chexingku.chexing.controller;

import cn.callalin.android.core.api.async.ApiExecutor;

import com.solvino.qichebaojia.lib.api.CarBasicGetCarTypeCoverApi;
import com.solvino.qichebaojia.lib.api.DealerGetDealerCarBasicInfoApi;
import com.solvino.qichebaojia.lib.api.OtherDataCalcRelatedDataApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.api.data.CarBaseInfoEntity;
import com.solvino.qichebaojia.lib.api.data.CarTypePriceResultEntity;
import com.solvino.qichebaojia.lib.chexingku.chexing.CXingBaoJiaoInfoActivity;

public class CxingBaoJiaInfoController {

    CxingBaoJiaInfoCallBack callBack;
    CXingBaoJiaoInfoActivity activity;
    int carId;
    int dealerId;

    public CxingBaoJiaInfoController(CXingBaoJiaoInfoActivity activity, int carId, int dealerId) {
        // The same activity is stored both as the callback and as the activity, so it has to
        // implement CxingBaoJiaInfoCallBack.
        this.callBack = activity;
        this.activity = activity;
        this.carId = carId;
        this.dealerId = dealerId;
    }

    public void loadCarBaseInfoEntity() {
        ApiExecutor.execute(new McbdBaseApiContext<CxingBaoJiaInfoController, Object[]>(this) {
            @Override
            public Object[] request() throws Exception {
                // Slot 0 holds the cover, slot 1 the dealer quote and slot 2 the calculation data,
                // matching the casts in onApiSuccess.
                Object[] result = new Object[3];
                //查询头部信息
                CarBasicGetCarTypeCoverApi api = new CarBasicGetCarTypeCoverApi();
                api.setCartypeId(carId);
                // The three calls run one after another, so if one throws, the later ones are
                // never made.
                result[0] = api.request();


                //查询详细报价
                DealerGetDealerCarBasicInfoApi api2 = new DealerGetDealerCarBasicInfoApi();
                // The quote needs both the dealer id and the car id, while the other two calls use
                // only the car id.
                api2.setDealerId(dealerId);
                api2.setCarId(carId);
                result[1] = api2.request();

                //计算购车说需的费用
                OtherDataCalcRelatedDataApi api3 = new OtherDataCalcRelatedDataApi();
                api3.setCarId(carId);
                result[2] = api3.request();
                return result;
            }

            @Override
            public void onApiSuccess(Object[] result) {
                callBack.onSuccessLoaded((CarBaseInfoEntity) result[0],
                        (CarTypePriceResultEntity) result[1],
                        (CalculatorRelateParamEntity) result[2]);
            }


            @Override
            public void onApiFailure(Exception e) {
                super.onApiFailure(e);
                // Exceptions are reported with the fixed code -22 and the exception's message.
                callBack.onFailLoaded(-22, e.getMessage());
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                super.onFailLoaded(errorCode, errorMsg);
                callBack.onFailLoaded(errorCode, errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                callBack.onNetError();
            }


        });
    }

    public interface CxingBaoJiaInfoCallBack {
        void onSuccessLoaded(final CarBaseInfoEntity carBaseInfoEntity,
                             final CarTypePriceResultEntity carTypePriceResultEntity,
                             final CalculatorRelateParamEntity calculatorRelateParamEntity);

        void onFailLoaded(int errorCode, String errorMsg);

        void onNetError();
    }
}
