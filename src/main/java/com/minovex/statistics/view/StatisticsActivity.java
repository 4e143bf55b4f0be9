/*
 * Hosts StatisticsFragment under a toolbar whose left icon finishes the screen. The activity
 * builds its ActivityComponent in onCreate and keeps it. Through ComponentProvider it then hands
 * that component's sub-component to the fragment, which injects itself from it.
 */
package com.minovex.statistics.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.databinding.ContentToolbarBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.di2.ActivityComponent;
import com.minovex.di2.ComponentGraph;
import com.minovex.module.common.BaseActivity;
import com.vitastudio.sudoku.R;

/**
 * The statistics screen: a toolbar with back and the per-mode StatisticsFragment.
 */
public class StatisticsActivity extends BaseActivity implements ComponentProvider {

    /**
     * This field is package-private so that ActivityPresenterSetter can set it.
     */
    StatisticsViewModel presenter;
    private ActivityComponent activityComponent;

    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, StatisticsActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentToolbarBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_statistics);
        // The component is kept in a field because getComponent serves the fragment later, so it
        // must exist before the fragment asks for it.
        activityComponent = App.getInstance().getAppComponent().activityComponent(new ActivityModule(this));
        activityComponent.injectStatisticsActivity(this);
        binding.titleView.setLeftIconParentCallback(v -> finish());
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding again would stack a second copy. commitNow adds it
        // synchronously.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFl, new StatisticsFragment())
                    .commitNow();
        }
    }

    @Override
    public ComponentGraph getComponent() {
        return activityComponent.getSubComponent();
    }
}
