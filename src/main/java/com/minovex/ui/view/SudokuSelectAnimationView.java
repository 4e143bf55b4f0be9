/*
 * Draws short-lived highlight overlays on top of a board. Each caller-supplied target (position
 * and size) becomes a reusable AnimatedCell, is tinted, and is driven by a ValueAnimator whose
 * "scale" and "alpha" values are copied into the cell on every frame before the view is
 * invalidated. Group highlights in the same-number color live in activeCells, and a single
 * fail-colored cell lives in currentCell; onDraw draws both through an optional translate/scale
 * matrix from setTransform, and finished cells return to recycledCells for obtainCell to reuse.
 * setAttachView has to be called first: it sizes this view to a square of the attached view's
 * width, posts the resource loading that sets initialized, and stores the theme colors, and the
 * animation calls do nothing until initialized is true.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * used to animate overlay on top of the sudoku board
 */
public class SudokuSelectAnimationView extends View implements ViewTreeObserver.OnGlobalLayoutListener, ThemeListener {

    /**
     * cells which are currently animating
     */
    private List<AnimatedCell> activeCells;
    /**
     * for reuse
     */
    private List<AnimatedCell> recycledCells;
    /**
     * Bitmaps stay null until loadResources runs; the drawable getters wrap them as they are at
     * call time.
     */
    private Bitmap highlightBitmap;
    private Bitmap shadowBitmap;
    /**
     * Both colors are resolved in onThemeChanged and applied as SRC_IN color filters, so only the
     * bitmap's alpha shape keeps showing and it is painted in that color.
     */
    private int sameNumberColor;
    private int failColor;

    /**
     *  currentCell is the single cell animated with the fail color
     */
    private AnimatedCell currentCell;

    /**
     * whether the parent should clip its children while animating
     */
    private boolean needsClip;
    /**
     * The view whose width sets this view's square size in onGlobalLayout.
     */
    private View attachView;
    /**
     * The last width applied; -1 can never equal a real width, so the first onGlobalLayout always
     * applies a size.
     */
    private int layoutWidth = -1;

    /**
     * Stays null until setTransform is called, and onDraw skips the concat while it is null; scale
     * is the last value given to setTransform, and onDraw clips to bounds when it is above 1.
     */
    private Matrix matrix;
    private float scale;

    /**
     * indicate if the init step is done
     */
    private boolean initialized;
    /**
     * Extra cell height added in obtainCell for the shadow; half of it moves the cell's top edge
     * upward.
     */
    private int shadowMarginTop;
    private int animCellPadding;

