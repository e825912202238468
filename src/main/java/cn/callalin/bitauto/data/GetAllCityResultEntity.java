package cn.callalin.bitauto.data;

import java.io.Serializable;

public class GetAllCityResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private java.util.List<CityEntity> provinces;

    public java.util.List<CityEntity> getProvinces() {
        return provinces;
    }

    public void setProvinces(java.util.List<CityEntity> provinces) {
        this.provinces = provinces;
    }
}
