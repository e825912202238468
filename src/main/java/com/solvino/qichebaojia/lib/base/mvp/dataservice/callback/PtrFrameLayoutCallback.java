/*
 * Ends a PtrFrameLayout refresh when a request finishes, holding the layout weakly alongside the
 * fragment. Success and failure keep the fragment-level behaviour, so a failure may still show the
 * toast.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PtrFrameLayoutCallback<F extends Fragment, M> extends FragmentRefCallBack<F, M> {

    private WeakReference<PtrFrameLayout> pullToRefreshViewRef;

    public PtrFrameLayoutCallback(F fragment, PtrFrameLayout pullToRefreshView) {
        super(fragment);
        pullToRefreshViewRef = new WeakReference<>(pullToRefreshView);
    }

    protected PtrFrameLayout getPtrFrameLayout() {
        PtrFrameLayout ptrFrameLayout = pullToRefreshViewRef.get();
        // A layout with no context is treated like a collected one, and both cases stop the
        // callback.
        if (ptrFrameLayout == null || ptrFrameLayout.getContext() == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return ptrFrameLayout;
    }

    @Override
    public void onStart() {
        // 仅校验引用是否仍然有效，失效时抛出异常
        getPtrFrameLayout();
    }

    @Override
    public void onFinish() {
        // This throws instead when the layout is gone, so refreshComplete is never called on a
        // missing view.
        getPtrFrameLayout().refreshComplete();
    }
}
