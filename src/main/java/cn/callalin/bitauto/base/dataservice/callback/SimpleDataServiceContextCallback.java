/*
 * Supplies empty onStarted, onFailure and onFinished so that subclasses implement only onSuccess;
 * failures get nothing beyond the service's own logging.
 */
package cn.callalin.bitauto.base.dataservice.callback;

public abstract class SimpleDataServiceContextCallback<C, D> extends DataServiceContextCallback<C, D> {

    public SimpleDataServiceContextCallback(C context) {
        super(context);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onFinished() {
    }
}
