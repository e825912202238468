/*
 * Static helpers that run blocking OkHttp calls through an HttpService client and return the body
 * as a stream, bytes, text or a data URI. GET goes through requestStream and requestBytes and POST
 * through postBytes. Each builds a request, applies addHeaders, executes it, copies the status and
 * headers into the caller's map, and decodes the body through WZConnUtils. The string and data-URI
 * variants wrap the byte methods. Any exception is logged and rethrown as an IOException with a
 * fixed message, and RedirectInterceptor decides for each response whether a redirect passes
 * through or is turned into a 200.
 */
package cn.callalin.sdk.weizhang.utils;

import android.support.annotation.Nullable;
import android.util.Base64;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import network.HttpService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

public class HttpRequestUtils {
    private static final String TAG = "weizhang-sdk";
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * 以stream形式获得对应URL的响应。
     *
     * @param client     HttpService。
     * @param headers    请求头。
     * @param requestUrl 请求的地址。
     * @param referer    此次请求的referer。
     * @return InputStream，响应内容经过解码后的流。
     * @throws java.io.IOException
     */
    public static InputStream requestStream(HttpService client, Map<String, String> headers,
                                            String requestUrl, String referer) throws IOException {
        // Catching Exception turns runtime failures as well as I/O errors into IOException, and
        // the trailing marker differs between methods, so the message shows which helper failed.
        try {

            // Unlike requestBytes and postBytes, which start from client.newRequestBuilder(), this
            // starts from a bare OkHttp builder.
            Request.Builder builder = new Request.Builder();
            addHeaders(builder, headers, referer);

            Request request = builder.url(requestUrl).build();
            return WZConnUtils.decodeToStream(client.client().newCall(request).execute());
        } catch (Exception e) {
            Logger.e(TAG, e);
            throw new IOException("网络连接失败！&!");
        }
    }

