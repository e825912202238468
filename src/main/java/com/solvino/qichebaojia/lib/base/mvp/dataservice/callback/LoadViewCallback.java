/*
 * Drives a LoadView's status from one request. On start it shows loading. On success it shows
 * no-data or has-data, depending on whether the model counts as empty. On failure it shows the
 * error state, with a readable message when one can be derived. Both the fragment and the LoadView
 * are held weakly. Each event fetches the view through getLoadView, which throws
 * WeakRefLostException once the view is collected or has no context, and that ends the callback.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataServiceUtils;
import com.solvino.qichebaojia.lib.base.mvp.model.EmptiableModel;
import com.solvino.qichebaojia.lib.base.view.loadview.LoadView;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

/**
 * 这个类的作用是使得页面中的LoadView可以处于自动处理状态，
 * 而实际上你仅仅需要关心在何时初始化LoadView的状态。
 * <p>
 * 业务逻辑：
 * 只要有网络请求发起，那么LoadView显示了。
 * 如果有数据返回，则status置为HasData，否则是NoData，
 * 如果是失败，则显示加载失败的消息，你可以设置其显示消息，否则会有一个默认的消息。
 *
 * @param <F> Fragment的泛型
 * @param <M> Model的泛型
 */
public abstract class LoadViewCallback<F extends Fragment, M> extends FragmentRefCallBack<F, M> {
    private WeakReference<LoadView> loadViewRef;

    public interface LoadViewSource {
        LoadView getLoadView();
    }

    public LoadViewCallback(F fragment, LoadViewSource source) {
        super(fragment);
        // The source is asked only once, here, so a later change in what it returns is never seen.
        this.loadViewRef = new WeakReference<>(source.getLoadView());
    }

    public LoadViewCallback(F fragment, LoadView loadView) {
        super(fragment);
        this.loadViewRef = new WeakReference<>(loadView);
    }

    protected LoadView getLoadView() {
        LoadView loadView = loadViewRef.get();
        // A view with no context is treated the same as one that has been collected.
        if (loadView == null || loadView.getContext() == null) {
            throw new WeakRefLostException("ref is gone");
        }
        return loadView;
    }

    @Override
    public void onStart() {
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(M model) {
        LoadView loadView = getLoadView();
        boolean isEmpty = isDataEmpty(model);
        if (isEmpty) {
            loadView.setStatus(LoadView.Status.NO_DATA);
        } else {
            loadView.setStatus(LoadView.Status.HAS_DATA);
        }
    }

    /**
     * 判定是否某个model数据为空，默认可以处理EmptiableModel、Collection和Map,
     * 其他类型的Model需要自行重写
     */
    protected boolean isDataEmpty(M model) {
        // For example, an empty ArrayList gives true and NO_DATA, a non-empty one gives HAS_DATA,
        // and a null model gives NO_DATA. Any other non-null type counts as non-empty unless a
        // subclass overrides this.
        if (model == null) {
            return true;
        } else if (model instanceof EmptiableModel) {
            return ((EmptiableModel) model).isEmpty();
        } else if (model instanceof Collection) {
            return ((Collection) model).isEmpty();
        } else if (model instanceof Map) {
            return ((Map) model).isEmpty();
        } else {
            return false;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        LoadView loadView = getLoadView();
        loadView.setStatus(LoadView.Status.ERROR);
        String message = DataServiceUtils.getFriendlyExceptionMessage(exception);//默认行为
        // When no friendly message comes back, the error view keeps the message it already had.
        if (StringUtils.isNotEmpty(message)) {
            loadView.getLoadErrorView().setMessage(message);//默认行为，你不想把真实恶心的异常显示给用户的话
        }
    }
}
