package cn.callalin.bitauto.base.mvp.presenter;

import android.view.View;

import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

/**
 * Presenter for list rows, where the data index and the list position can differ.
 */
public abstract class BitautoBaseAdapterPresenter<V extends View, M> extends BitautoBasePresenter<V, M> {
    public BitautoBaseAdapterPresenter(V v) {
        super(v);
    }

    public BitautoBaseAdapterPresenter(V v, UserBehaviorStatProvider wefStatNameProvider) {
        super(v, wefStatNameProvider);
    }

    /**
     * The single-argument bind is a no-op here, so adapters must drive binding through the
     * three-argument form with list index and list position.
     */
    @Override
    public void bind(M model) {
    }

    /**
     * @param model element in your datalist
     * @param index index in the datalist
     * @param position position in the listview
     */
    public abstract void bind(M model, int index, int position);
}
