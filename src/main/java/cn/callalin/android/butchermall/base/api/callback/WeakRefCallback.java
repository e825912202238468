package cn.callalin.android.butchermall.base.api.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;

/**
 * A mall request's answer for a screen held weakly: get() throws {@link WeakRefLostException}
 * once the screen is gone, and the answer is then dropped.
 */
public abstract class WeakRefCallback<C, D> extends DataServiceContextCallback<C, D> {

    public WeakRefCallback(C context) {
        super(context);
    }

    @Override
    public void onStarted() throws WeakRefLostException {
    }

    @Override
    public void onFailure(Exception e) throws WeakRefLostException {
        onApiFailure(e);
    }

    public void onApiFailure(Exception e) throws WeakRefLostException {
    }

    @Override
    public void onFinished() throws WeakRefLostException {
    }
}
