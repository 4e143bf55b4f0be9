/*
 * A ConstraintLayout that inflates a fixed icon-plus-number layout into itself. When the XML gives
 * an icon drawable, it sets that image. Callers fill in the number and adjust the icon through the
 * two getters.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vitastudio.sudoku.R;

public class ItemNumLayout extends ConstraintLayout {

    private ImageView itemIcon;
    private TextView itemNum;


    public ItemNumLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemNumLayout(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the children directly, and this must happen
        // before applyAttributes looks them up by id.
        View.inflate(context, R.layout.layout_item_num, this);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        itemIcon = findViewById(R.id.itemIconIv);
        itemNum = findViewById(R.id.itemNumTv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemNumLayout);
        // Index 0 is the icon attribute; the drawable is read before recycle, because the
        // TypedArray must not be used after it is recycled.
        Drawable iconDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        // With no icon attribute, the icon already in the inflated layout is kept.
        if (iconDrawable != null) {
            itemIcon.setImageDrawable(iconDrawable);
        }
    }

    public ImageView getItemIcon() {
        return itemIcon;
    }

    public TextView getItemNum() {
        return itemNum;
    }

}
