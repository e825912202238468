/*
 * Wraps one Volley request whose reply body is decoded to text and turned into a Response by a
 * JsonParser subclass chosen per request. Volley calls getHeaders when sending,
 * parseNetworkResponse on its worker thread, and then deliverResponse, which hands the result to
 * the listener given at construction. A parse failure becomes a ParseError sent to the error
 * listener instead. getProxy only inspects the current network and returns a host or null.
 */
package com.miravex.choosecar.lib.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.core.config.CallalinConfig;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miravex.choosecar.lib.utils.SystemHelper;
import com.miravex.choosecar.lib.utils.Used;
import com.miravex.choosecar.lib.volley.entry.Response;
import com.miravex.choosecar.lib.volley.parser.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;

public class ParseRequest extends Request<Response> {

	private final Listener mListener;
	private final Class mParserClazz;
	private ConnectivityManager cManager;
	private String url;
	private Used used;

	/**
	 * 请求携带服务端返回实体对象构造函数
	 * 
	 * @param method
	 *            HTTP method of the request
	 * @param url
	 *            URL of the request to make
	 * @param parserClazz
	 *            JsonParser subclass used to parse the response
	 * @param listener
	 *            Listener to receive the Response instance
	 * @param errorListener
	 *            Error listener
	 * */
	public ParseRequest(int method, String url, Class parserClazz,
			Listener listener,
			ErrorListener errorListener) {
		super(method, url, errorListener);
		
		//默认不缓存
		setShouldCache(false);

		mListener = listener;
		mParserClazz = parserClazz;
		
		// The connectivity service comes from CallalinConfig's global context, so that context
		// must be set before any request is built.
		cManager = (ConnectivityManager) CallalinConfig.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
		
		this.url = url;
		used = Used.newInstance();
	}

	public ParseRequest(String url,
			Class subClazz, Listener listener,
			ErrorListener errorListener) {
		this(0, url, subClazz, listener, errorListener);
	}

	@Override
	protected void deliverResponse(Response response) {
		used.print(this, "http ");
		mListener.onResponse(response);
	}

	// 获取headers
	@Override
	public Map getHeaders() {
		// A new map is built on each call, so the UserInfo value is read again for every send.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "Android\t2.3\tautohome\t3.7.5\tAndroid");
		headers.put("Accept-Encoding", "gzip,deflate");
		headers.put("UserInfo", SystemHelper.getUserInfo());
		return headers;
	}

	public Object getProxy() {
		NetworkInfo activeNetworkInfo = cManager.getActiveNetworkInfo();
		Object proxy = null;
		// With no usable active network no proxy is used (Volley itself has no proxy hook).
		if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
			NetworkInfo networkInfo = SystemHelper.GetNetworkInfo();
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null && extraInfo.contains("wap")) {
				// An extra info equal to "ctwap" picks the first host, any other value containing
				// "wap" picks the second, and anything else leaves no proxy.
				if (extraInfo.equals("ctwap"))
					proxy = new HttpHost("10.0.0.200", 80);
				else
					proxy = new HttpHost("10.0.0.172", 80);
			} else
				proxy = null;
		} else {
			proxy = null;
		}
		return proxy;
	}

	@Override
	protected com.android.volley.Response<Response> parseNetworkResponse(NetworkResponse response) {
		String dataString = null;
		try {
			// The charset comes from the response headers; if Java does not support that name, the
			// bytes are decoded with the platform default charset.
			dataString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			dataString = new String(response.data);
		}
		com.android.volley.Response<Response> dataResponse;
		try {
			// A fresh parser is made by reflection for each reply, so the class must be a
			// JsonParser subclass with an accessible no-argument constructor; otherwise the
			// exception below becomes a ParseError.
			JsonParser jsonParser = (JsonParser) mParserClazz.newInstance();
			Response resultResponse = jsonParser.parser(dataString);
			dataResponse = com.android.volley.Response.success(resultResponse,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a JSONException from a missing key, reaches the error
			// listener, which HttpRequest reports as a network error.
			dataResponse = com.android.volley.Response.error(new ParseError(e));
		}
		return dataResponse;
	}

}
