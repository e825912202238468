/*
 * Sends GET and POST requests through one process-wide Volley queue and turns each reply into a
 * call on the RequestListener given to the constructor. Every request is a ParseRequest, which
 * parses the body with the supplied parser class. The success listener then sorts the parsed
 * Response by its return code into onRequestSucceed or onRequestError, and any Volley failure,
 * parse failures included, becomes onRequestError. The requestCode and trailing params are
 * captured per request and handed back unchanged, so one listener can tell its calls apart.
 */
package com.miravex.choosecar.lib.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.utils.LogHelper;
import com.miravex.choosecar.lib.volley.entry.Response;

import java.util.Map;

public class HttpRequest {
	
	/**
	 * Static, so it is created once from the first instance's context and shared by every later
	 * instance.
	 */
	private static RequestQueue requestQueue;
	private Context mContext;
	RequestListener requestListener;

	public HttpRequest(Context mContext, RequestListener requestListener) {
		this.mContext = mContext;
		initRequestQueue(mContext);
		this.requestListener = requestListener;
	}
	
	/**
	 * Both callbacks receive the requestCode and extra arguments exactly as they were passed to
	 * the do*Request call.
	 */
	public interface RequestListener{
		public void onRequestSucceed(int requestCode, Response response, Object... params);
		public void onRequestError(int requestCode, int errorCode, String message, Object... params);
	}
	
	private ErrorListener getErrorListener(final String url,
			final int requestCode, final Object[] params){
		return new ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				// error.networkResponse may be null when no reply arrived at all; -1 then stands for the status
				// in the log.
				int statusCode = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
				LogHelper.i(HttpRequest.class, "httpRequest error statusCode:" + statusCode + " err:" + error.getMessage() + " " + url);
				
				if(requestListener != null){
					// The HTTP status is only logged; the listener gets errorCode -1 and the fixed
					// message whether the connection failed, the server sent an error status, or
					// parsing raised a ParseError.
					requestListener.onRequestError(requestCode, -1, "NetError", params);
				}
				
			}
			
		};
	}
	private Listener getSucceedListener(final String url,
			final int requestCode,final Object... params) {
		return new Listener<Response>(){
			@Override
			public void onResponse(Response response) {
				if(requestListener != null){
					// return codes starting with "9" are treated as success too
					if(response.getReturnCode() == 0 || (""+response.getReturnCode()).startsWith("9")){
						requestListener.onRequestSucceed(requestCode, response, params);
					}else{
						requestListener.onRequestError(requestCode, response.getReturnCode(), response.getMessage(), params);
					}
				}
			}
			
		};
	}

	private static void initRequestQueue(Context context) {
		if(requestQueue == null){
			requestQueue = Volley.newRequestQueue(context);
		}
	}

	public void doGetRequest(int requestCode, String url, Class clazz) {
		doGetRequest(requestCode, url, clazz, new Object[]{});
	}
	
	public void doGetRequest(int requestCode, String url, Class clazz, Object... params) {
		LogHelper.i(this, "doGet:" + url);
		// method 0 = GET
		ParseRequest request = new ParseRequest(0, url,
				clazz, getSucceedListener(url, requestCode, params), getErrorListener(url, requestCode , params));
		requestQueue.add(request);
	}

	public void doPostRequest(int requestCode, String url, final StringHashMap params, Class clazz) {
		doPostRequest(requestCode, url, params, clazz, new Object[]{});
	}
	public void doPostRequest(int requestCode, String url, final StringHashMap params, 
			Class clazz, Object... args) {
		LogHelper.i(this, "doPost:" + url);
		if (params == null) {
			LogHelper.i(this, "params == null is true");
		} else {
			for (String key : params.keySet()) {
				LogHelper.i(this, "param:" + key + "=" + params.get(key));
			}
		}

		// method 1 = POST
		ParseRequest parseRequest = new ParseRequest(1,
				url, clazz, getSucceedListener(url, requestCode, args),
				getErrorListener(url, requestCode , args)) {
			@Override
			protected Map getParams() throws com.android.volley.AuthFailureError {
				if (params == null) {
					return super.getParams();
				} else {
					return params;
				}
			}
		};
		requestQueue.add(parseRequest);
	}

}
