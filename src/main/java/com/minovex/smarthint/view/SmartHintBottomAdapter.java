/*
 * Binds the smart-hint bottom panel in a RecyclerView, one HintContent per item: title, content,
 * apply text, and the visibility of each control. Clicks on the right button, center button and
 * apply text all go to leftClickListener, while the left button goes to rightClickListener. The
 * background view logs a close event and hides the hint through the SmartHintController it gets
 * from ServiceLocator. Theme colors are applied once, when each holder is created.
 */
package com.minovex.smarthint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.anchor.ServiceLocator;
import com.minovex.smarthint.data.HintContent;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

import java.util.List;

public class SmartHintBottomAdapter extends RecyclerView.Adapter<SmartHintBottomAdapter.BottomViewHolder> {
    /**
     * Read on every bind and count, so changes to this list show only after the adapter is
     * notified.
     */
    private final List<HintContent> hints;
    private final Context context;
    /**
     * Only onCreateViewHolder reads this, to pick the background view's initial visibility.
     */
    private final SmartHintFrom from;
    /**
     * Both listeners are optional and read at click time, so they can be set after binding. Clicks
     * are ignored while a listener is null.
     */
    private ResultCallback<View> leftClickListener;
    private ResultCallback<View> rightClickListener;

    private void dispatchLeftClick(View v) {
        if (leftClickListener != null) {
            leftClickListener.onResult(v);
        }
    }

    private void dispatchRightClick(View v) {
        if (rightClickListener != null) {
            rightClickListener.onResult(v);
        }
    }

    public SmartHintBottomAdapter(List<HintContent> hints, Context context, SmartHintFrom from) {
        this.hints = hints;
        this.context = context;
        this.from = from;
    }

    public void setLeftClickListener(ResultCallback<View> leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ResultCallback<View> rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public int getItemCount() {
        return hints.size();
    }

    /**
     * The visibility values come straight from HintContent, hence the lint suppression; they
     * must be View.VISIBLE, INVISIBLE or GONE.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {
        HintContent model = hints.get(position);
        holder.content.setText(model.getContent());
        holder.applyText.setText(model.getApplyText());
        holder.title.setText(model.getTitle());
        holder.rightButton.setVisibility(model.getRightBtnVisibility());
        holder.leftButton.setVisibility(model.getLeftBtnVisibility());
        holder.applyText.setVisibility(model.getApplyVisibility());
        // The model's value replaces the background visibility chosen in onCreateViewHolder, so it
        // decides what is finally shown.
        holder.background.setVisibility(model.getBackVisibility());
        holder.centerButton.setVisibility(model.getCenterBtnVisibility());
        holder.background.setOnClickListener(v -> {
            SudokuAnalyze.getInstance().trackEventWithValue("close", "hint_3_scr");
            // Passes false to hide; what that flag means is defined by SmartHintController.
            ServiceLocator.get(SmartHintController.class).hide(false);
        });
        // One listener instance is shared by the right button, center button and apply text, so
        // all three report to leftClickListener with the clicked view.
        View.OnClickListener leftListener = this::dispatchLeftClick;
        holder.rightButton.setOnClickListener(leftListener);
        holder.centerButton.setOnClickListener(leftListener);
        holder.applyText.setOnClickListener(leftListener);
        // The crossing is deliberate: the left button reports to rightClickListener.
        holder.leftButton.setOnClickListener(this::dispatchRightClick);
    }

    @NonNull
    @Override
    public SmartHintBottomAdapter.BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only for layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_smart_hint_bottom, parent, false);

        SmartHintBottomAdapter.BottomViewHolder holder = new SmartHintBottomAdapter.BottomViewHolder(rootView);
        // The new-user guide starts with the background hidden; every other source shows it until
        // bind applies the model's value.
        if (from == SmartHintFrom.NEW_USER_GUIDE) {
            holder.background.setVisibility(View.GONE);
        } else {
            holder.background.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    /**
     * Caches the item's views and themes them once. Bind never sets colors, so a holder keeps the
     * theme colors it was created with.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView leftButton;
        ImageView rightButton;
        MinovexTextView centerButton;
        TextView applyText;
        ImageView background;
        BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.smartHintTitle);
            content = itemView.findViewById(R.id.smartHintContent);
            leftButton = itemView.findViewById(R.id.leftBtn);
            rightButton = itemView.findViewById(R.id.rightBtn);
            applyText = itemView.findViewById(R.id.applyTv);
            background = itemView.findViewById(R.id.smartHintBack);
            centerButton = itemView.findViewById(R.id.centerBtn);
            title.setTextColor(ThemeManager.getInstance().getColor(R.attr.textColor01));
            itemView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.alertBgColor00));
            // The left button gets the neutral bgColor03 background with a textColor01 icon. The
            // right button, apply text and center button share primaryColor01 with white content.
            ThemeManager.setBackgroundTint(leftButton, ThemeManager.getInstance().getColor(R.attr.bgColor03));
            ThemeManager.getInstance().tintImage(leftButton, R.attr.textColor01, true);
            int primaryColor = ThemeManager.getInstance().getColor(R.attr.primaryColor01);
            int whiteColor = ThemeManager.getInstance().getColor(R.attr.whiteColorAlpha1);
            ThemeManager.setBackgroundTint(rightButton, primaryColor);
            ThemeManager.getInstance().tintImage(rightButton, whiteColor, false);
            ThemeManager.setBackgroundTint(applyText, primaryColor);
            applyText.setTextColor(whiteColor);
            ThemeManager.setBackgroundTint(centerButton, primaryColor);
            centerButton.setTextColor(whiteColor);
            ThemeManager.getInstance().tintImage(background, R.attr.textColor02, true);
        }
    }

}
