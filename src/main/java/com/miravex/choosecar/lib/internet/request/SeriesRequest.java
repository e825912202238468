/*
 * Fetches the series of one brand and groups them by the name of each entry in fctlist.
 * getSeriesMap puts brandid and salestate into the parameter map, sendRequest builds the URL and
 * fetches the body, and parserJson turns it into an ordered map from group name to an ArrayList of
 * SeriesEntity. JSON errors surface as ExceptionMgr with code 2.
 */
package com.miravex.choosecar.lib.internet.request;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.SeriesEntity;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.BaseRequest;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 车型数据解析类
 */

public class SeriesRequest extends BaseRequest {

    public Map getSeriesMap(int brandId, int salestate) throws ExceptionMgr {
        StringHashMap param = new StringHashMap();
        // Both ids are sent as decimal strings, for example brandId 33 becomes "33".
        param.put("brandid", brandId + "");
        param.put("salestate", salestate + "");
        return sendRequest(param);
    }

    @Override
    protected Map sendRequest(StringHashMap param) throws ExceptionMgr {
        String url = UrlHelper.MakeSeriesListUrl(param);

        String jsonData = RequestHelper.getInstance().getURL(url);
		
		return parserJson(jsonData);
	}

    @Override
    protected Map parserJson(String json) throws ExceptionMgr {

		// 接收车系列表到map
		Map seriesListMap = new LinkedHashMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int returnCode = jsonObject.getInt("returncode");
			// A nonzero returncode produces an empty map, not an exception, so callers cannot tell
			// it apart from a brand with no series.
			if (returnCode == 0) {
                // 解析车系列表
                JSONArray resultArray = jsonObject.getJSONObject("result")
                        .getJSONArray("fctlist");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject groupJson = resultArray.getJSONObject(i);
                    String name = groupJson.getString("name");
                    ArrayList list = new ArrayList();
                    JSONArray seriesArray = groupJson.getJSONArray("serieslist");
                    for (int j = 0; j < seriesArray.length(); j++) {
                        JSONObject seriesJSON = seriesArray.getJSONObject(j);
                        SeriesEntity seriesEntity = new SeriesEntity();
                        seriesEntity.setSeriesId(seriesJSON.getInt("id"));
                        seriesEntity.setSeriesName(seriesJSON.getString("name"));
                        seriesEntity.setSeriesLogo(seriesJSON.getString("imgurl"));
                        seriesEntity.setLevelName(seriesJSON.getString("levelname"));
                        seriesEntity.setFctPrice(seriesJSON.getString("price"));
                        // Unlike the hot list, the sell type comes from each series' own salestate
                        // field.
                        seriesEntity.setSellType(seriesJSON.getInt("salestate"));
                        list.add(seriesEntity);
                    }

					// Groups keep response order; if two groups share a name, the later list
					// overwrites the earlier one.
					seriesListMap.put(name, list);
				}
			}
		} catch (JSONException e) {
            // Wrapping here means a missing key in any one series aborts the whole map rather than
            // skipping that series.
            throw new ExceptionMgr(2, e);
        }
        return seriesListMap;
    }

}
