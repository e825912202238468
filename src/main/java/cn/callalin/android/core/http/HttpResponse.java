package cn.callalin.android.core.http;

import java.io.InputStream;

/** Status and body stream of one HTTP call; the caller closes the stream. */
public class HttpResponse {
    private final int httpStatusCode;
    private final InputStream inputStream;

    public HttpResponse(int httpStatusCode, InputStream inputStream) {
        this.httpStatusCode = httpStatusCode;
        this.inputStream = inputStream;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
