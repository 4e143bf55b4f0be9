/*
 * Shows an enlarged copy of one Sudoku cell in a callout drawn above that cell. The callout is a
 * square rounded body, a trapezoid narrowing down to the cell's width, and a base strip the size
 * of the cell. init must run once with the board view; it creates a CellRenderer whose paints
 * supply the text styles, and it installs an outline provider. show sizes and translates the view
 * around a cell rect and triggers an outline rebuild. The provider's getOutline builds the three
 * paths that onDraw fills, so the shape is current only after getOutline has run for the latest
 * show. hide clears the cell and makes the view transparent, and theme events refresh the fill and
 * renderer colors.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.data.bean.CellData;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;

/**
 * 放大镜
 */
public class MagnifierView extends View implements ThemeListener {

    private final Path outerPath = new Path();
    private final Path arrowPath = new Path();
    private final Path basePath = new Path();
    private final Paint fillPaint = new Paint();
    private final Rect textBounds = new Rect();
    private final Paint pencilPaint = new Paint();
    private final Paint numberPaint = new Paint();
    /**
     * This is both the side of the square body and the view width: 1.5 times the cell width.
     */
    private float bodyHeight = 0;
    /**
     * The vertical height of the trapezoid between the body and the base, taken from the dp_4
     * resource.
     */
    private float gap = 0;
    /**
     * The horizontal inset of the base strip from each side; it stays 0 until the first show, and
     * getOutline treats 0 as nothing to build.
     */
    private float arrowOffset = 0;
    private boolean initialized;
    private CellRenderer helper;
    private ArrayList<String> numberLabels;
    private CellData cellData;

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the renderer's text style at 1.5 times the size; for example a 20 px note paint
     * becomes 30 px.
     */
    private void copyTextStyle(Paint from, Paint to) {
        to.setTextSize(from.getTextSize() * 1.5f);
        to.setColor(from.getColor());
        to.setTypeface(from.getTypeface());
        to.setAntiAlias(from.isAntiAlias());
    }

    /**
     * Editable cells show the player's filled number and fixed cells show the answer; 0 means
     * empty, and nothing is drawn.
     */
    private void drawFilledNumber(Canvas canvas, CellData cellData) {
        int num = cellData.getFilledNum();
        if (cellData.isCanEdit()) {
            num = cellData.getFilledNum();
        } else {
            num = cellData.getAnswerNum();
        }
        if (num != 0) {
            // Paint choice: a fixed cell uses textPaint, an editable cell whose filled value
            // differs from the answer uses errorTextPaint, and any other editable cell uses
            // primaryTextPaint.
            Paint numberPaint = helper.primaryTextPaint;
            if (!cellData.isCanEdit()) {
                numberPaint = helper.textPaint;
            } else if (cellData.getFilledNum() != cellData.getAnswerNum()) {
                numberPaint = this.helper.errorTextPaint;
            }
            copyTextStyle(numberPaint, this.numberPaint);
            // Labels hold "1" to "9", so num - 1 maps 1..9 to indexes 0..8.
            String labelStr = numberLabels.get(num - 1);
            // Measured on "5" rather than the drawn label, so every digit is placed in the same
            // spot.
            this.numberPaint.getTextBounds("5", 0, 1, textBounds);

            float cellSize = getWidth();
            // Both axes are centred on getWidth() because the body is square. For example, width
            // 60 with a 20x28 glyph gives x = 30 - 12.25 = 17.75 and baseline y = 30 + 14 = 44.
            float startX = cellSize / 2 - textBounds.width() * 0.6125f;
            float startY = cellSize / 2 + textBounds.height() / 2f;
            canvas.drawText(labelStr, startX, startY, this.numberPaint);
        }
    }

    /**
     * Lays the marks out on a 3x3 grid over the square body: slot idx goes to column idx % 3 and
     * row idx / 3, so idx 5 sits in column 2, row 1, centred in that ninth of the body.
     */
    private void drawPencilMarks(Canvas canvas, CellData cellData) {
        if (!cellData.existPencil()) {
            return;
        }
        copyTextStyle(helper.notePaint, pencilPaint);

        float cellSize = (float) getWidth() / 3;
        pencilPaint.getTextBounds("5", 0, 1, textBounds);
        float nw = textBounds.width();
        float nh = textBounds.height();

        for (int idx = 0; idx < cellData.getPencilNum(); idx++) {
            int column = idx % 3;
            int row = idx / 3;

            float startX = cellSize * column + (cellSize / 2) - (nw / 2f);
            float startY = cellSize * row + (cellSize / 2) + (nh / 2f);
            // Hidden marks still take up their slot, so each digit keeps a fixed position.
            if (cellData.isPencilShow(idx)) {
                canvas.drawText(numberLabels.get(idx), startX, startY, pencilPaint);
            }
        }
    }

