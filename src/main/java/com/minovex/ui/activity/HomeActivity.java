/*
 * Runs the home screen: it builds and injects the activity component, adds HomeFragment once and
 * acts as the component provider for it. The launch intent and any later intent delivered to this
 * instance both go through handleHomeMsg. That method opens the daily challenge calendar at the
 * given date when the extra holds a HomeDcBackMsg and ignores any other message. Public helpers
 * open the game screen with an ad and read the top safe inset. Back never closes the screen
 * directly but shows ExitDialog.
 */
package com.minovex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.debugmenu.ActivityConfigProvider;
import com.minovex.di.ComponentProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.di2.ActivityComponent;
import com.minovex.di2.ComponentGraph;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.gameviewmodel.GameStateViewModel;
import com.minovex.homepage.HomeFragment;
import com.minovex.module.common.BaseActivity;
import com.minovex.module.common.debug.BaseDelegate;
import com.minovex.databinding.HomeBinding2;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.dialog.ExitDialog;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

/**
 * The home screen: hosts HomeFragment, opens the game screen for the fragment's route messages
 * and the daily challenge calendar for a HomeRoute.HomeDcBackMsg; back asks whether to quit.
 */
public class HomeActivity extends BaseActivity implements ComponentProvider {

    /**
     * Both fields are package-private and filled by injectHomeActivity.
     */
    GameStateViewModel navigator;
    DailyChallengeViewModel homeViewModel;
    private ActivityComponent activityComponent;
    private HomeBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // Injection comes before the fragment, which takes its view models from this component.
        activityComponent = App.getInstance().getAppComponent().activityComponent(new ActivityModule(this));
        activityComponent.injectHomeActivity(this);
        if (savedInstanceState == null) {
            HomeFragment fragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.homeContentFl, fragment, fragment.defaultCacheKey())
                    .commitNow();
            // Only on first creation, so a recreated screen does not reopen the calendar.
            handleHomeMsg(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest message instead of the launch one.
        setIntent(intent);
        handleHomeMsg(intent);
    }

    private void handleHomeMsg(Intent intent) {
        // A missing extra gives null, which the instanceof check rejects.
        Object msg = intent.getSerializableExtra(HomeRoute.KEY_HOME_MSG);
        if (msg instanceof HomeRoute.HomeDcBackMsg) {
            HomeRoute.HomeDcBackMsg dcMsg = (HomeRoute.HomeDcBackMsg) msg;
            DcActivity.startWithDate(this, dcMsg.date, dcMsg.from);
        }
    }

    public void startMainActivity(Activity activity, MainRoute.MainMsg msg) {
        // Always asks for the pre-game ad.
        MainRoute.startMainActivity(activity, msg, true);
    }

    public int getStatusBarHeight() {
        return DimenUtils.getSafeTopInset(getWindow().getDecorView());
    }

    @Override
    public ComponentGraph getComponent() {
        return activityComponent.getSubComponent();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the choice to close is left to ExitDialog.
        new ExitDialog(this, "homepage_scr").show();
    }

    @Override
    protected BaseDelegate getPageInfo() {
        return ActivityConfigProvider.createDebugMenu(this);
    }
}
