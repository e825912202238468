package cn.callalin.android.sdk.priv.third;

import cn.callalin.android.sdk.priv.data.LoadExtra;

/**
 * What a blocking third-party load returns.
 */
public class LoadResult<T> {
    private final T data;
    private final LoadExtra extra;

    public LoadResult(T data, LoadExtra extra) {
        this.data = data;
        this.extra = extra;
    }

    public T getData() {
        return data;
    }

    public LoadExtra getExtra() {
        return extra;
    }
}
