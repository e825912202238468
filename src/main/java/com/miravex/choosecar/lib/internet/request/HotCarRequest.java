/*
 * Fetches hot-selling car series and groups them by the name of each hot-car list. getHotMap
 * builds the parameter map, sendRequest turns it into a URL and fetches the body, and parserJson
 * maps each group name to an ArrayList of SeriesEntity. A JSON failure anywhere becomes an
 * ExceptionMgr with code 2, so callers get either a complete map or an exception.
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
 * 热销车型数据解析类
 * 
 */
public class HotCarRequest extends BaseRequest{

    public Map getHotMap(int maxSize, boolean isOrder, boolean isBuy) throws ExceptionMgr {
        StringHashMap param = new StringHashMap();
        // maxSize is converted to text and sent as the type parameter.
        param.put("type", "" + maxSize);
        return sendRequest(param);
    }

    @Override
    protected Map sendRequest(StringHashMap param) throws ExceptionMgr {
        String url = UrlHelper.makeHotUrl(param);
        String jsonData = RequestHelper.getInstance().getURL(url);
		
		return parserJson(jsonData);
	}

    @Override
    protected Map parserJson(String json) throws ExceptionMgr {
        // 获取热销车型分组到map
        Map hotListMap = new LinkedHashMap();
        
        try {
            JSONObject jsonObject = new JSONObject(json);
            int returnCode = jsonObject.getInt("returncode");
            // Any nonzero returncode yields an empty map rather than an exception.
            if (returnCode == 0) {
                // 解析热销车型列表
                JSONArray resultArray = jsonObject.getJSONObject("result")
                        .getJSONArray("hotcarlist");
                // LinkedHashMap keeps groups in response order; a repeated group name replaces the
                // earlier list but keeps its original position.
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject groupJson = resultArray.getJSONObject(i);
                    String name = groupJson.getString("name");
                    JSONArray seriesArray = groupJson.getJSONArray("serieslist");
                    ArrayList list = new ArrayList();
                    int j = 0;
                    for (j = 0; j < seriesArray.length(); j++) {
                        JSONObject seriesJSON = seriesArray.getJSONObject(j);
                        SeriesEntity seriesEntity = new SeriesEntity();
                        seriesEntity.setSeriesId(seriesJSON.getInt("id"));
                        seriesEntity.setSeriesName(seriesJSON.getString("name"));
                        seriesEntity.setSeriesLogo(seriesJSON.getString("imgurl"));
                        seriesEntity.setFctPrice(seriesJSON.getString("price"));
                        seriesEntity.setSellCount(seriesJSON.getInt("ordercount"));
                        // Every hot series is marked with sell type 1, whatever the response says.
                        seriesEntity.setSellType(1);
                        // Rank is 1-based within its group: the third series of a group gets 3,
                        // and counting restarts for each group.
                        seriesEntity.setHotCarGroupRank(j + 1);
                        list.add(seriesEntity);
                    }
                    hotListMap.put(name, list);
                }
            }
        } catch (JSONException e) {
            throw new ExceptionMgr(2, e);
        }
        return hotListMap;
    }

}
