package cn.callalin.bitauto.data;

import java.io.Serializable;

public class ErshoucheResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int total;
    private java.util.List<ErshoucheEntity> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public java.util.List<ErshoucheEntity> getList() {
        return list;
    }

    public void setList(java.util.List<ErshoucheEntity> list) {
        this.list = list;
    }
}
