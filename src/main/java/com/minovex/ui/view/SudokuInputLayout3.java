/*
 * Builds and drives the row of number buttons and the pencil toggle for a Sudoku board.
 * setSudokuSize inflates one of two layouts depending on board size and binds every
 * NumberInputView2 child to a one-based number. It then re-applies the stored click callback,
 * number-first flag, deferred remaining counts and pencil listener. Callers push state in through
 * updateRemaining, setNumberFirst, setPencilMode and the pencil on/off methods, and receive taps
 * through the click and number-first callbacks. Theme changes arrive from ThemeManager, and the
 * onPause/onResume lifecycle events decide whether tooltips show at once or wait.
 */
package com.minovex.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.DrawableUtil;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.TooltipFactory;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.delay.LottieLoader;
import com.minovex.util.DimenUtils;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class SudokuInputLayout3 extends LinearLayout implements ThemeListener, LifecycleObserver,
        NumberInputView2.NumberInputHost {


    /**
     * Board size last passed to setSudokuSize. It starts at 0, so the first call with any positive
     * size always rebuilds.
     */
    private int numberCount;
    private PencilController pencilController;
    /**
     * Last value passed to setPencilMode, and togglePencil flips it. It drives the buttons' pencil
     * display only, not the PencilController's on/off label.
     */
    private boolean pencilMode;
    /**
     * True while a number is held in number-first mode; updateNumberFirstState sets it. Together
     * with canNumberFirst it decides isNumberFirstTarget.
     */
    private boolean numberFirstSelected = false;
    private boolean canNumberFirst;
    private ViewTooltip tooltip;
    private List<NumberInputView2> numberInputViews;
    private ResultCallback<Integer> clickCallback;
    private NumberFirstView numberFirstView;
    private ResultCallback<Integer> numberFirstCallback;
    /**
     * tooltipPending, tooltipText and tooltipAnchor hold a tooltip that was requested while
     * paused, until onResume shows it.
     */
    private boolean tooltipPending;
    private String tooltipText;
    private View tooltipAnchor;
    /**
     * Only the lifecycle callbacks assign this, so it stays false until an ON_RESUME arrives, and
     * tooltips are deferred until then.
     */
    private boolean resumed;
    /**
     * Only disableTouch assigns this, and always to true. Once set, dispatchTouchEvent swallows
     * every event for the life of this view.
     */
    private boolean touchBlocked;
    PencilClickInterceptor pencilClickListener;

    /**
     * numberCounts, selectedNumber and totalNumber cache the last updateRemaining arguments so
     * that setShowRemainingNumber and setSudokuSize can replay them.
     */
    private int[] numberCounts;
    /**
     * Set when counts arrive for a number that has no input view yet. setSudokuSize replays the
     * cached counts and clears the flag.
     */
    private boolean needsRefresh;
    private int normalBgColor;
    private int normalPencilTextColor;
    private int normalTextColor;
    private int numberLastColor;
    private int pencilStateTextColor;
    private int pencilStateBgColor;
    private int selectedNumber;
    private int totalNumber;
    private boolean showRemainingNumber;

    /**
     * Consulted on each pencil tap; intercept() must return true for the pencil to toggle.
     */
    public interface PencilClickInterceptor {
        boolean intercept();
    }

    public SudokuInputLayout3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any visible tooltip is dismissed first, so an empty message simply hides it. While paused,
     * the request is parked in the pending fields, and onResume calls back here with them. Once
     * the tooltip is shown, the pending state is cleared so a later resume does not show it again.
     */
    private void showTooltip(String message, View anchor) {
        if (tooltip != null) {
            tooltip.dismiss();
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!resumed) {
            tooltipPending = true;
            tooltipText = message;
            tooltipAnchor = anchor;
            return;
        }
        tooltip = TooltipFactory.create(anchor, message, ViewTooltip.Position.TOP, false, 1000);
        tooltip.show();
        tooltipText = null;
        tooltipAnchor = null;
        tooltipPending = false;
    }

    public SudokuInputLayout3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping is turned off so children can draw past their own bounds and this view's
        // padding. Disabling motion-event splitting keeps a multi-finger gesture on one child
        // instead of spreading the pointers across buttons.
        setClipChildren(false);
        setClipToPadding(false);
        setMotionEventSplittingEnabled(false);
        initEditPreview();
    }

    /**
     * The layout editor gets fixed preview colours. At runtime, four theme attributes are resolved
     * in the order of ids, and the text colour comes from ThemeColors. The results are pushed into
     * the current pencil controller if one exists. pencilStateBgColor and pencilStateTextColor are
     * set only on the runtime path.
     */
    private void refreshColors() {
        if (isInEditMode()) {
            normalTextColor = Color.parseColor("#0C64CC");
            normalPencilTextColor = Color.parseColor("#B3000000");
            normalBgColor = Color.parseColor("#FFFFFF");
            numberLastColor = Color.parseColor("#B3000000");
        } else {
            int[] ids = {R.attr.chessboardFgTextColor03, R.attr.chessboardBgStrongColor,
                    R.attr.chessboardInputPencilBg, R.attr.chessboardFgTextColor05};

            int[] colors = ThemeManager.getInstance().resolveAttrs(getContext(), ids);

            normalTextColor = ThemeColors.getPrimaryColor();
            normalPencilTextColor = colors[0];
            normalBgColor = colors[1];
            pencilStateBgColor = colors[2];
            // The remaining-count colour shares the first resolved attribute with the pencil text
            // colour.
            numberLastColor = colors[0];
            pencilStateTextColor = colors[3];
            if (pencilController != null) {
                pencilController.setColors(normalTextColor, normalBgColor, normalBgColor,
                        pencilStateTextColor);
            }
        }
    }

    /**
     * index is zero-based. The callback receives index + 1 for a selection and 0 to mean none, and
     * view states update afterwards either way. For example, index 2 selected sends 3, marks the
     * third view NumberFirstSelect and marks the others NumberFirstUnSelect.
     */
    private void notifyNumberFirst(int index, boolean selected) {
        if (numberFirstCallback != null) {
            if (selected) {
                numberFirstCallback.onResult(index + 1);
            } else {
                numberFirstCallback.onResult(0);
            }
        }
        updateNumberFirstState(index, selected);
    }

    /**
     * With enable false, every view returns to Normal and index is ignored, which lets callers
     * pass 0 when clearing.
     */
    private void updateNumberFirstState(int index, boolean enable) {
        this.numberFirstSelected = enable;
        if (numberInputViews == null || numberInputViews.size() == 0) {
            return;
        }
        for (int i = 0; i < numberInputViews.size(); i++) {
            NumberInputView2 view = numberInputViews.get(i);
            if (!enable) {
                view.updateState(NumberInputView2.ViewState.Normal);
            } else {
                if (i == index) {
                    view.updateState(NumberInputView2.ViewState.NumberFirstSelect);
                } else {
                    view.updateState(NumberInputView2.ViewState.NumberFirstUnSelect);
                }
            }
        }
    }

    /**
     * Only the direct children of parent are examined. Numbering continues from the list's current
     * size: with an empty list and children [input, other view, input], the two inputs are bound
     * as 1 and 2.
     */
    private void collectInputViews(ViewGroup parent) {
        int numberIndex = numberInputViews.size();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof NumberInputView2) {
                numberIndex++;
                NumberInputView2 inputView = (NumberInputView2) child;
                inputView.bind(this, numberIndex);
                numberInputViews.add(inputView);
            }
        }
    }

    /**
     * Runs only in the layout editor, so that the preview has buttons sized by the
     * MISTAKE_LIMIT_9_9 column count.
     */
    private void initEditPreview() {
        if (!isInEditMode()) {
            return;
        }
        setSudokuSize(GameRulesDescribe.MISTAKE_LIMIT_9_9.getAllCol());
    }

    /**
     * Converts the one-based number captured in setCanNumberFirst into the zero-based index that
     * notifyNumberFirst expects.
     */
    private void numberFirstIn(int number) {
        notifyNumberFirst(number - 1, true);
    }

    private void numberFirstOut(int number) {
        notifyNumberFirst(number - 1, false);
    }

    /**
     * While number-first holds a number, a tap only clears that selection and the click callback
     * is skipped; the index argument is unused when clearing.
     */
    private void onNumberClick(int number, View view) {
        if (numberFirstSelected) {
            notifyNumberFirst(number, false);
        } else if (clickCallback != null) {
            clickCallback.onResult(number);
        }
    }

    /**
     * The pencil toggles only when an interceptor is present and returns true, and the controller
     * then plays the matching sound.
     */
    private void onPencilClick(PencilClickInterceptor interceptor, View view) {
        if (interceptor != null && interceptor.intercept()) {
            pencilController.toggle();
        }
    }

    /**
     * number is one-based. Counts for a number with no view yet set needsRefresh, so the next
     * setSudokuSize replays them. A button is complete once its counter reaches totalNumber. With
     * totalNumber 9, a counter of 9 marks it complete, while 7 shows 2 left when totalNumber is
     * within the MISTAKE_LIMIT_9_9 column count. A larger totalNumber turns the
     * showRemainingNumber field itself off, so it stays off on later calls.
     */
    private void updateNumberState(int number, boolean selected, int totalNumber, int remaining) {
        if (numberInputViews == null || number > numberInputViews.size()) {
            needsRefresh = true;
            return;
        }
        boolean complete = (totalNumber - remaining) <= 0;
        NumberInputView2 inputView = numberInputViews.get(number - 1);
        inputView.setNumberInputComplete(complete);
        if (totalNumber <= GameRulesDescribe.MISTAKE_LIMIT_9_9.getAllCol()) {
            inputView.setNumberLast(totalNumber - remaining);
        } else {
            showRemainingNumber = false;
        }
        inputView.setShowRemainingNumber(showRemainingNumber);

        // A number that has just become complete while it is the selected number-first target
        // releases number-first mode.
        if (!isNumberFirstTarget() || !complete || !selected) {
            return;
        }
        resetNumberFirst();
    }

    public void togglePencil() {
        setPencilMode(!pencilMode);
    }

    /**
     * number is one-based; a value of 0 or less only records the flag. A hidden button clears
     * number-first instead of selecting. Otherwise the view is enabled or disabled, and the
     * selection is set or cleared to match.
     */
    public void setNumberFirst(boolean numberFirst, int number) {
        this.canNumberFirst = numberFirst;
        if (numberInputViews == null || number <= 0) {
            return;
        }
        NumberInputView2 view = numberInputViews.get(number - 1);
        if (view.getVisibility() == INVISIBLE) {
            notifyNumberFirst(0, false);
        } else {
            view.setEnableNumberFirst(numberFirst);
            if (numberFirst) {
                notifyNumberFirst(number - 1, true);
            } else {
                notifyNumberFirst(0, false);
            }
        }
    }

    /**
     * number is one-based.
     */
    public void showTooltipAt(String message, int number) {
        // Out-of-range numbers are ignored. The tooltip is anchored above the chosen button.
        if (number <= 0 || number > numberInputViews.size()) {
            return;
        }
        NumberInputView2 target = numberInputViews.get(number - 1);
        showTooltip(message, target);
    }

    /**
     * Rebuilds only when the size changes. Sizes up to the MISTAKE_LIMIT_6_6 column count use one
     * layout and sizes up to the MISTAKE_LIMIT_9_9 count use another. Larger sizes inflate nothing
     * and leave the list empty. removeAllViews drops everything set on the old views, so the
     * stored callback, number-first flag, deferred counts and pencil listener are re-applied in
     * turn below.
     */
    public void setSudokuSize(int size) {
        if (size == numberCount) {
            return;
        }
        refreshColors();
        numberCount = size;
        removeAllViews();
        numberInputViews = new ArrayList<>();
        int outerPadding = DimenUtils.getDimenPixelSizeRounded(getContext(),
                R.dimen.dp_5_5f);
        // Each inflated row is as wide as the screen minus the outer padding on both sides.
        int maxWidth = DimenUtils.getScreenWidth(getContext()) - outerPadding * 2;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        int maxInlineNumber = GameRulesDescribe.MISTAKE_LIMIT_6_6.getAllCol();
        int maxSimpleNumber = GameRulesDescribe.MISTAKE_LIMIT_9_9.getAllCol();
        if (size <= maxInlineNumber) {
            View view = View.inflate(getContext(), R.layout.layout_sudoku_input_item3, null);
            addView(view, params);
            collectInputViews((ViewGroup) view);
        } else if (size <= maxSimpleNumber) {
            View view = View.inflate(getContext(), R.layout.layout_sudoku_input_item1, null);
            addView(view, params);
            collectInputViews((ViewGroup) view);
        }
        // The number-first view is found inside the newly inflated layout, so this lookup must
        // follow addView.
        numberFirstView = findViewById(R.id.numberFirstView);

        if (clickCallback != null) {
            setOnClickCallback(clickCallback);
        }
        this.setCanNumberFirst(canNumberFirst);
        // Counts that arrived before the views existed are applied now.
        if (needsRefresh) {
            needsRefresh = false;
            updateRemaining(selectedNumber, numberCounts, totalNumber);
        }
        // A new controller is bound to the new layout's pencil views, coloured and forced off, and
        // then the stored pencil listener is attached to it.
        pencilController = new PencilController();
        pencilController.bindViews(this);

        pencilController.setColors(normalTextColor, normalBgColor, normalBgColor,
                pencilStateTextColor);
        pencilController.setOff();
        if (pencilClickListener != null) {
            setPencilClickListener(pencilClickListener);
        }
    }

    @Override
    public void startNumberFirstAt(View view, Paint paint, VoidCallback callback) {
        // indexOf gives the zero-based position, so the number-first view receives the one-based
        // number.
        int index = numberInputViews.indexOf(view);
        numberFirstView.startAt(view, paint, index + 1, callback);
    }

    @Override
    public boolean isNumberFirstTarget() {
        return canNumberFirst && numberFirstSelected;
    }

    @Override
    public boolean shouldIgnoreTouch() {
        return false;
    }

    @Override
    public void endNumberFirst() {
        numberFirstView.cancelAnimations();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child sees it.
        if (touchBlocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPencilOff() {
        pencilController.setOff();
    }

    public void disablePencil() {
        pencilController.disable();
    }

    @Override
    public int getNormalBgColor() {
        return normalBgColor;
    }

    @Override
    public int getNormalPencilTextColor() {
        return normalPencilTextColor;
    }

    @Override
    public int getNormalTextColor() {
        return normalTextColor;
    }

    @Override
    public int getNumberLastColor() {
        return numberLastColor;
    }

    @Override
    public int getPencilStateBgColor() {
        return pencilStateBgColor;
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        // Colours are re-resolved before the number-first view and every input view refresh.
        refreshColors();
        if (numberFirstView != null) {
            numberFirstView.updateBgColor();
        }
        if (numberInputViews == null) {
            return;
        }
        for (NumberInputView2 view : numberInputViews) {
            view.refreshColors();
        }
    }

    public void disableTouch() {
        touchBlocked = true;
    }

    /**
     * Every button goes back to Normal. The callback is posted through the first button, so it
     * runs on a later main-thread pass rather than inside this call.
     */
    public void resetNumberInputs(VoidCallback callback) {
        if (numberInputViews == null) {
            return;
        }
        for (NumberInputView2 view : numberInputViews) {
            view.updateState(NumberInputView2.ViewState.Normal);
        }
        numberInputViews.get(0).post(() -> {
            if (callback != null) {
                callback.call();
            }
        });
    }

    public void hideTooltip() {
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    public void resetNumberFirst() {
        notifyNumberFirst(0, false);
    }

    /**
     * Theme registration is paired with removal in onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
    }

    /**
     * onPause and onResume fire only after a caller adds this view as an observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A tooltip requested while paused is shown now.
        resumed = true;
        if (tooltipPending) {
            showTooltip(tooltipText, tooltipAnchor);
        }
    }

    /**
     * Each view's in/out callbacks capture that view's one-based number. Disabling also clears any
     * number-first selection, sending 0 to numberFirstCallback on each pass of the loop.
     */
    public void setCanNumberFirst(boolean numberFirst) {
        this.canNumberFirst = numberFirst;
        if (numberInputViews == null) {
            return;
        }
        for (int i = 0; i < numberInputViews.size(); i++) {
            int number = i + 1;
            NumberInputView2 view = numberInputViews.get(i);
            view.setEnableNumberFirst(numberFirst);
            if (numberFirst) {
                view.setNumberFirstInCallback(() -> numberFirstIn(number));
                view.setNumberFirstOutCallback(() -> numberFirstOut(number));
            } else {
                view.setNumberFirstInCallback(null);
                view.setNumberFirstOutCallback(null);
                notifyNumberFirst(0, false);
            }
        }
    }

    /**
     * Each button's click listener carries its one-based number into onNumberClick. The callback
     * is stored so that setSudokuSize can rewire new buttons.
     */
    public void setOnClickCallback(ResultCallback<Integer> callback) {
        this.clickCallback = callback;
        if (numberInputViews == null) {
            return;
        }
        for (int i = 0, size = numberInputViews.size(); i < size; i++) {
            NumberInputView2 view = numberInputViews.get(i);
            int number = i + 1;
            view.setOnClickListener(v -> onNumberClick(number, v));
        }
    }

    public void setOnNumberFirstCallback(ResultCallback<Integer> callback) {
        this.numberFirstCallback = callback;
    }

    /**
     * Stored before the null check, so a controller created later by setSudokuSize still receives
     * the listener.
     */
    public void setPencilClickListener(PencilClickInterceptor listener) {
        pencilClickListener = listener;
        if (pencilController == null) {
            return;
        }
        pencilController.setClickListener(v -> onPencilClick(listener, v));
    }

    /**
     * Takes effect at once only when views and cached counts exist; otherwise the flag waits for
     * the next updateRemaining.
     */
    public void setShowRemainingNumber(boolean show) {
        this.showRemainingNumber = show;
        if (numberInputViews == null || numberCounts == null) {
            return;
        }
        updateRemaining(selectedNumber, numberCounts, totalNumber);
        invalidate();
    }

    /**
     * counters[i] belongs to number i + 1, so selectedNumber 3 marks only counters[2] as selected.
     * All three arguments are cached for replay.
     */
    public void updateRemaining(int selectedNumber, int[] counters, int totalNumber) {
        this.selectedNumber = selectedNumber;
        this.numberCounts = counters;
        this.totalNumber = totalNumber;
        for (int i = 0; i < counters.length; i++) {
            int remaining = counters[i];
            boolean selected = selectedNumber == i + 1;
            updateNumberState(i + 1, selected, totalNumber, remaining);
        }
    }

    public void setPencilOn() {
        pencilController.setOn();
    }

    /**
     * Switches every button's pencil display. The PencilController's on/off label is managed
     * separately, through setPencilOn, setPencilOff and its own toggle.
     */
    public void setPencilMode(boolean enable) {
        this.pencilMode = enable;
        if (numberInputViews == null) {
            return;
        }
        for (NumberInputView2 view : numberInputViews) {
            view.setPencil(enable);
        }
    }

    // 写字开关控制器组件
    private static class PencilController {
        /**
         * Found by R.id.pencilArea; this is the view that receives clicks and that disable dims.
         */
        private View offBgColorUnused;
        private View pencilClickArea;
        private TextView stateText;
        private ImageView icon;
        int normalBgColor;
        int pencilStateBgColor;
        int normalTextColor;
        int activeTextBgColor;
        int activeAreaBgColor;
        int activeTextColor;
        /**
         * Chooses between the active and normal colour sets in refreshColors; setOn and setOff
         * assign it.
         */
        private boolean pencilOn;

        /**
         * bindViews must have run first. The area and label backgrounds are cast to
         * GradientDrawable, so the layout must give them shape backgrounds. The icon is tinted
         * with the label background colour, and the label gets a 1dp border in the text colour.
         */
        private void refreshColors() {
            int areaBgColor = pencilOn ? activeAreaBgColor : pencilStateBgColor;
            int textBgColor = pencilOn ? activeTextBgColor : normalBgColor;
            int textColor = pencilOn ? activeTextColor : normalTextColor;
            ((GradientDrawable) pencilClickArea.getBackground()).setColor(areaBgColor);
            Drawable drawable = DrawableUtil.tintDrawable(icon.getDrawable(), textBgColor);
            icon.setImageDrawable(drawable);
            stateText.setTextColor(textColor);
            GradientDrawable background = (GradientDrawable) stateText.getBackground();
            background.setColor(textBgColor);
            background.setStroke(DimenUtils.getDimenPixelSizeRounded(stateText.getContext(),
                    R.dimen.dp_1), textColor);
        }

        @SuppressLint("SetTextI18n")
        public void setOff() {
            stateText.setText("off");
            pencilOn = false;
            refreshColors();
        }

        /**
         * Dims and disables the click area only; the on/off state and colours stay unchanged.
         */
        public void disable() {
            offBgColorUnused.setAlpha(0.3f);
            offBgColorUnused.setEnabled(false);
        }

        /**
         * All four ids are searched within view; setSudokuSize passes the whole input layout.
         */
        public void bindViews(View view) {
            offBgColorUnused = view.findViewById(R.id.pencilArea);
            pencilClickArea = view.findViewById(R.id.pencilClickArea);
            stateText = view.findViewById(R.id.pencilStateTv);
            icon = view.findViewById(R.id.pencilIv);
        }

        @SuppressLint("SetTextI18n")
        public void setOn() {
            stateText.setText("on");
            pencilOn = true;
            refreshColors();
        }

        /**
         * The touch listener returns true for every event, so the click listener fires only
         * through performClick on ACTION_UP. ACTION_CANCEL restores the scale without clicking.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void setClickListener(View.OnClickListener listener) {
            offBgColorUnused.setOnClickListener(listener);
            offBgColorUnused.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LottieLoader.shrink(v);
                        break;
                    case MotionEvent.ACTION_UP:
                        LottieLoader.restoreScale(v);
                        v.performClick();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LottieLoader.restoreScale(v);
                        break;
                    default:
                        break;
                }
                return true;
            });
        }

        /**
         * The state switches before the sound plays.
         */
        public void toggle() {
            if (pencilOn) {
                setOff();
                SoundUtil.play(SoundUtil.SoundType.SOUND_PENCIL_OFF);
            } else {
                setOn();
                SoundUtil.play(SoundUtil.SoundType.SOUND_PENCIL_ON);
            }
        }

        /**
         * activeColor colours both the on-state text and the on-state area, and inactiveColor
         * colours both the off-state area and the off-state text. The two background arguments
         * colour the label and the icon. The colours apply immediately.
         */
        public void setColors(int activeColor, int activeBgColor,
                              int inactiveColor, int inactiveBgColor) {
            activeTextColor = activeColor;
            activeAreaBgColor = activeColor;
            activeTextBgColor = activeBgColor;
            pencilStateBgColor = inactiveColor;
            normalTextColor = inactiveColor;
            normalBgColor = inactiveBgColor;
            refreshColors();
        }
    }

}
