/*
 * Keeps a PullToRefreshBase widget in step with one request: onStart shows the refreshing state
 * unless it is already showing, and onFinish ends it. The widget is held weakly and fetched
 * through getPullToRefreshView, which throws WeakRefLostException once it is collected or has no
 * context. Unlike the fragment-level callback, success and failure are overridden to do nothing
 * here, so no failure toast appears unless a subclass adds one.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.lang.ref.WeakReference;

/**
 * @param <F> Fragment的泛型
 * @param <M> Model的泛型
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PullToRefreshViewCallback<F extends Fragment, M extends BaseModel, V extends View> extends FragmentRefCallBack<F, M> {
    private WeakReference<PullToRefreshBase<V>> pullToRefreshViewRef;

    public PullToRefreshViewCallback(F fragment, PullToRefreshViewSource<V> source) {
        super(fragment);
        // The source is read once, at construction.
        pullToRefreshViewRef = new WeakReference<>(source.getPullToRefreshView());
    }

    public PullToRefreshViewCallback(F fragment, PullToRefreshBase<V> pullToRefreshView) {
        super(fragment);
        pullToRefreshViewRef = new WeakReference<>(pullToRefreshView);
    }

    protected PullToRefreshBase<V> getPullToRefreshView() {
        PullToRefreshBase<V> pullToRefreshView = pullToRefreshViewRef.get();
        if (pullToRefreshView == null || pullToRefreshView.getContext() == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return pullToRefreshView;
    }

    @Override
    public void onStart() {
        PullToRefreshBase<V> pullToRefreshView = getPullToRefreshView();
        // Skips setRefreshing when a refresh is already running, for example one the user began by
        // pulling.
        if (!pullToRefreshView.isRefreshing()) {
            pullToRefreshView.setRefreshing();
        }
    }

    @Override
    public void onFinish() {
        getPullToRefreshView().onRefreshComplete();
    }

    @Override
    public void onSuccess(M model) throws WeakRefLostException {

    }

    @Override
    public void onFailure(Exception exception) throws WeakRefLostException {

    }

    public interface PullToRefreshViewSource<V extends View> {
        PullToRefreshBase<V> getPullToRefreshView();
    }
}
