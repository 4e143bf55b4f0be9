/*
 * Holds typed references to a user-centre screen built on a CoordinatorLayout with an app bar,
 * tabs and a ViewPager2. It exposes four views as public fields: the coordinator root, the setting
 * dot, the parent frame of the second right-hand icon and the login VIP layout. A concrete
 * subclass passes the views in from the inflated layout.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.minovex.ui.view.MinovexButton;
import com.minovex.ui.view.MinovexTextView;

public abstract class UserCenterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rightTwoIconParent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View settingDot;

  @NonNull
  public final FrameLayout userCenterLoginVipLayout;

  /**
   * A subclass must pass views in this exact order. The fields take the 5th, 6th, 7th and 16th
   * view arguments.
   */
  protected UserCenterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView rightOneIcon, ConstraintLayout rightOneIconParent,
      ImageView rightTwoIcon, FrameLayout rightTwoIconParent, CoordinatorLayout coordinatorLayout,
      View settingDot, TabLayout tabLayout, ImageView topBgIv,
      MinovexTextView userCenterGameTimeTv, ImageView userCenterImgIv,
      MinovexTextView userCenterLastSyncTimeTv, MinovexButton userCenterLoginBtn,
      MinovexTextView userCenterLoginInTv, ImageView userCenterLoginVipIcon,
      FrameLayout userCenterLoginVipLayout, ImageView userCenterSyncIv,
      MinovexTextView userCenterUserNameTv, ConstraintLayout userInfoCl, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightTwoIconParent = rightTwoIconParent;
    this.coordinatorLayout = coordinatorLayout;
    this.settingDot = settingDot;
    this.userCenterLoginVipLayout = userCenterLoginVipLayout;
  }
}
