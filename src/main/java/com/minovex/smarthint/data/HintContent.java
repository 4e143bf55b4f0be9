package com.minovex.smarthint.data;

import android.view.View;

/**
 * Text and button states of one smart-hint page, filled by the hint steps and bound by
 * SmartHintBottomAdapter. Visibilities are View.VISIBLE, INVISIBLE or GONE: the back and next
 * arrows show unless a step hides them, the apply icon and tip only when a step shows them.
 */
public class HintContent {
    private CharSequence content;
    private String buttonText;
    private String methodName;
    private int backVisibility = View.VISIBLE;
    private int nextArrowVisibility = View.VISIBLE;
    private int applyIconVisibility = View.GONE;
    private int applyTipVisibility = View.GONE;

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setBackVisibility(int backVisibility) {
        this.backVisibility = backVisibility;
    }

    public void setNextArrowVisibility(int nextArrowVisibility) {
        this.nextArrowVisibility = nextArrowVisibility;
    }

    public void setApplyIconVisibility(int applyIconVisibility) {
        this.applyIconVisibility = applyIconVisibility;
    }

    public void setApplyTipVisibility(int applyTipVisibility) {
        this.applyTipVisibility = applyTipVisibility;
    }

    public CharSequence getContent() {
        return content;
    }

    public String getApplyText() {
        // Returns what setButtonText stored.
        return buttonText;
    }

    /**
     * The hint method shown as the page title, e.g. "Last digit".
     */
    public String getTitle() {
        // Returns what setMethodName stored.
        return methodName;
    }

    public int getBackVisibility() {
        return backVisibility;
    }

    /**
     * Same value as getBackVisibility; the left button is the back arrow.
     */
    public int getLeftBtnVisibility() {
        return backVisibility;
    }

    /**
     * The right button is the next arrow.
     */
    public int getRightBtnVisibility() {
        return nextArrowVisibility;
    }

    /**
     * The centre button is the apply icon.
     */
    public int getCenterBtnVisibility() {
        return applyIconVisibility;
    }

    /**
     * The apply tip, not the centre button's icon.
     */
    public int getApplyVisibility() {
        return applyTipVisibility;
    }
}
