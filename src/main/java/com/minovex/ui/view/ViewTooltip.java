/*
 * Shows a bubble with an arrow pointing at an anchor view, or at a rectangle inside it, floating
 * over the activity's decor view. Builder collects the settings, and build applies them to the
 * text view child. show later adds the bubble to the decor, and its first pre-draw passes the
 * anchor rectangle, in decor coordinates, to positionAt. That places the bubble, narrows it and
 * waits one more pre-draw when a side bubble would leave the screen, then sets the arrowed
 * background and fades it in by translation.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.TriangleEdgeTreatment;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class ViewTooltip extends FrameLayout {

    /**
     * Pixel margin kept between the bubble and the decor's left or right edge.
     */
    private final int arrowOffset;
    /**
     * The builder itself, kept by reference, so builder setters called after build still change
     * what positioning reads.
     */
    private Builder options;
    private ViewGroup parentView;
    private final MinovexTextView textView;

    public ViewTooltip(@NonNull Context context) {
        this(context, null);
    }

    public ViewTooltip(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTooltip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowOffset =
            DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_10);
        textView = new MinovexTextView(context);
        // Lets the text view draw past its bounds, into the offset margin where its background's
        // outward arrow falls.
        setClipChildren(false);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.merriweather_bold_700));

    }


    /**
     * Styles the text view and adds it with a margin of options.offset on the side facing the
     * anchor, the same side applyBackgroundShape puts the arrow on. position must already be set:
     * switching on a null enum throws NullPointerException.
     */
    private void applyOptions(Builder options) {
        this.options = options;
        textView.setPadding(options.paddingLeft, options.paddingTop, options.paddingRight,
            options.paddingBottom);
        textView.setTextColor(options.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.textSize);
        textView.setText(options.text);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int offset = options.offset;
        switch (options.position) {
            case LEFT:
                layoutParams.rightMargin = offset;
                break;
            case RIGHT:
                layoutParams.leftMargin = offset;
                break;
            case TOP:
                layoutParams.bottomMargin = offset;
                break;
            case BOTTOM:
                layoutParams.topMargin = offset;
                break;
            default:
        }
        addView(textView, layoutParams);
        if (options.autoDismiss) {
            // autoDismissDelay is in milliseconds; dismiss only hides the bubble, which stays in
            // the decor.
            postDelayed(this::dismiss, options.autoDismissDelay);
        }
        if (options.clickToDismiss) {
            setOnClickListener(this::onViewClicked);
        }
    }

    private void onViewClicked(View v) {
        dismiss();
    }

    /**
     * Builds the anchor rectangle in decor coordinates, adds this view to the decor, and defers
     * positioning to the first pre-draw, when the bubble has a measured size.
     */
    private void layoutInParent() {
        Rect rect = new Rect();
        options.anchor.getGlobalVisibleRect(rect);
        final RectF hightLightRect = options.highlightRect;
        // The highlight is relative to the anchor's visible top-left: an anchor at (100, 400) with
        // highlight (20, 30, 80, 60) gives (120, 430, 180, 460).
        if (null != hightLightRect) {
            final float width = hightLightRect.right - hightLightRect.left;
            final float height = hightLightRect.bottom - hightLightRect.top;

            rect.set(rect.left + (int) hightLightRect.left, rect.top + (int) hightLightRect.top,
                rect.left + (int) hightLightRect.left + (int) width,
                rect.top + (int) hightLightRect.top + (int) height);
        }
        Rect parentRectAbsolute = new Rect();
        Point surfaceSize = new Point();
        parentView.getGlobalVisibleRect(parentRectAbsolute, surfaceSize);
        int[] tmpLocation1 = new int[2];
        options.anchor.getLocationOnScreen(tmpLocation1);
        // Only left is re-taken from the on-screen location, so an anchor clipped on its left
        // starts at its true edge while right keeps its visible value. Subtracting the decor's
        // global offset then makes all four sides decor-local.
        if (hightLightRect != null) {
            rect.left = (int) (tmpLocation1[0] + hightLightRect.left);
        } else {
            rect.left = tmpLocation1[0];
        }
        rect.top -= surfaceSize.y;
        rect.bottom -= surfaceSize.y;
        rect.left -= surfaceSize.x;
        rect.right -= surfaceSize.x;
        parentView.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                positionAt(rect, parentView.getWidth());
                getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame, so the bubble is not drawn at its unplaced
                // position.
                return false;
            }
        });
    }

    /**
     * Builds a rounded rectangle of cornerSize with an outward triangle of arrowWidth on the
     * anchor-facing edge, shifted from that edge's midpoint by arrowCenter pixels. It replaces the
     * text view's background each time.
     */
    private void applyBackgroundShape(float arrowCenter) {
        ShapeAppearanceModel.Builder modelBuilder = ShapeAppearanceModel.builder();
        modelBuilder.setAllCornerSizes(options.cornerSize);
        TriangleEdgeTreatment mTriangleEdgeTreatment =
            new TriangleEdgeTreatment(options.arrowWidth, false);
        OffsetEdgeTreatment edgeTreatment =
            new OffsetEdgeTreatment(mTriangleEdgeTreatment, arrowCenter);
        switch (options.position) {
            case LEFT:
                modelBuilder.setRightEdge(edgeTreatment);
                break;
            case RIGHT:
                modelBuilder.setLeftEdge(edgeTreatment);
                break;
            case TOP:
                modelBuilder.setBottomEdge(edgeTreatment);
                break;
            case BOTTOM:
                modelBuilder.setTopEdge(edgeTreatment);
                break;
            default:
        }
        ShapeAppearanceModel model = modelBuilder.build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
        shapeDrawable.setTint(options.backgroundColor);
        shapeDrawable.setPaintStyle(Paint.Style.FILL);
        textView.setBackground(shapeDrawable);
    }

    /**
     * Rewrites anchorRect in place as the bubble's target rectangle from its current measured
     * size, and stores the chosen width in the layout params, so it needs a parent. Returns true
     * only when a LEFT or RIGHT bubble was narrowed, because that width applies only after another
     * layout.
     */
    public boolean computePosition(Rect anchorRect, int parentWidth) {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int width = layoutParams.width;
        int left;
        int top;
        boolean forceRelayout = false;
        // position relatively to anchor:
        if (options.position == Position.LEFT) {
            left = anchorRect.left;
            top = anchorRect.centerY() - getHeight() / 2;
            // Too wide for the left side: anchor left 300, width 280, arrowOffset 30 and spacing
            // 10 give 320 > 300, so the width becomes 260, starting at 30 and ending 10 short of
            // the anchor.
            if (getWidth() + arrowOffset + options.spacing > anchorRect.left) { // left hand side off-screen
                width = anchorRect.left - arrowOffset - options.spacing;
                forceRelayout = true;
                left = arrowOffset;
            } else {
                left -= getWidth() + options.spacing;
            }
        } else if (options.position == Position.RIGHT) {
            left = anchorRect.right + options.spacing;
            top = anchorRect.centerY() - getHeight() / 2;
            // Only the width shrinks: parent 1080, anchor right 800 and width 300, with
            // arrowOffset 30 and spacing 10, reach 1140, so the width becomes 240, spanning 810 to
            // 1050.
            if (anchorRect.right + getWidth() + arrowOffset + options.spacing > parentWidth) { // right hand side off-screen
                width = parentWidth - anchorRect.right - arrowOffset - options.spacing;
                forceRelayout = true;
            }
        } else if (options.position == Position.TOP) {
            int offset = getHeight() + options.spacing;
            left = anchorRect.centerX() - getWidth() / 2;
            top = anchorRect.top - offset;
        } else { // BOTTOM
            int offset = options.spacing;
            left = anchorRect.centerX() - getWidth() / 2;
            top = anchorRect.bottom + offset;
        }
        // position relatively to parent
        if (options.position == Position.TOP || options.position == Position.BOTTOM) {
            // TOP and BOTTOM keep their width and are only shifted to stay arrowOffset inside the
            // parent; the vertical position is never clamped. Parent 1080, anchor centre 1000,
            // width 400: 1000 + 200 + 30 > 1080, so left becomes 650.
            if (anchorRect.centerX() + getWidth() / 2 + arrowOffset >
                parentWidth) { // right hand side off-screen
                left = parentWidth - arrowOffset - getWidth();

            } else if (anchorRect.centerX() - getWidth() / 2 - arrowOffset <
                0) { // left hand side off-screen
                left = arrowOffset;
            } else {
                left = anchorRect.centerX() - getWidth() / 2;
            }
        }
        anchorRect.left = left;
        anchorRect.right = left + getWidth();
        anchorRect.top = top;
        anchorRect.bottom = top + getHeight();
        // When nothing was narrowed, this writes back the WRAP_CONTENT width given by addView.
        layoutParams.width = width;
        setLayoutParams(layoutParams);
        postInvalidate();

        return forceRelayout;
    }

    /**
     * Resets alpha to 0 so each call fades from transparent. ViewPropertyAnimator keeps its
     * listener for later animations, so passing null also drops the listener that dismiss set.
     */
    public void fadeIn(Animator.AnimatorListener listener) {
        setAlpha(0f);
        animate().alpha(1f).setDuration(400).setListener(listener);
    }

    public void fadeOut(Animator.AnimatorListener listener) {
        animate().alpha(0f).setDuration(400).setListener(listener);
    }

    public void dismiss() {
        fadeOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
    }

    /**
     * Works on a copy so the anchor centre survives. The arrow offset is the anchor centre minus
     * the bubble centre along the arrow edge, so an anchor centre of 1000 against a bubble centre
     * of 850 gives 150.
     */
    public void positionAt(Rect anchorRect, int parentWidth) {
        Rect tmpRect = new Rect(anchorRect);
        boolean layout = computePosition(tmpRect, parentWidth);
        float arrowCenter;

        if (options.position == Position.LEFT || options.position == Position.RIGHT) {
            arrowCenter = anchorRect.centerY() - tmpRect.centerY();
        } else {
            arrowCenter = anchorRect.centerX() - tmpRect.centerX();
        }
        // After narrowing, shaping and moving wait for the pre-draw that follows the relayout. y
        // is recentred on the new height, so the bubble's centre, and with it the saved arrow
        // offset, still lines up.
        if (!layout) {
            applyBackgroundShape(arrowCenter);
            moveTo(tmpRect.left, tmpRect.top);
        } else {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    applyBackgroundShape(arrowCenter);
                    moveTo(tmpRect.left, tmpRect.centerY() - getHeight() / 2);
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    /**
     * Position is applied through translation, not layout. In RTL the x is taken relative to the
     * bubble's laid-out left edge, since the parent aligns it to the start (right) side.
     */
    public void moveTo(int x, int y) {
        fadeIn(null);
        if (parentView.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            setTranslationX(x - getLeft());
        } else {
            setTranslationX(x);
        }
        setTranslationY(y);
    }

    /**
     * Does nothing unless the builder's context is an Activity. A second call would add this view
     * to the decor again, which addView rejects with IllegalStateException because the view
     * already has a parent.
     */
    public void show() {
        if (options.context instanceof Activity) {
            parentView =
                (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
            parentView.postDelayed(this::layoutInParent, 100);
        }
    }


    /**
     * Has no effect until positioning has created the background, and the next
     * applyBackgroundShape tints it with options.backgroundColor again.
     */
    public void setBgColor(int color) {
        if (textView.getBackground() != null) {
            textView.getBackground().setTint(color);
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Fields default to zero, null or false. anchor and position have to be set, since
     * layoutInParent and applyOptions dereference them.
     */
    public static class Builder {

        private final Context context;

        private int textColor;
        private View anchor;
        private CharSequence text;
        private int offset;
        private int spacing;
        private int textSize;
        private int backgroundColor;
        private int arrowWidth;
        private int cornerSize;
        private Position position;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private boolean autoDismiss;
        private int autoDismissDelay;

        private boolean clickToDismiss;

        /**
         * Relative to the anchor's visible top-left; when set, the arrow aims at this rectangle
         * rather than the whole anchor.
         */
        private RectF highlightRect;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder withPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder withPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder withPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder withPosition(Position position) {
            this.position = position;
            return this;
        }

        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public ViewTooltip build() {
            ViewTooltip viewTooltip = new ViewTooltip(this.context);
            viewTooltip.applyOptions(this);
            return viewTooltip;
        }

        public Builder withOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder withArrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder withAutoDismiss(boolean autoDismiss, int autoDismissDelay) {
            this.autoDismiss = autoDismiss;
            this.autoDismissDelay = autoDismissDelay;
            return this;
        }

        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withClickToDismiss(boolean clickToDismiss) {
            this.clickToDismiss = clickToDismiss;
            return this;
        }

        public Builder withCornerSize(int cornerSize) {
            this.cornerSize = cornerSize;
            return this;
        }

        public Builder withHighlightRect(RectF highlightRect) {
            this.highlightRect = highlightRect;
            return this;
        }
    }

    /**
     * The side of the anchor the bubble sits on; the arrow goes on the bubble's opposite edge.
     */
    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM,
        ;
    }
}
