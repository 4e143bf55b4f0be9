package com.minovex.adsdk.common;

/**
 * A banner's size in dp; the default is the standard 320x50 phone banner.
 */
public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerSize getDefault() {
        // A new object on each call, so callers may keep it.
        return new BannerSize(320, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
