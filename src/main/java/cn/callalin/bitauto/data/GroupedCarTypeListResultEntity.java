package cn.callalin.bitauto.data;

import java.io.Serializable;

public class GroupedCarTypeListResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private java.util.List<CarTypeYearListEntity> list;

    public java.util.List<CarTypeYearListEntity> getList() {
        return list;
    }

    public void setList(java.util.List<CarTypeYearListEntity> list) {
        this.list = list;
    }
}