    /**
     * Fixed headers go first and caller entries after, and builder.header replaces rather than
     * appends, so a caller's "Connection: keep-alive" wins over "close". The referer argument is
     * applied last and overrides any Referer in the map. A null or empty map adds nothing.
     */
    public static void addHeaders(Request.Builder builder, Map<String, String> headers, String referer) {

        builder.header("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 3.5.21022;)");
        // OkHttp skips its transparent gzip handling when the caller sets Accept-Encoding, so the
        // body arrives exactly as the server sent it.
        builder.header("Accept-Encoding", "gzip");
        builder.header("Connection", "close");
        if (CollectionUtils.isNotEmpty(headers)) {
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }
        }
        if (StringUtils.isNotEmpty(referer)) {
            builder.header("Referer", referer);
        }
    }

    /**
     * 以String形式获得对应URL的响应。
     *
     * @param responseHeaders 返回的响应头。
     * @param rawData         为true时不读取响应内容。
     * @param client          HttpService。
     * @param headers         请求头。
     * @param requestUrl      请求的地址。
     * @param charset         响应的编码类型
     * @param referer         此次请求的referer。
     * @return 响应的String，没有响应内容时返回空字符串。
     * @throws java.io.IOException
     */
    public static String requestString(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                       Map<String, String> headers, String requestUrl, String charset, String referer) throws IOException {
        // A null or empty charset falls back to UTF-8.
        if (StringUtils.isEmpty(charset))
            charset = "UTF-8";
        byte[] bytes = requestBytes(responseHeaders, rawData, client, headers, requestUrl, referer);
        // With rawData true, requestBytes returns null, so this returns "" rather than null,
        // unlike postString.
        return bytes == null || bytes.length == 0 ? "" : new String(bytes, charset);
    }

    /**
     * 以Data URI形式获得对应URL的响应。
     *
     * @param responseHeaders 返回的响应头。
     * @param rawData         为true时不读取响应内容。
     * @param client          HttpService。
     * @param headers         请求头。
     * @param requestUrl      请求的地址。
     * @param referer         此次请求的referer。
     * @return 对应的Data URI：data:mime;base64,data数据。
     * @throws java.io.IOException
     */
    @Nullable
    public static String requestDataUri(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                        Map<String, String> headers, String requestUrl, String referer) throws IOException {
        // responseHeaders must be non-null, because requestBytes writes the status and headers
        // into it before anything is returned.
        byte[] bytes = requestBytes(responseHeaders, rawData, client, headers, requestUrl, referer);
        String res = null;
        if (bytes != null) {
            String mime = "";
            // The match ignores case because keys are stored exactly as OkHttp reports the header
            // names, so "Content-Type" and "content-type" are both found. Without the header, mime
            // stays "".
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("content-type")) {
                    mime = entry.getValue();
                    break;
                }
            }
            // NO_WRAP keeps the Base64 on one line. For example, "image/png" with the bytes 1, 2,
            // 3 gives "data:image/png;base64,AQID".
            res = "data:" + mime + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return res;
    }

    /**
     * 以byte[]形式获得对应URL的响应。
     *
     * @param responseHeaders 返回的响应头。
     * @param rawData         为true时不读取响应内容。
     * @param client          HttpService。
     * @param headers         请求头。
     * @param requestUrl      请求的地址。
     * @param referer         此次请求的referer。
     * @return 响应的byte[]或者null，当rawData为true时，返回null。
     * @throws IOException
     */
    @Nullable
    public static byte[] requestBytes(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                      Map<String, String> headers, String requestUrl, String referer) throws IOException {
        try {
            Request.Builder builder = client.newRequestBuilder();
            addHeaders(builder, headers, referer);

            Request request = builder.url(requestUrl).build();
            // execute() blocks until the response arrives, so on Android this must run off the
            // main thread.
            Response response = client.client().newCall(request).execute();
            // Headers are copied before the rawData check, so a caller that skips the body still
            // gets StatusCode and Location.
            copyResponseHeaders(responseHeaders, response);
            if (rawData) {
                // The body is never read, so closing it here releases the connection.
                response.close();
                return null;
            }
            return WZConnUtils.decodeToBytes(response);
        } catch (Exception e) {
            Logger.e(TAG, e);
            throw new IOException("网络连接失败！%!");
        }
    }

    /**
     * The status code goes under the key "StatusCode" and replaces any earlier value. Repeated
     * headers are joined with "\n", so two Set-Cookie values "a=1" and "b=2" become "a=1\nb=2". If
     * the map is reused across calls, new values are appended to the values already stored for the
     * same names.
     */
    private static void copyResponseHeaders(Map<String, String> responseHeaders, Response response) {
        responseHeaders.put("StatusCode", String.valueOf(response.code()));
        for (String key : response.headers().names()) {
            for (String value : response.headers(key)) {
                if (responseHeaders.containsKey(key)) {
                    responseHeaders.put(key, responseHeaders.get(key) + "\n" + value);
                } else {
                    responseHeaders.put(key, value);
                }
            }
        }
    }

    /**
     * 以byte[]形式获得对应URL的响应。
     *
     * @param responseHeaders 返回的响应头。
     * @param rawData         为true时不读取响应内容。
     * @param client          HttpService。
     * @param headers         请求头。
     * @param requestUrl      请求的地址。
     * @param postData        请求的post数据。
     * @param postDataCharset 请求的post数据的编码。
     * @param referer         此次请求的referer。
     * @return 响应的byte[]或者null，当rawData为true时，返回null。
     * @throws IOException
     */
    public static byte[] postBytes(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                   Map<String, String> headers, String requestUrl, String postData, String postDataCharset, String referer) throws IOException {
        boolean emptyCharset = StringUtils.isEmpty(postDataCharset);
        try {
            if (emptyCharset)
                postDataCharset = "UTF-8";
            Request.Builder builder = client.newRequestBuilder().url(requestUrl);
            // Unlike addHeaders, this reads the map directly, so headers must be non-null for a
            // POST.
            String contentType = headers.get("Content-Type");
            if (StringUtils.isNotEmpty(contentType)) {
                // Content-Type is removed from the caller's own map so addHeaders does not set it
                // a second time. The type travels with the body instead, and the caller sees the
                // map without that entry afterwards.
                headers.remove("Content-Type");
            } else {
                contentType = CONTENT_TYPE;
            }

            // A null post body is sent as an empty body rather than failing.
            if (StringUtils.isEmpty(postData)) {
                postData = "";
            }

            // An unknown charset name throws here and surfaces as the generic IOException.
            byte[] bytes = postData.getBytes(postDataCharset);
            builder.post(RequestBody.create(MediaType.parse(contentType), ByteString.of(bytes)));

            addHeaders(builder, headers, referer);

            Response response = client.client().newCall(builder.build()).execute();
            copyResponseHeaders(responseHeaders, response);
            if (rawData) {
                response.close();
                return null;
            }
            return WZConnUtils.decodeToBytes(response);
        } catch (Exception e) {
            Logger.e(TAG, e);
            throw new IOException("网络连接失败！$!");
        }
    }

    /**
     * 以String形式获得对应URL的响应。
     *
     * @param responseHeaders     返回的响应头。
     * @param rawData             为true时不读取响应内容。
     * @param client              HttpService。
     * @param headers             请求头。
     * @param requestUrl          请求的地址。
     * @param postData            请求的数据。
     * @param postDataCharset     请求的post数据的编码。
     * @param responseDataCharset 响应的数据的编码。
     * @param referer             此次请求的referer。
     * @return 响应的String或者null，当rawData为true时，返回null。
     * @throws IOException
     */
    @Nullable
    public static String postString(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                    Map<String, String> headers, String requestUrl, String postData, String postDataCharset, String responseDataCharset,
                                    String referer) throws IOException {
        // postString returns null when rawData is true, while requestString returns "" in the same
        // case.
        if (StringUtils.isEmpty(responseDataCharset))
            responseDataCharset = "UTF-8";
        byte[] bytes = postBytes(responseHeaders, rawData, client, headers, requestUrl, postData, postDataCharset, referer);
        return bytes == null ? null : new String(bytes, responseDataCharset);
    }

    /**
     * 以Data URI形式获得对应URL的响应。
     *
     * @param responseHeaders 返回的响应头。
     * @param rawData         为true时不读取响应内容。
     * @param client          HttpService。
     * @param headers         请求头。
     * @param requestUrl      请求的地址。
     * @param postData        请求的数据。
     * @param postDataCharset 请求的post数据的编码。
     * @param referer         此次请求的referer。
     * @return 对应的Data URI：data:mime;base64,data数据。
     * @throws IOException
     */
    @Nullable
    public static String postDataUri(Map<String, String> responseHeaders, boolean rawData, HttpService client,
                                     Map<String, String> headers, String requestUrl, String postData, String postDataCharset,
                                     String referer) throws IOException {
        byte[] bytes = postBytes(responseHeaders, rawData, client, headers, requestUrl, postData, postDataCharset, referer);
        String res = null;
        if (bytes != null) {
            // Starting from null and then normalising gives the same result as requestDataUri: a
            // missing or empty Content-Type yields "data:;base64,...".
            String mime = null;
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("content-type")) {
                    mime = entry.getValue();
                    break;
                }
            }
            if (StringUtils.isEmpty(mime))
                mime = "";
            res = "data:" + mime + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return res;
    }

    /**
     * 用于手动处理重定向请求。
     */
    public static class RedirectInterceptor implements Interceptor {
        /**
         * shouldStop checks this first. While it is true, every redirect that has a Location
         * counts as allowed.
         */
        private boolean stopAll = true;    //为true时放行所有的重定向请求。
        private String stopUrl;            //如果stopAll为false，则阻止来自该链接的重定向。

        public static final String LOCATION = "Location";

        /**
         * A null or empty URL restores the allow-all state. Any other value makes redirects from
         * matching request URLs be blocked.
         */
        public void setStopUrl(String stopUrl) {
            if (StringUtils.isEmpty(stopUrl)) {
                stopAll = true;
                this.stopUrl = null;
            } else {
                stopAll = false;
                this.stopUrl = stopUrl;
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(chain.request());
            // Blocked redirects get their 3xx status replaced by 200 with the headers kept, so
            // anything that acts on 3xx sees a plain success. Non-redirect responses also land
            // here and pass through unchanged.
            if (!shouldStop(request, response)) {//不放行，将重定向的状态码替换为200。
                response = replaceRedirect(response);
            } else {//放行，没有location时返回null。

                if (response.header(LOCATION) == null)
                    response = null;
            }
            return response;
        }


        /**
         * isRedirect covers 300, 301, 302, 303, 307 and 308. Any other status is returned as it
         * is.
         */
        private Response replaceRedirect(Response response) {
            return response.isRedirect() ? response.newBuilder().code(200).build() : response;
        }

        /**
         * 返回true表示该重定向应被放行。
         */
        public boolean shouldStop(Request request, Response response) {
            // False is the default, so null responses, non-redirects and redirects without a
            // Location all count as not allowed.
            boolean follow = false;
            if (response != null && response.isRedirect() && response.header("Location") != null) {
                if (stopAll) {
                    follow = true;
                } else {
                    String requestUrl = request.url().toString();
                    Logger.i(TAG, "requestUrl = " + requestUrl);
                    Logger.i(TAG, "stopUrl = " + stopUrl);
                    Logger.i(TAG, "response location = " + response.header("Location"));
                    Logger.i(TAG, "requestUrl contains stopURL = " + requestUrl.contains(stopUrl));
                    Logger.i(TAG, "requestUrl startsWith stopURL = " + requestUrl.startsWith(stopUrl));
                    boolean shouldStop = requestUrl.startsWith(stopUrl) || requestUrl.matches(stopUrl);
                    Logger.i(TAG, "should stop ? = " + shouldStop);
                    follow = !shouldStop;
                }
            }

            return follow;
        }
    }

}
