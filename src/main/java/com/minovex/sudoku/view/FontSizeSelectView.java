/*
 * Draws a horizontal three-stop slider with a small "A" label on the left and a large one on the
 * right, and stores the chosen number size through DimenService. init reads the saved size name
 * into sizeIndex. onSizeChanged then lays out the dots, track, thumb bounds and label positions,
 * and onDraw and touch handling depend on these. onTouchEvent routes label taps, thumb drags and
 * dot taps to selectSize, which snaps the thumb to a dot and saves the preference when the index
 * changes.
 */
package com.minovex.sudoku.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.theme.DimenService;
import com.minovex.ui.view.ThemeColors;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class FontSizeSelectView extends View {

    private Paint trackPaint;
    private Path trackPath;
    private Paint thumbPaint;
    private int trackHeight;
   
    private Paint smallLabelPaint;
    /**
     * Baseline positions for the label text, computed by layoutLabel in onSizeChanged. Each bounds
     * rect is the full-height strip of labelWidth used for tap detection.
     */
    private float[] smallLabelPos;
    private RectF smallLabelBounds;
    private Paint largeLabelPaint;
    private float[] largeLabelPos;
    private RectF largeLabelBounds;
    private Rect textBounds;
    private int labelWidth;

    // thumb size
    private int thumbRadius;

    private int dotRadius;

    /**
     * Centers of the three stops, left to right. Index 0 is small, 1 middle and 2 big, matching
     * the size names.
     */
    private List<Point> dotCenters;
    private int sizeIndex;
    /**
     * Half the side of the square hit area used for dot taps and for the thumb bounds.
     */
    private int touchRadius;
    /**
     * Square hit area of the thumb. Its center is where the thumb is drawn, and it slides
     * horizontally while dragging.
     */
    private RectF selectedBounds;
    private float lastX;
    /**
     * Set when a drag starts on the thumb, so that a later event outside the thumb can still
     * finish the drag by snapping.
     */
    private boolean dragging;

    public FontSizeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        trackPath = new Path();
        smallLabelBounds = new RectF();
        largeLabelBounds = new RectF();

        // 触摸区域大小
        touchRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_20);

        // thumb size
        thumbRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_8);

        // dot size
        dotRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_4);

        // track height
        trackHeight = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2);

        // label width
        labelWidth = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_24);

        dotCenters = new ArrayList<>();
        trackPaint = new Paint();
        thumbPaint = new Paint();
        smallLabelPaint = new Paint();
        largeLabelPaint = new Paint();

        smallLabelPaint.setTextSize(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_14));
        largeLabelPaint.setTextSize(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_21));

        smallLabelPaint.setTypeface(FontUtils.getTypeface());
        largeLabelPaint.setTypeface(FontUtils.getTypeface());

        smallLabelPaint.setFakeBoldText(true);
        largeLabelPaint.setFakeBoldText(true);

        smallLabelPaint.setAntiAlias(true);
        largeLabelPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);
        thumbPaint.setAntiAlias(true);

        // init size index from the stored number size
        String newFontSize;
        if (isInEditMode()) {
            newFontSize = "number_size_middle";
        } else {
            newFontSize = ServiceLocator.get(DimenService.class).getSavedSizeName();
        }
        // Unknown names leave sizeIndex at its default of 0, the small size.
        switch (newFontSize) {
            case "number_size_small":
                sizeIndex = 0;
                break;
            case "number_size_middle":
                sizeIndex = 1;
                break;
            case "number_size_big":
                sizeIndex = 2;
                break;
            default:
                break;
        }
        updateColors();
    }

    /**
     * Horizontally centers "A" within the labelWidth strip starting at x. The baseline sits at the
     * vertical middle plus half the glyph height, so the glyph is roughly centered vertically.
     */
    private float[] layoutLabel(float x, RectF bounds, Paint paint) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        bounds.set(x, 0, x + labelWidth, getHeight());
        paint.getTextBounds("A", 0, 1, textBounds);
        float textWidth = paint.measureText("A");
        float textX = x + labelWidth / 2f - textWidth / 2;
        float textY = getMeasuredHeight() / 2f + textBounds.height() / 2f;
        return new float[] {textX, textY};
    }

    /**
     * 找到距离给定坐标最近的圆点的索引
     */
    private int nearestDotIndex(int targetX) {
        // Compares only the horizontal distance. Ties go to the lower index because of the strict
        // comparison, and an empty list yields 0.
        int nearestDis = Integer.MAX_VALUE;
        int targetIdx = 0;
        int dis = 0;
        for (int i = 0; i < dotCenters.size(); i++) {
            dis = Math.abs(targetX - dotCenters.get(i).x);
            if (dis < nearestDis) {
                nearestDis = dis;
                targetIdx = i;
            }
        }
        return targetIdx;
    }

    /**
     * 根据用户的触摸位置获取位于触摸点的圆点索引
     */
    private int dotIndexAt(MotionEvent event) {
        // Uses a square of touchRadius around each dot rather than a circle, and returns the first
        // hit or -1.
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < dotCenters.size(); i++) {
            var dot = dotCenters.get(i);
            if (x > dot.x - touchRadius 
                    && y > dot.y - touchRadius 
                    && x < dot.x + touchRadius 
                    && y < dot.y + touchRadius) {
                return i;
            }
        }
        return -1;
    }

    private boolean isTouchOnThumb(MotionEvent event) {
        // False until onSizeChanged has created the thumb bounds.
        if (selectedBounds == null)
            return false;
        float x = event.getX();
        float y = event.getY();
        return x > selectedBounds.left 
                && x < selectedBounds.right
                && y > selectedBounds.top
                && y < selectedBounds.bottom;
    }

    private boolean handleLabelTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x > smallLabelBounds.left 
                && x < smallLabelBounds.right 
                && y > smallLabelBounds.top 
                && y < smallLabelBounds.bottom) {
            // The small label selects the first stop.
            selectSize(0);
            invalidate();
            return true;
        }
        if (x > largeLabelBounds.left
                && x < largeLabelBounds.right
                && y > largeLabelBounds.top
                && y < largeLabelBounds.bottom) {
            // The large label selects the last stop.
            selectSize(dotCenters.size() - 1);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * 拖拽滑块的时候移动滑块
     */
    private void moveThumb(float deltaX) {
        // Clamps the shift so the thumb center stays between the first and last dot. Example:
        // center 100, first dot 60, deltaX -50 gives max(-50, -40) = -40, landing exactly on 60.
        var thumbCenterX = selectedBounds.centerX();
        var leftXLimit = dotCenters.get(0).x;
        var rightXLimit = dotCenters.get(dotCenters.size() - 1).x;
        deltaX = Math.max(deltaX, leftXLimit - thumbCenterX);
        deltaX = Math.min(deltaX, rightXLimit - thumbCenterX);
        selectedBounds.offset(deltaX, 0);
    }

    private void selectSize(int newSizeIndex) {
        // Always re-centers the thumb on the chosen dot, which also snaps it back after a drag.
        // Only a change of index is saved.
        var changed = sizeIndex != newSizeIndex;
        sizeIndex = newSizeIndex;
        var dot = dotCenters.get(newSizeIndex);
        selectedBounds.set(dot.x - touchRadius,
                dot.y - touchRadius,
                dot.x + touchRadius, 
                dot.y + touchRadius);
        if (!changed) {
            return;
        }
        saveSizePref(newSizeIndex);
    }

    private void saveSizePref(int index) {
        String newFontSize;
        // Inverse of the mapping in init. Any other index returns without saving.
        switch (index) {
            case 1 :
                newFontSize = "number_size_middle";
                break;
            case 2:
                newFontSize = "number_size_big";
                break;
            case 0:
                newFontSize = "number_size_small";
                break;
            default:
                return;
        }
        ServiceLocator.get(DimenService.class).setSizeName(newFontSize);
    }

    public void updateColors() {
        int thumbColor, labelColor, trackColor;
        // The layout preview uses fixed colors, because the theme lookups are done only outside
        // edit mode.
        if (isInEditMode()) {
            thumbColor = Color.parseColor("#0C64CC");
            labelColor = Color.parseColor("#B3000000");
            trackColor = Color.parseColor("#C9DEFD");
        } else {
            thumbColor = ThemeColors.getPrimaryColor();
            labelColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor01);
            trackColor = ThemeManager.getInstance().getColor(R.attr.chessboardBgHintWeakColor);
        }
        thumbPaint.setColor(thumbColor);
        smallLabelPaint.setColor(labelColor);
        largeLabelPaint.setColor(labelColor);
        trackPaint.setColor(trackColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Relies on onSizeChanged having set selectedBounds and the label positions before the
        // first draw.
        super.onDraw(canvas);

        // draw track
        canvas.drawPath(trackPath, trackPaint);
        // draw thumb
        canvas.drawCircle(selectedBounds.centerX(), selectedBounds.centerY(), thumbRadius, thumbPaint);

        // draw descriptor
        canvas.drawText("A",smallLabelPos[0], smallLabelPos[1], smallLabelPaint);
        canvas.drawText("A", largeLabelPos[0], largeLabelPos[1], largeLabelPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (selectedBounds == null) {
            selectedBounds = new RectF();
        }
        dotCenters.clear();
        trackPath.reset();
        // layout dots
        float itemSpacing = (w - thumbRadius * 2 - labelWidth * 2) / 2f;
        // Spreads the three dots evenly between the labels, leaving room for the thumb. Example: w
        // 300, thumbRadius 8, labelWidth 24 gives spacing (300 - 16 - 48) / 2 = 118 and dots at x
        // 32, 150 and 268.
        float startX = thumbRadius + labelWidth;
        int dotCy = h / 2;
        int dotCx = (int) startX;
        // The thumb bounds are placed on whichever dot matches the current sizeIndex.
        for (int i = 0; i < 3; i++) {
            dotCenters.add(new Point(dotCx, dotCy));
            trackPath.addCircle(dotCx, dotCy, dotRadius, Path.Direction.CCW);
            if (i == sizeIndex) {
                selectedBounds.set(dotCx - touchRadius, 
                        dotCy - touchRadius, 
                        dotCx + touchRadius,
                        dotCy + touchRadius);
            }
            dotCx += itemSpacing;
        }
        // dotCx - itemSpacing undoes the last loop step, so the bar runs from the first dot to the
        // last. With corner radius 0 it is a plain bar trackHeight tall.
        trackPath.addRoundRect(startX, dotCy - trackHeight / 2f, (int) (dotCx - itemSpacing), dotCy + trackHeight / 2f, 0, 0, Path.Direction.CCW );

        // layout descriptor
        smallLabelPos = layoutLabel(0, smallLabelBounds, smallLabelPaint);
        // The large label's strip ends at the view's right edge.
        largeLabelPos = layoutLabel(getMeasuredWidth() - labelWidth, largeLabelBounds, largeLabelPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A label tap is handled here, but the event is still reported as unconsumed.
        if (handleLabelTap(event))
            return false;

        // Returning true keeps the later events of the gesture coming to this view. On release the
        // thumb snaps to the dot nearest the finger.
        if (isTouchOnThumb(event)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    lastX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    var x = event.getX();
                    var dis = x - lastX;
                    lastX = x;
                    moveThumb(dis);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    selectSize(nearestDotIndex((int) event.getX()));
                    invalidate();
                    dragging = false;
                    break;
            }
            return true;
        }

        // The finger left the thumb during a drag, so the drag ends and the thumb snaps to the
        // nearest dot.
        if (dragging) {
            selectSize(nearestDotIndex((int) event.getX()));
            invalidate();
            dragging = false;
            return false;
        }

        // A tap on or near a dot selects it directly.
        int index = dotIndexAt(event);
        if (index != -1) {
            selectSize(index);
            invalidate();
        }
        return false;
    }
}
