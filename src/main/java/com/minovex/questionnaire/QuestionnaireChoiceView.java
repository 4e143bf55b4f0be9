/*
 * A LinearLayout for questionnaire choices that forces vertical orientation. setSelectedCallback
 * stores a callback typed to receive the list of selected values.
 */
package com.minovex.questionnaire;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.minovex.callback.ResultCallback;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionnaireChoiceView extends LinearLayout {

    private ResultCallback<List<Object>> selectedCallback;


    public QuestionnaireChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the super call, so the orientation is vertical whatever the attributes
        // specify.
        setOrientation(VERTICAL);

    }

    public void setSelectedCallback(ResultCallback<List<Object>> selectedCallback) {
        this.selectedCallback = selectedCallback;
    }
}
