/*
 * Performs HTTP GET and POST calls through Apache HttpClient and returns response bodies as
 * strings. A lazily created shared instance holds the connectivity service; getURL checks it
 * before each GET, then sets timeouts, headers and a carrier proxy for WAP access points, and
 * decodes compressed bodies. post sends UTF-8 form parameters. Failures surface as ExceptionMgr
 * through sneakyThrow, so callers need not declare them.
 */
package com.miravex.choosecar.lib.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.core.config.AppInitializer;

import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.utils.LogHelper;
import com.miravex.choosecar.lib.utils.SystemHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class RequestHelper {
	/**
	 * Connect and read timeouts in milliseconds, 30 seconds each, applied only by getURL.
	 */
	private static int timeoutConnection = 30000;
	private static int timeoutSocket = 30000;

	private ConnectivityManager cManager;

	private static RequestHelper sInstance = null;

	/**
	 * Charset that getURL uses to decode the response body.
	 */
	public String ResponseCodeType = "UTF-8";

	public String RequestCodeType = "UTF-8";


	/**
	 * Bare GET with only a Referer header and a default client, without timeouts or proxy; the raw
	 * response is returned and an IOException escapes unchecked.
	 */
	public static HttpResponse getHttpResponse(String url){
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("Referer", "http://www.carsite.example");
	    	HttpClient client = new DefaultHttpClient();
			return client.execute(httpGet);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Synchronized so only one instance is created; cManager is set only here, so getURL must run
	 * on an instance obtained from this method.
	 */
	public synchronized static RequestHelper getInstance() {
		if (sInstance == null) {
			sInstance = new RequestHelper();
			sInstance.cManager = (ConnectivityManager) AppInitializer.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return sInstance;
	}

	public String getURL(String url) {
		LogHelper.i(this, url);
		DefaultHttpClient httpClient = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpClient = new DefaultHttpClient(httpParameters);

			NetworkInfo info = cManager.getActiveNetworkInfo();
			String apn = "";

			// With no usable network the call fails before sending anything; this ExceptionMgr is
			// then rewrapped by the catch below.
			if (info == null || !info.isAvailable())
				throw new ExceptionMgr(1, "联网络状体未开启");
			apn = SystemHelper.GetNetworkInfo().getExtraInfo();
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.setHeader("User-Agent", "Android\t2.3\tcarapp\t3.7.5\tAndroid");
			// Asks for compressed bodies, which are unwrapped once the response arrives.
			httpRequest.setHeader("Accept-Encoding", "gzip,deflate");
			httpRequest.setHeader("UserInfo", SystemHelper.getUserInfo());
			// A null access point name skips this; ctwap uses one carrier proxy and any other name
			// containing wap uses the other, both on port 80.
			if (apn != null && apn.contains("wap")) {
				if (apn.equals("ctwap")) {
					HttpHost proxy = new HttpHost("10.0.0.200", 80);
					httpRequest.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				} else {
					HttpHost proxy = new HttpHost("10.0.0.172", 80);
					httpRequest.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			StatusLine status = httpResponse.getStatusLine();
			// Only status 200 yields a body; any other status throws.
			if(status.getStatusCode()==HttpURLConnection.HTTP_OK){
				InputStream is = httpResponse.getEntity().getContent();
				Header contentEngoding = httpResponse.getEntity()
						.getContentEncoding();
				// The stream is wrapped when the header value contains "gzip" or "deflate".
				if (contentEngoding != null
						&& contentEngoding.getValue().contains("gzip")) {
					is = new GZIPInputStream(is);
				} else if (contentEngoding != null
						&& contentEngoding.getValue().contains("deflate")) {
					is = new InflaterInputStream(is);
				}

				String resultString = "";
				if (is != null) {
					StringBuilder sb = new StringBuilder();
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(is, ResponseCodeType));
						String line;
						// readLine drops line endings and each line gets a newline, then trim
						// removes outer whitespace: lines a and b ending in CRLF become a,
						// newline, b.
						while ((line = br.readLine()) != null) {
							sb.append(line).append("\n");
						}
					} finally {
						// Closing in finally releases the stream even if reading or decoding
						// fails.
						is.close();
					}
					resultString = sb.toString().trim();
				}

				return resultString;				
			}else{
				throw new ExceptionMgr(1, "无效的响应，响应码: "+ status.toString());
			}
		} catch (IOException e) {
			// IOException and every other exception, including those thrown above, become a new
			// ExceptionMgr with code 1 and the cause's toString text appended.
			throw sneakyThrow(new ExceptionMgr(1, "联网错误，请检查网络状态。" + e.toString()));
		} catch (Exception e) {
			throw sneakyThrow(new ExceptionMgr(1, "联网错误，请检查网络状态。" + e.toString()));
		} finally {
			// Each call builds its own client, so its connection manager is shut down here on
			// success and failure alike.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Unlike getURL, there are no timeouts, proxy or decompression, and a status other than 200
	 * returns an empty string instead of throwing.
	 */
	public String post(String url, List<NameValuePair> params) {
		String results = "";
		if (SystemHelper.CheckNetState()) {
			HttpPost httpPost = new HttpPost(url);
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
				httpPost.setHeader("User-Agent", "Android\t2.3\tcarapp\t3.7.5\tAndroid");
				httpPost.setHeader("UserInfo", SystemHelper.getUserInfo());
				HttpClient client = new DefaultHttpClient();
				// Turns off the Expect 100-continue handshake so the body goes out with the
				// headers.
				client.getParams().setParameter("http.protocol.expect-continue",false);
				HttpResponse httpResponse = client.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					results = EntityUtils.toString(httpResponse.getEntity());
				}
			} catch (Exception e) {
				// Every failure becomes the same ExceptionMgr, dropping the cause's detail.
				throw sneakyThrow(new ExceptionMgr(1, "联网错误，请检查网络状态。"));
			}

		} else {
			throw sneakyThrow(new ExceptionMgr(1, "联网错误，请检查网络状态。"));
		}
		return results;
	}

	/**
	 * 抛出受检异常而无需在方法签名中声明
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast unchecked, so the Throwable is thrown unchanged while the
		// compiler sees no checked exception; the RuntimeException return type only lets callers
		// write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
