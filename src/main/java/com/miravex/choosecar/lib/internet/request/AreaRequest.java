/*
 * Parses an area JSON document of the form result.provinces[].citys[].areas[] into flat lists of
 * AreaEntity, one level at a time. Each method reparses the whole string it is given and walks it
 * from the top, so callers pass the same document for each level along with the ids picked at the
 * level above. Parse errors are printed and swallowed, so the caller gets whatever entries were
 * added before the failure, possibly none.
 */
package com.miravex.choosecar.lib.internet.request;

import com.miravex.choosecar.lib.ui.more.entity.AreaEntity;
import com.miravex.choosecar.lib.utils.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaRequest {

	public ArrayList getCityList(String jsonData,int provinceId) {
		 long t1 = System.currentTimeMillis();
		 ArrayList list = new ArrayList<AreaEntity>();
	        JSONObject obj;
	        
	        try {
	            obj = new JSONObject(jsonData);
	            JSONObject result =  obj.getJSONObject("result");
	            JSONArray provincesJSON = result.getJSONArray("provinces");
	            // Linear search over provinces: the first province whose id equals provinceId
	            // supplies the cities, and no match leaves the list empty. For provinceId 5 and
	            // provinces with ids 3 and 5, only the second one's citys are read.
	            for (int i = 0; i < provincesJSON.length(); i++) {
                    JSONObject province = provincesJSON.getJSONObject(i);
                    int id = province.getInt("id");
                    if (id == provinceId) {
                        JSONArray citysJSON = province.getJSONArray("citys");
                        for (int j = 0; j < citysJSON.length(); j++) {
                            JSONObject cityJSON = citysJSON.getJSONObject(j);
                            AreaEntity areaEntity = new AreaEntity();
                            areaEntity.setAreaId(cityJSON.getInt("id"));
                            areaEntity.setName(cityJSON.getString("name"));
                            areaEntity.setLetter(cityJSON.getString("firstletter"));
                            list.add(areaEntity);
                        }
                        // Stops after the first match, so a later province with the same id is
                        // ignored.
                        break;
                    }
                }
	            
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
        LogHelper.i(this, "getCityList use time:" + (System.currentTimeMillis() - t1));

        return list;
	}

	public ArrayList getCountyList(String jsonData, int provinceId, int cityId) {
		long t1 = System.currentTimeMillis();
		ArrayList list = new ArrayList<AreaEntity>();
		JSONObject obj;
		try {
			obj = new JSONObject(jsonData);
			JSONObject result = obj.getJSONObject("result");
			JSONArray provincesJSON = result.getJSONArray("provinces");
			// 找到匹配的城市后结束全部查找
			provinceLoop:
			for (int i = 0; i < provincesJSON.length(); i++) {
				JSONObject province = provincesJSON.getJSONObject(i);
				int id = province.getInt("id");
				if (id == provinceId) {
					JSONArray citysJSON = province.getJSONArray("citys");
					for (int j = 0; j < citysJSON.length(); j++) {
						JSONObject cityJSON = citysJSON.getJSONObject(j);
						int cityId1=cityJSON.getInt("id");
						// Inner match on the city id; county entries carry only id and name, with
						// no first letter set.
						if(cityId1==cityId){
							JSONArray confJSON = cityJSON.getJSONArray("areas");
							for (int k = 0; k < confJSON.length(); k++) {
								JSONObject cofJSON = confJSON.getJSONObject(k);
	                            AreaEntity areaEntity = new AreaEntity();
	                            areaEntity.setAreaId(cofJSON.getInt("id"));
	                            areaEntity.setName(cofJSON.getString("name"));
	                            list.add(areaEntity);
	                        }
	                        // The labelled break leaves both outer loops at once, so the first
	                        // matching city in the first matching province wins.
	                        break provinceLoop;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogHelper.i(this, "getCountyList use time:" + (System.currentTimeMillis() - t1));
		return list;
	}

	public ArrayList getProvinceList(String jsonData) {
		ArrayList list = new ArrayList<AreaEntity>();
		//添加全国选项
		AreaEntity entity=new AreaEntity();
		entity.setAreaId(0);
		entity.setName("全国");
		entity.setLetter("   ");
		list.add(entity);
		
		JSONObject obj;
		try {
			obj = new JSONObject(jsonData);
			JSONObject result = obj.getJSONObject("result");
			JSONArray provincesJSON = result.getJSONArray("provinces");
			for (int i = 0; i < provincesJSON.length(); i++) {
				JSONObject province = provincesJSON.getJSONObject(i);
				AreaEntity provinceEntity=new AreaEntity();
				provinceEntity.setAreaId(province.getInt("id"));
				provinceEntity.setName(province.getString("name"));
				provinceEntity.setLetter(province.getString("firstletter"));
				list.add(provinceEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
