package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
** 购车愿望: who wants the car, and the pages the wish was sent from
*/
public class Plan implements Serializable {

    private String name; // 姓名
    private String phone; // 手机号
    private String cityCode; // 上牌城市
    private String cityName;
    private String remark; // 备注
    private List<SourcePage> sourcePages = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SourcePage> getSourcePages() {
        return sourcePages;
    }

    public void setSourcePages(List<SourcePage> sourcePages) {
        this.sourcePages = sourcePages;
    }
}
