/*
 * A themed button whose colorType, 0 to 3, picks one entry from each of four parallel arrays: text
 * color, shadow color, face color and corner radius. The type comes from XML or from setColorType.
 * The background is a ripple over a two-layer rounded shape, rebuilt from the current theme on
 * attach and on every theme change while attached.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class VitaButton extends MinovexTextView implements ThemeListener {

    // 按钮颜色设置
    private final int[] textColorAttrs =
        {
            R.attr.vitaTextBrown01,
            R.attr.vitaTextBlack08,
            R.attr.vitaTextBrown01,
            R.attr.vitaTextBlack08,
        };
    private final int[] shadowAttrs =
        {
            R.attr.vitaButtonWhiteShadow,
            R.attr.vitaButtonGreenShadow,
            R.attr.vitaButtonLightBrown01Shadow,
            R.attr.vitaButtonBrownShadow,
        };
    private final int[] backgroundAttrs =
        {
            R.attr.vitaButtonWhite,
            R.attr.vitaButtonGreen,
            R.attr.vitaButtonLightBrown01,
            R.attr.vitaButtonBrown,
        };
    /**
     * All four arrays are indexed by colorType and must keep the same length and order;
     * applyColorType bounds-checks against backgroundAttrs only.
     */
    private final int[] cornerRadiusDimens = {R.dimen.dp_2, R.dimen.dp_3, R.dimen.dp_3, R.dimen.dp_2};
    /**
     * -1 means no styling: applyColorType skips out-of-range types, leaving the default background
     * and text color.
     */
    private int colorType = -1;


    public VitaButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /***
     *创建一个按钮背景，不同点:不同的阴影颜色
     */
    private Drawable createBackground(int i) {
        if (i >= backgroundAttrs.length) {
            return null;
        }
        final float px =
            DimenUtils.getDimenPixelSizeRounded(getContext(), cornerRadiusDimens[i]);
        RoundRectShape shadow = new RoundRectShape(new float[]{px, px, px, px, px, px, px, px},
            null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shadow);
        // 阴影颜色
        shapeDrawable.getPaint()
            .setColor(ThemeManager.getInstance().resolveAttr(shadowAttrs[i]));


        RoundRectShape texture = new RoundRectShape(new float[]{px, px, px, px, px, px, px, px},
                null, null);
        ShapeDrawable textureBg = new ShapeDrawable(texture);
        textureBg.getPaint()
                .setColor(ThemeManager.getInstance().resolveAttr(backgroundAttrs[i]));


        // LayerDrawable insets each layer by the padding of the layers below it. This bottom
        // padding therefore lifts the face layer by the corner radius, leaving a strip of shadow
        // color that tall beneath it.
        shapeDrawable.setPadding(0, 0, 0, (int) px);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, textureBg});
        final ColorStateList rippleColorStateList =
                ColorStateList.valueOf(getResources().getColor(R.color.black_alpha_10));
        // With a null mask, the ripple is clipped to the layered content.
        return new RippleDrawable(rippleColorStateList, layerDrawable,null);
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        if (null == attrs) {
            return;
        }

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VitaButton);
        // The first styleable attribute is read as the type, defaulting to 0, so an XML-inflated
        // button without it still gets type 0; only null attrs keep -1.
        int colorType = a.getColor(0, 0);
        a.recycle();
        setGravity(Gravity.CENTER);
        this.colorType = colorType;
    }

    private void applyColorType(int colorType) {
        if (colorType >= 0 && colorType < backgroundAttrs.length) {
            setBackground(createBackground(colorType));
            setTextColor(ThemeManager.getInstance().resolveAttr(textColorAttrs[colorType]));
        }
    }


    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        applyColorType(colorType);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Edit-mode previews skip the theme manager, so they show no themed background.
        if (!isInEditMode()) {
            ThemeManager.getInstance().addListener(this);
            applyColorType(colorType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
    }

    /**
     * Applies at once, even when detached; attaching applies it again.
     */
    public void setColorType(int colorType) {
        if (this.colorType == colorType) {
            return;
        }
        this.colorType = colorType;
        applyColorType(colorType);
    }

    /**
     * Field initializers such as colorType = -1 run after super returns and before readAttributes,
     * so the value read there is not overwritten.
     */
    public VitaButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }
}
