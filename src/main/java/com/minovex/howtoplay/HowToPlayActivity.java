/*
 * Shows the how-to-play pages in a ViewPager whose adapter loads its guides from this activity,
 * with a page indicator that follows the selected page. start passes a "from" extra and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an activity from a
 * non-activity context needs a new task. onCreate sets the content view, runs injection, then
 * wires the pager and both buttons.
 */
package com.minovex.howtoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.minovex.App;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.databinding.GuideBinding;
import com.minovex.di.module.ActivityModule;
import com.minovex.module.common.BaseActivity;
import com.minovex.ui.adapter.GuideAdapter;
import com.vitastudio.sudoku.R;

/**
 * The three how-to-play pages: next turns the page (and closes on the last), skip closes.
 */
public class HowToPlayActivity extends BaseActivity {

    /**
     * Package-private so HowToPlayInjector can assign it during injection.
     */
    SudokuRepository settings;
    private GuideBinding binding;

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, HowToPlayActivity.class);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_how_to_play);
        // Injection runs after setContentView, so the binding already exists, and settings is set
        // from this point on.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this))
                .injectHowToPlayActivity(this);
        GuideAdapter adapter = new GuideAdapter();
        adapter.loadGuides(this);
        binding.viewPager.setAdapter(adapter);
        binding.pageIndicator.setCount(adapter.getCount());
        // The indicator starts on page 0, matching the pager's first item before any page change
        // is reported.
        binding.pageIndicator.setSelect(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.pageIndicator.setSelect(position);
            }
        });
        // The count is read once, when the listener is created. With 3 pages, pressing next on
        // page 2 gives next = 3, which is not below the count, so the screen closes.
        binding.nextImage.setOnClickListener(v -> onNextClick(adapter.getCount()));
        binding.skipText.setOnClickListener(v -> finish());
    }

    private void onNextClick(int count) {
        int next = binding.viewPager.getCurrentItem() + 1;
        if (next < count) {
            binding.viewPager.setCurrentItem(next);
        } else {
            finish();
        }
    }
}
