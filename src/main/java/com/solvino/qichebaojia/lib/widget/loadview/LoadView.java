/*
 * Frame layout that switches between five states (loading, error, no data, has data, no network)
 * by making the matching child visible and setting the rest to GONE. init builds four internal
 * state views, each either created by reflection from a class name in the style attributes or a
 * built-in default, adds them at full size and starts in ON_LOADING. Any other child added later,
 * from XML or setDataView, becomes the data view, shown only in HAS_DATA. The replacement setters
 * swap one state view and reapply the current status so visibility stays consistent.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.base.view.loadview.MessageView;
import com.solvino.qichebaojia.lib.base.view.loadview.OnLoadingView;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

import java.lang.reflect.Constructor;

/**
 * 加载视图类
 */
public class LoadView extends FrameLayout {

    /**
     * The current state; it is ON_LOADING from the end of init on, and every setter reapplies it.
     */
    protected Status status;

    private View onLoadingView;
    private RefreshableView loadErrorView;
    private View noDataView;
    private View dataView;
    private RefreshableView noNetworkView;


    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__load_view_style);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__load_view,
                defStyleAttr,
                defStyleRes);

        // Each class name is optional; a missing attribute leaves null, which selects the built-in
        // view further down.
        String loadErrorClassName = array.hasValue(R.styleable.mcbd__load_view_lev_class_name) ?
                array.getString(R.styleable.mcbd__load_view_lev_class_name) : null;

        String onLoadingClassName = array.hasValue(R.styleable.mcbd__load_view_olv_class_name) ?
                array.getString(R.styleable.mcbd__load_view_olv_class_name) : null;

        String noDataClassName = array.hasValue(R.styleable.mcbd__load_view_ndv_class_name) ?
                array.getString(R.styleable.mcbd__load_view_ndv_class_name) : null;

        String noNetworkClassName = array.hasValue(R.styleable.mcbd__load_view_nnv_class_name) ?
                array.getString(R.styleable.mcbd__load_view_nnv_class_name) : null;

        array.recycle();

        // All four fields are assigned before any view is added, so the addView override can
        // recognise them as internal and never takes one for the data view.
        loadErrorView = createLoadErrorView(context, attrs, loadErrorClassName);
        noDataView = createNoDataView(context, attrs, noDataClassName);
        onLoadingView = createOnLoadingView(context, attrs, onLoadingClassName);
        noNetworkView = createNoNetworkView(context, attrs, noNetworkClassName);

        addInternalView(loadErrorView.getView());
        addInternalView(noDataView);
        addInternalView(noNetworkView.getView());
        addInternalView(onLoadingView);

        // Children declared in XML are added after construction, so they reach addView with this
        // status already set.
        setStatus(Status.ON_LOADING);
    }

    /**
     * 添加内部视图
     */
    protected void addInternalView(View view) {
        addView(view, getInternalViewLayoutParams());
    }

    /**
     * 内部视图的LayoutParams
     */
    protected FrameLayout.LayoutParams getInternalViewLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Internal state views are added with no side effect. Any other child is taken as the data
        // view and replaces the earlier reference, so with several such children only the last one
        // added is tracked.
        if (loadErrorView == child
                || onLoadingView == child
                || noNetworkView == child
                || noDataView == child) {
            return;
        }
        this.dataView = child;
        setStatus(status);
    }


    public void setStatus(Status status) {
        this.status = status;

        // Exactly one state view is visible at a time; for example, NO_DATA makes the no-data view
        // VISIBLE and the loading, error, no-network and data views GONE.
        onLoadingView.setVisibility(status == Status.ON_LOADING ? VISIBLE : GONE);
        loadErrorView.getView().setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        noDataView.setVisibility(status == Status.NO_DATA ? VISIBLE : GONE);
        noNetworkView.getView().setVisibility(status == Status.NO_NETWORK ? VISIBLE : GONE);
        // Without a data view, HAS_DATA leaves every child hidden.
        if (dataView != null) {
            dataView.setVisibility(status == Status.HAS_DATA ? VISIBLE : GONE);
        }
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 通过类名反射View
     */
    private Object createViewFromClassName(Context context, AttributeSet attrs, String className) {
        // The named class needs a constructor taking (Context, AttributeSet). A null or empty
        // name, or any failure to load, look up or construct the class, yields null, and the
        // caller then falls back to its default view.
        if (StringUtils.isNotEmpty(className)) {
            try {
                Class clazz = Class.forName(className);
                Constructor constructor = clazz.getDeclaredConstructor(new Class[]{
                        Context.class, AttributeSet.class});
                return constructor.newInstance(new Object[]{context, attrs});
            } catch (Exception ex) {
                Logger.e("LoadView", "createLoadErrorView error", ex);
                return null;
            }
        }

        return null;
    }

    protected View createOnLoadingView(Context context, AttributeSet attrs, String className) {
        Object v = createViewFromClassName(context, attrs, className);

        // A reflected class that is not a View makes this cast throw.
        return v != null ? (View) v : new OnLoadingView(context, attrs);
    }

    protected View createNoDataView(Context context, AttributeSet attrs, String className) {
        Object v = createViewFromClassName(context, attrs, className);

        return v != null ? (View) v : new NoDataView(context, attrs);
    }

    protected RefreshableView createLoadErrorView(Context context, AttributeSet attrs, String className) {
        Object v = createViewFromClassName(context, attrs, className);

        // A custom error view must implement RefreshableView, or this cast throws.
        return v != null ? (RefreshableView) v : new LoadErrorView(context, attrs);
    }

    protected RefreshableView createNoNetworkView(Context context, AttributeSet attrs, String className) {
        Object v = createViewFromClassName(context, attrs, className);

        // As with the error view, a custom no-network view must implement RefreshableView, or the
        // cast throws.
        return v != null ? (RefreshableView) v : new NoNetworkView(context, attrs);
    }

    /**
     * Only the error and no-network views get the listener; the no-data view is left alone.
     */
    public void setOnRefreshListener(RefreshableView.OnRefreshListener refreshListener) {
        getLoadErrorView().setOnRefreshListener(refreshListener);
        getNoNetworkView().setOnRefreshListener(refreshListener);
    }

    public View getOnLoadingView() {
        return onLoadingView;
    }

    public RefreshableView getLoadErrorView() {
        return loadErrorView;
    }

    public View getNoDataView() {
        return noDataView;
    }

    public RefreshableView getNoNetworkView() {
        return noNetworkView;
    }

    public View getDataView() {
        return dataView;
    }

    public void setLoadErrorView(RefreshableView loadErrorView) {
        if (this.loadErrorView != null) {
            // The old view is removed before the new one is added, and the status is reapplied so
            // the new view gets the right visibility.
            removeView(this.loadErrorView.getView());
        }
        this.loadErrorView = loadErrorView;
        addInternalView(this.loadErrorView.getView());
        setStatus(status);
    }

    public void setOnLoadingView(View onLoadingView) {
        if (this.onLoadingView != null) {
            removeView(this.onLoadingView);
        }
        this.onLoadingView = onLoadingView;
        addInternalView(this.onLoadingView);
        setStatus(status);
    }

    public void setNoDataView(View noDataView) {
        if (this.noDataView != null) {
            removeView(this.noDataView);
        }
        this.noDataView = noDataView;
        addInternalView(this.noDataView);
        setStatus(status);
    }

    public void setNoNetworkView(RefreshableView noNetworkView) {
        if (this.noNetworkView != null) {
            removeView(this.noNetworkView.getView());
        }

        this.noNetworkView = noNetworkView;
        addInternalView(this.noNetworkView.getView());
        setStatus(status);
    }

    public void setDataView(View dataView) {
        if (this.dataView != null) {
            removeView(this.dataView);
        }
        // addView routes through the override above, which records the new child as dataView.
        addView(dataView);
        setStatus(status);
    }

    /**
     * Only sets the message when the no-data view implements MessageView. Otherwise the call
     * does nothing.
     */
    public void setNoDateMessage(String message) {
        if (noDataView instanceof MessageView) {
            ((MessageView) noDataView).setMessage(message);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While data is shown, scroll checks are answered by the data view, so a parent can tell
        // whether the content can still scroll; in every other state the frame's own answer is
        // used.
        if (status == Status.HAS_DATA && dataView != null) {
            return dataView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Status
    ///////////////////////////////////////////////////////////////////////////
    public enum Status {
        ON_LOADING,
        ERROR,
        NO_DATA,
        HAS_DATA,
        NO_NETWORK
    }

}
