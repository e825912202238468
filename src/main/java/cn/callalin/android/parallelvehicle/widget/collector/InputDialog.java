package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

/** Asks for one line of text (minLength..maxLength characters) and hands it to the callback. */
public class InputDialog extends DialogFragment {

    public interface InputCallback {
        void onInput(String text);
    }

    private InputCallback callback;

    public static InputDialog newInstance(String title, String hint, int minLength, int maxLength, int inputType) {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        args.putInt("min", minLength);
        args.putInt("max", maxLength);
        args.putInt("inputType", inputType);
        dialog.setArguments(args);
        return dialog;
    }

    public InputDialog setInputCallback(InputCallback callback) {
        this.callback = callback;
        return this;
    }

    public InputDialog setCallback(InputCallback callback) {
        return setInputCallback(callback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final EditText edit = new EditText(getActivity());
        edit.setHint(args.getString("hint"));
        int inputType = args.getInt("inputType");
        edit.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        if (args.getInt("max") > 0) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(args.getInt("max"))});
        }
        return new AlertDialog.Builder(getActivity()).setTitle(args.getString("title")).setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit.getText().toString().trim();
                        if (text.length() == 0 || text.length() < args.getInt("min")) {
                            Toast.makeText(getActivity(), args.getString("hint"), Toast.LENGTH_SHORT).show();
                        } else if (callback != null) {
                            callback.onInput(text);
                        } else if (getTargetFragment() instanceof InputCallback) {
                            ((InputCallback) getTargetFragment()).onInput(text);
                        } else if (getActivity() instanceof InputCallback) {
                            ((InputCallback) getActivity()).onInput(text);
                        }
                    }
                }).create();
    }
}
