package com.solvino.qichebaojia.lib.app.askfloorprice.presenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.baseapi.InquiryDeclineAddApi;

import java.util.HashMap;

/**
 * Sends why the user left the ask-price form, in the background; a failure is only logged.
 */
public class AskPriceCancelReasonPresenter {

    public void submitReason(final long seriesId, final long modelId, final String reason) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("serialId", seriesId);
                params.put("carId", modelId);
                params.put("reason", reason);
                try {
                    new InquiryDeclineAddApi().request(params);
                } catch (Exception e) {
                    Logger.e("AskPriceCancelReason", e);
                }
            }
        });
    }
}
