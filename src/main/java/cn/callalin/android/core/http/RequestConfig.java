package cn.callalin.android.core.http;

/** Timeouts of one API's requests, in milliseconds. */
public class RequestConfig {
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    public RequestConfig(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }
}
