package cn.callalin.bitauto;

import cn.callalin.android.core.api.LocalApiServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loopback server for the car-selection tests: answers each path with its own body (else its own paths a failure, other paths as a server that knows nothing) and keeps every request line. */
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
    public void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
        super.handle(exchange);
    }

    @Override
    protected String answerFor(String path) {
        String b = bodies.get(path);
        return b != null ? b : path.startsWith("/api/open/bitauto/") ? "{\"success\":false,\"errorCode\":500,\"message\":\"no data\"}" : super.answerFor(path);
    }
}
