/*
 * Asks the server for calculator recommendation data for one model and city and reports the
 * outcome to the ICalculatorRecommendView set in the constructor. Each getRecommendData call
 * builds a new CalculatorRecommendRequester, and that request's callback is what drives the view.
 */
package com.solvino.qichebaojia.lib.app.calculator.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorRecommendView;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorRecommendRequester;

public class CalculatorRecommendPresenter extends BasePresenter<ICalculatorRecommendView> {
    public CalculatorRecommendPresenter(ICalculatorRecommendView view) {
        this.setView(view);
    }

    public void getRecommendData(long modelId, String cityCode) {
        new CalculatorRecommendRequester(modelId, cityCode)
                .request(new McbdRequestCallback<SerialRecommendEntity>() {
                    @Override
                    public void onFailLoaded(int errorCode, String msg) {
                        getView().onGetRecommendDataError();
                    }

                    @Override
                    public void onNetError(String msg) {
                        getView().onGetRecommendDataError();
                    }

                    @Override
                    public void onApiSuccess(SerialRecommendEntity data) {
                        // A successful reply with null data is reported through
                        // onGetRecommendDataError, the same as both failure paths.
                        if(data != null) {
                            getView().onGetRecommendDataSuccess(data);
                        } else {
                            getView().onGetRecommendDataError();
                        }
                    }
                });
    }
}
