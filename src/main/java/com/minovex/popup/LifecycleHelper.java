package com.minovex.popup;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * A priority queue of dialogs for one screen. It shows one dialog at a time, only while the owner
 * is resumed, and the next one when the shown one is dismissed. A lower priority number comes
 * first; equal numbers keep their order. The queue is dropped when the owner is destroyed.
 */
public class LifecycleHelper implements LifecycleEventObserver {

    private final LifecycleOwner owner;
    private final List<Entry> queue = new ArrayList<>();
    private Dialog current;

    public LifecycleHelper(LifecycleOwner owner) {
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
    }

    public void showDialog(DialogCallback callback, int priority) {
        int index = 0;
        while (index < queue.size() && queue.get(index).priority <= priority) {
            index++;
        }
        queue.add(index, new Entry(callback, priority));
        showNext();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            showNext();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            queue.clear();
            source.getLifecycle().removeObserver(this);
        }
    }

    private void showNext() {
        while (current == null && !queue.isEmpty()
                && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            DialogCallback callback = queue.remove(0).callback;
            Dialog dialog = callback.createDialog();
            if (dialog == null) {
                continue;
            }
            current = dialog;
            dialog.setOnDismissListener(d -> {
                current = null;
                callback.onDismiss(d);
                showNext();
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private static class Entry {
        final DialogCallback callback;
        final int priority;

        Entry(DialogCallback callback, int priority) {
            this.callback = callback;
            this.priority = priority;
        }
    }
}
