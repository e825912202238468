/*
 * Reports a click on one brand by sending a BitautoLogMasterApi request for bsId.
 * StatisticsUtil.masterClick creates this task and passes it to CallalinConfig.execute.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoLogMasterApi;

/**
 * 品牌点击任务
 */
final class MasterClickRunnable implements Runnable {

    final int bsId;

    MasterClickRunnable(int bsId) {
        this.bsId = bsId;
    }

    @Override
    public void run() {
        // An ApiException, HttpException or InternalException is logged and does not propagate out
        // of run. Other exception types are not caught.
        try {
            BitautoLogMasterApi masterApi = new BitautoLogMasterApi(bsId);
            masterApi.request();
        } catch (ApiException e) {
            Logger.logException("Exception", e);
        } catch (HttpException e) {
            Logger.logException("Exception", e);
        } catch (InternalException e) {
            Logger.logException("Exception", e);
        }
    }
}
