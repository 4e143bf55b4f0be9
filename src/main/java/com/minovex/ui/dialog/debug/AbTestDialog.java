/*
 * Debug dialog that lists each AbTestService key, with a line saying whether the A/B configuration
 * contains it. initViews adds one row per enum key to abtestConfigGroup, and the close image
 * dismisses the dialog.
 */
package com.minovex.ui.dialog.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minovex.BuildConfigValues;
import com.minovex.abtest.AbTestService;
import com.minovex.util.DimenUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.databinding.AbTestDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class AbTestDialog extends BaseDialog {

    private AbTestDialogBinding binding;

    public AbTestDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {

        // Inflates the binding once and reuses it if the content view is asked for again.
        if (binding == null) {
            binding = AbTestDialogBinding.inflate(LayoutInflater.from(getContext()));
        }

        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        AbTestService abTestService = ServiceLocator.get(AbTestService.class);
        binding.closeImg.setOnClickListener(this::onCloseClick);
        // Each row is a FrameLayout holding the key name and a status label. Both children get
        // FrameLayout's default full-size layout params, so START and END gravity put the name at
        // the left and the status at the right of the same line.
        for (AbTestService.AbTestKey key : AbTestService.AbTestKey.values()) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            TextView textView = new TextView(getContext());
            textView.setText(key.getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_15));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setGravity(Gravity.START);
            frameLayout.addView(textView);

            StringBuilder msg = new StringBuilder();
            // The status text starts with the build flavour, then a fixed phrase, then a suffix
            // chosen by isExistAbTestKey. The text is black when the key exists and red when it
            // does not.
            msg.append(BuildConfigValues.isDebug() ? "debug" : "release");

            msg.append("配置中");
            TextView tipView = new TextView(getContext());
            if (abTestService.isExistAbTestKey(key)) {
                msg.append("存在");
                tipView.setText(msg.toString());
                tipView.setTextColor(Color.BLACK);
            } else {
                msg.append("不存在");
                tipView.setText(msg.toString());
                tipView.setTextColor(Color.RED);
            }
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_15));
            tipView.setGravity(Gravity.END);
            frameLayout.addView(tipView);

            int margin = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_10);

            // Layout params exist only once the view has been added, so the top margins are set
            // after each addView.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = margin;
            textView.setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) tipView.getLayoutParams();
            layoutParams.topMargin = margin;
            tipView.setLayoutParams(layoutParams);

            binding.abtestConfigGroup.addView(frameLayout);

        }

    }


    private void onCloseClick(View view) {
        dismiss();
    }
}
