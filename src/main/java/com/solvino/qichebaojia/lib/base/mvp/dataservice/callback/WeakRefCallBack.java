/*
 * Holds one object weakly for a callback and hands it out through get(). get() throws
 * WeakRefLostException rather than returning null once the object is collected.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

public abstract class WeakRefCallBack<W, D> implements DataServiceCallback<D> {
    private WeakReference<W> ref;

    public WeakRefCallBack(W w) {
        ref = new WeakReference<>(w);
    }

    public W get() {
        final W w = ref.get();
        if (w == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return w;
    }
}
