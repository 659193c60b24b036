/*
 * Handles the reply to the heartbeat ping. When the service answers with code 0 and exactly the
 * greeting built from the name the ping sent, it starts uploading the agent's cached records; any
 * other reply or an error is only logged.
 */
package com.eltavio.agent;

import android.util.Log;

class TestServiceCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	
	TestServiceCallback(LogAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[testService] success! returnCode:"
				+ returnCode + " returnInfo:"+result);
		// The greeting must match in full, so a reply with other text skips the flush until the
		// next ping.
		if (returnCode == 0 && result.equals("Hello,sampleuser")) {
			agent.flushCachedData();
		}
	}

	@Override
	public void onError(Throwable error, String result) {
		super.onError(error, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[testService] faile:"
				+ error.getMessage() + ",Error message:" + result);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[testService] start.");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[testService] end.");
	}
}
