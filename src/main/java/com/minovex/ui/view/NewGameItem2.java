/*
 * Builds a rounded, coloured menu item with a text label and a separate inner view that takes
 * clicks. It inflates its layout, then reads the radius, colour and text from XML attributes. The
 * whole item gets a rounded fill, and the inner click view gets a ripple with the same corner
 * radius. Click listeners set on the item are passed to that inner view, and the label can be
 * changed later through setText.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class NewGameItem2 extends FrameLayout {
    private TextView difficultyText;
    private View clickView;

    public NewGameItem2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public NewGameItem2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before initView, because initView looks up the child views that
        // this layout adds.
        inflate(context, R.layout.layout_new_game2, this);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clickView = findViewById(R.id.clickV);
        difficultyText = findViewById(R.id.itemDifficultyTv);

        // Attributes are read by index in the NewGameItem2 styleable: 3 is the corner radius, 0
        // the background colour and 1 the label text. A missing attribute gives 0, which means
        // square corners or a transparent fill, or null for the text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewGameItem2);
        float cornerR = ta.getDimension(3, 0);
        int bgColor = ta.getColor(0, 0);
        String text = ta.getString(1);
        ta.recycle();

        difficultyText.setText(text);

        // This drawable is the ripple's mask, so only its shape counts. Giving it the background's
        // corner radius keeps the ripple inside the rounded outline.
        GradientDrawable circleRipple = new GradientDrawable();
        circleRipple.setColor(getResources().getColor(R.color.black_alpha_54));
        circleRipple.setCornerRadius(cornerR);
        RippleDrawable click = new RippleDrawable(
                ColorStateList.valueOf(getResources().getColor(R.color.black_alpha_10)), null,
                circleRipple);
        clickView.setBackground(click);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerR);
        setBackground(gradientDrawable);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Listeners go to the inner view that shows the ripple, and the frame itself gets none, so
        // every tap feedback and callback comes from that view.
        clickView.setOnClickListener(l);
    }

    public void setText(String text) {
        difficultyText.setText(text);
    }

}
