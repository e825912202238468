package cn.callalin.android.core.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A loopback HTTP server for tests: answers each path named with {@link #serve} with its body, every other path with
 * what a server that knows nothing answers (the empty success), and remembers the requests.
 */
public class LocalApiServer implements HttpHandler {
    private final HttpServer server;
    public volatile int status = 200;
    public volatile String body = "{\"success\":true,\"errorCode\":0,\"data\":null}";
    public volatile String lastUri;
    public volatile String lastMethod;
    public volatile String lastBody;
    /** The paths of every request, in order: the app's own start-up requests may come between. */
    public final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The path and query of every request, and their bodies, in the same order. */
    public final java.util.List<String> requestUris = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<String> bodies = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Bodies by a part of the path (the first named part that the request's path holds wins). */
    private final java.util.Map<String, String> answers = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** The body that requests whose path holds pathPart get, with the set status. */
    public LocalApiServer serve(String pathPart, String answerBody) {
        answers.put(pathPart, answerBody);
        return this;
    }

    /** The body for this path: the named answer, else the set body. */
    protected String answerFor(String path) {
        synchronized (answers) {
            for (java.util.Map.Entry<String, String> e : answers.entrySet()) {
                if (path.contains(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return body;
    }

    public LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Base address of this server, for BaseApi.setHostOverride. */
    public String base() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    private final java.util.concurrent.atomic.AtomicBoolean stopped = new java.util.concurrent.atomic.AtomicBoolean();

    /** Holds no lock while the server winds down: a request waiting on a synchronized handler can end. */
    public void stop() {
        if (stopped.compareAndSet(false, true)) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        lastUri = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
        lastMethod = exchange.getRequestMethod();
        paths.add(exchange.getRequestURI().getRawPath());
        requestUris.add(lastUri);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            received.write(buf, 0, n);
        }
        lastBody = received.toString("UTF-8");
        bodies.add(lastBody);
        byte[] answer = answerFor(exchange.getRequestURI().getRawPath()).getBytes("UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
