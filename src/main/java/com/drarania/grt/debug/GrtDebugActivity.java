/*
 * Debug screen that overrides values in DebugSettings. Typing an eCPM and tapping the reward or
 * banner button stores it under that placement, and a date picker sets or clears an install time.
 * The install-time label is refreshed on open and after every set or reset, so it always shows the
 * stored value.
 */
package com.drarania.grt.debug;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vitastudio.sudoku.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GrtDebugActivity extends AppCompatActivity {
    private EditText ecpmInput;
    private TextView installTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grt_debug);


        findViewById(R.id.btn_close).setOnClickListener((v) -> onCloseClick(v));

        installTimeView = findViewById(R.id.tv_install_time);
        ecpmInput = findViewById(R.id.et_ecpm);
        // Shows a previously stored install time as soon as the screen opens.
        refreshInstallTime();
        findViewById(R.id.btn_reward).setOnClickListener((v) -> onRewardClick(v));
        findViewById(R.id.btn_banner).setOnClickListener((v) -> onBannerClick(v));
        findViewById(R.id.btn_set_install_time).setOnClickListener((v) -> showDatePicker(v));
        findViewById(R.id.btn_reset_install_time).setOnClickListener((v) -> resetInstallTime(v));
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onRewardClick(View v) {
        reportEcpm("reward");
    }

    private void onBannerClick(View v) {
        reportEcpm("banner");
    }

    private void showDatePicker(View v) {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        // DatePickerDialog uses zero-based months, like Calendar
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> onInstallDatePicked(view, year, month, dayOfMonth), y, m, d);
        dialog.show();
    }

    private void resetInstallTime(View v) {
        // 0 means "not set"; refreshInstallTime checks for that value and shows a not-set message.
        DebugSettings.getInstance().setInstallTime(0);
        refreshInstallTime();
    }

    private void refreshInstallTime() {
        long installTime = DebugSettings.getInstance().getInstallTime();
        if (installTime == 0) {
            installTimeView.setText("当前未设置installTime");
            return;
        }
        // Formats as year, month and day in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        installTimeView.setText("installTime：" + formatter.format(new Date(installTime)));
    }

    private void reportEcpm(String placement) {
        // Empty input shows a toast and stores nothing.
        String ecpm = ecpmInput.getText().toString();
        if (TextUtils.isEmpty(ecpm)) {
            Toast.makeText(this, "请输入ECPM", Toast.LENGTH_SHORT).show();
            return;
        }
        // The value is stored under the placement name, "reward" or "banner".
        DebugSettings.getInstance().setEcpm(placement, Double.parseDouble(ecpm));
    }

    private void onInstallDatePicked(DatePicker datePicker, int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // Calendar.set keeps the current time of day, so the stored millis are the picked date at
        // the present hour. Example: month 0 with day 5 is 5 January.
        c.set(y, m, d);
        DebugSettings.getInstance().setInstallTime(c.getTimeInMillis());
        refreshInstallTime();
    }


}
