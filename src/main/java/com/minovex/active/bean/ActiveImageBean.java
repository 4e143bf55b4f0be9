/*
 * Holds a loaded bitmap and a public map from string keys to Rect regions; onImageLoaded does
 * nothing here.
 */
package com.minovex.active.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;

public class ActiveImageBean {
    private Bitmap image;
    public HashMap<String, Rect> imageRects;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void onImageLoaded(String url) {

    }
}
