/*
 * Handles the head-photo upload response. On HTTP 200 with responseStatus "0" it passes the
 * downsampled crop to the callback, moves the crop file onto headPath and shows the server
 * message. Any other status shows only the server message. JSON errors, non-200 responses and
 * onFailure show fixed toasts.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadHeadHandler extends AsyncHttpResponseHandler {
	final BitmapCallback callback;
	final File headPath;
	final Context context;

	UploadHeadHandler(BitmapCallback callback,
			File headPath, Context context) {
		this.callback = callback;
		this.headPath = headPath;
		this.context = context;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (statusCode == 200) {
			try {
				final JSONObject mJSONObject = new JSONObject(content);
				// getString throws JSONException when the key is missing, so this requires the
				// field to be present. Any status but "0" is a refused upload.
				final String responseStatus = mJSONObject.getString("responseStatus");
				final String responseMessage = mJSONObject
						.getString("responseMessage");
				if (!"0".equals(responseStatus)) {
					ToastUtils.showToast(context, responseMessage);
					return;
				}
				// The bitmap is decoded from cropPath before the rename moves that file away.
				callback.onBitmapLoaded(PhotoUtils
						.loadHeadBitmap(PhotoUtils.cropPath));
				// The old head file is deleted first so the rename does not meet an existing
				// target.
				if (headPath.exists()) {
					headPath.delete();
				}
				PhotoUtils.cropFile.renameTo(headPath);
				ToastUtils.showToast(context, responseMessage);
			} catch (JSONException e) {
				ToastUtils.showToast(context, "解析服务器返回数据出错!");
			}
		} else {
			ToastUtils.showToast(context, "上传用户头像出错!");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtils.showToast(context, "上传用户头像失败!");
	}
}
