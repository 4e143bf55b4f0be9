/*
 * Custom view that draws a static picture of a sudoku puzzle inside a rectangle whose corners can
 * be rounded. setData creates the paints, builds the sudoku and cell grids, makes one cell drawer
 * for each position, and fills them from a board built from the game data. onLayout rebuilds the
 * corner clip path, and onDraw clips to it and then paints the cell backgrounds, the base class's
 * grid lines and the digits, in that order. Each cell reads the paints from this view, so they are
 * shared and must be set before the cells are created.
 */
package com.minovex.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.minovex.common.utils.FontUtils;
import com.minovex.theme.DimenService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.data.bean.GameData;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.ui.view.BaseSudokuView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

public class SimpleQuestionView extends BaseSudokuView<QuestionCell> implements LifecycleObserver {

    /**
     * Rebuilt only on layout changes and applied to the whole canvas at the start of each draw.
     */
    private final Path clipPath = new Path();
    private final float cornerRadius;
    private final int cornerFlags;
    private Paint normalPaint;
    private Paint numberPaint;
    private Paint numberCompletePaint;
    private Paint gridPaint;

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void drawNumberLayers(Canvas canvas) {
        cellGrid.forEachCell((row, col) -> drawNumberLayer(canvas, row, col));
    }

    // Corner flags: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left
    private void buildClipPath(int w, int h) {
        clipPath.reset();
        if (hasFlag(cornerFlags, 1)) {
            clipPath.moveTo(cornerRadius, 0);
        } else {
            clipPath.moveTo(0, 0);
        }

        if (hasFlag(cornerFlags, 2)) {
            clipPath.lineTo(w - cornerRadius, 0);
            clipPath.quadTo(w, 0, w, cornerRadius);
        } else {
            clipPath.lineTo(w, 0);
        }

        if (hasFlag(cornerFlags, 4)) {
            clipPath.lineTo(w, h - cornerRadius);
            clipPath.quadTo(w, h, w - cornerRadius, h);
        } else {
            clipPath.lineTo(w, h);
        }

        if (hasFlag(cornerFlags, 8)) {
            clipPath.lineTo(cornerRadius, h);
            clipPath.quadTo(0, h, 0, h - cornerRadius);
        } else {
            clipPath.lineTo(0, h);
        }

        if (hasFlag(cornerFlags, 1)) {
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
        } else {
            clipPath.lineTo(0, 0);
        }
    }

    private void drawCellLayer(Canvas canvas, int x, int y) {
        QuestionCell cell = cellGrid.get(x, y);
        cell.drawEmpty(canvas);
    }

    private void drawCellBackground(Canvas canvas, int x, int y) {
        QuestionCell cell = cellGrid.get(x, y);
        cell.drawBackground(canvas);
    }

    private void drawNumberLayer(Canvas canvas, int x, int y) {
        QuestionCell cell = cellGrid.get(x, y);
        cell.drawNumbers(canvas);
    }

    private void updateCell(Integer row, Integer col, CellData cellData) {
        cellGrid.get(row, col).setCellData(cellData);
    }

    private void drawBackgroundLayer(Canvas canvas) {
        cellGrid.forEachCell((row, col) -> drawCellBackground(canvas, row, col));
    }

    /**
     * 16-symbol grids use the service's number size, and every other mode uses level 1 of its
     * dimensions.
     */
    protected int getCellTextSize(GameData data) {
        DimenService dimenService = ServiceLocator.get(DimenService.class);
        if (data.getGameMode() == GameMode.SIXTEEN) {
            return dimenService.getNumberSizePx(getContext());
        }
        return dimenService.getLevelDimen(getContext(), 1);
    }

    public void setData(GameData data, boolean showInputLayer) {
        // The paints are created before the cells because each QuestionCell copies the paint
        // references in its constructor.
        normalPaint = new Paint();
        normalPaint.setColor(ThemeManager.getInstance().resolveAttr(R.attr.chessboardBgStrongColor));

        int textSize = getCellTextSize(data);

        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setColor(ThemeColors.getTextFgColorAlt());
        numberPaint.setTextSize(textSize);
        numberPaint.setTypeface(FontUtils.getRobotoRegular());

        numberCompletePaint = new Paint();
        numberCompletePaint.setAntiAlias(true);
        numberCompletePaint.setColor(ThemeColors.getPrimaryFgColor());
        numberCompletePaint.setTextSize(textSize);
        numberCompletePaint.setTypeface(FontUtils.getRobotoRegular());

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);

        final GameRulesDescribe describe = data.getDescribe();
        // The block and cell counts describe how the grid lines are split into boxes, while the
        // cell grid is sized by the total rows and columns.
        sudokuGrid = new SudokuGrid(describe.getBlockRow(), describe.getBlockCol(), describe.getCellRow(), describe.getCellCol());
        cellGrid = new CellGrid<>(describe.getAllRow(), describe.getAllCol());
        for (int x = 0; x < data.getDescribe().getAllRow(); x++) {
            for (int y = 0; y < data.getDescribe().getAllCol(); y++) {
                // x is the row and y the column, matching the cellGrid index order.
                QuestionCell c = new QuestionCell(this, x, y, showInputLayer);
                cellGrid.set(c, x, y);
            }
        }

        // updateCellData each
        SudokuBoard board = new SudokuBoard(data);
        // The cells must exist before this step, because updateCell writes into the cell already
        // stored at each position.
        board.forEachCell((row, col, cellData) -> updateCell(row, col, cellData));

        requestLayout();
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getNumberCompleteLayerPaint() {
        return numberCompletePaint;
    }

    public Paint getNumberLayerPaint() {
        return numberPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping comes first so that the background, lines and digits all respect the rounded
        // corners.
        canvas.clipPath(clipPath);
        // 1、base bg
        drawBackgroundLayer(canvas);
        //2、grid line
        super.onDraw(canvas);
        //3、number
        drawNumberLayers(canvas);
        // drawEmpty is empty in QuestionCell, so this pass draws nothing.
        drawCells(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The clip path is only rebuilt when the size or position changes.
            buildClipPath(getWidth(), getHeight());
        }
    }

    public void drawCells(Canvas canvas) {
        this.cellGrid.forEachCell((x, y) -> this.drawCellLayer(canvas, x, y));
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are read by index; the corner flags default to 15, which sets all four
        // bits so every corner is rounded, and the radius defaults to 0, which gives square
        // corners.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleQuestionView);
        this.cornerRadius = a.getDimension(2, 0.0F);
        this.cornerFlags = a.getInt(0, 15);
        a.recycle();
        setCellLineColor(ThemeManager.getInstance().resolveAttr(R.attr.shareChessboardBgFineColor));
        setBlockLineColor(ThemeManager.getInstance().resolveAttr(R.attr.shareChessboardBgCoarseColor));
    }

    /**
     * True only when every bit of value is set in flags.
     */
    private boolean hasFlag(int flags, int value) {
        return (flags & value) == value;
    }

}
