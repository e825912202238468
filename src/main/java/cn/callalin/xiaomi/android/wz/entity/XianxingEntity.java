package cn.callalin.xiaomi.android.wz.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * Database row of a city's driving restriction for one day: type (0 none, 1 by plate number, 2 other), the restricted numbers, rule text and cache times.
 */
public class XianxingEntity extends IdEntity {

    private String cityName;
    private String cityCode;
    private int type;
    private boolean simple;
    private String date;
    private long dateTime;
    private String xianxing;
    private String display;
    private String rule;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getXianxing() {
        return xianxing;
    }

    public void setXianxing(String xianxing) {
        this.xianxing = xianxing;
    }

    /**
     * The restricted tail digits alone, e.g. "1和6" gives "16".
     */
    public String getCardNumbers() {
        return xianxing == null ? "" : xianxing.replaceAll("\\D", "");
    }

    public boolean hasRestriction() {
        return getCardNumbers().length() > 0;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setCheckDateTime(long checkDateTime) {
        this.checkDateTime = checkDateTime;
    }

    public void setCacheDateTime(long cacheDateTime) {
        this.cacheDateTime = cacheDateTime;
    }
}
