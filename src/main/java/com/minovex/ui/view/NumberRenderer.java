/*
 * Draws one number key: a rounded rectangle inset from the view's edges, filled with the selected
 * or normal color, with the number's symbol centred on it and, optionally, a small count in its
 * top-left corner. init must run before draw, since it builds the paints and reads sizes from the
 * view's context. The setters then change colors, selection, text size and the count between
 * draws. The main text position is worked out again on each draw from the view's current size.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.sudoku.SudokuUtil;
import com.vitastudio.sudoku.R;

public class NumberRenderer {

    private View view;
    private Paint textPaint;
    private Paint normalPaint;
    private int cornerRadius;
    private int horizontalInset;
    private int verticalInset;
    private RectF bounds;
    private RectF roundRect;
    private float[] textPosition;
    private Paint selectedPaint;
    private boolean selected;
    private String text;
    private Rect textBounds;
    private Paint notePaint;
    private float[] notePosition;
    /**
     * Starts at -1, which keeps the count hidden; draw shows the count only when showNote is set
     * and the count is above 0.
     */
    private int noteCount = -1;
    private boolean showNote;


    /**
     * Works the position out once and returns the stored array afterwards, so a later count of a
     * different height, or a resized view, keeps the first position. The y value is a baseline,
     * which is why the text height is added below the 3 dp plus inset top margin.
     */
    private float[] computeNotePosition(String text) {
        if (notePosition != null) {
            return notePosition;
        }
        notePosition = new float[2];
        float textHeight = measureTextHeight(String.valueOf(text), notePaint);

        notePosition[0] = dimenPx(viewContext(),
                R.dimen.dp_3) + getHorizontalInset() ;
        notePosition[1] = dimenPx(viewContext(),
                R.dimen.dp_3) + getVerticalInset() + textHeight;
        return notePosition;
    }

    /**
     * Centres the text: in a 100 x 100 px view, text 20 px wide and 30 px tall gives x = 50 - 10 =
     * 40 and baseline y = 50 + 15 = 65. It uses the measured size, while draw's rectangle uses
     * getWidth and getHeight. The returned array is reused on every call.
     */
    private float[] computeTextPosition(String text) {
        int h = measureTextHeight(text, textPaint);
        float w = textPaint.measureText(text);
        if (textPosition == null) {
            textPosition = new float[2];
        }
        textPosition[0] = measuredWidth() / 2f  - w / 2f;
        textPosition[1] = measuredHeight() / 2f  + h / 2f  ;
        return textPosition;
    }

    /**
     * Gives 0 when there is no context, so the radius, insets and text sizes fall to 0.
     */
    private static int dimenPx(Context context,int resId){
        if (context == null) {
            return 0;
        }
        return DimenUtils.getDimenPixelSizeRounded(context,resId);
    }

    private Context viewContext() {
        return view.getContext();
    }

    private int viewHeight() {
        return view.getHeight();
    }

    private int measuredHeight() {
        return view.getMeasuredHeight();
    }

    private int measuredWidth() {
        return view.getMeasuredWidth();
    }

    private int getVerticalInset() {
        return verticalInset;
    }

    /**
     * Reuses one Rect for every measurement; the height returned is that of the glyphs drawn, not
     * of the whole font line.
     */
    private int measureTextHeight(String text, Paint paint) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    private int viewWidth() {
        return view.getWidth();
    }

    /**
     * Allocates bounds once; draw sets it again each frame so it follows size changes.
     */
    private void ensureBounds() {
        if (bounds != null) {
            return;
        }
        bounds = new RectF();
        bounds.set(0, 0, viewWidth(), viewHeight());
    }



    public RectF getRoundRect() {
        return roundRect;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getHorizontalInset() {
        return horizontalInset;
    }

    /**
     * When isUseTypeFaceFont is true, both text paints keep the default typeface. The symbol is
     * fixed here from number through SudokuUtil.intToSymbol, and no setter changes it.
     */
    public void init(View view, int number, boolean isUseTypeFaceFont) {
        this.view = view;

        text = SudokuUtil.intToSymbol(number);
        cornerRadius = dimenPx(viewContext(),R.dimen.dp_3);
        selectedPaint= new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        normalPaint= new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        textPaint = new Paint();
        textPaint.setTextSize(dimenPx(viewContext(),R.dimen.dp_43));
        textPaint.setAntiAlias(true);

        notePaint = new Paint();
        notePaint.setTextSize(dimenPx(viewContext(),R.dimen.dp_16));
        notePaint.setAntiAlias(true);

        if(!isUseTypeFaceFont){
            notePaint.setTypeface(FontUtils.getDefaultFont());
            textPaint.setTypeface(FontUtils.getRobotoRegular());
        }

        horizontalInset = dimenPx(viewContext(),R.dimen.sudoku_input_view_margin);
        verticalInset = dimenPx(viewContext(),R.dimen.sudoku_input_view_margin);
    }

    public void draw(Canvas canvas) {
        ensureBounds();
        bounds.set(0, 0, viewWidth(), viewHeight());
        if (roundRect == null) {
            roundRect = new RectF();
        }
        // The inset applies on both sides, so the rectangle is narrower and shorter than the view
        // by twice the inset.
        roundRect.set(
                bounds.left + getHorizontalInset(),
                bounds.top + getVerticalInset(),
                bounds.right - getHorizontalInset(),
                bounds.bottom - getVerticalInset()
        );
        float radius = cornerRadius;
        Paint currentPaint = selected ? selectedPaint : normalPaint;
        canvas.drawRoundRect(roundRect, radius, radius, currentPaint);


        float[] textPosition = computeTextPosition(text);
        canvas.drawText(text, textPosition[0], textPosition[1], textPaint);

        if (showNote && noteCount > 0) {
            String str = String.valueOf(noteCount);
            float[] notePosition = computeNotePosition(str);
            canvas.drawText(str, notePosition[0], notePosition[1], notePaint);
        }
    }

    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setNoteColor(int noteColor) {
        notePaint.setColor(noteColor);
    }

    public void setNormalColor(int normalColor) {
        normalPaint.setColor(normalColor);
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }
}
