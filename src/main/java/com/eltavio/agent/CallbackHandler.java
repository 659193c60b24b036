/*
 * A Handler bound to the Looper of the thread that creates it, which forwards every message to the
 * callback's dispatchMessage on that thread.
 */
package com.eltavio.agent;

import android.os.Handler;
import android.os.Message;

/**
 * 交易完成回调。
 *
 */
class CallbackHandler extends Handler {
	final AsyncSoapCall.SoapCallback callback;

	CallbackHandler(AsyncSoapCall.SoapCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.dispatchMessage(msg);
	}

}
