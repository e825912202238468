package cn.callalin.bitauto;

import cn.callalin.android.core.api.LocalApiServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loopback server for the car-selection tests: serves each named path its own data (every other path the empty success) and keeps every request line. */
class BitautoServer extends LocalApiServer {
    final List<String> requests = new CopyOnWriteArrayList<>();

    BitautoServer() throws IOException {
    }

    BitautoServer answer(String path, String data) {
        serve(path, "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}");
        return this;
    }

    String request(String path) {
        for (String r : requests) {
            if (r.startsWith(path)) {
                return r;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
        super.handle(exchange);
    }
}
