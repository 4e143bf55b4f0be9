/*
 * Abstract binding for a layout with a RecyclerView of active trophies inside a ConstraintLayout
 * root. It only stores those two views; FragmentActiveTrophyBinding supplies them from the view
 * array it maps.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActiveTrophyListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activeTrophyRv;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ActiveTrophyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activeTrophyRv, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTrophyRv = activeTrophyRv;
    this.rootLayout = rootLayout;
  }
}
