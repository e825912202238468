package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog shell; all layout and sizing is done by its Builder.
 */
public class BottomSelectDialog extends Dialog {

    protected BottomSelectDialog(Context context, int theme) {
        super(context, theme);
    }
}
