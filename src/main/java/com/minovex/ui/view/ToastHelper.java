/*
 * Builds centered toasts from a custom inflated layout. The resource and text variants supply a
 * theme background, white text and a small corner radius, then delegate to makeCustomToast, which
 * styles the inflated views and wraps them in a Toast. Each call inflates a new view, and the
 * returned toast stays hidden until the caller calls show().
 */
package com.minovex.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class ToastHelper {
    public static Toast makeToastFromRes(Context context, int resId, int duration) {
        return makeToast(context, context.getString(resId), duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        int bgColor = ThemeManager.getInstance()
            .resolveAttr(R.attr.vitaDialogBg06);
        int textColor = Color.parseColor("#FFFFFF");
        final int cornerRadius = DimenUtils.getDimenPixelSizeRounded(context,
            R.dimen.dp_3);

        return makeCustomToast(context, text, duration, bgColor, textColor, cornerRadius);
    }

    @SuppressLint("InflateParams")
    public static Toast makeCustomToast(Context context, CharSequence text, int duration, int bgColor, int textColor,
                                        int cornerRadius) {
        // Inflated with no parent, so the root's XML layout params are not applied; the Toast
        // holds the view directly.
        View layout = LayoutInflater.from(context)
            .inflate(R.layout.layout_toast_view, null);
        TextView textView = (TextView) layout.findViewById(R.id.toastTv);
        LinearLayout vitaButton = (LinearLayout) layout
            .findViewById(R.id.toastBg);

        // A fresh GradientDrawable per toast gives the rounded fill, replacing whatever background
        // the layout declares on the container.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        vitaButton.setBackground(gradientDrawable);
        textView.setTextColor(textColor);
        textView.setText(text);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);

        return toast;
    }
}
