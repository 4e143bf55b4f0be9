/*
 * A subclass of MinovexTextView whose only constructor is the three-argument form with a default
 * style attribute; all text rendering is inherited unchanged.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HighLightTextView extends MinovexTextView {

    public HighLightTextView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SpannableStringBuilder spanString = new SpannableStringBuilder();
    }

}
