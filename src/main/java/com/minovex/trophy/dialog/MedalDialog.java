/*
 * Shows a modal medal dialog with a title, a share button and an image that comes from either a
 * drawable resource or a URL, and plays its entrance. initViews relies on createContentView having
 * inflated the binding. It fills the texts and image, then starts three animator sets whose delays
 * overlap over about 1.3 seconds. When the shimmer set ends, the dialog reports the shimmer's
 * bounds to rectCallback, sets ready and allows cancelling; until then ready keeps both click
 * handlers inert. dismiss stops the shimmer and the four animation views that the collect path
 * starts.
 */
package com.minovex.trophy.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.ResultCallback;
import com.minovex.common.animation.AnimationSpec;
import com.minovex.common.delay.LottieLoader;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.util.DimenUtils;
import com.minovex.databinding.ActiveTrophyDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.minovex.share.ShareLauncher;
import com.vitastudio.sudoku.R;

public class MedalDialog extends BaseDialog {
    /**
     * Optional receiver of the shimmer layout's bounds, which is called once, when the shimmer
     * entrance set ends.
     */
    private ResultCallback<Rect> rectCallback;
    private ActiveTrophyDialogBinding binding;
    private final Context context;
    private final String title;
    private final String shareText;
    /**
     * Selects the collect variant: the message shows, the title reads the collect string, and the
     * flower and star animations play; otherwise the message stays invisible but keeps its layout
     * space, and the title reads ok.
     */
    private final boolean collect;
    /**
     * False until the shimmer set's end listener runs; both click handlers return early while it
     * is false.
     */
    private boolean ready;
    /**
     * Only one constructor sets each of these; a zero imageRes is what sends initViews to the URL
     * branch.
     */
    private int imageRes;
    private String imageUrl;

    /**
     * Resource-backed image; imageUrl stays null, so the share call passes null as the image URL.
     */
    public MedalDialog(@NonNull Context context, int imageRes, String title, boolean collect, String shareText) {
        super(context);
        this.title = title;
        this.shareText = shareText;
        this.context = context;
        this.collect = collect;
        this.imageRes = imageRes;
    }

    /**
     * URL-backed image; imageRes stays 0, so initViews loads imageUrl instead.
     */
    public MedalDialog(@NonNull Context context, String imageUrl, String title, boolean collect, String shareText) {
        super(context);
        this.title = title;
        this.shareText = shareText;
        this.context = context;
        this.collect = collect;
        this.imageUrl = imageUrl;
    }

    /**
     * Starts the shimmer that initViews configures; initViews schedules this with a 1000 ms delay.
     */
    private void startMainAnimation() {
        binding.shimmerLayout.startShimmer();
    }

    /**
     * Plays each flower once. In the collect path, listeners added beforehand show the two side
     * flowers only while they run.
     */
    private void playFlowerAnimations() {
        binding.trophyAnimation.setAnimation("lottie/game_win_flower_left.json");
        binding.trophyAnimation.setRepeatCount(0);
        binding.trophyAnimation.playAnimation();
        // The right-side flower is the left one mirrored.
        binding.confettiAnimation.setScaleX(-1f);
        binding.confettiAnimation.setAnimation("lottie/game_win_flower_left.json");
        binding.confettiAnimation.setRepeatCount(0);
        binding.confettiAnimation.playAnimation();
        binding.sparkleAnimation.setAnimation("lottie/game_win_flower_top.json");
        binding.sparkleAnimation.setRepeatCount(0);
        binding.sparkleAnimation.playAnimation();
    }

    /**
     * The star loops with no end; only dismiss pauses it.
     */
    private void playStarAnimation() {
        binding.glowAnimation.setAnimation("lottie/game_light_star.json");
        binding.glowAnimation.setRepeatCount(ValueAnimator.INFINITE);
        binding.glowAnimation.playAnimation();
    }

    /**
     * Does nothing before the entrance finishes; otherwise it passes the image URL, two fixed
     * flags and the share text to the share launcher found through ServiceLocator.
     */
    private void onShareClicked(View view) {
        if (!ready) {
            return;
        }
        ServiceLocator.get(ShareLauncher.class).shareText(context, imageUrl, false, true, shareText);
    }

    /**
     * Bound to the title text, not the confirm button; the ready check stops the dialog closing
     * mid-entrance.
     */
    private void onCloseClicked(View view) {
        if (!ready) {
            return;
        }
        dismiss();
    }

