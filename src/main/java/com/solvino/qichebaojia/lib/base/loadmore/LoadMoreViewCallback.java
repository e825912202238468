/*
 * A data-service callback for paged loads that, after each successful page, asks the subclass
 * whether more pages exist and passes the answer to its LoadMoreView; the cast holds because the
 * constructor accepts only a LoadMoreView.
 */
package com.solvino.qichebaojia.lib.base.loadmore;

import android.support.v4.app.Fragment;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.LoadViewCallback;

public abstract class LoadMoreViewCallback<F extends Fragment, M> extends LoadViewCallback<F, M> {

    public LoadMoreViewCallback(F fragment, LoadMoreView loadMoreView) {
        super(fragment, loadMoreView);
    }

    @Override
    public void onSuccess(M model) {
        LoadMoreView loadMoreView = (LoadMoreView) getLoadView();
        loadMoreView.setHasMore(hasMore(model));
    }

    protected abstract boolean hasMore(M model);
}
