/*
 * Draws one cell of the smart-hint board onto a canvas: background, prompt or bright fill, the
 * number, centred bitmaps and pencil marks. All paints come from the owning SmartHintSudoView in
 * the constructor. The cell's State picks the background and number paints. Text positions, digit
 * bounds and digit widths are cached; the width cache is static and keyed by integer text size, so
 * all instances share it. setCellData has to be called before the number or centred text is drawn,
 * because those draws are skipped while cellData is null.
 */
package com.minovex.smarthint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import com.minovex.data.bean.CellData;
import com.minovex.ui.view.BaseCellDraw;

import java.util.ArrayList;
import java.util.List;

public class SmartHintCellDraw extends BaseCellDraw {

    private CellData cellData;
    private final SmartHintSudoView sudoView;
    /**
     * Keyed first by integer text size, then by digit. Each entry holds the measured Rect of that
     * digit for that size.
     */
    private SparseArray<SparseArray<Rect>> digitBounds;
    /**
     * Holds the x and baseline y of each pencil mark, in the same order as pencilTexts, so one
     * index addresses both lists.
     */
    private final List<Float[]> pencilPositions;
    /**
     * Static, so every cell shares it. Each text size maps to the measured width of "1", and that
     * width is used to centre any digit of that size.
     */
    private static SparseArray<Float> textWidths;
    private SmartHintCellDraw.State state;
    private List<String> pencilTexts;
    private final Paint normalPaint;
    private final Paint numberLayerPaint;
    private final Paint pencilLayerPaint;
    private final Paint numberFillPaint;
    private final Paint numberFailPaint;
    /**
     * Cached result of computeTextPosition, reused for every string drawn until setBounds(null)
     * clears it.
     */
    private float[] textPosition;
    private Rect textBounds;
    private String displayText;


    /**
     * Only PROMPT, SAME and BRIGHT change paints in this class; every other state draws with the
     * normal background and the default number-paint rules.
     */
    enum State {
        NORMAL, SELECT, PEER, SAME, CLASH, BRIGHT, BLOCKED, PAUSED, UNKNOWN, PROMPT
    }

    /**
     * In edit mode the cell's index is shown as its text. Digit metrics for the pencil paint's
     * current text size are cached here, which the pencil-mark layout depends on later.
     */
    SmartHintCellDraw(SmartHintSudoView sudoView, int index, int position) {
        this.sudoView = sudoView;
        this.normalPaint = sudoView.getNormalPaint();
        this.numberLayerPaint = sudoView.getNumberLayerPaint();
        this.pencilLayerPaint = sudoView.getPencilLayerPaint();
        this.numberFillPaint = sudoView.getNumberFillPaint();
        this.numberFailPaint = sudoView.getNumberFailPaint();
        this.index = index;
        this.position = position;
        if (sudoView.isInEditMode()) {
            displayText = String.valueOf(index);
        }
        state = SmartHintCellDraw.State.NORMAL;
        pencilPositions = new ArrayList<>();
        cacheTextMetrics(pencilLayerPaint, (int) pencilLayerPaint.getTextSize());
    }

    @Override
    public void setBounds(RectF boundsWrapped) {
        super.setBounds(boundsWrapped);
        // Only a null argument clears the cached text position; new non-null bounds keep the old
        // position.
        if (boundsWrapped == null) {
            textPosition = null;
        }
    }

    public int getHeight() {
        // The float height is cast to an int, so any fraction is dropped.
        return (int) (bounds.bottom - bounds.top);
    }

    public int getWidth() {
        return (int) (bounds.right - bounds.left);
    }

    void drawCellBackground(Canvas canvas) {
        canvas.drawRect(bounds, pickBackgroundPaint());
    }

    void fillCell(Canvas canvas, Paint paint) {
        canvas.drawRect(bounds, paint);
    }

    void drawPromptBackground(Canvas canvas) {
        canvas.drawRect(bounds, sudoView.getPromptPaint());
    }

