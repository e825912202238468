package cn.callalin.android.butchermall.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A title, a message and one confirm button, which tells the {@link OnConfirmListener}.
 */
public class AlertDialogFragment extends DialogFragment {

    private OnConfirmListener onConfirmListener;

    public static AlertDialogFragment newInstance(String title, String message) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("__title", title);
        bundle.putString("__message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("__title"))
                .setMessage(getArguments().getString("__message"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
