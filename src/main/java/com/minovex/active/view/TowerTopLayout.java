/*
 * Header layout with three medal slots that bindMedals fills from a list of level states. Only
 * levels with score 1 take a slot, in list order. Earned medals show their icon and have no click
 * action; unearned ones hide the icon and show a toast naming the level when tapped. Every filled
 * slot gets the theme backgrounds and an "Lv." label.
 */
package com.minovex.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.ui.view.ToastHelper;
import com.vitastudio.sudoku.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TowerTopLayout extends ConstraintLayout {

    private TowerActiveMedalLayout firstMedal;
    private TowerActiveMedalLayout secondMedal;
    private TowerActiveMedalLayout thirdMedal;

    public TowerTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TowerTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tower_top_view, this);
        firstMedal = findViewById(R.id.medalItem1);
        secondMedal = findViewById(R.id.medalItem2);
        thirdMedal = findViewById(R.id.medalItem3);

        // 拦截点击
        setClickable(true);
    }

    private void showToast(String txt, View view) {
        ToastHelper.makeToast(getContext(), txt, Toast.LENGTH_SHORT).show();
    }

    public void bindMedals(List<TowerStateBean> medals, String theme) {
        // Slots are taken in order. More than three score-1 levels make medalList.get(3) throw
        // IndexOutOfBoundsException, and fewer leave the remaining slots untouched.
        List<TowerActiveMedalLayout> medalList = Arrays.asList(firstMedal, secondMedal, thirdMedal);
        int index = 0;
        for (TowerStateBean bean : medals) {
            if (bean.getLevel().getScore() == 1) {
                TowerActiveMedalLayout medalLayout = medalList.get(index);
                medalLayout.setTheme(theme);
                if (bean.isCompleted()) {
                    // Clearing the listener removes a toast set by an earlier bind if the medal
                    // has since been earned.
                    medalLayout.setOnClickListener(null);
                    medalLayout.getIconIv().setVisibility(VISIBLE);
                    Glide.with(getContext())
                            .load(bean.getLevel().getIconUrl())
                            .into(medalLayout.getIconIv());
                } else {
                    // The level number is passed as a string argument to the format resource.
                    String txt = getResources().getString(R.string.tower_medal_toast, bean.getLevel().getLevel() + "");
                    medalLayout.setOnClickListener(v -> {
                        showToast(txt, v);
                    });
                    medalLayout.getIconIv().setVisibility(GONE);
                }
                // Locale.ROOT keeps the digits ASCII whatever the device locale.
                medalLayout.getLevelTv().setText(String.format(Locale.ROOT, "Lv.%d", bean.getLevel().getLevel()));
                index++;
            }
        }
    }
}