    /**
     * A null bitmap draws nothing. For a 100-pixel-high cell with top 0 and a 40-pixel bitmap, top
     * = 0 + 50 - 20 = 30.
     */
    void drawBitmapCentered(Canvas canvas, Paint paint, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        float top = bounds.top
            + (float) this.getHeight() / 2.0F
            - (float) bitmap.getHeight() / 2.0F;
        canvas.drawBitmap(bitmap,
            bounds.left + (float) this.getWidth() / 2.0F
                - (float) bitmap.getWidth() / 2.0F, top, paint);
    }

    void drawCenteredText(Canvas canvas, String text, Paint paint) {
        // The position is computed, and cached, even when cellData is null and nothing is drawn.
        float[] position = this.computeTextPosition(text);
        if (cellData != null) {
            canvas.drawText(text, position[0], position[1], paint);
        }
    }

    void drawBrightBackground(Canvas canvas) {
        canvas.drawRect(bounds, sudoView.getBrightPaint());
    }

    void drawPencilMarks(Canvas canvas, RectF pencilBounds, Paint paint) {
        // The layout runs only while no pencil texts exist. After that, positions stay fixed until
        // the list is emptied.
        if (pencilTexts == null || pencilTexts.size() == 0) {
            layoutPencilMarks(pencilBounds);
        }
        if (cellData != null) {
            // The index from forAllPencil is used directly into pencilPositions and pencilTexts,
            // so it must lie in 0 to rows*cols-1 of the layout.
            cellData.forAllPencil((n, visible) -> drawPencilMark(canvas, paint, n, visible));
        }
    }

    void drawNumber(Canvas canvas) {
        // "0" is what setCellData stores for an editable cell with no filled number, so empty
        // cells draw no digit.
        if (!TextUtils.isEmpty(displayText) && !"0".equals(displayText)) {
            float[] position = this.computeTextPosition(displayText);
            if (cellData != null) {
                canvas.drawText(displayText, position[0], position[1], pickNumberPaint());
            }
        }
    }

    boolean hasNoValue() {
        // A cell with no data yet (null text) also counts as having no value.
        return displayText == null || displayText.equals("0");
    }

    public void setCellData(CellData cellData) {
        this.cellData = cellData;
        // Editable cells show the player's filled number, or "0" when it is not above zero; fixed
        // cells always show their answer. cellData must not be null, because it is read at once.
        if (cellData.isCanEdit()) {
            if (cellData.getFilledNum() > 0) {
                displayText = String.valueOf(cellData.getFilledNum());
            } else {
                displayText = "0";
            }
        } else {
            displayText = String.valueOf(cellData.getAnswerNum());
        }
    }

    public void setState(SmartHintCellDraw.State state) {
        this.state = state;
    }

    // The position is cached until the bounds are cleared.
    private float[] computeTextPosition(String s) {
        // The cached position ignores the string s, so a later call with a different string reuses
        // the first result.
        if (textPosition != null) {
            return textPosition;
        }
        textPosition = new float[2];
        if (textBounds == null) {
            textBounds = new Rect();
        }
        numberLayerPaint.getTextBounds(s, 0, s.length(), textBounds);
        if (textWidths == null) {
            textWidths = new SparseArray<>();
        }
        Float width = textWidths.get((int) numberLayerPaint.getTextSize());
        if (width == null) {
            width = numberLayerPaint.measureText("1");
            textWidths.put((int) numberLayerPaint.getTextSize(), width);
        }
        // The baseline is placed half a glyph height below the cell centre, and x centres the
        // width of "1". Example: a 90x90 cell at left 0, top 0, with "1" 20 wide and glyph bounds
        // 30 high gives x = 45 - 10 = 35 and y = 45 + 15 = 60.
        float height =
            (float) this.getHeight() / 2.0F
                + (float) textBounds.height() / 2.0F;
        textPosition[0] =
            (float) this.getWidth() / 2.0F - width / 2.0F + bounds.left;
        textPosition[1] = height + bounds.top;
        return textPosition;
    }