    /**
     * Loads resId at width×height and sets it as the start drawable of target. Bounds are set by
     * hand because setCompoundDrawablesRelative uses the drawable's current bounds. A non-null
     * tint recolours it with SRC_IN, which keeps the shape's alpha and replaces its colour.
     */
    private void loadIcon(TextView target, int resId, int width, int height, Integer tint) {
        com.bumptech.glide.Glide.with(this.context).load(resId).override(width, height).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                if (tint != null) {
                    resource.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
                }
                resource.setBounds(0, 0, width, height);
                target.setCompoundDrawablesRelative(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The shimmer starts a second after initViews, so a quick dismiss can arrive before it has
        // started. The side flowers are cancelled, while the top flower and the star are only
        // paused.
        if (binding.shimmerLayout.isShimmerStarted()) {
            binding.shimmerLayout.stopShimmer();
        }
        binding.trophyAnimation.cancelAnimation();
        binding.confettiAnimation.cancelAnimation();
        binding.sparkleAnimation.pauseAnimation();
        binding.glowAnimation.pauseAnimation();
    }

    @Override
    protected View createContentView() {
        // Inflates once and returns the same root on later calls.
        if (binding == null) {
            binding = ActiveTrophyDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Back and outside taps are blocked until the shimmer set's end listener re-enables them.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 初始化文本信息
        binding.messageText.setVisibility(collect ? View.VISIBLE : View.INVISIBLE);
        binding.titleText.setText(collect ? R.string.collect : R.string.ok);
        binding.footerText.setText(title);
        // A resource wins over a URL; with neither, the image view keeps what the layout gives it.
        if (imageRes != 0) {
            binding.backgroundImage.setImageResource(imageRes);
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                com.bumptech.glide.Glide.with(context).load(imageUrl).into(binding.backgroundImage);
            }
        }
        // 初始化动画
        AnimationSpec.Builder<AnimationSpec.DefaultBuilder> spec = new AnimationSpec.DefaultBuilder();
        // One 1000 ms shimmer pass, not reversed and not repeated.
        spec.setStartValue(0.0f);
        spec.setRepeatCount(0);
        spec.setDuration(1000);
        spec.setReverse(false);
        binding.shimmerLayout.setShimmer(spec.build());
        // The 1000 ms delay lets the sweep begin after the shimmer's scale-in, which runs from 250
        // to 750 ms.
        LottieLoader.runWhenAttachedDelayed(binding.shimmerLayout, this::startMainAnimation, 1000);
        // 组合动画
        binding.messageText.setAlpha(0.0f);
        // The message pops in: it fades in over 250 ms while scaling 0.5 → 1.1 → 1.0 over 500 ms.
        ObjectAnimator messageAlpha = ObjectAnimator.ofFloat(binding.messageText, View.ALPHA.getName(), 0.0f, 1.0f);
        messageAlpha.setDuration(250);
        ObjectAnimator messageScaleX = ObjectAnimator.ofFloat(binding.messageText, View.SCALE_X.getName(), 0.5f, 1.1f, 1.0f);
        messageScaleX.setDuration(500);
        ObjectAnimator messageScaleY = ObjectAnimator.ofFloat(binding.messageText, View.SCALE_Y.getName(), 0.5f, 1.1f, 1.0f);
        messageScaleY.setDuration(500);
        AnimatorSet messageSet = new AnimatorSet();
        messageSet.playTogether(messageAlpha, messageScaleX, messageScaleY);
        // Zeroed up front because its set waits 250 ms and would otherwise show at full alpha
        // during the wait. It then scales 1.5 → 0.7 → 1.0, shrinking past its size before it
        // settles.
        binding.shimmerLayout.setAlpha(0.0f);
        ObjectAnimator shimmerAlpha = ObjectAnimator.ofFloat(binding.shimmerLayout, View.ALPHA.getName(), 0.0f, 1.0f);
        shimmerAlpha.setDuration(250);
        ObjectAnimator shimmerScaleX = ObjectAnimator.ofFloat(binding.shimmerLayout, View.SCALE_X.getName(), 1.5f, 0.7f, 1.0f);
        shimmerScaleX.setDuration(500);
        ObjectAnimator shimmerScaleY = ObjectAnimator.ofFloat(binding.shimmerLayout, View.SCALE_Y.getName(), 1.5f, 0.7f, 1.0f);
        shimmerScaleY.setDuration(500);
        AnimatorSet shimmerSet = new AnimatorSet();
        shimmerSet.setStartDelay(250);
        shimmerSet.playTogether(shimmerAlpha, shimmerScaleX, shimmerScaleY);
        // These three start hidden and appear in turn: the footer fades in over 650–1050 ms, the
        // title fades and grows from 0.7 over 800–1100 ms, and the share button fades in over
        // 1000–1300 ms.
        binding.footerText.setAlpha(0.0f);
        binding.titleText.setAlpha(0.0f);
        binding.confirmButton.setAlpha(0.0f);
        ObjectAnimator footerAlpha = ObjectAnimator.ofFloat(binding.footerText, View.ALPHA.getName(), 0.0f, 1.0f);
        footerAlpha.setDuration(400);
        footerAlpha.setStartDelay(650);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(binding.titleText, View.ALPHA.getName(), 0.0f, 1.0f);
        titleAlpha.setDuration(300);
        titleAlpha.setStartDelay(800);
        ObjectAnimator titleScaleX = ObjectAnimator.ofFloat(binding.titleText, View.SCALE_X.getName(), 0.7f, 1.0f);
        titleScaleX.setDuration(300);
        titleScaleX.setStartDelay(800);
        ObjectAnimator titleScaleY = ObjectAnimator.ofFloat(binding.titleText, View.SCALE_Y.getName(), 0.7f, 1.0f);
        titleScaleY.setDuration(300);
        titleScaleY.setStartDelay(800);
        ObjectAnimator confirmAlpha = ObjectAnimator.ofFloat(binding.confirmButton, View.ALPHA.getName(), 0.0f, 1.0f);
        confirmAlpha.setDuration(300);
        confirmAlpha.setStartDelay(1000);
        AnimatorSet lateSet = new AnimatorSet();
        lateSet.playTogether(footerAlpha, titleAlpha, titleScaleX, titleScaleY, confirmAlpha);
        shimmerSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the shimmer set ends, 750 ms in. The rect uses getLeft and getTop, so
                // it is in the parent's coordinates, and its size is the laid-out size, which
                // scaling does not change.
                float width = binding.shimmerLayout.getWidth();
                float height = binding.shimmerLayout.getHeight();
                int left = binding.shimmerLayout.getLeft();
                int top = binding.shimmerLayout.getTop();
                Rect rect = new Rect(left, top, (int) (left + width), (int) (top + height));
                if (rectCallback != null) {
                    rectCallback.onResult(rect);
                }
                ready = true;
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        });
        // Cleared before the sets start; the listener above is the only place that sets it to
        // true.
        ready = false;
        // All three sets start at once; their own start delays, not chaining, order the entrance.
        messageSet.start();
        shimmerSet.start();
        lateSet.start();
        // 播放动画
        if (collect) {
            // Registered before the flowers play at 400 ms, so each side flower is visible only
            // during its single run.
            binding.trophyAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.trophyAnimation.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.trophyAnimation.setVisibility(View.VISIBLE);
                }
            });
            binding.confettiAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.confettiAnimation.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.confettiAnimation.setVisibility(View.VISIBLE);
                }
            });
            // The flowers burst at 400 ms, during the message pop; the looping star begins at 1000
            // ms, as the share button starts fading in.
            LottieLoader.runWhenAttachedDelayed(binding.trophyAnimation, this::playFlowerAnimations, 400);
            LottieLoader.runWhenAttachedDelayed(binding.sparkleAnimation, this::playStarAnimation, 1000);
        }
        // 分享按钮点击监听
        int iconSize = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_18);
        int iconTint = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack08);
        loadIcon(binding.confirmButton, R.drawable.ic_share, iconSize, iconSize, iconTint);
        // The confirm button shares and the title closes; both wait for ready.
        binding.confirmButton.setOnClickListener(this::onShareClicked);
        binding.titleText.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the window's dim amount to 0.9 on every start; if getWindow is null, nothing
        // changes.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.9f;
            window.setAttributes(attributes);
        }
    }

    /**
     * Must be set before the shimmer set ends, about 750 ms after initViews; a later call misses
     * the single report.
     */
    public void setRectCallback(ResultCallback<Rect> callback) {
        this.rectCallback = callback;
    }
}
