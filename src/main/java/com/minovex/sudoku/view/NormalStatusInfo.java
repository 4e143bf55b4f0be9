/*
 * Status row for a game showing a mode or date title, the elapsed time and the mistake count. The
 * base constructor runs inflateViews, createData, bindData and applyColors in that order. Later,
 * each update call refreshes the time and mistake strings through updateFrom, then updateViews
 * writes them. The title is written only once, in bindData.
 */
package com.minovex.sudoku.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.delay.LottieLoader;
import com.minovex.sudoku.BoardState;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import org.joda.time.DateTime;

public class NormalStatusInfo extends StatusInfoBase<NormalStatusInfo.StatusData> {
    protected TextView modeText;
    protected TextView timeText;
    protected TextView mistakeText;
    protected TextView mistakeCountText;
    protected View mistakeContent;

    public NormalStatusInfo(ConstraintLayout layout, BoardState sudokuBoard) {
        super(layout, sudokuBoard);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void inflateViews(ConstraintLayout layout) {
        View.inflate(layout.getContext(), R.layout.layout_normal_status_info, layout);
        modeText = layout.findViewById(R.id.modeText);
        timeText = layout.findViewById(R.id.timeText);
        mistakeCountText = layout.findViewById(R.id.mistakeCountText);
        mistakeText = layout.findViewById(R.id.mistakeText);
        // The label text gets a trailing colon appended to the string resource.
        mistakeText.setText(mistakeText.getResources().getString(R.string.mistakes) + ":");
        mistakeContent = layout.findViewById(R.id.mistakeContent);
    }

    @Override
    public void setTimeShown(boolean shown) {
        super.setTimeShown(shown);
        timeText.setVisibility(shown ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams mistakeLayoutParam = (ConstraintLayout.LayoutParams)
                mistakeContent.getLayoutParams();
        // With the time hidden, the mistake block moves to the right edge (bias 1). Otherwise it
        // is centered.
        mistakeLayoutParam.horizontalBias = shown ? 0.5f : 1f;
        mistakeContent.setLayoutParams(mistakeLayoutParam);
        updateMistakeCount();
    }

    @Override
    public void applyColors() {
        var fgTextColor05 = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor05);
        var fgPrimaryColor = ThemeManager.getInstance().getColor(R.attr.chessboardFgPrimaryColor);
        mistakeCountText.setTextColor(fgPrimaryColor);
        mistakeText.setTextColor(fgTextColor05);
        timeText.setTextColor(fgTextColor05);
        modeText.setTextColor(fgTextColor05);
    }

    @Override
    public StatusData createData(BoardState boardState) {
        // Only the title is filled here, so the time and mistake strings stay null until the first
        // update.
        StatusData data = new StatusData();
        data.fillMetadata(boardState);
        return data;
    }

    @Override
    protected void bindData(StatusData data) {
        LottieLoader.setTextIfChanged(data.modeValue, modeText);
    }

    @Override
    public void updateViews(StatusData data) {
        LottieLoader.setTextIfChanged(data.timeValue, timeText);
        updateMistakeCount();
    }

    private void updateMistakeCount() {
        StatusData data = getData();
        // Skips the update while no mistake text exists yet, or when the shown text already
        // matches.
        if (data.mistakeCount == null) {
            return;
        }
        if (mistakeCountText.getText().equals(data.mistakeCount)) {
            return;
        }
        mistakeCountText.setText(data.mistakeCount);
    }

    public static class StatusData implements StatusUpdatable {
        boolean showDate;
        String timeValue;
        String mistakeCount;
        String modeValue;

        /**
         * 需要更新的状态元素
         */
        @Override
        public StatusUpdatable updateFrom(BoardState sudokuBoard) {
            fillInfo(sudokuBoard);
            return this;
        }

        public StatusUpdatable fillMetadata(BoardState sudokuBoard) {
            // When isDc is true, the title is the date formatted as "MMM dd", using the current
            // time if getDcDate returns null. Otherwise it is the board title.
            showDate = sudokuBoard.isDc();
            AnalyticsParams.create(sudokuBoard.getGameType(), sudokuBoard.getGameMode());
            sudokuBoard.getGameType();

            if (showDate) {
                org.joda.time.DateTime calendar = sudokuBoard.getDcDate();
                if (calendar == null) {
                    calendar = DateTime.now();
                }
                modeValue = calendar.toString("MMM dd");
            } else {
                modeValue = sudokuBoard.getTitle();
            }
            return this;
        }

        /**
         * Called on each update. It reads only the two strings that change during play, and the
         * mistake count comes from getProgressText.
         */
        public StatusData fillInfo(BoardState sudokuBoard) {
            timeValue = sudokuBoard.getTimeText();
            mistakeCount = sudokuBoard.getProgressText();
            return this;
        }
    }
}
