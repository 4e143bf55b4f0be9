/*
 * The base AppCompat text view that MinovexButton and HighLightTextView extend. Its constructors
 * chain from one argument to three, passing null attributes and a default style of 0, and it adds
 * no behavior of its own.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MinovexTextView extends AppCompatTextView {

    public MinovexTextView(@NonNull Context context) {
        this(context, null);
    }

    public MinovexTextView(@NonNull Context context,
                          @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinovexTextView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
