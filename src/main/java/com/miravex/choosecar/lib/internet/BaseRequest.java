/*
 * Abstract request type: subclasses send a request built from string parameters and turn the JSON
 * reply into a result, both failing with ExceptionMgr.
 */
package com.miravex.choosecar.lib.internet;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.StringHashMap;

public abstract class BaseRequest {

	public BaseRequest() {
		super();
	}

	protected abstract Object sendRequest(StringHashMap params) throws ExceptionMgr;

	protected abstract Object parserJson(String json) throws ExceptionMgr;

}
