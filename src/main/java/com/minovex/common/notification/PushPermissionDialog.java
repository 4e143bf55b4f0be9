/*
 * Dialog asking the user to allow notifications. shouldShowPermissionDialog decides when it
 * appears: only on API 33+, when the win count is exactly 3 and notifications are not permitted.
 * initViews uses the binding that createContentView inflates, so the content view has to be
 * created first. Tapping the button starts the permission request and closes the dialog.
 */
package com.minovex.common.notification;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.DialogNotificationPermissionBinding2;
import com.minovex.module.common.BaseDialog;
import com.minovex.push.PushConfig;

public class PushPermissionDialog extends BaseDialog {
    private DialogNotificationPermissionBinding2 binding;
    private final Context activityContext;

    private final String source;

    /**
     * Tests equality, not at-least, so a player with more than three wins does not get the dialog
     * from this check.
     */
    public static boolean shouldShowPermissionDialog(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }

        int winCount = ServiceLocator.get(PrefsManager.class).getInt("sudoku_win_count", 0);
        return winCount == 3 && !NotificationHelper.areNotificationsEnabled(context);
    }

    /**
     * The context is kept and later cast to AppCompatActivity, so it must be one.
     */
    public PushPermissionDialog(@NonNull Context context, String source) {
        super(context);
        this.activityContext = context;
        this.source = source;
    }

    @Override
    protected void initViews() {
        // Each time the views are set up, "is_show_notification_permission_dialog" is cleared and
        // a "push_permission_dlg" event is logged with the source.
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        prefsManager.putBoolean("is_show_notification_permission_dialog", false);

        SudokuAnalyze.getInstance().trackAdEventSimple("push_permission_dlg", source, true);

        prefsManager.putBoolean("is_show_notification_permission_dialog", false);

        binding.okBtn.setOnClickListener(v -> {
            onAllowClicked(v);
        });
    }

    private void onAllowClicked(View view) {
        // Request code 2 and the "game_result" source are fixed, whatever source the dialog was
        // created with.
        PushConfig.requestPermission((AppCompatActivity) activityContext, 2, "game_result", null);

        this.dismiss();
    }

    @Override
    protected View createContentView() {
        // Inflated only once and reused if the content view is requested again.
        if (binding == null) {
            binding = DialogNotificationPermissionBinding2.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }
}
