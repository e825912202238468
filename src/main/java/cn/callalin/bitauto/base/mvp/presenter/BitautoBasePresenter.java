/*
 * Base for presenters that bind a model of type M into a view of type V. Both constructors store
 * the view and then call preBind, so preBind runs before any bind. getActivity and startActivity
 * work through that stored view.
 */
package cn.callalin.bitauto.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;

public abstract class BitautoBasePresenter<V extends View, M> {
    public V view;
    /**
     * Held weakly, so getStatNameProvider returns null once the provider is collected, or when the
     * one-argument constructor was used.
     */
    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;

    public BitautoBasePresenter(V view) {
        this.view = view;
        preBind();
    }

    public BitautoBasePresenter(V view, UserBehaviorStatProvider wefStatNameProvider) {
        this.view = view;
        this.wefStatNameProvider = new WeakReference<>(wefStatNameProvider);
        preBind();
    }

    public void preBind() {
    }

    public abstract void bind(M model);

    public void unbind() {
    }

    public Activity getActivity() {
        return ActivityUtils.findActivity(view);
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public UserBehaviorStatProvider getStatNameProvider() {
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }
}
