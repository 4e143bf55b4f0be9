/*
 * Static view helpers: posting work that is dropped when the view detaches, null-safe show and
 * hide, a short scale animation, and text updates that skip unchanged values.
 */
package com.minovex.common.delay;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public class LottieLoader {
  public static void runWhenAttached(View view, Runnable r) {
    runWhenAttachedDelayed(view, r, 0);
  }

  public static void runWhenAttachedDelayed(View view, Runnable r, long delayMillis) {
    // drop the pending runnable once the view leaves the window
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {

      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // The listener removes itself, so it fires once per call; without this, each call would
        // leave a listener behind on the view.
        v.removeOnAttachStateChangeListener(this);
        view.removeCallbacks(r);
      }
    });

    view.postDelayed(r, delayMillis);
  }

  public static void hide(View v) {
    if (v != null && v.getVisibility() != View.GONE) {
      v.setVisibility(View.GONE);
    }
  }

  public static void shrink(View v) {
    animateScale(v, 0.85f);
  }

  private static void animateScale(View v, float s) {
    ViewPropertyAnimator animator = v.animate();
    // Cancelling first stops a running shrink or restore, so the new 100 ms animation starts from
    // the current scale instead of competing with the old one.
    animator.cancel();
    animator.scaleX(s).scaleY(s).setDuration(100).start();
  }

  public static void restoreScale(View v) {
    animateScale(v, 1);
  }

  public static void setTextIfChanged(String newText, TextView tv) {
    if (newText == null) {
      return;
    }

    // Equal text returns early, so setText is called only on a real change; a null newText leaves
    // the view as it is.
    if (newText.equals(tv.getText().toString())) {
      return;
    }

    tv.setText(newText);
  }

  public static void show(View v) {
    if (v != null && v.getVisibility() != View.VISIBLE) {
      v.setVisibility(View.VISIBLE);
    }
  }
}
