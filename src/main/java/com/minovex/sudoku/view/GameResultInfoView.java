/*
 * Shows up to three name/value pairs from a map, plus an underlined statistic link that can be
 * hidden. setInfo stores the map, makes new key-to-view maps, re-inflates the row layout and fills
 * the texts. updateInfo and refreshValues rewrite only the texts. In edit mode the constructor
 * fills sample entries so the layout preview has content.
 */
package com.minovex.sudoku.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.activityrecordscreen.DismissListener;
import com.vitastudio.sudoku.R;

import java.util.HashMap;
import java.util.Iterator;

public class GameResultInfoView extends ConstraintLayout {
    private HashMap<String, String> infos;
    private HashMap<String, TextView> nameViews;
    private HashMap<String, TextView> valueViews;
    private DismissListener statisticCallback;
    /**
     * Kept so that setupViews can reapply the visibility after re-inflating the statistic view.
     */
    private boolean showStatistic;
    private TextView statisticView;

    public GameResultInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public GameResultInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            infos = new HashMap<>();
            infos.put("time", "0");
            infos.put("score", "0");
            infos.put("mode", "easy");
            setInfo(infos);
        }
    }

    /**
     * Inflates the layout afresh on every call, replacing the earlier rows; fields are re-bound to
     * views found by id, and the HashMap order of infos picks which pair goes in which slot.
     */
    private void setupViews() {
        // inflate root
        removeAllViews();
        inflate(getContext(), R.layout.result_info_one_line, this);

        statisticView = findViewById(R.id.statisticTv);
        statisticView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statisticView.getPaint().setAntiAlias(true);
        setShowStatistic(showStatistic);
        statisticView.setOnClickListener(this::onStatisticClick);
        // find infos views
        Iterator<String> itr = infos.keySet().iterator();
        var group1 = findViewById(R.id.firstInfoGroup);
        var group2  =findViewById(R.id.secondInfoGroup);
        var group3 = findViewById(R.id.thirdInfoGroup);
        // A group is shown only when the map has enough entries to fill it. Entries past the third
        // get no views, and refreshValues skips them.
        group1.setVisibility(infos.size() >= 1 ? View.VISIBLE : View.GONE);
        group2.setVisibility(infos.size() >= 2 ? View.VISIBLE : View.GONE);
        group3.setVisibility(infos.size() >= 3 ? View.VISIBLE : View.GONE);
        if (itr.hasNext()) {
            String key = itr.next();
            putView(nameViews, key, findViewById(R.id.firstInfoName));
            putView(valueViews, key, findViewById(R.id.firstInfoValue));
        } else {
            return;
        }
        if (itr.hasNext()) {
            String key = itr.next();
            putView(nameViews, key, findViewById(R.id.secondInfoName));
            putView(valueViews, key, findViewById(R.id.secondInfoValue));
        } else {
            return;
        }
        if (itr.hasNext()) {
            String key = itr.next();
            putView(nameViews, key, findViewById(R.id.thirdInfoName));
            putView(valueViews, key, findViewById(R.id.thirdInfoValue));
        }
    }

    private void onStatisticClick(View view) {
        // Expects setStatisticClickCallback to have been called before the link is clicked.
        statisticCallback.onDismiss();
    }

    private static void putView(HashMap<String, TextView> viewMaps, String key, TextView value) {
        viewMaps.put(key, value);
    }

    private void refreshValues() {
        for (var entry:infos.entrySet()) {
            var key = entry.getKey();
            var info = entry.getValue();
            var nameView = nameViews.get(key);
            if (nameView != null) {
                // The key itself is used as the visible name.
                nameView.setText(key);
            }
            var valueView = valueViews.get(key);
            if (valueView != null) {
                valueView.setText(info);
            }
        }
    }

    public void setInfo(HashMap<String, String> infos) {
        this.infos = infos;
        // New maps drop the views bound to the previous keys, and they must exist before
        // setupViews fills them.
        nameViews = new HashMap<>();
        valueViews = new HashMap<>();
        setupViews();
        refreshValues();
    }

    public void updateInfo(String key, String newInfo) {
        // Keys not already in the map are ignored, because only existing keys have views. setInfo
        // must have run first.
        if (infos.containsKey(key)) {
            infos.put(key, newInfo);
            refreshValues();
        }
    }

    public void setShowStatistic(boolean showStatistic) {
        this.showStatistic = showStatistic;
        if (statisticView != null) {
            statisticView.setVisibility(showStatistic ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatisticClickCallback(DismissListener callback) {
        this.statisticCallback = callback;
    }
}
