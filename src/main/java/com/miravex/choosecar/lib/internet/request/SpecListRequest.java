/*
 * Fetches the specs of one series and returns them as a flat ArrayList of SpecEntity in response
 * order. getSpecList sends the series id as the ss parameter, sendRequest builds the URL and
 * fetches the body, and parserJson reads result.speclist.
 */
package com.miravex.choosecar.lib.internet.request;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.SpecEntity;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.internet.BaseRequest;
import com.miravex.choosecar.lib.internet.RequestHelper;
import com.miravex.choosecar.lib.internet.UrlHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 车型ID对应的车款列表数据解析类
 */

public class SpecListRequest extends BaseRequest {

    public ArrayList getSpecList(int seriesId, boolean isSale, boolean isAll)
            throws ExceptionMgr {
        StringHashMap param = new StringHashMap();
        param.put("ss", seriesId + "");
        return sendRequest(param);
    }

    @Override
    protected ArrayList sendRequest(StringHashMap param) throws ExceptionMgr {
        String url = UrlHelper.MakeSpecListUrl(param);

        String jsonData = RequestHelper.getInstance().getURL(url);
		
		return parserJson(jsonData);
	}

    @Override
    protected ArrayList parserJson(String json) throws ExceptionMgr {

		// 接收车款列表到list
		ArrayList chooseSpecList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int returnCode = jsonObject.getInt("returncode");
			// Any nonzero returncode yields an empty list rather than an exception.
			if (returnCode == 0) {
                JSONArray resultArray = jsonObject.getJSONObject("result")
                        .getJSONArray("speclist");

                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject specJSON = resultArray.getJSONObject(i);
                    SpecEntity carSpec = new SpecEntity();
                    // Keys here differ from the series parsers: specid, specname and img instead
                    // of id, name and imgurl.
                    carSpec.setSpecId(specJSON.getInt("specid"));
                    carSpec.setSpecName(specJSON.getString("specname"));
                    carSpec.setSpecLogo(specJSON.getString("img"));
                    carSpec.setFctPrice(specJSON.getString("price"));
                    // paramisshow is read as an int, so a boolean or string value fails the whole
                    // parse.
                    carSpec.setParamisshow(specJSON.getInt("paramisshow"));
                    chooseSpecList.add(carSpec);
                }
			}
		} catch (JSONException e) {
			// A missing or mistyped key in any spec discards all parsed specs and raises
			// ExceptionMgr with code 2.
			throw new ExceptionMgr(2, e);
		}
		return chooseSpecList;
	}
}
