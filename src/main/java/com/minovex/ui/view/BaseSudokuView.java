/*
 * Draws the lines of a block-divided grid of square cells and gives each cell a drawing rectangle;
 * subclasses supply cellGrid, sudokuGrid and the cell type T and draw the cells themselves.
 * onMeasure first fixes line widths for the grid size, then picks the largest whole-pixel cell
 * size that fits both dimensions and sizes the view to fit it exactly. When the layout changes,
 * every cell rectangle is cleared and refilled from that cell size, and three Paths for outer,
 * block and cell lines are rebuilt for onDraw to stroke. Without a sudokuGrid the view measures
 * like a plain View.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.BuildConfigValues;
import com.minovex.util.DimenUtils;
import com.minovex.data.bean.CellGrid;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

public abstract class BaseSudokuView<T extends BaseCellDraw> extends View {

    /**
     * Holds block counts and cells per block in each direction; totals are products, so 3 blocks
     * of 3 cells give 9 rows and 9 columns.
     */
    public static class SudokuGrid {
        private int rowBlocks;
        private int colBlocks;
        private int cellsPerBlockRow;
        private int cellsPerBlockCol;

        public SudokuGrid(int rowBlocks, int colBlocks,
                          int cellsPerBlockRow, int cellsPerBlockCol) {
            setDimensions(rowBlocks, colBlocks, cellsPerBlockRow, cellsPerBlockCol);
        }

        public int getColumnCount() {
            return colBlocks * cellsPerBlockCol;
        }

        public int getRowCount() {
            return rowBlocks * cellsPerBlockRow;
        }

        public int getColBlocks() {
            return colBlocks;
        }

        public int getRowBlocks() {
            return rowBlocks;
        }

        public int getCellsPerBlockCol() {
            return cellsPerBlockCol;
        }

        public int getCellsPerBlockRow() {
            return cellsPerBlockRow;
        }

        /**
         * True when the column count equals the one reported by
         * GameRulesDescribe.MISTAKE_LIMIT_16_16; this selects the big-block branch of
         * updateLineWidths.
         */
        public boolean isLargeGrid() {
            return getColumnCount() == GameRulesDescribe.MISTAKE_LIMIT_16_16.getAllCol();
        }

        public void setDimensions(int rowBlocks, int colBlocks,
                                  int cellsPerBlockRow, int cellsPerBlockCol) {
            this.rowBlocks = rowBlocks;
            this.colBlocks = colBlocks;
            this.cellsPerBlockRow = cellsPerBlockRow;
            this.cellsPerBlockCol = cellsPerBlockCol;
        }
    }

    protected CellGrid<T> cellGrid;
    protected SudokuGrid sudokuGrid;

    protected int cellLineWidth;
    protected int blockLineWidth;
    protected int outerLineWidth;
    /**
     * Side of every square cell in pixels, set while measuring and read by layoutCells and
     * addGridLines.
     */
    protected int cellSize;

    protected Paint cellLinePaint;
    protected Paint blockLinePaint;
    protected Paint outerLinePaint;

    protected Path outerPath;
    protected Path blockPath;
    protected Path cellPath;

    /**
     * Cache for updateLineWidths: widths are recomputed only on first use or when the large-grid
     * mode changes.
     */
    private boolean lineWidthsSet;
    private boolean lastBlockMode;

    public BaseSudokuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseSudokuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private int[] computeMeasuredSize(int widthMeasureSpec, int heightMeasureSpec) {

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int columns = sudokuGrid.getColBlocks();
        int rows = sudokuGrid.getRowBlocks();
        int cellsWidthInBlock = sudokuGrid.getCellsPerBlockCol();
        int cellsHeightInBlock = sudokuGrid.getCellsPerBlockRow();

        int widthBySize = computeCellSize(columns, cellsWidthInBlock, totalWidth);
        int heightBySize = computeCellSize(rows, cellsHeightInBlock, totalHeight);

        // The smaller of the two keeps cells square and lets the grid fit both the width and the
        // height.
        this.cellSize = Math.min(widthBySize, heightBySize);

        int cLineWidth = cellLineWidth;
        int bLineWidth = blockLineWidth;
        int oLineWidth = outerLineWidth;

        // width and height after measure
        int w = (cellSize * cellsWidthInBlock + (cellsWidthInBlock - 1) * cLineWidth) * columns
                + (columns - 1) * bLineWidth
                + 2 * oLineWidth;
        // Each size adds up the cells, the lines inside each block, the block lines between blocks
        // and two outer lines; with cellSize 108, cell lines of 2, block and outer lines of 4 and
        // 3 blocks of 3, the width is (324 + 4) × 3 + 8 + 8 = 1000.
        int h = (cellSize * cellsHeightInBlock + (cellsHeightInBlock - 1) * cLineWidth) * rows
                + (rows - 1) * bLineWidth
                + 2 * oLineWidth;

        return new int[]{w, h};
    }

    /**
     * Example: 1000 px across 3 blocks of 3 cells, with block and outer lines of 4 and cell lines
     * of 2, gives (1000 − 8 − 8) / 3 = 328 per block; minus 4 for its two inner lines that is 324,
     * and divided by 3 it is 108.
     */
    private int computeCellSize(int columns, int cellsWidthInBlock, int totalWidth) {
        return (int) Math.floor(((totalWidth - (columns - 1) * blockLineWidth - 2 * outerLineWidth) / (float) columns - (cellsWidthInBlock - 1) * cellLineWidth) / cellsWidthInBlock);
    }

    protected int getCellLineColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardCellLineColor);
    }

    protected int getBlockLineColor() {
        return ThemeManager.getInstance().resolveAttr(R.attr.chessboardBlockLineColor);
    }

    private void initPaints() {
        cellLinePaint = new Paint();
        cellLinePaint.setStyle(Paint.Style.STROKE);

        blockLinePaint = new Paint();
        blockLinePaint.setStyle(Paint.Style.STROKE);

        outerLinePaint = new Paint();
        outerLinePaint.setAntiAlias(true);
        outerLinePaint.setStyle(Paint.Style.STROKE);

        // Theme colors are skipped in the layout editor, leaving the paints at their default
        // color.
        if (!isInEditMode()) {
            int cellLineColor = getCellLineColor();
            cellLinePaint.setColor(cellLineColor);
            int blockLineColor = getBlockLineColor();
            blockLinePaint.setColor(blockLineColor);
            outerLinePaint.setColor(blockLineColor);
        }
        // Sets the small-grid widths at construction; onMeasure switches to the large-grid set
        // when needed.
        updateLineWidths(false);
    }

    private void layoutCells() {
        float y = outerLineWidth;
        // Both loops run cellsPerBlockRow × cellsPerBlockCol times, 9 for 3×3 blocks.
        int total = sudokuGrid.getCellsPerBlockRow() * sudokuGrid.getCellsPerBlockCol();
        for (int i = 0; i < total; ++i) {
            float x = outerLineWidth;
            for (int j = 0; j < total; ++j) {
                float right = x + cellSize;
                float bottom = y + cellSize;
                BaseCellDraw cell = cellGrid.get(i, j);
                // Only empty rectangles are filled, which is why onLayout clears them all before
                // calling refreshLayout.
                if (cell.getRect() == null) {
                    RectF rectF = new RectF(x, y, right, bottom);
                    cell.setRect(rectF);
                }

                x += cellSize;
                x += (j + 1) % (sudokuGrid.getCellsPerBlockCol()) == 0 ? blockLineWidth : cellLineWidth;
            }
            y += cellSize;
            y += (i + 1) % (sudokuGrid.getCellsPerBlockRow()) == 0 ? blockLineWidth : cellLineWidth;
        }
    }

    /**
     * 绘制背景
     */
    private void buildPaths() {
        if (outerPath == null) outerPath = new Path();
        if (blockPath == null) blockPath = new Path();
        if (cellPath == null) cellPath = new Path();
        // Reset so a rebuild replaces the old lines instead of adding to them.
        outerPath.reset();
        blockPath.reset();
        cellPath.reset();

        addGridLines(sudokuGrid.getColumnCount(), sudokuGrid.getColBlocks(), false);
        addGridLines(sudokuGrid.getRowCount(), sudokuGrid.getRowBlocks(), true);
    }

    private void addGridLines(int count, int mod, boolean isVertical) {
        // Lines span the full view height when vertical and the full width otherwise.
        float max = isVertical ? getHeight() : getWidth();

        float offset = 0;
        for (int i = 0; i <= count; i++) {
            Path path;
            int lineWidth;
            // The first and last lines are outer lines, every mod-th line in between is a block
            // line, and the rest are cell lines; for count 9 and mod 3 that gives outer lines at 0
            // and 9 and block lines at 3 and 6.
            if (i == 0 || i == count) {
                path = outerPath;
                lineWidth = outerLineWidth;
            } else if (i % mod == 0) {
                path = blockPath;
                lineWidth = blockLineWidth;
            } else {
                path = cellPath;
                lineWidth = cellLineWidth;

            }
            // Each stroke is centred on its own width: an outer line of 4 sits at 2, and the
            // offset then moves on by 2 + 108 to 112, so a 2 px cell line with cellSize 108 sits
            // at 113.
            offset += lineWidth / 2.f;
            if (isVertical) {
                path.moveTo(offset, 0);
                path.lineTo(offset, max);
            } else {
                path.moveTo(0, offset);
                path.lineTo(max, offset);
            }
            offset += lineWidth / 2.f;
            offset += cellSize;
        }
    }


    private void updateLineWidths(boolean isBigBlock) {
        if (!lineWidthsSet || lastBlockMode != isBigBlock) {
            lineWidthsSet = true;
            lastBlockMode = isBigBlock;

            if (isBigBlock) {
                cellLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_0_5f);
                outerLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1_5f);
                // Clamped to one pixel so a dimension that rounds to zero still draws a border.
                if (outerLineWidth == 0) {
                    outerLineWidth = 1;
                }
                blockLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1_5f);
            } else {
                cellLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1);
                outerLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);
                blockLineWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);

                if (outerLineWidth == 0) {
                    outerLineWidth = 1;
                }
            }
            cellLinePaint.setStrokeWidth(cellLineWidth);
            blockLinePaint.setStrokeWidth(blockLineWidth);
            outerLinePaint.setStrokeWidth(outerLineWidth);
        }
    }

    protected void drawGridLines(Canvas canvas) {
        // The paths stay null until the first layout builds them, so nothing is drawn before that.
        if (cellPath != null && blockPath != null && outerPath != null) {
            // Drawn in the order cell, block, outer, so later strokes cover earlier ones where
            // they cross.
            canvas.drawPath(cellPath, cellLinePaint);
            canvas.drawPath(blockPath, blockLinePaint);
            canvas.drawPath(outerPath, outerLinePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridLines(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && getSudokuGrid() != null) {
            cellGrid.forEachCell((i, j) -> clearCell(i, j));
            refreshLayout();
        }
    }

    private void clearCell(int row, int col) {
        cellGrid.get(row, col).setRect(null);
    }

    protected void refreshLayout() {
        layoutCells();
        buildPaths();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getSudokuGrid() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        updateLineWidths(getSudokuGrid().isLargeGrid());
        int[] computedSize = computeMeasuredSize(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(computedSize[0], computedSize[1]);

        if (BuildConfigValues.isBetaBuild()) {
            Logger2.log("onLayout onMeasure w " + computedSize[0] + " h:" + computedSize[1]);
        }
    }

    public SudokuGrid getSudokuGrid() {
        return sudokuGrid;
    }

    public CellGrid<T> getCellDrawGrid() {
        return cellGrid;
    }

    /**
     * Only changes the paint; the new color shows on the next draw.
     */
    public void setCellLineColor(int cellLineColor) {
        cellLinePaint.setColor(cellLineColor);
    }

    public void setBlockLineColor(int blockLineColor) {
        blockLinePaint.setColor(blockLineColor);
    }
}
