package com.solmelix.uitl;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanUtil {
    /** A [start, end) character range. */
    public static int[] range(int start, int end) {
        return new int[]{start, end};
    }

    /** Scales the text in sizeRange by sizeScale and colours the text in colorRange. */
    public static SpannableString styleText(String text, float sizeScale, int[] sizeRange, int color, int[] colorRange) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(sizeScale), sizeRange[0], sizeRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), colorRange[0], colorRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
