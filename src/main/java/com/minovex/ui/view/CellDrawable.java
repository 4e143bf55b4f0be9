/*
 * Draws one sudoku cell onto a canvas: a background filled by the cell's highlight state, then
 * either the cell's value symbol or a grid of pencil notes. bindCell picks the value text from the
 * game data, while setRect and updateTextSizes rebuild the pencil layout lists and clear the
 * cached value-text position; drawCell reads all of these. The class is also an animation target:
 * it stores scale, alpha, shake, highlight and fade animators, and most setters cancel the
 * animator they replace. Colours and text sizes live in a CellRenderer owned by each cell; glyph
 * metrics come from CellRenderer's static caches keyed by integer text size.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellDrawable extends BaseCellDraw implements SudokuSelectAnimationView.AnimationTarget {


    /**
     * getStatePaint gives each state its own paint, except NORMAL and UNKNOWN, which share the
     * plain cell background.
     */
    enum State {NORMAL, SELECT, PEER, SAME, GROUP, CLASH, ERROR, UNKNOWN}

    private final SudokuView2 view;
    private final CellRenderer paints;

    /**
     * Baseline x/y of each pencil digit in view coordinates. Index i holds digit i + 1 and matches
     * the same index in pencilRects and pencilTexts; all three are rebuilt together by
     * layoutPencils.
     */
    private final ArrayList<Float[]> pencilPositions;

    private final List<RectF> pencilRects;

    private CellData cellData;

    private boolean flatMode;
    private State state;

    private boolean pencilHighlighted;
    private int highlightedPencil;
    Animator scaleAnimator, alphaAnimator;
    private Animator shakeAnimator;
    public Animator highlightAnimator;
    private Animator fadeAnimator;
    /**
     * One reusable position array per drawing rect, filled by getTextPosition; RectF compares by
     * value, so equal rects share an entry.
     */
    private Map<RectF, float[]> textPositions = new HashMap<>();
    /**
     * Filled on the first getPosition call that finds bounds, then returned unchanged.
     */
    private int[] cachedLocation;
    private String lastText, valueText;
    private ArrayList<String> pencilTexts;
    private int[] scaledLocation;


    public CellDrawable(SudokuView2 view, int row, int col) {
        super();
        this.view = view;
        this.paints = new CellRenderer();
        paints.init(view.getContext(), view, view.isInEditMode());
        this.row = row;
        this.column = col;
        // drawCell treats "0" as an empty cell and draws pencil notes instead of a value.
        valueText = "0";
        pencilPositions = new ArrayList<>(9);
        pencilRects = new ArrayList<>();
        state = State.NORMAL;
    }

    /**
     * Splits rect into cellsPerBlockCol columns and cellsPerBlockRow rows and numbers the
     * sub-cells from 1, left to right and then top to bottom. For a 90x90 rect with 3x3 blocks
     * each sub-cell is 30x30, and digit 5 (i = 1, j = 1) has x0 = y0 = 30 with its centre at left
     * + 45, top + 45. If the note glyph bounds for the current size are not cached yet, it returns
     * after clearing the lists and leaves them empty.
     */
    private void layoutPencils(RectF rect) {
        if (rect == null) {
            return;
        }
        BaseSudokuView.SudokuGrid grid = view.getSudokuGrid();
        if (grid == null)
            return;
        float x0, y0; //当前pencil左上角相对cell的x,y偏移
        float width, height; //pencil的宽高
        int numIndex = 1;
        float right = rect.right;
        float left = rect.left;
        float bottom = rect.bottom;
        float top = rect.top;
        width = (right - left) / grid.getCellsPerBlockCol();
        height = (bottom - top) / grid.getCellsPerBlockRow();
        if (pencilTexts == null) {
            pencilTexts = new ArrayList<>(grid.getCellsPerBlockRow() * grid.getCellsPerBlockCol());
        } else {
            pencilTexts.clear();
        }
        pencilPositions.clear();
        pencilRects.clear();
        // The note text size is truncated to int because it is the key for both metric caches.
        int textSize = (int) paints.notePaint.getTextSize();
        SparseArray<Rect> noteRects = CellRenderer.rectCache.get(textSize);
        Rect textRect = noteRects == null ? null : noteRects.get(1);
        if (textRect == null) {
            return;
        }
        float textWidth = width / 2, textHeight = height / 2;
        for (int i = 0; i < grid.getCellsPerBlockRow(); i++) {
            for (int j = 0; j < grid.getCellsPerBlockCol(); j++) {
                y0 = i * height;
                x0 = j * width;
                String numText = SudokuUtil.intToSymbol(numIndex++);
                pencilTexts.add(numText);
                // x centres the cached glyph width in the sub-cell. y puts the baseline half the
                // digit-1 glyph height below the sub-cell centre, so every digit is vertically
                // centred using the bounds of digit 1.
                Float[] position = new Float[]{
                        textWidth - CellRenderer.widthCache.get(textSize) / 2 + x0 + left,
                        textHeight + textRect.height() / 2.0F + y0 + top
                };
                float cx = x0 + width / 2 + left;
                float cy = y0 + height / 2 + top;
                // Spans exactly the sub-cell. drawCell fills it behind a highlighted note.
                RectF bgRect = new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
                pencilRects.add(bgRect);
                pencilPositions.add(position);
            }
        }
    }

    /**
     * Returns the baseline that centres text in rect, stored per rect in textPositions. lastText
     * is shared by all rects, and a new rect always gets a fresh array. Missing size metrics are
     * cached through cacheMetrics, and missing per-symbol bounds are measured with getTextBounds
     * and stored. Example: a rect 90 px tall with glyph bounds 40 px tall gives baseY = 45 + 20 =
     * 65 below rect.top.
     */
    private float[] getTextPosition(String text, RectF rect) {
        float[] ret = textPositions.get(rect);
        if (ret == null) {
            ret = new float[2];
            textPositions.put(rect, ret);
        } else {
            // The stored position is reused only when no highlight animation is running and the
            // text matches the last text computed. Otherwise it is recomputed on every call.
            if ((highlightAnimator == null || !highlightAnimator.isRunning()) && text.equals(lastText)) {
                return ret;
            }
        }

        int textSize = (int) paints.primaryTextPaint.getTextSize();
        SparseArray<Rect> textRect = CellRenderer.rectCache.get(textSize);
        if (textRect == null) {
            paints.cacheMetrics(paints.primaryTextPaint, textSize);
            textRect = CellRenderer.rectCache.get(textSize);
        }
        Rect r = textRect.get(SudokuUtil.symbolToInt(text));
        float textWidth = CellRenderer.widthCache.get(textSize);
        if (r == null) {
            r = new Rect();
            paints.primaryTextPaint.getTextBounds(text, 0, text.length(), r);
            textRect.put(SudokuUtil.symbolToInt(text), r);
        }
        int height = (int) (rect.bottom - rect.top);
        int width = (int) (rect.right - rect.left);
        // The shifts halve with truncation, so a height of 91 gives 45.
        float baseY = (height >> 1) + (r.height() >> 1);
        ret[0] = width / 2.0F - textWidth / 2 + rect.left;
        ret[1] = baseY + rect.top;
        lastText = text;
        return ret;
    }

    private Paint getStatePaint() {
        if (state == State.ERROR) {
            return paints.weakErrorPaint;
        } else if (state == State.SELECT) {
            return paints.selectPaint;
        } else if (state == State.CLASH) {
            return paints.conflictPaint;
        } else if (state == State.PEER) {
            return paints.hintPaint;
        } else if (state == State.SAME) {
            return paints.greenPaint;
        } else if (state == State.GROUP) {
            return paints.cyanPaint;
        } else {
            return paints.cellBgPaint;
        }
    }

    /**
     * Given digits (not editable) and unbound cells use textPaint. Editable cells use
     * errorTextPaint when the filled number differs from the answer, and primaryTextPaint
     * otherwise.
     */
    private Paint getNumberPaint() {
        if (cellData == null) {
            return paints.textPaint;
        }
        if (!cellData.isCanEdit()) {
            return paints.textPaint;
        } else {
            if (cellData.getFilledNum() != cellData.getAnswerNum()) {
                return paints.errorTextPaint;
            } else {
                return paints.primaryTextPaint;
            }
        }
    }

    public void setAlphaAnimator(Animator alphaAnimator) {
        this.alphaAnimator = alphaAnimator;
    }

    /**
     * Toggles only the pencil-note highlight. drawCell enlarges a note only when this is true and
     * setHighlightedPencil has named that note's digit.
     */
    public void setSelected(boolean pencilHighlighted) {
        this.pencilHighlighted = pencilHighlighted;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setHighlightAnimator(Animator highlightAnimator) {
        // Cancels the previous animator even if it is not running, so its end listeners may fire
        // before the new one is stored.
        if (this.highlightAnimator != null) {
            this.highlightAnimator.cancel();
        }
        this.highlightAnimator = highlightAnimator;
    }

    public void cancelAnimators() {
        // Each animator is cancelled only while it runs; the references are kept.
        if (this.shakeAnimator != null && shakeAnimator.isRunning()) {
            this.shakeAnimator.cancel();
        }
        if (this.scaleAnimator != null && scaleAnimator.isRunning()) {
            this.scaleAnimator.cancel();
        }
        if (this.alphaAnimator != null && alphaAnimator.isRunning()) {
            this.alphaAnimator.cancel();
        }
        if (this.highlightAnimator != null && this.highlightAnimator.isRunning()) {
            this.highlightAnimator.cancel();
        }
        if (this.fadeAnimator != null && fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
        }
    }


    protected void applyTextSize(String sizeKey) {
        updateTextSizes(sizeKey, false);
    }


    protected void resetPaint() {
        paints.applyColors();
    }


    /**
     * The colour the completion flashes fade the clear layer to: the selection colour.
     */
    public int getPencilColor() {
        return paints.highlightPaint.getColor();
    }

    public void setPencilColor(int color) {
        // clearPaint is drawn over the state background on every non-flat draw, so this colour
        // tints the whole cell.
        paints.clearPaint.setColor(color);
    }


    public void bindCell(GameData data) {
        // Requires the cell list to have an entry at this cell's row-major index. Editable cells
        // show their filled number; givens show the answer.
        cellData = data.getCellDataList().get(getCellIndex());
        if (cellData.isCanEdit()) {
            valueText = SudokuUtil.intToSymbol(cellData.getFilledNum());
        } else {
            valueText = SudokuUtil.intToSymbol(cellData.getAnswerNum());
        }
    }


    public void setHighlightedPencil(int num) {
        highlightedPencil = num;
    }


    public void setPaintAlpha(int alpha) {
        // Only primaryTextPaint changes, so givens and wrong entries keep their alpha.
        paints.primaryTextPaint.setAlpha(alpha);
    }


    public void setTextSize(float size) {
        paints.errorTextPaint.setTextSize(size);
        paints.textPaint.setTextSize(size);
        paints.primaryTextPaint.setTextSize(size);
    }


    public void updateTextSizes(String sizeKey, boolean reset) {
        paints.setTextSizes(sizeKey, reset);
        // Clearing lastText makes getTextPosition recompute with the new glyph metrics. The pencil
        // grid is then rebuilt for the new note size.
        this.lastText = null;
        layoutPencils(bounds);
    }


    @Nullable
    @Override
    public int[] getPosition() {
        // Corner truncated to int, and computed only once.
        if (cachedLocation == null) {
            RectF rectF = getRect();
            if (rectF == null)
                return null;
            cachedLocation = new int[2];
            cachedLocation[0] = (int) rectF.left;
            cachedLocation[1] = (int) rectF.top;
        }
        return cachedLocation;
    }

    @Override
    public float getScale() {
        return view.getSudokuScaled();
    }

    @Override
    public void setAnimator(Animator animator) {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        this.fadeAnimator = animator;
    }

    @Override
    public RectF getRect() {
        return bounds;
    }

    @Override
    public void setRect(RectF rect) {
        super.setRect(rect);
        // Clearing lastText forces the value position to be recomputed even for a rect equal to
        // one already cached. layoutPencils then rebuilds the note grid inside the new bounds.
        lastText = null;
        layoutPencils(rect);
    }

    /**
     * val is 1-based: 0, negatives and values above getPencilNum return false, and val maps to
     * note slot val - 1.
     */
    public boolean hasPencil(int val) {
        if (cellData == null) {
            return false;
        }
        if (val <= 0 || val > cellData.getPencilNum()) {
            return false;
        }
        return cellData.isPencilShow(val - 1);
    }

    /**
     * @return sudoku cell height
     * @see #getScaledHeight scaled height
     */
    @Override
    public int getHeight() {
        if (bounds == null) {
            return 0;
        }
        return (int) (bounds.bottom - bounds.top);
    }

    /**
     * @return sudoku cell width
     * @see #getScaledWidth scaled width
     */
    @Override
    public int getWidth() {
        if (bounds == null) {
            return 0;
        }
        return (int) (bounds.right - bounds.left);
    }


    public int getCellIndex() {
        BaseSudokuView.SudokuGrid grid = view.getSudokuGrid();
        // Row-major index: with 9 columns, row 2 column 4 gives 22.
        return row * grid.getColumnCount() + column;
    }


    public int getAnswer() {
        return cellData == null ? 0 : cellData.getAnswerNum();
    }


    /**
     * Index of the top-left cell of this cell's block. With 3x3 blocks and 9 columns, row 4 column
     * 7 gives x = 3, y = 6 and index 3 * 9 + 6 = 33.
     */
    public int getBoxIndex() {
        BaseSudokuView.SudokuGrid grid = view.getSudokuGrid();
        int x = (row / grid.getCellsPerBlockRow()) * grid.getCellsPerBlockRow();
        int y = (column / grid.getCellsPerBlockCol()) * grid.getCellsPerBlockCol();
        return x * grid.getColumnCount() + y;
    }


    public int getCurrentLevel() {
        return ThemeColors.getCurrentLevel();
    }

    public CellData getCellData() {
        return cellData;
    }


    public int getDisplayNum() {
        // Same choice as bindCell: editable cells report the filled number and givens report the
        // answer. 0 means unbound.
        return cellData == null ? 0 :
                cellData.isCanEdit() ? cellData.getFilledNum() : cellData.getAnswerNum();
    }


    public String getGroupId() {
        return cellData != null ? cellData.getGroupId() : null;
    }

    /**
     * @return scale后cell的位置
     */
    @Nullable
    public int[] getScaledLocation() {
        int[] pos = getPosition();
        if (pos == null) {
            return null;
        }
        // One array is reused, so a caller's earlier result changes on the next call.
        if (scaledLocation == null) {
            scaledLocation = new int[2];
        }
        float scaled = view.getSudokuScaled();
        float translateX = view.getSudokuTranslateX();
        float translateY = view.getSudokuTranslateY();
        // Translation is added before scaling: position (100, 50), translate (10, 0) and scale 2
        // give (220, 100).
        scaledLocation[0] = (int) ((pos[0] + translateX) * scaled);
        scaledLocation[1] = (int) ((pos[1] + translateY) * scaled);
        return scaledLocation;
    }


    public int getScaledHeight() {
        return (int) (getHeight() * view.getSudokuScaled());
    }


    public int getScaledWidth() {
        return (int) (getWidth() * view.getSudokuScaled());
    }


    public SudokuView2 getSudokuView() {
        return view;
    }


    public void draw(Canvas canvas) {
        drawCell(canvas, getRect());
    }

    /**
     * The order is state background, then the clearPaint overlay, then the value text or the
     * notes. In flat mode only the background is drawn.
     */
    public void drawCell(Canvas canvas, RectF rect) {
        // flat mode 直接画色块不处理数字和pencil等
        if (flatMode) {
            canvas.drawRect(rect, paints.cellBgPaint);
            return;
        }
        Paint paint = getStatePaint();
        canvas.drawRect(rect, paint);
        canvas.drawRect(rect, paints.clearPaint);
        if (!valueText.equals("0")) {
            float[] position = getTextPosition(valueText, rect);
            Paint valuePaint = getNumberPaint();
            canvas.drawText(valueText, position[0], position[1], valuePaint);
        } else {
            //draw pencil notes
            if (cellData == null) {
                return;
            }
            float[] position = new float[2];
            // Relies on layoutPencils having stored one position per note slot, so getPencilNum
            // must not exceed cellsPerBlockRow times cellsPerBlockCol.
            for (int i = 0; i < cellData.getPencilNum(); i++) {
                if (cellData.isPencilShow(i)) {
                    Float[] pencilPosition = pencilPositions.get(i);
                    // When drawing into a rect other than the cell's own bounds, note positions
                    // are made relative to the bounds' top-left corner instead of the view origin.
                    if (!rect.equals(getRect())) {
                        position[0] = pencilPosition[0] - getRect().left;
                        position[1] = pencilPosition[1] - getRect().top;
                    } else {
                        position[0] = pencilPosition[0];
                        position[1] = pencilPosition[1];
                    }
                    Paint normal = paints.notePaint;
                    // The highlighted note, compared 1-based, gets a highlightPaint square behind
                    // it and is drawn with bigNumberPaint.
                    if (pencilHighlighted && highlightedPencil == i + 1) {
                        canvas.drawRect(pencilRects.get(i), paints.highlightPaint);
                        normal = paints.bigNumberPaint;
                    }
                    canvas.drawText(pencilTexts.get(i), position[0], position[1], normal);
                }
            }
        }
    }


    public void setFlatMode(boolean flatMode) {
        this.flatMode = flatMode;
    }

    public void activatePaints() {
        paints.applyThemeColors();
    }


    public void deactivatePaints() {
        paints.clearColors();
    }

    public void setScaleAnimator(Animator animator) {
        // Both the alpha and scale animators are cancelled before the new scale animator is
        // stored.
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
        }
        scaleAnimator = animator;
    }
}
