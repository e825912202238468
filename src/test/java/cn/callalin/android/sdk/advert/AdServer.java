package cn.callalin.android.sdk.advert;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.api.BaseApi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.robolectric.Shadows;

/** Loopback ad server for the ad tests: one image item (labelled 广告) per ad space, an image, and 404 for the rest. */
public class AdServer implements AutoCloseable {
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEUlEQVR4nGP4z8AARwxI7P8AZ7IH+SY4448AAAAASUVORK5CYII=", 0);
    private final HttpServer server;
    public final String base;
    public final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The ad spaces' answers wait (up to 10 s) until this is counted down; open unless a test sets its own. */
    public volatile java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(0);

    public AdServer(final boolean startup) throws IOException {
        this(startup, null);
    }

    /** item: the JSON of each ad space's one item instead of the image item, BASE standing for this server. */
    public AdServer(final boolean startup, final String item) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", (HttpExchange exchange) -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            paths.add(path + "?" + query);
            byte[] body = null;
            if (path.endsWith("/img.png")) {
                body = PNG;
            } else if (path.contains("/advert-sdk/get-host")) {
                body = ("{\"success\":true,\"errorCode\":0,\"data\":\"" + base + "\"}").getBytes("UTF-8");
            } else if (path.contains("/advert-sdk/get.htm")) {
                try {
                    hold.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String id = query.replaceAll(".*spaceId=(\\d+).*", "$1");
                body = ("{\"success\":true,\"errorCode\":0,\"cacheTime\":0,\"checkTime\":0,\"data\":{\"id\":" + id
                        + ",\"startup\":" + startup + ",\"list\":[" + (item != null ? item.replace("BASE", base) : "{\"advertId\":7" + id + ",\"resourceId\":1,\"showDuration\":3,\"label\":\"\u5e7f\u544a\","
                        + "\"content\":{\"title\":\"Ad " + id + "\",\"images\":[{\"image\":\"" + base + "/img.png\",\"width\":4,\"height\":2}]}}") + "]}}")
                        .getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        BaseApi.setHostOverride(base);
    }

    /** Runs the main looper until an ad view under root holds an item, or 10 s pass. */
    public static View waitForAd(final View root) throws InterruptedException {
        return await(() -> find(root));
    }

    /** Runs the main looper (its clock stands still) until the answer is not null, or 10 s pass. */
    public static <T> T await(java.util.function.Supplier<T> answer) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T found = answer.get();
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view) {
        if (view instanceof cn.callalin.android.sdk.advert.ad.AdView && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void close() {
        BaseApi.setHostOverride(null);
        server.stop(0);
    }
}
