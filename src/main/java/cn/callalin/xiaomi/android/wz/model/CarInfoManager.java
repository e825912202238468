package cn.callalin.xiaomi.android.wz.model;

import cn.callalin.android.weizhanglib.data.VehicleDataManager;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.sdk.weizhang.cityrule.CityRuleData;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.provider.CityRuleProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the edited car from its query cities: each city's rule adds its input lines (one line a
 * name, the first city's label wins), values typed before are kept for lines that stay.
 */
public class CarInfoManager {

    public CarInfoModel createCarInfo(String carno, String carType, List<String> cityList) {
        CarInfoModel info = new CarInfoModel();
        info.setCarno(carno);
        info.setCarType(carType);
        return updateCities(info, cityList);
    }

    /** The saved car with its cities and entered values; a new one when nothing is saved. */
    public CarInfoModel loadCarInfo(String carno, String carType) {
        VehicleRecord record = VehicleDataManager.getVehicle(carno, carType);
        List<String> cities = record == null ? new ArrayList<String>() : record.getCityCodes();
        CarInfoModel info = createCarInfo(carno, carType, cities);
        if (record != null) {
            for (CityInputEntity input : record.getInputs()) {
                info.setInput(input.getInputName(), input.getInputValue());
            }
        }
        if (carno != null && carno.length() > 0) {
            info.setCityPrefix(carno.substring(0, 1));
            info.setPlateNumber(carno.substring(1));
        }
        return info;
    }

    public CarInfoModel updateCities(CarInfoModel old, List<String> cityList) {
        CarInfoModel info = new CarInfoModel();
        info.setCarno(old.getCarno());
        info.setCarType(old.getCarType());
        info.setCityPrefix(old.getCityPrefix());
        info.setPlateNumber(old.getPlateNumber());
        List<String> cities = new ArrayList<String>();
        if (cityList != null) {
            cities.addAll(cityList);
        }
        info.setCityList(cities);
        for (String code : cities) {
            CityRuleData rule = CityRuleProvider.getInstance().getCityRuleData(code);
            for (int i = 0; rule != null && rule.getLineList() != null && i < rule.getLineList().size(); i++) {
                CityRuleLine line = rule.getLineList().get(i);
                if (!info.lines.containsKey(line.getName())) {
                    info.lines.put(line.getName(), line);
                }
            }
        }
        for (String name : info.lines.keySet()) {
            if (old.inputs.containsKey(name)) {
                info.inputs.put(name, old.inputs.get(name));
            }
        }
        return info;
    }

    /** Lines that the new cities ask for and the old did not, or ask for with another label: name to label. */
    public Map<String, String> diffInputs(CarInfoModel oldInfo, CarInfoModel newInfo) {
        Map<String, String> diff = new LinkedHashMap<String, String>();
        for (CityRuleLine line : newInfo.lines.values()) {
            CityRuleLine before = oldInfo.lines.get(line.getName());
            if (before == null || !String.valueOf(before.getLabel()).equals(String.valueOf(line.getLabel()))) {
                diff.put(line.getName(), line.getLabel());
            }
        }
        return diff;
    }

    public void clearInput(String name, CarInfoModel info) {
        info.inputs.remove(name);
    }

    public CarInfoModel removeCity(CarInfoModel info, String cityCode) {
        List<String> cities = new ArrayList<String>(info.getCityList());
        cities.remove(cityCode);
        return updateCities(info, cities);
    }
}
