package guide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.permission.model.PermissionGuideModel;

import permission.PermissionRationaleCallback;

/**
 * Explains a denied permission; the button answers the callback with true, dismissing with false.
 */
public class PermissionGuideDialogs {

    public static void show(FragmentManager manager, PermissionGuideModel model, PermissionRationaleCallback callback) {
        GuideDialogFragment fragment = new GuideDialogFragment();
        fragment.model = model;
        fragment.callback = callback;
        fragment.show(manager, "permission_guide");
    }

    public static class GuideDialogFragment extends DialogFragment {

        PermissionGuideModel model;
        PermissionRationaleCallback callback;
        private boolean answered;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (model == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            return new AlertDialog.Builder(getActivity())
                    .setTitle(model.getTitle())
                    .setMessage(model.getMessage())
                    .setPositiveButton(model.getButtonText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answer(true);
                        }
                    })
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            answer(false);
        }

        private void answer(boolean ok) {
            if (!answered && callback != null) {
                answered = true;
                callback.onConfirm(ok);
            }
        }
    }
}
