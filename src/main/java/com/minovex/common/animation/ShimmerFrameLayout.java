/*
 * Hosts child views and paints a shimmer drawable over them. Settings come from XML attributes or,
 * when there are none, from a default AnimationSpec. setShimmer and setShimmerWithTint pass the
 * spec to the drawable and choose the layer type. The drawable's bounds follow the layout size. It
 * resumes through resumeIfReady when the view is attached and stops when the view is detached,
 * while startShimmer and stopShimmer let callers drive it directly.
 */
package com.minovex.common.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class ShimmerFrameLayout extends FrameLayout {

    private final Paint shimmerPaint = new Paint();

    private final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Clears the no-draw flag so the framework treats this layout as one that paints content
        // of its own.
        setWillNotDraw(false);
        // The drawable sends its redraw requests to this view; verifyDrawable below accepts it, so
        // those invalidations redraw the layout.
        shimmerDrawable.setCallback(this);
        if (attrs == null) {
            setShimmer(new AnimationSpec.Builder().build());
            return;
        }

        // There is no default style attribute or resource, so values come from the XML tag, its
        // style and the theme.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0);
        try {
            // Attribute index 4 selects the alternative builder
            AnimationSpec.Builder shimmerBuilder = ta.hasValue(4)
                    && ta.getBoolean(4, false)
                    ? new AnimationSpec.DefaultAnimationSpec()
                    : new AnimationSpec.Builder();
            setShimmer(shimmerBuilder.fromAttributes(ta).build());
        } finally {
            ta.recycle();
        }
    }

    public boolean isShimmerStarted() {
        return shimmerDrawable.isRunning();
    }

    public ShimmerFrameLayout setShimmer(@Nullable AnimationSpec animationSpec) {
        return setShimmerWithTint(animationSpec, null);
    }

    /**
     * A null mode goes through setConfig, and a non-null mode is passed along with the spec. A
     * hardware layer is used only when a spec is present and sets useLayer; otherwise no layer is
     * used.
     */
    public ShimmerFrameLayout setShimmerWithTint(@Nullable AnimationSpec animationSpec, PorterDuff.Mode mode) {
        if (mode != null) {
            shimmerDrawable.setConfigWithMode(animationSpec, mode);
        } else {
            shimmerDrawable.setConfig(animationSpec);
        }
        if (animationSpec != null && animationSpec.useLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, shimmerPaint);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        return this;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the shimmer lies on top of them.
        shimmerDrawable.draw(canvas);
    }

    public void startShimmer() {
        shimmerDrawable.start();
    }

    public void stopShimmer() {
        shimmerDrawable.stop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        shimmerDrawable.resumeIfReady();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // Bounds cover the whole view in local coordinates and are updated on every layout.
        shimmerDrawable.setBounds(0, 0, width, height);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }
}
