/*
 * Shows a five-star rating dialog that sends ratings of one to four stars to a feedback form and
 * the fifth star to a store page. Tapping stars one to four records the count and highlights that
 * many stars. On the first such tap only, it also slides the content up and fades in the text box
 * and send button. Sending posts the text, the star count and device, app and theme details to a
 * feedback endpoint asynchronously through OkHttp, after the dialog has already been dismissed. A
 * layout listener scrolls the root by the keyboard height while the soft keyboard is open.
 */
package com.minovex.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.push.util.DimensionUtils;
import com.minovex.util.DimenUtils;
import com.minovex.ui.view.ToastHelper;
import com.safedk.android.utils.Logger;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

public class RateUsFeedbackDialog extends RateUsDialogBase {
    /**
     * Star count taken from the tapped view's tag, 1 to 4 through onStarClick. It stays 0 until a
     * star is tapped and is sent as it stands.
     */
    private int selectedStars;
    private ImageView rateIndicator;
    private EditText feedbackInput;
    private View sendButton;
    /**
     * Guards the one-time slide and fade, so later star taps only redraw the stars.
     */
    private boolean feedbackVisible;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private List<ImageView> starViews;

    public RateUsFeedbackDialog(@NonNull Context context, String str) {
        super(context, str);
    }

    @Override
    protected void bindListeners() {
        star1.setOnClickListener(v -> this.onStarClick(v));
        star2.setOnClickListener(v -> this.onStarClick(v));
        star3.setOnClickListener(v -> this.onStarClick(v));
        star4.setOnClickListener(v -> this.onStarClick(v));
        // The fifth star skips the feedback form and opens the store instead, so selectedStars
        // only ever takes values 1 to 4.
        star5.setOnClickListener(v -> this.onStoreClick(v));

    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    //star click
    private void onStarClick(View view) {
        // The tag is the Integer set in initViews; a view without a tag is ignored.
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        selectedStars = (int) tag;
        if (!feedbackVisible) {
            //move content up
            moveContentUp();
            //show feedback input
            showFeedbackInput();

            feedbackVisible = true;
        }
        updateStars(selectedStars);
    }

    private void onStoreClick(View view) {
        dismiss();
        try {
            // The store URL is built from this app's package name. FLAG_ACTIVITY_NEW_TASK lets the
            // activity start from the dialog's context.
            Uri uri = Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(getContext(), intent);
        } catch (Exception e) {
            // If no app can handle the intent or the start fails, a short toast is shown instead.
            ToastHelper.makeToast(getContext(), "Store is not available now", Toast.LENGTH_SHORT).show();
        }
        // The rated flag is set whether or not the store opened.
        markRated();
    }

    private void onSendFeedback(View view) {
        // Blank or whitespace-only text keeps the dialog open and sends nothing.
        if (feedbackInput.getText() != null) {
            String trim = feedbackInput.getText().toString().trim();
            boolean hasText = true;
            if (trim.length() <= 0) {
                hasText = false;
            }

            if (!hasText) {
                return;
            }
        }

        // The dialog is dismissed and the feedback flag set before the request, so the post's
        // result never reaches the user; failures and responses are only logged.
        dismiss();
        markFeedbackGiven();
        // 反馈
        OkHttpClient okHttpClient = new OkHttpClient();
        String language = getContext().getResources().getConfiguration().locale.getDisplayLanguage();
        int[] screenSize = DimenUtils.getScreenSize(getContext());
        String realName = "android_" + ThemeManager.getInstance().getCurrentTheme().getName();

        // The resolution field joins the second screen-size value, an x, then the first. version
        // and version_name both carry the version name, and today is the local date formatted as
        // yyyyMMdd.
        FormBody.Builder add = new FormBody.Builder().add("language", language)
                .add("app", getContext().getPackageName())
                .add("device_version", String.valueOf(Build.VERSION.SDK_INT))
                .add("device_display", Build.DISPLAY)
                .add("device_resolution", screenSize[1] + "x" + screenSize[0])
                .add("device_brand", Build.BRAND)
                .add("version_name", BuildConfigValues.getVersionName())
                .add("version", BuildConfigValues.getVersionName())
                .add("version_code", String.valueOf(BuildConfigValues.getVersionCode()))
                .add("feedback", feedbackInput.getText().toString())
                .add("today", DateTime.now().toString("yyyyMMdd"))
                .add("star", String.valueOf(selectedStars))
                .add("user_id", AppConfig.INSTANCE.getUserId())
                .add("theme", realName)
                .add("channel", BuildConfigValues.getChannel());

        // enqueue runs the call on OkHttp's own threads, so the callbacks below run off the main
        // thread and must not touch the dialog's views.
        okHttpClient.newCall(new Request.Builder()
                .url("https://api.feedback.example/feedback")
                .post(add.build())
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.debug("feedbackDialog", "error:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() reads and consumes the whole response body.
                    Logger2.info("feedbackDialog", "feedback success:" + body.string());
                } else {
                    Logger2.info("feedbackDialog", "feedback success");
                }
            }
        });
    }

    /**
     * Stars at indices below count get the filled image and the rest get the shadow image. For
     * count 3, stars 1 to 3 are filled and 4 and 5 are shadowed; count 0 shadows all five.
     */
    private void updateStars(int count) {
        for (int index = 0; index < this.starViews.size(); index++) {
            if (index < count) {
                this.starViews.get(index).setImageResource(R.mipmap.ic_dialog_rate_star);
            } else {
                this.starViews.get(index).setImageResource(R.mipmap.ic_dialog_rate_star_shadow);
            }
        }
    }

    /**
     * Over 300 ms the rating message fades out while the input and send button fade in. Both views
     * are made VISIBLE after the animations start, beginning at alpha 0.
     */
    private void showFeedbackInput() {
        ObjectAnimator messageFade = ObjectAnimator.ofFloat(findViewById(R.id.rateUsMsg), "alpha", 1.0f, 0.0f);
        ObjectAnimator inputFade = ObjectAnimator.ofFloat(feedbackInput, "alpha", 0.0f, 1.0f);
        ObjectAnimator sendFade = ObjectAnimator.ofFloat(sendButton, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(messageFade, inputFade, sendFade);
        animatorSet.start();

        feedbackInput.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the content by the vertical gap between its window position and the
     * feedBackRateLocation anchor. For example, content at y 900 and the anchor at y 400 give a
     * translationY from 0 to -500 over 300 ms.
     */
    private void moveContentUp() {
        View content = findViewById(R.id.rateUsContent);
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);

        View anchor = findViewById(R.id.feedBackRateLocation);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);

        ObjectAnimator moveUp = ObjectAnimator.ofFloat(content, "translationY", 0.0f, (float) (-(contentLocation[1] - anchorLocation[1])));
        moveUp.setDuration(300);
        moveUp.start();

        // INVISIBLE hides the indicator but keeps its space, so the layout does not shift.
        rateIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViews() {
        View bottomSize = findViewById(R.id.bottomSize);
        View root = findViewById(R.id.root);
        // The listener runs on every global layout pass and recomputes the scroll from the current
        // keyboard height each time.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustScrollForKeyboard(root, bottomSize));

        star1 = ((ImageView) findViewById(R.id.rate_us_star_1));
        // Tags 1 to 5 give each star its count for onStarClick.
        star1.setTag(1);
        star2 = ((ImageView) findViewById(R.id.rate_us_star_2));
        star2.setTag(2);
        star3 = ((ImageView) findViewById(R.id.rate_us_star_3));
        star3.setTag(3);
        star4 = ((ImageView) findViewById(R.id.rate_us_star_4));
        star4.setTag(4);
        star5 = ((ImageView) findViewById(R.id.rate_us_star_5));
        star5.setTag(5);

        starViews = new ArrayList<>();
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);

        rateIndicator = ((ImageView) findViewById(R.id.rateIndicator));
        feedbackInput = ((EditText) findViewById(R.id.input));
        sendButton = findViewById(R.id.sendBtn);
        findViewById(R.id.cancel).setOnClickListener(v -> this.onCancelClick(v));
        sendButton.setOnClickListener(v -> this.onSendFeedback(v));

        // All stars start shadowed.
        updateStars(0);
    }

    // Scrolls the root up by the keyboard height when the keyboard is shown
    private void adjustScrollForKeyboard(View view, View bottomView) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int height = view.getRootView().getHeight();
        // The keyboard height is the part of the root view below the visible window frame, and any
        // value above 100 px counts as open.
        int keyboardHeight = height - rect.bottom;
        if (keyboardHeight > 100) {
            // Scrolls by the keyboard height minus bottomSize's height, plus 24 dp. For a root
            // height of 2000 and a visible bottom of 1200 the keyboard is 800; with a 200 px
            // bottom view and 24 dp equal to 72 px, the scroll is 672.
            view.scrollTo(0, (keyboardHeight - bottomView.getHeight()) + DimensionUtils.dpToPx(getContext(), 24));
        } else {
            view.scrollTo(0, 0);
        }
    }

    @Override
    protected void initExtras() {
        ImageView cancelImage = ((ImageView) findViewById(R.id.cancel));
        ImageView backgroundImage = ((ImageView) findViewById(R.id.imageView));

        // The three theme colours are used by index: index 0 tints the cancel icon and the
        // indicator, and indices 1 and 2 form the background gradient from bottom to top.
        int[] colors = ThemeManager.getInstance().resolveAttrs(getContext(), new int[]{R.attr.commonTitleColor2, R.attr.alertBgColor00, R.attr.textColor01});
        ThemeManager.getInstance().tintImage(cancelImage, colors[0], false);
        ThemeManager.getInstance().tintImage(rateIndicator, colors[0], false);

        backgroundImage.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{colors[1], colors[2]}));
    }

    @Override
    protected void loadData() {
        //不同市场有不同的名字
        TextView textView = (TextView) findViewById(R.id.rateUsMsg);
        // Swaps the store name in the layout's message text for the name of the store that
        // onStoreClick opens.
        textView.setText(textView.getText().toString().replace("Google Play", "Amazon"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_rate_us;
    }

    /**
     * Logs a fixed debug line, then starts the activity; a null intent is skipped without any
     * error.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
