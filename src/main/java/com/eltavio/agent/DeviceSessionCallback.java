/*
 * Handles the reply used when a session starts online. The device record is uploaded first, and
 * only after the service answers with code 0 does this callback adopt the returned device id and
 * upload the pending session record that needs it.
 */
package com.eltavio.agent;

import android.util.Log;

class DeviceSessionCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	private final SessionInfo sessionInfo;

	DeviceSessionCallback(LogAgent agent, SessionInfo sessionInfo) {
		this.agent = agent;
		this.sessionInfo = sessionInfo;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		Log.i("MyEltaVioAgent",
				"MyEltaVioAgent[logDeviceInfo] success! returnCode:" + returnCode + " returnInfo:" + result);
		// On any other code the pending session record is neither sent nor cached from here.
		if (returnCode == 0) {
			// 记录设备id
			agent.sessionStore.setDeviceId(result);
			// Read back through the store so the session carries the same id that later records
			// will use.
			this.sessionInfo.setDeviceId(agent.sessionStore.getDeviceId());
			agent.sendSessionInfo(this.sessionInfo);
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
