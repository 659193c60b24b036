/*
 * Puts a loaded bitmap into PersonMessageActivity's portrait view with a fade-in, or a default
 * image when loading gave no bitmap.
 */
package com.fensatra.tradeinfo.activities;

import android.graphics.Bitmap;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

class PersonBackgroundLoadCallback implements BitmapCallback {
  final PersonMessageActivity activity;

  PersonBackgroundLoadCallback(PersonMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    // A null bitmap skips the animation and shows the default resource.
    if (bitmap != null) {
      activity.portrait.setImageBitmap(bitmap);
      activity.portrait.startAnimation(activity.fadeIn);
    } else {
      activity.portrait.setImageResource(R.mipmap.myself);
    }
  }
}
