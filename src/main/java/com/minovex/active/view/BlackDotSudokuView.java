/*
 * Draws a square grid of cells split into blocks. onMeasure sizes the view and the cell size from
 * the smaller exact dimension, and onLayout clears the cell rectangles when the layout changes.
 * onDraw rebuilds those rectangles lazily, then paints the background, the cell fills, the
 * separating lines and the per-cell marks, in that order. Cell geometry lives in the SudokuCell
 * objects of cellGrid, so cellGrid must be set before the first layout or draw. Line widths come
 * from the space between neighbouring cells, so grid lines depend on layoutCells having run first.
 */
package com.minovex.active.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.minovex.data.bean.CellGrid;

import com.minovex.adsdk.common.log.Logger2;

public class BlackDotSudokuView extends View implements LifecycleObserver {
    private Paint bgPaint = new Paint();
    private Paint normalPaint;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint numberFillPaint;
    private Paint numberLayerPaint;
    private int padding;

    private int cellSize; // 单个cell大小
    private int gap; // 单个格子间的间距，宫内的
    private int lineSpacing; // 宫间的间距

    private CellGrid<SudokuCell> cellGrid; // 表格数据

    /**
     * Block shape; each side of the grid has blockColumns * blockRows cells, which is 9 with the
     * defaults.
     */
    public int blockColumns = 3;
    public int blockRows = 3;

    public BlackDotSudokuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 根据可用尺寸计算cell大小，并返回整体尺寸
    private int computeSize(int maxSize) {
        // Worked example with maxSize 900, lineSpacing 4, padding 10, gap 2 and 3 columns: temp =
        // 28, b = 872 / 3 = 290, inner temp = 4, size = round(286 / 3) = 95, gridSize = 289,
        // returned size = 289 * 3 + 8 + 20 = 895.
        int blockGap= gap;
        int temp = lineSpacing * (blockColumns -1) + padding * 2;
        // The integer division runs before the conversion to float, so the remainder is dropped.
        float b = (maxSize - temp) / blockColumns;
        temp = blockGap * (blockColumns-1);
        int size = Math.round((b-  temp)/(float)blockColumns) ;
        int gridSize = size * blockColumns + temp;
        this.cellSize = size;
        return gridSize * blockColumns + lineSpacing * (blockColumns -1) + padding * 2;
    }

    private void drawCells(Canvas canvas) {
        cellGrid.forEachCell((row, col) -> {
           drawCell(canvas, row, col);
        });
    }

    /**
     * This runs after the fills and the grid lines, so marks are drawn on top of both.
     */
    private void drawCellMarks(Canvas canvas) {
        cellGrid.forEachCell((row, col) -> {
            drawCellOverlay(canvas, row, col);
        });
    }

    private void layoutCells() {
        // 优化，不需要每次都重新计算，这个方法在onLayout里已经将所有矩形都重置了
        if (cellGrid.get(0, 0).getBounds() != null) {
            return;
        }
        // Rows and columns both advance by cellSize + gap only; lineSpacing is not added between
        // blocks here.
        float top = padding;
        float left;
        // Number of cells per side, for example 3 * 3 = 9 for both rows and columns.
        int p = blockColumns * blockRows;
        for (int row = 0; row < p; ++row) {
            left = padding;
            for (int col = 0; col < p; ++col) {
                float right = left + cellSize;
                float bottom = top + cellSize;
                SudokuCell cell = cellGrid.get(row, col);
                // Cells that already have bounds keep them.
                if (cell.getBounds() == null) {
                    cell.setBounds(new RectF(left, top, right, bottom));
                }
                left = left + cellSize + gap;
            }
            top = top + cellSize + gap;
        }
    }

    private void drawCell(Canvas canvas, int row, int col) {
        SudokuCell cell = cellGrid.get(row, col);
        cell.drawFill(canvas);
    }

    private void drawCellOverlay(Canvas canvas, int row, int col) {
        SudokuCell cell = cellGrid.get(row, col);
        cell.drawMark(canvas);
    }

    private void resetCell(int row, int col) {
        SudokuCell cell = cellGrid.get(row, col);
        cell.setBounds(null);
    }

    void drawBackground(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
    }

    @Override
    public void setBackground(Drawable background) {
        // 禁止改变背景
    }

    /**
     * Draws horizontal lines between consecutive rows, measured on column 0, then vertical lines
     * between consecutive columns, measured on row 0. Each line is as wide as the gap between the
     * two cells and is centred in that gap.
     */
    void drawGridLines(Canvas canvas) {
        int length = blockRows * blockColumns - 1;
        for (int i = 0; i < length; i++) {
            SudokuCell topCell = cellGrid.get(i, 0);
            SudokuCell bottomCell = cellGrid.get(i + 1, 0);
            RectF bounds = topCell.getBounds();
            float lineWidth = bottomCell.getBounds().top - bounds.bottom;
            linePaint.setStrokeWidth(lineWidth);
            // With blockColumns 3, i = 2 and i = 5 fail the first test and take the second colour,
            // so they mark block edges; i = 0, 1, 3, 4, 6 and 7 take the first colour.
            if ((i % blockColumns != blockColumns - 1) && i != blockColumns - 1) {
                linePaint.setColor(Color.parseColor("#9A9A9A"));
            } else {
                linePaint.setColor(Color.parseColor("#707070"));
            }
            canvas.drawLine(bounds.left, bounds.bottom + lineWidth / 2, getWidth()  - padding * 2, bounds.bottom + lineWidth / 2, linePaint);
        }
        for (int i = 0; i < length; i++) {
            SudokuCell topCell = cellGrid.get(0, i);
            SudokuCell bottomCell = cellGrid.get(0, i + 1);
            RectF bounds = topCell.getBounds();
            float lineWidth = bottomCell.getBounds().left - bounds.right;
            linePaint.setStrokeWidth(lineWidth);
            if ((i % blockColumns != blockColumns - 1) && i != blockColumns - 1) {
                linePaint.setColor(Color.parseColor("#9A9A9A"));
            } else {
                linePaint.setColor(Color.parseColor("#707070"));
            }
            canvas.drawLine(bounds.right + lineWidth / 2, bounds.top, bounds.right + lineWidth / 2, getHeight() - padding * 2, linePaint);
        }
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getNumberFillPaint() {
        return numberFillPaint;
    }

    public Paint getNumberLayerPaint() {
        return numberLayerPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start time for the duration written to the log at the end of the pass.
        long s = System.currentTimeMillis();
        // 绘制背景
        drawBackground(canvas);
        // 计算cell形状
        layoutCells();
        // 绘制cell
        drawCells(canvas);
        // 绘制表格线
        drawGridLines(canvas);
        // 绘制cell图层
        drawCellMarks(canvas);
        Logger2.log("BlackDotSudokuView", "time:" + (System.currentTimeMillis() - s));
    }

    /**
     * Only a changed layout clears the bounds of every cell, which also drops each cached center,
     * so the next onDraw lays the cells out again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            cellGrid.forEachCell((row, col) -> {
                resetCell(row, col);
            });
        }
    }

    /**
     * Only when both modes are EXACTLY does the view become a square sized by computeSize from the
     * smaller side. Otherwise default View measuring applies and cellSize keeps its previous
     * value, which is 0 before any exact measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int maxSize = availableWidth > availableHeight ? availableHeight : availableWidth;
            maxSize = computeSize(maxSize);
            setMeasuredDimension(maxSize, maxSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
