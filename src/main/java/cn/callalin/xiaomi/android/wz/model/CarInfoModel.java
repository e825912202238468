package cn.callalin.xiaomi.android.wz.model;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The car being edited: plate (prefix character and the rest), query city codes, the input lines
 * the cities' rules ask for and the values typed into them (by line name, e.g. "ein", "vin").
 */
public class CarInfoModel {

    private String carno;
    private String carType;
    private String cityPrefix;
    private String plateNumber;
    private List<String> cityList = new ArrayList<String>();
    final Map<String, CityRuleLine> lines = new LinkedHashMap<String, CityRuleLine>();
    final Map<String, String> inputs = new LinkedHashMap<String, String>();

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityPrefix() {
        return cityPrefix;
    }

    public void setCityPrefix(String cityPrefix) {
        this.cityPrefix = cityPrefix;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public List<String> getCityList() {
        return cityList;
    }

    void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public List<CityRuleLine> getLines() {
        return new ArrayList<CityRuleLine>(lines.values());
    }

    public String getInput(String name) {
        String value = inputs.get(name);
        return value == null ? "" : value;
    }

    public void setInput(String name, String value) {
        inputs.put(name, value);
    }

    /**
     * The record to save; with validate each rule line's value is checked first and the first
     * failure is thrown.
     */
    public VehicleRecord toVehicleRecord(boolean validate) throws CarInfoValidateException {
        List<CityInputEntity> list = new ArrayList<CityInputEntity>();
        for (CityRuleLine line : lines.values()) {
            String value = getInput(line.getName());
            if (validate && line.getValidatorList() != null) {
                for (CarInfoLineValidator validator : line.getValidatorList()) {
                    validator.validate(value);
                }
            }
            for (String code : cityList) {
                CityInputEntity input = new CityInputEntity();
                input.setCityCode(code);
                input.setCityName(CityNameCodeMapping.getCityName(code));
                input.setInputName(line.getName());
                input.setInputValue(value);
                list.add(input);
            }
        }
        VehicleRecord record = new VehicleRecord(new ArrayList<String>(cityList), list);
        record.setCarno(carno);
        record.setCarType(carType);
        return record;
    }
}
