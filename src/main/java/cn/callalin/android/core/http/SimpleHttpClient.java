package cn.callalin.android.core.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HttpURLConnection client; a status other than 2xx is an IOException. The one setting
 * {@link #setHostOverride} (or system property "callalin.api.base") sends every request to another
 * base address, keeping path and query, so a run can use a local server instead of the named hosts.
 */
public class SimpleHttpClient {
    private static volatile String hostOverride = System.getProperty("callalin.api.base");
    private static final SimpleHttpClient DEFAULT = new SimpleHttpClient(new RequestConfig(10000, 15000, 15000));
    private final RequestConfig config;

    public SimpleHttpClient(RequestConfig config) {
        this.config = config;
    }

    public static SimpleHttpClient getDefault() {
        return DEFAULT;
    }

    public static void setHostOverride(String baseAddress) {
        hostOverride = baseAddress;
    }

    /** url with its scheme://host[:port] replaced by the override, if one is set. */
    public static String resolve(String url) {
        String base = hostOverride;
        int start = url == null ? -1 : url.indexOf("://");
        if (base == null || base.length() == 0 || start < 0) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + (path < 0 ? "" : url.substring(path));
    }

    public HttpResponse httpGetResponse(String url) throws IOException {
        HttpURLConnection conn = open(url, "GET");
        int code = conn.getResponseCode();
        return new HttpResponse(code, code < 400 ? conn.getInputStream() : conn.getErrorStream());
    }

    public String httpGet(String url) throws IOException {
        return new String(downloadData(url), "UTF-8");
    }

    /** The body stream of a 2xx answer; the caller closes it. */
    public InputStream httpGetStream(String url) throws IOException {
        HttpURLConnection conn = open(url, "GET");
        check(conn);
        return conn.getInputStream();
    }

    public byte[] downloadData(String url) throws IOException {
        return read(open(url, "GET"));
    }

    /** Posts a JSON text. */
    public String httpPost(String url, String json) throws IOException {
        return httpPost(url, json.getBytes("UTF-8"), "application/json; charset=UTF-8");
    }

    public String httpPost(String url, byte[] body, String contentType) throws IOException {
        HttpURLConnection conn = open(url, "POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body == null ? new byte[0] : body);
        } finally {
            out.close();
        }
        return new String(read(conn), "UTF-8");
    }

    public static String encodeForm(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** Percent-encodes the characters that may not stand raw in a URL (non-ASCII, space), as Android's HTTP stack does. */
    private static String encodeRaw(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            int next = i + Character.charCount(cp);
            if (cp > 0x7e || cp <= 0x20) {
                for (byte b : url.substring(i, next).getBytes("UTF-8")) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append((char) cp);
            }
            i = next;
        }
        return sb.toString();
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeRaw(resolve(url))).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getReadTimeout());
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + conn.getURL());
        }
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        try {
            check(conn);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
