package httpclient;

import cn.callalin.android.core.http.SimpleHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain text HTTP: GET, or a form POST when a body is given; the answer is decoded with the
 * given charset (UTF-8 when null).
 */
public class HttpService {

    private static final HttpService INSTANCE = new HttpService();

    public static HttpService getInstance() {
        return INSTANCE;
    }

    public String get(String url, String charset) throws IOException {
        return send(url, null, charset);
    }

    public String send(String url, String formBody, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(SimpleHttpClient.resolve(url)).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (formBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), charset == null ? "UTF-8" : charset);
        } finally {
            conn.disconnect();
        }
    }
}
