/*
 * Handles the head-photo download response. On HTTP 200 it parses JSON that must contain
 * responseStatus, responseMessage and responseData, Base64-decodes responseData into
 * PhotoUtils.headPath and passes the downsampled bitmap to the callback. Any exception while
 * parsing, decoding or writing, and any other status, shows a toast instead. onFailure does
 * nothing.
 */
package com.fensatra.tradeinfo.util;

import android.content.Context;
import android.util.Base64;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fensatra.tradeinfo.listeners.BitmapCallback;

import java.io.FileOutputStream;

import org.json.JSONObject;

final class DownloadHeadHandler extends AsyncHttpResponseHandler {
	final BitmapCallback callback;
	final Context context;

	DownloadHeadHandler(BitmapCallback callback,
			Context context) {
		this.callback = callback;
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
				mJSONObject.getString("responseStatus");
				mJSONObject.getString("responseMessage");
				final String data = mJSONObject.getString("responseData");
				byte[] bytes = Base64.decode(data, Base64.DEFAULT);
				// headPath is set by PhotoUtils.prepareHeadPath, and this write replaces any
				// earlier head image there.
				try (FileOutputStream out = new FileOutputStream(
						PhotoUtils.headPath)) {
					out.write(bytes);
				}
				callback.onBitmapLoaded(PhotoUtils.loadHeadBitmap(PhotoUtils.headPath));
			} catch (Exception e) {
				ToastUtils.showToast(context, "解析服务器返回数据出错!");
			}
		} else {
			ToastUtils.showToast(context, "下载用户头像出错!");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}

}
