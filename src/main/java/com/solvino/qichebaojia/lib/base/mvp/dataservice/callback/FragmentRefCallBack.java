/*
 * Ties a data-service callback to a fragment. get() throws WeakRefLostException once the fragment
 * is collected or no longer added, so a callback that calls it stops instead of working on a page
 * that is gone. Start, finish and success do nothing here. Failure shows a toast through
 * ToastUtils.showToastOnce unless setShowToastOnFailure(false) was called.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

/**
 * 我们发出一个任务或请求在多数情况下是与fragment相关的，
 * 也就是当这个fragment的生命周期走完，我们希望这个请求或任务也自动结束。
 * <p>
 * 这个类的子类就是把事情变成你刚才设想的那样工作的，当fragment处于detach状态是，
 * 在任务中使用弱引用的地方会抛出异常，而这就使得任务终止。虽然确实可以去判断任务中使用的
 * 弱引用是否为null，但这不怎么优雅，且当你在一个循环中时，如果你的回调函数中不检查是否为null，
 * 将会导致不断抛nullpointException来杀死程序。
 */
public class FragmentRefCallBack<F extends Fragment, D> extends WeakRefCallBack<F, D> {
    /**
     * Defaults to true, so every failure shows the toast unless a caller opts out.
     */
    private boolean showToastOnFailure = true;

    public FragmentRefCallBack(F fragment) {
        super(fragment);
    }

    public void setShowToastOnFailure(boolean showToastOnFailure) {
        this.showToastOnFailure = showToastOnFailure;
    }

    @Override
    public F get() {
        F fragment = super.get();
        // isAdded() being false catches a fragment that is still in memory but detached, which the
        // weak reference alone would not catch.
        if (fragment == null || !fragment.isAdded()) {
            throw new WeakRefLostException("fragment is detach");
        }
        return fragment;
    }

    @Override
    public void onStart() throws WeakRefLostException {
    }

    @Override
    public void onFinish() throws WeakRefLostException {
    }

    @Override
    public void onSuccess(D data) throws WeakRefLostException {
    }

    @Override
    public void onFailure(Exception exception) throws WeakRefLostException {
        if (showToastOnFailure) {
            ToastUtils.showToastOnce("加载失败，请重试");
        }
    }

}
