/*
 * Decodes camera preview frames on the thread whose looper it is given. Each DECODE message
 * carries a frame's bytes in obj, with its width in arg1 and its height in arg2. The camera
 * manager turns the frame into a luminance source for the scan frame's area, and a reader limited
 * to QR codes tries it. The outcome always goes back to the result handler: DECODE_SUCCEEDED with
 * the Result, or DECODE_FAILED with null.
 */
package com.fensatra.tradeinfo.widget.scan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fensatra.tradeinfo.widget.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * On the decode thread: reads a QR code in the scan frame's part of a preview frame and reports
 * the result, or that there was none, to the capture handler.
 */
final class DecodeHandler extends Handler {
	private final Handler resultHandler;
	/**
	 * One reader is reused for every frame. The hints are set once in the constructor, and
	 * decodeWithState keeps them from one frame to the next.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, Handler resultHandler, ResultPointCallback pointCallback) {
		super(looper);
		this.resultHandler = resultHandler;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR codes are tried, so other barcode formats in view are never reported.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// Through this hint the reader reports candidate points to the callback while it searches
		// a frame.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == CaptureActivityHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.get().buildLuminanceSource(data, width, height)));
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// The reset runs whether or not a code was found, so no state from one frame carries
			// into the next.
			reader.reset();
		}
		// A ReaderException leaves result null. A frame without a code therefore becomes
		// DECODE_FAILED with a null obj.
		Message.obtain(resultHandler, result != null ? CaptureActivityHandler.DECODE_SUCCEEDED
				: CaptureActivityHandler.DECODE_FAILED, result).sendToTarget();
	}
}
