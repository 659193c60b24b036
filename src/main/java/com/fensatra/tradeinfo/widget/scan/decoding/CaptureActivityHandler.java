package com.fensatra.tradeinfo.widget.scan.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fensatra.tradeinfo.activities.CaptureActivity;
import com.fensatra.tradeinfo.widget.scan.camera.CameraManager;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

/**
 * Runs the scan on the main thread: frames go to the decode thread one at a time; a frame without
 * a code asks for the next one, a decoded code goes to the activity and ends the scan.
 */
public final class CaptureActivityHandler extends Handler {
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean scanning;

	public CaptureActivityHandler(CaptureActivity activity, ResultPointCallback pointCallback) {
		this.activity = activity;
		// Decoding runs off the main thread; its replies come back to this handler.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, pointCallback);
		// The preview must be on before the first request, or no frame is sent.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case DECODE_SUCCEEDED:
				// Cleared so a late DECODE_FAILED cannot restart the loop; restartPreviewAndDecode
				// begins the next scan.
				scanning = false;
				activity.handleDecode((Result) message.obj);
				break;
			case DECODE_FAILED:
				if (scanning) {
					// One frame in flight at a time: the next is asked for only after this one
					// failed.
					CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
				}
				break;
			default:
				break;
		}
	}

	public void restartPreviewAndDecode() {
		scanning = true;
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	}

	public void quitSynchronously() {
		scanning = false;
		CameraManager.get().stopPreview();
		// Quit, then join, so no decode is running once this returns.
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// leaving anyway
		}
		// Drops replies the decode thread posted before it stopped.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
