/*
 * Converts vehicles between the in-memory EditVehicleInfo form and the JSON exchanged with the
 * server through VehicleApi, and pushes uploads and deletions to the server. fetchVehicles
 * downloads the "data" array and passes it to parseVehicles. parseVehicles builds, for each
 * element, a VehicleEntity with its cities and per-city inputs, and marks the vehicle as already
 * synced. toJson does the reverse and feeds syncDefaultVehicle and getAllVehiclesJson. Local
 * vehicles are read from and saved to VehicleManager. The sync and delete methods report their
 * outcome as a string instead of throwing: TRUE_VALUE, FALSE_VALUE or the ApiException message.
 */
package cn.callalin.calmetec.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import vehicle.VehicleManager;
import app.weizhang.rank.VehicleApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.VehicleEntity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 车辆信息与json之间的转换及同步工具类
 */
public class VehicleJsonUtils {

    /**
     * Success and failure markers returned as strings by syncDefaultVehicle and removeVehicle,
     * which share that return value with ApiException messages.
     */
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";

    /**
     * 获取车辆列表
     *
     * @return 车辆列表
     */
    public static List<EditVehicleInfo> fetchVehicles(String cookieString) throws InternalException, ApiException, HttpException {
        // Any exception from VehicleApi propagates unchanged; on success the payload's "data"
        // array becomes a fresh list in which every vehicle is flagged as synced.
        JSONObject jsonObject = new VehicleApi().queryVehicles(cookieString).getJsonObject();
        JSONArray dataJsonArray = jsonObject.getJSONArray("data");
        return parseVehicles(dataJsonArray);
    }

    /**
     * 同步车辆信息到后台
     */
    public static String syncDefaultVehicle(String cookieString, String carno, String type) {
        // Looks up the local copy by plate number and type; a vehicle that is not stored locally
        // yields FALSE_VALUE with no network call.
        EditVehicleInfo vehicleInfo = VehicleManager.getInstance().getEditVehicle(carno, type);
        if (vehicleInfo == null) {
            return FALSE_VALUE;
        }

        // The save endpoint receives a JSON array even though it holds only this one vehicle.
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(toJson(vehicleInfo));
        try {
            new VehicleApi().saveVehicles(cookieString, jsonArray.toString());
            // The local sync flag is set only after saveVehicles returns without throwing, so a
            // failed upload leaves the flag untouched.
            VehicleManager.getInstance().updateSync(carno, type, true);
            return TRUE_VALUE;
        } catch (InternalException | HttpException e) {
            Logger.error("默认替换", e);
            return FALSE_VALUE;
        } catch (ApiException e) {
            Logger.error("默认替换", e);
            return e.getMessage();
        }
    }

    /**
     * 同步删除车辆信息到后台
     */
    public static String removeVehicle(String cookieString, String carno, String type) {
        // Deletes on the server only and leaves the VehicleManager record untouched; uses the same
        // return convention as syncDefaultVehicle.
        try {
            new VehicleApi().deleteVehicle(cookieString, carno, type);
            return TRUE_VALUE;
        } catch (InternalException | HttpException e) {
            Logger.error("默认替换", e);
            return FALSE_VALUE;
        } catch (ApiException e) {
            Logger.error("默认替换", e);
            return e.getMessage();
        }
    }

    /**
     * Serializes every locally stored vehicle through toJson into one JSON array string; an empty
     * store yields "[]".
     */
    public static String getAllVehiclesJson() {
        List<EditVehicleInfo> vehicleInfos = VehicleManager.getInstance().getEditVehicleList();
        JSONArray jsonArray = new JSONArray();
        for (EditVehicleInfo vehicleInfo : vehicleInfos) {
            jsonArray.add(toJson(vehicleInfo));
        }

        return jsonArray.toString();
    }

