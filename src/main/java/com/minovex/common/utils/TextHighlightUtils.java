/*
 * Builds spannable text from a plain string and paints the first occurrence of one or two targets
 * in a single foreground colour.
 */
package com.minovex.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours parts of a hint or message text.
 */
public class TextHighlightUtils {

    /**
     * The first occurrence of target gets the colour; a text without it stays plain.
     */
    public static SpannableStringBuilder highlightFirstMatch(String text, String target, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        colorFirstMatch(builder, text, target, color);
        return builder;
    }

    public static SpannableStringBuilder highlightTwoMatches(String text, String first, String second, int color) {
        SpannableStringBuilder builder = highlightFirstMatch(text, first, color);
        // The second target is also searched from the start of the text, so its span can overlap,
        // or repeat, the range of the first.
        colorFirstMatch(builder, text, second, color);
        return builder;
    }

    private static void colorFirstMatch(SpannableStringBuilder builder, String text, String target, int color) {
        // Null and empty targets are skipped. For text "Row 3 has 5" and target "5", start is 10
        // and the span covers 10 to 11. The offsets match because the builder holds the same
        // characters as text.
        int start = target == null || target.isEmpty() ? -1 : text.indexOf(target);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
