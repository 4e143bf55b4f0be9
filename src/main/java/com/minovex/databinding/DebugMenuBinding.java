/*
 * Abstract binding for the dialog_debug_show_all layout that keeps a logo image and numbered
 * buttons as final fields. Callers get an instance through either inflate method, which inflates
 * the layout without attaching it to a parent and returns the binding that data binding creates
 * for it. Subclasses fill the fields by passing their mapped views to the protected constructor.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vitastudio.sudoku.R;

public abstract class DebugMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final Button eighthButton;

  @NonNull
  public final Button ninthButton;

  @NonNull
  public final Button tenthButton;

  @NonNull
  public final Button eleventhButton;

  @NonNull
  public final Button twelfthButton;

  @NonNull
  public final Button thirteenthButton;

  @NonNull
  public final Button fourteenthButton;

  @NonNull
  public final Button fifteenthButton;

  @NonNull
  public final Button sixteenthButton;

  @NonNull
  public final Button seventeenthButton;

  /**
   * Arguments are matched by position, not by name, and nearly all of them are Buttons. A caller
   * that swaps two of them still compiles but wires the wrong view to a field, so the order
   * subclasses pass must match this parameter list exactly.
   */
  protected DebugMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button oneSportsButton, Button secondSportsButton, Button fourSportsButton,
      Button fiveSportsButton, Button secondFlavorBingoButton, Button thirdFlavorBingoButton,
      Button sixFlavorBingoButton, Button showFbBtn, ImageView logoImage, Button showFcmBtn,
      Button showIronSourceBtn, Button softUpdateFlowButton, Button secondButton, Button thirdButton,
      Button threeSportsButton, Button firstFlavorBingoButton, Button fourthFlavorBingoButton,
      Button fourthButton, Button fifthButton, Button fifthFlavorBingoButton, Button sixSportsButton,
      ConstraintLayout rootLayout, Button sevenSportsButton, Button sixthButton, Button seventhButton,
      Button eighthButton, Button ninthButton, Button tenthButton, Button eleventhButton,
      Button twelfthButton, Button eightSportsButton, Button thirteenthButton,
      Button fourteenthButton, Button fifteenthButton, Button sixteenthButton,
      Button seventeenthButton, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.logoImage = logoImage;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirteenthButton = thirteenthButton;
    this.fourteenthButton = fourteenthButton;
    this.fifteenthButton = fifteenthButton;
    this.sixteenthButton = sixteenthButton;
    this.seventeenthButton = seventeenthButton;
  }

  /**
   * Convenience form that supplies DataBindingUtil's default component, which stays null unless
   * the app has set one.
   */
  @NonNull
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToParent false, so the returned root is in no hierarchy and the
   * caller must add it, for example as a dialog's content view. With no parent, the inflater does
   * not turn the root's layout_ attributes into layout params. This overload is kept for callers
   * that pass their own component.
   */
  @NonNull
  @Deprecated
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DebugMenuBinding>inflateInternal(inflater, R.layout.dialog_debug_show_all, null, false, component);
  }
}
