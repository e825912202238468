package cn.callalin.android.parallelvehicle;

import cn.callalin.android.core.api.LocalApiServer;


import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A loopback server that keeps every request ("METHOD uri body", kept before its answer goes out), so the app's own start-up requests don't hide the one a test checks. */
public class RecordingServer extends LocalApiServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RecordingServer() throws IOException {
    }

    @Override
    protected String answerFor(String path) {
        try {
            requests.add(lastMethod + " " + lastUri + " " + URLDecoder.decode(lastBody, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return super.answerFor(path);
    }

    /** The first request that contains the text, or null. */
    public String find(String text) {
        for (String request : requests) {
            if (request.contains(text)) return request;
        }
        return null;
    }
}
