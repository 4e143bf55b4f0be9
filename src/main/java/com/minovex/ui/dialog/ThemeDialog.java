/*
 * Shows a small card below an anchor view where the user picks the light or dark theme and, on
 * newer Android versions, turns syncing with the system dark mode on or off. initViews places the
 * card, reads the current theme, wires the sync switch and plays a scale-and-fade-in.
 * bindListeners wires the two icons and registers the dialog with ThemeManager. A choice goes
 * through applyTheme to ThemeManager, and onThemeChanged redraws the icons and colours when the
 * theme changes. Touches on the theme_container view play the reverse animation, and its end
 * dismisses the dialog and unregisters the listener.
 */
package com.minovex.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.minovex.activityrecordscreen.DismissListener;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.theme.ThemeUtils;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.module.common.BaseDialog;
import com.minovex.ui.view.SyncSwitchView;
import com.vitastudio.sudoku.R;

public class ThemeDialog extends BaseDialog implements View.OnClickListener, ThemeListener {

    /**
     * The card that is placed under the anchor, animated in and out, and re-tinted on each theme
     * change.
     */
    private ConstraintLayout container;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private ImageView whiteIocn;
    private ImageView blackIcon;
    private TextView whiteTv;
    private TextView blackTv;
    /**
     * Index 0 holds the selected icon and index 1 the unselected one; bindOption picks between
     * them.
     */
    private final int[] whiteIconRes = {R.mipmap.theme_white_select, R.mipmap.theme_white_unselect};
    private final int[] blackIconRes = {R.mipmap.theme_dark_select, R.mipmap.theme_dark_unselect};

    private final View anchorView;
    private final Context context;
    private int iconSize;
    private SyncSwitchView syncSwitch;
    /**
     * Theme the options are drawn for; set in initViews and replaced on each onThemeChanged
     * callback.
     */
    private ThemeChangeEvent selectedTheme;
    private DismissListener dismissListener;
    private TextView syncTv;

    public ThemeDialog(@NonNull Context context, View chessRoot, String source) {
        super(context, source);
        anchorView = chessRoot;
        this.context = context;
        loadIconSize(context);
    }

