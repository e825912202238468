/*
 * Sends an HTTP request with an optional body and extra headers and returns the reply as text,
 * passing it through CipherUtil.decrypt first when a key is given. post sets the method, request
 * opens the connection through buildURLConnection and writes the body, readStream drains the
 * reply, and post's finally block closes the stream and disconnects. method, url, connection and
 * the read buffer are instance fields, so overlapping calls on one instance would overwrite each
 * other's state.
 */
package net.jalvovia;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.apo.util.CipherUtil;
import com.megvii.apo.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class HttpClient {

    private String method;
    private String url;
    private HttpURLConnection connection;
    private Context context;
    byte[] buffer = new byte[8192];
    /**
     * Both timeouts are in milliseconds: 120000 gives two minutes to connect and two minutes per
     * read.
     */
    private int connectTimeout = 120000;
    private int readTimeout = 120000;

    public HttpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when no connection could be built; a non-empty md is passed as key bytes to
     * CipherUtil.decrypt, otherwise the raw bytes are decoded directly.
     */
    public final String post(String url, String body, Map<String, String> headers, String md) throws IOException {
        String ret = null;

        InputStream stream = null;
        try {
            this.method = "POST";
            stream = request(url, body, headers);
            if (stream == null) return null;
            byte[] tb = readStream(stream);
            if (tb == null) return null;
            if (!TextUtils.isEmpty(md)) {
                byte[] dec = CipherUtil.decrypt(tb, md.getBytes());
                ret = new String(dec);
            } else {
                ret = new String(tb);
            }
        } finally {
            // Cleanup failures are only logged, so they never replace an exception already leaving
            // the try block.
            try {
                if (stream != null) stream.close();

                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            } catch (Throwable t) {
                LogUtil.logError(t);
            }
        }
        return ret;
    }

    private InputStream request(String url, String body, Map<String, String> headers) throws IOException {
        this.url = url;
        this.connection = buildURLConnection(headers);
        if (connection == null) {
            return null;
        }

        InputStream in = null;
        if (body == null) {
            in = connection.getInputStream();
        } else {
            BufferedOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            outputStream.write(body.getBytes());
            outputStream.flush();
            outputStream.close();
            // getResponseCode sends the request and waits for the status; an error status makes
            // getInputStream throw IOException, which post passes on after its cleanup.
            LogUtil.log("net code : " + connection.getResponseCode());
            in = connection.getInputStream();
        }

        return in;
    }

    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int num = 0;
        while ((num = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, num);
        }
        byte[] ret = outputStream.toByteArray();
        outputStream.close();
        return ret;
    }

    /**
     * Returns null when method or url is empty; any method other than GET or POST, such as PUT, is
     * sent as POST.
     */
    private HttpURLConnection buildURLConnection(Map<String, String> headers)
            throws IOException {
        if (TextUtils.isEmpty(method)) return null;
        if (TextUtils.isEmpty(url)) return null;
        if (!method.equals("GET") && !method.equals("POST")) {
            method = "POST";
        }

        URL link = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) link.openConnection();
        if (url.startsWith("https")) {
            ((HttpsURLConnection) connection)
                    .setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            ((HttpsURLConnection) connection)
                    .setHostnameVerifier(hostnameVerifier);
        }
        connection.setRequestMethod(method);
        connection.setDoInput(true);
        // Output is enabled only for POST, which request needs before it calls getOutputStream.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
        }
        connection.setInstanceFollowRedirects(true);

        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Accept", "*/*");

            // Every request is marked as JSON; caller headers are set afterwards, so a caller key
            // such as Content-Type replaces the default.
            connection.setRequestProperty("Content-Type", "application/json");

        if (headers != null && !headers.isEmpty()) {
            Iterator<String> iks = headers.keySet().iterator();
            while (iks.hasNext()) {
                String k = iks.next();
                connection.setRequestProperty(k, headers.get(k));
            }
        }

        return connection;
    }


    /**
     * True only when the body is a JSON object whose "code" reads as "200"; a null or malformed
     * body or a missing code is logged and gives false.
     */
    public static boolean isSuccess(String body) {
        try {
            JSONObject j = new JSONObject(body);
            String code = j.getString("code");
            if (code.equals("200")) {
                return true;
            }
        } catch (Throwable e) {
            LogUtil.logError(e);
        }
        return false;
    }
}
