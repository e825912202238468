package cn.callalin.android.parallelvehicle.widget;

import android.support.v4.app.FragmentManager;

/** Two-button dialogs of the seller screens, on ConfirmDialog (first button = its cancel side). */
public class DialogHelper {
    /** Either shape: first/second button, or (the publish screens) cancel/confirm. */
    public interface DialogListener {
        default void onFirstButtonClick() {
            onCancel();
        }

        default void onSecondButtonClick() {
            onConfirm();
        }

        default void onCancel() {
        }

        default void onConfirm() {
        }
    }

    public static void show(FragmentManager fragmentManager, String title, String message, String firstButton,
                            String secondButton, DialogListener listener) {
        showDialog(fragmentManager, title, message, firstButton, secondButton, listener);
    }

    public static void showConfirmDialog(FragmentManager fragmentManager, String title, String message, String firstButton,
                                         String secondButton, DialogListener listener) {
        showDialog(fragmentManager, title, message, firstButton, secondButton, listener);
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String message, String firstButton,
                                  String secondButton, final DialogListener listener) {
        ConfirmDialog.show(fragmentManager, title, message, firstButton, secondButton, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onFirstButtonClick();
                }
            }

            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onSecondButtonClick();
                }
            }
        });
    }
}
