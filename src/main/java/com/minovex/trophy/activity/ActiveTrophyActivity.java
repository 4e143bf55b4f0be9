/*
 * Opens a screen with a back toolbar and one TrophyFragment in its content frame, and acts as the
 * dependency-injection provider for that fragment. onCreate builds an activity component from the
 * app component and injects this activity, which sets the presenter, before it adds the fragment.
 * getComponent then hands the component's subcomponent to whoever asks this provider.
 */
package com.minovex.trophy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.databinding.ContentToolbarBinding3;
import com.minovex.di.ComponentProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.di2.ActivityComponent;
import com.minovex.di2.ComponentGraph;
import com.minovex.gameviewmodel.ActiveTrophyPresenter;
import com.minovex.module.common.BaseActivity;
import com.minovex.trophy.fragment.TrophyFragment;
import com.vitastudio.sudoku.R;

/**
 * The event trophy room: hosts TrophyFragment (the medals won, by year).
 */
public class ActiveTrophyActivity extends BaseActivity implements ComponentProvider {

    /**
     * Package-private so ActiveTrophyInjector in the same package can assign it during injection.
     */
    ActiveTrophyPresenter presenter;
    private ActivityComponent activityComponent;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ActiveTrophyActivity.class);
        intent.putExtra("from", from);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentToolbarBinding3 binding = DataBindingUtil.setContentView(this, R.layout.activity_active_trophy);
        // Injection comes before the fragment, which takes its presenter from this component.
        activityComponent = App.getInstance().getAppComponent().activityComponent(new ActivityModule(this));
        activityComponent.injectActiveTrophyActivity(this);
        binding.toolbar.setLeftIconParentCallback(view -> finish());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            TrophyFragment fragment = new TrophyFragment();
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFl, fragment, fragment.defaultCacheKey())
                    .commitNow();
        }
    }

    @Override
    public ComponentGraph getComponent() {
        // Only valid after onCreate has built activityComponent.
        return activityComponent.getSubComponent();
    }
}
