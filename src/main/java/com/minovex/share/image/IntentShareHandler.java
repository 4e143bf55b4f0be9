/*
 * Shares a bitmap through the system share chooser. onBitmapReady writes the image to a PNG file,
 * turns the file into a FileProvider content URI, and sends it with an ACTION_SEND intent whose
 * text is the app name. A single intent object is reused across shares, so each call overwrites
 * the previous stream and text extras.
 */
package com.minovex.share.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.minovex.common.utils.FileUtils;
import com.vitastudio.sudoku.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IntentShareHandler implements ShareImageListener {

    private final Context context;
    private final Intent intent;

    public IntentShareHandler(Context context) {
        this.context = context;
        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
    }

    @Nullable
    private Uri saveBitmapToUri(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        // The fixed file name means each share overwrites the image written by the previous one.
        File file = FileUtils.getFileInDir(context, "shareImgFile.png", false);
        if (file == null) {
            return null;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
        if (!file.exists()) {
            return null;
        }
        // The authority is the package name plus ".fileprovider", so a provider must be declared
        // with exactly that authority or this call throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        try {
            Uri uri = saveBitmapToUri(bitmap);
            // A null bitmap, an unavailable file or a file missing after the write all end here,
            // and nothing is shown to the user.
            if (uri == null) {
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.appName));
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.appName)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
