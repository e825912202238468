package cn.callalin.android.optimus.lib.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A message with two buttons; the listener gets 0 for the first button and 1 for the second. */
public class ConfirmDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    private OnButtonClickListener onButtonClickListener;

    public static ConfirmDialogFragment newInstance(String message, String first, String second) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("first", first);
        args.putString("second", second);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(args.getString("message"));
        builder.setPositiveButton(args.getString("first"), click(0));
        if (args.getString("second") != null) {
            builder.setNegativeButton(args.getString("second"), click(1));
        }
        return builder.create();
    }

    private DialogInterface.OnClickListener click(final int which) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(which);
                }
            }
        };
    }
}
