package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The library's letter bar (chexingku.view.LetterIndexBar) showing exactly the letters it is given:
 * the pages using this one name their own top entries ("#").
 */
public class LetterIndexBar extends com.solvino.qichebaojia.lib.chexingku.view.LetterIndexBar {

    public LetterIndexBar(Context context) {
        super(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterIdxData(List<String> letterIdxData) {
        setLetterIdxData(letterIdxData, false);
    }
}
