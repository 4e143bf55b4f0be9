/*
 * Draws a still 9x9 board from plain state set through the setters, each of which calls invalidate
 * so that onDraw repaints. onDraw paints in layers: the background square, then the selected cell
 * and the shaded peers of one cell, then the given numbers and the two notes, and finally the grid
 * lines on top. The board is a square sized by the smaller of width and height and anchored at the
 * top-left.
 */
package com.minovex.howtoplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

/**
 * The still 9x9 board of the how-to-play pages: given numbers, a selected cell, the shaded row,
 * column and box of a cell, and two pencil notes in one cell.
 */
public class HowToPlaySudokuView extends View {

    /**
     * Row-major order, so a cell's index is row * 9 + col; 0 means an empty cell.
     */
    private final int[] numbers = new int[81];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showTopBg;
    /**
     * A row of -1 means unset. The selected cell, the peer cell and the note cell each have their
     * own row and column pair.
     */
    private int selectedRow = -1;
    private int selectedCol = -1;
    private int peerRow = -1;
    private int peerCol = -1;
    private int noteRow = -1;
    private int noteCol = -1;
    private int firstNote;
    private int secondNote;

    public HowToPlaySudokuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 81 characters row by row: 'A'..'I' are the numbers 1..9, anything else an empty cell.
     */
    public void setCellData(String cells) {
        // Both bounds apply: a shorter string leaves the later cells as they were, and a longer
        // one is cut at 81.
        for (int i = 0; i < numbers.length && i < cells.length(); i++) {
            char c = cells.charAt(i);
            // For example, 'C' gives 3, while a lowercase 'c' or a '.' gives 0.
            numbers[i] = c >= 'A' && c <= 'I' ? c - 'A' + 1 : 0;
        }
        invalidate();
    }

    public void setIsShowTopBg(boolean show) {
        showTopBg = show;
        invalidate();
    }

    public void setSelectedCell(int row, int col) {
        selectedRow = row;
        selectedCol = col;
        invalidate();
    }

    public void markPeers(int row, int col) {
        peerRow = row;
        peerCol = col;
        invalidate();
    }

    /**
     * The cell (row, col) shows the notes first and second.
     */
    public void updateHints(int row, int col, int first, int second) {
        noteRow = row;
        noteCol = col;
        firstNote = first;
        secondNote = second;
        invalidate();
    }

    private int color(int attr) {
        return ThemeManager.getInstance().getColor(attr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 900x1200 view gives size 900 and cell 100, and the extra 300 of height stays
        // unpainted.
        float size = Math.min(getWidth(), getHeight());
        float cell = size / 9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(showTopBg ? R.attr.chessboardBgWeakColor : R.attr.chessboardBgStrongColor));
        canvas.drawRect(0, 0, size, size, paint);
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Peers share the row, the column or the 3x3 box. For peer cell (4, 4), the box
                // test row / 3 == 1 covers rows 3 to 5. Only peerRow is compared with -1.
                boolean peer = peerRow >= 0 && (row == peerRow || col == peerCol
                        || (row / 3 == peerRow / 3 && col / 3 == peerCol / 3));
                // The selected colour wins over the peer colour. Cells that are neither are
                // skipped and keep the background.
                if (row == selectedRow && col == selectedCol) {
                    paint.setColor(color(R.attr.chessboardBgSelectColor));
                } else if (peer) {
                    paint.setColor(color(R.attr.chessboardBgSelectWeakColor));
                } else {
                    continue;
                }
                canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, paint);
            }
        }
        paint.setColor(color(R.attr.chessboardFgTextColor00));
        paint.setTextSize(cell * 0.6f);
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] > 0) {
                float x = (i % 9 + 0.5f) * cell;
                // Subtracting half of descent + ascent centres the digit vertically, because
                // ascent is negative.
                float y = (i / 9 + 0.5f) * cell - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(String.valueOf(numbers[i]), x, y, paint);
            }
        }
        if (noteRow >= 0) {
            paint.setColor(color(R.attr.chessboardFgTextColor02));
            paint.setTextSize(cell * 0.3f);
            // Notes sit a third of the way down the cell, the first at a quarter and the second at
            // three quarters of its width. With cell 100 and note cell (1, 2), y is 133.3 and x is
            // 225 and 275.
            float y = noteRow * cell + cell / 3f;
            canvas.drawText(String.valueOf(firstNote), noteCol * cell + cell / 4f, y, paint);
            canvas.drawText(String.valueOf(secondNote), noteCol * cell + cell * 3 / 4f, y, paint);
        }
        // There are ten lines each way. i = 0, 3, 6 and 9 are box borders, drawn 3 px wide instead
        // of 1, and all lines are drawn last so they sit over the fills.
        for (int i = 0; i <= 9; i++) {
            boolean block = i % 3 == 0;
            paint.setColor(color(block ? R.attr.chessboardBlockLineColor : R.attr.chessboardCellLineColor));
            paint.setStrokeWidth(block ? 3f : 1f);
            canvas.drawLine(i * cell, 0, i * cell, size, paint);
            canvas.drawLine(0, i * cell, size, i * cell, paint);
        }
    }
}
