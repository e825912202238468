package cn.callalin.android.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/** Message dialog with one button, and a list dialog. */
public class DialogUtils {

    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    public interface OnListClickListener {
        void onListClick(int which);
    }

    public static void showMessage(String title, String message, String button, OnButtonClickListener listener, FragmentManager fm) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        f.setArguments(args);
        f.listener = listener;
        f.show(fm, "ui_widget_message_dialog");
    }

    /** checked: index of the checked item, or -1 for a plain list. */
    public static void showList(List<String> items, int checked, OnListClickListener listener, FragmentManager fm) {
        ListDialogFragment f = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("items", new ArrayList<>(items));
        args.putInt("checked", checked);
        f.setArguments(args);
        f.listener = listener;
        f.show(fm, "ui_widget_list_dialog");
    }

    public static class ListDialogFragment extends DialogFragment {
        OnListClickListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<String> items = getArguments().getStringArrayList("items");
            int checked = getArguments().getInt("checked", -1);
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onListClick(which);
                    }
                }
            };
            String[] array = items.toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (checked >= 0) {
                builder.setSingleChoiceItems(array, checked, click);
            } else {
                builder.setItems(array, click);
            }
            return builder.create();
        }
    }

    public static class MessageDialogFragment extends DialogFragment {
        OnButtonClickListener listener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            return new AlertDialog.Builder(getActivity())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("message"))
                    .setPositiveButton(args.getString("button"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onButtonClick(which);
                            }
                        }
                    })
                    .create();
        }
    }
}
