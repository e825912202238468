package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * What the 122 register request sends: id card number, name, phone, city and plate number.
 */
public class Register122Model implements Serializable {

    private String idCode;
    private String name;
    private String phone;
    private String cityCode;
    private String hphm;

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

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

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }
}
