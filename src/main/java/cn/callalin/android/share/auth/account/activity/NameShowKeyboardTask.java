package cn.callalin.android.share.auth.account.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard on the nickname field.
 */
class NameShowKeyboardTask implements Runnable {
    private final ActivityAccount activity;
    private final EditText etName;

    NameShowKeyboardTask(ActivityAccount activity, EditText etName) {
        this.activity = activity;
        this.etName = etName;
    }

    @Override
    public void run() {
        etName.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
