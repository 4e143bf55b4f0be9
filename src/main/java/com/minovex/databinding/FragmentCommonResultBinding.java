/*
 * Wraps an already inflated result screen root. mapBindings fills 22 slots from sViewsWithIds.
 * Slots 1 to 21 are cast and passed to ResultBinding in that class's parameter order, and slot 0
 * is held as the root. Several slots share a type, so the index written in each argument of the
 * super call is the only thing that ties a view to its field. The dirty flag moves from -1 to 1 in
 * the constructor and to 0 in executeBindings, and no pass updates any view.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

/**
 * Binds the fragment_common_result layout into ResultBinding. It has no variables, so binding work
 * is only clearing the dirty flag.
 */
public class FragmentCommonResultBinding extends ResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids follow in layout order, so mapBindings is sized 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.rewardImage, 2);
        sViewsWithIds.put(R.id.dcRewardImage, 3);
        sViewsWithIds.put(R.id.titleView, 4);
        sViewsWithIds.put(R.id.subtitleView, 5);
        sViewsWithIds.put(R.id.sudokuBackground, 6);
        sViewsWithIds.put(R.id.sudokuPlaceholder, 7);
        sViewsWithIds.put(R.id.sudokuView, 8);
        sViewsWithIds.put(R.id.sudokuOverlay, 9);
        sViewsWithIds.put(R.id.gameInfoView, 10);
        sViewsWithIds.put(R.id.scoreInfoLayout, 11);
        sViewsWithIds.put(R.id.scoreInfoText, 12);
        sViewsWithIds.put(R.id.percentText, 13);
        sViewsWithIds.put(R.id.starLottieView, 14);
        sViewsWithIds.put(R.id.continueButton, 15);
        sViewsWithIds.put(R.id.homeLayout, 16);
        sViewsWithIds.put(R.id.homeButton, 17);
        sViewsWithIds.put(R.id.homeText, 18);
        sViewsWithIds.put(R.id.shareLayout, 19);
        sViewsWithIds.put(R.id.shareButton, 20);
        sViewsWithIds.put(R.id.shareText, 21);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentCommonResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 mapped ids; any id missing from the layout leaves its slot
        // null, and that null is passed on to ResultBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Example trace: continueButton has slot 15 and is the first argument, headerView has slot 1
     * and is the fourth, and titleView has slot 4 and is the last. Slots 1, 6, 9 and 7 are all
     * plain View, and slots 18, 13, 12, 21, 5 and 4 are all MinovexTextView. Exchanging two
     * indexes within one of those groups compiles and silently binds the wrong view. A wrong index
     * of another type fails its cast during construction.
     */
    private FragmentCommonResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (com.minovex.ui.view.VitaButton) bindings[15]
                , (android.widget.ImageView) bindings[3]
                , (com.minovex.sudoku.view.GameResultInfoView) bindings[10]
                , (android.view.View) bindings[1]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[16]
                , (com.minovex.ui.view.MinovexTextView) bindings[18]
                , (com.minovex.ui.view.MinovexTextView) bindings[13]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (com.minovex.ui.view.MinovexTextView) bindings[12]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[19]
                , (com.minovex.ui.view.MinovexTextView) bindings[21]
                , (com.airbnb.lottie.LottieAnimationView) bindings[14]
                , (com.minovex.ui.view.MinovexTextView) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[7]
                , (com.minovex.share.view.SimpleQuestionView) bindings[8]
                , (com.minovex.ui.view.MinovexTextView) bindings[4]
        );
        // Only the root is kept as a field here; the other twenty slots were given to the
        // superclass constructor.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the generated tag on the root after mapBindings has read it.
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so it can be retrieved from it later.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind; hasPendingBindings returns true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A new instance reads -1 here, so it reports pending even before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change can never trigger a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass, since the result layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
}
