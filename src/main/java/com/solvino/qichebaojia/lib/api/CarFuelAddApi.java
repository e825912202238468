/*
 * Submits a fuel or electricity consumption record for a car. The setters fill the fields, and
 * request() copies them into a string map, serializes it to JSON with fastjson, and posts it
 * through postDataEncrypted. The raw ApiResponse is returned unparsed.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 车油耗添加接口
 */
public class CarFuelAddApi extends McbdCacheBaseApi {

    /**
     * The id is sent as a string; it stays 0 if setCarId is never called.
     */
    private int carId;
    /**
     * 里程
     */
    private int mileage;
    /**
     * 空调情况
     */
    private int conditioning;
    /**
     * 交通状况
     */
    private int traffic;
    /**
     * 百公里油耗
     */
    private float fuel100km;

    /**
     * 百公里电耗
     */
    private float electricity100km;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setConditioning(int conditioning) {
        this.conditioning = conditioning;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }

    public void setElectricity100km(float electricity100km) {
        this.electricity100km = electricity100km;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        // A HashMap is used, so the key order in the JSON is not fixed.
        Map<String, String> map = new HashMap<>();
        // The four int fields are always sent, each as its decimal text, so unset values go out as
        // "0".
        map.put("carId", String.valueOf(carId));
        map.put("mileage", String.valueOf(mileage));
        map.put("conditioning", String.valueOf(conditioning));
        map.put("traffic", String.valueOf(traffic));
        // 0 counts as "not given", so this key is left out; for example, an electric-only record
        // sends no fuel100km.
        if (fuel100km != 0) {
            map.put("fuel100km", String.valueOf(fuel100km));
        }
        // The same rule applies here: only a nonzero value adds electricity100km, sent as float
        // text such as "15.5".
        if (electricity100km != 0) {
            map.put("electricity100km", String.valueOf(electricity100km));
        }
        // The whole map travels as one JSON string in the encrypted POST body rather than as query
        // parameters.
        return postDataEncrypted("/api/open/v2/car-fuel/add.htm", JSON.toJSONString(map));
    }
}
