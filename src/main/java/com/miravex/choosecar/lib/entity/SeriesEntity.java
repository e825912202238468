package com.miravex.choosecar.lib.entity;

/**
 * One car series of a brand or of a hot-car group.
 */
public class SeriesEntity {
    private int seriesId;
    private String seriesName;
    private String seriesLogo;
    private String levelName;
    private String fctPrice;
    private int sellCount;
    private int sellType;
    private int hotCarGroupRank;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesLogo() {
        return seriesLogo;
    }

    public void setSeriesLogo(String seriesLogo) {
        this.seriesLogo = seriesLogo;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getFctPrice() {
        return fctPrice;
    }

    public void setFctPrice(String fctPrice) {
        this.fctPrice = fctPrice;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
    }

    public int getHotCarGroupRank() {
        return hotCarGroupRank;
    }

    public void setHotCarGroupRank(int hotCarGroupRank) {
        this.hotCarGroupRank = hotCarGroupRank;
    }
}
