/*
 * Stand-in for Duolingo's RtlViewPager (not served by any registry here), a ViewPager that reverses
 * its pages in right-to-left layouts. This one keeps the left-to-right order.
 */
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
