package cn.callalin.xiaomi.android.wz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    private final EditCarsActivity activity;

    ShowKeyboardRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.carNumberEdit, 0);
    }
}
