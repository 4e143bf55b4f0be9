/*
 * Produces bitmaps for push display: a rasterised app icon, a filled rounded rectangle, a top
 * crop, and images loaded by URL. loadBitmap tries three tiers in order, all keyed by the MD5 of
 * the URL. It checks the in-memory cache of weak references, then a file of that name in the app
 * cache directory, then a download. saveAndDecode writes the download to that file and fills the
 * memory cache under the same key.
 */
package com.minovex.push.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils {
    private static final int TIME_OUT_MILLIS = 5_000;

    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so this limit is an entry
     * count, not bytes. Values are weak references that garbage collection may clear.
     */
    private static final LruCache<String, WeakReference<Bitmap>> bitmapCache = new LruCache<>(2 * 1024 * 1024);

    public static Bitmap getAppIconBitmap(Context context) {
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
            // A BitmapDrawable's own bitmap is returned as is, not copied into a new one.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            // 处理自适应图标等矢量图
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1,
                    drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1,
                    Bitmap.Config.ARGB_8888
            );
            // Drawables with no intrinsic size report -1, which falls back to a 1 x 1 bitmap. The
            // drawable is stretched over the whole canvas.
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createRoundedRect(int width, int height, int radius, String colorHex) {
        Bitmap bitmap = null;
        try {
            // An unparsable colour or an invalid size throws before the bitmap exists, leaving
            // null as the result.
            int color = Color.parseColor(colorHex);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap cropToHeight(int maxHeight, Bitmap originalBitmap) {
        // Keeps the top rows at full width; maxHeight 300 on a 200-pixel-high bitmap uses 200.
        int height = maxHeight > originalBitmap.getHeight() ? originalBitmap.getHeight() : maxHeight;
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), height);
    }


    @Nullable
    public static Bitmap loadBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String md5 = Md5Utils.md5(url);
        WeakReference<Bitmap> weakReference = bitmapCache.get(md5);
        // A cleared reference or a recycled bitmap falls through to the disk tier.
        if (weakReference != null && weakReference.get() != null) {
            Bitmap bitmap = weakReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, md5);
        if (cacheFile.exists()) {
            try {
                InputStream inputStream = new FileInputStream(cacheFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // An undecodable cache file falls through to the download, which overwrites the
                // file.
                if (bitmap != null) {
                    bitmapCache.put(md5, new WeakReference<>(bitmap));
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // 在小于API 21的系统上将https协议的url改为http协议
            String newUrl = url;
            // Below API 21 every "https" in the URL is replaced by "http", which changes the
            // scheme.
            if (Build.VERSION.SDK_INT < 21 && url.startsWith("https")) {
                newUrl = url.replace("https", "http");
            }
            URL imageUrl = new URL(newUrl);
            URLConnection urlConnection = imageUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(TIME_OUT_MILLIS);
            urlConnection.setReadTimeout(TIME_OUT_MILLIS);
            // Blocking network I/O on the caller's thread; on the main thread Android throws,
            // which is caught here and gives null.
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();

            return saveAndDecode(inputStream, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Reads the whole stream into memory in 1024-byte chunks, writes those bytes to the cache
     * file, then decodes from memory. The file name is the MD5 key, so the cache entry matches
     * what loadBitmap looks up. A failed decode stores a reference to null, which later lookups
     * treat as a miss.
     */
    private static Bitmap saveAndDecode(InputStream inputStream, File cacheFile) {
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                outStream.write(data, 0, count);
            }
            outStream.flush();
            inputStream.close();
            byte[] imgData = outStream.toByteArray();

            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            OutputStream bufferedOutput = new BufferedOutputStream(fileOutputStream);
            bufferedOutput.write(imgData);
            bufferedOutput.flush();
            bufferedOutput.close();

            // outStream.size() equals imgData.length, so the whole download is decoded.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, outStream.size());
            bitmapCache.put(cacheFile.getName(), new WeakReference<>(bitmap));

            outStream.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
