/*
 * Handles the reply to a device-record upload: it logs each stage of the call. When the service
 * returns code 0, it stores the returned text as the device id in the agent's session store, where
 * later session, event and profile records read it.
 */
package com.eltavio.agent;

import android.util.Log;

class DeviceInfoCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	
	DeviceInfoCallback(LogAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logDeviceInfo] success! returnCode:"
				+ returnCode + " returnInfo:"+result);
		// Any nonzero code leaves the stored device id as it was.
		if (returnCode == 0) {
			agent.sessionStore.setDeviceId(result);
		}
	}

	@Override
	public void onError(Throwable error, String result) {
		super.onError(error, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logDeviceInfo] faile:"
				+ error.getMessage() + ",Error message:" + result);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logDeviceInfo] start.");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logDeviceInfo] end.");
	}
}
