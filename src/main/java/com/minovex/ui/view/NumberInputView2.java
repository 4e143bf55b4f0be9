/*
 * A single key on a number keypad, drawn by a NumberRenderer, with colours taken from a
 * NumberInputHost and the text size from DimenService. bind has to be called first: it sets the
 * host and position, builds the renderer and applies the Normal state. After that, updateState
 * works out the enabled flag and the alpha from the view state, pencil mode and completion. The
 * static activePosition lets only one key handle a press at a time. A press held for 100 ms with
 * number-first enabled asks the host for its preview, and the release then decides between a plain
 * click and the number-first callbacks.
 */
package com.minovex.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

import com.minovex.common.utils.DelayedTasks;
import com.minovex.util.DimenUtils;
import com.minovex.data.bean.CellData;
import com.minovex.common.delay.LottieLoader;
import com.minovex.anchor.ServiceLocator;
import com.minovex.theme.DimenService;
import com.minovex.theme.ListenerRegistry;
import com.minovex.theme.NumberInputListener;
import com.minovex.theme.NumberInputTouchListener;
import com.minovex.callback.VoidCallback;
import com.vitastudio.sudoku.R;

public class NumberInputView2 extends View implements NumberInputListener, NumberInputTouchListener {

    /**
     * Shared by all keys: the position of the key currently pressed, or -1 when none is. While it
     * is set, every other key swallows its touches.
     */
    public static int activePosition = -1;

    private int number;
    private boolean inputComplete;

    private int textSize;

    private int normalTextColor;
    private int normalPencilTextColor;
    private int numberLastColor;
    private int normalBgColor;
    private int pencilStateBgColor;

    private NumberRenderer drawer;

    private int position;

    private boolean pencil;
    private boolean enabled = true;

    private ViewState viewState;

    private NumberInputHost host;

    private VoidCallback numberFirstInCallback;
    private VoidCallback numberFirstOutCallback;

    /**
     * 是否开始触发 number first
     */
    private boolean enableNumberFirst;

    /**
     * 是否激活 number first
     */
    private boolean numberFirstActive;


    /**
     * 是否准备好了
     */
    private boolean numberFirstReady;

    /**
     * One Runnable instance is kept, so that the object posted on ACTION_DOWN is the same one
     * removed in finishTouch.
     */
    private final Runnable delayedAction = this::onDelayedAction;

    public NumberInputView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberInputView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs 100 ms after a press. numberFirstReady becomes true only when the host calls back, and
     * that flag decides what finishTouch does on release.
     */
    private void onDelayedAction() {
        host.startNumberFirstAt(this, drawer.getTextPaint(), () -> {
            numberFirstReady = true;
        });
    }

    /**
     * If the host has not called back, the out-callback runs. On a real ACTION_UP it also performs
     * a click, but only when this key was not the number-first target at press time. If the host
     * has called back, the in-callback runs after the host ends number-first and activePosition is
     * cleared.
     */
    private void finishTouch(boolean isActive) {
        // 不管三七二十一，状态都要恢复
        setHighlight(false);
        // Removing the pending task keeps a short tap from starting the preview after the finger
        // is lifted.
        DelayedTasks.removeCallback(delayedAction);

        if (!numberFirstReady) {
            if (numberFirstOutCallback != null) {
                numberFirstOutCallback.run();
            }
            if (!numberFirstActive && isActive) {
                performClick();
            }
        }


        host.endNumberFirst();

        activePosition = -1;

        if (numberFirstReady) {
            if (numberFirstInCallback != null) {
                numberFirstInCallback.run();
            }
        }
    }

