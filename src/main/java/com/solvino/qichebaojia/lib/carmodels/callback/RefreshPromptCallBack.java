/*
 * Ties a request for a list of strings to a pull-to-refresh layout. On start it shows the refresh
 * header unless a refresh is already running, and on finish it hides the header. A successful list
 * is stored in PublicConstant.sloganList while the fragment is still available, and a failure does
 * nothing.
 */
package com.solvino.qichebaojia.lib.carmodels.callback;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class RefreshPromptCallBack<F extends Fragment, D extends List<String>, V extends PtrClassicFrameLayout> extends FragmentRefCallBack<F, D> {

    /**
     * Held weakly, like the fragment, so this callback does not keep the layout alive.
     */
    private WeakReference<PtrClassicFrameLayout> pullToRefreshViewRef;

    public RefreshPromptCallBack(F fragment, PtrClassicFrameLayout pullToRefreshView) {
        super(fragment);
        pullToRefreshViewRef = new WeakReference<PtrClassicFrameLayout>(pullToRefreshView);
    }

    protected PtrClassicFrameLayout getPullToRefreshView() {
        PtrClassicFrameLayout pullToRefreshView = pullToRefreshViewRef.get();
        // A layout that is collected, or that has no Context, counts as lost, so the start and
        // finish callbacks then throw WeakRefLostException instead of touching it.
        if (pullToRefreshView == null || pullToRefreshView.getContext() == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return pullToRefreshView;
    }

    @Override
    public void onStart() {
        PtrFrameLayout pullToRefreshView = getPullToRefreshView();
        // Skips autoRefresh when a refresh is already running, for example one begun by the user's
        // own pull.
        if (!pullToRefreshView.isRefreshing()) {
            pullToRefreshView.autoRefresh();
        }
    }

    @Override
    public void onFinish() {
        PtrClassicFrameLayout pullToRefreshView = getPullToRefreshView();
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onSuccess(D sloganList) throws WeakRefLostException {
        // The slogans are stored only while the fragment reference still returns a fragment.
        F fragment = get();
        if (fragment != null) {
            PublicConstant.sloganList = sloganList;
        }
    }

    @Override
    public void onFailure(Exception e) throws WeakRefLostException {

    }
}
