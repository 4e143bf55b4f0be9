/*
 * Asks the user to accept the privacy terms in a dialog that back press and outside taps cannot
 * close. Tapping the title view runs the accept callback, when one is set, and logs the accept.
 * The two underlined text views each open a web page through an ACTION_VIEW intent. Once the root
 * layout is attached, it is shifted vertically to offset the window's position on screen, and
 * onStart sets the background dim to 0.6.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minovex.callback.VoidCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.databinding.PrivacyDialogBinding;
import com.minovex.common.delay.LottieLoader;
import com.minovex.module.common.BaseDialog;
import com.minovex.module.common.debug.BaseDelegate;

public class PrivacyDialog extends BaseDialog {

    private PrivacyDialogBinding binding;
    /**
     * Optional and set through setAcceptListener; when it is null, accepting only logs the event.
     */
    private VoidCallback acceptListener;


    public PrivacyDialog(@NonNull Context context, String tag) {
        super(context, tag);
    }

    private void underlineText(TextView textView) {
        SpannableString contentText = new SpannableString(textView.getText());
        // Spans the whole current text, so the view's text must be set before this runs.
        contentText.setSpan(new UnderlineSpan(), 0, contentText.length(), 0);
        textView.setText(contentText);
    }

    private void onAcceptClick(View view) {
        // This handler does not dismiss the dialog.
        if (acceptListener != null) {
            acceptListener.run();
        }
        SudokuAnalyze.getInstance().trackEventWithValue("accept", "privacy_dlg");
    }

    private void onTermsClick(View view) {
        openUrl("https://www.publisher.example/tos.html");
    }

    private void onPrivacyClick(View view) {
        openUrl("https://publisher.example/pp.html");
    }

    private void centerVertically() {
        int[] location = new int[2];
        binding.rootLayout.getLocationInWindow(location);
        // y1 is the top in window coordinates and y2 the top on screen, and half their difference
        // is applied; for example, 300 in the window and 400 on screen move the layout up by (300
        // - 400) / 2 = 50 px.
        int y1 = location[1];
        binding.rootLayout.getLocationOnScreen(location);
        int y2 = location[1];
        binding.rootLayout.setTranslationY((float)(y1 - y2) / 2);
    }

    private void openUrl(String url) {
        // Started from the dialog's context with no extra intent flags.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = PrivacyDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Both close paths are disabled, so only the views in the dialog respond.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding.title.setOnClickListener(view -> onAcceptClick(view));
        underlineText(binding.linkTv);
        underlineText(binding.contentTv);
        binding.linkTv.setOnClickListener(view -> onTermsClick(view));
        binding.contentTv.setOnClickListener(view -> onPrivacyClick(view));
        SudokuAnalyze.getInstance().trackAdEventSimple("privacy_dlg", "splash_scr", true);

        // Reading locations needs the view attached to a window, so centering is deferred until
        // then.
        LottieLoader.runWhenAttached(binding.rootLayout, () -> {
            centerVertically();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Set on every start, so each showing of the dialog uses a dim of 0.6.
            params.dimAmount = 0.6f;
            window.setAttributes(params);
        }

    }

    @Override
    protected BaseDelegate getPageInfo() {
        return null;
    }

    public void setAcceptListener(VoidCallback acceptListener) {
        this.acceptListener = acceptListener;
    }
}
