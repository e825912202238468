package com.solvino.qichebaojia.lib.app.calculator.presenter;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.api.OtherDataCalcApi;
import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;

/**
 * Loads the calculator configuration from the server, or from the built-in copy
 * (assets builtindata/calculate_config) when the server can't be reached, and hands it to the view.
 */
public class CalculatorPresenter extends BasePresenter<ICalculatorView> {

    public void getCalculatorConfigData() {
        new ConfigService().loadConfig(new BaseDataServiceCallback<CalculateConfigEntity>() {
            @Override
            public void onSuccess(CalculateConfigEntity data) {
                if (data != null && getView() != null) {
                    getView().onGetCalculatorConfigData(data);
                }
            }
        });
    }

    private static class ConfigService extends BaseDataService {
        void loadConfig(BaseDataServiceCallback<CalculateConfigEntity> callback) {
            load(new DataLoader<CalculateConfigEntity>() {
                @Override
                public CalculateConfigEntity loadData() throws Exception {
                    try {
                        return new OtherDataCalcApi().request();
                    } catch (Exception e) {
                        return AssetsUtil.readEntityObjectFromAssets(CallalinConfig.getContext(),
                                "builtindata/calculate_config", CalculateConfigEntity.class);
                    }
                }
            }, callback);
        }
    }
}
