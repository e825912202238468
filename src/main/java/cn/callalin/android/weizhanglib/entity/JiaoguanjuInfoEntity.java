package cn.callalin.android.weizhanglib.entity;

import java.io.Serializable;

/**
 * A traffic police office of a city where violations are handled: its name, address, phone and
 * opening hours.
 */
public class JiaoguanjuInfoEntity implements Serializable {
    private String name;
    private String address;
    private String phone;
    private String workTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
