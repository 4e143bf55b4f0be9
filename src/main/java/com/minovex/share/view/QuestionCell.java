/*
 * Draws one cell of a read-only sudoku preview grid: a background rectangle, then the given digit
 * or the player's entry as a centred symbol. The owning view builds each cell with its paints and
 * then calls setCellData, which splits the cell's answer into a preset or a user string. The text
 * position is measured once from the first string drawn and reused until the bounds are cleared.
 */
package com.minovex.share.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.minovex.data.bean.CellData;
import com.minovex.sudoku.SudokuUtil;
import com.minovex.ui.view.BaseCellDraw;
import com.minovex.ui.view.CellRenderer;

public class QuestionCell extends BaseCellDraw {

    final private boolean showInputLayer;
    final private CellRenderer cellHelper;
    final private Paint normalPaint;
    final private Paint numberPaint;
    final private Paint numberCompletePaint;
    private float[] textPosition;
    private Rect textBounds;
    private CellData cellData;
    private String presetText;
    private String userText;
    private SparseArray<Path> pathCache;

    /**
     * The view passes the row as size and the column as index, and its paints must already exist
     * because they are copied here.
     */
    public QuestionCell(SimpleQuestionView view, int size, int index, boolean showInputLayer) {
        this.size = size;
        this.index = index;
        this.showInputLayer = showInputLayer;
        this.cellHelper = new CellRenderer();
        this.cellHelper.init(view.getContext(), view, view.isInEditMode());
        this.normalPaint = view.getNormalPaint();
        this.numberPaint = view.getNumberLayerPaint();
        this.numberCompletePaint = view.getNumberCompleteLayerPaint();
        new Paint();
        if (view.isInEditMode()) {
            // In the layout editor the row number is shown as placeholder text.
            presetText = String.valueOf(size);
        }
        if (pathCache == null) {
            pathCache = new SparseArray<>();
        }
    }

    /**
     * The result is cached, so it is measured only once, from the first string drawn. The x
     * position centres the width of "1" rather than the actual text, so every digit starts at the
     * same x. Example: width 40, "1" width 10, height 40, text height 14 gives x = 20 - 5 = 15 and
     * baseline y = 20 + 7 = 27, each offset by the bounds' left or top edge.
     */
    private float[] measureTextPosition(String txt) {
        if (this.textPosition == null) {
            this.textPosition = new float[2];

            if (this.textBounds == null) {
                this.textBounds = new Rect();
            }

            this.numberPaint.getTextBounds(txt, 0, txt.length(), this.textBounds);
            float charWidth = this.numberPaint.measureText("1");
            float offsetY = (float) ((this.getHeight() >> 1) + (this.textBounds.height() >> 1));
            this.textPosition[0] = (this.getWidth() / 2.0F - charWidth / 2.0F) + this.bounds.left;
            this.textPosition[1] = offsetY + this.bounds.top;
        }
        return this.textPosition;
    }

    private Paint getNormalPaint() {
        return this.normalPaint;
    }

    @Override
    public void setBounds(RectF size) {
        super.setBounds(size);
        // Only clearing the bounds drops the cached text position; moving to other non-null bounds
        // keeps the old one.
        if (size == null) {
            this.textPosition = null;
        }
    }

    void drawEmpty(Canvas canvas) {

    }

    void drawBackground(Canvas canvas) {
        canvas.drawRect(this.bounds, this.getNormalPaint());
    }

    /**
     * The float extent is truncated to a whole number of pixels.
     */
    public int getHeight() {
        return (int) (bounds.bottom - bounds.top);
    }

    public int getWidth() {
        return (int) (bounds.right - bounds.left);
    }

    void drawNumbers(Canvas canvas) {

        // "0" marks an empty layer. The digit string is parsed and mapped to the board symbol, so
        // values above 9 in larger grids can still be drawn.
        if (!"0".equals(presetText) && presetText != null) {
            float[] textPosition = this.measureTextPosition(presetText);
            if (cellData != null) {
                canvas.drawText(SudokuUtil.intToSymbol(Integer.parseInt(presetText)), textPosition[0], textPosition[1], numberPaint);
            }
        }

        // Player entries are drawn in the completion paint, and only when the view asked for the
        // input layer.
        if (!"0".equals(userText) && userText != null && showInputLayer) {
            float[] textPosition = this.measureTextPosition(userText);
            if (cellData != null) {
                canvas.drawText(SudokuUtil.intToSymbol(Integer.parseInt(userText)), textPosition[0], textPosition[1], numberCompletePaint);
            }
        }

    }

    /**
     * cellData must not be null. Editable cells put their answer in the user layer and fixed cells
     * put it in the preset layer, so at most one layer is non-zero.
     */
    public void setCellData(CellData cellData) {
        this.cellData = cellData;
        if (cellData.isCanEdit()) {
            this.presetText = "0";
            this.userText = String.valueOf(cellData.getAnswerNum());
        } else {
            this.userText = "0";
            this.presetText = String.valueOf(cellData.getAnswerNum());
        }
        cellData.getIceMaxStep();
    }
}
