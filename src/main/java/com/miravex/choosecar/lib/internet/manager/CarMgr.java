package com.miravex.choosecar.lib.internet.manager;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.BrandEntity;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;
import com.miravex.choosecar.lib.internet.request.HotCarRequest;
import com.miravex.choosecar.lib.internet.request.SeriesRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型库数据服务类: brands by letter, series of a brand, hot-car groups.
 */
public class CarMgr {

    private static CarMgr carMgr = null;

    public static synchronized CarMgr getInstance() {
        if (carMgr == null) {
            carMgr = new CarMgr();
        }
        return carMgr;
    }

    /**
     * Brands grouped by first letter, in the server's order: letter -> ArrayList of BrandEntity.
     * A nonzero returncode gives an empty map.
     */
    public Map getBrandMap(boolean isOrder, boolean isBuy) throws ExceptionMgr {
        String json = RequestHelper.getInstance().getURL(UrlHelper.MakeBrandListUrl(new StringHashMap()));
        Map brandMap = new LinkedHashMap();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("returncode") == 0) {
                JSONArray groups = jsonObject.getJSONObject("result").getJSONArray("brandlist");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    JSONArray brands = group.getJSONArray("list");
                    ArrayList list = new ArrayList();
                    for (int j = 0; j < brands.length(); j++) {
                        JSONObject b = brands.getJSONObject(j);
                        BrandEntity brand = new BrandEntity();
                        brand.setBrandId(b.getInt("id"));
                        brand.setBrandName(b.getString("name"));
                        brand.setBrandLogo(b.optString("imgurl"));
                        list.add(brand);
                    }
                    brandMap.put(group.getString("letter"), list);
                }
            }
        } catch (JSONException e) {
            throw new ExceptionMgr(2, e);
        }
        return brandMap;
    }

    public Map getHotMap(int type, boolean isOrder, boolean isBuy) throws ExceptionMgr {
        return new HotCarRequest().getHotMap(type, isOrder, isBuy);
    }

    public Map getSeriesMap(int brandId, int sellType, boolean isOrder, boolean isBuy) throws ExceptionMgr {
        return new SeriesRequest().getSeriesMap(brandId, sellType);
    }
}
