/*
 * Compound layout for one medal slot. It inflates a fixed layout into itself, keeps references to
 * the icon and level views, and swaps the two background images between a dark and a light set.
 * Callers fill the icon and the level text through the two getters.
 */
package com.minovex.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.vitastudio.sudoku.R;

public class TowerActiveMedalLayout extends ConstraintLayout {
    private ImageView iconImage;
    private TextView levelText;
    private ImageView iconBgImage;
    private ImageView levelBgImage;

    public TowerActiveMedalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TowerActiveMedalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children directly, so findViewById in bindViews
        // can find them; the inflate must come first.
        View.inflate(context, R.layout.layout_active_tower_medal, this);
        bindViews();
    }


    private void bindViews() {
        iconImage = findViewById(R.id.iconIv);
        levelText = findViewById(R.id.levelTv);
        iconBgImage = findViewById(R.id.iconIvBg);
        levelBgImage = findViewById(R.id.levelTvBg);
    }

    public void setTheme(String theme) {
        // Any theme other than "dark", including null, gets the light images.
        if ("dark".equals(theme)) {
            Glide.with(this)
                    .load(R.mipmap.ic_tower_medal_default_dark)
                    .into(iconBgImage);
            Glide.with(this)
                    .load(R.mipmap.bg_tower_level_dark)
                    .into(levelBgImage);
        } else {
            Glide.with(this)
                    .load(R.mipmap.ic_tower_medal_default_light)
                    .into(iconBgImage);
            Glide.with(this)
                    .load(R.mipmap.bg_tower_level_light)
                    .into(levelBgImage);
        }
    }

    /**
     * Returns the inflated child views; callers set their content and visibility directly.
     */
    public ImageView getIconIv() {
        return iconImage;
    }

    public TextView getLevelTv() {
        return levelText;
    }
}
