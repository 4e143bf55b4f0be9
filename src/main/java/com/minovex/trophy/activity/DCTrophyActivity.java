package com.minovex.trophy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.minovex.App;
import com.minovex.databinding.BackTitleBinding;
import com.minovex.di.ComponentProvider;
import com.minovex.di.module.ActivityModule;
import com.minovex.di2.ActivityComponent;
import com.minovex.di2.ComponentGraph;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.module.common.BaseActivity;
import com.minovex.trophy.fragment.DcTrophyFragment;
import com.vitastudio.sudoku.R;

/**
 * The daily challenge trophy room: hosts DcTrophyFragment (one cup per month). A month picked
 * there comes back to the calendar as result 999 with its "dateTime".
 */
public class DCTrophyActivity extends BaseActivity implements ComponentProvider {

    DailyChallengeViewModel presenter;
    private ActivityComponent activityComponent;

    /**
     * Takes an Activity rather than a Context, because the picked month returns through
     * startActivityForResult.
     */
    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, DCTrophyActivity.class);
        intent.putExtra("from", from);
        // DcActivity.onActivityResult takes request 999 as a month to jump to.
        activity.startActivityForResult(intent, 999);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackTitleBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dc_trophy);
        // Injection comes before the fragment, which takes its view model from this component.
        activityComponent = App.getInstance().getAppComponent().activityComponent(new ActivityModule(this));
        activityComponent.injectDCTrophyActivity(this);
        binding.toolbar.setLeftIconParentCallback(view -> finish());
        // After recreation the fragment manager restores the fragment together with its arguments,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            DcTrophyFragment fragment = new DcTrophyFragment();
            Bundle args = new Bundle();
            // Passes the caller's "from" on to the fragment. It is null if the intent carried
            // none.
            args.putString("from", getIntent().getStringExtra("from"));
            fragment.setArguments(args);
            // The tag is the fragment's own defaultCacheKey, so any lookup by tag must use that
            // key.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFl, fragment, fragment.defaultCacheKey())
                    .commitNow();
        }
    }

    @Override
    public ComponentGraph getComponent() {
        // Null until onCreate has built the component.
        return activityComponent.getSubComponent();
    }
}
