/*
 * Animates only newly appearing items: each appearance starts the holder's own fade, delayed by
 * adapter position, and every other change is reported finished at once. Every callback returns
 * false and dispatches completion itself, so nothing is ever queued, and the pending, end and
 * running hooks have no work to do.
 */
package com.minovex.common.animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FadeInItemAnimator extends RecyclerView.ItemAnimator {

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // Every holder shown with this animator must be an AnimatedViewHolder, or this cast
        // throws.
        AnimatedViewHolder fadeInHolder = (AnimatedViewHolder) viewHolder;
        // The delay is 200 ms plus 30 ms per position, so position 5 waits 350 ms and an unbound
        // holder at position -1 waits 170 ms.
        fadeInHolder.playAppearAnimation(200, 200 + 30L * viewHolder.getBindingAdapterPosition());
        // The fade runs on the view itself, so the holder is reported finished (and recyclable)
        // at once.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(oldHolder);
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {

    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
