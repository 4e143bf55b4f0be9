/*
 * Debug dialog that shows a title, an optional message and an optional text field, and passes the
 * trimmed entry to a callback. The constructor strings decide which parts initViews reveals, and
 * the close icon dismisses the dialog.
 */
package com.minovex.ui.dialog.debug;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.common.utils.KeyboardUtils;
import com.minovex.databinding.InputDialogBinding;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.callback.ResultCallback;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class InputDialog extends BaseDialog {

    private final String title;
    private final String message;
    private final String hint;
    /**
     * May be null, in which case confirm has no effect.
     */
    private final ResultCallback<String> callback;

    private InputDialogBinding binding;

    public InputDialog(@NonNull Context context, String title, String message, String hint, ResultCallback<String> callback) {
        super(context);
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.callback = callback;
    }

    /**
     * Blank or whitespace-only input is ignored. Otherwise the callback gets the trimmed text, so
     * "  abc " becomes "abc". The dialog stays open after confirm, so closing it is up to the
     * callback's owner.
     */
    private void onConfirmClick(View view) {
        Editable editable = binding.messageEt.getText();
        if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
            return;
        }

        if (callback != null) {
            callback.onResult(editable.toString().trim());
        }

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Each touch is first passed to the keyboard helper along with the input field, and the
     * message view loses focus, before normal dispatch runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardOnTouchOutside(getWindow(), ev, binding.messageEt);
        binding.message.clearFocus();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = InputDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Taps outside the dialog do not close it, so a stray tap cannot throw away typed text.
        setCanceledOnTouchOutside(false);
        binding.title.setText(title);
        if (!TextUtils.isEmpty(message)) {
            binding.message.setVisibility(View.VISIBLE);
            binding.message.setText(message);
        }

        // The input field and the confirm button appear, and confirm is wired, only when a hint is
        // given; without a hint the dialog just shows text.
        if (!TextUtils.isEmpty(hint)) {
            binding.messageEt.setVisibility(View.VISIBLE);
            binding.confirmBtn.setVisibility(View.VISIBLE);
            binding.messageEt.setHint(hint);
            binding.confirmBtn.setOnClickListener(this::onConfirmClick);
        }

        binding.closeIv.setOnClickListener(this::onCancelClick);

        // Tints the close icon with the theme's text colour.
        binding.closeIv.setColorFilter(ThemeManager.getInstance().resolveAttr(R.attr.textColor01));

    }

    @Override
    protected void initExtras() {
        super.initExtras();

    }
}
