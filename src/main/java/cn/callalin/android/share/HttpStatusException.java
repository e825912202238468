package cn.callalin.android.share;

import java.io.IOException;

/** The share service answered with a status other than 200. */
class HttpStatusException extends IOException {
    final int statusCode;

    HttpStatusException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
