/*
 * Renders a fixed 9x9 tutorial sudoku board and runs guided steps on it. A puzzle string loaded
 * through setCellData fills the per-cell drawers and builds a SudokuBoard. Touches inside allowed
 * areas select cells, and inputNumber writes a number and records it as a move. Each selection
 * recomputes every cell's state (peer, clash or normal), and onDraw paints the layers in a fixed
 * order. Guide sequences can also trigger circle reveal and hide animations, an alpha fade of the
 * area outlines, and tooltips anchored to cells. setCellData must run before any selection or
 * input, because both read the board it creates.
 */
package com.minovex.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.common.utils.TooltipFactory;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.data.bean.GameData;
import com.minovex.guide.GuideArea;
import com.minovex.callback.CellTouchListener;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.theme.DimenService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.plugin.SudokuRecordPlugin;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.ui.view.BaseSudokuView;
import com.minovex.ui.view.ThemeColors;
import com.minovex.ui.view.ViewTooltip;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import com.minovex.adsdk.common.log.Logger2;

/**
 * Fills the base class's cellGrid with one GuideCellDraw per cell and sets each drawer's state
 * from the current selection.
 */
public class GuideSudokuView extends BaseSudokuView<GuideCellDraw>
        implements LifecycleObserver {
    /**
     * Only the top-left cell of this area is repainted, after the show circle, so the circle never
     * covers that cell.
     */
    private GuideArea normalBgCell;
    /**
     * Rectangles outlined with areaStrokePaint above every other layer; null draws no outlines.
     */
    private List<GuideArea> highlightAreas;
    /**
     * When non-empty, only cells inside these areas react to touch and notify listeners; null or
     * empty lets any touched cell be selected without notifying anyone.
     */
    private List<GuideArea> canSelectAreas;
    /**
     * Limits which row, column and block cells become peers; null or empty makes all of them
     * peers. revealAreaAnimated does nothing while this is null or empty.
     */
    private List<GuideArea> showAreas;
    private Paint pausePaint;
    private Paint animLayerPaint;
    /**
     * Becomes true on the first drawBoard. Until then touches are consumed without effect and
     * tooltips are held back.
     */
    private boolean drawn = false;
    private GameData data;
    private Paint numberPaint;
    private Paint highlightTextPaint;
    private Paint selectStatePaint;
    private Paint normalPaint;
    private Paint peerPaint;
    private Paint sameDottedFramePaint;
    private Paint showCirclePaint;
    private Paint hideCirclePaint;
    private Paint areaStrokePaint;
    private Paint bgClashStatePaint;

    /**
     * Moves made through inputNumber. Created on the first move and written out by
     * saveMoveHistory.
     */
    private Stack<SudokuRecordPlugin.MoveRecord> moveHistory;
    private SudokuBoard board;


    /**
     * Shared by every getCellRect call, so any caller that keeps the result must copy it.
     */
    private Rect cellRect;
    private RevealCircle showCircle;
    private RevealCircle hideCircle;
    /**
     * Selected cell; both fields start at 0 and are read by refreshCellStates to derive every
     * cell's state.
     */
    private int selectedRow;
    private int selectedCol;
    private Set<CellTouchListener<Integer, Integer>> cellTouchListeners;

    /**
     * Row and column of the cell under the current gesture, or -1 for both when the touch is
     * outside every cell.
     */
    private final int[] lastTouchCell = {-1, -1};
    private int tipCount;
    /**
     * Tooltip that showTooltip could not show yet; drawBoard passes it back to showTooltip after
     * the next draw.
     */
    private String pendingTip;
    private int pendingTipRow;
    private int pendingTipCol;
    private ViewTooltip.Position pendingTipPosition;
    /**
     * Tracks the lifecycle this view observes and gates showing tooltips.
     */
    private boolean resumed;
    private ViewTooltip tooltip;

    /**
     * Holds one expanding circle: the animator grows radius from 0 to maxRadius, and the draw
     * clips the circle to clipRect.
     */
    private static class RevealCircle {
        private float centerX;
        private float centerY;
        private float radius;
        private float maxRadius;
        private Rect clipRect;
        private Paint paint;
    }

    public GuideSudokuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideSudokuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The grid dimensions are fixed before any paint exists. Outside the layout editor,
     * applyThemeColors replaces most of the literal colors set below, so those literals only show
     * up in editor previews.
     */
    void initPaints() {
        ensureBoardPadding();
        // normal paint
        normalPaint = new Paint();
        normalPaint.setColor(Color.parseColor("#FAFAFA"));

        // select paint
        selectStatePaint = new Paint();
        selectStatePaint.setColor(Color.parseColor("#B2CDF7"));

        // peer paint
        peerPaint = new Paint();
        peerPaint.setColor(Color.parseColor("#DFEAF5"));

        // pause layer paint
        pausePaint = new Paint();

        // anim layer paint
        animLayerPaint = new Paint();

        DimenService dimenService = ServiceLocator.get(DimenService.class);
        // In the layout editor the dimension resource is used; otherwise the size comes from the
        // DimenService located at runtime.
        int numTextSize = isInEditMode() ? DimenUtils.getDimenPixelSizeRounded(getContext(),
                R.dimen.dp_29)
                : dimenService.getLevelDimen(getContext(), 1);
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(FontUtils.getDefaultFont());
        numberPaint.setTextSize(numTextSize);
        numberPaint.setColor(Color.parseColor("#212121"));

        highlightTextPaint = new Paint();
        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setTypeface(FontUtils.getDefaultFont());
        highlightTextPaint.setTextSize(numTextSize);
        highlightTextPaint.setColor(Color.parseColor("#1A58B7"));

        Paint lightTextPaint = new Paint();
        lightTextPaint.setAntiAlias(true);
        lightTextPaint.setColor(Color.TRANSPARENT);

        sameDottedFramePaint = new Paint();
        sameDottedFramePaint.setAntiAlias(true);
        sameDottedFramePaint.setColor(Color.parseColor("#FFFBE2"));

        showCirclePaint = new Paint();
        showCirclePaint.setColor(Color.parseColor("#DFEAF5"));
        hideCirclePaint = new Paint();
        hideCirclePaint.setColor(Color.parseColor("#B2CDF7"));

        areaStrokePaint = new Paint();
        // The outline width scales with the base class's block line width, and insets in
        // drawHighlightAreas are derived from it.
        areaStrokePaint.setStrokeWidth(blockLineWidth * 2.5F);
        areaStrokePaint.setStyle(Paint.Style.STROKE);
        areaStrokePaint.setColor(Color.parseColor("#0C64CC"));

        bgClashStatePaint = new Paint();
        bgClashStatePaint.setStyle(Paint.Style.FILL);
        bgClashStatePaint.setColor(ThemeManager.getInstance().resolveColor(getContext(), R.attr.chessboardBgErrorColor));
        // Must run after every paint above exists, since it recolors several of them.
        applyThemeColors();

        // Fixed 9x9 grid. The indices are passed to the drawer as row i and column j, matching
        // cellGrid.get(row, col) everywhere else.
        cellGrid = new CellGrid<>(9, 9);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                GuideCellDraw cellDraw = new GuideCellDraw(this, i, j);
                cellGrid.set(cellDraw, i, j);
            }
        }
    }

    /**
     * The show circle shares the peer color and the hide circle shares the selection color, so the
     * two pairs change together with the theme.
     */
    private void applyThemeColors() {
        if(isInEditMode()) {
            return;
        }

        normalPaint.setColor(
                ThemeManager.getInstance().resolveColor(getContext(), R.attr.chessboardBgStrongColor));

        int selectColor = ThemeColors.getSelectBgColor();
        selectStatePaint.setColor(selectColor);
        hideCirclePaint.setColor(selectColor);
        int peerBg = ThemeColors.getSelectWeakBgColor();
        peerPaint.setColor(peerBg);
        showCirclePaint.setColor(peerBg);
        numberPaint.setColor(ThemeColors.getTextFgColor());
        highlightTextPaint.setColor(ThemeColors.getPrimaryFgColor());
    }

    /**
     * Forces 3 by 3 blocks of 3 by 3 cells. It requests a new layout only when the grid was
     * created or its dimensions actually changed.
     */
    private void ensureBoardPadding() {
        boolean needRefresh = false;
        if (sudokuGrid == null) {
            sudokuGrid = new SudokuGrid(3, 3, 3, 3);
            needRefresh = true;
        } else if (sudokuGrid.getRowBlocks() != 3 || sudokuGrid.getColBlocks() != 3
                || sudokuGrid.getCellsPerBlockRow() != 3 || sudokuGrid.getCellsPerBlockCol() != 3) {
            sudokuGrid.setDimensions(3, 3, 3, 3);
            needRefresh = true;
        }

        if (!needRefresh) {
            return;
        }
        requestLayout();
    }

    /**
     * Paints every cell background. It then replays a held-back tooltip, because only now do cell
     * rects exist for showTooltip to anchor to.
     */
    private void drawBoard(Canvas canvas) {
        // cells
        cellGrid.forEachCell((r, c) -> drawCell(canvas, r, c));
        drawn = true;
        if (!TextUtils.isEmpty(pendingTip)) {
            showTooltip(pendingTip, pendingTipRow, pendingTipCol, pendingTipPosition);
            // Cleared after the call, so each held tooltip is passed back once.
            pendingTip = null;
            pendingTipRow = -1;
            pendingTipCol = -1;
            pendingTipPosition = null;
        }
    }

    /**
     * Writes num into the selected cell of the board, pushes a move record, and recomputes states
     * so that peers whose answer equals num turn into clashes. setCellData must have built the
     * board first.
     */
    public void inputNumber(int num) {
        CellData cellData = board.getCell(selectedRow, selectedCol);
        if (cellData != null) {
            cellData.setFilledNum(num);
            if (moveHistory == null) {
                moveHistory = new Stack<>();
            }
            SudokuRecordPlugin.MoveRecord moveRecord = new SudokuRecordPlugin.MoveRecord();
            moveRecord.type = 1;
            moveRecord.col = selectedCol;
            moveRecord.row = selectedRow;
            moveRecord.number = num;
            // These record fields are stored exactly as SudokuRecordPlugin reads them when
            // saveMoveHistory writes the stack.
            moveRecord.removeHints = 1;
            moveHistory.push(moveRecord);
            data.setFillCol(selectedCol);
            data.setFillRow(selectedRow);
            // The drawer receives the same CellData object, so the board and the drawer see the
            // same filled number.
            cellGrid.get(selectedRow, selectedCol)
                    .setCellData(cellData);
            refreshCellStates();
            invalidate();
        }
    }

    /**
     * Drops any held-back tooltip and dismisses the one on screen, so a queued tip cannot appear
     * after the guide has moved on.
     */
    public void clearPendingTip() {
        pendingTip = null;
        pendingTipPosition = null;
        pendingTipRow = -1;
        pendingTipCol = -1;
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Called only for cells already in the selection's row, column or block. It decides whether
     * such a cell gets peer styling.
     */
    protected boolean isPeerCell(int r, int c) {
        if (showAreas == null || showAreas.size() == 0) {
            return true;
        }
        for (GuideArea area : showAreas) {
            if (area.contains(r, c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as revealAreaAnimated with a 300 ms duration.
     */
    public void revealArea(VoidCallback callback, GuideArea area) {
        revealAreaAnimated(callback, area, 300);
    }

    /**
     * Grows a circle from the center of the area until it reaches the corners, clipped to the
     * area's rect. The callback runs when the animation ends. Nothing happens and the callback
     * never runs while showAreas is null or empty.
     */
    public void revealAreaAnimated(VoidCallback callback, GuideArea area, long duration) {
        if (showAreas == null || showAreas.size() == 0) {
            return;
        }
        Rect rectF = getCellRect(area.getRowFrom(), area.getRowTo(), area.getColFrom(), area.getColTo());
        // Integer halves: a 121 px wide rect gives 60, so the center sits 60 px from the left
        // edge.
        int circleRadiusHorizontal = (rectF.right - rectF.left) / 2;
        int circleRadiusVertical = (rectF.bottom - rectF.top) / 2;
        showCircle = new RevealCircle();
        showCircle.centerX = rectF.left + circleRadiusHorizontal;
        showCircle.centerY = rectF.top + circleRadiusVertical;
        // Half the diagonal, so the full circle reaches the corners. Example: halves of 60 and 30
        // give sqrt(3600 + 900), about 67.08.
        showCircle.maxRadius = (float) Math.sqrt(circleRadiusHorizontal * circleRadiusHorizontal + circleRadiusVertical * circleRadiusVertical);
        showCircle.radius = 0;
        // Copied, because getCellRect returns a rect that later calls overwrite.
        showCircle.clipRect = new Rect(rectF);
        showCircle.paint = showCirclePaint;
        animateCircle(callback, showCircle, duration);
    }

    /**
     * @param show true to fade the area stroke in, false to fade it out
     */
    public void fadeLayer(VoidCallback callback, boolean show) {
        // Animates areaStrokePaint's alpha over 500 ms, so only the highlight outlines fade. The
        // callback runs at the end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(show ? 0 : 255, !show ? 0 : 255);
        valueAnimator.addUpdateListener(this::updateLayerAlpha);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public Paint getAnimLayerPaint() {
        return animLayerPaint;
    }

    public Paint getBgClashStatePaint() {
        return bgClashStatePaint;
    }

    public int getCellAnimColor() {
        return Color.parseColor("#8c92a8");
    }

    public GameData getData() {
        return data;
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getPauseLayerPaint() {
        return pausePaint;
    }

    public Paint getSameDottedFramePaint() {
        return sameDottedFramePaint;
    }

    public Paint getSelectStatePaint() {
        return selectStatePaint;
    }

    /**
     * Grows a circle over a single cell for 500 ms. When it ends, that cell is selected and then
     * the callback runs.
     */
    public void hideAreaAnimated(VoidCallback callback, int row, int col) {
        Rect rectF = getCellRect(row, row, col, col);
        int circleRadiusHorizontal = (rectF.right - rectF.left) / 2;
        int circleRadiusVertical = (rectF.bottom - rectF.top) / 2;
        hideCircle = new RevealCircle();
        hideCircle.centerX = rectF.left + circleRadiusHorizontal;
        hideCircle.centerY = rectF.top + circleRadiusVertical;
        hideCircle.maxRadius = (float) Math.sqrt(circleRadiusHorizontal * circleRadiusHorizontal + circleRadiusVertical * circleRadiusVertical);
        hideCircle.radius = 0;
        hideCircle.clipRect = new Rect(rectF);
        hideCircle.paint = hideCirclePaint;
        animateCircle(() -> onHideComplete(row, col, callback), hideCircle, 500);
    }

    public void removeCellTouchListener(CellTouchListener<Integer, Integer> listener) {
        if (cellTouchListeners == null) {
            return;
        }
        cellTouchListeners.remove(listener);
    }

    /**
     * Does nothing until inputNumber has made at least one move.
     */
    public void saveMoveHistory() {
        if (moveHistory == null) {
            return;
        }
        SudokuRecordPlugin.writeRecord(getContext(), data, moveHistory);
    }

    /**
     * Requires the board from setCellData, because refreshCellStates reads the selected cell from
     * it.
     */
    public void selectCell(int row, int col) {
        selectedRow = row;
        selectedCol = col;
        refreshCellStates();
        invalidate();
    }

    /**
     * Shows at most one tooltip at a time, anchored to the cell's rect. Before the first draw, or
     * while paused, the request is only stored, replacing any earlier stored one.
     */
    public void showTooltip(String message, int row, int col, ViewTooltip.Position position) {
        if (!drawn || !resumed) {
            pendingTip = message;
            pendingTipPosition = position;
            pendingTipRow = row;
            pendingTipCol = col;
            return;
        }
        // Cell rects are set during layout; a cell without a rect has nothing to anchor to, so the
        // request is dropped.
        GuideCellDraw cellDraw = cellGrid.get(row, col);
        if (cellDraw == null) {
            return;
        }
        RectF rectF = cellDraw.getRect();
        if (rectF == null) {
            return;
        }
        if (tooltip != null) {
            tooltip.dismiss();
        }
        tooltip = TooltipFactory.create(getContext(), this, rectF, position, message, false, 0);
        tooltip.show();
        tipCount++;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer order matters: backgrounds, the show circle, the normal-background cell over
        // it, the hide circle, selection drawing, the base class, clash backgrounds, text, and
        // finally the area outlines on top.
        long time = System.currentTimeMillis();
        drawBoard(canvas);
        drawShowCircle(canvas);
        drawNormalBgCell(canvas);
        drawHideCircle(canvas);
        drawAnimCells(canvas);
        super.onDraw(canvas);

        // Clash backgrounds are painted again after super.onDraw so they sit above whatever the
        // base class draws.
        drawClashCells(canvas);
        drawFillCells(canvas);
        drawHighlightAreas(canvas);
        // The elapsed milliseconds for the whole draw are logged on every frame.
        Logger2.debug("SudokuView", "time:" + (System.currentTimeMillis() - time));
    }

    /**
     * Called on ON_PAUSE of a lifecycle this view observes. It holds back tooltips until the next
     * resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first draw, cell rects may be unset, so touches are consumed without
        // hit-testing.
        if (!drawn) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // Keeps the previous cell of the gesture so that moving within the same cell does
                // not select it again or notify the listeners again. A new press starts afresh.
                boolean newGesture = event.getAction() == MotionEvent.ACTION_DOWN;
                int lastTouchRow = newGesture ? -1 : lastTouchCell[0];
                int lastTouchCol = newGesture ? -1 : lastTouchCell[1];
                findTouchedCell(event, lastTouchCell);
                if (lastTouchCell[0] == -1) {
                    return true;
                }
                if (lastTouchRow != lastTouchCell[0] || lastTouchCol != lastTouchCell[1]) {
                    // With selectable areas set, a touch outside them changes nothing. A touch
                    // inside them selects the cell and notifies every listener.
                    if (canSelectAreas != null && canSelectAreas.size() != 0) {
                        for (GuideArea area : canSelectAreas) {
                            if (area.contains(lastTouchCell[0], lastTouchCell[1])) {
                                selectCell(lastTouchCell[0], lastTouchCell[1]);
                                if (cellTouchListeners != null) {
                                    for (CellTouchListener<Integer, Integer> listener : cellTouchListeners) {
                                        listener.onCellTouched(lastTouchCell[0], lastTouchCell[1]);
                                    }
                                }
                                return true;
                            }
                        }
                    } else {
                        // With no selectable areas, the cell is selected but listeners are not
                        // told.
                        selectCell(lastTouchCell[0], lastTouchCell[1]);
                    }
                }

        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setCanSelectAreas(List<GuideArea> canSelectAreas) {
        this.canSelectAreas = canSelectAreas;
    }

    /**
     * Parses one letter per cell, row-major, from the text before the first ';'. Uppercase marks a
     * given cell and lowercase an editable one, and the letter's offset from 'A' or 'a' plus one
     * becomes the answer.
     */
    public void setCellData(String question) {
        GameData gameData = new GameData();
        gameData.setGameMode(GameMode.EASY);
        gameData.setGameType(GameType.NORMAL);
        gameData.setGuideGame(true);
        gameData.setDescribe(GameRulesDescribe.MISTAKE_LIMIT_9_9);
        gameData.setPerfectTime(Integer.MAX_VALUE);
        gameData.setId(1);
        List<CellData> cellDataList = new ArrayList<>(9 * 9);
        String[] splits = question.split(";");
        int len = splits[0].length();
        for (int i = 0; i < len; i++) {
            // Reading from question rather than splits[0] gives the same characters, because the
            // loop stops at the prefix length.
            int charCode = question.charAt(i);
            CellData cellData = new CellData();
            // Example: 'C' gives 67 - 65 + 1 = 3 as a fixed cell; 'c' gives 99 - 97 + 1 = 3 as an
            // editable cell.
            if (Character.isUpperCase((char) charCode)) {
                charCode -= 65;
                cellData.setCanEdit(false);
            } else {
                charCode -= 97;
                cellData.setCanEdit(true);
            }
            ++charCode;
            cellData.setAnswerNum(charCode);
            // Example: index 10 maps to row 1, column 1.
            int row = i / 9;
            int col = i % 9;
            // Only the answer and the editable flag are set; the filled number is left as
            // CellData's default.
            cellGrid.get(row, col).setCellData(cellData);
            cellDataList.add(cellData);
        }
        gameData.setCellDataList(cellDataList);
        gameData.setQuestion(splits[0]);
        data = gameData;
        board = new SudokuBoard(gameData);
    }

    public void setHighlightAreas(List<GuideArea> highlightAreas) {
        this.highlightAreas = highlightAreas;
    }

    public void setNormalBgCell(GuideArea normalBgCell) {
        this.normalBgCell = normalBgCell;
    }

    public void setShowAreas(List<GuideArea> showAreas) {
        this.showAreas = showAreas;
    }

    /**
     * Backed by a HashSet, so adding the same listener twice notifies it once, and the
     * notification order is unspecified.
     */
    public void addCellTouchListener(CellTouchListener<Integer, Integer> listener) {
        if (cellTouchListeners == null) {
            cellTouchListeners = new HashSet<>();
        }
        cellTouchListeners.add(listener);
    }

    /**
     * Animations still running keep updating their RevealCircle objects and invalidating, but
     * those circles are no longer drawn.
     */
    public void clearCircles() {
        showCircle = null;
        hideCircle = null;
        invalidate();
    }

    /**
     * A cell without a rect has not been laid out, so it is skipped.
     */
    private void drawCell(Canvas canvas, int row, int col) {
        GuideCellDraw cellDraw = cellGrid.get(row, col);
        if (cellDraw.getRect() == null) {
            return;
        }
        cellDraw.drawBackground(canvas);
    }

    private void drawCellAnim(Canvas canvas, int r, int col) {
        GuideCellDraw cellDraw = cellGrid.get(r, col);
        if (cellDraw.getRect() == null) {
            return;
        }
        cellDraw.drawSelection(canvas);
    }

    private void drawCellText(Canvas canvas, int row, int col) {
        GuideCellDraw cellDraw = cellGrid.get(row, col);
                if (cellDraw.getRect() == null) {
                    return;
                }
        cellDraw.drawText(canvas);
    }

    /**
     * Only CLASH cells are repainted here. This draw happens after super.onDraw, so the clash
     * color ends up over the base layer.
     */
    private void drawCellClash(Canvas canvas, int row, int col) {
        GuideCellDraw cellDraw = cellGrid.get(row, col);
        if (cellDraw.getRect() == null) {
            return;
        }
        if (cellDraw.getState() == GuideCellDraw.State.CLASH) {
            cellDraw.drawBackground(canvas);
        }
    }

    /**
     * The board cell is fetched once and passed to every cell's update; it may be null.
     */
    private void refreshCellStates() {
        CellData cellData = this.board.getCell(selectedRow, selectedCol);
        this.cellGrid.forEachCell((row, col) -> updateCellState(cellData, row, col));
    }

    /**
     * Animates from the circle's current radius (0 for both callers) to maxRadius. Each frame
     * stores the radius and invalidates.
     */
    private void animateCircle(VoidCallback callback, RevealCircle showItem, long duration) {
        final ValueAnimator showAnimator = ValueAnimator.ofFloat(showItem.radius, showItem.maxRadius)
                .setDuration(duration);
        showAnimator.addUpdateListener(animation -> updateCircleRadius(showItem, animation));
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
        showAnimator.start();
    }

    private void drawAnimCells(Canvas canvas) {
        this.cellGrid.forEachCell((row, col) -> drawCellAnim(canvas, row, col));
    }

    private void drawClashCells(Canvas canvas) {
        this.cellGrid.forEachCell((row, col) -> drawCellClash(canvas, row, col));
    }

    private void drawFillCells(Canvas canvas) {
        this.cellGrid.forEachCell((row, col) -> drawCellText(canvas, row, col));
    }

    private void drawHideCircle(Canvas canvas) {
        if (hideCircle == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(hideCircle.clipRect);
        canvas.drawCircle(hideCircle.centerX, hideCircle.centerY, hideCircle.radius, hideCircle.paint);
        canvas.restore();
    }

    /**
     * Each outline is inset by a third of the stroke width. The stroke is centered on the path, so
     * with a width of 6 the inset is 2 while the stroke extends 3 either side, leaving 1 px
     * outside the area's cells.
     */
    private void drawHighlightAreas(Canvas canvas) {
        if (highlightAreas == null) {
            return;
        }
        for (GuideArea area : highlightAreas) {
            int rf = area.getRowFrom();
            int cf = area.getColFrom();
            int rt = area.getRowTo();
            int ct = area.getColTo();
            // The shared rect is changed in place below. That works because every iteration sets
            // it again.
            Rect rect = getCellRect(rf, rt, cf, ct);
            int lineOffset = (int) (areaStrokePaint.getStrokeWidth() / 3);
            rect.set(rect.left + lineOffset, rect.top + lineOffset, rect.right - lineOffset, rect.bottom - lineOffset);
            canvas.drawRect(rect, areaStrokePaint);
        }
    }

    private void drawNormalBgCell(Canvas canvas) {
        if (normalBgCell == null) {
            return;
        }
        // Only the area's first row and column are used, whatever size the area has.
        GuideCellDraw guideCellDraw = cellGrid.get(normalBgCell.getRowFrom(), normalBgCell.getColFrom());
        if (guideCellDraw == null || guideCellDraw.getRect() == null) {
            return;
        }
        guideCellDraw.drawBackground(canvas);
    }

    private void drawShowCircle(Canvas canvas) {
        if (showCircle == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(showCircle.clipRect);
        canvas.drawCircle(showCircle.centerX, showCircle.centerY, showCircle.radius, showCircle.paint);
        canvas.restore();
    }

    /**
     * Returns the pixel bounds covering rows rf..rt and columns cf..ct. It steps across cells,
     * adding the block line after every third cell and the cell line otherwise. Expects rf <= rt
     * and cf <= ct.
     */
    private Rect getCellRect(int rf, int rt, int cf, int ct) {
        int left = outerLineWidth;
        int right = left + cellSize;
        int top = outerLineWidth;
        int bottom = top + cellSize;
        // Example with cf = 1 and ct = 2: for i = 0, left moves by one cell plus a cell line and
        // right follows one cell later. For i = 1, right grows by one more cell plus a cell line,
        // because (1 + 1) % 3 != 0.
        for (int i = 0; i < ct; i++) {
            if (i < cf) {
                left = left + cellSize + (((i + 1) % 3 == 0) ? blockLineWidth : cellLineWidth);
                right = left + cellSize;
            } else {
                right = right + cellSize + (((i + 1) % 3 == 0) ? blockLineWidth : cellLineWidth);
            }
        }
        for (int j = 0; j < rt; j++) {
            if (j < rf) {
                top = top + cellSize + (((j + 1) % 3 == 0) ? blockLineWidth : cellLineWidth);
                bottom = top + cellSize;
            } else {
                bottom = bottom + cellSize + (((j + 1) % 3 == 0) ? blockLineWidth : cellLineWidth);
            }
        }
        // Created on first use, then reused by every later call.
        if (cellRect == null) {
            cellRect = new Rect();
        }
        cellRect.set(left, top, right, bottom);
        return cellRect;
    }

    /**
     * Writes the row and column of the cell under the touch into rc, or -1 for both if no cell
     * contains it. Edges count as inside.
     */
    private void findTouchedCell(MotionEvent event, int[] rc) {
        int rowCount = cellGrid.getRows();
        int colCount = cellGrid.getCols();
        int touchedRow = -1;
        int touchedCol = -1;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                final GuideCellDraw cellDraw = cellGrid.get(row, col);
                RectF r = cellDraw.getRect();
                // Returns without writing rc, so a grid that is not yet laid out leaves the
                // caller's previous values in place.
                if (r == null) {
                    return;
                }
                if (event.getX() >= r.left && event.getX() <= r.left + cellDraw.getWidth()
                        && event.getY() >= r.top && event.getY() <= r.top + cellDraw.getHeight()) {
                    touchedRow = row;
                    touchedCol = col;
                    // Leaves only the column loop; later rows are still scanned.
                    break;
                }
            }
        }
        rc[0] = touchedRow;
        rc[1] = touchedCol;
    }


    /**
     * Example: a selection at row 4, column 7 has a block starting at row 3, column 6, so cell (5,
     * 8) is in the same block.
     */
    private boolean isSameBlock(int row, int col, int rowIndex, int colIndex) {
        int blockTop = row / 3 * 3;
        int blockLeft = col / 3 * 3;
        return rowIndex >= blockTop && rowIndex < blockTop + 3
                && colIndex >= blockLeft && colIndex < blockLeft + 3;
    }

    private void onHideComplete(int row, int col, VoidCallback callback) {
        selectCell(row, col);
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Cells sharing the selection's row, column or block become PEER if isPeerCell allows it,
     * otherwise NORMAL. A peer other than the selected cell becomes CLASH when its answer equals
     * the selected cell's positive filled number. The selected cell itself stays PEER.
     */
    private void updateCellState(CellData selectedCellData, int row, int col) {
        if (isSameBlock(selectedRow, selectedCol, row, col)
                || (selectedRow == row || selectedCol == col)) {
            if (isPeerCell(row, col)) {
                cellGrid.get(row, col).setState(GuideCellDraw.State.PEER);
                // Without a board cell at the selection, peers are marked but no clash can be
                // checked.
                if (selectedCellData == null) {
                    return;
                }
                CellData rowCellData = board.getCell(row, col);
                if (!(row == selectedRow && col == selectedCol)) {
                    // Compares the peer's answer, not its filled number. Example: the selected
                    // cell is filled with 5 and a peer's answer is 5, so that peer becomes CLASH.
                    // A filled number of 0 never causes a clash.
                    if (rowCellData.getAnswerNum() == selectedCellData.getFilledNum() && selectedCellData.getFilledNum() > 0) {
                        cellGrid.get(row, col).setState(GuideCellDraw.State.CLASH);
                    }
                }
            } else {
                cellGrid.get(row, col).setState(GuideCellDraw.State.NORMAL);
            }
        } else {
            cellGrid.get(row, col).setState(GuideCellDraw.State.NORMAL);
        }
    }

    /**
     * Stores this frame's radius and redraws; the next onDraw draws the circle at that size.
     */
    private void updateCircleRadius(RevealCircle showCircle, ValueAnimator animator) {
        showCircle.radius = (float) animator.getAnimatedValue();
        invalidate();
    }

    /**
     * The animated alpha, between 0 and 255, applies to every highlight outline at once.
     */
    private void updateLayerAlpha(ValueAnimator animator) {
        int animatedValue = (int) animator.getAnimatedValue();
        areaStrokePaint.setAlpha(animatedValue);
        invalidate();
    }
}
