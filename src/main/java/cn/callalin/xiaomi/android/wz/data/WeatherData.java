/*
 * Fetches per-city weather from TrafficInfoApi, saves the forecast list and air quality through
 * AirQualityProvider, and exposes read-only lookups on the stored rows. refreshIfExpired gates
 * requestWeather with an in-memory map of next-check times per city, while requestWeather can also
 * be called directly to fetch at once. After each parsed response it calls
 * WzHelper.onWeatherUpdated.
 */
package cn.callalin.xiaomi.android.wz.data;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.xiaomi.android.wz.entity.AirQualityEntity;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.AirQualityProvider;
import wz.api.TrafficInfoApi;

/**
 * 天气数据
 */
public class WeatherData {

    /**
     * Four hours in milliseconds (4 × 3600 × 1000), the fallback interval when the response has no
     * positive checkTime.
     */
    public static final long DEFAULT_CHECK_TIME = 14400000L;

    private AirQualityProvider db;
    /**
     * Written with the city code the caller requested, the same code refreshIfExpired looks up.
     */
    private Map<String, Long> cacheList;

    private WeatherData() {
        db = AirQualityProvider.getInstance();
        cacheList = new HashMap<String, Long>();
    }

    public static WeatherData getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final WeatherData INSTANCE = new WeatherData();
    }

    public WeatherEntity getWeather(String cityCode) {
        return db.getWeather(cityCode);
    }

    public synchronized boolean refreshIfExpired(String cityCode) {
        long time = System.currentTimeMillis();
        if (time > (getCheckTime(cityCode))) {
            requestWeather(cityCode);
            return true;
        }
        return false;
    }

    private long getCheckTime(String cityCode) {
        Long time = cacheList.get(cityCode);
        return (time == null) ? 0 : time;
    }

    public List<WeatherEntity> getWeatherList(String cityCode) {
        return db.getWeatherList(cityCode);
    }

    public WeatherEntity getCurrentWeather(String cityCode) {
        return db.getCurrentWeather(cityCode);
    }

    /**
     * Synchronized on the same instance as refreshIfExpired, so a direct call and a gated refresh
     * never run together.
     */
    public synchronized void requestWeather(String cityCode) {
        try {
            JSONObject json = new TrafficInfoApi().getWeather(cityCode).getJsonObject();
            // Both times arrive in seconds and are converted to milliseconds here; example:
            // checkTime 7200 at time T gives a next check of T + 7200000.
            long cacheTime = json.getLongValue("cacheTime") * 1000;
            long checkTime = json.getLongValue("checkTime") * 1000;

            long time = System.currentTimeMillis();
            long cacheDateTime = time + cacheTime;
            long checkDateTime = (checkTime > 0) ? time + checkTime : time + DEFAULT_CHECK_TIME;

            JSONObject o = json.getJSONObject("data");
            String cityName = o.getString("cityName");
            String cityCode1 = o.getString("cityCode");

            String airQuality = o.getString("airQuality");
            List<WeatherEntity> list = JSON.parseArray(o.getString("list"), WeatherEntity.class);
            if (CollectionUtils.isNotEmpty(list)) {
                for (WeatherEntity entity : list) {
                    entity.setCityName(cityName);
                    entity.setCityCode(cityCode1);
                    entity.setCheckDateTime(checkDateTime);
                    entity.setCacheDateTime(cacheDateTime);
                }
                // Air quality is parsed and saved only when the forecast list is non-empty, and
                // takes its dateTime from the first forecast entry.
                AirQualityEntity entity = JSON.parseObject(airQuality, AirQualityEntity.class);
                if (entity != null) {
                    entity.setCityName(cityName);
                    entity.setCityCode(cityCode1);
                    entity.setCheckDateTime(checkDateTime);
                    entity.setCacheDateTime(cacheDateTime);
                    entity.setDateTime(list.get(0).getDateTime());
                    db.saveAirQuality(entity);
                }
                db.saveWeatherList(list, cityCode1);
            }
            // Runs even when the list was empty, as long as no exception was thrown.
            WzHelper.onWeatherUpdated();
            // An exception skips this line, so the city stays due and the next refreshIfExpired
            // call fetches again.
            cacheList.put(cityCode, checkDateTime);
        } catch (Exception e) {
            Logger.e("默认替换", e);
        }
    }
}
