/*
 * Contract for a container that switches between loading, error, no-data and content states. An
 * optional listener hears each status change and may throw WeakRefLostException.
 */
package cn.callalin.bitauto.base.view.loadview;

import cn.callalin.android.core.api.exception.WeakRefLostException;

public interface LoadView {

    void setLoadViewStatus(LoadViewStatus status);

    void setOnReloadListener(LoadErrorView.OnReloadListener listener);

    void setLoadViewStatusChangedListener(LoadViewStatusChangedListener loadViewStatusChangedListener);

    public LoadViewStatus getLoadViewStatus();

    public static interface LoadViewStatusChangedListener {
        abstract void onLoadViewStatusChanged(LoadViewStatus status) throws WeakRefLostException;
    }


}
