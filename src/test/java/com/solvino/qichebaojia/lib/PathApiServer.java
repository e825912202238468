package com.solvino.qichebaojia.lib;

import cn.callalin.android.core.api.LocalApiServer;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A loopback server for tests that answers each path with its own body (the first key that the path ends with), else as a server that knows nothing. */
public class PathApiServer extends LocalApiServer {
    public final Map<String, String> bodies = Collections.synchronizedMap(new LinkedHashMap<>());

    public PathApiServer() throws IOException {
    }

    @Override
    protected String answerFor(String path) {
        synchronized (bodies) {
            for (Map.Entry<String, String> e : bodies.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return super.answerFor(path);
    }
}
