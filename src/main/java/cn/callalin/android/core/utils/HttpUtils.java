package cn.callalin.android.core.utils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import cn.callalin.android.core.http.SimpleHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpUtils {

    private static final int TIMEOUT = 15000;

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(SimpleHttpClient.resolve(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestProperty("User-Agent", "Callalin/" + AppUtils.getVersionName() + " (Android " + android.os.Build.VERSION.RELEASE + ")");
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            try {
                return IOUtils.readString(in, "UTF-8");
            } finally {
                IOUtils.close(in);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static String httpGet(String url) throws IOException {
        return read(open(url));
    }

    public static String httpPost(String url, HttpEntity entity) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        Header type = entity == null ? null : entity.getContentType();
        if (type != null) {
            conn.setRequestProperty("Content-Type", type.getValue());
        }
        OutputStream out = conn.getOutputStream();
        try {
            if (entity != null) {
                entity.writeTo(out);
            }
        } finally {
            IOUtils.close(out);
        }
        return read(conn);
    }

    public static String httpPostForm(String url, List<? extends NameValuePair> params) throws IOException {
        return httpPost(url, new UrlEncodedFormEntity(params, "UTF-8"));
    }
}
