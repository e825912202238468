/*
 * Subclasses the platform ProgressDialog only to tint its spinner. After the base class builds its
 * layout in onCreate, the standard progress bar is looked up and its indeterminate drawable is
 * recoloured with the app's red. Both constructors pass straight through to the platform dialog.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.solvino.qichebaojia.lib.R;

/**
 * 自定义加载图颜色ProgressDialog
 */
public class CustomColorProgressDialog extends ProgressDialog {

    public CustomColorProgressDialog(Context context) {
        super(context);
    }

    public CustomColorProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup must come after super.onCreate, because the base dialog creates its content
        // views there. A null result, from a layout without the standard progress id, leaves the
        // default colour.
        ProgressBar pbar = (ProgressBar) findViewById(android.R.id.progress);
        if (pbar != null) {
            Resources res = getContext().getResources();
            int color_bj_red = res.getColor(R.color.bj_red);
            // SRC_ATOP paints the red only over the drawable's opaque pixels, so the spinner keeps
            // its shape and transparency.
            pbar.getIndeterminateDrawable().setColorFilter(color_bj_red,
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

}
