/*
 * Abstract binding base that exposes three view references from an inflated layout: a content
 * frame, a root constraint layout and a toolbar.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.BackTitleView;

public abstract class BackTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final BackTitleView toolbar;

    /**
     * Subclasses pass views they have already looked up; each is stored once in a final field
     * after the superclass constructor runs.
     */
    protected BackTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, ConstraintLayout rootLayout, BackTitleView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
