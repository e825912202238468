/*
 * Shows a centred loading dialog built from a custom layout. That layout has an image whose
 * background is an AnimationDrawable, started when the window's focus changes, and a text line
 * that setMessage fills. Only the one-argument constructor inflates the layout and finds both
 * views. The setters return the dialog so calls can be chained.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 自定义ProgressDialog
 */
public class CustomProgressDialog extends Dialog {

    private TextView textView;
    private ImageView imageView;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.setContentView(R.layout.bj__comm_customprogressdialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = (ImageView) findViewById(R.id.loadingImageView);
        textView = (TextView) findViewById(R.id.id_tv_loadingmsg);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (imageView != null) {
            // Runs on every focus change, gained or lost. It needs imageView, which only the
            // one-argument constructor assigns, and it needs that view's background to be an
            // AnimationDrawable.
            AnimationDrawable loadingAnimation = (AnimationDrawable) imageView.getBackground();
            loadingAnimation.start();
        }
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return this;
    }

    public CustomProgressDialog setMessage(String strMessage) {
        // textView is null when the themed constructor was used, and the message is then dropped.
        if (textView != null) {
            textView.setText(strMessage);
        }
        return this;
    }

}
