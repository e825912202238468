package presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import app.hometab.CarCircleManager;
import calmetec.fragment.WeizhangInfoFragment;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.SelectCarResultParser;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.VehicleUtils;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.calmetec.weizhang.request.RequestCallback;
import cn.callalin.calmetec.weizhang.request.RequestException;
import cn.callalin.calmetec.weizhang.request.ResultCallback;
import cn.callalin.xiaomi.android.wz.utils.QueryTimeHelper;
import dataservice.WeiZhangDataService;
import query.QueryRepository;
import saturn.ApiEnvironment;
import vehicle.VehicleManager;

/**
 * Data of the violation info page of one car: the stored result and the car info at start, a fresh
 * query on loadData (with the 122 login cookie once one was saved), the topics under the result and
 * the car model picked on the page.
 */
public class CalmetecDataPresenter {
    private static final String TAG = "CalmetecDataPresenter";

    private final WeizhangInfoFragment fragment;
    private String carNo;
    private String carType;
    private String cookie;
    private String sessionId;

    public CalmetecDataPresenter(WeizhangInfoFragment fragment, String carNo, String carType) {
        this.fragment = fragment;
        this.carNo = carNo;
        this.carType = carType;
    }

    public void setCar(String carNo, String carType) {
        this.carNo = carNo;
        this.carType = carType;
        this.cookie = null;
        this.sessionId = null;
    }

    /** Shows the car info and the stored result; no stored result makes the page query. */
    public void initCar(String carNo, String carType) {
        loadCarInfo(carNo);
        fragment.onQueryResult(WeiZhangDataService.getInstance().getQueryModel(carNo, carType, 0));
    }

    public void reload(String carNo, String carType) {
        setCar(carNo, carType);
        initCar(carNo, carType);
    }

    public void loadData() {
        StepQueryModel model = WeiZhangDataService.getInstance().buildStepQueryModel(carNo, carType);
        QueryRepository.query(model, new RequestCallback<WeizhangInfoFragment, WeiZhangQueryModel>(fragment) {
            @Override
            public void onDataCallback(WeiZhangQueryModel data) {
                if (data != null) {
                    sessionId = data.getQueryUuid();
                }
                get().onQueryFinished(data);
            }
        }, false, cookie);
    }

    public void saveCookie(String cookie) {
        this.cookie = cookie;
        loadData();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void recordSuccess(String carNo, String carType) {
        QueryTimeHelper.saveCarQueryTime(carNo, System.currentTimeMillis());
    }

    public List<TopicItemViewModel> getTopicList(PageModel pageModel) {
        VehicleEntity car = VehicleManager.getInstance().findVehicle(carNo, carType);
        try {
            if (car != null && !TextUtils.isEmpty(car.getSerialId())) {
                return ApiEnvironment.getInstance().getTopicApi().getJinghuaTopicListBySerial(pageModel, car.getSerialId());
            }
            return ApiEnvironment.getInstance().getTopicApi().getJinghuaTopicList(pageModel);
        } catch (Exception e) {
            Logger.w(TAG, "getTopicList: " + e);
            return null;
        }
    }

    /** The car model picked on the page is saved to the car, then the car info is shown again. */
    public void handleActivityResult(Intent data) {
        VehicleEntity car = VehicleManager.getInstance().findVehicle(carNo, carType);
        AscSelectCarResult result = data == null ? null : SelectCarResultParser.parse(data);
        if (car == null || result == null) {
            return;
        }
        VehicleUtils.fillFromSelectResult(car, result);
        CarCircleManager.getInstance().updateVehicle(car);
        loadCarInfo(carNo);
    }

    private void loadCarInfo(final String carNo) {
        WeiZhangDataService.getInstance().loadCarCircleModel(carNo, carType,
                new ResultCallback<WeizhangInfoFragment, WeiZhangCarInfoModel>(fragment) {
                    @Override
                    public void onSuccess(@NonNull WeiZhangCarInfoModel data) {
                        get().showCarInfo(data, carNo);
                    }

                    @Override
                    public void onError(RequestException e) {
                        Logger.w(TAG, "loadCarInfo: " + e);
                    }
                });
    }
}
