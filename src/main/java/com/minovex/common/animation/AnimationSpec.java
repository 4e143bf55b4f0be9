package com.minovex.common.animation;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.vitastudio.sudoku.R;

/**
 * How a ShimmerDrawable looks and moves. Builder and DefaultBuilder make an alpha shimmer: the
 * children show at the base alpha and fully where the highlight band passes. DefaultAnimationSpec
 * makes a colour shimmer: a coloured band painted over the children.
 */
public class AnimationSpec {

    /**
     * Any other direction value, including the default 0, sweeps left to right.
     */
    static final int TOP_TO_BOTTOM = 1;
    static final int RIGHT_TO_LEFT = 2;
    static final int BOTTOM_TO_TOP = 3;
    /**
     * Any other shape value, including the default 0, gives the linear band.
     */
    static final int SHAPE_RADIAL = 1;

    /**
     * Draw through a hardware layer, so the shimmer only touches the children's pixels.
     */
    public boolean useLayer = true;
    /**
     * Set only by DefaultAnimationSpec. It chooses how fromAttributes reads colours and gives
     * SRC_ATOP in ShimmerDrawable.setConfig.
     */
    boolean colored;
    /**
     * Alpha 77 of 255, about 0.3, so the children show faintly where the band is not.
     */
    int baseColor = Color.argb(77, 255, 255, 255);
    int highlightColor = Color.WHITE;
    int direction;
    int shape;
    float tilt = 20f;
    /** Share of the band at full highlight. */
    float intensity;
    /** Share of the band fading from highlight to base. */
    float dropoff = 0.5f;
    /**
     * Band size as a share of the bounds, used only while fixedWidth or fixedHeight is 0.
     */
    float widthRatio = 1f;
    float heightRatio = 1f;
    int fixedWidth;
    int fixedHeight;
    /** Start when attached to a window; specs read from layout attributes do unless told not to. */
    boolean autoStart;
    /** Position of the band, 0 (before the bounds) to 1 (past them), before the sweep starts. */
    float startValue;
    /**
     * Milliseconds per sweep, not counting repeatDelay.
     */
    long duration = 1000;
    /**
     * Milliseconds the band waits past the bounds before each repeat.
     */
    long repeatDelay;
    long startDelay;
    int repeatCount = ValueAnimator.INFINITE;
    int repeatMode = ValueAnimator.RESTART;

    public static class Builder<T extends Builder<T>> {

        /**
         * Every builder call writes to this one instance, and build() returns it uncopied, so
         * later builder calls also change the built spec.
         */
        protected final AnimationSpec spec = new AnimationSpec();

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /**
         * Reads the shimmer_* attributes of R.styleable.ShimmerFrameLayout; shimmer_colored is read
         * by the layout to pick the builder.
         */
        public T fromAttributes(TypedArray a) {
            spec.useLayer = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children, spec.useLayer);
            // Defaults to true here, unlike the field's false for specs built in code.
            spec.autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, true);
            // colored must already be set, as DefaultAnimationSpec's constructor does, before this
            // is called.
            if (spec.colored) {
                spec.baseColor = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_base_color, spec.baseColor);
                spec.highlightColor = a.getColor(R.styleable.ShimmerFrameLayout_shimmer_highlight_color, spec.highlightColor);
            } else {
                // Alpha attributes are fractions from 0 to 1, turned into white with that alpha.
                // The default keeps the current alpha, e.g. 77 reads back as about 0.30.
                spec.baseColor = whiteWithAlpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha,
                        Color.alpha(spec.baseColor) / 255f));
                spec.highlightColor = whiteWithAlpha(a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha,
                        Color.alpha(spec.highlightColor) / 255f));
            }
            spec.direction = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, spec.direction);
            spec.dropoff = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, spec.dropoff);
            // Read as int, so the long defaults are cast down for the lookup.
            spec.duration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, (int) spec.duration);
            spec.fixedHeight = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_height, spec.fixedHeight);
            spec.fixedWidth = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_width, spec.fixedWidth);
            spec.heightRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_height_ratio, spec.heightRatio);
            spec.intensity = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_intensity, spec.intensity);
            spec.repeatCount = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_count, spec.repeatCount);
            spec.repeatDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, (int) spec.repeatDelay);
            spec.repeatMode = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode, spec.repeatMode);
            spec.shape = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_shape, spec.shape);
            spec.startDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_start_delay, (int) spec.startDelay);
            spec.tilt = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_tilt, spec.tilt);
            spec.widthRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_width_ratio, spec.widthRatio);
            return self();
        }

        public T setStartValue(float startValue) {
            spec.startValue = startValue;
            return self();
        }

        public T setRepeatCount(int repeatCount) {
            spec.repeatCount = repeatCount;
            return self();
        }

        public T setDuration(long duration) {
            spec.duration = duration;
            return self();
        }

        /**
         * Repeats run back and forth instead of starting over.
         */
        public T setReverse(boolean reverse) {
            spec.repeatMode = reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART;
            return self();
        }

        public AnimationSpec build() {
            return spec;
        }

        private static int whiteWithAlpha(float alpha) {
            // Clamped to 0..1 first: 0.5 gives alpha 128, and 1.5 gives 255.
            return Color.argb(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255), 255, 255, 255);
        }
    }

    /**
     * Alpha shimmer with the field defaults.
     */
    public static class DefaultBuilder extends Builder<DefaultBuilder> {
    }

    public static class DefaultAnimationSpec extends Builder<DefaultAnimationSpec> {

        /**
         * Transparent base with a half-white band (alpha 128), painted over the children.
         */
        public DefaultAnimationSpec() {
            spec.colored = true;
            spec.baseColor = Color.TRANSPARENT;
            spec.highlightColor = Color.argb(128, 255, 255, 255);
        }
    }
}