    /**
     * Builds the server form of one vehicle. The type code is written under both "type" and
     * "carType". Optional text fields are written as "" instead of null, so their keys are always
     * present.
     */
    public static JSONObject toJson(EditVehicleInfo vehicleInfo) {
        JSONObject jsonObject = new JSONObject();

        VehicleEntity vehicle = vehicleInfo.getVehicle();
        jsonObject.put("carno", vehicle.getCarno());
        jsonObject.put("type", vehicle.getCarType());
        jsonObject.put("carType", vehicle.getCarType());
        jsonObject.put("carTypeName", vehicle.getCarTypeName());
        jsonObject.put("carTypeCategory", vehicle.getCarTypeCategory());
        jsonObject.put("name", vehicle.getCarName() == null ? "" : vehicle.getCarName());
        jsonObject.put("brandId", vehicle.getBrandId() == null ? "" : vehicle.getBrandId());
        jsonObject.put("serialId", vehicle.getSerialId() == null ? "" : vehicle.getSerialId());

        // Only logo values starting with "http" are sent; a local or empty logo leaves the "image"
        // key out entirely.
        String carLogo = vehicle.getCarLogo();
        if (StringUtils.isNotEmpty(carLogo) && carLogo.startsWith("http")) {
            jsonObject.put("image", carLogo);
        }

        // The stored buy-date string becomes epoch milliseconds here; parseVehicles reverses this
        // by formatting the millis as yyyy-MM-dd.
        long buyYear = DateUtils.parseDateToMillis(vehicle.getBuyYear());
        jsonObject.put("buyYear", buyYear);
        // The price is cast to int, so any fractional part is dropped.
        jsonObject.put("carPrice", (int) vehicle.getBuyPrice());

        // A value with exactly two dash-separated parts is sent as strings, the first part as
        // expiredYear and the second as expired. One part, three parts or an empty value sends the
        // number 0 for both.
        String chexianDate = vehicle.getChexianDate();
        if (StringUtils.isNotEmpty(chexianDate)) {
            String[] chexianArray = chexianDate.split("-");
            if (chexianArray.length == 2) {
                jsonObject.put("expiredYear", chexianArray[0]);
                jsonObject.put("expired", chexianArray[1]);
            } else {
                jsonObject.put("expiredYear", 0);
                jsonObject.put("expired", 0);
            }
        } else {
            jsonObject.put("expiredYear", 0);
            jsonObject.put("expired", 0);
        }
        jsonObject.put("nickName", vehicle.getNickName() == null ? "" : vehicle.getNickName());
        jsonObject.put("ownerName", vehicle.getCarUserName() == null ? "" : vehicle.getCarUserName());
        jsonObject.put("phoneNumber", vehicle.getPhoneNumber() == null ? "" : vehicle.getPhoneNumber());

        JSONArray citysArray = new JSONArray();
        // Every city is serialized. A city flagged as main also supplies the top-level cityCode
        // and cityName; if several are flagged the last one wins, and if none is flagged those
        // keys are absent.
        for (EditVehicleInfo.EditCityInfo cityInfo : vehicleInfo.getCityList()) {
            VehicleCityEntity city = cityInfo.getCity();
            if (city.isMainCity()) {
                jsonObject.put("cityCode", city.getCityCode());
                jsonObject.put("cityName", city.getCityName());
            }

            JSONObject cityJson = new JSONObject();
            cityJson.put("name", city.getCityName());
            cityJson.put("code", city.getCityCode());
            cityJson.put("mainCity", city.isMainCity());

            List<CityInputEntity> inputList = cityInfo.getInputList();
            // Per-city inputs are flattened into one object keyed by input name, so a duplicate
            // name keeps only its last value.
            JSONObject inputJson = new JSONObject();
            for (CityInputEntity input : inputList) {
                inputJson.put(input.getInputName(), input.getInputValue());
            }
            cityJson.put("input", inputJson);

            citysArray.add(cityJson);
        }
        jsonObject.put("citys", citysArray);

        return jsonObject;
    }

