/*
 * Animates the smart-hint board view and its bottom panel. The static showPanel and hidePanel
 * slide a panel vertically by a fixed dimension while fading the root view, and switch button
 * visibility around the slide. The instance methods tween ARGB colors into Paint objects the
 * caller owns, and invalidate the held view on every frame so it redraws with the new colors. Two
 * single-thread executors repeatedly hand pulse animations to HandlerUtils.post until they are
 * replaced or shutdownExecutors stops them. Ripples take two steps: buildRippleParams fills the
 * parameter and clip arrays, and buildRippleAnimations turns those same arrays into animators
 * sequenced in the caller's AnimatorSet.
 */
package com.minovex.smarthint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.BuildConfigValues;
import com.minovex.common.utils.ColorUtil;
import com.minovex.util.DimenUtils;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.guide.GuideArea;
import com.minovex.util.HandlerUtils;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SmartHintAnimator {
    private final Context context;
    public SmartHintSudoView view;
    /**
     * Repeats the highlight pulse set up by startAlphaPulse; each call replaces it, and
     * shutdownExecutors stops it.
     */
    private ScheduledExecutorService alphaExecutor;
    /**
     * Repeats the foreground pulse set up by startColorPulse; it is replaced and stopped the same
     * way as alphaExecutor.
     */
    private ScheduledThreadPoolExecutor colorExecutor;
    public SmartHintAnimator(SmartHintSudoView view) {
        this.view = view;
        context = view.getContext();
    }

    /**
     * Slides the panel up from dp_196 below its resting offset to 0 while fading rootView in, over
     * 200 ms. Only when that ends does btnLayout become visible, and v becomes visible only when
     * isLeftShow is true.
     */
    public static void showPanel(View panel,View v,ViewGroup rootView,View btnLayout,boolean isLeftShow) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rootViewAlpha2 = ObjectAnimator.ofFloat(rootView, "alpha", 0.f, 1.f);
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(panel,
                "translationY", DimenUtils.getDimenPixelSizeRounded(panel.getContext(), R.dimen.dp_196), 0);
        set.playTogether(translateAnimation, rootViewAlpha2);
        set.setDuration(200);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isLeftShow) {
                    v.setVisibility(View.VISIBLE);
                }
                btnLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reverses showPanel over 300 ms. btnLayout goes GONE at once, so its buttons take no clicks
     * during the slide-out. When the animation ends, v is hidden and dismissRunnable is called, so
     * dismissRunnable must be non-null.
     */
    public static void hidePanel(View panel, View v, ViewGroup rootView, View btnLayout, VoidCallback dismissRunnable) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f);
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(panel, "translationY",
                0, DimenUtils.getDimenPixelSizeRounded(panel.getContext(), R.dimen.dp_196));
        set.setDuration(300);
        set.playTogether(translateAnimation, alphaAnimator);
        set.start();
        // 隐藏布局里的按钮
        btnLayout.setVisibility(View.GONE);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                dismissRunnable.call();
            }
        });
    }

    /**
     * Each color handler below reads the animated value as an ARGB int, which ArgbEvaluator
     * produces in every caller, and writes it into the paint. It then invalidates the view so the
     * next draw uses the new value.
     */
    private void onAlphaPulseColor(Paint paint, ValueAnimator animator) {
        paint.setColor((int) animator.getAnimatedValue());
        view.invalidate();
    }

    private void onChessboardColorChange(Paint paint, ValueAnimator animator) {
        paint.setColor((int) animator.getAnimatedValue());
        view.invalidate();
    }

    private void onTextColorChange(Paint paint, ValueAnimator animator) {
        paint.setColor((int) animator.getAnimatedValue());
        view.invalidate();
    }

    private void onBgPulseColor(Paint paint, ValueAnimator animator) {
        paint.setColor((int) animator.getAnimatedValue());
        view.invalidate();
    }

    /**
     * The SRC_IN filter paints whatever this paint draws in the animated color while keeping the
     * drawn shape's alpha, so glyphs or bitmaps are recolored rather than filled.
     */
    private void onFgFilterUpdate(Paint paint, ValueAnimator animator) {
        paint.setColorFilter(new PorterDuffColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.SRC_IN));
        view.invalidate();
    }

    private void onFgPulseFilter(Paint paint, ValueAnimator animator) {
        paint.setColorFilter(new PorterDuffColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.SRC_IN));
        view.invalidate();
    }

    private void onAlphaPulseUpdate(Paint alphaPaint, ValueAnimator update) {
        alphaPaint.setColor((int) update.getAnimatedValue());
        view.invalidate();
    }

    private void onPulseColorUpdate(Paint alphaPaint, ValueAnimator animator) {
        alphaPaint.setColor((int) animator.getAnimatedValue());
        view.invalidate();
    }

    /**
     * The captured index i ties each animator to its own ripple entry. The Rect stored here is the
     * new instance RectEvaluator returns for each frame.
     */
    private void onRectUpdate(SmartHintSudoView.RippleAnimParams[] rippleAnimParams, int i, ValueAnimator animator) {
        rippleAnimParams[i].clipRect = (Rect) animator.getAnimatedValue();
        view.invalidate();
    }

    private void onRadiusUpdate(SmartHintSudoView.RippleAnimParams[] rippleAnimParams, int i, ValueAnimator animator) {
        rippleAnimParams[i].radius = (float) animator.getAnimatedValue();
        view.invalidate();
    }


    /**
     * Fills animators[i] for every ripple entry, so animators must have at least
     * rippleAnimParams.length slots. It then sequences them in animatorSet but does not start the
     * set.
     */
    @SuppressLint("Recycle")
    public void buildRippleAnimations(Rect[] clipRects, SmartHintSudoView.RippleAnimParams[] rippleAnimParams, AnimatorSet animatorSet, ValueAnimator[] animators) {

        for (int i = 0; i < rippleAnimParams.length; i++) {
            ValueAnimator animator = null;
            // On API 26+ with clip rects, the clip grows from the line or box spanned by
            // centersX/Y[0] to [1] out to clipRects[i]. Otherwise the radius grows from the
            // current radius (0 after buildRippleParams) to startRadius.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clipRects != null) {
                animator = ValueAnimator.ofObject(
                        new RectEvaluator(),
                        new Rect(
                                (int) rippleAnimParams[i].centersX[0],
                                (int) rippleAnimParams[i].centersY[0],
                                (int) rippleAnimParams[i].centersX[1],
                                (int) rippleAnimParams[i].centersY[1]
                        ),
                        clipRects[i]
                );
                int finalI = i;
                animator.addUpdateListener(a -> onRectUpdate(rippleAnimParams, finalI, a));
            } else {
                animator = ValueAnimator.ofFloat(rippleAnimParams[i].radius, rippleAnimParams[i].startRadius);
                int finalI1 = i;
                animator.addUpdateListener(a -> onRadiusUpdate(rippleAnimParams, finalI1, a));
            }
             animators[i] = animator ;
        }
        // With one entry it plays alone. With more, every later animator starts after animators[0]
        // ends, so entry 0 runs first and the rest run together. For 3 entries that is 0, then 1
        // and 2 at once. With 0 entries nothing is added.
        if (rippleAnimParams.length == 1) {
            animatorSet.play(animators[0]);
        } else {
            for (int j = 1; j < rippleAnimParams.length; j++) {
                animatorSet.play(animators[0]).before(animators[j]);
            }
        }
        // The set's duration overrides each child's, so every ripple lasts 600 ms. Two or more
        // entries take 1200 ms in all.
        animatorSet.setDuration(600);
    }

    /**
     * Under the executor's default policy, periodic tasks stop running after shutdown. A pulse
     * already handed to HandlerUtils.post still plays.
     */
    public void shutdownExecutors() {
        if(alphaExecutor!=null){
            alphaExecutor.shutdown();
        }
        if(colorExecutor!=null){
            colorExecutor.shutdown();
        }
    }

    /**
     * Goes from half-transparent black (alpha 0x7F) to fully transparent over 500 ms. The animator
     * is returned unstarted, so the caller decides when it runs.
     */
    public ValueAnimator createFadeAnimator(Paint paint) {
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(Color.parseColor("#7F000000"), Color.parseColor("#00000000"));

        alphaAnimator.setEvaluator(new ArgbEvaluator());

        alphaAnimator.addUpdateListener(update -> onAlphaPulseColor(paint,update));
        alphaAnimator.setDuration(500);
        return alphaAnimator;
    }

    /**
     * Over 700 ms, the board paint moves from the theme's strong background to the highlight
     * color. At the same time the text paint moves from textColor00 to that same strong background
     * color, so the text ends in the board's starting color.
     */
    public void playColorTransition(Paint chessboardPaint,Paint textPaint) {
        AnimatorSet targetTransparentSet = new AnimatorSet();
        int strongColor = ThemeManager.getInstance().resolveColor(context, R.attr.chessboardBgStrongColor);
        int selectStrongColor = ThemeColors.getHighlightColor();
        int textColor01 = ThemeManager.getInstance().resolveColor(context, R.attr.textColor00);
        int textColor02 = ThemeManager.getInstance().resolveColor(context, R.attr.chessboardBgStrongColor);
        ValueAnimator animator2 = ValueAnimator.ofInt(strongColor, selectStrongColor);
        ValueAnimator animator3 = ValueAnimator.ofInt(textColor01, textColor02);
        animator2.setEvaluator(new ArgbEvaluator());
        animator3.setEvaluator(new ArgbEvaluator());
        animator2.addUpdateListener(update -> onChessboardColorChange(chessboardPaint, update));
        animator3.addUpdateListener(update -> onTextColorChange(textPaint, update));
        targetTransparentSet.playTogether(animator2, animator3);
        targetTransparentSet.setDuration(700).start();

    }

    /**
     * First fades the background and foreground in over 500 ms. Unless
     * BuildConfigValues.isFlagSet() returns early, it then repeats a 1000 ms foreground pulse:
     * strong, then semiFgColor, then strong.
     */
    public void startColorPulse(Paint bgPaint,Paint fgPaint) {
        // Shutting down the earlier executor first keeps only one repeating pulse running per
        // animator.
        if (colorExecutor != null) {
            colorExecutor.shutdown();
            colorExecutor  = null;
        }
        colorExecutor = new ScheduledThreadPoolExecutor(1);
        AnimatorSet colorSet = new AnimatorSet();
        int weakColor = ThemeManager.getInstance().resolveColor(context, R.attr.chessboardBgStrongColor);
        int weakColor02 = ThemeManager.getInstance().getColor(R.attr.chessboardBgSelectWeakColor);
        ValueAnimator animator2 = ValueAnimator.ofInt(weakColor, weakColor02);
        animator2.setEvaluator(new ArgbEvaluator());
        animator2.addUpdateListener(update -> onBgPulseColor(bgPaint, update));

        int strongFgColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor03);
        int semiFgColor = ColorUtil.withAlpha(strongFgColor, 0);
        ValueAnimator animator3 = ValueAnimator.ofInt(semiFgColor, strongFgColor);
        animator3.setEvaluator(new ArgbEvaluator());
        animator3.addUpdateListener(update -> onFgFilterUpdate(fgPaint, update));

        colorSet.playTogether(animator2, animator3);
        colorSet.setDuration(500).start();
        if(BuildConfigValues.isFlagSet()){
            return;
        }
        ValueAnimator colorAnimation = ValueAnimator.ofInt(
                strongFgColor,
                semiFgColor,
                strongFgColor
        );

        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(1000);
        colorAnimation.addUpdateListener(valueAnimator -> onFgPulseFilter(fgPaint,valueAnimator));
        // ValueAnimator.start needs a thread with a Looper, which the executor's worker thread
        // lacks, so each run hands the start to HandlerUtils.post. The same animator restarts on
        // every cycle.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                HandlerUtils.post(colorAnimation::start);
            }
        };
        // The first pulse starts at 500 ms, when the fade-in ends. It runs to 1500 ms, the paint
        // rests until 2500 ms, and so on every 2000 ms.
        colorExecutor.scheduleAtFixedRate(timerTask, 500, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Follows the same pattern as startColorPulse for a single paint. It fades from transparent to
     * the highlight color over 500 ms, then repeats a 1000 ms pulse from highlight to transparent
     * and back, unless the flag is set.
     */
    public void startAlphaPulse(Paint alphaPaint) {
        if(alphaExecutor!=null){
            alphaExecutor.shutdown();
            alphaExecutor = null;
        }
        alphaExecutor = new ScheduledThreadPoolExecutor(1);
        int defaultBgColor = Color.parseColor("#00000000");
        int strongestBgColor = ThemeColors.getHighlightColor();
        ValueAnimator colorAnimator = ValueAnimator.ofInt(defaultBgColor, strongestBgColor);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(update -> onAlphaPulseUpdate(alphaPaint, update));
        colorAnimator.setDuration(500).start();

        if(BuildConfigValues.isFlagSet()){
            return;
        }
        int pulseToColor = ThemeColors.getHighlightColor();
        ValueAnimator ditherAlphaAnimation = ValueAnimator.ofInt(pulseToColor, Color.parseColor("#00000000"), pulseToColor);
        ditherAlphaAnimation.setEvaluator(new ArgbEvaluator());
        ditherAlphaAnimation.addUpdateListener(update -> onPulseColorUpdate(alphaPaint, update));
        ditherAlphaAnimation.setDuration(1000);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                HandlerUtils.post(ditherAlphaAnimation::start);
            }
        };
        alphaExecutor.scheduleAtFixedRate(timerTask, 500, 2000, TimeUnit.MILLISECONDS);
    }
