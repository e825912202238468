package cn.callalin.rendavik.android.api;

import cn.callalin.rendavik.android.model.CarFilter;

import com.alibaba.fastjson.JSON;

/**
 * Reads a CarFilter from the JSON text that a push message or the stored "daily cars" query
 * carries.
 */
public class CarFilterSerializer {

    public static final CarFilterSerializer INSTANCE = new CarFilterSerializer();

    public CarFilter deserialize(String text) {
        CarFilter filter = JSON.parseObject(text, CarFilter.class);
        if (filter == null) {
            throw new IllegalArgumentException("empty car filter");
        }
        return filter;
    }
}
