package database;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.sdk.weizhang.provider.impl.WeizhangDataDb;
import cn.callalin.xiaomi.android.wz.entity.AirQualityEntity;
import cn.callalin.xiaomi.android.wz.entity.OilEntity;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

import java.util.Collections;
import java.util.List;

/**
 * Stored per-city weather forecasts, air quality, driving restrictions and fuel prices (tables of
 * weizhang2.db); each save replaces the city's earlier rows.
 */
public class AirQualityProvider {

    private static final AirQualityProvider INSTANCE = new AirQualityProvider();

    public static AirQualityProvider getInstance() {
        return INSTANCE;
    }

    private Db db() {
        return WeizhangDataDb.getInstance().getDb();
    }

    private <T extends IdEntity> List<T> list(Class<T> type, String table, String cityCode) {
        return db().query(type, new SqlQuery("SELECT * FROM " + table + " WHERE city_code = ? ORDER BY date_time").addArg(cityCode));
    }

    private synchronized void replace(Class<? extends IdEntity> type, String cityCode, List<? extends IdEntity> rows) {
        db().delete(type, "city_code = ?", new String[]{cityCode});
        db().insertAll(rows);
    }

    public List<WeatherEntity> getWeatherList(String cityCode) {
        return list(WeatherEntity.class, "t_weather", cityCode);
    }

    /** The first day of the stored forecast. */
    public WeatherEntity getWeather(String cityCode) {
        List<WeatherEntity> list = getWeatherList(cityCode);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The forecast of the latest day that has begun. */
    public WeatherEntity getCurrentWeather(String cityCode) {
        return db().queryFirst(WeatherEntity.class, new SqlQuery("SELECT * FROM t_weather WHERE city_code = ? AND date_time <= ?"
                + " ORDER BY date_time DESC").addArg(cityCode).addArg(String.valueOf(System.currentTimeMillis())));
    }

    public void saveWeatherList(List<WeatherEntity> list, String cityCode) {
        replace(WeatherEntity.class, cityCode, list);
    }

    public void saveAirQuality(AirQualityEntity entity) {
        replace(AirQualityEntity.class, entity.getCityCode(), Collections.singletonList(entity));
    }

    public XianxingEntity getXianxing(String cityCode, String date) {
        return db().queryFirst(XianxingEntity.class, new SqlQuery("SELECT * FROM t_xianxing WHERE city_code = ? AND date = ?")
                .addArg(cityCode).addArg(date));
    }

    public List<XianxingEntity> getXianxingList(String cityCode) {
        return list(XianxingEntity.class, "t_xianxing", cityCode);
    }

    public void saveXianxingList(List<XianxingEntity> list, String cityCode) {
        replace(XianxingEntity.class, cityCode, list);
    }

    public void saveXianxing(XianxingEntity entity, String cityCode) {
        replace(XianxingEntity.class, cityCode, Collections.singletonList(entity));
    }

    public OilEntity getOil(String cityCode) {
        return db().queryFirst(OilEntity.class, new SqlQuery("SELECT * FROM t_oil WHERE city_code = ?").addArg(cityCode));
    }

    public void saveOil(OilEntity entity, String cityCode) {
        replace(OilEntity.class, cityCode, Collections.singletonList(entity));
    }
}
