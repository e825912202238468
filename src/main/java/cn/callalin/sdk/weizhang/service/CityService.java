package cn.callalin.sdk.weizhang.service;

import java.util.List;

import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;

/**
 * Provinces and their cities for the violation query city picker.
 */
public interface CityService {

    List<Province> getProvinces();

    /**
     * A new, modifiable list on each call.
     */
    List<City> getCitiesByProvince(String provinceName);
}
