/*
 * Builds a dialog that slides up from the bottom of the screen. Every constructor routes through
 * init, so each instance gets the same content and placement. init inflates one fixed layout and
 * sizes it to full width and the screen height minus a fixed offset. It then applies the
 * bottom-sheet window animation, clears the window background and pins the window to the bottom
 * edge.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 底部弹出Dialog
 */
public class CutdownNavDialog extends Dialog {

    public CutdownNavDialog(Context context) {
        super(context);
        init(context);
    }

    protected CutdownNavDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public CutdownNavDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mLayoutInf = null;
        if (context != null) {
            mLayoutInf = LayoutInflater.from(context);
        }
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // explicit params passed to setContentView below decide its size.
        View dialog = mLayoutInf.inflate(R.layout.bj__cutdown_dialog, null);

        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.bottomDialogWindowAnim);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize fills the point with the display size in pixels. For example, a 1920-pixel-tall
        // display with an offset of 150 pixels gives a content height of 1770.
        windowManager.getDefaultDisplay().getSize(point);
        int screenHeight = point.y;

        // 高度为屏幕高度减去50dp
        int customViewHeight = DisplayUtils.dip2px(50);
        int h = screenHeight - customViewHeight;

        ViewGroup.LayoutParams csParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        setContentView(dialog, csParams);

        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Gravity is written onto the attribute object returned by getAttributes rather than
        // passed back through setAttributes.
        attributes.gravity = Gravity.BOTTOM;
    }
}
