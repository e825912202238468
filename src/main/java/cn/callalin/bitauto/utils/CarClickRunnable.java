/*
 * Reports a click on one car entry: run builds a BitautoLogCarApi from the three ids and sends its
 * request. StatisticsUtil.carClick creates this task and passes it to CallalinConfig.execute.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoLogCarApi;

/**
 * 车款点击任务
 */
final class CarClickRunnable implements Runnable {

    final int bsId;
    final int csId;
    final int carId;

    CarClickRunnable(int bsId, int csId, int carId) {
        this.bsId = bsId;
        this.csId = csId;
        this.carId = carId;
    }

    @Override
    public void run() {
        // An ApiException, HttpException or InternalException is logged and does not leave run.
        // Any other exception type is not caught here.
        try {
            BitautoLogCarApi carApi = new BitautoLogCarApi(bsId, csId, carId);
            carApi.request();
        } catch (ApiException e) {
            Logger.logException("Exception", e);
        } catch (HttpException e) {
            Logger.logException("Exception", e);
        } catch (InternalException e) {
            Logger.logException("Exception", e);
        }
    }
}
