/*
 * Hosts the game's tool row of undo, erase, fast pencil and hint, inflated from a layout into this
 * ConstraintLayout. Construction finds the children and loads colours from ThemeManager into
 * fields, or only a fixed text colour in the layout editor. applyStyles then paints the texts,
 * count badges, ripples and icons and finishes with refreshFastPencil. Each theme change repeats
 * the same load-then-apply sequence while the view is attached. The fast pencil state is held here
 * and pushed to both FastPencilView and the local badge through setFastPencilStatus. The click
 * setters wrap caller listeners, so a null listener makes the click do nothing.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.sudoku.FastPencilState;
import com.vitastudio.sudoku.R;

public class SudokuFunctionView extends ConstraintLayout implements ThemeListener {
    private FastPencilView fastPencilView;
    private ImageView undoIcon;
    private ImageView eraseIcon;
    private ImageView fastPencilIcon;
    private HintView hintView;
    private ImageView hintIcon;
    private TextView hintText;
    private TextView pencilCountText;
    private TextView undoText;
    private TextView eraseText;
    private ConstraintLayout undoArea;
    private ConstraintLayout eraseArea;
    private TextView hintCountText;
    private View fastPencilArea;
    private View hintCountArea;

    /**
     * Filled by loadThemeColors, or only normalColor by initDefaultColors in the layout editor;
     * applyStyles and refreshFastPencil read them.
     */
    private int normalColor, pencilOnBg, pencilOffBg, strokeColor, accentColor;
    private int strokeWidth;
    private FastPencilState fastPencilState = FastPencilState.UnUsed;
    private ImageView hintAdIcon;
    private ImageView pencilAdIcon;

    public SudokuFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyStyles() {
        undoText.setTextColor(normalColor);
        eraseText.setTextColor(normalColor);
        hintText.setTextColor(normalColor);
        hintCountText.setTextColor(accentColor);
        pencilCountText.setTextColor(accentColor);

        // Set before refreshFastPencil runs at the end of this method, so both badge strokes use
        // the same width.
        strokeWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1_5f);

        // The hint badge's existing drawable is mutated in place and set back on the view.
        GradientDrawable hintCountBg = (GradientDrawable) hintCountArea.getBackground();
        hintCountBg.setColor(pencilOnBg);
        hintCountBg.setStroke(strokeWidth, strokeColor);
        hintCountArea.setBackground(hintCountBg);

        if (!isInEditMode()) {
            ThemeManager.getInstance().tintImage(hintAdIcon, accentColor, false);
            ThemeManager.getInstance().tintImage(pencilAdIcon, accentColor, false);
        }

        hintCountText.invalidate();
        pencilCountText.invalidate();

        // Each tool area gets the same half-opacity ripple tint; areas without a background are
        // skipped inside applyRippleTint.
        applyRippleTint(undoArea);
        applyRippleTint(eraseArea);
        applyRippleTint(fastPencilView);
        applyRippleTint(hintView);

        undoIcon.setImageDrawable(ThemeManager.getInstance().resolveDrawable(getContext(), R.attr.undoIcon));
        eraseIcon.setImageDrawable(ThemeManager.getInstance().resolveDrawable(getContext(), R.attr.eraseIcon));
        hintIcon.setImageDrawable(ThemeManager.getInstance().resolveDrawable(getContext(), R.attr.hintIcon));

        refreshFastPencil();
    }

    private void refreshFastPencil() {
        FastPencilState state = fastPencilState;
        int textColor = normalColor;
        int bgColor;
        int iconDrawable;
        // Open uses the open icon and the on background; any other state uses the normal icon,
        // with the off background only for Close. Only Open changes the label colour.
        if (state == FastPencilState.Open) {
            bgColor = pencilOnBg;
            iconDrawable = R.attr.fastPencilOpenIcon;
            textColor = pencilOnBg;
        } else {
            iconDrawable = R.attr.fastPencilIcon;
            bgColor = pencilOnBg;
            if (state == FastPencilState.Close) {
                bgColor = pencilOffBg;
            }
        }
        fastPencilIcon.setImageDrawable(ThemeManager.getInstance().resolveDrawable(getContext(), iconDrawable));
        fastPencilText.setTextColor(textColor);

        GradientDrawable view = (GradientDrawable) fastPencilArea.getBackground();
        view.setColor(bgColor);
        view.setStroke(strokeWidth, strokeColor);
        fastPencilArea.setBackground(view);
    }


    private TextView fastPencilText;

    private void initDefaultColors() {
        normalColor = Color.parseColor("#000000");
        Color.parseColor("#000000");
    }

    /**
     * Views must exist before colours are loaded, and colours must be loaded before applyStyles
     * paints them.
     */
    private void init() {
        findViews();
        if (isInEditMode()) {
            initDefaultColors();
        } else {
            loadThemeColors();
        }
        applyStyles();
    }

    private void findViews() {
        View.inflate(getContext(), R.layout.view_sudoku_funcation, this);

        // Turning off child clipping lets children draw outside their own bounds.
        setClipChildren(false);

        fastPencilView = findViewById(R.id.fastPencilFl);
        undoArea = findViewById(R.id.undoClickArea);
        undoText = findViewById(R.id.undoText);
        undoIcon = findViewById(R.id.undoIv);

        eraseArea = findViewById(R.id.eraseClickArea);

        eraseText = findViewById(R.id.eraseText);
        eraseIcon = findViewById(R.id.eraseIv);
        fastPencilText = findViewById(R.id.fastPencilTv);
        fastPencilIcon = findViewById(R.id.fastPencilIv);

        fastPencilArea = findViewById(R.id.fastPencilCountArea);
        pencilCountText = findViewById(R.id.pencilCountTv);
        pencilAdIcon = findViewById(R.id.pencilAdIcon);

        hintView = findViewById(R.id.hintView);
        hintIcon = findViewById(R.id.hintIv);
        hintText = findViewById(R.id.hintBtn);
        hintCountArea = findViewById(R.id.hintCountArea);
        hintCountText = findViewById(R.id.hintCountTv);
        hintAdIcon = findViewById(R.id.hintAdIcon);
    }

    /**
     * The caller's listener runs first, so if it updates the state through setFastPencilStatus,
     * the sound matches the new state: Open plays the pencil-on sound and any other state plays
     * the off sound.
     */
    private void onFastPencilClick(OnClickListener l, View v) {
        if (l != null) {
            l.onClick(v);
        }
        if (fastPencilState == FastPencilState.Open) {
            SoundUtil.play(SoundUtil.SoundType.SOUND_PENCIL_ON);
        } else {
            SoundUtil.play(SoundUtil.SoundType.SOUND_PENCIL_OFF);
        }
    }

    public FastPencilView getFastPencilView() {
        return fastPencilView;
    }

    public int getHintCount() {
        return hintView.getHintCount();
    }

    public HintView getHintView() {
        return hintView;
    }

    /**
     * The off background reuses the normal text colour and the accent reuses the stroke colour, so
     * only three theme attributes are read.
     */
    private void loadThemeColors() {
        int normalColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor03);
        int onBgColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgPrimaryColor);
        int strokeColor = ThemeManager.getInstance().getColor(R.attr.chessboardBgStrongColor);
        int offBgColor = normalColor;
        int accentColor = strokeColor;

        this.normalColor = normalColor;
        this.strokeColor = strokeColor;
        this.pencilOnBg = onBgColor;
        this.pencilOffBg = offBgColor;
        this.accentColor = accentColor;
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        // Colours are reloaded before applyStyles because it only reads the fields.
        loadThemeColors();
        applyStyles();
    }

    public void setFastPencilVisible(boolean visible) {
        fastPencilView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is skipped in the layout editor, matching the same check in
        // onDetachedFromWindow.
        if (!isInEditMode()) {
            ThemeManager.getInstance().addListener(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
        super.onDetachedFromWindow();
    }

    public void showUndo() {
        undoArea.setVisibility(VISIBLE);
    }

    private void applyRippleTint(View rippleView) {
        RippleDrawable background = (RippleDrawable) rippleView.getBackground();
        // A view without a background is left untouched.
        if (background == null) {
            return;
        }
        // The ripple is tinted with SRC_IN and drawn at half opacity: 0.5 * 255 = 127.5, truncated
        // to 127.
        int color = isInEditMode() ? Color.parseColor("#9E9E9E") : ThemeManager.getInstance().getColor(R.attr.textColor03);
        background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        background.setAlpha((int) (0.5f * 255));
    }

    public void setEraseClickListener(OnClickListener listener) {
        eraseArea.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onClick(v);
        });
    }

    public void setFastPencilClickListener(OnClickListener listener) {
        fastPencilView.setOnClickListener(v -> onFastPencilClick(listener, v));
    }

    /**
     * The state is stored first so that refreshFastPencil and the next click's sound both see it.
     */
    public void setFastPencilStatus(FastPencilState status) {
        this.fastPencilState = status;
        fastPencilView.setPencilStatus(status);
        refreshFastPencil();
    }

    public void setHintClickListener(OnClickListener listener) {
        hintView.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onClick(v);
        });
    }

    public void setUndoClickListener(OnClickListener listener) {
        undoArea.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onClick(v);
        });
    }

    public SudokuFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
