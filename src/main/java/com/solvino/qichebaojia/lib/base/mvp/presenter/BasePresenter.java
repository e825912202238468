/*
 * Ties a view of type V to a model of type M and helps subclasses reach the Activity hosting that
 * view. The constructor stores the view and then calls preBind, so an overriding preBind runs
 * before the subclass constructor body has set its own fields.
 */
package com.solvino.qichebaojia.lib.base.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;

/**
 * 展示层基类
 * <p/>
 *
 * @param <V> 视图类型
 * @param <M> 模型类型
 */
public abstract class BasePresenter<V extends View, M> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
        preBind();
    }

    public void preBind() {

    }

    public abstract void bind(M model);

    public void unbind() {

    }

    protected void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public Activity getActivity() {
        Activity activity = ActivityUtils.findActivity(view);

        if (activity == null) {
            activity = findActivityFromContext(view.getContext());
        }

        return activity;
    }

    /**
     * Unwraps ContextThemeWrapper layers recursively until an Activity appears; any other context
     * type yields null.
     */
    protected Activity findActivityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if(context instanceof ContextThemeWrapper){
            return findActivityFromContext(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

}
