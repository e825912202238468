package cn.callalin.rendavik.android.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.rendavik.android.model.CarInfo;

/**
 * One used car's details by its id. The path is guessed after the car list's (no file names it).
 */
public class CarInfoApi extends CarListApi {

    public CarInfo getCarInfo(String id) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/car/detail.htm?id=" + id, CarInfo.class);
    }
}
