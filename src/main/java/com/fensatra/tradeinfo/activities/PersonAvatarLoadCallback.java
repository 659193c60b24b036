/*
 * Shows the loaded avatar in PersonMessageActivity's portrait view with a fade-in, or a default
 * image when loading gave no bitmap.
 */
package com.fensatra.tradeinfo.activities;

import android.graphics.Bitmap;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

class PersonAvatarLoadCallback implements BitmapCallback {
  final PersonMessageActivity activity;

  PersonAvatarLoadCallback(PersonMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    // The fade-in plays only for a real bitmap, and null falls back to the default resource.
    if (bitmap != null) {
      activity.portrait.setImageBitmap(bitmap);
      activity.portrait.startAnimation(activity.fadeIn);
    } else {
      activity.portrait.setImageResource(R.mipmap.myself);
    }
  }
}
