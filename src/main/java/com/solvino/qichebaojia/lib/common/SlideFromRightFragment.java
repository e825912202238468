/*
 * Dialog fragment pinned to the right edge at full screen height, with its width set as a
 * percentage of the screen width and a slide-in/slide-out style. Subclasses override the two
 * public hooks to change the width percentage and whether touching outside cancels.
 */
package com.solvino.qichebaojia.lib.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.solvino.qichebaojia.lib.R;

public class SlideFromRightFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.McbdDialogFragmentTheme_RightInRightOut);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog's window exists once the fragment has created its dialog, so sizing and
        // gravity are applied here.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        DisplayMetrics metrics= getResources().getDisplayMetrics();
        int w = metrics.widthPixels;

        // With the default 75 percent on a 1080-pixel-wide screen, the width is (int)(1080 * 75 /
        // 100f) = 810 pixels.
        layoutParams.width = (int) (w * getDialogWidthPercentage() / 100f);
        layoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public float getDialogWidthPercentage() {
        return 75f;
    }
}
