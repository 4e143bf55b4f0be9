/*
 * Base RecyclerView holder whose subclasses fill their row through bind and report a chosen level
 * as an Integer through an optional callback that the owner sets.
 */
package com.minovex.active.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.active.bean.ActiveImageBean;
import com.minovex.active.bean.TowerStateBean;
import com.minovex.callback.ResultCallback;

public abstract class ActiveViewHolder extends RecyclerView.ViewHolder {

    protected ResultCallback<Integer> callback;

    public ActiveViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called for each row with the row's state, its cached image data, the current level and the
     * adapter position.
     */
    public abstract void bind(TowerStateBean bean, ActiveImageBean levelCache, int currentLevel, int pos);

    /**
     * Does nothing when no callback has been set.
     */
    protected void notifyCallback(int level) {
        if (callback != null)
            callback.onResult(level);
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }
}
