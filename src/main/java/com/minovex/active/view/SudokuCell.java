/*
 * Holds one grid cell's rectangle and state, and draws the cell as a filled rectangle plus a
 * centred triangle mark whose paint depends on selection and cell data. The owning board assigns
 * the bounds. Clearing the bounds also clears the cached center, but the triangle paths in
 * pathCache are kept by position and are not cleared with the bounds.
 */
package com.minovex.active.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.minovex.data.bean.CellData;

public class SudokuCell {
    private RectF bounds; // cell的位置
    private float[] center; // cell的中心位置
    private CellData cellData; // 自身的数据
    private String value;
    private BlackDotSudokuView board;

    private int row;
    private int col;
    private Paint fillPaint; // 填充用画笔
    private Paint markPaint; // 普通标记层
    private Paint highlightPaint; // 高亮颜色层

    private Rect textBounds;
    private int candidateCount;
    private int triangleSize;
    private SparseArray<Path> pathCache;

    private boolean selected; // 是否被选中

    /**
     * Computes the center once from the bounds and reuses it until setBounds(null) clears it; the
     * bounds must be non-null.
     */
    private float[] getCenter() {
        if (center != null) {
            return center;
        }
        center = new float[2];
        if (textBounds == null) {
            textBounds = new Rect();
        }
        int width = getWidth();
        int height = getHeight();
        center[0] = width / 2f + bounds.left;
        center[1] =  height / 2f + bounds.top;
        return center;
    }

    private Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Cache key is (row - 1) * blockColumns + col; for example, with blockColumns 3, row 2 and col
     * 1 give 3 + 1 = 4.
     */
    private int toIndex(int row, int col) {
        return (row - 1) * board.blockColumns + col;
    }

    // 以中心为基准的三角形标记，按位置缓存
    private Path getMarkPath() {
        float[] c = getCenter();
        Path path;
        int key = toIndex(row, col);
        // Once built, the path for a key is reused as it is and is not rebuilt when the bounds
        // change.
        if (pathCache.get(key) == null) {
            path = new Path();
            // Equilateral triangle of side triangleSize around the center: the apex sits
            // triangleSize / 1.73 above it and the base triangleSize / 3.46 below it. For a side
            // of 30, that is 17.3 above and 8.7 below.
            path.moveTo(c[0], c[1] - triangleSize / 1.73f);
            path.lineTo(c[0] - triangleSize / 2f, c[1] + triangleSize / 3.46f);
            path.lineTo(c[0] + triangleSize / 2f, c[1] + triangleSize / 3.46f);
            path.close();
            pathCache.put(key, path);
        } else {
            path = pathCache.get(key);
        }
        return path;
    }

    private boolean hasCandidates() {
        return candidateCount > 0;
    }

    void drawFill(Canvas canvas) {
        Paint paint = getFillPaint();
        canvas.drawRect(bounds, paint);
    }

    /**
     * A selected cell always gets a mark: the highlight when editable, the plain mark otherwise.
     * An unselected cell gets one only when it has no candidates and a non-null value other than
     * "0". It is then highlighted if the filled number equals the answer, and plain otherwise or
     * when there is no cell data.
     */
    void drawMark(Canvas canvas) {
        // 选中状态
        Path path = getMarkPath();
        if (selected) {
            // 高亮显示
            if (cellData != null && cellData.isCanEdit()) {
                canvas.drawPath(path, highlightPaint);
            } else {
                canvas.drawPath(path, markPaint);
            }
        } else if (!hasCandidates() && !"0".equals(value) && value != null) {
            if (cellData == null) {
                canvas.drawPath(path, markPaint);
            } else {
                if (cellData.getFilledNum() == cellData.getAnswerNum()) {
                    canvas.drawPath(path, highlightPaint);
                } else {
                    canvas.drawPath(path, markPaint);
                }
            }
        }
    }

    public int getHeight() {
        RectF rectF = this.bounds;
        return (int) (rectF.bottom - rectF.top);
    }

    RectF getBounds() {
        return bounds;
    }

    public int getWidth() {
        RectF rectF = this.bounds;
        return (int) (rectF.right - rectF.left);
    }

    /**
     * Passing null also drops the cached center, so getCenter recomputes it from the next bounds.
     */
    void setBounds(RectF bounds) {
        this.bounds = bounds;
        if (bounds == null) {
            center = null;
        }
    }
}
