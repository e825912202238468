package cn.callalin.bitauto.data;

import java.io.Serializable;

public class CarTypeYearListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private java.util.List<CarEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<CarEntity> getList() {
        return list;
    }

    public void setList(java.util.List<CarEntity> list) {
        this.list = list;
    }
}
