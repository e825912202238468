package cn.callalin.android.butchermall.base.api;

import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.http.NameValuePair;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The mall server's requests (host a placeholder, paths guessed: see README). Each runs off the
 * main thread and answers its callback on it.
 */
public abstract class ButcherBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://mall.service.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    protected <D> void execute(final Callable<D> request, final WeakRefCallback<?, D> callback) {
        ApiExecutor.execute(new ApiCallback<D>() {
            @Override
            public D request() throws Exception {
                return request.call();
            }

            @Override
            public void onApiStarted() {
                callback.onStarted();
            }

            @Override
            public void onApiSuccess(D data) {
                callback.onSuccess(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                callback.onFailure(exception);
            }

            @Override
            public void onApiFinished() {
                callback.onFinished();
            }
        });
    }

    /** Posts the form; the answer's data is not read. */
    protected void post(final String path, final List<NameValuePair> params, WeakRefCallback<?, Void> callback) {
        execute(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                httpPost(path, params);
                return null;
            }
        }, callback);
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
