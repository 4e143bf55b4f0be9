/*
 * Presents the same difficulty choices as a bottom sheet that slides up and dims the screen when
 * shown, and slides down and clears the dim before closing. show inflates the layout on first use,
 * then starts a 300 ms animation from a 200dp offset to 0 while the dim rises to 0.7. A choice or
 * a cancel runs a 300 ms hide animation whose end runs the given callback and then dismisses.
 * Dragging the sheet below its collapsed point also fades the dim. The dialog is its own
 * LifecycleOwner: RESUMED while attached to a window and DESTROYED on detach, when both animators
 * are cancelled.
 */
package com.minovex.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.minovex.callback.VoidCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.SoundUtil;
import com.minovex.common.utils.SystemUiUtil;
import com.minovex.module.common.BaseBottomSheetDialog;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.ui.view.NewGameItem2;
import com.vitastudio.sudoku.R;

public class NewGameWithStarDialog extends BaseBottomSheetDialog implements LifecycleOwner, DialogHost {

    /**
     * Driven only by window attach and detach, so this class sets just RESUMED and DESTROYED.
     */
    private final LifecycleRegistry lifecycleRegistry;
    private final Context context;
    /**
     * Replaced by a new animator on every show; kept so that detach can cancel it.
     */
    private ValueAnimator showAnimator;
    /**
     * Also acts as the re-entry guard in dismissAnimated while it is running.
     */
    private ValueAnimator hideAnimator;
    /**
     * The sliding sheet content; both animations translate it, and its height sets the hide
     * distance.
     */
    private ConstraintLayout contentLayout;
    protected NewGameSelectListener listener;
    private NewGameItem2 easyItem;
    private NewGameItem2 mediumItem;
    private NewGameItem2 hardItem;
    private NewGameItem2 expertItem;
    private NewGameItem2 fastItem;

    public NewGameWithStarDialog(@NonNull Context context, String tag) {
        super(context, R.style.NewGameDialogWithStar);
        // Kept for resolving the show animation's start offset in show.
        this.context = context;
        lifecycleRegistry = new LifecycleRegistry(this);
        // Logged at construction, before the sheet is shown.
        SudokuAnalyze.getInstance().trackAdEventSimple("options_dlg", tag, false);
    }

    private void onEasyClick(View view) {
        selectItem(NewGameMenuItem.Easy);
        SudokuAnalyze.getInstance().trackEventWithValue("easy", "options_dlg");
    }

    private void onMediumClick(View view) {
        selectItem(NewGameMenuItem.Medium);
        SudokuAnalyze.getInstance().trackEventWithValue("medium", "options_dlg");
    }

    private void onHardClick(View view) {
        selectItem(NewGameMenuItem.Hard);
        SudokuAnalyze.getInstance().trackEventWithValue("hard", "options_dlg");
    }

    private void onExpertClick(View view) {
        selectItem(NewGameMenuItem.Expert);
        SudokuAnalyze.getInstance().trackEventWithValue("expert", "options_dlg");
    }

    private void onCasualClick(View view) {
        // The casual item maps to NewGameMenuItem.Six.
        selectItem(NewGameMenuItem.Six);
        SudokuAnalyze.getInstance().trackEventWithValue("casual", "options_dlg");
    }

    private void dispatchSelection(NewGameMenuItem menuItem) {
        // listener is not null-checked, so setCloseListener must be called before a choice is
        // made.
        listener.onItemSelected(menuItem);
    }

    private void onHideAnimationUpdate(ValueAnimator animator) {
        float translateFraction = (float) animator.getAnimatedValue();
        // Dim falls as the hide progresses: at fraction 0.5 it is 1 - 0.5 = 0.5, so setDimFraction
        // applies 0.35.
        float dimFraction = 1 - animator.getAnimatedFraction();
        contentLayout.setTranslationY(translateFraction);
        setDimFraction(dimFraction);
    }

    private void onShowAnimationUpdate(ValueAnimator animator) {
        // The animated value runs from the 200dp offset in pixels down to 0, and the dim grows
        // with the fraction; at 0.25 the dim is 0.7 * 0.25 = 0.175.
        float translateFraction = (float) animator.getAnimatedValue();
        float dimFraction = animator.getAnimatedFraction();
        contentLayout.setTranslationY(translateFraction);
        setDimFraction(dimFraction);
    }

