package cn.callalin.android.parallelvehicle.widget;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/** The result dialog of a lead form (title, text, one button), shown through ConfirmDialog. */
public class DialogUtil {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void showResultDialog(FragmentManager fragmentManager, String title, String message, String buttonText,
                                        OnConfirmListener listener) {
        showDialog(fragmentManager, title, message, buttonText, listener);
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String message, String buttonText,
                                  final OnConfirmListener listener) {
        ConfirmDialog.show(fragmentManager, title, message, null, TextUtils.isEmpty(buttonText) ? "确定" : buttonText,
                new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
    }
}
