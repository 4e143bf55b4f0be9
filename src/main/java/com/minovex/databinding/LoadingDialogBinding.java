/*
 * Abstract binding base for a loading dialog that exposes only the message text as a public field.
 * The static inflate methods build a detached instance from the dialog_loading layout through the
 * data binding library, which picks the concrete class and returns it cast to this type.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class LoadingDialogBinding extends ViewDataBinding {
    @NonNull
    public final MinovexTextView messageText;

    protected LoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, MinovexTextView messageText, ContentLoadingProgressBar progressBar, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }


    @NonNull
    public static LoadingDialogBinding inflate
            (@NonNull LayoutInflater inflater)
    {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static LoadingDialogBinding inflateWithComponent
            (@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
    {
        // A null parent with attachToParent false leaves the root unattached, so the caller adds
        // it, for example as dialog content.
        return (LoadingDialogBinding)ViewDataBinding.<LoadingDialogBinding>inflateInternal
                (inflater, R.layout.dialog_loading, null, false, bindingComponent);
    }
}
