/*
 * Debug screen for the analytics code: it sends a test event named by the text field, crashes the
 * app on demand, and toggles a flag stored under "key_analyze_debug_time" that the status line
 * reflects. onCreate binds every view before calling initView, because initView reads the stored
 * flag into the switch and wires the listeners. refreshStatus runs after each switch change, so
 * the text matches what was just stored.
 */
package com.drarania.analyze.inner.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vitastudio.sudoku.R;
import com.drarania.analyze.event.AnalyticsEvent;
import com.drarania.analyze.util.PreferenceHelper;

public class InnerEventDebugActivity extends AppCompatActivity {
    private Button crashButton;
    private Button sendButton;
    private TextView statusText;
    private Switch debugSwitch;

    private EditText inputEditText;

    private void closeActivity(View v) {
        this.finish();
    }

    private void sendTestEvent(View v) {
        // The field text is handed to the builder exactly as typed, with no trimming or empty
        // check here.
        AnalyticsEvent event = new AnalyticsEvent.Builder(inputEditText.getText().toString()).build();
        event.send();
    }

    private void onDebugSwitchChanged(View view) {
        // A Switch flips its checked state before its click listener runs, so isChecked() is
        // already the new state; it is stored as "1" or "0".
        PreferenceHelper.putString(this, "key_analyze_debug_time", debugSwitch.isChecked() ? "1" : "0");
        refreshStatus();
    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(v -> closeActivity(v));

        String value = PreferenceHelper.getString(this, "key_analyze_debug_time", "");
        // A missing key reads as "", so the switch starts unchecked unless the stored value is
        // exactly "1"; a stored "0" also leaves it off.
        debugSwitch.setChecked(!TextUtils.isEmpty(value) && TextUtils.equals("1", value));
        sendButton.setOnClickListener(v -> sendTestEvent(v));

        // Deliberately crashes the app to test crash tracking.
        crashButton.setOnClickListener(v -> {
            int i = 1 / 0;
        });

        refreshStatus();
        debugSwitch.setOnClickListener(v -> onDebugSwitchChanged(v));
    }

    private void refreshStatus() {
        String v = PreferenceHelper.getString(this, "key_analyze_debug_time", "");
        // Only the exact value "1" selects the first message; "0", an empty string or any other
        // stored value gets the second.
        if (TextUtils.equals(v, "1")) {
            statusText.setText("时间已重置为1min");
        } else {
            statusText.setText("当前未设置，默认时间为30min");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_event_debug);

        crashButton = findViewById(R.id.crash_button);
        sendButton = findViewById(R.id.send_button);
        statusText = findViewById(R.id.status_text);
        debugSwitch = findViewById(R.id.debug_switch);
        inputEditText = findViewById(R.id.event_name_input);

        initView();
    }
}
