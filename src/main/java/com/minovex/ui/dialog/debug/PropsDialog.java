/*
 * Debug dialog showing how many hint and fast-pencil props the user holds. The counts are read
 * from PropsManager when the views are built, and tapping the icon closes the dialog.
 */
package com.minovex.ui.dialog.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.anchor.ServiceLocator;
import com.minovex.databinding.PencilHintBinding;
import com.minovex.module.common.BaseDialog;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;

public class PropsDialog extends BaseDialog {

    private PencilHintBinding binding;

    public PropsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {

        if (binding == null) {
            binding = PencilHintBinding.inflate(LayoutInflater.from(getContext()));
        }

        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Counts are read once and not refreshed while the dialog is open. messageTv shows the
        // hint count and titleTv the fast-pencil count.
        PropsManager propsManager = ServiceLocator.get(PropsManager.class);
        int hintCount = propsManager.getCount(PropsType.HINT);
        int fastPencilCount = propsManager.getCount(PropsType.FAST_PENCIL);
        binding.messageTv.setText(String.valueOf(hintCount));
        binding.titleTv.setText(String.valueOf(fastPencilCount));
        binding.icon.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
