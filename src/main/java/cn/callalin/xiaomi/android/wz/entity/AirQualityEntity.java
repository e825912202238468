package cn.callalin.xiaomi.android.wz.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * Database row of a city's air quality, stamped like its weather forecast.
 */
public class AirQualityEntity extends IdEntity {

    private String cityName;
    private String cityCode;
    private long dateTime;
    private long checkDateTime;
    private long cacheDateTime;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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
