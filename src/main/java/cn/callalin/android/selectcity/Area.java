package cn.callalin.android.selectcity;

import java.io.Serializable;

/**
 * 行政区：编码和名称
 */
public class Area implements Serializable {
    /** 全国 */
    public static final Area WHOLE_COUNTRY = new Area("000000", "全国");

    private String areaCode;
    private String areaName;

    public Area() {
    }

    public Area(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
