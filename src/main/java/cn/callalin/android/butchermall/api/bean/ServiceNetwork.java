package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/*
** 服务网点: a place to pick the car up
*/
public class ServiceNetwork implements Serializable {

    private long id;
    private String name; // 网点名称
    private String address; // 地址

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
}
