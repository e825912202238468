package cn.callalin.rendavik.android.lib.base;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.ThreadUtils;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * A GET request to the used-car server: subclasses give the path and the query parameters; the
 * reply's data is parsed into T (the type argument of the subclass). toSingle runs it on an io
 * thread and delivers on the main thread.
 */
public abstract class BaseRequestApi<T> extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://usedcar.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public abstract String getRequestUrl();

    public abstract void fillParams(Map<String, String> params);

    public T request() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        fillParams(params);
        StringBuilder url = new StringBuilder(getRequestUrl());
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        ApiResponse response = httpGet(url.toString());
        return JSON.parseObject(JSON.toJSONString(response.getJsonObject().get("data")), resultType());
    }

    public Single<T> toSingle() {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return request();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                ThreadUtils.post(command);
            }
        }));
    }

    private Type resultType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseRequestApi.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
