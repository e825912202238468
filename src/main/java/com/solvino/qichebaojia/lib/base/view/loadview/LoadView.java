/*
 * Container that shows one of four children according to a Status: a loading view, an error view,
 * a no-data view, or the caller's content view. The three internal views are built at
 * construction, optionally from class names in styled attributes via reflection. Every other child
 * added, from XML or code, becomes the content view. setStatus is the one place that flips
 * visibility, and each setter that swaps a child calls it again so the new child matches the
 * current state.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

import java.lang.reflect.Constructor;

/**
 * 异步加载视图容器
 * 一共对外暴露4个视图和一些状态处理方法
 */
public class LoadView extends FrameLayout {

    public enum Status {
        ON_LOADING, ERROR, NO_DATA, HAS_DATA;
    }

    private View onLoadingView;
    private RefreshableView loadErrorView;
    private View noDataView;
    private View dataView;

    /**
     * Null until init sets ON_LOADING; addView reads it to pick the content view's visibility.
     */
    protected Status status;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.loadViewStyle);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.LoadViewDefStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadView, defStyleAttr, defStyleRes);
        String levClassName = null;
        if (typedArray.hasValue(R.styleable.LoadView_levClassName)) {
            levClassName = typedArray.getString(R.styleable.LoadView_levClassName);
        }
        String olvClassName = null;
        if (typedArray.hasValue(R.styleable.LoadView_olvClassName)) {
            olvClassName = typedArray.getString(R.styleable.LoadView_olvClassName);
        }
        String ndvClassName = null;
        if (typedArray.hasValue(R.styleable.LoadView_ndvClassName)) {
            ndvClassName = typedArray.getString(R.styleable.LoadView_ndvClassName);
        }
        typedArray.recycle();

        // Each field is assigned before its view is added, so the addView override recognizes it
        // as internal instead of taking it as the content view.
        loadErrorView = createLoadErrorView(context, attrs, levClassName);
        noDataView = createNoDataView(context, attrs, ndvClassName);
        onLoadingView = createOnLoadingView(context, attrs, olvClassName);

        addInternalView(loadErrorView.getView());
        addInternalView(noDataView);
        addInternalView(onLoadingView);

        // Content children inflated from XML are added after this constructor returns, so they see
        // ON_LOADING and start hidden.
        setStatus(Status.ON_LOADING);
    }

    protected void addInternalView(View view) {
        addView(view, getInternalViewLayoutParams());
    }

    protected FrameLayout.LayoutParams getInternalViewLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload ends here, so any child that is not one of the three internal
        // views becomes dataView; only the latest such child is tracked, and earlier ones keep
        // their last visibility.
        if (loadErrorView != child && onLoadingView != child && noDataView != child) {
            dataView = child;
            dataView.setVisibility(status == Status.HAS_DATA ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatus(Status status) {
        this.status = status;
        // Each view is visible only when status equals its own value; for example ERROR shows the
        // error view and hides the loading, no-data and content views.
        this.onLoadingView.setVisibility(status == Status.ON_LOADING ? View.VISIBLE : View.GONE);
        this.loadErrorView.getView().setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        this.noDataView.setVisibility(status == Status.NO_DATA ? View.VISIBLE : View.GONE);
        if (dataView != null) {
            this.dataView.setVisibility(status == Status.HAS_DATA ? View.VISIBLE : View.GONE);
        }
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 用反射的方式创建一个View
     *
     * @param context   反射传入的第一个参数
     * @param attrs     反射传入的第二个参数
     * @param className 要反射的类名
     */
    private Object createObjectByReflection(Context context, AttributeSet attrs, String className) {
        if (StringUtils.isNotEmpty(className)) {
            try {
                // The class must offer a (Context, AttributeSet) constructor; any lookup or
                // construction exception is logged and null is returned, so the caller falls back
                // to its default view.
                Class<?> clz = Class.forName(className);
                Constructor<?> constructor = clz.getDeclaredConstructor(Context.class, AttributeSet.class);
                return constructor.newInstance(context, attrs);
            } catch (Exception e) {
                Logger.e("LoadView", "createLoadErrorView error", e);
            }
        }
        return null;
    }

    protected View createOnLoadingView(Context context, AttributeSet attrs, String className) {
        Object object = createObjectByReflection(context, attrs, className);
        if (object != null) {
            // The cast lies outside the reflection's catch, so a configured class that is not a
            // View throws here.
            return (View) object;
        }
        return new OnLoadingView(context, attrs);
    }

    protected View createNoDataView(Context context, AttributeSet attrs, String className) {
        Object object = createObjectByReflection(context, attrs, className);
        if (object != null) {
            return (View) object;
        }
        return new NoDataView(context, attrs);
    }

    protected RefreshableView createLoadErrorView(Context context, AttributeSet attrs, String className) {
        Object object = createObjectByReflection(context, attrs, className);
        if (object != null) {
            return (RefreshableView) object;
        }
        return new LoadErrorView(context, attrs);
    }

    public void setOnRefreshListener(RefreshableView.OnRefreshListener onRefreshListener) {
        // Goes to whichever error view is current; a listener set before setLoadErrorView is not
        // carried over to the replacement.
        getLoadErrorView().setOnRefreshListener(onRefreshListener);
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

    public View getDataView() {
        return dataView;
    }

    public void setLoadErrorView(RefreshableView loadErrorView) {
        if (this.loadErrorView != null) {
            removeView(this.loadErrorView.getView());
        }
        // Assigned before adding so addView treats it as internal; setStatus then gives it the
        // visibility of the current state, which adding alone does not set.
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

    public void setDataView(View dataView) {
        if (this.dataView != null) {
            removeView(this.dataView);
        }
        // The dataView field is updated by the addView override, not by direct assignment.
        addView(dataView);
        setStatus(status);
    }
}
