/*
 * Handles session uploads and, besides logging, ends the app's process once a session has been
 * stopped. After any session upload finishes while the store's stopped flag is set, it halts the
 * heartbeat and kills the process.
 */
package com.eltavio.agent;

import android.util.Log;

class SessionInfoCallback extends AsyncSoapCall.SoapCallback {
	final LogAgent agent;
	
	SessionInfoCallback(LogAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onResult(int returnCode, String result) {
		super.onResult(returnCode, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logSessionInfo] success! returnCode:"
				+ returnCode + " returnInfo:" + result);
	}

	@Override
	public void onError(Throwable error, String result) {
		super.onError(error, result);
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logSessionInfo] faile:"
				+ error.getMessage() + ",Error message:" + result);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logSessionInfo] start.");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		Log.i("MyEltaVioAgent", "MyEltaVioAgent[logSessionInfo] end.");
		// 会话已结束时停止轮询并退出进程
		if (this.agent.sessionStore.isStopped()) {
			Log.i("TAG", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			// Stops the heartbeat loop at its next check of the flag.
			agent.running = false;
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
