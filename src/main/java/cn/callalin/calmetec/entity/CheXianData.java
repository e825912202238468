/*
 * Gets insurance quotes for a car, first from a locally stored JSON string keyed by the car's
 * fields, otherwise from CheXianApi, storing the fresh JSON under the same key. Both paths go
 * through parseCheXianData, which keeps at most one item per category. The result is a
 * CheXianResponse carrying a success flag or an error message.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import api.CheXianApi;

public class CheXianData {

	/**
	 * The lock is static, so every instance serializes lookups, including the network request made
	 * inside the lock.
	 */
	private static final Object LOCK = new Object();
	
	private CheXianResponse parseCheXianData(String json) {
		CheXianResponse response = new CheXianResponse();
		try {
			JSONArray jsonArray = JSON.parseArray(json);
			ArrayList<CheXianItem> list = new ArrayList<CheXianItem>();
			for(int i=0; i<jsonArray.size(); i++) {
				CheXianItem item = new CheXianItem();
				JSONObject json_result = jsonArray.getJSONObject(i);
				item.setActualPrice(json_result.getIntValue("actualPrice"));
				item.setMarketPrice(json_result.getIntValue("marketPrice"));
				item.setType(json_result.getString("type"));
				item.setScope(json_result.getString("scope"));
				list.add(item);
			}
			
			// 按类型顺序各取第一条
			String [] types = {"热门", "全面", "基本"};
			// For each of the three categories in order, the first item whose type contains it is
			// kept, giving up to three items. An item with a null type throws and turns the whole
			// parse into a failure.
			ArrayList<CheXianItem> listTemp = new ArrayList<CheXianItem>();
			for(int i=0; i<types.length; i++) {
				for(CheXianItem item : list) {
					if(item.getType().contains(types[i])) {
						listTemp.add(item);
						break;
					}
				}
			}
			
			response.setCheXianItems(listTemp);
			response.setSuccess(true);
			response.setError(null);
		} catch (Exception e) {
			response.setSuccess(false);
			response.setError("获取车险信息失败");
		}
		return response;
	}
	
	public CheXianResponse getCheXianInfo(CheXianJiSuanCar car) {
		synchronized(LOCK) {
			// Concatenates the fields with no separator, so year 2015 and price 12.5 contribute
			// "201512.5"; null fields appear as "null".
			String key = car.getCarno() + String.valueOf(car.getYear()) + String.valueOf(car.getPrice()) + car.getCarUserName() + car.getPhoneNum() +car.getQueryInsuranceName(); 
			String json = PreferenceUtils.getString("weizhang", key, null);
			// fastjson returns null for null text, so a missing cache entry throws during parsing
			// and is reported as failure, which triggers the request. A stored empty array counts
			// as success.
			CheXianResponse response = parseCheXianData(json);
			if(!response.isSuccess()) {
				try {
					CheXianApi op = new CheXianApi();
					json = op.requestCheXianInfo(car).getJsonObject().getJSONArray("data").toJSONString();
					PreferenceUtils.putString("weizhang", key, json);
					response = parseCheXianData(json);
				} catch (ApiException e) {
					Logger.log("默认替换", e);
					response.setSuccess(false);
					response.setError(e.getMessage());
				} catch (Exception e) {
					response.setSuccess(false);
					response.setError("获取车险信息失败");
				}
			}
			return response;
		}
	}
}
