/*
 * Exposes a RecyclerView and the root ConstraintLayout that a subclass supplies once through the
 * constructor.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listV;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The two views are stored after ViewDataBinding's constructor runs with the root and the
   * observed-field count.
   */
  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listV, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listV = listV;
    this.rootLayout = rootLayout;
  }
}
