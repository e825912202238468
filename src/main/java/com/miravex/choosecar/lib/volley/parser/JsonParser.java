/*
 * Parses the common reply envelope of returncode, message and result, and hands the result text to
 * the subclass's parseResult.
 */
package com.miravex.choosecar.lib.volley.parser;

import com.miravex.choosecar.lib.utils.LogHelper;
import com.miravex.choosecar.lib.volley.entry.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser {

	public Response parser(String responseString) throws JSONException {
		LogHelper.i(this, responseString);
		JSONObject jsonObject = new JSONObject(responseString);
		int returncode = jsonObject.getInt("returncode");
		String message = jsonObject.getString("message");
		String result = jsonObject.getString("result");
		Object content = null;
		// The result is only parsed on success codes, so failed replies carry null content.
		if(returncode == 0 || (""+returncode).startsWith("9")){
			content = parseResult(result);
		}
		return new Response(returncode, message, content);
	}
	
	protected abstract Object parseResult(String result) throws JSONException;

}
