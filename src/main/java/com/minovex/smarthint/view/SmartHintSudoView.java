/*
 * Draws a sudoku board for a guided hint: a translucent black overlay dims every cell except the
 * cells in the bright, prompt and same-number lists, which are cleared instead. Highlight ranges
 * get an animated stroked outline, and ripple, fade and colour pulses run through a
 * SmartHintAnimator helper. bindGameData must run first, because it builds the cell grid, loads
 * each cell's data and creates the helper that the animation methods use. onDraw draws nothing
 * until alignWhenAttached has sized and moved this view over a target view. Callers set the area
 * lists and start animations, and reset clears them again.
 */
package com.minovex.smarthint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.data.bean.GameData;
import com.minovex.guide.GuideArea;
import com.minovex.anchor.ServiceLocator;
import com.minovex.theme.DimenService;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.ui.view.BaseSudokuView;
import com.minovex.ui.view.ThemeColors;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;
import com.minovex.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SmartHintSudoView extends BaseSudokuView<SmartHintCellDraw> implements LifecycleObserver {

    /**
     * Per-ripple drawing data, filled in by the helper's buildRippleParams from showRipple. From
     * API 26 clipRect is cut out of the dark overlay. On older APIs a circle of radius and
     * ripplePaint is drawn at centersX[1], centersY[1] inside clipRect, so both arrays need at
     * least two entries there.
     */
    public static class RippleAnimParams {
        public enum RippleAnimState {
            CENTER, TOP, LEFT
        }

        protected float centersX[];
        protected float centersY[];
        protected float startRadius;
        protected float radius;
        protected Rect clipRect;
        protected Paint ripplePaint;
    }

    /**
     * Static, so every instance shares them and each initGrid call overwrites them. getCellRect
     * uses them to decide where the thicker block lines fall.
     */
    private static int cellRows;
    private static int cellCols;
    /**
     * After showRipple this list is replaced by the pressed cells, while brightAreasCopy keeps the
     * list given to setBrightArea. The copy is what drawBrightCells paints.
     */
    private List<GuideArea> brightAreas;
    /**
     * highlightAreas is outlined by drawHighlightRects. highlightCellAreas, set to the same list,
     * makes drawPromptHighlights cross-hatch these cells instead of the prompt cells.
     */
    private List<GuideArea> highlightAreas;
    /**
     * Cells in this list are cleared in the overlay pass. promptCellAreas holds the same list and
     * picks the cells that get the cross-hatch.
     */
    private List<GuideArea> promptAreas;
    private List<GuideArea> sameNumberAreas;
    private List<GuideArea> brightAreasCopy;
    private List<GuideArea> promptCellAreas;
    private List<GuideArea> highlightCellAreas;
    private Paint normalPaint, promptPaint, brightPaint,
            numberLayerPaint, sameNumberBgPaint,
            sameNumberPaint, numberFillPaint,
            numberFailPaint, pencilLayerPaint,
            bitmapPaint, highlightStrokePaint,
            hintTextPaint;
    private GameData gameData;
    private String hintNumber;
    private Paint overlayPaint;
    private Paint clearPaint;
    private Paint pathPaintOne, pathPaintTwo, pathPaintThree;
    private Bitmap crossHatchBitmap;
    /**
     * Set on each frame of the showHintAnimation animator and used as the highlight stroke width
     * only on API 26 and later. Before the first frame it is 0, which Paint draws as a hairline.
     */
    private float animatedStrokeWidth;
    private AnimatorSet animatorSet;
    /**
     * promptShown enables the cross-hatch pass. hintShowing paints bright backgrounds under the
     * overlay. promptActive lets markSameNumber mark cells. rippling switches onDraw to the
     * clipped overlay on API 26 and later.
     */
    private boolean promptShown;
    private boolean hintShowing;
    private boolean promptActive;
    /**
     * Set by reset so that animation end listeners still pending do not reapply cell states after
     * the view has been cleared.
     */
    private boolean animationCancelled;
    private boolean uniqueNumberMethod;
    private boolean rippling;

    private RippleAnimParams[] rippleParams;

    private SmartHintAnimator animHelper;
    /**
     * Becomes true only when alignToView finds layout params. Until then onDraw returns at once
     * and alignWhenAttached keeps scheduling alignment.
     */
    private boolean attached;

    public SmartHintSudoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartHintSudoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Text sizes come from DimenService for the saved size level, and colours come from the
     * current theme. It runs in initPaints and again on every bindGameData, so a rebind picks up
     * theme or size changes. hintTextPaint and clearPaint start fully transparent and are later
     * handed to the animator helper. overlayPaint is the half-opaque black that dims uncovered
     * cells.
     */
    private void applyColors() {
        int textSize = getNumberTextSize();
        int pencilTextSize = getPencilTextSize();
        numberLayerPaint.setTextSize(textSize);
        numberFillPaint.setTextSize(textSize);
        hintTextPaint.setTextSize(textSize);
        sameNumberPaint.setTextSize(textSize);
        numberFailPaint.setTextSize(textSize);
        pencilLayerPaint.setTextSize(pencilTextSize);
        normalPaint.setColor(ThemeManager.getInstance().getColor(getContext(), R.attr.chessboardBgStrongColor));
        promptPaint.setColor(ThemeManager.getInstance().getColor(R.attr.chessboardBgSelectWeakColor));
        sameNumberBgPaint.setColor(ThemeColors.getAccentColor());
        numberLayerPaint.setColor(ThemeColors.getTextFgColor());
        numberFillPaint.setColor(ThemeColors.getAccentColor());
        brightPaint.setColor(ThemeManager.getInstance().getColor(getContext(), R.attr.chessboardBgStrongColor));
        hintTextPaint.setColor(Color.parseColor("#00000000"));
        sameNumberPaint.setColor(ThemeManager.getInstance().getColor(getContext(), R.attr.chessboardBgStrongColor));
        numberFailPaint.setColor(ThemeManager.getInstance().getColor(getContext(), R.attr.chessboardFgErrorColor));
        pencilLayerPaint.setColor(ThemeManager.getInstance().getColor(getContext(), R.attr.chessboardFgTextColor01));
        int filterColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor03);
        // SRC_IN keeps the bitmap's alpha but replaces its colour, so the cross-hatch icon is
        // tinted to the theme text colour.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN));
        // Soft shadow under the outline: blur radius 6dp, no x offset and a 3dp downward offset.
        highlightStrokePaint.setShadowLayer(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_6),
                0, DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_3), getResources().getColor(R.color.black_alpha_30));
        highlightStrokePaint.setColor(ThemeColors.getAccentColor());
        overlayPaint.setColor(Color.parseColor("#7F000000"));
        clearPaint.setColor(Color.parseColor("#00000000"));
    }

    /**
     * Makes this view a square as wide as the target view. It then translates this view by the
     * difference of the two window positions. For example, a target at (40, 300) and this view at
     * (0, 100) give a translation of (40, 200).
     */
    private void alignToView(View view) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = view.getWidth();
            lp.width = view.getWidth();
            setLayoutParams(lp);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int[] thisLocation = new int[2];
            getLocationInWindow(thisLocation);
            float x = location[0] - thisLocation[0];
            float y = location[1] - thisLocation[1];
            setTranslationX(x);
            setTranslationY(y);
            attached = true;
        }
    }

    /**
     * Typeface is set before applyColors in initPaints, so every text paint shares one font.
     */
    private void applyTypeface() {
        numberLayerPaint.setTypeface(FontUtils.getTypeface());
        numberFillPaint.setTypeface(FontUtils.getTypeface());
        hintTextPaint.setTypeface(FontUtils.getTypeface());
        sameNumberPaint.setTypeface(FontUtils.getTypeface());
        numberFailPaint.setTypeface(FontUtils.getTypeface());
        pencilLayerPaint.setTypeface(FontUtils.getTypeface());
    }

    /**
     * Returns true when the cell lies in a bright area so that drawCellOverlay skips the dark
     * fill. Such a cell is cleared, and once a hint number is set it also gets the bright
     * background with the number centred on it.
     */
    private boolean drawBrightAreaCell(Canvas canvas, int row, int col, SmartHintCellDraw cell) {
        if (brightAreas == null) {
            return false;
        }
        for (GuideArea area : brightAreas) {
            if (area.contains(row, col)) {
                cell.fillCell(canvas, clearPaint);
                if (hintNumber != null) {
                    cell.drawBrightBackground(canvas);
                    cell.drawCenteredText(canvas, hintNumber, hintTextPaint);
                }
                return true;
            }
        }
        return false;
    }

    private void drawCells(Canvas c) {
        cellGrid.forEachCell((row, col) -> drawCell(c, row, col));
    }

    private void drawPencilMarks(Canvas c) {
        cellGrid.forEachCell((row, col) -> drawPencilCell(c, row, col));
    }

    private void drawCellLayers(Canvas c) {
        cellGrid.forEachCell((row, col) -> drawCellLayer(c, row, col));
    }

    /**
     * Grid lines are redrawn after the overlay so they show, darkened, over the dimmed cells.
     */
    private void drawCellOverlays(Canvas c) {
        cellGrid.forEachCell((row, col) -> drawCellOverlay(c, row, col));
        drawPaths(c);
    }

    /**
     * clipOutRect exists only from API 26, hence the guard. First the bright backgrounds and
     * outlines are drawn. Then the overlay is drawn over the whole view with every ripple rect cut
     * out. Last, the grid lines are redrawn inside each rect. Per-cell overlays are not drawn in
     * this mode.
     */
    private void drawRippleClipped(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        drawBrightCells(canvas);
        drawHighlightRects(canvas);
        if (rippleParams != null) {
            // dim everything outside the ripple rects
            canvas.save();
            for (RippleAnimParams params : rippleParams) {
                if (params.clipRect != null) {
                    canvas.clipOutRect(params.clipRect);
                }
            }
            canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), overlayPaint);
            canvas.restore();

            // redraw the grid lines inside each ripple rect
            int count = canvas.save();
            for (RippleAnimParams params : rippleParams) {
                if (params.clipRect == null) {
                    continue;
                }
                int contentCount2 = canvas.save();
                canvas.clipRect(params.clipRect);
                drawPaths(canvas);
                canvas.restoreToCount(contentCount2);
                // Cutting this rect out after restoring its clip stops a later overlapping rect
                // from drawing the same lines again.
                canvas.clipOutRect(params.clipRect);
            }
            // Drops all clip-outs so later passes in onDraw draw on the full canvas.
            canvas.restoreToCount(count);
        }
    }

    /**
     * Only empty cells get the prompt background and the centred cross-hatch bitmap. With
     * highlight areas set, they replace the prompt list, and the cell at the start of the first
     * bright area is skipped. That case needs brightAreas to be non-null and non-empty.
     */
    private void drawPromptHighlights(Canvas canvas) {
        if (promptCellAreas == null) {
            return;
        }
        if (highlightCellAreas == null) {
            for (GuideArea area : promptCellAreas) {
                for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
                    for (int col = area.getStartCol(); col <= area.getEndCol(); col++) {
                        SmartHintCellDraw cell = cellGrid.get(r, col);
                        if (cell.hasNoValue()) {
                            cell.drawPromptBackground(canvas);
                            cell.drawBitmapCentered(canvas, bitmapPaint, crossHatchBitmap);
                        }
                    }
                }
            }
        } else {
            for (GuideArea area : highlightCellAreas) {
                for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
                    for (int col = area.getStartCol(); col <= area.getEndCol(); col++) {
                        SmartHintCellDraw cell = cellGrid.get(r, col);
                        if (cell.hasNoValue()) {
                            if (brightAreas.get(0).getStartRow() == r && brightAreas.get(0).getStartCol() == col) {
                                continue;
                            }
                            cell.drawPromptBackground(canvas);
                            cell.drawBitmapCentered(canvas, bitmapPaint, crossHatchBitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each area's outline uses getCellRect, so it spans the whole range including the inner grid
     * lines. Below API 26 the width stays at the value set in initPaints.
     */
    private void drawHighlightRects(Canvas canvas) {
        if (highlightAreas == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            highlightStrokePaint.setStrokeWidth(animatedStrokeWidth);
        }
        for (GuideArea area : highlightAreas) {
            int minRow = area.getStartRow();
            int maxRow = area.getEndRow();
            int minCol = area.getStartCol();
            int maxCol = area.getEndCol();
            Rect rect = getCellRect(minRow, maxRow, minCol, maxCol);
            canvas.drawRect(rect, highlightStrokePaint);
        }
    }

    /**
     * Skips until the base class has built all three paths. ensurePaths is run before each draw.
     */
    private void drawPaths(Canvas c) {
        if (this.cellPath == null || this.blockPath == null || this.outerPath == null) {
            return;
        }
        ensurePaths();
        c.drawPath(this.cellPath, pathPaintOne);
        c.drawPath(this.blockPath, pathPaintTwo);
        c.drawPath(this.outerPath, pathPaintThree);
    }

    /**
     * Inclusive on both ends, so an area from row 0 to row 2 paints three rows of cells.
     */
    private void drawBrightCells(Canvas canvas) {
        if (brightAreasCopy == null) {
            return;
        }
        for (GuideArea area : brightAreasCopy) {
            for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
                for (int col = area.getStartCol(); col <= area.getEndCol(); col++) {
                    SmartHintCellDraw cell = cellGrid.get(r, col);
                    cell.drawBrightBackground(canvas);
                }
            }
        }
    }

    /**
     * A prompt cell is cleared unless markSameNumber claims it. A claimed cell is still cleared by
     * drawSameNumberCell in the same pass.
     */
    private boolean drawPromptCell(Canvas canvas, int row, int col, SmartHintCellDraw cell) {
        if (promptAreas == null) {
            return false;
        }
        for (GuideArea area : promptAreas) {
            if (area.contains(row, col) && !markSameNumber(row, col, cell)) {
                cell.fillCell(canvas, clearPaint);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs before numbers are drawn, so the ripple circle sits under the digits. On API 26 and
     * later drawRippleClipped handles ripples instead.
     */
    private void drawRippleFallback(Canvas canvas) {
        if (rippleParams == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            for (RippleAnimParams params : rippleParams) {
                canvas.save();
                canvas.clipRect(params.clipRect);
                canvas.drawCircle(params.centersX[1], params.centersY[1], params.radius, params.ripplePaint);
                canvas.restore();
            }
        }
    }

    private boolean drawSameNumberCell(Canvas canvas, int row, int col, SmartHintCellDraw cell) {
        if (sameNumberAreas == null) {
            return false;
        }
        // Uses a fresh transparent paint rather than the clearPaint field, which
        // showPromptAnimation hands to the fade animator.
        Paint clearPaint = new Paint();
        clearPaint.setColor(Color.parseColor("#00000000"));
        for (GuideArea area : sameNumberAreas) {
            if (area.contains(row, col)) {
                cell.fillCell(canvas, clearPaint);
                return true;
            }
        }
        return false;
    }

    /**
     * Both text sizes come from DimenService's table for the user's saved size level, with a
     * different table key for each.
     */
    private int getNumberTextSize() {
        DimenService dimenService = ServiceLocator.get(DimenService.class);
        String dimenLevel = dimenService.getSavedSizeName();
        return dimenService.getTableDimen(getContext(), 1, dimenLevel);
    }

    private int getPencilTextSize() {
        DimenService dimenService = ServiceLocator.get(DimenService.class);
        String dimenLevel = dimenService.getSavedSizeName();
        return dimenService.getTableDimen(getContext(), 2, dimenLevel);
    }

    /**
     * The copies are made on first use and keep the base line widths and styles, recoloured
     * half-opaque black.
     */
    private void ensurePaths() {
        int color = Color.parseColor("#7F000000");
        if (pathPaintOne == null) {
            pathPaintOne = new Paint(cellLinePaint);
            pathPaintOne.setColor(color);
        }
        if (pathPaintTwo == null) {
            pathPaintTwo = new Paint(blockLinePaint);
            pathPaintTwo.setColor(color);
        }
        if (pathPaintThree == null) {
            pathPaintThree = new Paint(outerLinePaint);
            pathPaintThree.setColor(color);
        }
    }

    /**
     * Has a side effect during drawing: once promptActive is true, a cell in a same-number area is
     * switched to the SAME state.
     */
    private boolean markSameNumber(int row, int col, SmartHintCellDraw drawCell) {
        if (sameNumberAreas == null) {
            return false;
        }

        if (promptActive) {
            for (GuideArea area : sameNumberAreas) {
                if (area.contains(row, col)) {
                    drawCell.setState(SmartHintCellDraw.State.SAME);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Redraws on every frame so the outline grows and shrinks smoothly.
     */
    private void onStrokeAnimated(ValueAnimator animation) {
        this.animatedStrokeWidth = (Float) animation.getAnimatedValue();
        invalidate();
    }

    private void resetCell(int r, int col) {
        SmartHintCellDraw cell = cellGrid.get(r, col);
        cell.setState(SmartHintCellDraw.State.NORMAL);
    }

    private void drawCell(Canvas canvas, int row, int col) {
        SmartHintCellDraw cell = cellGrid.get(row, col);
        cell.drawCellBackground(canvas);
    }

    private void drawPencilCell(Canvas canvas, int row, int col) {
        SmartHintCellDraw cell = cellGrid.get(row, col);
        cell.drawPencilMarks(canvas, cell.getBounds(), pencilLayerPaint);
    }

    private void drawCellLayer(Canvas canvas, int row, int col) {
        SmartHintCellDraw cell = cellGrid.get(row, col);
        cell.drawNumber(canvas);
    }

    /**
     * All three checks run without short-circuit, so each one can draw its part. Only a cell that
     * none of them claims gets the dark overlay.
     */
    private void drawCellOverlay(Canvas canvas, int row, int col) {
        SmartHintCellDraw cell = cellGrid.get(row, col);
        boolean drawing = drawPromptCell(canvas, row, col, cell);
        boolean drawingSameNumber = drawSameNumberCell(canvas, row, col, cell);
        boolean drawingBright = drawBrightAreaCell(canvas, row, col, cell);
        if (drawing || drawingSameNumber || drawingBright) {
            return;
        }
        cell.fillCell(canvas, overlayPaint);
    }

    /**
     * Integer parameters match the callback of SudokuBoard.forEachCell, used by method reference
     * in bindGameData.
     */
    private void setCellData(Integer row, Integer col, CellData data) {
        SmartHintCellDraw cell = cellGrid.get(row, col);
        cell.setCellData(data);
    }

    private void initPaints() {
        normalPaint = new Paint();
        promptPaint = new Paint();
        sameNumberBgPaint = new Paint();
        numberLayerPaint = new Paint();
        numberLayerPaint.setAntiAlias(true);
        numberFillPaint = new Paint();
        numberFillPaint.setAntiAlias(true);
        brightPaint = new Paint();
        hintTextPaint = new Paint();
        hintTextPaint.setAntiAlias(true);
        sameNumberPaint = new Paint();
        sameNumberPaint.setAntiAlias(true);
        numberFailPaint = new Paint();
        numberFailPaint.setAntiAlias(true);
        pencilLayerPaint = new Paint();
        pencilLayerPaint.setAntiAlias(true);
        pencilLayerPaint.setFakeBoldText(true);
        applyTypeface();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        highlightStrokePaint = new Paint();
        // Twice the block line width matches where showHintAnimation's stroke animation ends, so
        // the outline has its resting width before any animation runs.
        highlightStrokePaint.setStrokeWidth(blockLineWidth * 2);
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        overlayPaint = new Paint();
        clearPaint = new Paint();
        applyColors();
        int size = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_20);
        // The cross-hatch bitmap is loaded asynchronously at a 20dp square. Clearing the load drops
        // the held bitmap.
        Glide.with(getContext()).asBitmap().override(size, size).load(R.drawable.ic_cross_hatch_tip).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                crossHatchBitmap = resource;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                crossHatchBitmap = null;
            }
        });
    }

    /**
     * Needs animHelper, so it only works after bindGameData.
     */
    private void showPrompt() {
        promptShown = true;
        animHelper.startColorPulse(promptPaint, bitmapPaint);
    }

    /**
     * The helper builds one animator per ripple into the set. When the set ends, the pressed cells
     * become prompt cells in the PROMPT state. An AnimatorSet also calls onAnimationEnd after
     * cancel, so the flag is what stops this after reset. cancelAnimations alone does not set it.
     */
    private void startRipple(Rect[] clips, final RippleAnimParams[] params, final List<GuideArea> clearAreas) {
        if (params == null || params.length == 0) {
            return;
        }
        animationCancelled = false;
        ValueAnimator[] animators = new ValueAnimator[params.length];
        animatorSet = new AnimatorSet();
        animHelper.buildRippleAnimations(clips, params, animatorSet, animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCancelled) {
                    return;
                }

                setPromptCells(clearAreas, true);
                invalidate();
            }
        });
        animatorSet.start();
    }

    /**
     * Posting to the target's queue lets its width be known when alignToView runs. If the target
     * leaves the window first, the pending task is removed.
     */
    public void alignWhenAttached(View view) {
        if (attached) {
            return;
        }
        Runnable alignTask = () -> alignToView(view);
        view.post(alignTask);
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(alignTask);
            }
        });
    }

    /**
     * Puts every cell back to NORMAL, stops the helper's executors and cancels the ripple set. The
     * hint stroke animator and the prompt fade animator are not touched here.
     */
    public void cancelAnimations() {
        cellGrid.forEachCell((row, col) -> resetCell(row, col));
        animHelper.shutdownExecutors();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    // Pixel bounds of a cell range, including the grid lines between the cells.
    public Rect getCellRect(int minRow, int maxRow, int minCol, int maxCol) {

        int widthS = outerLineWidth;
        int widthE = widthS + cellSize;

        for (int col = 0; col < maxCol; col++) {
            if (col < minCol) {
                widthS += cellSize;
                widthS += (col + 1) % cellCols == 0 ? blockLineWidth : cellLineWidth;
                widthE = widthS + cellSize;
            } else {
                widthE += cellSize;
                widthE += (col + 1) % cellCols == 0 ? blockLineWidth : cellLineWidth;
            }

        }

        int heightS = outerLineWidth;
        int heightE = heightS + cellSize;

        for (int row = 0; row < maxRow; row++) {
            if (row < minRow) {
                heightS += cellSize;
                heightS += (row + 1) % cellRows == 0 ? blockLineWidth : cellLineWidth;
                heightE = heightS + cellSize;
            } else {
                heightE += cellSize;
                heightE += (row + 1) % cellRows == 0 ? blockLineWidth : cellLineWidth;
            }
        }

        return new Rect(widthS, heightS, widthE, heightE);
    }

    /**
     * The getters return the live Paint objects, so a caller's changes show on the next draw.
     */
    public Paint getBrightPaint() {
        return brightPaint;
    }

    public GameData getGameData() {
        return gameData;
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getNumberFailPaint() {
        return numberFailPaint;
    }

    public Paint getNumberFillPaint() {
        return numberFillPaint;
    }

    public Paint getNumberLayerPaint() {
        return numberLayerPaint;
    }

    public Paint getPencilLayerPaint() {
        return pencilLayerPaint;
    }

    public Paint getPromptPaint() {
        return promptPaint;
    }

    public Paint getSameNumberBgPaint() {
        return sameNumberBgPaint;
    }

    public Paint getSameNumberPaint() {
        return sameNumberPaint;
    }

    /**
     * animationCancelled is set before cancelAnimations so that end listeners fired by the cancel
     * return early. promptActive, promptCellAreas and uniqueNumberMethod keep their values.
     */
    public void reset() {
        rippleParams = null;
        rippling = false;
        animationCancelled = true;
        brightAreas = null;
        promptAreas = null;
        sameNumberAreas = null;
        highlightAreas = null;
        hintNumber = null;
        brightAreasCopy = null;
        promptShown = false;
        hintShowing = false;
        highlightCellAreas = null;
        cancelAnimations();
        invalidate();
    }

    public void showSameNumber() {
        animHelper.playColorTransition(sameNumberBgPaint, sameNumberPaint);
    }

    /**
     * promptActive makes markSameNumber start marking cells. When the fade ends, unless reset ran,
     * the current prompt and same-number cells get their states and the prompt pulse starts. Both
     * lists must be set by then.
     */
    public void showPromptAnimation() {
        promptActive = true;
        animationCancelled = false;
        ValueAnimator animator = animHelper.createFadeAnimator(clearPaint);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCancelled) {
                    return;
                }
                setPromptCells(promptAreas, true);
                setSameNumberCells(sameNumberAreas, true);
                showPrompt();
            }
        });
        animator.start();
    }

    /**
     * The layers are drawn in this order: cell backgrounds, base class, old-API ripple, numbers,
     * pencil marks, optional bright backgrounds, overlay, cross-hatch and outlines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!attached || getSudokuGrid() == null) {
            return;
        }
        long start = System.currentTimeMillis();
        drawCells(canvas);
        super.onDraw(canvas);
        drawRippleFallback(canvas);
        drawCellLayers(canvas);
        drawPencilMarks(canvas);
        if (hintShowing) {
            drawBrightCells(canvas);
        }
        // On API 26 and later an active ripple replaces the per-cell overlay with the clipped one.
        // Older APIs always use the per-cell overlay and, in the unique-number case, paint bright
        // backgrounds first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!rippling) {
                drawCellOverlays(canvas);
            } else {
                drawRippleClipped(canvas);
            }
        } else {
            if (uniqueNumberMethod) {
                drawBrightCells(canvas);
            }
            drawCellOverlays(canvas);
        }
        // The cross-hatch is never drawn in the unique-number mode.
        if (!uniqueNumberMethod && promptShown) {
            drawPromptHighlights(canvas);
        }
        // Drawn last so the outlines sit above the overlay. During a ripple on API 26 and later,
        // drawRippleClipped has already drawn them once.
        drawHighlightRects(canvas);
        Logger2.debug("SudokuView", "time:" + (System.currentTimeMillis() - start));
    }

    public void showHint() {
        showHintAnimation(null);
    }

    /**
     * The stroke goes from 1x to 3x and back to 2x the block line width over 600 ms; with a width
     * of 3 that is 3, 9, then 6. The end listener is added after start() but still fires, since
     * the animation ends later.
     */
    public void showHintAnimation(String text) {
        promptShown = true;
        hintShowing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(blockLineWidth, blockLineWidth * 3, blockLineWidth * 2);
        animator.addUpdateListener(this::onStrokeAnimated);
        animator.setDuration(600).start();
        if (text != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showHintText(text);
                }
            });
        }
    }

    public void showHintText(String text) {
        animHelper.startAlphaPulse(hintTextPaint);
        setHintNumber(text);
    }

    /**
     * Each cell in the areas is set to BRIGHT, and both bright fields share the list. A null list
     * throws.
     */
    public void setBrightArea(List<GuideArea> bright) {
        this.brightAreas = bright;
        this.brightAreasCopy = bright;
        for (GuideArea b : bright) {
            for (int r = b.getStartRow(); r <= b.getEndRow(); r++) {
                for (int col = b.getStartCol(); col <= b.getEndCol(); col++) {
                    SmartHintCellDraw cell = cellGrid.get(r, col);
                    cell.setState(SmartHintCellDraw.State.BRIGHT);
                }
            }
        }
    }

    public void setHighlightAreas(List<GuideArea> highlight) {
        this.highlightAreas = highlight;
        this.highlightCellAreas = highlight;
    }

    public void setHintNumber(String number) {
        this.hintNumber = number;
    }

    public void setIsUniqueNumberMethod(boolean isUniqueNumberMethod) {
        this.uniqueNumberMethod = isUniqueNumberMethod;
    }

    /**
     * LinkedHashMap order fixes the order of rippleParams and clip rects. The helper receives the
     * current bright areas along with the empty arrays and pressCells list. Afterwards brightAreas
     * is replaced by pressCells, so the cleared holes follow the pressed cells while
     * brightAreasCopy keeps the original backgrounds.
     */
    public void showRipple(LinkedHashMap<GuideArea, RippleAnimParams.RippleAnimState> wrongPencils) {
        if (wrongPencils == null) {
            return;
        }

        rippling = true;
        Rect[] clipRects = new Rect[wrongPencils.size()];
        ArrayList<GuideArea> pressCells = new ArrayList<>();
        rippleParams = new RippleAnimParams[wrongPencils.size()];
        animHelper.buildRippleParams(wrongPencils, promptPaint, rippleParams, brightAreas, clipRects, pressCells);
        brightAreas = pressCells;
        startRipple(clipRects, rippleParams, pressCells);
    }

    /**
     * With showColor false the areas are only recorded; the cell states are left as they are.
     */
    public void setPromptCells(List<GuideArea> promptCells, boolean showColor) {
        this.promptAreas = promptCells;
        this.promptCellAreas = promptCells;
        if (showColor) {
            for (GuideArea p : promptCells) {
                for (int r = p.getStartRow(); r <= p.getEndRow(); r++) {
                    for (int col = p.getStartCol(); col <= p.getEndCol(); col++) {
                        SmartHintCellDraw cell = cellGrid.get(r, col);
                        cell.setState(SmartHintCellDraw.State.PROMPT);
                    }
                }
            }
        }
    }


    /**
     * As with setPromptCells, showColor decides whether cells switch to SAME now or only later,
     * through markSameNumber while drawing.
     */
    public void setSameNumberCells(List<GuideArea> sameNumberCells, boolean showColor) {
        this.sameNumberAreas = sameNumberCells;
        if (showColor) {
            for (GuideArea s : sameNumberCells) {
                for (int r = s.getStartRow(); r <= s.getEndRow(); r++) {
                    for (int col = s.getStartCol(); col <= s.getEndCol(); col++) {
                        SmartHintCellDraw cell = cellGrid.get(r, col);
                        cell.setState(SmartHintCellDraw.State.SAME);
                    }
                }
            }
        }
    }

    /**
     * The grid is rebuilt only when the board size changes, and then a new layout is requested;
     * otherwise a redraw is enough. A new animator helper is created on every bind.
     */
    public void bindGameData(GameData gameData) {
        // init grids
        boolean layoutChanged = false;
        GameRulesDescribe rules = gameData.getDescribe();
        if (sudokuGrid == null || sudokuGrid.getRowCount() != rules.getAllRow() || sudokuGrid.getColumnCount() != rules.getAllCol()) {
            initGrid(rules.getBlockRow(), rules.getBlockCol(), rules.getCellRow(), rules.getCellCol());
            layoutChanged = true;
        }
        applyColors();

        this.gameData = gameData;
        new SudokuBoard(gameData).forEachCell(this::setCellData);
        animHelper = new SmartHintAnimator(this);

        if (layoutChanged) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    /**
     * br and bc multiply the block size to give the cell grid. For example, 3, 3, 3, 3 gives a 9
     * by 9 grid of 81 new SmartHintCellDraw objects.
     */
    public void initGrid(int br, int bc, int cellRows, int cellCols) {
        SmartHintSudoView.cellRows = cellRows;
        SmartHintSudoView.cellCols = cellCols;
        sudokuGrid = new SudokuGrid(br, bc, cellRows, cellCols);
        cellGrid = new CellGrid<>(br * cellRows, bc * cellCols);
        for (int row = 0; row < cellGrid.getRows(); row++) {
            for (int col = 0; col < cellGrid.getCols(); col++) {
                SmartHintCellDraw cell = new SmartHintCellDraw(this, row, col);
                cellGrid.set(cell, row, col);
            }
        }
    }
}
