package cn.callalin.bitauto;

import cn.callalin.android.core.api.LocalApiServer;

import java.io.IOException;

/** Loopback server for the car-selection tests: serves each named path its own data (every other path the empty success). */
class BitautoServer extends LocalApiServer {

    BitautoServer() throws IOException {
    }

    BitautoServer answer(String path, String data) {
        serve(path, "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}");
        return this;
    }

    /** The first request line (path and query) for the path, or null. */
    String request(String path) {
        for (String r : requestUris) {
            if (r.startsWith(path)) {
                return r;
            }
        }
        return null;
    }
}
