/*
 * Delivers a loaded bitmap image to the caller.
 */
package com.fensatra.tradeinfo.listeners;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