    public SudokuSelectAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuSelectAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLists();
    }

    /**
     * recycledCells is a LinkedList because obtainCell always takes from index 0, which a linked
     * list removes without shifting.
     */
    private void initLists() {
        activeCells = new ArrayList<>();
        recycledCells = new LinkedList<>();
    }

    private void loadResources() {
        highlightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_highlight_cell_anim);
        shadowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_highlight_cell_anim_shadow);
        shadowMarginTop = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);
        animCellPadding = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_4);
        // Set last, after the bitmaps and sizes exist, because every animation method returns
        // early while this is false.
        initialized = true;
    }

    /**
     * Reads the two animated values once per frame and gives the same scale and alpha to every
     * cell in the group, then asks for one redraw.
     */
    private void updateCells(List<AnimatedCell> cells, ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue("scale");
        int alpha = (int) animator.getAnimatedValue("alpha");
        for (AnimatedCell cell : cells) {
            cell.applyScale(scale);
            cell.setAlpha(alpha);
        }
        invalidate();
    }

    /**
     * Same per-frame copy as updateCells, applied to the single cell from highlightCell.
     */
    private void updateCell(AnimatedCell cell, ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue("scale");
        int alpha = (int) animator.getAnimatedValue("alpha");
        cell.applyScale(scale);
        cell.setAlpha(alpha);
        invalidate();
    }

    /**
     * Per-frame copy for the single cell from fadeCell.
     */
    private void updateFadeCell(AnimatedCell cell, ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue("scale");
        int alpha = (int) animator.getAnimatedValue("alpha");
        cell.applyScale(scale);
        cell.setAlpha(alpha);
        invalidate();
    }

    public Drawable getHighlightDrawable() {
        return new BitmapDrawable(getResources(), highlightBitmap);
    }

    public Drawable getShadowDrawable() {
        return new BitmapDrawable(getResources(), shadowBitmap);
    }

    public int getAnimCellPadding() {
        return animCellPadding;
    }

    public int getShadowMarginTop() {
        return shadowMarginTop;
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        // Colors are stored even before initialization, so cells created later are tinted
        // correctly; the event argument is never read, which lets setAttachView pass null.
        sameNumberColor = ThemeManager.getInstance().resolveColor(getContext(), R.attr.selectSameNumberColor);
        failColor = ThemeManager.getInstance().getColor(R.attr.gameFailCellAnimationColor);

        if (!initialized) {
            return;
        }
        // Re-tints cells that are already animating, so a theme switch during an animation takes
        // effect on the next frame.
        for (int i = 0; i < activeCells.size(); i++) {
            activeCells.get(i).setColorFilter(sameNumberColor, PorterDuff.Mode.SRC_IN);
        }
        if (currentCell != null) {
            currentCell.setColorFilter(failColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip is applied in view coordinates before the matrix is concatenated, so content
        // scaled up by setTransform cannot draw outside this view.
        if (scale > 1.f) {
            canvas.clipRect(0, 0, getWidth(), getHeight());
        }

        if (matrix != null) {
            canvas.concat(matrix);
        }

        for (int i = 0; i < activeCells.size(); i++) {
            activeCells.get(i).draw(canvas);
        }

        // Drawn after the group cells, so the fail-colored cell appears on top.
        if (currentCell != null) {
            currentCell.draw(canvas);
        }
    }


    /**
     * keeps this view square, with the width of the attached view
     */
    @Override
    public void onGlobalLayout() {
        if (attachView == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        // setLayoutParams triggers another layout pass and another global layout callback; this
        // check stops the second pass from setting the params again.
        if (layoutWidth == attachView.getWidth()) {
            return;
        }

        layoutWidth = attachView.getWidth();
        params.width = layoutWidth;
        params.height = layoutWidth;
        setLayoutParams(params);
    }



    /**
     * A duration of 0 becomes 500 ms. Targets with a null position or zero width are skipped, and
     * needsClip keeps the value from the last target in the list. Scale keyframes sit at 0, 250
     * and 500 ms, so the peak of 1.2 falls at 250 ms; alpha keyframes sit at 0, 167, 333 and 500
     * ms, so the cells stay opaque until about 333 ms and then fade to 0.
     */
    public void highlightCells(List<? extends AnimationTarget> targets, int duration) {
        if (duration == 0) {
            duration = 500;
        }
        if (!initialized) {
            return;
        }
        List<AnimatedCell> currentCells = new ArrayList<>();
        for (AnimationTarget target : targets) {
            needsClip = target.getScale() != 1;
            AnimatedCell cell = obtainCell(target);
            if (cell == null) {
                continue;
            }
            cell.setColorFilter(sameNumberColor, PorterDuff.Mode.SRC_IN);
            currentCells.add(cell);
        }

        if (currentCells.size() == 0) {
            return;
        }

        ValueAnimator va = ValueAnimator
                .ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scale", 1f, 1.2f, 1f),
                        PropertyValuesHolder.ofInt("alpha", 255, 255, 255, 0))
                .setDuration(duration);
        va.addUpdateListener(animation -> updateCells(currentCells, animation));
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The whole group leaves the drawn list together and becomes available for reuse.
                activeCells.removeAll(currentCells);
                recycledCells.addAll(currentCells);
                invalidate();
            }
        });
        va.start();
        activeCells.addAll(currentCells);
        ((ViewGroup) getParent()).setClipChildren(needsClip);
        invalidate();
    }

    /**
     * when no animation can be started the callback is invoked right away,
     * otherwise it is invoked once the animation ends
     */
    public void highlightCell(AnimationTarget target, VoidCallback callback) {
        // va stays null on every early return, so the finally block calls the callback at once;
        // once the animator exists, the callback runs only from onAnimationEnd. Over 2000 ms,
        // scale peaks at 500 and 1500 ms, and alpha (keyframes every 400 ms) fades only between
        // 1600 and 2000 ms.
        ValueAnimator va = null;
        try {
            if (!initialized) return;

            needsClip = target.getScale() != 1;
            AnimatedCell cell = obtainCell(target);

            if (cell == null) {
                return;
            }

            cell.setColorFilter(failColor, PorterDuff.Mode.SRC_IN);
            va = ValueAnimator
                    .ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat("scale", 1f, 1.2f, 1f, 1.2f, 1f),
                            PropertyValuesHolder.ofInt("alpha", 255, 255, 255, 255, 255, 0))
                    .setDuration(2000);
            va.addUpdateListener(animation -> updateCell(cell, animation));
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    super.onAnimationEnd(animation);
                    // A later highlightCell or fadeCell call may already have replaced
                    // currentCell; that replaced cell stops being drawn, and it is only recycled
                    // here without clearing the newer one.
                    if (currentCell == cell) {
                        currentCell = null;
                    }
                    recycledCells.add(cell);
                    if (callback != null) {
                        callback.call();
                    }
                    invalidate();
                }
            });
            va.start();
            target.setAnimator(va);
            currentCell = cell;
            ((ViewGroup) getParent()).setClipChildren(needsClip);
            invalidate();

        } finally {
            if (va == null) {
                if (callback != null) {
                    callback.call();
                }
            }
        }
    }


    /**
     * Works like highlightCell, with a single pulse over 1000 ms: scale peaks at 500 ms, alpha
     * fades from about 667 ms to 1000 ms. The animator is not handed to the target.
     */
    public void fadeCell(AnimationTarget target, VoidCallback callback) {
        ValueAnimator va = null;
        try {
            if (!initialized) return;

            needsClip = target.getScale() != 1;
            AnimatedCell cell = obtainCell(target);
            if (cell == null) {
                return;
            }
            cell.setColorFilter(failColor, PorterDuff.Mode.SRC_IN);
            va = ValueAnimator
                    .ofPropertyValuesHolder(
                            PropertyValuesHolder.ofFloat("scale", 1f, 1.2f, 1f),
                            PropertyValuesHolder.ofInt("alpha", 255, 255, 255, 0))
                    .setDuration(1000);
            va.addUpdateListener(animation -> updateFadeCell(cell, animation));

            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (currentCell == cell) {
                        currentCell = null;
                    }
                    recycledCells.add(cell);
                    if (callback != null) {
                        callback.call();
                    }
                    invalidate();
                }
            });
            va.start();
            currentCell = cell;
            ((ViewGroup) getParent()).setClipChildren(needsClip);
            invalidate();
        } finally {
            if (va == null) {
                if (callback != null) {
                    callback.call();
                }
            }
        }

    }

    /**
     * Returns null for a null position or a zero width; height is not checked. The box is grown by
     * shadowMarginTop and moved up by half of it. For example, with position (100, 200), a 40x40
     * target and shadowMarginTop 2: top is 199, height 42, center (120, 220). Integer division
     * drops the odd pixel, so a margin of 3 moves the box up by only 1.
     */
    private AnimatedCell obtainCell(AnimationTarget target) {
        int[] position = target.getPosition();

        if (position == null) {
            return null;
        }
        int width = target.getWidth();
        int height = target.getHeight();

        if (width == 0) {
            return null;
        }
        AnimatedCell cell;

        if (recycledCells.size() > 0) {
            cell = recycledCells.remove(0);
        } else {
            cell = new AnimatedCell(this);
        }
        int adjustedLeft = position[0];
        int adjustedTop = position[1] - shadowMarginTop / 2;
        int adjustedBottom = height + shadowMarginTop;

        cell.setCenterX(adjustedLeft + width / 2);
        cell.setCenterY(adjustedTop + adjustedBottom / 2);
        cell.setWidth(width);
        cell.setHeight(adjustedBottom);

        // A recycled cell keeps its last frame's values (alpha 0 at the end), so it is reset to
        // opaque and unscaled before reuse.
        cell.setAlpha(255);
        cell.applyScale(1f);
        return cell;
    }

    public void setAttachView(View attachView) {
        long start = System.currentTimeMillis();
        this.attachView = attachView;
        // A view that is not yet laid out has width 0, so sizing is put off until its first global
        // layout; an already laid out view is sized right away.
        attachView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (attachView.getWidth() != 0) {
            onGlobalLayout();
        }
        // Resources load through a posted task, so initialized stays false until that task runs,
        // and animation calls made before then end at once, calling any callback immediately.
        ThreadUtils.post(this::loadResources);
        // Stores the theme colors right away; re-tinting is skipped because no cells exist yet.
        onThemeChanged(null);
        String s = "time:" + (System.currentTimeMillis() - start);
    }


    /**
     * The matrix is reset on every call, so transforms replace each other instead of adding up.
     * Translation is applied before scaling: with translate (10, 0) and scale 2, x = 5 maps to (5
     * + 10) * 2 = 30.
     */
    public void setTransform(float xTranslate, float yTranslate, float scale) {
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        matrix.postTranslate(xTranslate, yTranslate);
        matrix.postScale(scale, scale);
        this.scale = scale;

        invalidate();
    }

    /**
     * getPosition gives x at index 0 and y at index 1 in this view's coordinates, and null skips
     * the target; getScale is only compared with 1 to decide parent clipping.
     */
    public interface AnimationTarget {
        int[] getPosition();

        int getWidth();

        int getHeight();

        float getScale();

        void setAnimator(Animator animator);
    }
}
