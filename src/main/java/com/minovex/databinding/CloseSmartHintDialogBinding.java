/*
 * Abstract binding base for a dialog with cancel and confirm texts, storing those two views and
 * the root layout as public fields. The static inflate methods create a detached instance from the
 * dialog_close_smart_hint layout through the data binding library, which picks the concrete class
 * and returns it cast to this type.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public abstract class CloseSmartHintDialogBinding extends ViewDataBinding {
    @NonNull
    public final MinovexTextView cancelText;
    @NonNull
    public final MinovexTextView confirmText;
    @NonNull
    public final ConstraintLayout rootLayout;

    protected CloseSmartHintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          MinovexTextView cancelText, Guideline endBaseLine,
                                          ConstraintLayout layout, MinovexTextView msg,
                                          MinovexTextView confirmText, ConstraintLayout rootLayout,
                                          Guideline startBaseLine, MinovexTextView title)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.rootLayout = rootLayout;
    }


    @NonNull
    public static CloseSmartHintDialogBinding inflate
            (@NonNull LayoutInflater inflater)
    {
        // Uses the app-wide default binding component, which is null unless one was set through
        // DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static CloseSmartHintDialogBinding inflateWithComponent
            (@NonNull LayoutInflater inflater, @Nullable Object bindingComponent)
    {
        // Passes a null parent with attachToParent false, so the returned root is not added to any
        // view group and the caller must attach it, for example as a dialog's content.
        return (CloseSmartHintDialogBinding)ViewDataBinding.<CloseSmartHintDialogBinding>inflateInternal
                (inflater, R.layout.dialog_close_smart_hint, null, false, bindingComponent);
    }
}
