package app.net;

import android.os.Handler;
import android.os.Looper;

import com.megvii.demo.utils.SpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.attestation.SdkManager;
import app.config.SdkConfig;
import cn.callalin.android.core.http.SimpleHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The attestation flow's requests: sent through the host override, answered on the main thread. */
public class HttpHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts the params as a form. */
    public static void post(String url, Map<String, String> params, HttpCallback.StringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        send(url, body.build(), callback);
    }

    /** Posts a JSON body. */
    public static void postBody(String url, String json, HttpCallback.StringCallback callback) {
        send(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), callback);
    }

    static void send(String url, RequestBody body, final HttpCallback.StringCallback callback) {
        final int cookieMode = SdkConfig.cookieMode;
        Request request = new Request.Builder().url(SimpleHttpClient.resolve(url)).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (cookieMode == 2) {
                    List<Cookie> cookies = Cookie.parseAll(response.request().url(), response.headers());
                    if (!cookies.isEmpty()) {
                        SpUtils.putString(SdkManager.sContext, "COOKIETOKTN", cookies.get(0).value());
                    }
                }
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(text);
                        } else {
                            callback.onFailure(call, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
