package cn.callalin.android.select.car.data;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.select.car.model.CarModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The car brands and series that the app ships (assets builtindata/): all brands by letter, the
 * hot brands, and the series of each brand.
 */
public class CarDataManager {

    public static List<CarModel> getBrands(boolean hot) {
        List<CarModel> list = new ArrayList<CarModel>();
        JSONArray data = read(hot ? "get-hot-brand-list" : "get-grouped-brand").getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++) {
            JSONObject o = data.getJSONObject(i);
            JSONArray group = o.getJSONArray("lists");
            if (group == null) {
                list.add(toModel(o, null));
            }
            for (int j = 0; group != null && j < group.size(); j++) {
                list.add(toModel(group.getJSONObject(j), null));
            }
        }
        return list;
    }

    public static List<CarModel> getSeriesOfBrand(int brandId) {
        List<CarModel> list = new ArrayList<CarModel>();
        String brandName = null;
        for (CarModel brand : getBrands(false)) {
            if (brand.getId() == brandId) {
                brandName = brand.getName();
            }
        }
        JSONObject all = read("select-car-series").getJSONObject("data");
        JSONArray data = all == null ? null : all.getJSONArray(String.valueOf(brandId));
        for (int i = 0; data != null && i < data.size(); i++) {
            list.add(toModel(data.getJSONObject(i), brandName));
        }
        return list;
    }

    private static CarModel toModel(JSONObject o, String brandName) {
        CarModel model = new CarModel();
        model.setId(o.getIntValue("id"));
        model.setName(o.getString("name"));
        model.setFullName(brandName == null ? o.getString("name") : brandName + " " + o.getString("name"));
        String url = o.getString("imgUrl");
        model.setLogoUrl(url == null || url.isEmpty() ? null : url);
        return model;
    }

    private static JSONObject read(String name) {
        try (InputStream in = CallalinConfig.getContext().getAssets().open("builtindata/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
