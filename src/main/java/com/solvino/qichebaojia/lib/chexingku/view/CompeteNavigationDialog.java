/*
 * Displays the guide layout for more competing series in a title-less dialog that spans the screen
 * width with content height. A tap outside it or on the root contentView closes it.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solvino.qichebaojia.lib.R;

/**
 * 更多竞品车系导航页面弹出框
 */
public class CompeteNavigationDialog extends Dialog {
    private Context context;
    private RelativeLayout contentView;

    public CompeteNavigationDialog(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    public CompeteNavigationDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        setCanceledOnTouchOutside(true);
        // Android only accepts window features before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bj__compete_navigation_dialog);
        this.context = context;
        Window winDow = getWindow();
        // Editing the existing attributes keeps the other window settings and changes only the
        // size, to full width and wrap-content height.
        WindowManager.LayoutParams lp = winDow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winDow.setAttributes(lp);
        contentView = (RelativeLayout) findViewById(R.id.contentView);
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CompeteNavigationDialog.this.dismiss();
            }
        });
    }
}
