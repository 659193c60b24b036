package com.fensatra.tradeinfo.widget.scan.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Stand-in for the camera device, which this build has not: the picture put in front of it with
 * setPicture takes the place of what the lens sees. Each frame is the luminance plane (the Y plane
 * of the NV21 preview frames a camera gives) of a white scene with the picture held in its middle,
 * its larger side half the frame's smaller side, so that it lies inside the scan frame.
 */
public final class PictureCamera {
	private static Bitmap picture;

	private PictureCamera() {
	}

	/** Opens the device. */
	static PictureCamera open() {
		return new PictureCamera();
	}

	/** What the camera sees from now on; null is an empty scene. */
	public static synchronized void setPicture(Bitmap bitmap) {
		picture = bitmap;
	}

	/** The frame now seen, width x height luminance bytes. */
	byte[] takeFrame(int width, int height) {
		byte[] frame = new byte[width * height];
		// 0xFF is white luminance, the empty background.
		Arrays.fill(frame, (byte) 0xFF);
		Bitmap seen;
		// Takes the reference under setPicture's lock, then works on that one bitmap.
		synchronized (PictureCamera.class) {
			seen = picture;
		}
		if (seen == null) {
			return frame;
		}
		int pw = seen.getWidth(), ph = seen.getHeight();
		int[] pixels = new int[pw * ph];
		seen.getPixels(pixels, 0, pw, 0, 0, pw, ph);
		// For example, a 1080x1920 frame and a 400x200 picture: side 540, drawn 540x270 with its
		// top left at (270, 825).
		int side = Math.min(width, height) / 2, larger = Math.max(pw, ph);
		int w = pw * side / larger, h = ph * side / larger;
		int left = (width - w) / 2, top = (height - h) / 2;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Nearest-neighbour sampling: scaling back by larger/side picks the source pixel.
				int c = pixels[(y * larger / side) * pw + x * larger / side];
				// Luminance as (R + 2G + B) / 4, within 0..255.
				frame[(top + y) * width + left + x] = (byte) ((Color.red(c) + 2 * Color.green(c) + Color.blue(c)) / 4);
			}
		}
		return frame;
	}
}
