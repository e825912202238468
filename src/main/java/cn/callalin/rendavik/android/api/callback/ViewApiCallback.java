package cn.callalin.rendavik.android.api.callback;

import android.view.View;

import cn.callalin.android.core.api.async.ApiContext;

/**
 * A request bound weakly to its owner screen, next to the view that the owner shows while it
 * runs (the owner switches that view itself in its hooks).
 */
public abstract class ViewApiCallback<O, T> extends ApiContext<O, T> {
    protected final View loadingView;

    public ViewApiCallback(O owner, View loadingView) {
        super(owner);
        this.loadingView = loadingView;
    }

    public O getOwner() {
        return get();
    }
}
