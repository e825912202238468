package cn.callalin.android.core.http;

/** Timeouts of one API's requests, in milliseconds (HttpURLConnection has no separate write timeout). */
public class RequestConfig {
    private final int connectTimeout;
    private final int readTimeout;

    public RequestConfig(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
