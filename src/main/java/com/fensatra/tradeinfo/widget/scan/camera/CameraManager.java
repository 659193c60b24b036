package com.fensatra.tradeinfo.widget.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The scanner's camera: opened while the scan screen is in front, it hands one preview frame to
 * the decoder on each request; the frame's part under the scan frame is what is decoded. Previews
 * are the size of the screen.
 */
public final class CameraManager {
	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 480;

	/**
	 * One per process; init sets it once and later contexts are ignored.
	 */
	private static CameraManager cameraManager;

	private final Point screenResolution;
	private PictureCamera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Read once, at init; a later rotation does not change it.
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// Application context, so the singleton keeps no screen alive.
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	/**
	 * Null until init has run.
	 */
	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver() {
		if (camera == null) {
			camera = PictureCamera.open();
		}
	}

	public void closeDriver() {
		stopPreview();
		camera = null;
	}

	public void startPreview() {
		// With no open camera the preview stays off, and frame requests are then ignored.
		previewing = camera != null;
	}

	public void stopPreview() {
		previewing = false;
	}

	/** Sends the next preview frame to the handler as message what: arg1 width, arg2 height, obj the bytes. */
	public void requestPreviewFrame(Handler handler, int what) {
		// Nothing is sent while the preview is off, so the decode loop stops here.
		if (previewing) {
			byte[] frame = camera.takeFrame(screenResolution.x, screenResolution.y);
			handler.obtainMessage(what, screenResolution.x, screenResolution.y, frame).sendToTarget();
		}
	}

	/** The scan frame on the screen: a centred square of three quarters of the smaller side, within bounds. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			// For example, 1080x1920 gives 810, capped to 480; a 300-wide screen gives 225, raised
			// to 240; the next step keeps it within the screen.
			int size = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
			size = Math.min(size, Math.min(screenResolution.x, screenResolution.y));
			int left = (screenResolution.x - size) / 2;
			int top = (screenResolution.y - size) / 2;
			// Computed once and then cached.
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		// The crop uses screen coordinates, which is correct only because frames are screen-sized;
		// false means no mirroring.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}
}
