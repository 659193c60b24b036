/*
 * Shows a loaded bitmap in FeedBackActivity's image view, with a fade-in, or falls back to a
 * placeholder when loading gave no bitmap.
 */
package com.fensatra.tradeinfo.activities;

import android.graphics.Bitmap;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

class FeedBackImageCallback implements BitmapCallback {
  final FeedBackActivity activity;

  FeedBackImageCallback(FeedBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    // A null bitmap means loading failed, so the fade-in runs only for a real image.
    if (bitmap != null) {
      activity.imageView.setImageBitmap(bitmap);
      activity.imageView.startAnimation(activity.fadeIn);
    } else {
      // The fallback is set as the view's background, not its image content.
      activity.imageView.setBackgroundResource(R.mipmap.myself);
    }
  }
}
