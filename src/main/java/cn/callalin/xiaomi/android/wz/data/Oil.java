/*
 * Keeps fuel price data per city: refreshOil fetches the price list and trend from TrafficInfoApi
 * and stores them through AirQualityProvider, and getOilList reads the stored list back, stamping
 * each item with the city name and code. A per-city map of next allowed request times, shared by
 * refreshOil and requestOilInfo, holds back repeat requests after a failed response.
 */
package cn.callalin.xiaomi.android.wz.data;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.xiaomi.android.wz.entity.OilEntity;
import cn.callalin.calmetec.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.AirQualityProvider;
import wz.api.TrafficInfoApi;

/**
 * oil:
 * 1、获取oil数据
 * 2、获取趋势数据
 */

public class Oil {

    /**
     * One day in milliseconds (24 × 3600 × 1000), the wait applied after a failed oil response.
     */
    public static final long DEFAULT_CHECK_TIME = 86400000L;

    private AirQualityProvider db;
    /**
     * Maps a requested city code to the earliest millisecond a new request is allowed; a missing
     * entry reads as 0, meaning at once.
     */
    private Map<String, Long> cacheList;

    private Oil() {
        db = AirQualityProvider.getInstance();
        cacheList = new HashMap<String, Long>();
    }

    public static Oil getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final Oil INSTANCE = new Oil();
    }

    public List<OilModel> getOilList(String cityCode) {
        OilEntity oilEntity = db.getOil(cityCode);
        // A missing row or an empty data string yields an immutable empty list, never null.
        if (oilEntity != null && StringUtils.isNotEmpty(oilEntity.getData())) {
            List<OilModel> oilList = JSON.parseArray(oilEntity.getData(), OilModel.class);
            for (OilModel oilModel : oilList) {
                oilModel.setCityName(oilEntity.getCityName());
                oilModel.setCityCode(oilEntity.getCityCode());
            }
            return oilList;
        }
        return Collections.emptyList();
    }

    private long getCheckTime(String cityCode) {
        Long time = cacheList.get(cityCode);
        return (time == null) ? 0 : time;
    }

    public synchronized void refreshOil(String cityCode) {
        long time = System.currentTimeMillis();
        // A city with no recorded time (0) is always requested; only a failed response sets a
        // later time.
        if (time > (getCheckTime(cityCode))) {
            requestOilInfo(cityCode);
        }
    }

    private boolean requestOilInfo(String cityCode) {
        try {
            ApiResponse json = new TrafficInfoApi().getOil(cityCode);
            // The trend is fetched before the price result is checked and is an empty string when
            // its own call fails.
            String trend = requestOilTrend(cityCode);
            if (json.isSuccess()) {

                JSONObject o = json.getJsonObject().getJSONObject("data");

                String cityName = o.getString("cityName");
                // The row is saved under the server's cityCode rather than the requested one.
                String cityCode1 = o.getString("cityCode");
                OilEntity entity = new OilEntity();
                entity.setCityCode(cityCode1);
                entity.setCityName(cityName);
                entity.setData(o.getString("list"));
                entity.setTrend(trend);
                entity.setCheckDateTime(DateUtils.getTodayStartMillis());
                db.saveOil(entity, cityCode1);

                return true;
            }
            // Example: a failure at time T blocks this city until T + 86400000.
            long time = System.currentTimeMillis() + DEFAULT_CHECK_TIME;
            cacheList.put(cityCode, time);
        } catch (Exception e) {
            Logger.e("默认替换", e);
        }
        return false;
    }

    private String requestOilTrend(String cityCode) {
        try {
            ApiResponse json = new TrafficInfoApi().getOilTrend(cityCode);
            if (json.isSuccess()) {
                // Returns the data.list array re-serialized as JSON text, which becomes the stored
                // entity's trend.
                return json.getJsonObject().getJSONObject("data")
                        .getJSONArray("list")
                        .toJSONString();
            }
        } catch (Exception e) {
            Logger.e("默认替换", e);
        }
        return "";
    }
}
