package network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.http.SimpleHttpClient;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp client of the violation-query SDK, and the builder its requests start from. Hosts go
 * through the same host setting as the app's other HTTP (SimpleHttpClient.resolve).
 */
public class HttpService {
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = SimpleHttpClient.resolve(request.url().toString());
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            })
            .build();

    public OkHttpClient client() {
        return client;
    }

    public Request.Builder newRequestBuilder() {
        return new Request.Builder();
    }
}