    private void initTextSize(String sizeKey) {
        if (isInEditMode()) {
            textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_33);  // 默认size: 33dp
            return;
        }
        DimenService service = ServiceLocator.get(DimenService.class);
        textSize = service.getTableDimen(getContext(), 3, sizeKey);
    }

    private void setHighlight(boolean highlight) {
        if (highlight) {
            LottieLoader.shrink(this);
        } else {
            LottieLoader.restoreScale(this);
        }
    }

    private void loadColors() {
        // With no host yet, for example before bind, the existing colour fields are left as they
        // are.
        if (host == null) return;
        normalTextColor = host.getNormalTextColor();
        normalPencilTextColor = host.getNormalPencilTextColor();
        numberLastColor = host.getNumberLastColor();
        normalBgColor = host.getNormalBgColor();
        pencilStateBgColor = host.getPencilStateBgColor();
    }

    @Override
    public void onValueChanged(int number) {
        // In pencil mode the stored number decides whether the key is enabled, through
        // CellData.isPencilShow.
        this.number = number;
        updateState(viewState);
    }

    public void bind(NumberInputHost host, int position) {
        this.host = host;
        this.position = position;
        DimenService service = ServiceLocator.get(DimenService.class);
        if (isInEditMode()) {
            initTextSize("number_size_middle");
        } else {
            initTextSize(service.getSavedSizeName());
        }
        loadColors();
        drawer = new NumberRenderer();
        drawer.init(this, position, isInEditMode());
        drawer.setNormalColor(normalBgColor);
        drawer.setSelectedColor(pencilStateBgColor);
        updateState(ViewState.Normal);

        setElevation(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.commonElevation));
        // This Rect is allocated once and reused by the outline provider on every call.
        final Rect bounds = new Rect(0, 0, 0, 0);
        // The outline follows the renderer's rounded rect, so the shadow matches the drawn key. A
        // disabled key gets an empty outline and no shadow, and no outline is set while the
        // renderer has no rect.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                RectF rect = drawer.getRoundRect();
                if (rect == null) return;
                if (!enabled) {
                    outline.setEmpty();
                    return;
                }
                bounds.set((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                float radius = drawer.getCornerRadius();
                outline.setRoundRect(bounds, radius);
            }
        });
    }


    public void refreshColors() {
        loadColors();
        drawer.setNormalColor(normalBgColor);
        drawer.setSelectedColor(pencilStateBgColor);
        updateState(viewState);
    }

    @Override
    public void onNumberSizeChanged(String sizeKey) {
        initTextSize(sizeKey);
        updateState(viewState);
    }

    /**
     * The renderer must exist, so this may only be called after bind. Normal is enabled unless
     * pencil mode is on and the pencil check fails. NumberFirstSelect is always enabled, and the
     * other two states are always disabled. Finished input overrides every state: the key is
     * disabled and its text becomes transparent. A disabled key is drawn at 0.7 alpha.
     */
    public void updateState(ViewState state) {
        viewState = state;
        int textColor = normalTextColor;
        if (pencil){
            textColor = normalPencilTextColor;
        }
        drawer.setNoteColor(numberLastColor);
        switch (state) {
            case Normal:
                enabled = !pencil || CellData.isPencilShow(number, position - 1);
                drawer.setTextColor(textColor);
                drawer.setTextSize(textSize);
                break;
            case NumberFirstSelect:
                enabled = true;
                drawer.setTextColor(textColor);
                drawer.setTextSize(textSize);
                break;
            case GuideModeDisable:
            case NumberFirstUnSelect:
                enabled = false;
                drawer.setTextColor(textColor);
                drawer.setTextSize(textSize);
                break;
        }
        if (inputComplete) {
            enabled = false;
            drawer.setTextColor(Color.TRANSPARENT);
        }
        drawer.setSelected(enabled);
        setAlpha(enabled ? 1f : 0.7f);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        DimenService service = ServiceLocator.get(DimenService.class);
        // These registrations are undone in onDetachedFromWindow. Edit mode skips both the
        // registering and the removal.
        ServiceLocator.<ListenerRegistry>get(ListenerRegistry.class).addListener(this);
        service.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isInEditMode()) {
            return;
        }
        ServiceLocator.get(DimenService.class).removeListener(this);
        ServiceLocator.<ListenerRegistry>get(ListenerRegistry.class).removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawer == null) {
            return;
        }
        drawer.draw(canvas);
        // The outline is refreshed on every draw because the renderer's rect and the enabled flag
        // can change between frames.
        invalidateOutline();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (host.shouldIgnoreTouch()) {
            return super.onTouchEvent(event);
        }
        // Another key owns the current press, so this one consumes the event and does nothing with
        // it.
        if (activePosition != -1 && activePosition != position) {
            return true;
        }

        if (inputComplete) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 是否作为目标
                numberFirstActive = host.isNumberFirstTarget();
                activePosition = position;
                if (enableNumberFirst) {
                    numberFirstReady = false;
                    DelayedTasks.postDelayed(delayedAction, 100);
                }
                setHighlight(true);
                return true;
            case MotionEvent.ACTION_UP:
                // UP passes true so that a click may fire. CANCEL passes false, so only the state
                // is restored and the callbacks run.
                finishTouch(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishTouch(false);
                return true;
        }

        return super.onTouchEvent(event);
    }

    public void setEnableNumberFirst(boolean b) {
        this.enableNumberFirst = b;
    }

    public void setNumberFirstInCallback(VoidCallback callback) {
        this.numberFirstInCallback = callback;
    }

    public void setNumberFirstOutCallback(VoidCallback callback) {
        this.numberFirstOutCallback = callback;
    }

    public void setNumberInputComplete(boolean b) {
        inputComplete = b;
        updateState(viewState);
    }

    public void setNumberLast(int number) {
        if (drawer != null) {
            drawer.setNoteCount(number);
        }
    }

    public void setPencil(boolean pencil) {
        this.pencil = pencil;
        updateState(viewState);
    }

    public void setShowRemainingNumber(boolean showRemainingNumber) {
        if (drawer != null) {
            drawer.setShowNote(showRemainingNumber);
            invalidate();
        }
    }


    public enum ViewState {
        Normal,
        GuideModeDisable,
        NumberFirstSelect,
        NumberFirstUnSelect
    }

    /**
     * The host supplies the colours and runs the floating preview. startNumberFirstAt must call
     * its callback when the preview is ready, because that is the only place numberFirstReady is
     * set to true.
     */
    public interface NumberInputHost {

        int getNormalTextColor();

        int getNormalPencilTextColor();

        int getNumberLastColor();

        int getNormalBgColor();

        int getPencilStateBgColor();

        void startNumberFirstAt(View view, Paint textPaint, VoidCallback callback);

        void endNumberFirst();

        boolean isNumberFirstTarget();

        boolean shouldIgnoreTouch();
    }
}
