/*
 * Caches per-city restriction records fetched from TrafficInfoApi through AirQualityProvider and
 * serves them by date, for today, or as a list. refreshIfExpired consults an in-memory map of
 * next-check times and, when due, requestXianxing parses the response and saves either a set of
 * dated entries or a single record for today, then records the next check time. Reads only query
 * the database and never trigger a fetch.
 */
package cn.callalin.xiaomi.android.wz.data;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;
import cn.callalin.calmetec.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.AirQualityProvider;
import wz.api.TrafficInfoApi;

/**
 * 限行：
 * 1、获取当日限行数据
 * 2、判断限行是否过期
 * 3、后台更新限行数据
 * 4、网络获取当日限行数据
 */
public class XianxingData {

    /**
     * One day in milliseconds, used when the response has no positive checkTime.
     */
    public static final long DEFAULT_CHECK_TIME = 86400000L;

    private AirQualityProvider db;
    /**
     * City code to the millisecond after which refreshIfExpired fetches again; an absent entry
     * reads as 0, so the first call always fetches.
     */
    private Map<String, Long> cacheList;

    private XianxingData() {
        db = AirQualityProvider.getInstance();
        cacheList = new HashMap<String, Long>();
    }

    public static XianxingData getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final XianxingData INSTANCE = new XianxingData();
    }

    public XianxingEntity getXianxing(String cityCode) {
        String date = DateUtils.getTodayDateString();
        return getXianxingByDate(cityCode, date);
    }

    public XianxingEntity getXianxingByDate(String cityCode, String date) {
        return db.getXianxing(cityCode, date);
    }

    private long getCheckTime(String cityCode) {
        Long time = cacheList.get(cityCode);
        return (time == null) ? 0 : time;
    }

    /**
     * Returns true whenever a request was attempted, even if it failed inside requestXianxing.
     */
    public synchronized boolean refreshIfExpired(String cityCode) {
        long time = System.currentTimeMillis();
        if (time > (getCheckTime(cityCode))) {
            requestXianxing(cityCode);
            return true;
        }
        return false;
    }

    public List<XianxingEntity> getXianxingList(String cityCode) {
        return db.getXianxingList(cityCode);
    }

    private void requestXianxing(String cityCode) {
        try {
            JSONObject json = new TrafficInfoApi().getXianxingQuery(cityCode).getJsonObject();
            // cacheTime is added as given, while checkTime is treated as seconds and multiplied by
            // 1000 below.
            long cacheTime = json.getLongValue("cacheTime");
            long checkTime = json.getLongValue("checkTime");

            long time = System.currentTimeMillis();
            long cacheDateTime = time + cacheTime;
            // Example: checkTime 3600 at time T gives T + 3600000; a checkTime of 0 or absent
            // gives T + 86400000.
            long checkDateTime = (checkTime > 0) ? time + checkTime * 1000 : time + DEFAULT_CHECK_TIME;

            JSONObject o = json.getJSONObject("data");
            String cityName = o.getString("cityName");
            int type = o.getIntValue("type");
            boolean simple = o.getBooleanValue("simple");
            // Type 1 carries a list of dated entries, each stamped with the shared city, rule,
            // flags and times; any other type becomes one record dated today.
            if (type == 1) {
                String rule = o.getString("rule");
                List<XianxingEntity> entityList = JSON.parseArray(o.getString("list"), XianxingEntity.class);
                // An empty or missing list saves nothing, but the check time below is still
                // recorded.
                if (CollectionUtils.isNotEmpty(entityList)) {
                    for (XianxingEntity entity : entityList) {
                        entity.setCityName(cityName);
                        entity.setCityCode(cityCode);
                        entity.setType(type);
                        entity.setSimple(simple);
                        entity.setCheckDateTime(checkDateTime);
                        entity.setCacheDateTime(cacheDateTime);
                        entity.setRule(rule);
                    }
                    db.saveXianxingList(entityList, cityCode);
                }
            } else {
                String rule = o.getString("rule");
                XianxingEntity entity = new XianxingEntity();
                entity.setCityName(cityName);
                entity.setCityCode(cityCode);
                entity.setType(type);
                entity.setRule(rule);
                entity.setSimple(simple);
                entity.setDate(DateUtils.getTodayDateString());
                entity.setDateTime(DateUtils.getTodayStartMillis());
                entity.setCacheDateTime(cacheDateTime);
                entity.setCheckDateTime(checkDateTime);
                db.saveXianxing(entity, cityCode);
            }
            // Reached only when parsing succeeded; on an exception the city stays due and the next
            // refreshIfExpired call retries.
            cacheList.put(cityCode, checkDateTime);
        } catch (Exception e) {
            Logger.e("默认替换", e);
        }
    }
}
