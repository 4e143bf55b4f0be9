/*
 * Draws one tower level as a coloured circle holding either a medal bitmap or the level number.
 * bindLevel sets all per-row state: colours, text size, the enlarged scale for the current level
 * and a completed level's cached image. For medal levels it also starts a Glide load that applies
 * only if the view is still bound to the same bean. onDraw centres the circle, scales the bitmap
 * into it, adds an overlay circle while the medal is unearned, and draws the number only when
 * there is no bitmap.
 */
package com.minovex.active.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.minovex.active.bean.ActiveImageBean;
import com.minovex.active.bean.TowerLevelBean;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.FontUtils;
import com.vitastudio.sudoku.R;

import java.util.HashMap;

public class TowerActiveLeveView extends View {

    private TowerStateBean levelBean;

    private ActiveImageBean levelCache;

    /**
     * 1.42 for the current level and 1 otherwise; circleSize is multiplied by it to get the drawn
     * diameter.
     */
    private float scale = 1f;
    /**
     * Extra factor for the bitmap only: 0.887 for the current level and 1 otherwise.
     */
    private float bitmapScale = 1f;

    private int smallTextSize;

    private int largeTextSize;

    private int circleSize;

    private Bitmap medalBitmap = null;


    private Paint circlePaint;
    private Paint borderPaint;
    private Paint bitmapPaint;

    private final RectF circleRect = new RectF();
    private final Matrix bitmapMatrix = new Matrix();

    private final Rect textBounds = new Rect();

    private Paint textPaint;

    /**
     * Scale for which textBounds was last measured; 0 forces a new measurement.
     */
    private float lastScale = 0;

    public TowerActiveLeveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TowerActiveLeveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private boolean showBorder;

    /**
     * Above scale 1, the single textBounds rect is reused while the scale is unchanged, and
     * bindLevel resets lastScale to force a fresh measure. At scale 1, results are stored in
     * levelCache.imageRects keyed by the text, shared by every view holding that cache. The
     * scale-1 path needs a non-null levelCache, which onDraw checks.
     */
    private Rect measureText(String text) {
        Rect rect;
        if (scale > 1) {
            if (lastScale == scale) {
                return textBounds;
            }
            rect = textBounds;
            textPaint.getTextBounds(text, 0, text.length(), rect);
            lastScale = scale;
            return rect;
        }
        if (levelCache.imageRects == null) {
            levelCache.imageRects = new HashMap<>();
        }
        rect = levelCache.imageRects.get(text);
        if (rect == null) {
            rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            levelCache.imageRects.put(text, rect);
        }
        return rect;
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(FontUtils.getTypeface());

        circleSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_62);

        smallTextSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_34);
        largeTextSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_40);
        // In the layout editor a sample level 1 with a fixed text colour and size is built so the
        // preview draws something. At runtime only the border colour is set here, and text colour
        // and size come from bindLevel.
        if (isInEditMode()) {
            levelBean = new TowerStateBean();
            TowerLevelBean level = new TowerLevelBean();
            level.setLevel(1);
            levelBean.setLevel(level);
            levelCache = new ActiveImageBean();
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setTextSize(smallTextSize);
        } else {
            borderPaint.setColor(ThemeManager.getInstance().resolveAttr(R.attr.vitaMask50));
        }
    }

    public void bindLevel(TowerStateBean bean, ActiveImageBean levelCache, int currentLevel) {
        levelBean = bean;
        this.levelCache = levelCache;
        // 重置缓存
        lastScale = 0;
        showBorder = false;
        medalBitmap = null;
        int level = bean.getLevel().getLevel();
        if (level == currentLevel) {
            textPaint.setColor(ThemeManager.getInstance().resolveAttr(R.attr.whiteColorAlpha1));
        } else {
            textPaint.setColor(ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack09));
        }
        boolean completed = bean.isCompleted();
        // A completed level starts with the cached image; the medal load below may replace it.
        if (completed) {
            medalBitmap = levelCache.getImage();
        }
        // Example: if circleSize is 62 px, the current level draws an 88.04 px circle (62 * 1.42)
        // with text at largeTextSize.
        scale = level == currentLevel ? 1.42f : 1f;
        bitmapScale = level == currentLevel ? 0.887f : 1f;
        float textSize = level == currentLevel ? largeTextSize : smallTextSize;
        textPaint.setTextSize(textSize);
        int bgColor;
        if (level == currentLevel) {
            bgColor = ThemeManager.getInstance().resolveColor(getContext(), R.attr.vitaGreenBg);
        } else {
            bgColor = ThemeManager.getInstance().resolveColor(getContext(), R.attr.pageWhite100);
        }
        circlePaint.setColor(bgColor);

        // 带勋章的关卡，勋章未获得时显示遮罩
        if (bean.getLevel().getScore() == 1 && bean.getLevel().getIconUrl() != null && !bean.getLevel().getIconUrl().isEmpty()) {
            // The overlay circle is drawn only while the medal is not yet earned.
            showBorder = !bean.isCompleted();
            // Loads the thumbnail circle-cropped at twice circleSize. onDraw scales it by
            // bitmapScale * scale / 2, so its drawn size is the circle diameter times bitmapScale.
            Glide.with(this)
                    .asBitmap()
                    .load(bean.getLevel().getThumbnailUrl())
                    .override(2 * circleSize, 2 * circleSize)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(new CustomTarget<Bitmap>() {
                        private Bitmap loaded;

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // Ignores results that arrive after this view was rebound to another
                            // bean.
                            if (levelBean != bean) {
                                return;
                            }
                            loaded = resource;
                            medalBitmap = resource;
                            invalidate();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {
                            // Clears the bitmap only if it is still the one this target set, so a
                            // newer image is not wiped.
                            if (loaded != null && medalBitmap == loaded) {
                                medalBitmap = null;
                                invalidate();
                            }
                            loaded = null;
                        }
                    });
        }
        invalidate();
    }

    public TowerStateBean getBean() {
        return levelBean;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levelBean == null || levelCache == null) {
            return;
        }

        // Example: a view 200 wide and 150 high with an 88 px diameter gives circleLeft 56 and
        // circleTop 31.
        float diameterSize = circleSize * scale;
        float circleLeft = (getWidth() - diameterSize) / 2f;
        float circleTop = (getHeight() - diameterSize) / 2f;
        circleRect.set(circleLeft, circleTop, circleLeft + diameterSize, circleTop + diameterSize);
        // A full 360-degree arc without the center line covers the whole circle with circlePaint.
        canvas.drawArc(circleRect, 0, 360, false, circlePaint);

        if (medalBitmap != null) {
            // With circleSize 62, the current level gives bScale = 0.887 * 1.42 / 2 ≈ 0.63, so a
            // 124 px bitmap is drawn about 78 px wide and centred.
            float bScale = bitmapScale * scale / 2f;
            bitmapMatrix.reset();
            bitmapMatrix.postScale(bScale, bScale);
            bitmapMatrix.postTranslate((getWidth() - medalBitmap.getWidth() * bScale) / 2f, (getHeight() - medalBitmap.getHeight() * bScale) / 2f);
            canvas.drawBitmap(medalBitmap, bitmapMatrix, bitmapPaint);
        }
        if (showBorder) {
            canvas.drawArc(circleRect, 0, 360, false, borderPaint);
        }

        if (medalBitmap == null) {
            Rect bounds = measureText(String.valueOf(levelBean.getLevel().getLevel()));
            // Subtracting bounds.left and bounds.top turns the measured ink box into a baseline
            // origin, so the visible digits sit centred in the view.
            canvas.drawText(String.valueOf(levelBean.getLevel().getLevel()), (getWidth() - bounds.width()) / 2f - bounds.left, (getHeight() - bounds.height()) / 2f - bounds.top, textPaint);
        }
    }
}
