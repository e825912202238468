/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package com.solvino.qichebaojia.lib.chexingku.buycarguide.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


/**
 * @Description: 键盘控制的工具类
 */
public class SoftInputMethodUtils {
    /**
     * 隐藏键盘
     */
    public static void hideSoftInputPanel(View editView, Context context) {
        // The context must not be null. Hiding uses the edit view's window token, so the view
        // should be attached to a window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editView.getWindowToken(), 0); //强制隐藏键盘
        imm.hideSoftInputFromWindow(editView.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputPannel(View view) {
        // The service comes from CallalinConfig.getCurrentActivity(), not from the view's own context.
        InputMethodManager imm = (InputMethodManager) CallalinConfig.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view usually needs to hold focus for the keyboard to appear. Flag 0 asks for no
        // special show mode.
        imm.showSoftInput(view, 0);
    }
}
