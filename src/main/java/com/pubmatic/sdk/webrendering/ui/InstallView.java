/*
 * Full-size overlay that inflates the install layout, labels its button from a string resource
 * (falling back to "Install") and lets callers attach the button's click handler.
 */
package com.pubmatic.sdk.webrendering.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;
import com.pubmatic.sdk.webrendering.RenderingUtils;

public class InstallView extends FrameLayout {

    @NonNull
    private final Button installButton;

    public InstallView(@NonNull Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.install_view, this);
        installButton = (Button) findViewById(R.id.install_button);
        installButton.setText(RenderingUtils.getStringResource(context, "pob_openwrap_install_button_title", "Install"));
        // Setting any click listener, even null, makes the view clickable, so taps on the overlay
        // outside the button are absorbed rather than passed to views beneath.
        setOnClickListener(null);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Constant check that never holds; measuring always proceeds normally.
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Passing null removes the handler from the button.
     */
    public void setInstallButtonClickListener(@Nullable View.OnClickListener listener) {
        installButton.setOnClickListener(listener);
    }
}