    /**
     * Resolves the icon edge in pixels once, so Glide loads each icon at this fixed size.
     */
    private void loadIconSize(Context context) {
        iconSize = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_46);
    }

    /**
     * Builds both animators on container, so it must run after container is found in initViews.
     * Each runs for 150 ms and moves scale X, scale Y and alpha together: 0 to 1 for showing, 1 to
     * 0 for hiding.
     */
    private void createAni() {
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat(View.SCALE_X.getName(), 0, 1);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat(View.SCALE_Y.getName(), 0, 1);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat(View.ALPHA.getName(), 0, 1);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(container, pvhx, pvhy, pvh2);
        showAnimator.setDuration(150);

        PropertyValuesHolder pvhx2 = PropertyValuesHolder.ofFloat(View.SCALE_X.getName(), 1, 0);
        PropertyValuesHolder pvhy2 = PropertyValuesHolder.ofFloat(View.SCALE_Y.getName(), 1, 0);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat(View.ALPHA.getName(), 1, 0);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(container, pvhx2, pvhy2, pvh3);
        hideAnimator.setDuration(150);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Dismissal waits for the hide animation to end, so the card visibly shrinks away
                // first.
                dismiss();
            }
        });
    }

    private void onWhiteThemeClick(View view) {
        applyTheme(ThemeUtils.lightTheme, true);
    }

    private void onBlackThemeClick(View view) {
        applyTheme(ThemeUtils.darkTheme, true);
    }

    /**
     * Returning true consumes the whole gesture, so the first touch event on this view starts the
     * hide.
     */
    private boolean onThemeTouch(View view, MotionEvent event) {
        animateHide();
        return true;
    }

    /**
     * Saves the sync choice before acting on it. Turning sync on applies the theme that matches
     * the current system configuration. That call is non-manual, so applyTheme leaves the
     * just-saved preference alone. Turning sync off keeps the current theme.
     */
    private void onSyncChanged(Boolean isCheck) {
        PreferenceUtils.putBoolean(context, "key_sync_system_dark_mode", isCheck);
        if (isCheck) {
            ThemeChangeEvent target = ThemeUtils.fromConfiguration(context.getResources().getConfiguration());
            applyTheme(target, false);
        }

        SudokuAnalyze.getInstance().trackSettingToggle("dark_sync", isCheck);
    }

    /**
     * Uses reference comparison: choosing the theme already shown does nothing, not even
     * analytics. A manual pick made while the system check reports true first stores false for the
     * sync preference. It then resets the switch from that same check and records the toggle-off,
     * so an explicit choice overrides syncing.
     */
    private void applyTheme(ThemeChangeEvent event, boolean isManual) {
        if (selectedTheme == event) {
            return;
        }
        if (isManual && ThemeUtils.isSystemDarkModeEnabled(context)) {
            PreferenceUtils.putBoolean(context, "key_sync_system_dark_mode", false);
            syncSwitch.setCheck(ThemeUtils.isSystemDarkModeEnabled(context));
            SudokuAnalyze.getInstance().trackSettingToggle("dark_sync", false);
        }
        // selectedTheme is not changed here; it is replaced in onThemeChanged.
        ThemeManager.getInstance().setTheme(context, event);
        SudokuAnalyze.getInstance().trackEventWithValue(event.getName(), "theme_dlg");
    }

    private void refreshOptions() {

        bindOption(whiteIocn, whiteTv, 0, whiteIconRes);
        bindOption(blackIcon, blackTv, 1, blackIconRes);

    }

    /**
     * An option counts as selected when the theme's index equals its position. For a theme with
     * index 1, the black option gets res[0] and the primary colour. The white option, at index 0,
     * gets res[1] and the secondary text colour.
     */
    private void bindOption(ImageView image, TextView textView, int index, int[] res) {
        int resId;
        int color;
        if (selectedTheme.getThemeIndex() == index) {
            resId = res[0];
            color = ThemeManager.getInstance().getColor(R.attr.chessboardFgPrimaryColor);
        } else {
            resId = res[1];
            color = ThemeManager.getInstance().getColor(R.attr.chessboardFgTextColor02);
        }
        Glide.with(context).load(resId).override(iconSize).into(image);
        textView.setTextColor(color);
    }

    /**
     * Unregisters from ThemeManager after the base dismissal so no later theme callbacks reach
     * this dialog, then notifies the optional dismiss listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ThemeManager.getInstance().removeListener(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Runs for each theme change while the dialog is registered. initExtras then re-tints the
     * card, the switch thumb and the sync label for the new theme.
     */
    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        selectedTheme = event;
        refreshOptions();
        initExtras();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_theme2;
    }

    @Override
    protected void bindListeners() {
        whiteIocn.setOnClickListener(this::onWhiteThemeClick);
        blackIcon.setOnClickListener(this::onBlackThemeClick);
        // Registration is undone in dismiss.
        ThemeManager.getInstance().addListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {

        // Places the card just under the anchor's bottom edge in window coordinates. An anchor
        // whose top is at 200 px with a height of 120 px gives a translationY of 320 px. The
        // anchor must already be laid out, since an unmeasured view reports a height of 0.
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        int y = loc[1] + anchorView.getHeight();

        container = findViewById(R.id.layout);
        container.setTranslationY(y);

        whiteIocn = findViewById(R.id.whiteThemeIcon);
        blackIcon = findViewById(R.id.blackThemeIcon);
        whiteTv = findViewById(R.id.whiteThemeTv);
        blackTv = findViewById(R.id.blackThemeTv);
        syncSwitch = findViewById(R.id.syncSwitch);
        syncTv = findViewById(R.id.syncSystemTv);
        Group syncGroup = findViewById(R.id.syncGroup);
        syncSwitch.setCheck(ThemeUtils.isSystemDarkModeEnabled(context));

        setCancelable(true);
        // In Android even a null listener marks the card clickable, so taps on the card are
        // consumed by it instead of reaching a parent's hide handler.
        container.setOnClickListener(null);
        findViewById(R.id.theme_container).setOnTouchListener(this::onThemeTouch);
        // Hiding is left to the touch listener above so it animates. A back press still cancels,
        // since the dialog is cancelable, and that goes through the overridden dismiss without the
        // animation.
        setCanceledOnTouchOutside(false);

        createAni();
        // Must be set before refreshOptions, which reads its theme index.
        selectedTheme = ThemeManager.getInstance().getCurrentTheme();

        // syncing with the system dark mode is only offered from Android 10 on
        if (Build.VERSION.SDK_INT > 28) {
            // On older versions the callback is never attached, so the switch cannot change the
            // stored preference.
            syncGroup.setVisibility(View.VISIBLE);
            syncSwitch.setCheckCallback(this::onSyncChanged);
        }

        refreshOptions();

        // Records the showing of the theme dialog together with the inherited tag.
        SudokuAnalyze.getInstance().trackAdEventSimple("theme_dlg", tag, false);
        showAnimator.start();
    }

    @Override
    protected void initExtras() {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Re-run on each theme change so the card background, the switch thumb and the sync label
        // follow the current theme.
        themeManager.tintView(container, R.attr.chessboardBgStrongColor, true);
        syncSwitch.updateThumbColor();
        syncTv.setTextColor(ThemeManager.getInstance()
                .getColor(R.attr.chessboardFgTextColor00));
    }

    @Override
    public void onClick(View v) {
        animateHide();
    }

    /**
     * When the dialog is created from an Activity, its window copies that activity window's width
     * and height. A dimAmount of 0 keeps the screen behind undimmed, so the card appears to sit on
     * the page beside the anchor.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (context instanceof Activity) {
                Window windowActivity = ((Activity) context).getWindow();
                lp.width = windowActivity.getAttributes().width;
                lp.height = windowActivity.getAttributes().height;
            }
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.theme_dialog_anim);
        }
    }

    /**
     * Ignores calls while the hide is already running, so repeated taps cannot restart the
     * animation.
     */
    public void animateHide() {
        if (hideAnimator.isRunning()) {
            return;
        }
        hideAnimator.start();
    }

    /**
     * dismiss calls this listener, so set it before the dialog can close.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
