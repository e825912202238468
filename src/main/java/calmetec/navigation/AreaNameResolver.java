/*
 * Converts between area codes and area names. CityNameCodeMapping is asked first. When it returns
 * its input unchanged, that counts as no match, and AreaRepository is queried instead. Each
 * repository hit is remembered in one shared code-to-name map that both directions read and fill.
 * Empty input returns "".
 */
package calmetec.navigation;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.selectcity.Area;

import area.AreaRepository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存 CityNameCodeMapping 未覆盖的地区编码与名称映射。
 */
public class AreaNameResolver {
    /**
     * Keys are codes and values are names. The concurrent map lets both methods read and write it
     * from any thread.
     */
    private static final Map<String, String> codeNameCache = new ConcurrentHashMap<>();

    public static String toAreaName(String cityName) {
        if (StringUtils.isEmpty(cityName)) {
            return "";
        }
        String name = CityNameCodeMapping.getNameByCode(cityName);
        // An unchanged echo of the input means CityNameCodeMapping had no entry for it.
        if (cityName.equals(name)) {
            if (codeNameCache.containsKey(cityName)) {
                name = codeNameCache.get(cityName);
            } else {
                Area area = AreaRepository.findByCode(cityName);
                if (area != null) {
                    name = area.getAreaName();
                    // Only hits are cached. When the repository returns null, the input itself is
                    // returned and the next call queries the repository again.
                    codeNameCache.put(cityName, name);
                }
            }
        }
        return name;
    }

    public static String toAreaCode(String cityName) {
        if (StringUtils.isEmpty(cityName)) {
            return "";
        }
        String name = CityNameCodeMapping.getCodeByName(cityName);
        if (cityName.equals(name)) {
            // When several codes share a name, the first entry met in iteration order is returned.
            if (codeNameCache.containsValue(cityName)) {
                for (Map.Entry<String, String> entry : codeNameCache.entrySet()) {
                    if (cityName.equals(entry.getValue())) {
                        return entry.getKey();
                    }
                }
            }

            Area area = AreaRepository.findByName(cityName);
            if (area != null) {
                name = area.getAreaCode();
                // The entry is stored with the code as its key, which is also the direction
                // toAreaName reads.
                codeNameCache.put(name, cityName);
            }
        }
        return name;
    }

}
