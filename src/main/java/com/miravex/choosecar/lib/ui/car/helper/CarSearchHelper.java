package com.miravex.choosecar.lib.ui.car.helper;

import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.UrlHelper;
import com.miravex.choosecar.lib.ui.car.entity.CarSearchResultEntity;
import com.miravex.choosecar.lib.volley.parser.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Catalogue search: the request URL for a keyword and the parser of its result list.
 */
public class CarSearchHelper extends JsonParser {

	public static String getCarSearchPath(String keyword) {
		StringHashMap param = new StringHashMap();
		param.put("kw", keyword);
		return UrlHelper.MakeSearchUrl(param);
	}

	@Override
	protected Object parseResult(String result) throws JSONException {
		JSONArray array = new JSONObject(result).getJSONArray("serieslist");
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			list.add(new CarSearchResultEntity(item.getInt("id"), item.getString("name")));
		}
		return list;
	}
}
