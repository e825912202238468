package com.solvino.qichebaojia.lib.model.network;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.DefaultCacheTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCheckTimeProvider;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.Constants;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * One GET request of the v3 API: subclasses give the path and the query parameters; the answer's
 * "data" is parsed into T on a worker thread and handed to a ResponseCallback, on the UI thread
 * unless setCallBackOnUIThread(false). A built-in asset or a remote-config value can stand for
 * the answer.
 */
public abstract class BaseRequester<T> {
    private volatile boolean callBackOnUIThread = true;

    protected abstract String initURL();

    protected abstract Map<String, String> initParams();

    public abstract void request(ResponseCallback<T> callback);

    /** Answers from the cache while it is fresh, instead of asking the server first. */
    protected boolean cacheFirst() {
        return false;
    }

    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    protected String getSignKey() {
        return Constants.SIGN_KEY;
    }

    public void setCallBackOnUIThread(boolean callBackOnUIThread) {
        this.callBackOnUIThread = callBackOnUIThread;
    }

    protected ApiResponse sendSyncRequest() throws InternalException {
        UrlParamMap params = new UrlParamMap();
        Map<String, String> initParams = initParams();
        if (initParams != null) {
            params.putAll(initParams);
        }
        CacheConfig config = new CacheConfig.Builder().setCacheMode(cacheFirst() ? CacheMode.AUTO : CacheMode.REMOTE_FIRST_WITH_TIMEOUT)
                .setCacheTimeProvider(new DefaultCacheTimeProvider()).setCheckTimeProvider(new DefaultCheckTimeProvider()).setCacheKeyProvider(new DefaultCacheKeyProvider()).setTimeoutMs(5000L).setFallbackToCache(true).build();
        try {
            return new Api().get(config, UrlParamMap.addUrlParamMap(initURL(), params));
        } catch (ApiException | HttpException e) {
            throw new InternalException(e);
        }
    }

    protected void sendRequest(final RequestWrapper<T> wrapper) {
        wrapper.started();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse response = sendSyncRequest();
                    if (response.isSuccess()) {
                        wrapper.success(JSON.toJSONString(response.getJsonObject().get("data")));
                    } else {
                        wrapper.failure(new ApiException(response));
                    }
                } catch (InternalException e) {
                    wrapper.failure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                } catch (Exception e) {
                    wrapper.failure(e);
                }
            }
        });
    }

    /** Answers with the JSON of the asset at assetPath. */
    protected void getBuildInData(final RequestWrapper<T> wrapper, final String assetPath) {
        wrapper.started();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = CallalinConfig.getContext().getAssets().open(assetPath);
                    try {
                        wrapper.success(IOUtils.readString(in, "UTF-8"));
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    wrapper.failure(e);
                }
            }
        });
    }

    /** Answers with the JSON held by the remote config under key; no value gives null data. */
    protected void getRemoteConfigStringData(final RequestWrapper<T> wrapper, final String key) {
        wrapper.started();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    wrapper.success(ConfigManager.getInstance().getConfigValue(key));
                } catch (Exception e) {
                    wrapper.failure(e);
                }
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (callBackOnUIThread) {
            ThreadUtils.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    private class Api extends CacheApi {
        @Override
        protected String getApiHost() {
            return BaseRequester.this.getApiHost();
        }

        @Override
        protected String getSignKey() {
            return BaseRequester.this.getSignKey();
        }

        ApiResponse get(CacheConfig config, String url) throws ApiException, HttpException, InternalException {
            return httpGet(config, url);
        }
    }

    /**
     * Parses the answer into type and passes it, or the failure, to callback; finished comes last.
     */
    public class RequestWrapper<D> {
        private final ResponseCallback<D> callback;
        private final Type type;

        public RequestWrapper(ResponseCallback<D> callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        void started() {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onApiStarted();
                }
            });
        }

        void success(String json) {
            final D data;
            try {
                data = json == null || json.length() == 0 ? null : JSON.<D>parseObject(json, type);
            } catch (Exception e) {
                failure(e);
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onApiSuccess(data);
                    callback.onApiFinished();
                }
            });
        }

        void failure(final Exception exception) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onApiFailure(exception);
                    callback.onApiFinished();
                }
            });
        }
    }
}
