package cn.callalin.xiaomi.android.wz.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * Database row of one day's weather forecast of a city, with the times the cache is due to be checked and expires (ms).
 */
public class WeatherEntity extends IdEntity {

    private String cityName;
    private String cityCode;
    private long dateTime;
    private long checkDateTime;
    private long cacheDateTime;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setCheckDateTime(long checkDateTime) {
        this.checkDateTime = checkDateTime;
    }

    public void setCacheDateTime(long cacheDateTime) {
        this.cacheDateTime = cacheDateTime;
    }
}
