package cn.callalin.android.share;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;

import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.EncryptUtils;

/**
 * The weibo share service's request helpers: the URL signature, the resource code of an upload,
 * the HTTP client (reaching the share host, or the address the network setting names) and the
 * upload's form body (multipart with the boundary the upload's Content-Type names).
 */
class AdCache {
    private static final String BOUNDARY = "7cd4a6d158c";

    /** md5 of the URL so far and the sign key, as the API layer signs. */
    static String sign(Uri uri, String signKey) {
        return EncryptUtils.md5(uri.toString() + signKey);
    }

    /** The image's md5, or a fresh code when there is no image. */
    static String makeResourceCode(byte[] image) {
        if (image == null) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static HttpClient createHttpClient(Context context) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(15000).build();
        // The share service is plain http.
        BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        return HttpClientBuilder.create().setConnectionManager(connections).setDefaultRequestConfig(config).setRoutePlanner(new DefaultRoutePlanner(null) {
            @Override
            public HttpRoute determineRoute(HttpHost host, HttpRequest request, HttpContext httpContext) throws HttpException {
                return super.determineRoute(HttpHost.create(SimpleHttpClient.resolve(host.toURI())), request, httpContext);
            }
        }).build();
    }

    static void writeFormParams(OutputStream out, FormParams params) throws IOException {
        for (String[] field : params.fields) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes("UTF-8"));
        }
    }

    static void writeImage(OutputStream out, byte[] image) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"share.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(image);
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    static String encodeFormParams(FormParams params) {
        StringBuilder body = new StringBuilder();
        for (String[] field : params.fields) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(field[0]).append('=').append(CommonUtils.urlEncode(field[1], "UTF-8"));
        }
        return body.toString();
    }
}
