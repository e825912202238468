/*
 * Groups one vehicle with its per-city entries, each entry pairing a VehicleCityEntity with the
 * list of input fields for that city.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

import java.util.ArrayList;
import java.util.List;

public class EditVehicleInfo {

    private VehicleEntity vehicle;
    /**
     * Starts empty, so getCityList returns a non-null list until setCityList stores null.
     */
    private List<EditCityInfo> cityList = new ArrayList<EditCityInfo>();

    public VehicleEntity getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleEntity vehicle) {
        this.vehicle = vehicle;
    }

    public List<EditCityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<EditCityInfo> cityList) {
        this.cityList = cityList;
    }

    public static class EditCityInfo {
        private VehicleCityEntity city;
        /**
         * Has no default, so it is null until setInputList is called.
         */
        private List<CityInputEntity> inputList;

        public VehicleCityEntity getCity() {
            return city;
        }

        public void setCity(VehicleCityEntity city) {
            this.city = city;
        }

        public List<CityInputEntity> getInputList() {
            return inputList;
        }

        public void setInputList(List<CityInputEntity> inputList) {
            this.inputList = inputList;
        }
    }
}
