/* Stand-in for PubMatic OpenWrap's RenderingUtils: builds a close button and reads a string resource by name. */
package com.pubmatic.sdk.webrendering;

import android.content.Context;
import android.widget.ImageView;

public final class RenderingUtils {
    private RenderingUtils() {
    }

    public static ImageView createCloseButton(Context context, int id, int drawableRes) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setContentDescription("close");
        return button;
    }

    public static String getStringResource(Context context, String name, String defaultValue) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }
}
