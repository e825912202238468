/*
 * A DividerLine whose only change is to report the thick divider style from getDefStyleRes; each
 * constructor passes its arguments straight to the parent.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.R;

public class ThickDividerLine extends DividerLine {
    public ThickDividerLine(Context context) {
        super(context);
    }

    public ThickDividerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThickDividerLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overriding this hook is the only difference from DividerLine: the default style resource it
     * reports is the thick variant.
     */
    @Override
    protected int getDefStyleRes() {
        return R.style.DividerLineStyle_Thick;
    }
}
