/*
 * Fetches car and series lists from the app's API server through ApiClient, then fills in each
 * entry's prices from a separate pricing endpoint. Each entry needs its own blocking HTTP GET.
 * Every pricing response is cached in a file under the JSON cache directory, named by the MD5 of
 * its full request URL. A file under five minutes old is used instead of the network; an older one
 * serves only as a fallback when the request fails or returns nothing. getRecommendDealers makes
 * one request with no file cache, and all methods block the caller until their requests finish.
 */
package cn.callalin.bitauto.api;

import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.core.utils.HttpUtils;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.utils.FileCacheUtils;
import cn.callalin.android.core.utils.EncryptUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.RecommendDealerResultParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取缓存数据
 */
public class BitAutoApiData {

	/**
	 * Minutes a cached pricing file stays fresh; checkCache compares against this times 60, which
	 * is 300 seconds.
	 */
	private static final int CACHE_TIME = 5; // 5分钟

	/**
	 * 验证缓存是否过期
	 * 
	 * @param modifyTime
	 *            最后修改时间
	 */
	private static boolean checkCache(long modifyTime) {
		Date date = new Date();
		long time = date.getTime();
		// Integer division drops milliseconds, so a file expires only past 300 whole seconds. At
		// 300,999 ms the result is 300 and the file is still fresh; at 301,000 ms the result is
		// 301 and it has expired. A missing file has lastModified 0, so it always counts as
		// expired.
		long second = (time - modifyTime) / 1000;
		return second > CACHE_TIME * 60;
	}

	/**
	 * 根据车系ID获取某个车系下的所有车型列表
	 */
	public static GroupedCarTypeListResultEntity getGroupedCartypeList(int csID) {
		ApiClient httpHelper = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm?csID=" + csID);
		String apiUrl;
		request.setResultClass(GroupedCarTypeListResultEntity.class);
		httpHelper.setRequest(request);
		ApiResponse messageMgr = httpHelper.execute();
		GroupedCarTypeListResultEntity resultEntity = null;
		// A null response or null data returns null with no pricing work done, so callers must
		// handle null.
		if (messageMgr != null && messageMgr.getData() != null) {
			resultEntity = (GroupedCarTypeListResultEntity) messageMgr
					.getData();
			for (CarTypeYearListEntity groupedCar : resultEntity.getList()) {
				for (CarEntity car : groupedCar.getList()) {
					// One reference-price URL per car. Its full string, query order included,
					// names the cache file, so a changed parameter or remote-config flag maps to a
					// different file.
					BitAutoApiUrl apiUrl2 = new BitAutoApiUrl("Reference_Price");
					apiUrl2.addParam("id", car.getCarID() + "");
					apiUrl = apiUrl2.toString();
					String filename = EncryptUtils.md5(apiUrl);
					String filepath = Constant.getInstance().getPathJsonCache() + File.separator + filename;
					File cacheFile = new File(filepath);

					String content = null;

					content = FileCacheUtils.readFile(filepath);
					// A fresh cache wins. Otherwise the network is tried, even when a stale file
					// exists.
					if (!TextUtils.isEmpty(content)
							&& !checkCache(cacheFile.lastModified())) {
						JSONObject jsonObject = JSONObject.parseObject(content);
						car.setMinPrice(jsonObject.getFloat("price"));
					} else {
						Log.d("bitauto", apiUrl);
						String result;
						try {
							result = HttpUtils.httpGet(apiUrl);
						} catch (IOException e) {
							e.printStackTrace();
							result = null;
						}
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = JSONObject
										.parseObject(result);
								car.setMinPrice(jsonObject.getFloat("price"));
								// The body is written to the cache only after it parses and its
								// price is read, so an unparseable body never replaces the older
								// file.
								FileCacheUtils.writeFile(filepath, result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (!TextUtils.isEmpty(content)) {
							// 请求失败时使用过期的缓存
							try {
								JSONObject jsonObject = JSONObject
										.parseObject(content);
								car.setMinPrice(jsonObject.getFloat("price"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return resultEntity;
	}

	/**
	 * 获取一个品牌下按厂商分组的所有车系列表
	 */
	public static List<FactoryEntity> getGroupedSerialList(int bsID) {
		ApiClient httpHelper = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm?bsID=" + bsID);
		String apiUrl;
		request.setParserClass(SerialFactoryGroupResultParser.class);
		httpHelper.setRequest(request);
		// Unlike the car list, this request turns on ApiClient caching and uses a parser class
		// rather than a result class.
		httpHelper.setCacheEnabled(true);
		ApiResponse messageMgr = httpHelper.execute();
		List<FactoryEntity> resultEntity = null;
		if (messageMgr != null && messageMgr.getData() != null) {
			resultEntity = (List<FactoryEntity>) messageMgr.getData();
			for (FactoryEntity groupedFactory : resultEntity) {
				for (SerialEntity serial : groupedFactory.getList()) {
					// The series price URL carries the series id plus flag=1, and its response
					// supplies both minPrice and maxPrice.
					BitAutoApiUrl apiUrl2 = new BitAutoApiUrl(
							"transaction_price");
					apiUrl2.addParam("id", serial.getCsID() + "");
					apiUrl2.addParam("flag", "1");
					apiUrl = apiUrl2.toString();
					String filename = EncryptUtils.md5(apiUrl);
					String filepath = Constant.getInstance().getPathJsonCache() + File.separator + filename;
					File cacheFile = new File(filepath);

					String content = null;

					content = FileCacheUtils.readFile(filepath);
					// Same fresh, network, then stale order as the car prices, applied to both
					// price bounds.
					if (!TextUtils.isEmpty(content)
							&& !checkCache(cacheFile.lastModified())) {
						JSONObject jsonObject = JSONObject.parseObject(content);
						serial.setMinPrice(jsonObject.getFloat("minPrice"));
						serial.setMaxPrice(jsonObject.getFloat("maxPrice"));
					} else {
						Log.d("bitauto", apiUrl);
						String result;
						try {
							result = HttpUtils.httpGet(apiUrl);
						} catch (IOException e) {
							e.printStackTrace();
							result = null;
						}
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject jsonObject = JSONObject
										.parseObject(result);
								serial.setMinPrice(jsonObject
										.getFloat("minPrice"));
								serial.setMaxPrice(jsonObject
										.getFloat("maxPrice"));
								FileCacheUtils.writeFile(filepath, result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (!TextUtils.isEmpty(content)) {
							// 请求失败时使用过期的缓存
							try {
								JSONObject jsonObject = JSONObject
										.parseObject(content);
								serial.setMinPrice(jsonObject
										.getFloat("minPrice"));
								serial.setMaxPrice(jsonObject
										.getFloat("maxPrice"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return resultEntity;
	}

	public static List<DealerEntity> getRecommendDealers(String url) {
		String content;
		try {
			// A network error or an empty body yields a new empty list, so this branch never
			// returns null.
			content = HttpUtils.httpGet(url);
		} catch (IOException e) {
			e.printStackTrace();
			content = null;
		}
		if (!TextUtils.isEmpty(content)) {
			RecommendDealerResultParser parser = new RecommendDealerResultParser();
			return parser.parseData(content);
		} else {
			return new ArrayList<DealerEntity>();
		}
	}
}
