/*
 * Database row for one city's fuel data, holding the price list and trend as JSON text plus check
 * and cache times in milliseconds; Oil fills it from the API and parses data back into price
 * items.
 */
package cn.callalin.xiaomi.android.wz.entity;

import cn.callalin.android.core.db.IdEntity;

public class OilEntity extends IdEntity {

    private static final long serialVersionUID = -6268802932589867715L;

    private String cityName;
    private String cityCode;
    /**
     * JSON array text of price items; Oil.getOilList parses it and returns an empty list when it
     * is empty.
     */
    private String data;
    private long checkDateTime;
    /**
     * JSON text of the trend list, or an empty string when the trend request failed.
     */
    private String trend;
    /**
     * Oil never sets this, so rows it saves keep 0 here.
     */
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCheckDateTime() {
        return checkDateTime;
    }

    public void setCheckDateTime(long checkDateTime) {
        this.checkDateTime = checkDateTime;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public long getCacheDateTime() {
        return cacheDateTime;
    }

    public void setCacheDateTime(long cacheDateTime) {
        this.cacheDateTime = cacheDateTime;
    }
}