    @SuppressLint("SimpleDateFormat")
    public static List<EditVehicleInfo> parseVehicles(JSONArray vehicles) {
        int size = vehicles.size();
        List<EditVehicleInfo> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = vehicles.getJSONObject(i);
            String carno = nullToEmpty(jsonObject.getString("carno"));
            String carType = nullToEmpty(jsonObject.getString("type"));
            String carTypeName = nullToEmpty(jsonObject.getString("carTypeName"));
            int carTypeCategory = jsonObject.getIntValue("carTypeCategory");
            String name = nullToEmpty(jsonObject.getString("name"));
            String brandId = nullToEmpty(jsonObject.getString("brandId"));
            String serialId = nullToEmpty(jsonObject.getString("serialId"));
            String image = nullToEmpty(jsonObject.getString("image"));
            String nickName = nullToEmpty(jsonObject.getString("nickName"));
            String ownerName = nullToEmpty(jsonObject.getString("ownerName"));
            String phoneNumber = nullToEmpty(jsonObject.getString("phoneNumber"));
            long buyYear = jsonObject.getLongValue("buyYear");
            int carPrice = jsonObject.getIntValue("carPrice");
            Date boughtDate = null;
            // A buyYear of 0 means no purchase date; any other value is treated as epoch millis
            // and later formatted as yyyy-MM-dd.
            if (buyYear != 0) {
                boughtDate = new Date(buyYear);
            }

            // When the server sends no type name, one is derived from the type code: MOTOR's two
            // codes map to MOTOR's name, the TRUCK code maps to TRUCK's name, and anything else
            // maps to SMALL_CAR's name.
            if (StringUtils.isEmpty(carTypeName)) {
                if (carType != null) {
                    if (carType.equals(CarCategory.MOTOR.getCarType()) || carType.equals(CarCategory.MOTOR.getSecondCarType())) {
                        carTypeName = CarCategory.MOTOR.getCarTypeName();
                    } else if (carType.equals(CarCategory.TRUCK.getCarType())) {
                        carTypeName = CarCategory.TRUCK.getCarTypeName();
                    } else {
                        carTypeName = CarCategory.SMALL_CAR.getCarTypeName();
                    }
                } else {
                    carTypeName = CarCategory.SMALL_CAR.getCarTypeName();
                }
            }

            // A category of 0 is treated as unset and filled from the type code. A type equal to
            // SMALL_CAR's code keeps 0, and unmatched codes fall back to UNKNOWN_CAR's category.
            if (carTypeCategory == 0) {
                if (!TextUtils.equals(carType, CarCategory.SMALL_CAR.getCarType())) {
                    if (carType != null) {
                        if (carType.equals(CarCategory.MOTOR.getCarType()) || carType.equals(CarCategory.MOTOR.getSecondCarType())) {
                            carTypeCategory = CarCategory.MOTOR.getCarTypeCategory();
                        } else if (carType.equals(CarCategory.TRUCK.getCarType())) {
                            carTypeCategory = CarCategory.TRUCK.getCarTypeCategory();
                        } else {
                            carTypeCategory = CarCategory.UNKNOWN_CAR.getCarTypeCategory();
                        }
                    } else {
                        carTypeCategory = CarCategory.UNKNOWN_CAR.getCarTypeCategory();
                    }
                }
            }

            int chexianMonth = jsonObject.getIntValue("expired");
            int chexianYear = jsonObject.getIntValue("expiredYear");
            String createTime = nullToEmpty(jsonObject.getString("createTime"));
            VehicleEntity vehicleEntity = new VehicleEntity();
            vehicleEntity.setCarno(carno);
            vehicleEntity.setCarType(carType);
            vehicleEntity.setCarTypeName(carTypeName);
            vehicleEntity.setCarTypeCategory(carTypeCategory);
            vehicleEntity.setCarName(name);
            vehicleEntity.setNickName(nickName);
            vehicleEntity.setBrandId(brandId);
            vehicleEntity.setSerialId(serialId);
            vehicleEntity.setCarLogo(image);
            if (boughtDate != null) {
                vehicleEntity.setBuyYear(sdf.format(boughtDate));
            } else {
                vehicleEntity.setBuyYear("");
            }
            vehicleEntity.setBuyPrice(carPrice);
            vehicleEntity.setExpiredMonth(chexianMonth);
            // With an expiry year the date is rebuilt as "year-month"; with only a month, the year
            // comes from today. Example: expired 3 while today's month is 5 gives next year with
            // month 3, and expired 8 gives this year with month 8. A month equal to today's also
            // rolls over to next year.
            if (chexianYear > 0) {
                vehicleEntity.setChexianDate(chexianYear + "-" + chexianMonth);
            } else if (chexianMonth > 0) {
                try {
                    // Today's date string is read as year and month in its first two
                    // dash-separated parts; if parsing fails, the error is logged and the
                    // insurance date stays unset.
                    String[] dateArray = DateUtils.getTodayDateString().split("-");
                    int year = Integer.parseInt(dateArray[0]);
                    int month = Integer.parseInt(dateArray[1]);
                    if (chexianMonth > month) {
                        vehicleEntity.setChexianDate(year + "-" + chexianMonth);
                    } else {
                        vehicleEntity.setChexianDate((year + 1) + "-" + chexianMonth);
                    }
                } catch (Exception e) {
                    Logger.error("默认替换", e);
                }
            }
            // Every downloaded vehicle gets display order 0 and today's date as its update time.
            vehicleEntity.setDisplayOrder(0);
            vehicleEntity.setCreateTime(createTime);
            vehicleEntity.setUpdateTime(DateUtils.getTodayDateString());

            vehicleEntity.setCarUserName(ownerName);
            vehicleEntity.setPhoneNumber(phoneNumber);
            vehicleEntity.setSync(true);  // 接口获取的车辆信息，直接更新为已同步

            EditVehicleInfo vehicleInfo = new EditVehicleInfo();
            vehicleInfo.setVehicle(vehicleEntity);

            // Each city carries the vehicle's plate number and type, and each input also carries
            // its city's code and name.
            JSONArray citysArray = jsonObject.getJSONArray("citys");
            int citySize = citysArray.size();
            for (int j = 0; j < citySize; j++) {
                EditVehicleInfo.EditCityInfo cityInfo = new EditVehicleInfo.EditCityInfo();
                JSONObject cityJson = citysArray.getJSONObject(j);
                String cityName = cityJson.getString("name");
                String cityCode = cityJson.getString("code");
                boolean isMainCity = cityJson.getBooleanValue("mainCity");
                VehicleCityEntity city = new VehicleCityEntity();
                city.setCarno(carno);
                city.setCarType(carType);
                city.setCityCode(cityCode);
                city.setCityName(cityName);
                city.setMainCity(isMainCity);
                city.setDisplayOrder(0);
                cityInfo.setCity(city);

                List<CityInputEntity> inputList = new ArrayList<>();
                JSONObject inputJson = cityJson.getJSONObject("input");
                // A city with no "input" object gets an empty input list; input values of any JSON
                // type are stored as their toString text.
                if (inputJson != null) {
                    for (Map.Entry<String, Object> inputEntry : inputJson.entrySet()) {
                        String inputName = inputEntry.getKey();
                        String inputValue = inputEntry.getValue().toString();
                        CityInputEntity input = new CityInputEntity();
                        input.setCarno(carno);
                        input.setCarType(carType);
                        input.setCityCode(cityCode);
                        input.setCityName(cityName);
                        input.setInputName(inputName);
                        input.setInputValue(inputValue);

                        inputList.add(input);
                    }
                }
                cityInfo.setInputList(inputList);

                vehicleInfo.getCityList().add(cityInfo);
            }
            list.add(vehicleInfo);
        }
        return list;
    }

    /**
     * Flattens the edit model into what VehicleManager.saveVehicle takes: the vehicle entity, the
     * city codes in city order, and the inputs of all cities combined into one list. A null city
     * list saves the vehicle with both lists empty.
     */
    public static void saveVehicle(EditVehicleInfo vehicleInfo) {
        VehicleEntity vehicle = vehicleInfo.getVehicle();

        List<String> cityCodes = new ArrayList<>();
        List<EditVehicleInfo.EditCityInfo> list = vehicleInfo.getCityList();
        List<CityInputEntity> cityInputList = new ArrayList<>();
        if (list != null) {
            for (EditVehicleInfo.EditCityInfo cityInfo : list) {
                cityCodes.add(cityInfo.getCity().getCityCode());
                cityInputList.addAll(cityInfo.getInputList());
            }
        }

        VehicleManager.getInstance().saveVehicle(vehicle, cityCodes, cityInputList);
    }

    /**
     * Treats both null and the literal text "null" (ignoring surrounding whitespace) as missing;
     * for example " null " returns "", while "abc" is returned unchanged.
     */
    public static String nullToEmpty(String str) {
        return str == null || str.trim().equals("null") ? "" : str;
    }
}
