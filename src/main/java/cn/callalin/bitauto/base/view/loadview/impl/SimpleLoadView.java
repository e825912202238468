/*
 * Container that shows one of three state panels (loading, error, no data) or its own content
 * children, according to LoadViewStatus. init adds the three panels as full-size, hidden children.
 * onFinishInflate then treats every other child as content. setLoadViewStatus records the new
 * status and notifies the listener before it sets visibility. Until the first call the panels stay
 * hidden and the content keeps its XML visibility.
 */
package cn.callalin.bitauto.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoadView extends FrameLayout implements LoadView {
    /**
     * Filled only in onFinishInflate, so children added later in code are not switched by status.
     */
    private List<View> contentViews;

    /**
     * Starts null, so the first call, even with HAS_DATA, passes the change check and applies
     * visibility.
     */
    private LoadViewStatus oldLoadViewStatus=null;
    private LoadViewStatus loadViewStatus = LoadViewStatus.HAS_DATA;

    private View loadingView;
    private View errorView;
    private View noDataView;

    private LoadViewStatusChangedListener  loadViewStatusChangedListener;

    public SimpleLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleLoadView(Context context) {
        this(context, null);
    }

    public SimpleLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        contentViews = new ArrayList<>();

        // With the default getters the fields are still null here, so each call builds a new
        // default panel; a subclass may override them to supply its own.
        loadingView = getLoadLoadingViewInternal();
        errorView = getLoadErrorViewInternal();
        noDataView = getLoadNoDataViewInternal();

        // These calls go through the single-argument addView below, so each panel fills the whole
        // container.
        addView(loadingView);
        addView(errorView);
        addView(noDataView);

        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Panels are recognised only by these three classes; any other child, including a panel of
        // another class, is treated as content.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (!(child instanceof SimpleLoadLoadingView)
                    && !(child instanceof SimpleLoadErrorView)
                    && !(child instanceof SimpleLoadNoDataView)) {
                contentViews.add(child);
            }
        }
    }

    @Override
    public void setLoadViewStatus(LoadViewStatus loadViewStatus) {
        // Setting the current status again returns at once, without notifying the listener or
        // touching visibility.
        if(loadViewStatus!=oldLoadViewStatus){

            this.loadViewStatus = loadViewStatus;
            oldLoadViewStatus=loadViewStatus;
            // The listener runs before any visibility change; a WeakRefLostException it throws is
            // logged and the update carries on.
            if(this.loadViewStatusChangedListener!=null){
                try{
                    this.loadViewStatusChangedListener.onLoadViewStatusChanged(loadViewStatus);
                }
                catch (WeakRefLostException e){
                    Logger.logException("Exception",e);
                }

            }
            // A listener that set another status has already applied that status's visibility.
            if (this.loadViewStatus != loadViewStatus) {
                return;
            }
            // For ERROR, errorView becomes VISIBLE while the other two panels and every content
            // view become INVISIBLE, which keeps their layout space.
            loadingView.setVisibility(loadViewStatus.equals(LoadViewStatus.LOADING) ? VISIBLE : INVISIBLE);
            errorView.setVisibility(loadViewStatus.equals(LoadViewStatus.ERROR) ? VISIBLE : INVISIBLE);
            noDataView.setVisibility(loadViewStatus.equals(LoadViewStatus.NO_DATA) ? VISIBLE : INVISIBLE);
            if (CollectionUtils.isNotEmpty(contentViews)) {
                for (View view : contentViews) {
                    view.setVisibility(loadViewStatus.equals(LoadViewStatus.HAS_DATA) ? VISIBLE : INVISIBLE);
                }
            }
        }

    }

    @Override
    public void addView(View child) {
        // Children added this way overlay the full area; other addView overloads keep their own
        // layout params.
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected View getLoadLoadingViewInternal() {
        return loadingView == null ? new SimpleLoadLoadingView(getContext()) : loadingView;
    }

    protected View getLoadErrorViewInternal() {
        return errorView == null ? new SimpleLoadErrorView(getContext()) : errorView;
    }

    public View getLoadNoDataViewInternal() {
        return noDataView == null ? new SimpleLoadNoDataView(getContext()) : noDataView;
    }

    protected View getLoadLoadingView() {
        return loadingView;
    }

    protected View getLoadErrorView() {
        return errorView;
    }

    public View getLoadNoDataView() {
        return noDataView;
    }

    @Override
    public void setOnReloadListener(LoadErrorView.OnReloadListener listener) {
        // Only an error panel that implements LoadErrorView receives the listener; for any other
        // panel the call is ignored.
        if (errorView != null && errorView instanceof LoadErrorView) {
            ((LoadErrorView) errorView).setOnReloadListener(listener);
        }
    }

    @Override
    public void setLoadViewStatusChangedListener(LoadViewStatusChangedListener loadViewStatusChangedListener) {
        this.loadViewStatusChangedListener=loadViewStatusChangedListener;
    }

    @Override
    public LoadViewStatus getLoadViewStatus() {
        // Holds the latest status set, which is HAS_DATA before any call.
        return loadViewStatus;
    }
}
