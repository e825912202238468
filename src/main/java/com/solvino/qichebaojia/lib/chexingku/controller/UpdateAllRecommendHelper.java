/*
 * Fetches recommended brands and car serials for the user's saved price range, stores them in the
 * user-info preferences, and then announces the change on the event bus. updateAllRecommend hands
 * a request context to ApiExecutor. request() builds the minPrice and maxPrice parameters from the
 * stored "min-max" range string. onApiSuccess saves the four returned fields and a timestamp, and
 * only then posts AfterUserInfoChangeEvent.
 */
package com.solvino.qichebaojia.lib.chexingku.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.OtherDataHotRecommendApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.AfterUserInfoChangeEvent;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import cn.callalin.android.core.api.async.ApiExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 更新所有的推荐车型
 */
public class UpdateAllRecommendHelper {

    private Context context;


    public UpdateAllRecommendHelper(Context context) {
        this.context = context;
    }

    public void updateAllRecommend() {
        ApiExecutor.execute(new McbdBaseApiContext<UpdateAllRecommendHelper, JSONObject>(this) {
            @Override
            public JSONObject request() throws Exception {
                OtherDataHotRecommendApi api = new OtherDataHotRecommendApi();
                // The stored range is expected as "min-max", for example "10-20" splits into
                // ["10","20"]. Both indexes are read, so the value must contain a hyphen.
                String[] split = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get().split("-");

                UrlParamMap params = new UrlParamMap();
                // A bound of "0" means no limit on that side and is left out. For example, "0-20"
                // sends only maxPrice=20, and "0-0" sends no price parameters.
                if (!"0".equals(split[0]))
                    params.put("minPrice", split[0]);
                if (!"0".equals(split[1]))
                    params.put("maxPrice", split[1]);
                api.setUrlParamMap(params);
                return api.request();
            }

            @Override
            public void onApiSuccess(JSONObject content) {
                try {
                    // All four fields are read before anything is written, so an exception while
                    // reading leaves the stored recommendations unchanged and is swallowed by the
                    // catches below.
                    String brands = content.getString("brands");
                    String serials = content.getString("serials");
                    String matchPlatSerial = content.getString("matchNewPublishSerials");
                    String matchEnergySerial = content.getString("matchNewEnergySerials");
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendBrands().put(brands).apply();
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendSerials().put(serials).apply();
                    // The pattern gives year-month-day and 24-hour time in the default locale and
                    // time zone, stamping this successful update.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendTime().put(sdf.format(new Date())).apply();
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendNewSerials().put(matchPlatSerial).apply();
                    PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendNewEnergySerials().put(matchEnergySerial).apply();
                    // The event is posted only after all five values have been put, so subscribers
                    // that react to it can read the new recommendations.
                    AfterUserInfoChangeEvent event = new AfterUserInfoChangeEvent();
                    BusProvider.instance.post(event);
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
        });
    }

}
