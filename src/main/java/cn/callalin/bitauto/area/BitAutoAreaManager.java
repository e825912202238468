/*
 * Holds the province/city list, the user's current city, and a table mapping these city ids to a
 * second id set read from a CSV. It is a lazily built singleton. Its constructor reads a bundled
 * asset synchronously, so a list exists at once. It then starts a background network fetch that
 * replaces the list when it succeeds, plus a background CSV load. The current city is resolved in
 * this order: memory, then the saved id, then the located city name, then a name match for "北京",
 * and finally a built entity with id 201. The mapping lookups return null or empty until the CSV
 * has loaded.
 */
package cn.callalin.bitauto.area;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetAllCityApi;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.GetAllCityResultEntity;
import com.solvino.qichebaojia.lib.utils.AssetsUtil;
import cn.callalin.bitauto.utils.CSVReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitAutoAreaManager {

    /**
     * Filled on a background thread and read by callers. Between clear() and putAll() a lookup can
     * briefly return null.
     */
    final Map<String, String> cityMapping = new ConcurrentHashMap<String, String>();

    public BitAutoAreaManager() {
        // May be null if the asset cannot be read; getters then fall back to empty lists or null.
        data = AssetsUtil.readEntityObjectFromAssets(CallalinConfig.getContext(), "bitauto-get-all-city", GetAllCityResultEntity.class);
        loadData();
        mappingCity();
    }

    public static BitAutoAreaManager getInstance() {
        // The holder class is initialised only on first access, and JVM class initialisation runs
        // the constructor once even with concurrent callers.
        return SingletonHolder.INSTANCE;
    }

    // 懒加载的单例持有者
    private static class SingletonHolder {
        private static final BitAutoAreaManager INSTANCE = new BitAutoAreaManager();
    }

    /**
     * Replaced wholesale by the loadData thread; readers get either the asset copy or the network
     * copy.
     */
    GetAllCityResultEntity data;

    /**
     * Tries the network first. On an exception or a null result it rereads the asset, and if both
     * fail it keeps the existing data.
     */
    private void loadData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                GetAllCityResultEntity result = null;
                try {
                    result = new BitautoSafeCarTypeBasicGetAllCityApi().request();
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
                if (result == null) {
                    result = AssetsUtil.readEntityObjectFromAssets(CallalinConfig.getContext(), "bitauto-get-all-city", GetAllCityResultEntity.class);
                }
                if (result != null) {
                    data = result;
                }

            }
        });
    }

    public List<CityEntity> getCityEntities() {
        return (data != null) ? data.getProvinces() : new ArrayList<CityEntity>();
    }

    /**
     * Returns the cities of the province with this id, compared case-insensitively, or an empty
     * list when there is no data or no match.
     */
    List<CityEntity> getCityEntities(String id) {
        if (data != null) {
            for (CityEntity entity : data.getProvinces()) {
                if (entity.getId().equalsIgnoreCase(id)) {
                    return entity.getList();
                }
            }
        }
        return new ArrayList<CityEntity>();
    }

    /**
     * Checks each province before its own cities, so an id found at either level is returned;
     * returns null if nothing matches.
     */
    public CityEntity getCityEntity(String id) {
        if (data != null) {
            for (CityEntity province : data.getProvinces()) {
                if (province.getId().equalsIgnoreCase(id)) {
                    return province;
                }
                for (CityEntity city : province.getList()) {
                    if (city.getId().equalsIgnoreCase(id)) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    private CityEntity currentCity;

    /**
     * Passing null clears only the in-memory value. The saved preference remains, so the next
     * getCurrentCity restores it through getCity.
     */
    public void setCurrentCity(CityEntity currentCity) {
        this.currentCity = currentCity;
        if (currentCity != null) {
            PreferenceUtils.putString("bitauto", "bitauto_areaId", currentCity.getId());
            PreferenceUtils.putString("bitauto", "bitauto_areaName", currentCity.getName());
        }
    }

    public CityEntity getCurrentCity() {
        if (currentCity == null) {
            currentCity = getCity();
        }
        if (currentCity == null) {
            // Only the city name of the cached fix is used, via the same prefix match as
            // matchCityByName.
            if (LocationManager.getLocation() != null && !TextUtils.isEmpty(LocationManager.getLocation().getCityName())) {
                currentCity = matchCityByName(LocationManager.getLocation().getCityName());
            }
        }
        if (currentCity == null) {
            currentCity = matchCityByName("北京");
        }
        if (currentCity == null) {
            // Reached when no data is loaded or no city name starts with "北京"; this entity is not
            // written to preferences.
            currentCity = new CityEntity();
            currentCity.setId("201");
            currentCity.setName("北京");
            currentCity.setList(new ArrayList<CityEntity>());
        }
        return currentCity;
    }

    private CityEntity getCity() {
        if (data == null)
            return null;
        // With no saved id the empty default skips the search and the chain moves on to location.
        final String id = PreferenceUtils.getString("bitauto", "bitauto_areaId", "");
        if (!TextUtils.isEmpty(id)) {
            for (CityEntity entity : data.getProvinces()) {
                if (entity.getId().equalsIgnoreCase(id))
                    return entity;
                for (CityEntity city : entity.getList()) {
                    if (city.getId().equalsIgnoreCase(id))
                        return city;
                }
            }
        }
        return null;
    }

    /**
     * Truncates to two characters and returns the first city, in list order, whose name starts
     * with them; provinces themselves are never matched. For example "北京市" becomes "北京", which
     * matches a city named "北京".
     */
    public CityEntity matchCityByName(String name) {
        if (data == null || TextUtils.isEmpty(name))
            return null;
        if (name.length() > 2) {
            name = name.substring(0, 2);
        }
        for (CityEntity province : data.getProvinces()) {
            for (CityEntity city : province.getList()) {
                if (city.getName().startsWith(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 加载城市Id映射表
     */
    public synchronized void mappingCity() {
        // synchronized covers only scheduling the task. The clear and reload run later on the
        // executor, outside the lock.
        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    cityMapping.clear();
                    Map<String, String> mapping = CSVReader.readCSV(CallalinConfig.getContext(), "city_exchange.csv");
                    cityMapping.putAll(mapping);
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
                Logger.d("test", "cityMappint size : " + cityMapping.size());
            }
        });
    }

    /**
     * 获取城市Id
     *
     * @param cityid bitautoCityId
     * @return 映射后的城市Id
     */
    public synchronized String getCallalinCityId(String cityid) {
        // Returns null for an empty id or an id absent from the table, including while the CSV is
        // still loading.
        if (cityMapping == null || TextUtils.isEmpty(cityid)) {
            return null;
        }
        return cityMapping.get(cityid);
    }

    /**
     * 获取当前City
     *
     * @return 映射后的City ID
     */
    public synchronized String getCurrentCityCallalinId() {

        // Unlike getCallalinCityId, an unmapped or unloaded id yields "" rather than null.
        String curCItyId = getCurrentCity().getId();

        if (cityMapping == null || TextUtils.isEmpty(curCItyId)) {
            return "";
        }
        String result = cityMapping.get(curCItyId);
        if (result == null) {
            result = "";
        }
        return result;
    }

    public synchronized String getCurrentCityNameCallalinId() {
        String curCItyId = getCurrentCity().getId();
        if (cityMapping == null || TextUtils.isEmpty(curCItyId)) {
            return "";
        }
        // Two lookups: the current city id maps to a code, and CityNameCodeMapping turns that code
        // into a name. A miss at either step gives "".
        String cityCode = cityMapping.get(curCItyId);
        String result = null;
        if (cityCode == null) {
            result = "";
        } else {
            result = CityNameCodeMapping.getCityName(cityCode);
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }
}
