/*
 * Binds an inflated layout of radio buttons, a radio group, an input field and a submit button to
 * DebugOpenGameDialogBinding using 14 slots. ViewDataBinding.mapBindings places the root at slot 0
 * and each id in viewIdMap at its slot, and the private constructor casts slots 1 to 13 into the
 * superclass's parameters. The root is kept in a private field instead, because the superclass
 * takes no argument for it. invalidateAll marks a pass as pending and schedules it;
 * executeBindings clears the flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogDebugOpenGameBinding extends DebugOpenGameDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Slots 1 to 13 follow the ids in order. For example, easy goes to slot 6, which the
        // constructor casts to RadioButton and passes as the second view argument.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.vitastudio.sudoku.R.id.layout, 1);
        viewIdMap.put(com.vitastudio.sudoku.R.id.title, 2);
        viewIdMap.put(com.vitastudio.sudoku.R.id.closeIv, 3);
        viewIdMap.put(com.vitastudio.sudoku.R.id.radioGroup, 4);
        viewIdMap.put(com.vitastudio.sudoku.R.id.six, 5);
        viewIdMap.put(com.vitastudio.sudoku.R.id.easy, 6);
        viewIdMap.put(com.vitastudio.sudoku.R.id.medium, 7);
        viewIdMap.put(com.vitastudio.sudoku.R.id.hard, 8);
        viewIdMap.put(com.vitastudio.sudoku.R.id.expert, 9);
        viewIdMap.put(com.vitastudio.sudoku.R.id.extreme, 10);
        viewIdMap.put(com.vitastudio.sudoku.R.id.sixteen, 11);
        viewIdMap.put(com.vitastudio.sudoku.R.id.input, 12);
        viewIdMap.put(com.vitastudio.sudoku.R.id.submit, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogDebugOpenGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: 13 mapped ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Argument order follows the superclass constructor, not slot order, so slot 3 comes first and
     * slot 2 last. Each cast must agree with the layout's view type, or construction throws
     * ClassCastException.
     */
    private DialogDebugOpenGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.Button) bindings[13]
            , (com.minovex.ui.view.MinovexTextView) bindings[2]
            );
        // Slot 0 is the root, which the superclass does not take, so this class holds it itself;
        // its tag is cleared next because mapping is finished.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, after which invalidateAll queues the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

}
