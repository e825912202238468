package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link BaseApi} whose GET calls can go through a response cache configured by {@link CacheConfig}. The
 * uncached request is always BaseApi's, so subclasses may route httpGet(String) through a config.
 */
public abstract class CacheApi extends BaseApi {
    private static final ExecutorService REMOTE = Executors.newCachedThreadPool();

    protected ApiResponse httpGet(CacheConfig config, final String path) throws ApiException, HttpException, InternalException {
        if (config == null || config.getMode() == CacheMode.NO_CACHE) {
            return super.httpGet(path);
        }
        long now = System.currentTimeMillis();
        CacheEntry cached = config.get(path);
        if (cached != null && cached.getCacheTimestampMs() <= now) {
            cached = null;
        }
        if (config.getMode() == CacheMode.AUTO && cached != null && cached.getCheckTimestampMs() > now) {
            return cached.getResponse();
        }
        try {
            ApiResponse response = config.getMode() == CacheMode.REMOTE_FIRST_WITH_TIMEOUT
                    ? remote(path, config.getTimeoutMs()) : super.httpGet(path);
            config.put(path, response);
            return response;
        } catch (HttpException e) {
            if (cached != null && config.isFallbackToCache()) {
                return cached.getResponse();
            }
            throw e;
        }
    }

    protected <T> T httpGetData(CacheConfig config, String path, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(config, path).getData(type);
    }

    protected <T> List<T> httpGetDataList(CacheConfig config, String path, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(config, path).getDataArray(type);
    }

    private ApiResponse remote(final String path, long timeoutMs) throws ApiException, HttpException, InternalException {
        Future<ApiResponse> future = REMOTE.submit(new Callable<ApiResponse>() {
            @Override
            public ApiResponse call() throws Exception {
                return CacheApi.super.httpGet(path);
            }
        });
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw new HttpException(e);
        } catch (InterruptedException e) {
            throw new HttpException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof ApiException) {
                throw (ApiException) cause;
            }
            if (cause instanceof HttpException) {
                throw (HttpException) cause;
            }
            throw new InternalException(cause);
        }
    }
}
