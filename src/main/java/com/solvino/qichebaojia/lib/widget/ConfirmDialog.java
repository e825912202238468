package com.solvino.qichebaojia.lib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button confirmation dialog.
 */
public class ConfirmDialog extends AlertDialog {
    private OnClickListener clicklistener;

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clicklistener != null) {
                    clicklistener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clicklistener != null) {
                    clicklistener.onCancel();
                }
            }
        });
    }

    public void setClicklistener(OnClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
