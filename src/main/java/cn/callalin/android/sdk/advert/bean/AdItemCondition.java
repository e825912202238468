package cn.callalin.android.sdk.advert.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * When an item may show: the days ("yyyy-MM-dd") and hours of day it is limited to; an empty list
 * allows all.
 */
public class AdItemCondition implements Serializable, Fillable<AdItemCondition> {
    private final List<String> daylist = new ArrayList<>();
    private final List<Integer> hourlist = new ArrayList<>();

    @Override
    public AdItemCondition fill(JSONObject data) {
        JSONArray days = data.optJSONArray("daylist");
        for (int i = 0; days != null && i < days.length(); i++) {
            daylist.add(days.optString(i));
        }
        JSONArray hours = data.optJSONArray("hourlist");
        for (int i = 0; hours != null && i < hours.length(); i++) {
            hourlist.add(hours.optInt(i));
        }
        return this;
    }

    public List<String> getDaylist() {
        return daylist;
    }

    public List<Integer> getHourlist() {
        return hourlist;
    }

    @Override
    public String toString() {
        return "days " + daylist + ", hours " + hourlist;
    }
}