// Linearly interpolates each edge between two rects.
    private static class RectEvaluator implements TypeEvaluator<Rect> {
        @Override
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            // A new Rect is returned for each frame because onRectUpdate stores it directly.
            // Casting truncates: left 0→101 at fraction 0.5 gives 50.
            final Rect rect = new Rect();
            rect.left = (int) (startValue.left + (endValue.left - startValue.left) * fraction);
            rect.right = (int) (startValue.right + (endValue.right - startValue.right) * fraction);
            rect.top = (int) (startValue.top + (endValue.top - startValue.top) * fraction);
            rect.bottom = (int) (startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
            return rect;
        }
    }

    /**
     * Walks stateMap in insertion order and builds one RippleAnimParams per entry, clipped to that
     * entry's cell rect. rippleAnimParams and clipRects need at least stateMap.size() slots.
     * mGuideAreaList receives the keys in the same order, so index i matches across all of them.
     * guideAreaList must be non-empty.
     */
    public void buildRippleParams(LinkedHashMap<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> stateMap, Paint ripplePaint, SmartHintSudoView.RippleAnimParams[] rippleAnimParams, List<GuideArea> guideAreaList, Rect[] clipRects, List<GuideArea> mGuideAreaList) {
        int index = 0;
        for (Map.Entry<GuideArea, SmartHintSudoView.RippleAnimParams.RippleAnimState> entry : stateMap.entrySet()) {
            Rect rect = view.getCellRect(entry.getKey().getStartRow(), entry.getKey().getStartCol(), entry.getKey().getEndRow(), entry.getKey().getEndCol());
            int boxWidth = rect.right - rect.left;
            int boxHeight = rect.bottom - rect.top;
            SmartHintSudoView.RippleAnimParams param = new SmartHintSudoView.RippleAnimParams();
            // Index 0 holds the start corner and index 1 the end corner of the line or box that
            // buildRippleAnimations uses as the first clip Rect.
            if (param.centersX == null) {
                param.centersX = new float[2];
            }
            if (param.centersY == null) {
                param.centersY = new float[2];
            }
            // The reference rect always comes from the first area of guideAreaList, so it is the
            // same on every pass.
            Rect centerRect = view.getCellRect(guideAreaList.get(0).getStartRow(), guideAreaList.get(0).getStartCol(), guideAreaList.get(0).getEndRow(), guideAreaList.get(0).getEndCol());
            int centerW = (centerRect.right - centerRect.left) / 2;
            int centerH = (centerRect.bottom - centerRect.top) / 2;
            // For reference rect (100,200,160,260), centerW and centerH are both 30. CENTER gives
            // (100,200)-(160,260), TOP gives the zero-width line (100,200)-(100,260), and any
            // other state gives the zero-height line (100,200)-(160,200). An odd width such as 61
            // loses a pixel, because 30*2 is 60.
            if (entry.getValue() == SmartHintSudoView.RippleAnimParams.RippleAnimState.CENTER) {
                param.centersX[0] = centerRect.left;
                param.centersY[0] = centerRect.top;
                param.centersX[1] = centerRect.left + centerW * 2;
                param.centersY[1] = centerRect.top + centerH * 2;
            } else if (entry.getValue() == SmartHintSudoView.RippleAnimParams.RippleAnimState.TOP) {
                param.centersX[0] = centerRect.left;
                param.centersY[0] = centerRect.top;
                param.centersX[1] = centerRect.left;
                param.centersY[1] = centerRect.top + centerH * 2;
            } else {
                param.centersX[0] = centerRect.left;
                param.centersY[0] = centerRect.top;
                param.centersX[1] = centerRect.left + (centerW) * 2;
                param.centersY[1] = centerRect.top;
            }
            // The radius goes up to the box's diagonal, for example 100 for a 60x80 box. Since the
            // radius starts at 0, the fallback animator grows from 0 to the diagonal.
            param.startRadius = (float) Math.sqrt(boxWidth * boxWidth + boxHeight * boxHeight);
            param.radius = 0f;
            param.ripplePaint = ripplePaint;
            // This API split mirrors buildRippleAnimations. On O and above, the rect is the end
            // value of the clip animation; below O, it stays fixed on the param while only the
            // radius animates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                clipRects[index] = new Rect(rect);
            } else {
                param.clipRect = new Rect(rect);
            }
            rippleAnimParams[index] = param;
            mGuideAreaList.add(entry.getKey());
            index++;
        }

    }

}
