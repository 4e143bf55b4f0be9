/*
 * Draws three copies of a star bitmap at fixed fractions of the view's width and height. The
 * constructor sets the fractions and makes one StarLight for each. The bitmap is decoded directly
 * in the layout editor and loaded with Glide otherwise, and onDraw draws nothing until it is
 * there. onSizeChanged turns the fractions into pixel centres and sets each star's square size.
 * Each star's paint only turns on anti-aliasing.
 */
package com.minovex.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class ResultStarLightView extends View {
    private Bitmap starBitmap;
    private List<StarLight> stars;
    private List<Pair<Float, Float>> positions;
    private AnimatorSet animatorSet;
    private int starSize;


    public ResultStarLightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultStarLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStars(context);
    }

    private void initStars(Context context) {
        starSize = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_17);
        positions = new ArrayList<>();

        positions.add(new Pair<>(0.257f, 0.077f));
        positions.add(new Pair<>(0.797f, 0.137f));
        positions.add(new Pair<>(0.232f, 0.617f));

        stars = new ArrayList<>();
        // One star for each position, in the same order. onSizeChanged relies on stars.get(i)
        // matching positions.get(i).
        for (Pair<Float, Float> position : positions) {
            StarLight starLight = new StarLight();
            stars.add(starLight);
        }
        if (isInEditMode()) {
            starBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_game_result_star);
            return;
        }
        // When Glide clears the load, the reference is dropped so the bitmap is not drawn after
        // release. When it delivers, the view redraws.
        Glide.with(this).asBitmap().load(R.mipmap.ic_game_result_star).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                starBitmap = null;
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                starBitmap = resource;
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starBitmap == null) {
            return;
        }

        for (StarLight star : stars) {
            // A null source rect draws the whole bitmap, scaled into the star's bounds.
            canvas.drawBitmap(starBitmap, null, star.bounds, star.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions are fractions of the view size; for a width of 400 the first star centres at x
        // 102.8. Each star is starSize (17 dp) square.
        for (int i = 0; i < positions.size(); i++) {
            StarLight star = stars.get(i);
            Pair<Float, Float> pair = positions.get(i);
            // setCenter runs first because setSize resizes around whatever centre the bounds
            // already have.
            star.setCenter(pair.first * w, pair.second *h);
            star.setSize(starSize);
        }
    }

    public static class StarLight {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();

        /**
         * Moves the bounds so they are centred on the given point. The final size is set by
         * setSize.
         */
        public void setCenter(float cx, float cy) {
            float radius = bounds.centerX() / 2f;
            bounds.set(
                    cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius);
        }

        /**
         * Keeps the current centre and makes the bounds a square of the given side. For example,
         * centre (102.8, 30.8) with size 34 gives left 85.8 and right 119.8.
         */
        public void setSize(float size) {
            final float cx = bounds.centerX();
            final float cy = bounds.centerY();
            float half = size / 2f;
            bounds.set(cx - half, cy - half, cx + half, cy + half);
        }
    }


}
