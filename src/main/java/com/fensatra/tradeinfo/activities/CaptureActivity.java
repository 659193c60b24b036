/*
 * Runs the QR scan screen. onResume opens the camera and creates a CaptureActivityHandler that
 * decodes frames and feeds result points to the viewfinder. onPause stops that handler and closes
 * the camera, and handleDecode takes each code that is read. A MediaPlayer loaded once with the
 * beep resource plays on each read while the ringer is in normal mode.
 */
package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.fensatra.tradeinfo.R;
import com.fensatra.tradeinfo.util.ToastUtils;
import com.fensatra.tradeinfo.views.ViewfinderResultPointCallback;
import com.fensatra.tradeinfo.views.ViewfinderView;
import com.fensatra.tradeinfo.widget.scan.camera.CameraManager;
import com.fensatra.tradeinfo.widget.scan.decoding.CaptureActivityHandler;
import com.google.zxing.Result;

import java.io.IOException;

/**
 * The QR scanner: while in front it decodes camera frames until a code is read, beeps, and
 * returns its text as extra "result" (RESULT_OK). Back leaves without a result.
 */
public class CaptureActivity extends BaseActivity {
	private static final float BEEP_VOLUME = 0.10f;

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up before any CameraManager.get() call in onResume.
		CameraManager.init(getApplication());
		setContentView(R.layout.capture);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraManager.get().openDriver();
		// onPause nulls the handler, so each resume builds a fresh one after the camera is open.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, new ViewfinderResultPointCallback(viewfinderView));
		}
		initBeepSound();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Stopped before closeDriver below, so decoding has ended by the time the camera is
			// released.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/** A code was read: an empty one is refused and the scan goes on, any other is returned. */
	public void handleDecode(Result result) {
		// The beep sounds for empty reads too, before the text is checked.
		playBeepSound();
		String text = result.getText();
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showToast(getApplicationContext(), "扫描失败，请重新扫描");
			handler.restartPreviewAndDecode();
		} else {
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void initBeepSound() {
		// The player is built only once per activity; onDestroy releases it.
		if (mediaPlayer != null) {
			return;
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new ResetPlayerOnCompletion(this));
		// try-with-resources closes the descriptor once the source is set and the player is
		// prepared.
		try (AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep)) {
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (IOException | RuntimeException e) {
			// no sound to play: the scan works silently
			mediaPlayer.release();
			// With the player null, playBeepSound skips the beep.
			mediaPlayer = null;
		}
	}

	private void playBeepSound() {
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes skip the beep.
		if (mediaPlayer != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			mediaPlayer.start();
		}
	}
}
