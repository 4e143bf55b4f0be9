package com.minovex.push.data;

import android.content.Intent;
import android.os.Bundle;

import com.minovex.push.handler.PushRequest;

/**
 * A remote message to show, read from the message's data ("hms_*" keys; see MessageUtils). The
 * whole data is kept, so that a tap hands it on to the app's launch screen.
 */
public class NotificationBean implements PushRequest {

    private final Bundle data;

    public NotificationBean(Intent intent) {
        Bundle extras = intent.getExtras();
        // A message without extras yields an empty Bundle, so every getter here returns null
        // instead of failing.
        data = extras != null ? extras : new Bundle();
    }

    public Bundle getData() {
        return data;
    }

    public String getPushId() {
        // The same key MessageUtils.getMessageId reads from the intent.
        return data.getString("hms_id");
    }

    /** The sender's extra settings as a JSON object, such as {"filter":"true"}. */
    public String getExtra() {
        return data.getString("hms_extra");
    }

    /** The style: "bg_color", "bg_color_btn" or "bg_image". */
    public String getType() {
        return data.getString("hms_type");
    }

    public int getPriority() {
        // Values arrive as strings. A missing key reads as "0", and a null or non-numeric value
        // gives 0, e.g. "high" gives 0.
        try {
            return Integer.parseInt(data.getString("hms_priority", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTitle() {
        return data.getString("hms_title");
    }

    public String getText() {
        return data.getString("hms_text");
    }

    public String getSubtitle() {
        return data.getString("hms_subtitle");
    }

    public String getBackgroundColor() {
        return data.getString("hms_bg_color");
    }

    /** The badge colour of the button style. */
    public String getIconPath() {
        return data.getString("hms_icon");
    }

    public String getImageUrl() {
        return data.getString("hms_image_url");
    }

    public String getBackgroundImageUrl() {
        return data.getString("hms_bg_image_url");
    }
}
