/*
 * Draws one cell of the guide board: a background chosen by its state, an extra selection fill,
 * and the cell's digit. The background paints are shared with GuideSudokuView, while the three
 * text paints are built per cell with the same size and typeface. setCellData fills the text, and
 * setState picks the background. The digit's position is measured on the first draw and cached
 * until setRect receives null. A digit is drawn only when the view reports the cell as a peer.
 */
package com.minovex.guide.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.minovex.common.utils.FontUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.data.bean.CellData;
import com.minovex.theme.DimenService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.ui.view.BaseCellDraw;
import com.minovex.ui.view.CellRenderer;
import com.vitastudio.sudoku.R;

public class GuideCellDraw extends BaseCellDraw {

    private final GuideSudokuView sudokuView;
    private final Paint normalPaint;
    private final Paint sameFramePaint;
    private final Paint selectPaint;

    private final Paint clashPaint;
    //格子中数字的paint
    private Paint blackTextPaint;
    private Paint errorTextPaint;
    private Paint blueTextPaint;

    /**
     * Holds the digit to draw; "0" marks an editable cell with no number and is never drawn.
     */
    private String text;

    /**
     * Holds the cached x and baseline y of the text; setRect clears it only when it is given null.
     */
    private float[] textPosition;
    private Rect bounds;

    //冲突次数，>0就表示有冲突
    private int clashCount;

    private State state;

    private CellData cellData;

    private final CellRenderer cellRenderer;

    /**
     * Takes the background paints from the view and builds this cell's text paints before any
     * drawing can use them.
     */
    GuideCellDraw(GuideSudokuView sudokuView, int row, int column) {
        this.sudokuView = sudokuView;
        this.normalPaint = sudokuView.getNormalPaint();
        this.sameFramePaint = sudokuView.getSameDottedFramePaint();
        this.selectPaint = sudokuView.getSelectStatePaint();
        this.clashPaint = sudokuView.getBgClashStatePaint();
        Paint noteTextPaint = new Paint();
        initPaints();

        this.row = row;
        this.column = column;
        // No cell data is bound in the layout editor, so the row number is shown as text to give
        // the preview some content.
        if (sudokuView.isInEditMode()) {
            this.text = String.valueOf(row);
        }

        this.state = State.NORMAL;
        cellRenderer = new CellRenderer();
        cellRenderer.init(sudokuView.getContext(), sudokuView, sudokuView.isInEditMode());
        cellRenderer.clearPaint.setColor(Color.TRANSPARENT);
    }


    @Override
    public RectF getRect() {
        return super.getRect();
    }


    @Override
    public void setRect(RectF rect) {
        super.setRect(rect);
        // Clearing the cache makes measureTextPosition compute again against whatever rect comes
        // next.
        if (rect == null) {
            textPosition = null;
        }
    }

    enum State {
        NORMAL,
        SELECT,
        PEER,
        UNKNOWN,
        SAME_FRAME,
        CLASH
    }

    void drawBackground(Canvas canvas) {
        canvas.drawRect(getRect(), getPaintForState());
    }

    public int getHeight() {
        return (int) (getRect().bottom - getRect().top);
    }

    public int getWidth() {
        return (int) (getRect().right - getRect().left);
    }


    /**
     * Fills the background a second time only for the selected cell, so the highlight can be
     * layered over other drawing.
     */
    void drawSelection(Canvas canvas) {
        if (state != State.SELECT) {
            return;
        }

        // draw bg
        canvas.drawRect(getRect(), getPaintForState());
    }

