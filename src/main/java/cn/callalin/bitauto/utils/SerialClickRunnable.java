/*
 * Reports a click on one car series by sending a BitautoLogSerialApi request for the brand and
 * series ids. StatisticsUtil.serialClick creates this task and passes it to
 * CallalinConfig.execute.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoLogSerialApi;

/**
 * 车系点击任务
 */
final class SerialClickRunnable implements Runnable {

    final int bsId;
    final int csId;

    SerialClickRunnable(int bsId, int csId) {
        this.bsId = bsId;
        this.csId = csId;
    }

    @Override
    public void run() {
        // An ApiException, HttpException or InternalException is logged and does not leave run.
        // Exceptions of other types are not caught.
        try {
            BitautoLogSerialApi serialApi = new BitautoLogSerialApi(bsId, csId);
            serialApi.request();
        } catch (ApiException e) {
            Logger.logException("Exception", e);
        } catch (HttpException e) {
            Logger.logException("Exception", e);
        } catch (InternalException e) {
            Logger.logException("Exception", e);
        }
    }
}