    /**
     * Measures digits only once per text size. If an entry for textSize already exists, no
     * measuring is done.
     */
    private void cacheTextMetrics(Paint paint, int textSize) {
        if (digitBounds == null) {
            digitBounds = new SparseArray<>();
        }

        SparseArray<Rect> bounds = digitBounds.get(textSize);

        if (bounds == null) {
            bounds = new SparseArray<>();

            // The largest digit is cellsPerBlockRow times cellsPerBlockCol, so a 3x3 block caches
            // digits 1 to 9. The increment comes before measuring, which is why the keys start at
            // 1, not 0.
            int max = sudoView.getSudokuGrid().getCellsPerBlockRow()
                * sudoView.getSudokuGrid().getCellsPerBlockCol();

            int n = 0;
            while (n < max) {
                n++;
                String s = String.valueOf(n);
                Rect rect = new Rect();
                paint.getTextBounds(s, 0, s.length(), rect);
                bounds.put(n, rect);
            }

            digitBounds.put(textSize, bounds);
        }

        if (textWidths == null) {
            textWidths = new SparseArray<>();
        }

        Float width = textWidths.get(textSize);
        if (width == null) {
            width = paint.measureText("1");
            textWidths.put(textSize, width);
        }
    }

    private void layoutPencilMarks(RectF pencilBounds) {
        // Without pencil bounds nothing is laid out, and the lists keep whatever they held.
        if (pencilBounds == null) {
            return;
        }
        int gRows = sudoView.getGameData().getDescribe().getCellRow();
        int gCols = sudoView.getGameData().getDescribe().getCellCol();
        float margin = pencilBounds.right - pencilBounds.left;
        // One third of the pencil area's width is used as both the column step and the row step.
        float xinc = margin / 3.0F;

        if (pencilTexts == null) {
            pencilTexts = new ArrayList<>(gRows * gCols);
        } else {
            pencilTexts.clear();
        }
        pencilPositions.clear();

        // Digits run from 1 to rows*cols. Each needs an entry in digitBounds for the pencil
        // paint's current size, so that size must match the one cached in the constructor.
        int n = 1;
        for (int i = 0; i < gRows; i++) {
            for (int j = 0; j < gCols; j++) {
                String s = String.valueOf(n);
                pencilTexts.add(s);

                int sz = (int) pencilLayerPaint.getTextSize();
                Rect r = digitBounds.get(sz).get(n);
                float dx = textWidths.get(sz);
                // Example: a 90-wide pencil area gives xinc 30. With a digit width of 10 and glyph
                // height 12, the mark at row 1, column 2 sits at x = 15 - 5 + 60 = 70 and y = 15 +
                // 6 + 30 = 51, before the area's left and top offsets are added.
                float x = xinc / 2.0F - dx / 2.0F + (float) j * xinc;

                float y = xinc / 2.0F + (float) r.height() / 2.0F
                    + (float) i * xinc;
                x = x + pencilBounds.left;
                y = y + pencilBounds.top;

                pencilPositions.add(new Float[] {x, y});
                n++;
            }
        }
    }

    private Paint pickBackgroundPaint() {
        if (state == State.PROMPT) {
            return sudoView.getPromptPaint();
        } else if (state == State.SAME) {
            return sudoView.getSameNumberBgPaint();
        } else if (state == State.BRIGHT) {
            return sudoView.getBrightPaint();
        } else {
            return normalPaint;
        }
    }

    /**
     * SAME wins over all other rules. A filled number equal to the answer uses the fill paint; one
     * that differs uses the fail paint. A filled number of 0 falls through to the number-layer
     * paint.
     */
    private Paint pickNumberPaint() {
        if (state == State.SAME) {
            return sudoView.getSameNumberPaint();
        }
        if (cellData.getFilledNum() != 0 && cellData.getFilledNum() == cellData.getAnswerNum()) {
            return numberFillPaint;
        }
        if (cellData.getFilledNum() != 0 && cellData.getFilledNum() != cellData.getAnswerNum()) {
            return numberFailPaint;
        }
        return numberLayerPaint;
    }

    private void drawPencilMark(Canvas canvas, Paint paint, Integer idx,
                                Boolean visible) {
        // Hidden marks are skipped, so their positions are laid out but never drawn.
        if (visible) {
            Float[] fs = pencilPositions.get(idx);
            String s = pencilTexts.get(idx);
            canvas.drawText(s, fs[0], fs[1], paint);
        }
    }

}
