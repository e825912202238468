/*
 * Holds password-related result data for a city: the city name and code, a session id and cookie,
 * a success flag and a message.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 密码相关信息实体
 */
public class PasswordEntity extends IdEntity {

	private String cityName;
	private String cookie;
	/**
	 * false until setSucc is called.
	 */
	private boolean succ;
	private String cityCode;
	private String sessionId;
	/**
	 * Null until set; nothing here ties it to succ.
	 */
	private String message;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCookie() {
		return cookie;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public boolean isSucc() {
		return succ;
	}
	public void setSucc(boolean succ) {
		this.succ = succ;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
