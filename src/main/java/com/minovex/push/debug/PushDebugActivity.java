package com.minovex.push.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Debug screen of the push library: shows the last token the messaging service received, to
 * copy it for a test push.
 */
public class PushDebugActivity extends Activity {

    /**
     * Static, so it lasts only while the process lives; null until a token arrives.
     */
    private static String lastToken;

    public static void setLastToken(String token) {
        lastToken = token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tokenView = new TextView(this);
        tokenView.setTextIsSelectable(true);
        // Read once here; a token set while the screen is open shows only after reopening.
        tokenView.setText(lastToken);
        setContentView(tokenView);
    }
}
