package area;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.selectcity.Area;

/**
 * Province-level areas (administrative code and name), looked up by code or by name; the names
 * match with or without the 省/市/自治区 suffix.
 */
public class AreaRepository {
    private static final String TABLE = "110000北京市,120000天津市,130000河北省,140000山西省,150000内蒙古自治区,"
            + "210000辽宁省,220000吉林省,230000黑龙江省,310000上海市,320000江苏省,330000浙江省,340000安徽省,"
            + "350000福建省,360000江西省,370000山东省,410000河南省,420000湖北省,430000湖南省,440000广东省,"
            + "450000广西壮族自治区,460000海南省,500000重庆市,510000四川省,520000贵州省,530000云南省,"
            + "540000西藏自治区,610000陕西省,620000甘肃省,630000青海省,640000宁夏回族自治区,650000新疆维吾尔自治区,"
            + "710000台湾省,810000香港特别行政区,820000澳门特别行政区";

    private static final Map<String, Area> BY_CODE = new HashMap<>();
    private static final Map<String, Area> BY_NAME = new HashMap<>();

    static {
        for (String item : TABLE.split(",")) {
            Area area = new Area();
            area.setAreaCode(item.substring(0, 6));
            area.setAreaName(item.substring(6));
            BY_CODE.put(area.getAreaCode(), area);
            BY_NAME.put(area.getAreaName(), area);
            BY_NAME.put(shortName(area.getAreaName()), area);
        }
    }

    private static String shortName(String name) {
        for (String suffix : new String[]{"特别行政区", "维吾尔自治区", "回族自治区", "壮族自治区", "自治区", "省", "市"}) {
            if (name.endsWith(suffix)) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    public static Area findByCode(String code) {
        return code == null ? null : BY_CODE.get(code);
    }

    public static Area findByName(String name) {
        return name == null ? null : BY_NAME.get(name.trim());
    }
}
