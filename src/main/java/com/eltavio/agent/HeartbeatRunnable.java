/*
 * Background loop that pings the service once a minute until the agent's running flag is cleared.
 */
package com.eltavio.agent;

import android.util.Log;

class HeartbeatRunnable implements Runnable {
	final LogAgent agent;
	
	HeartbeatRunnable(LogAgent agent) {
		this.agent = agent;
	}
	
	@Override
	public void run() {
		while (agent.running) {
			Log.i("MyEltaVioAgent", "looper1");
			agent.pingService();
			try {
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) { }
		}
	}
	
}
