/*
 * Base for API callbacks that reports failures as toast messages on the UI thread and leaves the
 * request itself unchanged. An exception given to onApiFailure goes to onNetError, which shows a
 * fixed network-error text. onFailLoaded shows the server's error code and message instead.
 */
package com.solvino.qichebaojia.lib.baseapi;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 只含有网络回调提示，并没有请求替换
 */
public abstract class BjBaseApiContext<A, T> extends ApiContext<A, T> {

    public BjBaseApiContext(A param) {
        super(param);
    }

    @Override
    public void onApiFailure(Exception e) {
        onNetError(e.getMessage());
    }

    public void onNetError(String msg) {
        //做网络状态提示
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.toast("网络错误，请检查网络");
            }
        });
    }

    public void onFailLoaded(final int errorCode, final String msg) {
        //做网络状态提示
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For errorCode 404 and msg "not found", the toast reads "(404) not found".
                ThreadUtils.toast("(" + errorCode + ") " + msg);
            }
        });
    }
}
