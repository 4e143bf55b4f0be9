/*
 * Draws one string centered in the view with its own Paint. setText treats empty text and "0" as
 * nothing to show. Computed draw positions are stored in a static map keyed first by text size,
 * then by string, so all instances share them. setupPaint creates the Paint and has to run before
 * drawing or setBold; setNumberSize and setTextColor check for a null paint. onDraw makes sure the
 * bucket for the current size exists, then looks up the position or computes and stores it.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

/**
 * Draws a single centered text.
 * The text positions are cached per text size and text, so a position is only calculated once.
 */
public class SudokuTextView extends View {

    /**
     * Static and shared by all instances; created lazily in ensureCache and trimmed per size in
     * setNumberSize.
     */
    private static HashMap<Integer, HashMap<String, Float[]>> sizeCache;

    private static final String TEST_COLOR = "#FF0000";

    private Paint paint;
    private Integer textSize;
    private int textColor;

    /**
     * text being drawn.
     */
    private String text;
    private boolean bold;

    public SudokuTextView(Context context) {
        this(context, null);
    }

    public SudokuTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this.isInEditMode()) {
            setupPaint(14, false, null);
        }
    }

    /**
     * x is half the measured width minus half the text's advance width, and y is the baseline at
     * half the height plus half the glyph bounds height. For a 100x100 view, an advance of 20 and
     * bounds height 14, that gives (40, 57). getMeasuredWidth() / 2 is integer division.
     */
    private Float[] computeTextPosition(String s) {
        Rect r = new Rect();
        paint.getTextBounds(s, 0, s.length(), r);

        float width = paint.measureText(s);
        Float[] position = new Float[]{
                getMeasuredWidth() / 2 - width / 2,
                (float) getMeasuredHeight() / 2 + (float) r.height() / 2};
        return position;
    }

    /**
     * Builds the outer map on first use, plus an empty bucket for the current size, so
     * getTextPosition always finds a bucket.
     */
    private void ensureCache() {
        if (sizeCache == null) sizeCache = new HashMap<>();
        HashMap<String, Float[]> hashMap  = sizeCache.get(textSize);
        if (hashMap == null) hashMap = new HashMap<>();
        sizeCache.put(textSize, hashMap);
    }

    /**
     * Relies on ensureCache having run for the current textSize; onDraw calls them in that order.
     */
    private Float[] getTextPosition(String s) {
        HashMap<String, Float[]> hashMap = sizeCache.get(textSize);

        Float[] position = hashMap.get(s);
        if (position == null) {
            position = computeTextPosition(s);
            hashMap.put(s, position);
        }
        return position;
    }

    /**
     * Creates a new TextPaint on every call, replacing any earlier bold, size and typeface
     * settings.
     */
    public void setupPaint(Integer textSize, boolean bold, Typeface typeface) {
        this.textSize = textSize;
        paint = new TextPaint();
        this.bold = bold;
        paint.setFakeBoldText(bold);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor(TEST_COLOR));
        paint.setAntiAlias(true);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn or cached for empty text.
        if (TextUtils.isEmpty(text)) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }
        ensureCache();
        Float[] position = getTextPosition(text);
        canvas.drawText(text, position[0], position[1], paint);
    }

    public void setBold(boolean bold) {
        if (this.bold == bold) {
            return;
        }
        this.bold = bold;
        paint.setFakeBoldText(bold);
        invalidate();
    }

    /**
     * Drops the cached positions for the old size, if the cache has been created.
     */
    public void setNumberSize(int size) {
        // Drops the bucket for the old size before textSize changes, and the next draw builds a
        // fresh one. When paint is null, textSize is left as it was.
        if (sizeCache != null && sizeCache.get(textSize) != null) {
            sizeCache.remove(textSize);
        }
        if (paint != null) {
            paint.setTextSize(size);
            textSize = size;
        }
        invalidate();
    }

    public void setText(String text) {
        if (Objects.equals(text, this.text)) {
            return;
        }
        // A "0" value is stored as null, so it draws nothing, exactly like empty text;
        // Objects.equals above also handles a null argument or a null current text.
        if (TextUtils.isEmpty(text) || text.equals("0")) {
            this.text = null;
            invalidate();
            return;
        } else {
            this.text = text;
        }
        invalidate();
    }

    public void setTextColor(int color) {
        // The color is stored even when paint is null, but a redraw is requested only once a paint
        // exists.
        if (color != textColor) {
            textColor = color;
            if (paint != null) {
                paint.setColor(color);
                invalidate();
            }
        }
    }
}
