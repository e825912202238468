package com.solvino.qichebaojia.lib.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * A SpannableStringBuilder that appends coloured pieces in one chain.
 */
public class McbdSpannableStringBuilder extends SpannableStringBuilder {

    @Override
    public McbdSpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, int color) {
        int start = length();
        super.append(text);
        setSpan(new ForegroundColorSpan(color), start, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
