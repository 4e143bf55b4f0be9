package com.minovex.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the share screens: a puzzle goes to SudokuShareActivity, a text (a medal) straight to the
 * system share sheet.
 */
public class ShareLauncher {

    public void shareGameData(Context context, ShareGameData data, String from) {
        Intent intent = new Intent(context, SudokuShareActivity.class);
        intent.putExtra(SudokuShareActivity.KEY_SHARE_DATA, data);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            // Starting from a context that isn't an activity, such as the application, needs a new
            // task; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The image is not downloaded: with shareImage its url goes into the text.
     */
    public void shareText(Context context, String imageUrl, boolean shareImage, boolean shareWithText, String text) {
        StringBuilder content = new StringBuilder();
        if (shareWithText && text != null) {
            content.append(text);
        }
        if (shareImage && imageUrl != null) {
            // Text and url are joined by a newline: "Great" and url U give "Great\nU". With
            // neither, an empty text is sent.
            content.append(content.length() > 0 ? "\n" : "").append(imageUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
