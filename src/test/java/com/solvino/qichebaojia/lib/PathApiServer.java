package com.solvino.qichebaojia.lib;

import cn.callalin.android.core.api.LocalApiServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** A loopback server for tests that answers each path with its own body (the first key that the path ends with), else with {@code body}. */
public class PathApiServer extends LocalApiServer {
    public final Map<String, String> bodies = new LinkedHashMap<>();

    public PathApiServer() throws IOException {
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String fallback = body;
        for (Map.Entry<String, String> e : bodies.entrySet()) {
            if (path.endsWith(e.getKey())) {
                body = e.getValue();
                break;
            }
        }
        try {
            super.handle(exchange);
        } finally {
            body = fallback;
        }
    }
}
