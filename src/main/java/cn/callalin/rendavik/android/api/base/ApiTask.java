package cn.callalin.rendavik.android.api.base;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.optimus.lib.views.LoadingView;

/**
 * A request bound weakly to its owner screen that drives the screen's loading view: content on
 * success, the error state (tap to retry) on failure.
 */
public abstract class ApiTask<O, T> extends ApiContext<O, T> {
    private final LoadingView loadingView;

    public ApiTask(O owner, LoadingView loadingView) {
        super(owner);
        this.loadingView = loadingView;
    }

    public O getOwner() {
        return get();
    }

    @Override
    public void onApiSuccess(T data) {
        if (loadingView != null) {
            loadingView.showSuccess();
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        if (loadingView != null) {
            loadingView.showError();
        }
    }
}
