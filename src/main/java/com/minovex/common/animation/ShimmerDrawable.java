package com.minovex.common.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sweeps a highlight band across its bounds as an AnimationSpec describes. The band is drawn with
 * a transfer mode over what was drawn before it: DST_IN masks the children for an alpha shimmer,
 * SRC_ATOP paints the colour band onto them.
 */
public class ShimmerDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    @Nullable
    private AnimationSpec spec;
    @Nullable
    private ValueAnimator animator;

    public void setConfig(@Nullable AnimationSpec spec) {
        // A null spec takes DST_IN. No shader is set then, so nothing is drawn.
        setConfigWithMode(spec, spec != null && spec.colored ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.DST_IN);
    }

    /**
     * Replaces the spec; a running sweep starts over with the new one.
     */
    public void setConfigWithMode(@Nullable AnimationSpec spec, PorterDuff.Mode mode) {
        // Read before stop(), which would end the running sweep.
        boolean wasRunning = isRunning();
        stop();
        this.spec = spec;
        paint.setXfermode(new PorterDuffXfermode(mode));
        updateShader();
        // The old animator is dropped. A null spec leaves none, so start() does nothing.
        animator = null;
        if (spec != null) {
            // Past 1 the band waits beyond the bounds, which makes the pause between repeats.
            animator = ValueAnimator.ofFloat(spec.startValue, 1f + (float) spec.repeatDelay / spec.duration);
            // For example, duration 1000 and repeatDelay 500 run the value from startValue to 1.5
            // over 1500 ms. draw() caps it at 1, so the last 500 ms hold the band outside.
            // duration must be above 0, or the end value is not finite.
            animator.setDuration(spec.duration + spec.repeatDelay);
            animator.setStartDelay(spec.startDelay);
            animator.setRepeatCount(spec.repeatCount);
            animator.setRepeatMode(spec.repeatMode);
            animator.setInterpolator(new LinearInterpolator());
            // Redraws on every frame, and draw() reads the current progress.
            animator.addUpdateListener(animation -> invalidateSelf());
            if (wasRunning) {
                start();
            }
        }
        invalidateSelf();
    }

    public boolean isRunning() {
        return animator != null && animator.isStarted();
    }

    public void start() {
        // isStarted is already true during startDelay, so a second call does not restart the
        // sweep.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Starts the sweep when the spec asks to start by itself (on attach to a window).
     */
    public void resumeIfReady() {
        if (spec != null && spec.autoStart) {
            start();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader();
    }

    private void updateShader() {
        Rect bounds = getBounds();
        // Empty bounds leave no shader, so draw() paints nothing until bounds are set.
        if (spec == null || bounds.isEmpty()) {
            paint.setShader(null);
            return;
        }
        // At least 1 px, so a small ratio still gives a gradient of non-zero size.
        int width = spec.fixedWidth > 0 ? spec.fixedWidth : Math.max(1, Math.round(spec.widthRatio * bounds.width()));
        int height = spec.fixedHeight > 0 ? spec.fixedHeight : Math.max(1, Math.round(spec.heightRatio * bounds.height()));
        Shader shader;
        if (spec.shape == AnimationSpec.SHAPE_RADIAL) {
            // Full highlight in the middle, fading to the base colour towards the rim.
            shader = new RadialGradient(width / 2f, height / 2f, Math.max(width, height) / 2f,
                    new int[]{spec.highlightColor, spec.highlightColor, spec.baseColor, spec.baseColor},
                    new float[]{0f, clamp(spec.intensity), clamp(spec.intensity + spec.dropoff), 1f},
                    Shader.TileMode.CLAMP);
        } else {
            // The band sits in the middle of the gradient: intensity at full highlight, dropoff
            // shared by the two fading edges.
            float half = spec.intensity / 2f;
            float fade = spec.dropoff / 2f;
            // RIGHT_TO_LEFT and any other value give a horizontal gradient.
            boolean vertical = spec.direction == AnimationSpec.TOP_TO_BOTTOM || spec.direction == AnimationSpec.BOTTOM_TO_TOP;
            // For example, intensity 0 and dropoff 0.5 give stops 0.25, 0.5, 0.5, 0.75, so the
            // band fades in and out across the middle half.
            shader = new LinearGradient(0, 0, vertical ? 0 : width, vertical ? height : 0,
                    new int[]{spec.baseColor, spec.highlightColor, spec.highlightColor, spec.baseColor},
                    new float[]{clamp(.5f - half - fade), clamp(.5f - half), clamp(.5f + half), clamp(.5f + half + fade)},
                    Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Shader shader = paint.getShader();
        if (spec == null || shader == null) {
            return;
        }
        Rect bounds = getBounds();
        // Capped at 1 so the repeatDelay part of the run keeps the band parked past the bounds.
        // Before start, the band sits at startValue.
        float progress = Math.min(1f, animator != null && animator.isStarted()
                ? (float) animator.getAnimatedValue() : spec.startValue);
        // The band travels from wholly before the bounds to wholly past them; the tilt lengthens
        // the way.
        float tan = (float) Math.tan(Math.toRadians(spec.tilt));
        // For example, with 200x100 bounds and tilt 20, tan is about 0.364 and travelX is 236.4,
        // so dx runs from -236.4 to 236.4.
        float travelX = bounds.width() + tan * bounds.height();
        float travelY = bounds.height() + tan * bounds.width();
        float dx = 0;
        float dy = 0;
        switch (spec.direction) {
            case AnimationSpec.TOP_TO_BOTTOM:
                dy = -travelY + 2 * travelY * progress;
                break;
            case AnimationSpec.RIGHT_TO_LEFT:
                dx = travelX - 2 * travelX * progress;
                break;
            case AnimationSpec.BOTTOM_TO_TOP:
                dy = travelY - 2 * travelY * progress;
                break;
            default:
                dx = -travelX + 2 * travelX * progress;
                break;
        }
        // preTranslate makes the shift apply before the rotation, so the band moves along its own
        // axis and is then tilted about the centre.
        matrix.setRotate(spec.tilt, bounds.exactCenterX(), bounds.exactCenterY());
        matrix.preTranslate(bounds.left + dx, bounds.top + dy);
        shader.setLocalMatrix(matrix);
        // Combines through the paint's transfer mode with what the canvas already holds, so this
        // must be drawn after the children.
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the band has partial alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
