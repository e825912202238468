/*
 * Fetches insurance quotes for a car and caches the returned list under a key built from the car's
 * fields. queryInsurance parses the cached text first; only when that fails does it build a URL,
 * send an HTTP GET, cache the response's data array and parse it. Parsing and network failures
 * come back as an InsuranceResult with success false and a message, not as exceptions.
 */
package cn.callalin.android.weizhanglib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.HttpUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.calmetec.entity.CheXianJiSuanCar;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheXianData {

	/**
	 * Static, so queries from every instance run one at a time and one car's cache read, request
	 * and cache write never interleave with another's.
	 */
	private static final Object lock = new Object();
	
	/**
	 * 组装请求，返回最后的 url
	 */
	private String buildRequestUrl(CheXianJiSuanCar car){
		// Mode 0 is private mode; the phone stored under key p is used first, and the SIM line
		// number is read only when that value is empty.
		SharedPreferences sp = CallalinConfig.getContext().getSharedPreferences("update.db", 0);
		String phone = sp.getString("p", "");
		if (CheckUtils.isEmpty(phone)){
			TelephonyManager manager = (TelephonyManager)CallalinConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			phone = manager.getLine1Number();
		}
		String fmt = "http://chexian.service.example/gateway?mobile={0}&year={1}&price={2}&expiredMonth={3}&carno={4}&realCarno={5}&rm={6}&action={7}&ins={8}&gender={9}&fullname={10}&newCar={11}";
		// Placeholders {0} to {11} are filled by position, so the argument order must match the
		// template; every argument is already an encoded String, so a price of 120000.0f arrives
		// as 120000.0 without number formatting.
		String data = MessageFormat.format(fmt, 
				CheckUtils.urlEncode(car.getPhoneNum(), "utf8"),
				CheckUtils.urlEncode(car.getYear()+"", "utf8"),
				CheckUtils.urlEncode(car.getPrice()+"", "utf8"),
				CheckUtils.urlEncode(car.getExpiredMonth()+"", "utf8"),
				CheckUtils.urlEncode(car.getCarno(), "utf8"),
				CheckUtils.urlEncode(car.getRealCarNo(), "utf8"),
				CheckUtils.urlEncode(phone, "utf8"),
				CheckUtils.urlEncode("upload", "utf8"),
				CheckUtils.urlEncode(car.getQueryInsuranceName(), "utf8"),
				CheckUtils.urlEncode(car.getGender(), "utf8"),
				CheckUtils.urlEncode(car.getCarUserName(), "utf8"),
				CheckUtils.urlEncode(car.isNewCar()?"1":"0", "utf8"));
		StringBuilder builder = new StringBuilder(data);
		UrlParamUtils.appendCommonParams(builder, "4.3", null, true, null);
		return builder.toString();
	}
	
	/**
	 * Any JSON or field error, including text that is not a JSON array, yields a failed result
	 * with a generic message; an empty array succeeds with an empty list.
	 */
	private InsuranceResult parseInsuranceList(String ret){
		InsuranceResult model = new InsuranceResult();
		JSONArray json;
		try {
			json = new JSONArray(ret);
			ArrayList<InsuranceItem> list = new ArrayList<InsuranceItem>();
			
			for(int i=0;i<json.length();i++){
				InsuranceItem item = new InsuranceItem();
				JSONObject jsonObject = json.getJSONObject(i);
				item.setActualPrice(jsonObject.getInt("actualPrice"));
				item.setMarketPrice(jsonObject.getInt("marketPrice"));
				item.setType(jsonObject.getString("type"));
				item.setScope(jsonObject.getString("scope"));
				list.add(item);
			}
			//排序
			ArrayList<InsuranceItem> nlist = new ArrayList<InsuranceItem>();
			// For each keyword in turn, the first item whose type contains it is kept, so types
			// 基本, 热门, 全面 come out as 热门, 全面, 基本, and items matching no keyword are dropped.
			String[] lev = new String[]{"热门", "全面", "基本"};
			for (int i = 0; i < lev.length; i++){
				for (InsuranceItem it : list){
					if (it.getType().contains(lev[i])){
						nlist.add(it);
						break;
					}
				}
			}
			model.setInsuranceList(nlist);
			model.setSuccess(true);
			model.setMessage(null);
			return model;
		} catch (Exception e) {
			model.setSuccess(false);
			model.setMessage("获取车险信息失败");
			return model;
		} 
	}
	
	
	public  InsuranceResult queryInsurance(CheXianJiSuanCar car){
		synchronized (lock) {
			// The key joins every car field, so a quote is cached per combination of inputs.
			String fcode = car.getCarno()+String.valueOf(car.getYear())+String.valueOf(car.getPrice())+car.getCarUserName()+car.getPhoneNum()+car.getQueryInsuranceName()+String.valueOf(car.getExpiredMonth())+car.getGender()+car.getRealCarNo()+String.valueOf(car.isNewCar());
			String ret = CheckUtils.getCachedValue("weizhang", fcode, null);
			// When the cached text does not parse into a list, the result reports failure and the
			// network request below runs.
			InsuranceResult model = parseInsuranceList(ret);
			if (!model.isSuccess()){
				try {
					String req = buildRequestUrl(car);
					ret = HttpUtils.httpGet(req);
					JSONObject json = new JSONObject(ret);
					// A missing result flag reads as false; a missing message then throws, and the
					// catch supplies the generic message.
					boolean result = json.optBoolean("result");
					if (result){
						String data = json.getString("data");
						// Only the data array text is cached, the same form the parse at the start
						// reads back.
						CheckUtils.putCachedValue("weizhang", fcode, data);
						model = parseInsuranceList(data);
					}
					else {
						model.setSuccess(false);
						String msg = json.getString("message");
						model.setMessage(CheckUtils.isEmpty(msg) ? "获取车险信息失败":msg);
					}
				} catch (Exception e){
					e.printStackTrace();
					model.setSuccess(false);
					model.setMessage("获取车险信息失败");
				}
			}
			return model;
		}
		
		
	}

	public static class CheXianJiSuanCar {
		
		private String carno;
		private String realCarNo;
		private float price; 
		private int expiredMonth;
		private String phoneNum;
		private String queryInsuranceName;
		private String carUserName;
		private String gender;
		private boolean newCar;
		private int year;
		
		public String getCarUserName(){
			return this.carUserName;
		}
		
		public String getCarno(){
			return this.carno;
		}
		
		public int getExpiredMonth(){
			return this.expiredMonth;
		}
		public String getGender(){
			return this.gender;
		}
		
		public String getPhoneNum(){
			return this.phoneNum;
		}
		
		public float getPrice(){
			return this.price;
		}
		
		public String getQueryInsuranceName(){
			return this.queryInsuranceName;
		}
		
		public String getRealCarNo(){
			return this.realCarNo;
		}
		
		public int getYear(){
			return this.year;
		}
		
		public boolean isNewCar(){
			return this.newCar;
		}
		
		
		public void setCarUserName(String carUserName){
			this.carUserName = carUserName;
		}
		
		public void setCarno(String carno){
			this.carno = carno;
		}
		
		public void setExpiredMonth(int expiredMonth){
			// Months outside 1 to 12, such as 0 or 13, are stored as 1.
			if ((expiredMonth > 12) || (expiredMonth < 1)) {
				expiredMonth = 1;
			}
			this.expiredMonth = expiredMonth;
		}
		
		public void setGender(String gender){
			this.gender = gender;
		}
		
		public void setNewCar(boolean newCar){
			this.newCar = newCar;
		}
		
		public void setPhoneNum(String phoneNum){
			this.phoneNum = phoneNum;
		}
		
		public void setPrice(float price){
			this.price = price;
		}
		
		public void setQueryInsuranceName(String queryInsuranceName){
			this.queryInsuranceName = queryInsuranceName;
		}
		
		public void setRealCarNo(String realCarNo){
			this.realCarNo = realCarNo;
		}
		
		public void setYear(int year){
			this.year = year;
		}
		
	}
}
