package cn.callalin.android.core.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * City codes (6-digit administrative codes) and city names, both ways.
 */
public class CityNameCodeMapping {

    private static final String TABLE = "110000北京,120000天津,310000上海,500000重庆,130100石家庄,140100太原,"
            + "150100呼和浩特,210100沈阳,210200大连,220100长春,230100哈尔滨,320100南京,320500苏州,330100杭州,"
            + "330200宁波,340100合肥,350100福州,350200厦门,360100南昌,370100济南,370200青岛,410100郑州,"
            + "420100武汉,430100长沙,440100广州,440300深圳,450100南宁,460100海口,510100成都,520100贵阳,"
            + "530100昆明,540100拉萨,610100西安,620100兰州,630100西宁,640100银川,650100乌鲁木齐";

    private static final Map<String, String> CODE_TO_NAME = new HashMap<String, String>();
    private static final Map<String, String> NAME_TO_CODE = new HashMap<String, String>();

    static {
        for (String item : TABLE.split(",")) {
            String code = item.substring(0, 6);
            String name = item.substring(6);
            CODE_TO_NAME.put(code, name);
            NAME_TO_CODE.put(name, code);
        }
    }

    /** A picked place, as the city list returns it (JSON). */
    public static class CallalinPOI {
        public String name;
        public String code;
        public String latitude;
        public String longitude;
    }

    /** All known cities, code to name, ordered by code. */
    public static Map<String, String> getAll() {
        return Collections.unmodifiableMap(new TreeMap<String, String>(CODE_TO_NAME));
    }

    public static String getCityName(String cityCode) {
        return cityCode == null ? null : CODE_TO_NAME.get(cityCode);
    }

    /** The name of the code, or the code itself when none is known (its callers take that echo as no match). */
    public static String getNameByCode(String cityCode) {
        String name = getCityName(cityCode);
        return name == null ? cityCode : name;
    }

    public static String getCityCode(String cityName) {
        if (cityName == null) {
            return null;
        }
        String code = NAME_TO_CODE.get(cityName);
        if (code == null && (cityName.endsWith("市") || cityName.endsWith("省"))) {
            code = NAME_TO_CODE.get(cityName.substring(0, cityName.length() - 1));
        }
        return code;
    }

    /** The code of the name, or the name itself when none is known (its callers take that echo as no match). */
    public static String getCodeByName(String cityName) {
        String code = getCityCode(cityName);
        return code == null ? cityName : code;
    }
}
