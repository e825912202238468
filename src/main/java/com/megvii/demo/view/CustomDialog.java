package com.megvii.demo.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog showing the given view, placed by setGravity and as wide as the screen with setFullWidth. */
public class CustomDialog extends Dialog {
    private final View content;
    private int gravity = -1;
    private boolean fullWidth;

    public CustomDialog(Activity activity, View content) {
        super(activity);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        if (gravity != -1) {
            window.setGravity(gravity);
        }
        if (fullWidth) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
