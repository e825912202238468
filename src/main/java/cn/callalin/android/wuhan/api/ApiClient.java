package cn.callalin.android.wuhan.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.android.wuhan.api.parser.ApiJsonParser;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ApiRequests against a server with GET and reads the {success, errorCode, message, data,
 * paging} envelope. With the cache on, each successful body is kept in cacheDir and used when the
 * network fails. A request with a key and no path is answered from the body this client kept from
 * the server under that key, else from the response stored under that key (start-up copies bundled lists there).
 */
public class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String cacheDir;
    private final String server;
    private final List<ApiRequest> requests = new ArrayList<>();
    private boolean cacheEnabled;
    private int connectTimeout = 10000;

    public ApiClient(String cacheDir, String server) {
        this.cacheDir = cacheDir;
        this.server = server;
    }

    public void setRequest(ApiRequest request) {
        requests.clear();
        requests.add(request);
    }

    public void addRequest(ApiRequest request) {
        requests.add(request);
    }

    public void setRequests(List<ApiRequest> list) {
        requests.clear();
        requests.addAll(list);
    }

    public void addRequest(String path, UrlParamMap params, Class<?> type) {
        addRequest(new ApiRequest(path, params, type));
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Runs the first request on this thread; a failed connection gives null. */
    public ApiResponse execute() {
        try {
            return requests.isEmpty() ? null : run(requests.get(0));
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public void execute(final ApiCallback callback) {
        final List<ApiRequest> list = new ArrayList<>(requests);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<ApiResponse> responses = new ArrayList<>();
                String netError = null;
                for (ApiRequest request : list) {
                    try {
                        responses.add(ApiClient.this.run(request));
                    } catch (IOException e) {
                        netError = e.getMessage() == null ? e.toString() : e.getMessage();
                        break;
                    }
                }
                final String error = netError;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, responses, error);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(ApiCallback callback, List<ApiResponse> responses, String netError) {
        if (callback == null) {
            return;
        }
        if (netError != null) {
            callback.onNetError(netError);
            return;
        }
        for (ApiResponse response : responses) {
            if (!response.isSuccess()) {
                if (responses.size() == 1) {
                    callback.onDataReceived(response);
                }
                callback.onFailLoaded(response.getErrorCode(), response.getMessage());
                return;
            }
        }
        if (responses.size() == 1) {
            ApiResponse response = responses.get(0);
            callback.onDataReceived(response);
            callback.onSuccessLoaded(response, response.getData());
            callback.onSuccessLoaded(response.getPaging(), response.getData());
        } else {
            callback.onSuccessLoaded(responses);
        }
    }

    private ApiResponse run(ApiRequest request) throws IOException {
        if (TextUtils.isEmpty(request.getPath()) && request.getKey() != null) {
            File kept = cacheDir == null ? null : new File(cacheDir, md5(request.getKey()));
            if (kept != null && kept.exists()) {
                return parse(request, read(kept));
            }
            CacheEntry stored = CacheConfig.getDefault().get(request.getKey());
            if (stored == null) {
                throw new IOException("nothing stored under " + request.getKey());
            }
            return parse(request, stored.getResponse().getJsonObject().toJSONString());
        }
        if (request.getPath() == null) {
            throw new IOException("no path");
        }
        Uri.Builder builder = Uri.parse(request.getPath().startsWith("http") ? request.getPath()
                : server + (server.endsWith("/") || request.getPath().startsWith("/") ? "" : "/") + request.getPath()).buildUpon();
        UrlParamMap params = request.getParams();
        for (String name : params.keySet()) {
            builder.appendQueryParameter(name, params.get(name));
        }
        String url = builder.build().toString();
        File cacheFile = cacheEnabled && request.isNeedCache() && cacheDir != null ? new File(cacheDir, md5(request.getKey() != null ? request.getKey() : url)) : null;
        String body;
        try {
            body = httpGet(url);
        } catch (IOException e) {
            if (cacheFile == null || !cacheFile.exists()) {
                throw e;
            }
            body = read(cacheFile);
        }
        ApiResponse response = parse(request, body);
        if (cacheFile != null && response.isSuccess()) {
            write(cacheFile, body);
        }
        return response;
    }

    private ApiResponse parse(ApiRequest request, String body) throws IOException {
        ApiResponse response = new ApiResponse();
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (RuntimeException e) {
            throw new IOException("bad response", e);
        }
        if (json == null) {
            throw new IOException("empty response");
        }
        response.setSuccess(json.getBooleanValue("success"));
        response.setErrorCode(json.getIntValue("errorCode"));
        response.setMessage(json.getString("message"));
        JSONObject pagingJson = json.getJSONObject("paging");
        if (pagingJson != null || json.containsKey("total")) {
            Paging paging = new Paging();
            JSONObject p = pagingJson != null ? pagingJson : json;
            paging.setTotal(p.getIntValue("total"));
            paging.setPage(p.getIntValue("page"));
            paging.setPageSize(p.getIntValue("pageSize"));
            response.setPaging(paging);
        }
        Object data = json.get("data");
        if (data != null && response.isSuccess()) {
            String dataText = data instanceof String ? (String) data : JSON.toJSONString(data);
            try {
                if (request.getParserClass() != null) {
                    response.setData(((ApiJsonParser<?>) request.getParserClass().newInstance()).parseData(dataText));
                } else if (request.getResultClass() != null) {
                    response.setData(data instanceof JSONArray ? JSON.parseArray(dataText, request.getResultClass()) : JSON.parseObject(dataText, request.getResultClass()));
                } else {
                    response.setData(data);
                }
            } catch (InstantiationException | IllegalAccessException | RuntimeException e) {
                throw new IOException("cannot read data", e);
            }
        }
        return response;
    }

    private String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SimpleHttpClient.resolve(url)).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(connectTimeout * 2);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String read(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static void write(File file, String body) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
