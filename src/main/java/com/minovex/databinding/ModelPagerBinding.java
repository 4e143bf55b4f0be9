/*
 * Abstract binding base that exposes a StatisticsRecycleView, the root ConstraintLayout and a
 * ViewPager2 as final fields, each set once by the constructor.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.statistics.view.StatisticsRecycleView;

public abstract class ModelPagerBinding extends ViewDataBinding {
  @NonNull
  public final StatisticsRecycleView modelList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Views are matched by position; FragmentStatisticsBinding passes its slots 1, 0 and 2 in this
   * order.
   */
  protected ModelPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatisticsRecycleView modelList, ConstraintLayout rootLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelList = modelList;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }
}
