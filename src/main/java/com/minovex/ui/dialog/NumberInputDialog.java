/*
 * Single-field dialog that parses the typed text as an int, passes it to the result callback and
 * then closes. The field starts at "-1", the title text acts as the confirm control, and the back
 * key is ignored, so confirming is the only way to close it.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.callback.ResultCallback;
import com.minovex.databinding.AbTestIdDialogBinding;
import com.minovex.module.common.BaseDialog;

public class NumberInputDialog extends BaseDialog {

    private ResultCallback<Integer> resultCallback;
    private AbTestIdDialogBinding binding;

    public NumberInputDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Null text closes the dialog without a callback. Empty text, text that is no int, or no
     * callback set, leaves the dialog open.
     */
    private void onConfirmClicked(View view) {
        Editable idText = binding.idInput.getText();

        if (idText == null) {
            dismiss();
            return;
        }
        // Surrounding spaces are trimmed before parsing, so " 12 " gives 12 and the default "-1"
        // gives -1.
        String idString = idText.toString().trim();
        if (resultCallback != null && !TextUtils.isEmpty(idString)) {
            int id;
            try {
                id = Integer.parseInt(idString);
            } catch (NumberFormatException e) {
                return;
            }
            // The callback runs before dismiss, so it sees the dialog still open.
            resultCallback.accept(id);

            dismiss();
        }
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = AbTestIdDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.idInput.setText("-1");
        binding.titleText.setOnClickListener(this::onConfirmClicked);
    }

    public void setResultCallback(ResultCallback<Integer> callback) {
        this.resultCallback = callback;
    }

    /**
     * Empty, so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
