/*
 * Holds the shared compare callbacks for adding and removing a car, and the two compare button
 * states.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.view.View;

/**
 * 对比基类
 */
public class DuiBiBase {

    public interface OnDuiBiClickListener {
        public void onAddDuiBi(View view);

        public void onRemoveDuiBi(View view);
    }

    public static enum DuiBiButtonStatus {
        PLUS_DUI_BI, QU_XIAO_DUI_BI
    }

}
