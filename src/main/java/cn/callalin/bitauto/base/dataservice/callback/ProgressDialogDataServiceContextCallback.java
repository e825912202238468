/*
 * Shows a progress dialog that cannot be cancelled on the fragment's activity when a load starts,
 * and dismisses it when the load finishes; onSuccess and onFailure are left to subclasses. The
 * dialog is held weakly: onStarted reuses it while it is still reachable and builds a new one
 * otherwise.
 */
package cn.callalin.bitauto.base.dataservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

/**
 * 使用{@link ProgressDialog}的{@link DataServiceContextCallback}
 *
 * @see ProgressDialog
 * @see DataServiceContextCallback
 */
public abstract class ProgressDialogDataServiceContextCallback<F extends Fragment, D> extends DataServiceContextCallback<F, D> {

    private WeakReference<ProgressDialog> wefProgressDialog;

    public ProgressDialogDataServiceContextCallback(F context) {
        super(context);
    }

    @Override
    public void onStarted() throws WeakRefLostException {
        // get throws WeakRefLostException when the fragment is detached or its activity is missing
        // or finishing, so no dialog is shown in those cases.
        FragmentActivity activity = get().getActivity();
        if (activity != null) {
            if (wefProgressDialog == null) {
                showProgressDialog(activity);
            } else {
                ProgressDialog dialog = wefProgressDialog.get();
                if (dialog == null) {
                    showProgressDialog(activity);
                } else {
                    dialog.show();
                }
            }
        }
    }

    private void showProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        wefProgressDialog = new WeakReference<>(dialog);
        dialog.setCancelable(false);
        dialog.setMessage("请稍候...");
        dialog.show();
    }

    @Override
    public void onFinished() throws WeakRefLostException {
        // onFinished does not call get, so the dialog is dismissed even after the context is lost;
        // if no dialog was ever created, there is nothing to do.
        if (wefProgressDialog == null) {
            return;
        }
        ProgressDialog dialog = wefProgressDialog.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
