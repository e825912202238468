package cn.callalin.android.core.webview.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 网页 alert / confirm / prompt 的原生对话框
 */
public class WebViewDialogHelper {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public interface PromptCallback {
        void onConfirm(String value);

        void onCancel();
    }

    public static AlertDialog createAlertDialog(Activity activity, String message, String title, DialogCallback callback) {
        return build(activity, title, message, "确定", null, false, callback).create();
    }

    public static AlertDialog createConfirmDialog(Activity activity, String message, String title, String confirmText,
                                                  String cancelText, boolean cancelable, DialogCallback callback) {
        AlertDialog dialog = build(activity, title, message, confirmText, cancelText, cancelable, callback).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static AlertDialog createPromptDialog(Activity activity, String message, String defaultValue, String confirmText,
                                                 String cancelText, final PromptCallback callback) {
        final EditText input = new EditText(activity);
        input.setText(defaultValue);
        return build(activity, null, message, confirmText, cancelText, false, new DialogCallback() {
            @Override
            public void onConfirm() {
                callback.onConfirm(input.getText().toString());
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }).setView(input).create();
    }

    private static AlertDialog.Builder build(Activity activity, String title, String message, String confirmText,
                                             String cancelText, boolean cancelable, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel();
                }
            });
        }
        return builder;
    }
}
