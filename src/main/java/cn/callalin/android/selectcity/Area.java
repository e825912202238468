package cn.callalin.android.selectcity;

import java.io.Serializable;

/**
 * 行政区：编码和名称
 */
public class Area implements Serializable {
    private String areaCode;
    private String areaName;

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
