package cn.callalin.sdk.weizhang.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;

/**
 * Gives the CityService; the cities are the known city codes, grouped into provinces by the first
 * two digits of the administrative code (a municipality is its own province).
 */
public class CityServiceFactory {

    private static final String PROVINCES = "13河北,14山西,15内蒙古,21辽宁,22吉林,23黑龙江,32江苏,33浙江,34安徽,"
            + "35福建,36江西,37山东,41河南,42湖北,43湖南,44广东,45广西,46海南,51四川,52贵州,53云南,54西藏,"
            + "61陕西,62甘肃,63青海,64宁夏,65新疆";

    private static CityService instance;

    private CityServiceFactory() {
    }

    public static synchronized CityService getInstance() {
        if (instance == null) {
            instance = new CodeCityService();
        }
        return instance;
    }

    private static class CodeCityService implements CityService {

        private final Map<String, List<City>> provinces = new LinkedHashMap<String, List<City>>();

        CodeCityService() {
            Map<String, String> names = new LinkedHashMap<String, String>();
            for (String item : PROVINCES.split(",")) {
                names.put(item.substring(0, 2), item.substring(2));
            }
            for (Map.Entry<String, String> e : CityNameCodeMapping.getAll().entrySet()) {
                String province = names.get(e.getKey().substring(0, 2));
                if (province == null) {
                    province = e.getValue();
                }
                List<City> cities = provinces.get(province);
                if (cities == null) {
                    cities = new ArrayList<City>();
                    provinces.put(province, cities);
                }
                cities.add(new City(e.getKey(), e.getValue()));
            }
        }

        @Override
        public List<Province> getProvinces() {
            List<Province> list = new ArrayList<Province>();
            for (String name : provinces.keySet()) {
                list.add(new Province(name));
            }
            return list;
        }

        @Override
        public List<City> getCitiesByProvince(String provinceName) {
            List<City> cities = provinces.get(provinceName);
            return cities == null ? new ArrayList<City>() : new ArrayList<City>(cities);
        }
    }
}
