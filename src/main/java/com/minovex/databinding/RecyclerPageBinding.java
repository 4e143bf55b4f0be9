/*
 * Base binding for a page with a FrameLayout container, a RecyclerView and a title text. Only the
 * container is exposed as a field.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.ui.view.MinovexTextView;

public abstract class RecyclerPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * The RecyclerView and title have no field, so they must be found by searching from container.
   */
  protected RecyclerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, RecyclerView recyclerView, MinovexTextView recyclerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
