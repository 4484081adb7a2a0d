/*
 * Wraps text in a SpannableString that colours the characters from start (inclusive) to end
 * (exclusive); setSpan throws if either index lies outside the text.
 */
package com.hikvision.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanStringUtils {

    public static SpannableString getColorSpanStr(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
