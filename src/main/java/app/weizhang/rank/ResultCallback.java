package app.weizhang.rank;

import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 异步结果回调，postResult 在主线程回调 onResult。
 */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);

    public void postResult(final T result) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }
}