    // just draw content
    void drawText(Canvas canvas) {
        if (!isVisible()) return;

        // Clashing cells and empty editable cells draw nothing. Otherwise, for answer 5, a filled
        // 5 uses the blue paint, while an editable cell filled with 3 uses the error paint.
        if (hasClash() || "0".equals(text)) {

        } else if (text != null) {
            float[] posXy = measureTextPosition(text);
            if (cellData != null && cellData.getFilledNum() == cellData.getAnswerNum()) {
                canvas.drawText(text, posXy[0], posXy[1], blueTextPaint);
            } else if (cellData != null && cellData.isCanEdit() && cellData.getAnswerNum() != cellData.getFilledNum()) {
                canvas.drawText(text, posXy[0], posXy[1], errorTextPaint);
            } else {
                canvas.drawText(text, posXy[0], posXy[1], blackTextPaint);
            }
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Measures with blackTextPaint; because all three paints share size and typeface, the result
     * fits whichever paint draws. Example: with rect left 100, top 200, 60 by 60, and text width
     * 20 and height 30, x = 30 − 10 + 100 = 120 and y = 30 + 15 + 200 = 245.
     */
    private float[] measureTextPosition(String text) {

        if (textPosition == null) {
            textPosition = new float[2];
            if (bounds == null) {
                bounds = new Rect();
            }
            blackTextPaint.getTextBounds(text, 0, text.length(), bounds);
            float width = blackTextPaint.measureText(text);
            float height = bounds.height();
            float basicY = getHeight() / 2f + height / 2;

            textPosition[0] = getWidth() / 2f - width / 2 + getRect().left;
            textPosition[1] = basicY + getRect().top;
        }

        return textPosition;
    }


    /**
     * PEER, NORMAL and UNKNOWN all fall through to normalPaint.
     */
    private Paint getPaintForState() {
        if (state == State.CLASH) {
            return clashPaint;
        } else if (state == State.SELECT) {
            return selectPaint;
        } else if (state == State.PEER) {
            return normalPaint;
        } else if (state == State.SAME_FRAME) {
            return this.sameFramePaint;
        } else {
            return normalPaint;
        }
    }


    private boolean hasClash() {
        return clashCount > 0;
    }

    private void initPaints() {
        // The level-1 size from the dimension service is applied to all three text paints.
        int size = ServiceLocator.get(DimenService.class).getLevelDimen(sudokuView.getContext(), 1);

        this.blackTextPaint = new Paint();
        this.blackTextPaint.setColor(Color.parseColor("#000000"));
        this.blackTextPaint.setAntiAlias(true);
        blackTextPaint.setTypeface(FontUtils.getTypeface());
        this.blackTextPaint.setTextSize(size);

        this.errorTextPaint = new Paint();
        this.errorTextPaint.setAntiAlias(true);
        this.errorTextPaint.setTypeface(FontUtils.getTypeface());
        this.errorTextPaint.setTextSize(size);
        this.errorTextPaint.setColor(ThemeManager.getInstance().getColor(sudokuView.getContext(), R.attr.chessboardFgErrorColor));

        this.blueTextPaint = new Paint();
        this.blueTextPaint.setAntiAlias(true);
        this.blueTextPaint.setTypeface(FontUtils.getTypeface());
        this.blueTextPaint.setTextSize(size);
        this.blueTextPaint.setColor(Color.parseColor("#1A58B7"));
    }


    /**
     * Without a view every cell counts as visible; otherwise the view's peer test for this row and
     * column decides.
     */
    private boolean isVisible() {
        if (sudokuView == null) return true;
        return sudokuView.isPeerCell(this.row, this.column);
    }

    /**
     * Editable cells show the filled number, or "0" when none is filled; fixed cells always show
     * their answer. For example, an editable cell with filled number 0 gets "0" and draws no
     * digit.
     */
    public void setCellData(CellData cellData) {
        this.cellData = cellData;

        if (cellData.isCanEdit()) {
            if (cellData.getFilledNum() > 0) {
                this.text =String.valueOf(cellData.getFilledNum());
            }else {
                this.text ="0";
            }
        } else {
            this.text = String.valueOf(cellData.getAnswerNum());
        }

    }

    /**
     * The new state takes effect on the next draw, through getPaintForState and the SELECT check
     * in drawSelection.
     */
    public void setState(State state) {
        this.state = state;
    }
}
