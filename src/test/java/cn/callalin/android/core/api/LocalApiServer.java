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
    /** What a server that knows nothing answers: every path not named with {@link #serve} gets it, with status 200. */
    public static final String EMPTY_SUCCESS = "{\"success\":true,\"errorCode\":0,\"data\":null}";
    public volatile String lastUri;
    public volatile String lastMethod;
    public volatile String lastBody;
    /** The paths of every request, in order: the app's own start-up requests may come between. */
    public final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The path and query of every request, and their bodies, in the same order. */
    public final java.util.List<String> requestUris = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<String> bodies = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Bodies by a part of the path (the first named part that the request's path holds wins), and their statuses. */
    private final java.util.Map<String, String> answers = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Integer> statuses = new java.util.HashMap<>();

    /** The body that requests whose path holds pathPart get, with status 200. */
    public LocalApiServer serve(String pathPart, String answerBody) {
        return serve(pathPart, 200, answerBody);
    }

    /** The status and body that requests whose path holds pathPart get. */
    public LocalApiServer serve(String pathPart, int answerStatus, String answerBody) {
        synchronized (answers) {
            answers.put(pathPart, answerBody);
            statuses.put(pathPart, answerStatus);
        }
        return this;
    }

    private String namedPart(String path) {
        for (String part : answers.keySet()) {
            if (path.contains(part)) {
                return part;
            }
        }
        return null;
    }

    /** The body for this path: the named answer, else the empty success. */
    protected String answerFor(String path) {
        synchronized (answers) {
            String part = namedPart(path);
            return part == null ? EMPTY_SUCCESS : answers.get(part);
        }
    }

    /** The status for this path: the named answer's, else 200. */
    protected int statusFor(String path) {
        synchronized (answers) {
            String part = namedPart(path);
            return part == null ? 200 : statuses.get(part);
        }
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
        String path = exchange.getRequestURI().getRawPath();
        byte[] answer = answerFor(path).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(statusFor(path), answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
