/*
 * Creates the ShareDialogBinding view holder from an inflated share dialog root. The static table
 * assigns 21 view ids to slots 1 to 21. The public constructor has mapBindings fill a 22-slot
 * array, and the private one casts each slot into the order ShareDialogBinding's constructor
 * expects, then tags the root and schedules a rebind. No variables or observed fields exist, so
 * mDirtyFlags is the whole state and executeBindings only resets it.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;

public class ShareDialogBindingImpl extends ShareDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id gets a unique slot from 1 to 21. A new view with an id needs its own slot and a
     * larger array size in the mapBindings call below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backTitle, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.shareSmallBackground, 3);
        sViewsWithIds.put(R.id.shareSmallImg, 4);
        sViewsWithIds.put(R.id.miniSudokuViewLayout, 5);
        sViewsWithIds.put(R.id.miniSudokuView, 6);
        sViewsWithIds.put(R.id.shareInsideContent, 7);
        sViewsWithIds.put(R.id.shareImage, 8);
        sViewsWithIds.put(R.id.shareImageBg, 9);
        sViewsWithIds.put(R.id.shareImageWithBg, 10);
        sViewsWithIds.put(R.id.imgBarrier, 11);
        sViewsWithIds.put(R.id.msgCL, 12);
        sViewsWithIds.put(R.id.msgTv, 13);
        sViewsWithIds.put(R.id.dottedLineView, 14);
        sViewsWithIds.put(R.id.appImage, 15);
        sViewsWithIds.put(R.id.appText, 16);
        sViewsWithIds.put(R.id.shareBg, 17);
        sViewsWithIds.put(R.id.facebookShare, 18);
        sViewsWithIds.put(R.id.primevalShare, 19);
        sViewsWithIds.put(R.id.facebookTv, 20);
        sViewsWithIds.put(R.id.moreTv, 21);
    }

    private long mDirtyFlags = -1L;
    public ShareDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the 21 mapped slots plus slot 0, which holds the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ShareDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. Slot 0, the root, goes in fifteenth as a
        // ConstraintLayout; slot 17 (shareBg) is a plain View; facebookShare and primevalShare,
        // slots 18 and 19, are ImageViews. Changing any of these view types in the layout fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.minovex.ui.view.RoundImageView) bindings[15]
            , (com.minovex.ui.view.MinovexTextView) bindings[16]
            , (com.minovex.ui.view.BackTitleView) bindings[1]
            , (com.minovex.ui.view.DottedLineView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (com.minovex.ui.view.MinovexTextView) bindings[20]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.minovex.share.view.ShareQuestionView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.minovex.ui.view.MinovexTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.minovex.ui.view.MinovexTextView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[17]
            , (com.minovex.ui.view.RoundImageView) bindings[8]
            , (com.minovex.ui.view.RoundImageView) bindings[9]
            , (com.minovex.ui.view.RoundImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tag on bottomLayout, a view held by ShareDialogBinding; setRootTag then links
        // root back to this binding.
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks for the read because the flag is a long, whose writes need not be atomic without
        // synchronization.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id and value is accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
