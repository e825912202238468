/*
 * Holds the callback's context weakly and hands it out through get, which throws
 * WeakRefLostException when the context is gone or can no longer be used. BitautoDataService
 * catches that exception around each callback, so a subclass that calls get first abandons the
 * rest of that callback once its screen has closed.
 */
package cn.callalin.bitauto.base.dataservice.callback;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * 带有上下文的{@link DataServiceCallback}<br>
 * 该{@link DataServiceCallback}常见于{@link Activity}以及{@link Fragment}等出现上下文丢失时不再执行回调或者生命周期中调用<br>
 * 可以在其他类型回调中使用，为了尽量减少{@link IllegalStateException}等异常出现
 *
 * @see DataServiceCallback
 * @param <C> 上下文类型
 * @param <D> 与{@link DataServiceCallback}含义相同
 */
public abstract class DataServiceContextCallback<C, D> implements DataServiceCallback<D> {

    private WeakReference<C> contextRef;

    public DataServiceContextCallback(C context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 获取上下文
     */
    public C get() {
        // get never returns null: a collected context throws, and each known UI type adds a check
        // of its own.
        C context = contextRef.get();

        if (context == null) {
            throw new WeakRefLostException("context is lost");
        }

        // Activity, support Fragment and Dialog are checked; a context of any other type is
        // returned after the null check alone.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                throw new WeakRefLostException("activity is finish");
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            if (fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()
                    || fragment.isDetached()) {
                throw new WeakRefLostException("activity is finish or fragment id detached");
            }
        } else if (context instanceof Dialog) {
            Dialog dialog = (Dialog) context;
            if (!dialog.isShowing()) {
                throw new WeakRefLostException("dialog is dismiss");
            }
        }
        return context;
    }
}
