/*
 * Mutable bean with the text and layout numbers of one hint step. The cross-hatching steps fill
 * one in buildHint, and HintStep.getHintContent copies it into a page. On that page subText
 * becomes the method name, mainText the content and nextText the button text.
 */
package com.minovex.smarthint.data;

//智能提示步骤的文本与布局参数
public class HintText {

    /**
     * 标题
     */
    private CharSequence mainText;

    /**
     * Button label. getHintContent passes it through String.valueOf, so a null label becomes the
     * text "null".
     */
    private CharSequence nextText;

    /**
     * Start and end default to 8, while top and bottom default to 0. Of the shown steps, only the
     * area step resets start, setting it to 0.
     */
    private int startPadding = 8;

    /**
     * Stays 0 until set. The cross-hatching steps set it to 8.
     */
    private int gravity= 0;

    private int endPadding = 8;

    /**
     * 顶部间隔
     */
    private int topPadding;

    /**
     * 底部间隔
     */
    private int bottomPadding;

    /**
     * 副标题
     */
    private CharSequence subText;

    public CharSequence getNextText() {
        return nextText;
    }

    public int getEndPadding() {
        return endPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getStartPadding() {
        return startPadding;
    }

    public CharSequence getMainText() {
        return mainText;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getGravity() {
        return gravity;
    }

    public CharSequence getSubText() {
        return subText;
    }

    public void setNextText(CharSequence nextText) {
        this.nextText = nextText;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void setMainText(CharSequence mainText) {
        this.mainText = mainText;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSubText(CharSequence subText) {
        this.subText = subText;
    }
}
