// Stand-in for AdMob (see MobileAds): an ad's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps an ad's size in dp and scales it to pixels by screen density.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50), MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int mWidth, mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(mWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
