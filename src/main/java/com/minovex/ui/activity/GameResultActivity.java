/*
 * After a win, fills the screen with a result fragment that receives all of this activity's launch
 * extras, and plays three Lottie flower animations. The first onResume of an instance starts the
 * fragment's entry animation, with showWinDialogs as its end callback, and starts the flowers;
 * later resumes do nothing. The dialogs are requested through the base activity's lifecycleHelper:
 * the push permission dialog when PushPermissionDialog allows it, then the rating dialog when both
 * the launch flag and RateUsDialogBase agree.
 */
package com.minovex.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.common.notification.PushPermissionDialog;
import com.minovex.data.bean.GameWin;
import com.minovex.data.bean.ViewTranslucentBean;
import com.minovex.databinding.LottieTopPageBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.di2.ActivityComponent;
import com.minovex.di2.ComponentGraph;
import com.minovex.gameviewmodel.GameResultViewModel;
import com.minovex.homepage.CommonResultFragment;
import com.minovex.module.common.BaseActivity;
import com.minovex.popup.DialogCallback;
import com.minovex.ui.dialog.RateUsDialogBase;
import com.vitastudio.sudoku.R;

/**
 * The screen after a win: hosts CommonResultFragment, plays the confetti and, once the fragment's
 * entry animation has ended, asks for the notification permission on the third win and offers the
 * rating dialog when the win allows it.
 */
public class GameResultActivity extends BaseActivity implements ComponentProvider {

    /**
     * Intent extra read back in showRateDialog; when it is absent the value is false.
     */
    private static final String KEY_SHOW_RATE = "showRate";

    /**
     * Package-private so injection can set it through injectGameResultActivity.
     */
    GameResultViewModel presenter;
    private ActivityComponent activityComponent;
    private LottieTopPageBinding binding;
    private CommonResultFragment fragment;
    /**
     * Kept per instance, so a recreated activity plays the entry again.
     */
    private boolean entryStarted;

    /**
     * board is the game screen's board, where the result board flies in from.
     */
    public static void start(Activity activity, GameWin win, View board, boolean showRate) {
        Intent intent = new Intent(activity, GameResultActivity.class);
        intent.putExtra("gameWinData", win);
        intent.putExtra("translucentBean", new ViewTranslucentBean(board));
        intent.putExtra(KEY_SHOW_RATE, showRate);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_game_result);
        activityComponent = App.getInstance().getAppComponent().activityComponent(new ActivityModule(this));
        activityComponent.injectGameResultActivity(this);
        if (savedInstanceState == null) {
            fragment = new CommonResultFragment();
            // The fragment gets the whole launch bundle, including gameWinData, translucentBean
            // and showRate.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.resultContentFl, fragment)
                    .commitNow();
        } else {
            // After recreation the restored fragment is looked up, not re-added; a null result
            // makes onResume skip the entry.
            fragment = (CommonResultFragment) getSupportFragmentManager().findFragmentById(R.id.resultContentFl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; the flag limits the entry and the
        // flowers to the first one.
        if (entryStarted || fragment == null) {
            return;
        }
        entryStarted = true;
        // showWinDialogs runs only once the fragment reports that its entry animation has ended.
        fragment.startEntryAnimation(this::showWinDialogs);
        binding.firstAnimation.setAnimation("lottie/game_win_flower_left.json");
        binding.firstAnimation.playAnimation();
        binding.secondAnimation.setAnimation("lottie/game_win_flower_top.json");
        binding.secondAnimation.playAnimation();
        // The right side is the left one mirrored.
        binding.thirdAnimation.setScaleX(-1f);
        binding.thirdAnimation.setAnimation("lottie/game_win_flower_left.json");
        binding.thirdAnimation.playAnimation();
    }

    private void showWinDialogs() {
        // The permission dialog is requested first, and the rating check runs whether or not it
        // was shown.
        if (PushPermissionDialog.shouldShowPermissionDialog(this)) {
            lifecycleHelper.showDialog(new DialogCallback() {
                @Override
                public Dialog createDialog() {
                    return new PushPermissionDialog(GameResultActivity.this, "game_result");
                }
            }, 2);
        }
        showRateDialog();
    }

    private void showRateDialog() {
        // Both gates must pass: the caller's showRate flag and RateUsDialogBase's own check.
        if (!getIntent().getBooleanExtra(KEY_SHOW_RATE, false)
                || !RateUsDialogBase.shouldShowRateDialog(this, 0)) {
            return;
        }
        lifecycleHelper.showDialog(new DialogCallback() {
            @Override
            public Dialog createDialog() {
                return RateUsDialogBase.create(GameResultActivity.this, "game_win_scr");
            }
        }, 3);
    }

    @Override
    public ComponentGraph getComponent() {
        return activityComponent.getSubComponent();
    }
}
