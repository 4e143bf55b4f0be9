package com.minovex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.common.utils.ActivityUtils;
import com.vitastudio.sudoku.R;

/**
 * The full-screen ad of auto-test runs (BuildConfigValues.isFlagSet()): ActivityUtils opens it
 * instead of the ad SDK. The listener hears onAdShown when it appears and onAdClosed when the user
 * closes it; the rewarded one also rewards just before closing, through ActivityUtils' dispatcher,
 * which holds the caller's listener.
 */
public class FakeAdActivity extends Activity {
    /**
     * Passed as the source to every listener callback.
     */
    private static final String SOURCE = "fake";
    private static final String EXTRA_REWARDED = "rewarded";

    /**
     * A listener cannot travel in the Intent; the one of the latest start waits here.
     */
    private static AdLoadListener pendingListener;

    private AdLoadListener listener;
    private boolean rewarded;
    private boolean closed;

    public static void startWithCallback(Context context, AdLoadListener callback) {
        start(context, callback, false);
    }

    public static void startRewarded(Activity activity) {
        start(activity, ActivityUtils.getInstance(), true);
    }

    private static void start(Context context, AdLoadListener listener, boolean rewarded) {
        // Only one listener waits at a time: a second start before the first screen is created
        // replaces it. The first screen then takes the second listener, and the second screen gets
        // none.
        pendingListener = listener;
        Intent intent = new Intent(context, FakeAdActivity.class).putExtra(EXTRA_REWARDED, rewarded);
        // A start from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        // Cleared so a recreated screen, e.g. after rotation, takes no listener meant for another
        // start. Such a screen reports nothing.
        pendingListener = null;
        rewarded = getIntent().getBooleanExtra(EXTRA_REWARDED, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(this);
        label.setText(rewarded ? "Rewarded ad" : "Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText(R.string.close);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        if (listener != null) {
            listener.onAdShown(SOURCE);
        }
    }

    @Override
    public void finish() {
        // closed keeps the callbacks to one round however often finish is called. The reward is
        // always reported before onAdClosed.
        if (!closed && listener != null) {
            if (rewarded) {
                listener.onAdRewarded(SOURCE);
            }
            listener.onAdClosed(SOURCE);
        }
        closed = true;
        super.finish();
    }
}
