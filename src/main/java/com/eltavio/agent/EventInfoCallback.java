/*
 * Handles event uploads by only logging the start, result, error and end of each call; it changes
 * no agent state, so a failed event upload is not retried or cached from here.
 */
package com.eltavio.agent;

import android.util.Log;

class EventInfoCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	
	EventInfoCallback(LogAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		// The return code is logged but not checked.
		Log.i("MyEltaVioAgent",
				"MyEltaVioAgent[logEventInfo] success! returnCode:"
						+ returnCode + " returnInfo:" + result);
	}

	@Override
	public void onError(Throwable error, String result) {
		super.onError(error, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logEventInfo] faile:"
				+ error.getMessage() + ",Error message:" + result);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logEventInfo] start.");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logEventInfo] end.");
	}
}