    private void selectItem(NewGameMenuItem menuItem) {
        // The listener is told only after the slide-out finishes, while the sound plays right
        // away.
        dismissAnimated(() -> dispatchSelection(menuItem));
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    private void dismissAnimated(VoidCallback onDismiss) {
        // A second request during a running hide is dropped together with its callback, so only
        // the first caller's callback runs.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // Moves the content down from its current position by its full measured height.
        hideAnimator = ValueAnimator.ofFloat(0, contentLayout.getHeight());
        hideAnimator.addUpdateListener(animation -> onHideAnimationUpdate(animation));
        hideAnimator.setDuration(300);
        // onAnimationEnd also runs when the animator is cancelled, as in onDetachedFromWindow, so
        // the callback and dismiss still run in that case.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the hide comes from cancel(), this is the base cancel, which fires the
                // cancel listener.
                if (onDismiss != null) {
                    onDismiss.run();
                }
                NewGameWithStarDialog.this.dismiss();
            }
        });
        hideAnimator.start();
    }

    private void setDimFraction(float fraction) {
        Window window = getWindow();
        // Scales the fraction into the range 0 to 0.7, so fraction 1 gives the full 0.7 dim; a
        // window must exist when this is called.
        window.setDimAmount(0.7f * fraction);
    }

    @Override
    public void setOnCancelListener2(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    @Override
    public void setCloseListener(NewGameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void cancel() {
        // skip the animation when the sheet is already hidden
        if (getBehavior().getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.cancel();
        } else {
            // Back presses and outside taps reach this method through the platform's cancel path,
            // so they also get the slide-out before the base cancel.
            dismissAnimated(() -> super.cancel());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected void bindClickListeners() {
        // Needs the item views that initViews looks up; onCreate calls initViews just before this.
        easyItem.setOnClickListener(view -> this.onEasyClick(view));
        mediumItem.setOnClickListener(view -> this.onMediumClick(view));
        hardItem.setOnClickListener(view -> this.onHardClick(view));
        expertItem.setOnClickListener(view -> this.onExpertClick(view));
        fastItem.setOnClickListener(view -> this.onCasualClick(view));
    }

    @Override
    protected BaseDelegate getPageInfo() {
        // No page info is supplied for this dialog.
        return null;
    }

    protected void initViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 获取 contentView 对象
        contentLayout = findViewById(R.id.newGameLayout);
        // The sheet's parent gets a transparent background, so only the content layout draws
        // behind the items.
        if (contentLayout.getParent() != null) {
            ((View)contentLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
        }
        easyItem = (NewGameItem2) findViewById(R.id.newGameEasy);
        mediumItem = (NewGameItem2) findViewById(R.id.newGameMedium);
        hardItem = (NewGameItem2) findViewById(R.id.newGameHard);
        expertItem = (NewGameItem2) findViewById(R.id.newGameExpert);
        fastItem = (NewGameItem2) findViewById(R.id.newGameFast);
        // The fast item is forced visible whatever its layout visibility is.
        fastItem.setVisibility(View.VISIBLE);
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // BottomSheetBehavior reports offsets from -1 (hidden) to 0 (collapsed) below the
                // collapsed point and from 0 to 1 above it. Only the lower range changes the dim,
                // so an offset of -0.5 gives a fraction of 0.5 and a dim of 0.35.
                if (slideOffset >= 0) {
                    return;
                }
                setDimFraction(slideOffset + 1);
            }
        });

    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Jumps straight to RESUMED; LifecycleRegistry dispatches the create and start events on
        // the way there.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after the base creation, and the click handlers are then bound
        // to them.
        initViews();
        bindClickListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animators are stopped before the lifecycle ends, so no further update moves the sheet
        // after detach.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens fully expanded instead of stopping at the collapsed height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the container view is present, its padding is cleared on every focus change.
        View containerView = this.findViewById(R.id.container);
        if (containerView == null) {
            return;
        }
        containerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void show() {
        // 设置布局
        if (contentLayout == null) {
            setContentView(R.layout.dialog_new_game_with_star);
        }
        // Fullscreen is off during the base show, then turned back on after the system UI is
        // hidden on the new window.
        SystemUiUtil.setFullscreen(false, getWindow());
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Fetches the content view here if it was not found before super.show.
        if (contentLayout == null) {
            contentLayout = findViewById(R.id.newGameLayout);
        }
        // Each show starts a new slide from 200dp below the final position up to 0.
        showAnimator = ValueAnimator.ofFloat(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_200), 0);
        showAnimator.addUpdateListener(animation -> onShowAnimationUpdate(animation));
        showAnimator.setDuration(300);
        showAnimator.start();
        SystemUiUtil.hideSystemUi(window.getDecorView());
        SystemUiUtil.setFullscreen(true, window);
    }
}
