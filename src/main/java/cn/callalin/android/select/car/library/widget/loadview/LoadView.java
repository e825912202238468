/*
 * Frame layout that shows exactly one of five states: loading, error, no data, no network, or the
 * caller's data view. init builds the four status views, either from class names given in
 * attributes or from built-in defaults, adds them full size, and starts in ON_LOADING. Any other
 * child added afterwards, including children inflated from XML, becomes the data view. Every
 * setStatus call makes only the view matching the current status visible. The replace methods swap
 * one status view and reapply the status, and one refresh listener is shared by the error and
 * no-network views.
 */
package cn.callalin.android.select.car.library.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.select.car.library.R;

/**
 * LoadView
 * 包含加载状态视图、加载出错视图、数据视图、没有数据的视图
 */
public class LoadView extends FrameLayout {

    /**
     * The current state. setStatus is the only place that changes visibility, and every view swap
     * calls it again.
     */
    protected Status status;
    private View onLoadingView;
    private StatusView loadErrorView;
    private View noDataView;
    private StatusView noNetworkView;
    private View dataView;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.asc__load_view_style);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.asc__load_view,
                defStyle, defStyleRes);

        // Each attribute names a class to build instead of the default view. An absent attribute
        // leaves null, which leads to the default.
        String lev = typedArray.hasValue(R.styleable.asc__load_view_lev_class_name) ?
                typedArray.getString(R.styleable.asc__load_view_lev_class_name) : null;
        String olv = typedArray.hasValue(R.styleable.asc__load_view_olv_class_name) ?
                typedArray.getString(R.styleable.asc__load_view_olv_class_name) : null;
        String ndv = typedArray.hasValue(R.styleable.asc__load_view_ndv_class_name) ?
                typedArray.getString(R.styleable.asc__load_view_ndv_class_name) : null;
        String nnv = typedArray.hasValue(R.styleable.asc__load_view_nnv_class_name) ?
                typedArray.getString(R.styleable.asc__load_view_nnv_class_name) : null;

        typedArray.recycle();

        // Fields are assigned before any view is added, so the addView override recognises each
        // one as internal and does not take it for the data view.
        loadErrorView = createLoadErrorView(context, attrs, lev);
        noDataView = createNoDataView(context, attrs, ndv);
        onLoadingView = createLoadingView(context, attrs, olv);
        noNetworkView = createNoNetworkView(context, attrs, nnv);

        addInternalView(loadErrorView.getView());
        addInternalView(noDataView);
        addInternalView(noNetworkView.getView());
        addInternalView(onLoadingView);
        // The data view does not exist yet at this point. setStatus skips it while it is null and
        // hides it once it is added.
        setStatus(Status.ON_LOADING);
    }

    protected void addInternalView(View view) {
        addView(view, getInternalViewLayoutParams());
    }

    protected FrameLayout.LayoutParams getInternalViewLayoutParams() {
        return new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Identity check against the four status views; a match means a status view is being added
        // and needs no further step.
        if (loadErrorView == child || onLoadingView == child || noNetworkView == child || noDataView == child) {
            return;
        }

        // Any other child becomes the data view. If more than one is added, only the latest is
        // tracked and toggled, and setStatus then hides it unless the status is HAS_DATA.
        dataView = child;
        setStatus(status);
    }

    public void setStatus(Status status) {
        this.status = status;
        onLoadingView.setVisibility(status == Status.ON_LOADING ? VISIBLE : GONE);
        loadErrorView.getView().setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        noDataView.setVisibility(status == Status.NO_DATA ? VISIBLE : GONE);
        noNetworkView.getView().setVisibility(status == Status.NO_NETWORK ? VISIBLE : GONE);
        if (dataView != null) {
            dataView.setVisibility(status == Status.HAS_DATA ? VISIBLE : GONE);
        }
    }

    public Status getStatus() {
        return this.status;
    }

    /**
     * Builds a view by reflection through its (Context, AttributeSet) constructor. An empty name
     * returns null without trying, and any failure is logged and also returns null, so callers
     * fall back to their default.
     */
    private Object createViewByClassName(Context context, AttributeSet attrs, String className) {
        Object result = null;
        if (StringUtils.isNotEmpty(className)) {
            try {
                result = Class.forName(className)
                        .getDeclaredConstructor(new Class[]{Context.class, AttributeSet.class})
                        .newInstance(context, attrs);

            } catch (Exception e) {
                Logger.e("LoadView", "createLoadErrorView error", e);
            }
        }

        return result;
    }

    protected View createLoadingView(Context context, AttributeSet attrs, String className) {
        View view;
        Object obj = createViewByClassName(context, attrs, className);
        if (obj != null) {
            view = (View) obj;
        } else {
            // Default loading view: a full-size frame holding a wrap-content ProgressBar centered
            // inside it.
            FrameLayout layout = new FrameLayout(context, attrs);
            view = layout;

            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layout.addView(progressBar, layoutParams);
        }

        return view;
    }

    protected View createNoDataView(Context context, AttributeSet attrs, String className) {
        Object result = createViewByClassName(context, attrs, className);
        if (result != null) {
            return (View) result;
        } else {
            return new NoDataView(context, attrs);
        }
    }

    protected StatusView createLoadErrorView(Context context, AttributeSet attrs, String className) {
        Object result = createViewByClassName(context, attrs, className);
        if (result != null) {
            // A class named in the attribute must implement StatusView, or this cast throws.
            return (StatusView) result;
        } else {
            return new LoadErrorView(context, attrs);
        }
    }

    protected StatusView createNoNetworkView(Context context, AttributeSet attrs, String className) {
        Object result = createViewByClassName(context, attrs, className);
        if (result != null) {
            return (StatusView) result;
        } else {
            return new NoNetworkView(context, attrs);
        }
    }


    /**
     * The no-data view gets no listener from here, even though NoDataView accepts one.
     */
    public void setOnRefreshListener(StatusView.OnRefreshListener listener) {
        getLoadErrorView().setOnRefreshListener(listener);
        getNoNetworkView().setOnRefreshListener(listener);
    }

    public View getOnLoadingView() {
        return onLoadingView;
    }

    public StatusView getLoadErrorView() {
        return loadErrorView;
    }

    public View getNoDataView() {
        return noDataView;
    }

    public StatusView getNoNetworkView() {
        return noNetworkView;
    }

    public View getDataView() {
        return dataView;
    }

    /**
     * Assign before adding, so the addView override sees the new view as internal; setStatus then
     * gives it the right visibility.
     */
    public void setLoadErrorView(StatusView loadErrorView) {
        if (this.loadErrorView != null) {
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

    public void setNoNetworkView(StatusView noNetworkView) {
        if (this.noNetworkView != null) {
            removeView(this.noNetworkView.getView());
        }
        this.noNetworkView = noNetworkView;
        addInternalView(this.noNetworkView.getView());
        setStatus(status);
    }

    /**
     * The field is not set here: addView runs the override, which stores the new child as the data
     * view.
     */
    public void setDataView(View dataView) {
        if (this.dataView != null) {
            removeView(this.dataView);
        }
        addView(dataView);
        setStatus(status);
    }

    public void setNoDateMessage(String message) {
        // Takes effect only when the no-data view implements MessageSetter; otherwise the message
        // is dropped.
        if (noDataView instanceof MessageSetter) {
            ((MessageSetter) noDataView).setMessage(message);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While data is shown, scroll checks go to the data view, so a parent learns whether that
        // view can still scroll. In every other state the frame's own answer is used.
        if (status == Status.HAS_DATA && dataView != null) {
            return dataView.canScrollVertically(direction);
        }

        return super.canScrollVertically(direction);
    }


    public enum Status {
        ON_LOADING, ERROR, NO_DATA, HAS_DATA, NO_NETWORK
    }


}
