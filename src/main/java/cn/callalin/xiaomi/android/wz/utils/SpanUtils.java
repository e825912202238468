package cn.callalin.xiaomi.android.wz.utils;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with one colored part.
 */
public class SpanUtils {

    /** The format (one %s) filled with the value, the value in the color. */
    public static SpannableStringBuilder buildColoredText(String format, int color, String value) {
        String text = String.format(format, value);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(value);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + value.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
