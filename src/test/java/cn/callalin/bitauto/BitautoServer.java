package cn.callalin.bitauto;

import cn.callalin.android.core.api.LocalApiServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loopback server for the car-selection tests: answers each path with its own body (else a failure) and keeps every request line. */
class BitautoServer extends LocalApiServer {
    final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();

    BitautoServer() throws IOException {
    }

    BitautoServer answer(String path, String data) {
        bodies.put(path, "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}");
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
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
        String b = bodies.get(path);
        body = b != null ? b : "{\"success\":false,\"errorCode\":500,\"message\":\"no data\"}";
        super.handle(exchange);
    }
}
