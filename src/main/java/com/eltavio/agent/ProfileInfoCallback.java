/*
 * Handles profile uploads by only logging the start, result, error and end of each call; it
 * changes no agent state, so nothing is retried or cached when an upload fails.
 */
package com.eltavio.agent;

import android.util.Log;

class ProfileInfoCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	
	ProfileInfoCallback(LogAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		// Success is logged whatever the return code is.
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logProfileInfo] success! returnCode:"
				+ returnCode + " returnInfo:" + result);
	}

	@Override
	public void onError(Throwable error, String result) {
		super.onError(error, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logProfileInfo] faile:"
				+ error.getMessage() + ",Error message:" + result);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logProfileInfo] start.");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logProfileInfo] end.");
	}
}
