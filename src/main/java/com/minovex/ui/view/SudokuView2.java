/*
 * Draws a sudoku board as a grid of CellDrawable objects and turns touches into cell selection,
 * pinch zoom, panning and a delayed magnifier. setBoardInfo builds the cell grid and animator for
 * a board size. refreshCell binds GameData to every cell, then updateSelection gives each cell a
 * highlight state relative to the selected cell. onTouchEvent hands events to the TouchDispose
 * helper, whose TouchGestureDetector sorts raw MotionEvents into down, move, scale, pointer and up
 * callbacks. TouchDispose owns the scale and translation that onDraw applies to the canvas and
 * that hit testing inverts. A pause requested before any cells exist is stored and replayed by
 * setBoardInfo.
 */
package com.minovex.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.theme.DimenService;
import com.minovex.theme.ListenerRegistry;
import com.minovex.theme.NumberInputListener;
import com.minovex.anchor.ServiceLocator;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cells exist only after setBoardInfo, or after initPaints in the layout editor. Members that read
 * cellGrid or animator without a null check need one of those to have run first.
 */
public class SudokuView2 extends BaseSudokuView<CellDrawable> implements SudokuView, ThemeListener,NumberInputListener {
    CellClickListener sudokuClickListener;
    /**
     * Scratch [row, col] buffer that findCellAt fills during touch handling, with -1 for a miss.
     * It is separate from selectedRow/selectedCol, which hold the committed selection.
     */
    private final int[] selectedCell = new int[]{-1, -1};
    /**
     * Starts at 0, so before any touch or refreshCell the top-left cell counts as selected.
     */
    private int selectedRow;
    private int selectedCol;
    
    // View状态
    private boolean canHighlightNumber;
    /**
     * Both highlight flags start true in initPaints. Either setter re-runs refreshCell so the new
     * rule shows at once.
     */
    private boolean canHighlightArea;
    /**
     * When true, highlighting follows highlightValue instead of the selected cell's digit. Drag
     * selection and the magnifier are blocked, and the selected cell keeps the state the loop gave
     * it instead of SELECT.
     */
    private boolean highlightFromOutside;
    private int highlightValue;
    /**
     * Blocks selection by tap and by drag only; zoom and pan are still processed.
     */
    private boolean checkerboardCanNotTouch;
    
    // Game状态
    private boolean pausePending;
    /**
     * Pause value requested while cellGrid was null; setBoardInfo applies it after building the
     * cells.
     */
    private boolean pausePendingValue;
    private GameData gameData;
    private CellAnimator animator;
    private SudokuBoard gameSnapshot;
    
    // UI组件
    private SudokuSelectAnimationView highlightAnimationContainer;
    /**
     * Optional; showMagnifier and dismissMagnifier do nothing while it is null.
     */
    private MagnifierView magnifier;
    private VoidCallback scaleCallback;
    private VoidCallback translateCallback;
    private ResultCallback<String> refreshAnimCallback;
    
    /**
     * Created lazily by getTouchDispose. findCellAt, isPointInCell, isZoomed and cancelTouchTimer
     * read the field directly, so they depend on an earlier getTouchDispose call such as the one
     * in refreshCell or onTouchEvent.
     */
    private TouchDispose touchDispose;
    /**
     * Reused by every applyTransform call and reset there each time, so no Matrix is allocated per
     * frame.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Set false by TouchDispose while a drag or pinch is in progress and true again on finger up.
     * Error, fade and number-highlight animations are suppressed while it is false.
     */
    private boolean touchAllowed = true;
    
