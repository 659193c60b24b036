/*
 * When playback finishes, seeks the player back to position zero, so the next start plays the clip
 * from its beginning.
 */
package com.fensatra.tradeinfo.activities;

import android.media.MediaPlayer;

final class ResetPlayerOnCompletion implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    ResetPlayerOnCompletion(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
