/*
 * Abstract binding base for a restore dialog that exposes its icon and message text as public
 * fields. The static inflate methods create a detached instance from the dialog_restore layout,
 * with the data binding library choosing the concrete class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class RestoreDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final MinovexTextView messageText;

    /**
     * icIcon is stored as icon and msg as messageText; these are the views callers reach through
     * this type.
     */
    protected RestoreDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline2, ConstraintLayout layout, ImageView icIcon, MinovexTextView msg, Guideline textGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icIcon;
        this.messageText = msg;
    }


    @NonNull
    public static RestoreDialogBinding inflate
            (@NonNull LayoutInflater inflater)
    {
        // Falls back to the default component set through DataBindingUtil, or null if none was
        // set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static RestoreDialogBinding inflateWithComponent
            (@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
    {
        return (RestoreDialogBinding)ViewDataBinding.<RestoreDialogBinding>inflateInternal
                (inflater, R.layout.dialog_restore, null, false, bindingComponent);
    }
}
