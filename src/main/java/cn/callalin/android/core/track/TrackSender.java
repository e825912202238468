package cn.callalin.android.core.track;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports a tracking url with a plain GET (call it off the main thread).
 */
public class TrackSender {

    private static final TrackSender INSTANCE = new TrackSender();

    public static TrackSender getInstance() {
        return INSTANCE;
    }

    /** Returns the HTTP status code. */
    public int send(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