    public SudokuView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public SudokuView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the default highlight flags. In the layout editor it also builds a placeholder 9x9
        // board, because setBoardInfo is never called there.
        initPaints();
    }
    
    @Override
    public void logEvent(String msg) {
        Logger2.d("sudokuView2", msg);
    }
    
    /**
     * 可高亮单元格区域
     */
    public void setCanHighlightArea(boolean canHighlightArea) {
        this.canHighlightArea = canHighlightArea;
        // refreshCell returns at once while gameData is null, so a flag set before the first game
        // takes effect on the first refreshCell.
        refreshCell(gameData, selectedRow, selectedCol);
    }

    /**
     * 可高亮单元格内数子
     */
    public void setCanHighlightNumber(boolean canHighlightNumber) {
        this.canHighlightNumber = canHighlightNumber;
        refreshCell(gameData, selectedRow, selectedCol);
    }

    /**
     * 设置高光动画容器
     */
    public void setHighlightAnimationContainer(SudokuSelectAnimationView view) {
        this.highlightAnimationContainer = view;
    }

    /**
     * 放大镜终端事件
     */
    public void cancelTouchTimer() {
        // Removes the pending long-press runnable and hides the magnifier through
        // TouchDispose.cancelLongTouch.
        if (touchDispose != null) touchDispose.cancelLongTouch();
    }

    @Override
    public void setOnSudokuClickListener(CellClickListener listener) {
        this.sudokuClickListener = listener;
    }

    /**
     * 设置刷新动画回调
     */
    public void setRefreshAnimEndCallback(ResultCallback<String> callback) {
        this.refreshAnimCallback = callback;
    }
    
    /**
     * 设置放大镜
     */
    public void setMagnifierView(MagnifierView view) {
        this.magnifier = view;
    }

    private void notifyPencilStatus(int status) {
        // Publishes the pencil status of the newly selected cell through the ListenerRegistry
        // looked up in ServiceLocator.
        ListenerRegistry registry = ServiceLocator.get(ListenerRegistry.class);
        registry.notifyValueChanged(status);
    }

    public void setCheckerboardCanNotTouch(boolean canNotTouch) {
        checkerboardCanNotTouch = canNotTouch;
    }

    /**
     * 取消放大镜
     */
    private void cancelMagnifier() {
        dismissMagnifier();
        // Runs on every cancelLongTouch, including each finger up, so the magnifier stays visible
        // only while the long press lasts.
        logEvent("cancelLongTouch");
    }
    
    public void dismissMagnifier() {
        if (magnifier != null) {
            magnifier.hide();
        }
    }
    
    private CellAnimator createAnimator(int blockRow, int blockCol) {
        // The animator is sized by block dimensions, not by the total number of rows and columns.
        return new CellAnimationEffects(blockRow, blockCol);
    }
    
    /**
     * Maps a screen point to a cell by undoing the canvas transform and dividing by the cell
     * pitch, then confirming candidates with the exact rect test. For example, with scale 2,
     * translateX -100, cellSize 40 and line width 2, touchX 300 gives 300 / 2 + 100 = 250 and 250
     * / 42 = 5. The result is written into result as [row, col], or [-1, -1] when no candidate
     * contains the point.
     */
    private void findCellAt(MotionEvent e, int[] result) {
        float touchX = e.getX();
        float touchY = e.getY();
        
        int approxRow = (int) ((touchY / touchDispose.scale - touchDispose.translateY) / (cellSize + cellLineWidth));
        int approxCol = (int) ((touchX / touchDispose.scale - touchDispose.translateX) / (cellSize + cellLineWidth));
        
        int foundRow = -1;
        int foundCol = -1;
        
        // 在周围单元格中查找触摸的单元格
        for (int r = approxRow - 1; r < approxRow + 1; ++r) {
            for (int c = approxCol - 1; c < approxCol + 1; ++c) {
                // The cell != null check lets the candidate window reach past the board edge
                // without a hit being recorded there.
                CellDrawable cell = cellGrid.get(r, c);
                if (cell != null && isPointInCell(touchX, touchY, cell)) {
                    foundRow = r;
                    foundCol = c;
                    // break ends only the column loop. The row loop keeps scanning, so a match in
                    // a later candidate row replaces this one.
                    break;
                }
            }
        }
        
        result[0] = foundRow;
        result[1] = foundCol;
    }
    
    private void refreshView() {
        refreshLayout();
        invalidate();
    }
    
    /**
     * 判断点是否在单元格内
     */
    private boolean isPointInCell(float x, float y, CellDrawable cell) {
        // Cells without a rect have not been placed yet and are never hit.
        RectF rect = cell.getRect();
        if (rect == null) {
            return false;
        }
        
        // 计算带缩放和平移的实际点击区域
        float left = (rect.left + touchDispose.translateX) * touchDispose.scale;
        float right = (rect.left + touchDispose.translateX + cell.getWidth()) * touchDispose.scale;
        float top = (rect.top + touchDispose.translateY) * touchDispose.scale;
        float bottom = (rect.top + touchDispose.translateY + cell.getHeight()) * touchDispose.scale;
        
        return x >= left && x <= right && y >= top && y <= bottom;
    }
    
    /**
     * 判断点是否在视图外
     */
    private boolean isOutsideView(MotionEvent e) {
        // Points exactly on the view border count as outside.
        return e.getX() <= 0 || e.getX() >= getWidth() || e.getY() <= 0 || e.getY() >= getHeight();
    }
    
    /**
     * 判断是否是同行、同列或同小格
     */
    private boolean isPeerCell(int row, int col) {
        // Compares against the committed selectedRow/selectedCol, so callers must update those
        // fields first. The selected cell is always its own peer.
        CellDrawable selected = cellGrid.get(selectedRow, selectedCol);
        
        if (row == selectedRow) {
            return true;
        } else if (col == selectedCol) {
            return true;
        } else {
            return selected.getBoxIndex() == cellGrid.get(row, col).getBoxIndex();
        }
    }
    
    /**
     * 自身及父布局均没有挂起的布局请求时返回 true
     */
    private boolean isLayoutPending() {
        // Returns true when a layout pass is running and this view has no new layout request.
        // Outside a layout pass it returns true when no ancestor has one pending; the field is
        // inverted at the end to give that result.
        boolean required = false;
        
        if (isInLayout()) {
            required = !isLayoutRequested();
        } else {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent.isLayoutRequested()) {
                    required = true;
                    break;
                }
                parent = parent.getParent();
            }
            required = !required;
        }
        return required;
    }
    
    /**
     * 是否有放大状态
     */
    private boolean isZoomed() {
        // onScale clamps scale to the range 1 to 3, so any value above 1 means the board is
        // zoomed.
        return touchDispose.scale > 1.0f;
    }
    
    public boolean isNotSixMode() {
        // Needs gameData to be set. refreshCell uses this result to switch pinch zoom off in SIX
        // mode.
        return gameData.getGameMode() != GameMode.SIX;
    }
    
    public boolean canUseMagnifier() {
        // Needs gameData to be set; the magnifier is off in outside-highlight mode and in SIX
        // mode.
        return !highlightFromOutside && gameData.getGameMode() != GameMode.SIX;
    }
    
    /**
     * 显示放大镜
     */
    public void showMagnifier(int row, int col) {
        if (magnifier == null || !canUseMagnifier()) {
            return;
        }
        CellDrawable cell = cellGrid.get(row, col);
        RectF area = cell.getRect();
        // The magnifier is given this view and the cell's unscaled board rect together with its
        // data. The use of the magnifier is then recorded on gameData.
        magnifier.init(this);
        magnifier.show(area, cell.getCellData());
        gameData.setUseGlass(true);
    }
    
    /**
     * 在选中单元格处显示放大镜
     */
    private void showMagnifierAtSelection() {
        showMagnifier(selectedRow, selectedCol);
    }
    
    /**
     * 判断单元格是否为冰块（无效坐标同样视为不可点击）
     */
    private boolean isCellIce(int row, int col) {
        // findCellAt reports a miss as -1, so treating negative indices as ice makes touches that
        // hit no cell leave the selection unchanged.
        if (row < 0 || col < 0) {
            return true;
        }
        CellDrawable cell = cellGrid.get(row, col);
        CellData data = cell.getCellData();
        return data != null && data.isShowIce();
    }
    
    private void applyTransform(Canvas canvas) {
        matrix.reset();
        TouchDispose dispose = getTouchDispose();
        float translateX = dispose.translateX;
        float translateY = dispose.translateY;
        // postTranslate followed by postScale means a board point p is drawn at (p + translate) *
        // scale. isPointInCell uses the same mapping and findCellAt inverts it.
        matrix.postTranslate(translateX, translateY);
        matrix.postScale(dispose.scale, dispose.scale);
        canvas.concat(matrix);
    }
    
    private void notifyScaleChange() {
        // Copies the field into a local before the null check, then calls it through the local.
        VoidCallback callback = this.scaleCallback;
        if (callback == null) {
            return;
        }
        callback.onCallback();
    }
    
    private void notifyTranslateChange() {
        VoidCallback callback = this.translateCallback;
        if (callback == null) {
            return;
        }
        callback.onCallback();
    }
    
    public void drawCells(Canvas canvas) {
        // The side length is cells per block row times cells per block column, for example 3 * 3 =
        // 9 or 2 * 3 = 6.
        int size = sudokuGrid.getCellsPerBlockRow() * sudokuGrid.getCellsPerBlockCol();
        for (int r = 0; r < size; ++r) {
            for (int c = 0; c < size; ++c) {
                CellDrawable cell = cellGrid.get(r, c);
                if (cell.getRect() == null) {
                    // Leaves the whole method at the first cell without a rect, so no later cell
                    // is drawn in this pass either.
                    return;
                }
                cell.draw(canvas);
            }
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Listeners are registered only outside the layout editor and are removed again on
            // detach, tying their lifetime to the window attachment.
            ThemeManager.getInstance().addListener(this);
            ServiceLocator.get(DimenService.class).addListener(this);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
            ServiceLocator.get(DimenService.class).removeListener(this);
        }
        
        if (cellGrid != null) {
            // Cancels the animators of every cell so that no animation keeps running after the
            // view leaves the window.
            cellGrid.forEachCell((row, col) -> releaseCell(row, col));
        }
    }
    
    private void releaseCell(int row, int col) {
        CellDrawable cell = cellGrid.get(row, col);
        if (cell != null) {
            cell.cancelAnimators();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (getSudokuGrid() == null) {
            return;
        }
        
        if (isZoomed()) {
            // While zoomed, the scaled board is larger than the view, so drawing is clipped to the
            // view bounds.
            canvas.clipRect(0, 0, getWidth(), getHeight());
        }
        
        applyTransform(canvas);
        drawCells(canvas);
        // super.onDraw runs after the transform, so whatever the base class draws is zoomed and
        // panned with the cells and lies on top of them.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameData == null) {
            // Touches are consumed but ignored until game data exists. Returning true keeps the
            // rest of the gesture stream coming to this view.
            return true;
        }
        if (getTouchDispose().onTouch(event)) {
            // Redraws only when the gesture detector reports the event as handled; a one-finger
            // move still inside the touch slop causes no redraw.
            invalidate();
        }
        return true;
    }
    
    void initPaints() {
        this.canHighlightNumber = true;
        this.canHighlightArea = true;
        
        if (this.isInEditMode()) {
            // Placeholder geometry for the layout editor preview only; at runtime setBoardInfo
            // builds the grid.
            this.sudokuGrid = new SudokuGrid(3, 3, 3, 3);
            this.animator = new CellAnimationEffects(3, 3);
            this.cellGrid = new CellGrid<>(9, 9);
            
            for (int r = 0; r < 9; ++r) {
                for (int c = 0; c < 9; ++c) {
                    CellDrawable cell = new CellDrawable(this, r, c);
                    this.cellGrid.set(cell, r, c);
                }
            }
        }
    }
    
    /**
     * 重置选中单元格
     */
    public void selectCell(int row, int col) {
        // Selection driven by touch always highlights by the displayed digit, never by the answer.
        updateSelection(row, col, false);
    }
    
    /**
     * 单元格选中处理（是否答案模式）
     */
    public void updateSelection(int row, int col, boolean useAnswer) {
        // Passing -1 for either coordinate keeps the previous selection but still recomputes every
        // cell state.
        if (row != -1 && col != -1) {
            this.selectedRow = row;
            this.selectedCol = col;
        }
        
        CellDrawable selected = cellGrid.get(this.selectedRow, this.selectedCol);
        int targetValue;
        
        // The highlight target is chosen in this order: the outside value, then the answer when
        // useAnswer is set, then the digit shown in the cell.
        if (this.highlightFromOutside) {
            targetValue = this.highlightValue;
        } else if (useAnswer) {
            targetValue = selected.getAnswer();
        } else {
            targetValue = selected.getDisplayNum();
        }
        
        CellData cellData = selected.getCellData();
        if (cellData != null) {
            notifyPencilStatus(cellData.getPencilStatus());
        }
        
        // Every cell's state is derived again from scratch, so states left over from an earlier
        // selection cannot remain.
        this.cellGrid.forEachCell((row1, col1) -> updateCellState(selected, targetValue, row1, col1));
        
        if (!this.highlightFromOutside) {
            // Runs after the loop so it overrides the state the loop gave the selected cell. That
            // state would be ERROR whenever the cell shows its own target digit.
            selected.setState(CellDrawable.State.SELECT);
        }
        invalidate();
    }
    
    private TouchDispose getTouchDispose() {
        if (this.touchDispose == null) {
            this.touchDispose = new TouchDispose(this);
        }
        return this.touchDispose;
    }
    
    /**
     * 更新单元格状态
     */
    private void updateCellState(CellDrawable selected, int targetValue, int row, int col) {
        CellDrawable cell = cellGrid.get(row, col);
        if (cell == null) {
            return;
        }
        
        if (isPeerCell(row, col)) {
            // With area highlighting off, a peer is NORMAL, or SAME when it shows the target digit
            // and number highlighting is on.
            if (!this.canHighlightArea) {
                cell.setState(CellDrawable.State.NORMAL);
                // The > 0 test means a target of 0, such as an empty selected cell, matches no
                // cell.
                if (targetValue == cell.getDisplayNum() && cell.getDisplayNum() > 0) {
                    if (this.canHighlightNumber) {
                        cell.setState(CellDrawable.State.SAME);
                    } else {
                        cell.setState(CellDrawable.State.NORMAL);
                    }
                }
            } else if (this.highlightFromOutside) {
                // In outside mode, priority rises from PEER to GROUP for a shared non-empty group
                // id, then to SAME for a matching digit.
                cell.setState(CellDrawable.State.PEER);
                String tag = cell.getGroupId();
                
                if (!TextUtils.isEmpty(tag) && tag.equals(selected.getGroupId())) {
                    cell.setState(CellDrawable.State.GROUP);
                }
                
                if (targetValue == cell.getDisplayNum() && cell.getDisplayNum() > 0) {
                    cell.setState(CellDrawable.State.SAME);
                }
            } else {
                // In normal mode a peer showing the target digit is marked ERROR. For example,
                // with 5 selected, another 5 in the same row becomes ERROR, while a 5 elsewhere on
                // the board becomes SAME.
                cell.setState(CellDrawable.State.PEER);
                String tag = cell.getGroupId();
                
                if (!TextUtils.isEmpty(tag) && tag.equals(selected.getGroupId())) {
                    cell.setState(CellDrawable.State.GROUP);
                }
                
                if (targetValue == cell.getDisplayNum() && cell.getDisplayNum() > 0) {
                    cell.setState(CellDrawable.State.ERROR);
                }
            }
        } else if (targetValue == cell.getDisplayNum() && cell.getDisplayNum() > 0 && this.canHighlightNumber) {
            cell.setState(CellDrawable.State.SAME);
        } else {
            String tag = cell.getGroupId();
            
            if (!TextUtils.isEmpty(tag) && tag.equals(selected.getGroupId()) && this.canHighlightArea && !this.highlightFromOutside) {
                cell.setState(CellDrawable.State.GROUP);
            } else {
                cell.setState(CellDrawable.State.NORMAL);
            }
        }
        
        // Highlights the pencil mark equal to the target in any cell that has it; -1 removes an
        // earlier mark highlight.
        if (targetValue > 0 && cell.hasPencil(targetValue)) {
            cell.setHighlightedPencil(targetValue);
        } else {
            cell.setHighlightedPencil(-1);
        }
    }
    
    private void invalidateCell(int row, int col) {
        // Used after a theme change so that each cell rebuilds its paints from the new colors.
        cellGrid.get(row, col).resetPaint();
    }
    
    @Override
    public void playErrorAnimation(int row, int col, VoidCallback callback) {
        // The animation runs only when a container is set and no gesture is active. Otherwise the
        // callback fires right away, so the caller's continuation still runs.
        if (this.highlightAnimationContainer != null && this.touchAllowed) {
            CellDrawable cell = this.cellGrid.get(row, col);
            this.highlightAnimationContainer.highlightCell(cell, callback);
        } else {
            if (callback != null) {
                callback.onCallback();
            }
        }
    }
    
    @Override
    public void checkCell(int row, int col, VoidCallback callback) {
        // Same gating as playErrorAnimation, but runs the fade animation on the container.
        if (this.highlightAnimationContainer != null && this.touchAllowed) {
            CellDrawable cell = this.cellGrid.get(row, col);
            this.highlightAnimationContainer.fadeCell(cell, callback);
        } else {
            if (callback != null) {
                callback.onCallback();
            }
        }
    }
    
    private void setCellPaused(boolean paused, int row, int col) {
        // Passes the pause state to the cell as flat mode.
        cellGrid.get(row, col).setFlatMode(paused);
    }
    
    /**
     * 设置数独游戏暂停状态
     */
    @Override
    public void pause(boolean paused) {
        // Stored here and applied by setBoardInfo once cells exist.
        if (this.cellGrid == null) {
            this.pausePending = true;
            this.pausePendingValue = paused;
            return;
        }
        
        // Applies the state to every cell and redraws immediately.
        this.cellGrid.forEachCell((row, col) -> setCellPaused(paused, row, col));
        invalidate();
    }
    
    @Override
    public void highlightFullLines(int row, int col, boolean rows, boolean cols, boolean block) {
        // Needs the animator built by setBoardInfo.
        this.animator.animateLinesFromCell(this.cellGrid, row, col, rows, cols, block);
    }
    
    @Override
    public void flashCell(int row, int col, GameMode mode) {
        this.animator.renderCellForMode(this.cellGrid, row, col, mode);
    }
    
    private void setCellTextSize(String sizeKey, int row, int col) {
        this.cellGrid.get(row, col).applyTextSize(sizeKey);
    }
    
    /**
     * 为所有单元格设置文字大小
     */
    @Override
    public void onNumberSizeChanged(String sizeKey) {
        // A size change that arrives before any cells exist is dropped, not stored for later.
        if (this.cellGrid == null) {
            return;
        }
        
        this.cellGrid.forEachCell((row, col) -> setCellTextSize(sizeKey, row, col));
        invalidate();
    }
    
    @Override
    public void playWinAnimation(int row, int col, AnimationCallback callback) {
        // Wraps the caller's callback so that a null callback is tolerated at both start and
        // completion.
        this.animator.renderCellAnimated(this.cellGrid, row, col, new AnimationCallback() {
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
            
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }
    
    /**
     * 播放刷新动画，结束后回调
     */
    @Override
    public void showInfoTip(String source) {
        CellAnimator anim = this.animator;
        if (anim == null) {
            return;
        }
        // When the animator has finished every cell, refreshAnimCallback receives the same source
        // string that was passed in.
        anim.renderCells(this.cellGrid, () -> notifyRefreshEnd(source));
    }
    
    private void notifyRefreshEnd(String source) {
        ResultCallback<String> callback = this.refreshAnimCallback;
        if (callback != null) {
            callback.onResult(source);
        }
    }
    
    /**
     * 高亮相同数值区域
     */
    @Override
    public void highlightNumber(int value, boolean sameColumn, int delay) {
        // The value must be positive and a container must be set with no gesture active.
        // sameColumn bypasses the canHighlightNumber switch.
        if ((this.canHighlightNumber || sameColumn) && value > 0 && this.highlightAnimationContainer != null && this.touchAllowed) {
            List<CellDrawable> cells = new ArrayList<>();
            
            this.cellGrid.forEachCell((row, col) -> collectSameNumberCell(value, sameColumn, cells, row, col));
            
            this.highlightAnimationContainer.highlightCells(cells, delay);
        }
    }
    
    private void collectSameNumberCell(int value, boolean sameColumn, List<CellDrawable> cells, int row, int col) {
        CellDrawable cell = this.cellGrid.get(row, col);
        if (cell.getDisplayNum() == value) {
            // Without sameColumn every cell showing the value is collected. With it, only peers of
            // the current selection (same row, column or box) are collected.
            if (!sameColumn) {
                cells.add(cell);
            } else if (isPeerCell(row, col)) {
                cells.add(cell);
            }
        }
    }
    
    /**
     * 设置棋盘尺寸，尺寸变化时重建所有单元格
     */
    @Override
    public void setBoardInfo(int rows, int cols, int blockRows, int blockCols) {
        // Rebuilds the animator and every cell only when the size actually changes. For example,
        // two calls with (3, 3, 3, 3) build the grid once. The first two arguments are compared
        // with the grid's row and column block counts.
        boolean needRefresh = false;
        if (this.sudokuGrid == null) {
            this.sudokuGrid = new SudokuGrid(rows, cols, blockRows, blockCols);
            needRefresh = true;
        } else if (this.sudokuGrid.getRowBlocks() != rows || 
                   this.sudokuGrid.getColBlocks() != cols || 
                   this.sudokuGrid.getCellsPerBlockRow() != blockRows || 
                   this.sudokuGrid.getCellsPerBlockCol() != blockCols) {
            this.sudokuGrid.setDimensions(rows, cols, blockRows, blockCols);
            needRefresh = true;
        }
        
        if (!needRefresh) {
            return;
        }
        
        this.animator = createAnimator(this.sudokuGrid.getCellsPerBlockRow(), this.sudokuGrid.getCellsPerBlockCol());
        // The cell grid is sized from the total row and column counts of the SudokuGrid, which can
        // differ from the arguments passed in.
        int totalRows = this.sudokuGrid.getRowCount();
        int totalCols = this.sudokuGrid.getColumnCount();
        this.cellGrid = new CellGrid<>(totalRows, totalCols);
        
        for (int r = 0; r < totalRows; ++r) {
            for (int c = 0; c < totalCols; ++c) {
                CellDrawable cell = new CellDrawable(this, r, c);
                this.cellGrid.set(cell, r, c);
            }
        }
        
        // A pause requested while cellGrid was null is applied now that cells exist, then the
        // stored request is cleared.
        if (this.pausePending) {
            this.pause(this.pausePendingValue);
            this.pausePending = false;
        }
        
        // Both branches end with requestLayout followed by refreshView on a later message. They
        // differ only in whether requestLayout runs now or inside the posted runnable.
        if (!this.isLayoutPending()) {
            this.post(() -> this.requestRefresh());
        } else {
            this.requestLayout();
            this.post(() -> this.refreshView());
        }
    }
    
    private void requestRefresh() {
        this.requestLayout();
        // refreshView runs one message later, after the requested layout has had a chance to
        // happen.
        this.post(this::refreshView);
    }
    
    /**
     * 高光外界赋值
     */
    @Override
    public void setNumberFirstMode(boolean fromOutside, int value) {
        // refreshCell is run again so that the selection can jump to a cell holding the new value.
        this.highlightFromOutside = fromOutside;
        this.highlightValue = value;
        this.refreshCell(this.gameData, this.selectedRow, this.selectedCol);
    }
    
    /**
     * 获取单元格尺寸
     */
    public int getCellSize() {
        return this.cellSize;
    }
    
    /**
     * 获取单元格间距
     */
    public int getCellSpace() {
        return this.cellLineWidth;
    }
    
    /**
     * 获取棋盘放大比例
     */
    public float getSudokuScaled() {
        return this.getTouchDispose().scale;
    }
    
    /**
     * 获取棋盘横向偏移值
     */
    public float getSudokuTranslateX() {
        return this.getTouchDispose().translateX;
    }
    
    /**
     * 获取棋盘竖向偏移值
     */
    public float getSudokuTranslateY() {
        return this.getTouchDispose().translateY;
    }
    
    /**
     * 获取单元格屏幕位置
     */
    public int[] getCellLocation(int row, int col) {
        // Returns window coordinates: the view's own window position plus the cell's scaled
        // offset, or only the view's position when the cell has no scaled location.
        int[] windowPosition = new int[2];
        this.getLocationInWindow(windowPosition);
        CellDrawable cell = this.cellGrid.get(row, col);
        int[] cellScreenPosition = cell.getScaledLocation();
        
        if (cellScreenPosition == null) {
            return new int[]{windowPosition[0], windowPosition[1]};
        }
        return new int[]{windowPosition[0] + cellScreenPosition[0], windowPosition[1] + cellScreenPosition[1]};
    }
    
    public void setScaleChangeCallback(VoidCallback callback) {
        this.scaleCallback = callback;
    }
    
    public void setTranslateChangeCallback(VoidCallback callback) {
        this.translateCallback = callback;
    }
    
    /**
     * 设置当前选中单元格数据
     */
    @Override
    public void refreshCell(GameData gameData, int selectedRow, int selectedCol) {
        // A null GameData is ignored entirely and leaves the previous game bound.
        if (gameData == null) {
            return;
        }
        
        // A different puzzle id clears any zoom and pan.
        if (this.gameData != null && this.gameData.getId() != gameData.getId()) {
            this.getTouchDispose().reset();
        }
        
        // && binds tighter than ||, so a new SudokuBoard is built on the very first call, when
        // both fields are null, or whenever the new data is not equal to the stored data.
        if (this.gameData == null && this.gameSnapshot == null || this.gameData != null && !this.gameData.equals(gameData)) {
            this.gameSnapshot = new SudokuBoard(gameData);
        }
        
        // Stored before the cellGrid check, so getters such as isNotSixMode work even when no
        // cells exist yet.
        this.gameData = gameData;
        if (this.cellGrid == null) {
            return;
        }
        
        CellDrawable selectedCell = this.cellGrid.get(selectedRow, selectedCol);
        // These holders are needed because the lambda below can only capture effectively final
        // variables; they carry the first matching cell back out of the forEachCell loop.
        AtomicBoolean foundHighlight = new AtomicBoolean(false);
        AtomicInteger highlightRow = new AtomicInteger(-1);
        AtomicInteger highlightCol = new AtomicInteger(-1);
        
        // Runs on every refresh, and disabling scale also resets any zoom and pan, so SIX mode
        // always shows the board unscaled.
        this.getTouchDispose().setScaleEnabled(this.isNotSixMode());
        this.cellGrid.forEachCell((row, col) -> applyGameData(gameData, selectedCell, foundHighlight, highlightRow, highlightCol, row, col));
        
        // In outside-highlight mode, when the selected cell does not show highlightValue, the
        // selection moves to the first cell visited by forEachCell that does. The listener is told
        // through onSelect.
        if (highlightRow.get() != -1 && highlightCol.get() != -1 && this.highlightFromOutside) {
            selectedRow = highlightRow.get();
            selectedCol = highlightCol.get();
            if (this.sudokuClickListener != null) {
                this.sudokuClickListener.onSelect(selectedRow, selectedCol);
            }
        }
        
        // Commits the selection and recomputes every cell state against the newly bound data.
        this.selectCell(selectedRow, selectedCol);
    }
    
    private void applyGameData(GameData gameData, CellDrawable selectedCell, AtomicBoolean foundHighlight, 
                               AtomicInteger highlightRow, AtomicInteger highlightCol, int row, int col) {
        CellDrawable cell = this.cellGrid.get(row, col);
        cell.bindCell(gameData);
        // Each cell receives the number-highlight flag as its selected flag.
        cell.setSelected(this.canHighlightNumber);
        
        // Only the first match is recorded, because foundHighlight turns true at the first hit. No
        // match is searched when highlightValue is 0 or when the selected cell already shows that
        // value.
        if (this.highlightFromOutside && this.highlightValue != 0 && 
            selectedCell.getDisplayNum() != this.highlightValue && 
            cell.getDisplayNum() == this.highlightValue && !foundHighlight.get()) {
            foundHighlight.set(true);
            highlightRow.set(row);
            highlightCol.set(col);
        }
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        // Cell lines take one color, while block and outer lines share the block color.
        int lineColor = this.getCellLineColor();
        this.cellLinePaint.setColor(lineColor);
        
        lineColor = this.getBlockLineColor();
        this.blockLinePaint.setColor(lineColor);
        this.outerLinePaint.setColor(lineColor);
        
        if (this.cellGrid == null) {
            return;
        }
        
        // Cells rebuild their paints only when the grid exists; the line paints above are updated
        // in every case.
        this.cellGrid.forEachCell((row, col) -> invalidateCell(row, col));
        this.invalidate();
    }
    
    /**
     * 数独盘的触摸事件管理类
     */
    private static class TouchDispose {
        private final SudokuView2 view;
        private final TouchGestureDetector gestureDetector;
        /**
         * Created on the thread that builds TouchDispose, which posts the long-press runnable to
         * that thread's Looper.
         */
        private final Handler handler = new Handler();
        /**
         * Shows the magnifier at the current selection when it has not been removed within the
         * 1000 ms set in startLongTouchTimer.
         */
        private final Runnable longTouchRunnable = new Runnable() {
            @Override
            public void run() {
                view.showMagnifierAtSelection();
            }
        };
        // 缩放中心
        private float focusX;
        /**
         * Focus is the centroid of all pointers; onScale recomputes it on every scale event.
         */
        private float focusY;
        // 缩放间距
        private float lastSpan;
        /**
         * When the pointer count changes, onTouch resets the span baseline so that adding or
         * lifting a finger does not read as a zoom jump.
         */
        private int lastPointerCount;
        // 缩放比例
        private float scale = 1.0f;
        // 偏移坐标
        private float translateX;
        /**
         * Translation is kept in board units; onPan divides screen deltas by scale before adding
         * them here.
         */
        private float translateY;
        private int lastRow;
        /**
         * Cell under the finger at the previous drag step; onSingleMove acts only when the finger
         * enters a different cell.
         */
        private int lastCol;
        private boolean scaleEnabled;
        private boolean ignoreTouch;
        private float deltaX;
        private float deltaY;
        private float downX = -1.0f;
        /**
         * Last pan anchor in screen pixels; -1 on both axes means the next onPan takes the current
         * point as the anchor.
         */
        private float downY = -1.0f;
        
        private TouchDispose(@NonNull SudokuView2 view) {
            this.view = view;
            gestureDetector = new TouchGestureDetector(view.getContext(), new TouchGestureDetector.TouchListener() {
                @Override
                public boolean onDown(MotionEvent event) {
                    // Every fresh press starts the long-press timer; startLongTouchTimer skips it
                    // while zoomed.
                    startLongTouchTimer();
                    return true;
                }
                
                @Override
                public boolean onMove(MotionEvent event) {
                    // A drag marks a gesture as active until onUp. It pans when zoom is enabled
                    // and the board is zoomed, and otherwise selects the cells under the finger.
                    view.touchAllowed = false;
                    if (!scaleEnabled) {
                        onSingleMove(event);
                        return true;
                    }
                    if (scale > 1.0f) {
                        onPan(event);
                    } else {
                        onSingleMove(event);
                    }
                    return true;
                }
                
                @Override
                public boolean onSingleTap(MotionEvent event) {
                    onSingleTapSelect(event);
                    return true;
                }
                
                public boolean onPointerDown(MotionEvent event) {
                    // A second finger cancels any pending or visible magnifier.
                    cancelLongTouch();
                    return true;
                }
                
                public boolean onPointerUp(MotionEvent event) {
                    if (event.getPointerCount() >= 2) {
                        // Clearing the anchor stops the remaining finger's next move from
                        // producing a jump equal to the gap between the two fingers.
                        downX = -1.0f;
                        downY = -1.0f;
                    }
                    deltaY = 0;
                    deltaX = 0;
                    return true;
                }
                
                public boolean onUp(MotionEvent event) {
                    downX = -1.0f;
                    downY = -1.0f;
                    deltaX = 0;
                    deltaY = 0;
                    // On release the gesture flag is cleared, any overshoot is clamped back into
                    // range and the long press and magnifier are cancelled.
                    view.touchAllowed = true;
                    clampTranslate();
                    cancelLongTouch();
                    return true;
                }
                
                @Override
                public boolean onScale(MotionEvent event) {
                    view.touchAllowed = false;
                    if (!scaleEnabled) {
                        return false;
                    }
                    TouchDispose.this.onScale(event);
                    // Records use of zoom on gameData; onTouchEvent has already made sure gameData
                    // is not null.
                    view.gameData.setUseScale(true);
                    return true;
                }
            });
        }
        
        /**
         * Pans by the finger's movement since the last event, dropping the movement on any axis
         * where the result would leave the allowed range. For example, with scale 2, translateX
         * -50, downX 100 and x 120, deltaX is 20 and the screen offset is -100 + 20 = -80. In a
         * 500-wide view that lies within -500 to 0, so translateX becomes -50 + 20 / 2 = -40.
         */
        private void onPan(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            if (downY == -1.0f && downX == -1.0f) {
                downX = x;
                downY = y;
            }
            
            deltaX = x - downX;
            deltaY = y - downY;
            
            float newTranslateX = translateX * scale + deltaX;
            float newTranslateY = translateY * scale + deltaY;
            
            if (scale == 1) {
                deltaX = 0;
                deltaY = 0;
            } else {
                float maxX = view.getWidth() * (scale - 1);
                float minX = -maxX;
                float maxY = view.getHeight() * (scale - 1);
                float minY = -maxY;
                
                if (newTranslateX < minX || newTranslateX > 0) {
                    deltaX = 0;
                }
                if (newTranslateY < minY || newTranslateY > 0) {
                    deltaY = 0;
                }
            }
            
            translateX += deltaX / scale;
            translateY += deltaY / scale;
            
            // The anchor follows the finger, so each event adds only its own increment.
            downX = x;
            downY = y;
            notifyTranslate();
        }
        
        private static float distance(float x1, float y1, float x2, float y2) {
            float deltaX = Math.abs(x1 - x2);
            float deltaY = Math.abs(y1 - y2);
            
            return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        }
        
        /**
         * Sums the distances between consecutive pointers. With two fingers that is their
         * separation; with three it is |p0p1| + |p1p2|. onScale only uses the ratio between
         * successive spans.
         */
        private float computeSpan(MotionEvent e) {
            int count = e.getPointerCount();
            float totalSpan = 0.0f;
            
            for (int i = 0; i < count - 1; i++) {
                float x1 = e.getX(i);
                float y1 = e.getY(i);
                float x2 = e.getX(i + 1);
                float y2 = e.getY(i + 1);
                float span = distance(x1, y1, x2, y2);
                totalSpan += span;
            }
            
            return totalSpan;
        }
        
        private void cancelLongTouch() {
            this.handler.removeCallbacks(this.longTouchRunnable);
            // Cancelling the long press also hides the magnifier.
            this.view.cancelMagnifier();
        }
        
        private void computeFocus(MotionEvent event) {
            int count = event.getPointerCount();
            float xSum = 0;
            float ySum = 0;
            
            for (int i = 0; i < count; ++i) {
                xSum += event.getX(i);
                ySum += event.getY(i);
            }
            
            this.focusX = xSum / count;
            this.focusY = ySum / count;
        }
        
        private void clampTranslate() {
            float width = this.view.getWidth();
            float scaleValue = this.scale;
            float height = this.view.getHeight();
            // The limit is the overhang in board units. For example, width 600 at scale 3 gives
            // -600 * 2 / 3 = -400. At scale 1 both limits are 0, so translation is forced to 0.
            float widthLimit = 0 - width * (scaleValue - 1.0f) / scaleValue;
            float heightLimit = 0 - height * (scaleValue - 1.0f) / scaleValue;
            
            if (this.translateX < widthLimit) {
                this.translateX = widthLimit;
            }
            
            if (this.translateX > 0) {
                this.translateX = 0;
            }
            
            if (this.translateY < heightLimit) {
                this.translateY = heightLimit;
            }
            
            if (this.translateY > 0) {
                this.translateY = 0;
            }
            
            // Listeners are notified even when nothing changed.
            this.notifyTranslate();
        }
        
        private void startLongTouchTimer() {
            // No magnifier is offered while zoomed.
            if (this.scale > 1.0f) {
                return;
            }
            
            this.handler.postDelayed(this.longTouchRunnable, 1000);
        }
        
        /**
         * Multiplies scale by the ratio of the new span to the previous one and moves the
         * translation so the pinch focus stays roughly in place. For example, lastSpan 200 and
         * span 240 give a factor of 1.2, so scale 1.5 becomes 1.8, and focusX 300 reduces
         * translateX by 300 * 0.2 / 1.8 ≈ 33.3.
         */
        private void onScale(MotionEvent e) {
            this.computeFocus(e);
            float span = this.computeSpan(e);
            float scaleFactor = span / this.lastSpan;
            this.scale *= scaleFactor;
            
            boolean scaleChanged = false;
            // When scale is clamped at 3 or 1, the focus correction is skipped, but clampTranslate
            // still pulls the translation back into range for the clamped scale.
            if (this.scale > 3.0f) {
                this.scale = 3.0f;
            } else if (this.scale < 1.0f) {
                this.scale = 1.0f;
            } else {
                scaleChanged = true;
            }
            
            if (scaleChanged) {
                this.translateX -= this.focusX * (scaleFactor - 1.0f) / this.scale;
                this.translateY -= this.focusY * (scaleFactor - 1.0f) / this.scale;
            }
            
            this.clampTranslate();
            this.notifyScale();
            // Stores the span so the next event scales by its own increment, not by the total
            // since the pinch began.
            this.lastSpan = span;
        }
        
        private void onSingleMove(MotionEvent e) {
            this.view.findCellAt(e, this.view.selectedCell);
            // Fires only when the finger crosses into a different cell or off all cells; entering
            // a new cell also cancels the long press.
            if (this.view.selectedCell[0] != this.lastRow || this.view.selectedCell[1] != this.lastCol) {
                this.cancelLongTouch();
                this.lastRow = this.view.selectedCell[0];
                this.lastCol = this.view.selectedCell[1];
                
                // Drag selection is blocked in outside-highlight mode, on ice cells and misses,
                // and when touch on the board is disabled.
                if (!this.view.highlightFromOutside && 
                    !this.view.isCellIce(this.view.selectedCell[0], this.view.selectedCell[1]) && 
                    !this.view.checkerboardCanNotTouch) {
                    
                    // Selects and reports onClick only for a real hit that differs from the
                    // current selection, so re-entering the selected cell sends no extra clicks.
                    if (this.view.selectedCell[0] != -1 && 
                        (this.view.selectedRow != this.view.selectedCell[0] || 
                         this.view.selectedCol != this.view.selectedCell[1])) {
                        
                        this.view.selectCell(this.view.selectedCell[0], this.view.selectedCell[1]);
                        if (this.view.sudokuClickListener != null) {
                            this.view.sudokuClickListener.onClick(this.view.selectedRow, this.view.selectedCol);
                        }
                    }
                }
            }
        }
        
        /**
         * Runs on ACTION_DOWN, so a press selects at once, before any movement or release. Unlike
         * drag selection it does not check outside-highlight mode.
         */
        private void onSingleTapSelect(MotionEvent e) {
            if (this.view.checkerboardCanNotTouch) {
                return;
            }
            // Clearing the last drag cell makes the first drag step after this press compare
            // against no cell.
            this.lastRow = -1;
            this.lastCol = -1;
            
            if (!this.view.isOutsideView(e)) {
                this.view.findCellAt(e, this.view.selectedCell);
                if (!this.view.isCellIce(this.view.selectedCell[0], this.view.selectedCell[1])) {
                    this.view.selectCell(this.view.selectedCell[0], this.view.selectedCell[1]);
                    if (this.view.sudokuClickListener != null) {
                        this.view.sudokuClickListener.onClick(this.view.selectedRow, this.view.selectedCol);
                    }
                }
            }
        }
        
        private boolean onTouch(MotionEvent event) {
            if (this.ignoreTouch) {
                return false;
            }
            
            int currentPointerCount = event.getPointerCount();
            // With fewer than two pointers there is no span. When the pointer count changes the
            // baseline is measured fresh, so the next onScale compares against the current finger
            // layout.
            if (currentPointerCount < 2) {
                this.lastSpan = 0.0f;
            } else if (currentPointerCount != this.lastPointerCount) {
                this.lastSpan = this.computeSpan(event);
            }
            
            this.lastPointerCount = currentPointerCount;
            return this.gestureDetector.onTouchEvent(event);
        }
        
        private void notifyScale() {
            this.view.notifyScaleChange();
        }
        
        private void notifyTranslate() {
            this.view.notifyTranslateChange();
        }
        
        /**
         * Returns to the unzoomed, unpanned state and notifies both listeners.
         */
        private void reset() {
            this.translateX = 0;
            this.translateY = 0;
            this.scale = 1;
            this.notifyTranslate();
            this.notifyScale();
        }
        
        private void setScaleEnabled(boolean enabled) {
            this.scaleEnabled = enabled;
            // Disabling scale always resets zoom and pan, so a board cannot stay zoomed with
            // scaling switched off.
            if (!enabled) {
                this.reset();
            }
        }
    }
    
    /**
     * 触摸手势检测器
     */
    private static class TouchGestureDetector {
        private final TouchListener listener;
        private final int touchSlop;
        private float lastX;
        private float lastY;
        private int touchMode;
        
        private TouchGestureDetector(Context context, TouchListener listener) {
            this.listener = listener;
            ViewConfiguration config = ViewConfiguration.get(context);
            // The slop is the platform's density-scaled threshold between a tap and a drag.
            this.touchSlop = config.getScaledTouchSlop();
        }
        
        boolean onTouchEvent(MotionEvent e) {
            int action = e.getActionMasked();
            
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.listener.onPointerDown(e);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.listener.onPointerUp(e);
                    break;
                // A press reports both onDown and onSingleTap, which is why selection happens when
                // the finger goes down.
                case MotionEvent.ACTION_DOWN:
                    this.lastX = e.getX(0);
                    this.lastY = e.getY(0);
                    this.touchMode = 0;
                    this.listener.onDown(e);
                    this.listener.onSingleTap(e);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With two or more fingers every move is a scale event. The first pointer is
                    // recorded as the reference, so a later one-finger drag has to pass the slop
                    // again from there.
                    if (e.getPointerCount() >= 2) {
                        float scaleX = e.getX(0);
                        float scaleY = e.getY(0);
                        this.lastX = scaleX;
                        this.lastY = scaleY;
                        this.touchMode = 2;
                        this.listener.onScale(e);
                    } else {
                        if (e.getPointerCount() != 1) {
                            break;
                        }
                        
                        float currentX = e.getX(0);
                        float currentY = e.getY(0);
                        
                        // Once the slop is passed, mode 1 sends every later move to onMove, even
                        // small ones. For example, with a slop of 16, a 10-pixel shift from the
                        // press point is ignored until the drag begins.
                        if (this.isMoved(currentX, currentY, this.lastX, this.lastY) || this.touchMode == 1) {
                            this.touchMode = 1;
                            this.listener.onMove(e);
                            this.lastX = currentX;
                            this.lastY = currentY;
                            break;
                        }
                        
                        // Moves still within the slop return false, so onTouchEvent in the view
                        // skips invalidate.
                        return false;
                    }
                    
                    break;
                case MotionEvent.ACTION_UP:
                    this.listener.onUp(e);
            }
            
            return true;
        }
        
        private boolean isMoved(float currentX, float currentY, float lastX, float lastY) {
            // The comparison is strict, so a move of exactly the slop distance does not start a
            // drag.
            return Math.abs(currentX - lastX) > this.touchSlop || Math.abs(currentY - lastY) > this.touchSlop;
        }
        
        /**
         * The detector ignores the boolean each callback returns.
         */
        public interface TouchListener {
            boolean onDown(MotionEvent event);
            
            boolean onScale(MotionEvent event);
            
            boolean onUp(MotionEvent event);
            
            boolean onPointerUp(MotionEvent event);
            
            boolean onPointerDown(MotionEvent event);
            
            boolean onMove(MotionEvent event);
            
            boolean onSingleTap(MotionEvent event);
        }
    }
}
