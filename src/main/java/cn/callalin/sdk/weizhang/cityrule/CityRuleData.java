package cn.callalin.sdk.weizhang.cityrule;

import java.io.Serializable;
import java.util.List;

/**
 * A city's violation query rule: the lines to fill in and a description shown as a tip.
 */
public class CityRuleData implements Serializable {

    private String cityName;
    private String desc;
    private List<CityRuleLine> lineList;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<CityRuleLine> getLineList() {
        return lineList;
    }

    public void setLineList(List<CityRuleLine> lineList) {
        this.lineList = lineList;
    }
}
