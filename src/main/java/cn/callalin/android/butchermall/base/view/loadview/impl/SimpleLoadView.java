/*
 * Frame that switches between a loading panel, an error panel, a no-data panel and the caller's
 * own content. The constructor adds the three panels, hidden, before any XML children are
 * attached, and onFinishInflate then records the remaining children as content. setLoadViewStatus
 * first notifies the status listener, then shows the group that matches the status and hides the
 * others. Reload requests are passed down to the error panel.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.base.view.loadview.impl.SimpleLoadLoadingView;
import cn.callalin.bitauto.base.view.loadview.impl.SimpleLoadNoDataView;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoadView extends FrameLayout implements LoadView {

    /**
     * Holds the children declared in XML. It is filled once in onFinishInflate, so it stays empty
     * for a view built only in code.
     */
    private List<View> contentViews;
    private View loadingView;
    private View noDataView;
    private View errorView;

    private LoadViewStatusChangedListener statusChangedListener;
    /**
     * Null until the first status change, so the first setLoadViewStatus call with any non-null
     * status always applies, even for HAS_DATA.
     */
    private LoadViewStatus lastStatus = null;
    private LoadViewStatus status;

    public SimpleLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Matches the starting layout, where the panels are hidden and the content is visible.
        this.status = LoadViewStatus.HAS_DATA;

        init(context);
    }

    public SimpleLoadView(Context context) {
        this(context, null);
    }

    public SimpleLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        contentViews = new ArrayList<View>();

        // Each field is still null here, so the Internal getters create default panels, and the
        // overridden addView makes them fill the frame.
        addView(loadingView = getLoadLoadingViewInternal());
        addView(errorView = getLoadErrorViewInternal());
        addView(noDataView = getLoadNoDataViewInternal());

        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The panels added in init are instances of these types and are skipped, so only the
            // caller's children become content.
            if (!(child instanceof SimpleLoadLoadingView) && !(child instanceof SimpleLoadErrorView) && !(child instanceof SimpleLoadNoDataView)) {
                contentViews.add(child);
            }
        }
    }

    @Override
    public void setLoadViewStatus(LoadViewStatus status) {
        // Repeating the current status does nothing: no listener call and no visibility change.
        if (status == lastStatus) {
            return;
        }

        this.status = status;
        lastStatus = status;

        if (statusChangedListener != null) {
            // The listener runs before the visibility update. A lost weak reference is logged, so
            // the panels still switch.
            try {
                statusChangedListener.onLoadViewStatusChanged(status);
            } catch (WeakRefLostException e) {
                Logger.e("Exception", e);
            }
        }

        loadingView.setVisibility(status.equals(LoadViewStatus.LOADING) ? View.VISIBLE : View.INVISIBLE);
        errorView.setVisibility(status.equals(LoadViewStatus.ERROR) ? View.VISIBLE : View.INVISIBLE);
        noDataView.setVisibility(status.equals(LoadViewStatus.NO_DATA) ? View.VISIBLE : View.INVISIBLE);

        if (CollectionUtils.isNotEmpty(contentViews)) {
            for (View v : contentViews) {
                // INVISIBLE rather than GONE keeps the content's layout space while a panel covers
                // it.
                v.setVisibility(status.equals(LoadViewStatus.HAS_DATA) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void addView(View view) {
        // Only this one-argument form is widened to fill the frame. Other addView overloads are
        // not changed here.
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the existing panel if one is set, otherwise a new default. Subclasses can override
     * it to supply a different panel.
     */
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
    public void setOnReloadListener(LoadErrorView.OnReloadListener onReloadListener) {
        // The listener only reaches the error view if it implements LoadErrorView. Otherwise it
        // is silently dropped.
        if (errorView != null && errorView instanceof LoadErrorView) {
            ((LoadErrorView) errorView).setOnReloadListener(onReloadListener);
        }
    }

    @Override
    public void setLoadViewStatusChangedListener(LoadViewStatusChangedListener statusChangedListener) {
        this.statusChangedListener = statusChangedListener;
    }

    public LoadViewStatus getLoadViewStatus() {
        return status;
    }

}
