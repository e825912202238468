/*
 * Contract for beans that populate themselves from a JSON object and return T.
 */
package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

public interface Fillable<T> {
    int UNKNOWN_NUM_VALUE = Integer.MIN_VALUE;

    T fill(JSONObject data);
}
