/*
 * Draws a toggle switch as a rounded track filling the whole view, with a square rounded thumb at
 * the left or right end depending on checked. A click flips the state through setCheck and then
 * reports the new value to the callback. Thumb and track colors come from theme attributes through
 * ThemeManager, and the track color follows checked. Corner radii come from styled attributes,
 * with dp defaults when they are zero. onLayout fills the track rectangle and places the thumb.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class SyncSwitchView extends View {

    private Paint trackPaint;
    private Paint thumbPaint;

    /**
     * Never read from attributes, so initView always sets it to the dp_21 size.
     */
    private int thumbSize;

    private int thumbRadius;
    private int trackRadius;

    private RectF trackRect;
    private RectF thumbRect;
    private boolean checked;

    private int thumbColorAttr;
    private int onTrackColorAttr;
    private int offTrackColorAttr;

    private ResultCallback<Boolean> checkCallback;

    public SyncSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        trackRect = new RectF();
        thumbRect = new RectF();
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SyncSwitchView);
        thumbRadius = (int) ta.getDimension(1, 0);
        trackRadius = (int) ta.getDimension(0, 0);
        thumbColorAttr = R.attr.chessboardBgDialogColor;
        offTrackColorAttr = R.attr.chessboardFgTextColor05;
        onTrackColorAttr = R.attr.chessboardFgPrimaryColor;

        // A zero value means the attribute was not set, so an explicit zero radius is also
        // replaced by the default.
        if (thumbRadius == 0) {
            thumbRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2);
        }
        if (trackRadius == 0) {
            trackRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_3);
        }
        if (thumbSize == 0) {
            thumbSize = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_21);
        }
        ta.recycle();
        setOnClickListener(v -> onSwitchClicked(v));
        updateThumbColor();
    }

    /**
     * The state flips before the callback runs, so the callback receives the new value.
     */
    private void onSwitchClicked(View v) {
        setCheck(!checked);
        if (checkCallback != null) {
            checkCallback.onResult(checked);
        }
    }

    private void updateThumbRect() {
        // The thumb center is inset from the chosen end by half the view height. In a 60x30 view
        // with a 21 px thumb: unchecked center is 15, so the rect spans 4.5 to 25.5 on both axes;
        // checked center is 45, so x spans 34.5 to 55.5.
        int marginTop = getHeight() / 2;
        int centerX = checked ? (getWidth() - marginTop) : marginTop;
        thumbRect.set(
                centerX - thumbSize / 2f, marginTop - (float) thumbSize / 2f, centerX + (float) thumbSize / 2f, marginTop + (float) thumbSize / 2f);
    }

    public void setColorAttrs(int thumbColorAttr, int onTrackColorAttr, int offTrackColorAttr) {
        this.thumbColorAttr = thumbColorAttr;
        this.onTrackColorAttr = onTrackColorAttr;
        this.offTrackColorAttr = offTrackColorAttr;
        updateThumbColor();
    }

    /**
     * Only sets the paint color and does not invalidate; setCheck and updateThumbColor request the
     * redraw.
     */
    public void updateTrackColor() {
        if (checked) {
            trackPaint.setColor(ThemeManager.getInstance().getColor(onTrackColorAttr));
        } else {
            trackPaint.setColor(ThemeManager.getInstance().getColor(offTrackColorAttr));
        }
    }

    /**
     * Also refreshes the track color, so setColorAttrs updates all three colors with one redraw.
     */
    public void updateThumbColor() {
        int color = ThemeManager.getInstance().getColor(thumbColorAttr);
        thumbPaint.setColor(color);
        updateTrackColor();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, thumbPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both rectangles depend on the view size, so they are recomputed here; before the first
        // layout they are empty.
        trackRect.set(0, 0, getWidth(), getHeight());
        updateThumbRect();
    }

    /**
     * Does not call checkCallback, so state changes made in code are not reported; only clicks
     * are.
     */
    public void setCheck(boolean check) {
        this.checked = check;
        updateThumbRect();
        updateTrackColor();
        invalidate();
    }

    public void setCheckCallback(ResultCallback<Boolean> callback) {
        this.checkCallback = callback;
    }
}
