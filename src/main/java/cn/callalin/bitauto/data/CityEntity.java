package cn.callalin.bitauto.data;

import java.io.Serializable;

public class CityEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String allSpell;
    private java.util.List<CityEntity> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAllSpell() {
        return allSpell;
    }

    public void setAllSpell(String allSpell) {
        this.allSpell = allSpell;
    }

    public java.util.List<CityEntity> getList() {
        return list;
    }

    public void setList(java.util.List<CityEntity> list) {
        this.list = list;
    }
}
