/*
 * Concrete binding for the cross hatching teach finish dialog. mapBindings resolves eight slots:
 * slot 0 is the root and slots 1 to 7 come from the id table. The constructor passes slots 1 to 7
 * to CrossHatchingTeachDialogBinding and keeps the root in its own private field. The layout binds
 * no variables, so executeBindings only clears the pending flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.ui.view.MinovexTextView;
import com.vitastudio.sudoku.R;

public class DialogCrossHatchingTeachFinishBinding extends CrossHatchingTeachDialogBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Seven ids fill slots 1 to 7. Slot 0 is the root, which makes eight slots in total.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.startBaseLine, 1);
		sViewsWithIds.put(R.id.endBaseLine, 2);
		sViewsWithIds.put(R.id.layout, 3);
		sViewsWithIds.put(R.id.title, 4);
		sViewsWithIds.put(R.id.titleDivider, 5);
		sViewsWithIds.put(R.id.msg, 6);
		sViewsWithIds.put(R.id.closeBtn, 7);
	}

	// views
	@NonNull
	private final ConstraintLayout rootLayout;

	/**
	 * Initial all-ones value is replaced by 1 when the constructor calls invalidateAll.
	 */
	private long dirtyFlags = -1;

	public DialogCrossHatchingTeachFinishBinding(@Nullable DataBindingComponent bindingComponent,
	                                             @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private DialogCrossHatchingTeachFinishBinding(DataBindingComponent bindingComponent, View root,
	                                              Object[] bindings) {
		// Slot order follows the superclass parameters: close button 7, end guideline 2, layout 3,
		// message 6, start guideline 1, title 4 and divider 5.
		super(bindingComponent, root, 0
				, (MinovexTextView) bindings[7]
				, (Guideline) bindings[2]
				, (ConstraintLayout) bindings[3]
				, (MinovexTextView) bindings[6]
				, (Guideline) bindings[1]
				, (MinovexTextView) bindings[4]
				, (View) bindings[5]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Removes the tag mapBindings relied on to find the root view, after which setRootTag
		// attaches this binding to it.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
}