    private void applyTheme() {
        // Theme events can arrive once the view is attached, which may be before init; helper is
        // still null then.
        if (!initialized) return;
        int fillColor = ThemeManager.getInstance().getColor(R.attr.chessboardBgStrongColor);
        fillPaint.setColor(fillColor);
        helper.applyColors();
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        applyTheme();
    }

    /**
     * A null cell makes onDraw draw nothing, and alpha 0 hides the view while keeping its layout.
     */
    public void hide() {
        cellData = null;
        invalidate();
        setAlpha(0);
    }

    /**
     * Runs only once; later calls return at once, even with a different board view.
     */
    public void init(SudokuView2 view) {
        if (initialized) return;
        gap = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_4);
        helper = new CellRenderer();
        // The renderer is set up from the board view, and drawFilledNumber and drawPencilMarks
        // copy their paints from it.
        helper.init(view.getContext(), view, isInEditMode());
        numberLabels = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            numberLabels.add(String.valueOf(i));
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Before the first show there is no geometry, and the outline is left as is.
                if (arrowOffset == 0f) {
                    return;
                }
                outerPath.reset();
                float dy = bodyHeight;
                float arrowSize = gap;
                float arrowOffset = MagnifierView.this.arrowOffset;
                // The rounded body fills the top bodyHeight of the view.
                RectF oval = new RectF(0, 0, getWidth(), dy);
                int cornerRadius = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_4);
                outerPath.addRoundRect(oval, cornerRadius, cornerRadius, Path.Direction.CW);
                arrowPath.reset();
                // The trapezoid's top edge is inset by a quarter of the corner radius so it
                // overlaps the body inside its rounded corners and leaves no gap.
                arrowPath.moveTo((float) cornerRadius / 4, dy - (float) cornerRadius / 4);
                arrowPath.lineTo(getWidth() - (float) cornerRadius / 4, dy - (float) cornerRadius / 4);
                // The view passed in here is this magnifier, so its width equals getWidth().
                arrowPath.lineTo(view.getWidth() - arrowOffset, dy + arrowSize);
                arrowPath.lineTo(arrowOffset, dy + arrowSize);
                arrowPath.close();

                basePath.reset();
                basePath.moveTo(arrowOffset, dy + arrowSize);
                basePath.lineTo(view.getWidth() - arrowOffset, dy + arrowSize);
                basePath.lineTo(view.getWidth() - arrowOffset, getHeight());
                basePath.lineTo(arrowOffset, getHeight());
                basePath.close();

                // From Android Q the trapezoid is merged into the path used for both the outline
                // and the fill. On older versions the outline is the body alone, and onDraw fills
                // the trapezoid separately. The base strip is never part of the outline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    outerPath.addPath(arrowPath);
                }
                outline.setConvexPath(outerPath);
            }
        });
        initialized = true;
        applyTheme();
    }

    /**
     * Worked example: a 40x40 cell at (100, 200) with gap 4 gives bodyHeight 60 and a view 60 wide
     * and 104 tall. arrowOffset is 10, translation is (90, 136), and the base spans x 10 to 50
     * over y 64 to 104, exactly over the cell.
     */
    public void show(RectF body, CellData cellData) {
        this.cellData = cellData;
        setAlpha(1);

        float arrowSize = gap;
        bodyHeight = body.width() * 1.5f;

        // Requires layout params to exist already, which means the view has been added to a
        // parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) bodyHeight;
        params.height = (int) (bodyHeight + body.height() + arrowSize);

        setLayoutParams(params);
        arrowOffset = (bodyHeight - body.width()) / 2f;
        setTranslationX(body.left - arrowOffset);
        setTranslationY(body.top - (bodyHeight + arrowSize));

        // Makes the outline provider rebuild the paths for the new size before the redraw uses
        // them.
        invalidateOutline();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor skips ThemeManager registration, and the detach method matches that.
        if (!isInEditMode()) {
            ThemeManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The three guards stop drawing while hidden and before init.
        if (cellData == null) {
            return;
        }
        if (numberLabels == null) {
            return;
        }
        if (helper == null) {
            return;
        }
        // The background paths are filled first, so the marks and number are drawn on top.
        canvas.drawPath(outerPath, fillPaint);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            canvas.drawPath(arrowPath, fillPaint);
        }
        canvas.drawPath(basePath, fillPaint);
        drawPencilMarks(canvas, cellData);
        drawFilledNumber(canvas, cellData);
    }

}
