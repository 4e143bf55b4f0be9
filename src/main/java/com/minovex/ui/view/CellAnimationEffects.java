/*
 * Drives the board's cell animations: a row-by-row sweep over the whole grid, a wave of square
 * rings spreading from one cell, rays along a cell's row, column and block, and a grow-and-fade-in
 * of one cell's number. Sweeps, waves and rays run their loops through ThreadUtils.execute,
 * sleeping between steps, and post each color change to the view of the first cell in the group. A
 * group lights up by animating its cells' pencil color from transparent to opaque and back, and
 * ColorPulseListener or WaveFadeListener handles the fade-out. Only one sweep is tracked at a time
 * in sequenceTask, and starting a new one cancels the old.
 */
package com.minovex.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.minovex.callback.VoidCallback;
import com.minovex.common.utils.ColorUtil;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.theme.DimenService;
import com.minovex.data.bean.CellGrid;
import com.minovex.sudoku.GameMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CellAnimationEffects implements CellAnimator {
    /**
     * The sweep started by the last renderCells call, kept so the next call can stop it before
     * resetting the cells.
     */
    private CellSequenceTask sequenceTask;
    /**
     * boxWidth * boxHeight is used as the board's size in cells per side; for example 3 * 3 gives
     * the 9 steps that a wave or ray runs on a 9 x 9 board.
     */
    private final int boxWidth;
    /**
     * In the block step of animateRingsAround, boxWidth counts a block's rows and boxHeight its
     * columns.
     */
    private final int boxHeight;


    CellAnimationEffects(int boxWidth, int boxHeight) {
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
    }


    @Override
    public void renderCells(CellGrid<CellDrawable> cells, VoidCallback callback) {
        // Cell (0,0) stands for the whole board: if it or its view is missing, nothing is animated
        // and the callback runs at once.
        CellDrawable item = cells.get(0, 0);
        if (item != null && item.getSudokuView() != null) {
            if (sequenceTask != null) {
                sequenceTask.cancel();
            }
            // Each cell drops its running animators and gets its paints active again, so a cell
            // halfway through an earlier flash starts the new sweep from a clean state.
            cells.forEachCell((r,c)->{
                CellDrawable item2 = cells.get(r, c);
                item2.cancelAnimators();
                item2.activatePaints();
                item2.setScaleAnimator(null);
            });
            item.getSudokuView().invalidate();
            // The sweep starts on a later turn of the view's message queue, not inside this call.
            item.getSudokuView().post(()->startSequence(cells, callback));
            return;
        }
        if (callback != null) {
            callback.run();
        }

    }

    @Override
    public void renderCellAnimated(CellGrid<CellDrawable> cells, int row, int col, SudokuView.AnimationCallback callback) {
        startWaveAsync(cells, row, col, callback);
    }

    @Override
    public void renderCellForMode(CellGrid<CellDrawable> cells, int row, int col, GameMode mode) {
        CellDrawable item = cells.get(row, col);
        if (item != null && item.getSudokuView() != null) {
            DimenService dimenService = ServiceLocator.get(DimenService.class);
            // Sixteen-symbol boards use the number size; every other mode uses level dimension 1.
            int textSize = mode == GameMode.SIXTEEN ? dimenService.getNumberSizePx(item.getSudokuView().getContext()) : dimenService.getLevelDimen(item.getSudokuView().getContext(), 1);

            ValueAnimator animator = ValueAnimator.ofInt(0, 500);
            animator.addUpdateListener(animation -> {
                // The first 250 units of value drive growth and fade-in; the last 250 only shrink
                // the text.
                int value = (int) animation.getAnimatedValue();
                // grows from 0.36 to 1.26 of the text size, then settles back to 1.0 while fading in
                float scale = Math.min(250, value) * 0.9f / 250f + 0.36f - Math.max(0, value - 250) * 0.26f / 250f;
                item.setTextSize(scale * textSize);
                // At value 125 the scale is 125 * 0.9 / 250 + 0.36 = 0.81 and the alpha is 127; at
                // 250 the scale peaks at 1.26 with alpha 255; at 500 the scale is 1.26 - 0.26 =
                // 1.0.
                float alpha = 0xff * Math.min(250, value) / 250f;
                item.setPaintAlpha((int) alpha);
                item.getSudokuView().invalidate();
            });
            animator.setDuration(500);
            item.setHighlightAnimator(animator);
            animator.start();
        }

    }

    @Override
    public void animateLinesFromCell(CellGrid<CellDrawable> cells, int row, int col, boolean rows, boolean cols, boolean block) {
        // Returns at once; the ray steps and their sleeps happen inside ThreadUtils.execute.
        ThreadUtils.execute(() -> animateRingsAround(rows, cells, row, col, cols, block));
    }

    /**
     * Step k lights ring k, the cells whose larger row or column distance from (row,col) equals k:
     * ring 0 is the cell itself and ring 1 the 8 cells around it. Rings wholly off the board are
     * empty and skipped without a pause, so on 9 x 9 a start at (4,4) takes 5 visible steps and a
     * corner start takes all 9.
     */
    private void animateWaveFromCell(int row, int col, CellGrid<CellDrawable> cells, SudokuView.AnimationCallback callback) {
        int cellCount = boxWidth * boxHeight;
        for(int k = 0; k < cellCount; ++k) {
            List<CellDrawable> spread = new ArrayList<>();

            int y;
            for(y = 0; y < cellCount; ++y) {
                for(int x = 0; x < cellCount; ++x) {
                    if (Math.abs(row - y) == k && Math.abs(col - x) <= k || Math.abs(col - x) == k && Math.abs(row - y) <= k) {
                        if (cells.get(y, x) != null) {
                            spread.add(cells.get(y, x));
                        }
                    }
                }
            }

            if (spread.size() > 0) {
                flashCells(spread);
                pauseShort();
            }
        }

        // onComplete is called once the last ring has been posted, while its fade-out is still
        // running.
        if (callback != null) {
            callback.onComplete();
        }
    }

    private void addCellIfPresent(CellGrid<CellDrawable> cells, List<CellDrawable> dst, int y, int x) {
        CellDrawable item = cells.get(y, x);
        if (item != null) {
            dst.add(item);
        }
    }

    private void pauseShort() {
        this.sleepMillis(100L);
    }

    /**
     * An interrupt cuts the pause short and is only printed, so the calling loop goes on to its
     * next step.
     */
    private void sleepMillis(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void flashCells(List<CellDrawable> items) {
        this.flashCellsOrDefer(items, false);
    }

    /**
     * defer is true for sweep rows: their cells' paints are deactivated when the rise of the flash
     * ends.
     */
    private void flashCellsOrDefer(List<CellDrawable> items, boolean defer) {
        if (!this.postFlashCells(items, defer)) {
            CellDrawable item = items.get(0);
            item.getSudokuView().post(()->{
                this.animateFadeIn(item, items, defer);
            });
        }

    }

    /**
     * Posts animateFlashAll to the view of the first cell and reports true; the list must hold at
     * least one cell.
     */
    private boolean postFlashCells(List<CellDrawable> items, boolean defer) {
        CellDrawable item = items.get(0);
        item.getSudokuView().post(()->{
            this.animateFlashAll(item, items, defer);
        });
        return true;
    }

    /**
     * onStart is called before the task is handed off, so the caller hears of the start before the
     * first ring appears.
     */
    private void startWaveAsync(CellGrid<CellDrawable> cells, int row, int col, SudokuView.AnimationCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        ThreadUtils.execute(() -> this.animateWaveFromCell(row, col, cells, callback));
    }

    /**
     * Step d lights the cells d away from (row,col) along the row arms and column arms, plus the
     * d-th cell of the block in row-major order. With 3 x 3 blocks and (row,col) = (4,7), the
     * block spans rows 3-5 and columns 6-8, and step 4 adds its centre, (4,7).
     */
    private void animateRingsAround(boolean rows, CellGrid cells, int row, int col, boolean cols, boolean block) {
        int cellCount = boxWidth * this.boxHeight;
        for(int d = 0; d < cellCount; ++d) {
            List<CellDrawable> collected = new ArrayList<>();
            if (rows) {
                this.addCellIfPresent(cells, collected, row, col + d);
                this.addCellIfPresent(cells, collected, row, col - d);
            }

            if (cols) {
                this.addCellIfPresent(cells, collected, row + d, col);
                this.addCellIfPresent(cells, collected, row - d, col);
            }

            // The block holds boxWidth * boxHeight cells, the same as the number of steps, so each
            // block cell is added at exactly one step.
            if (block) {
                int startR = row / boxWidth * boxWidth;
                int startC = col / this.boxHeight * this.boxHeight;
                int endR = startR + boxWidth;
                int endC = startC + this.boxHeight;
                int idx = 0;

                for(int y = startR; y < endR; ++y) {
                    for(int x = startC; x < endC; ++x) {
                        if (idx == d) {
                            collected.add((CellDrawable) cells.get(y, x));
                        }

                        ++idx;
                    }
                }
            }

            if (collected.size() > 0) {
                this.flashCells(collected);
                sleepMillis(100L);
            }
        }

    }

    /**
     * The new task replaces the tracked one, so the next renderCells cancels this sweep.
     */
    private void startSequence(CellGrid<CellDrawable> cells, VoidCallback callback) {
        sequenceTask = new CellSequenceTask(this, cells, callback);
        ThreadUtils.execute(sequenceTask);
    }

    /**
     * Fades every listed cell in together with one 200 ms animator, from the first cell's pencil
     * color at alpha 0 to alpha 255. ArgbEvaluator is set so that the packed color is blended per
     * channel rather than as a plain int. WaveFadeListener then fades the cells back.
     */
    private void animateFadeIn(CellDrawable item, List list, boolean defer) {
        int colorTarget = item.getPencilColor();
        int alphaOffset = ColorUtil.withAlpha(colorTarget, 0);
        int alphaOpaque = ColorUtil.withAlpha(colorTarget, 255);
		ValueAnimator animator = ValueAnimator.ofInt(alphaOffset, alphaOpaque);
        animator.setDuration(200);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener((animation)->{
            Iterator i = list.iterator();
            while(i.hasNext()) {
                CellDrawable item2 = (CellDrawable)i.next();
                item2.setPencilColor((Integer)animation.getAnimatedValue());
            }
            ((CellDrawable)list.get(0)).getSudokuView().invalidate();
        });
        animator.addListener(new WaveFadeListener(this, defer, list, alphaOpaque, alphaOffset));
        animator.start();
    }

    /**
     * Every cell takes the first cell's pencil color, varying only in alpha. Each cell gets its
     * own 100 ms rise, stored on it with setScaleAnimator, after which ColorPulseListener brings
     * it back down over 200 ms.
     */
    private void animateFlashAll(CellDrawable item, List list, boolean defer) {

        int colorTarget = item.getPencilColor();
        int alphaOffset = ColorUtil.withAlpha(colorTarget, 0);
        int alphaOpaque = ColorUtil.withAlpha(colorTarget, 255);
		Iterator i = list.iterator();
        while(i.hasNext()) {
            CellDrawable item2 = (CellDrawable)i.next();
            ValueAnimator animator = ValueAnimator.ofInt(alphaOffset, alphaOpaque);
            animator.setDuration(100L);
            animator.setEvaluator(new ArgbEvaluator());
            item2.setScaleAnimator(animator);
            animator.addUpdateListener((animation)-> {
                    item2.setPencilColor((Integer)animation.getAnimatedValue());
                }
            );
            animator.addListener(new ColorPulseListener(this, defer, item2, alphaOpaque, alphaOffset, 200));
            animator.start();
        }
        // The per-cell animators never invalidate; this 300 ms animator redraws the board through
        // both phases, the 100 ms rise plus the 200 ms fall.
        ValueAnimator mainAnimator = ValueAnimator.ofFloat(0f,1f);
        mainAnimator.setDuration(300).addUpdateListener((animation)->{
            ((CellDrawable)list.get(0)).getSudokuView().invalidate();
        });
        mainAnimator.start();
    }


    /**
     * Sweeps the grid top to bottom, flashing one row every 55 ms, then waits 250 ms and posts
     * onDone. cancel only clears running: the loop checks it before each row, and the posted
     * callback checks it again. Rows that were already posted still finish animating.
     */
    private static class CellSequenceTask implements Runnable {
        private final CellAnimationEffects owner;
        private final CellGrid<CellDrawable> cells;
        private final VoidCallback onDone;
        private boolean running;

        CellSequenceTask(CellAnimationEffects owner, CellGrid<CellDrawable> cells, VoidCallback onDone) {
            this.owner = owner;
            this.cells = cells;
            this.onDone = onDone;
        }

        void cancel() {
            this.running = false;
        }

        @Override
        public void run() {
            if (this.cells == null) {
                return;
            }
            this.running = true;
            int rowCount = this.cells.getRows();
            for(int y = 0; y < rowCount; ++y) {
                if (!this.running) {
                    return;
                }
                List<CellDrawable> rowCells = this.cells.getRow(y);
                this.owner.flashCellsOrDefer(rowCells, true);
                this.owner.sleepMillis(55L);
            }

            if (!this.running) {
                return;
            }
            // With no onDone or no (0,0) cell there is nothing to post, so the task ends without
            // the final wait.
            if (this.onDone == null) {
                return;
            }
            CellDrawable item = this.cells.get(0, 0);
            if (item == null) {
                return;
            }
            this.owner.sleepMillis(250L);
            item.getSudokuView().post(() -> {
                if (this.running) {
                    onDone.run();
                }
            });
        }
    }
}
