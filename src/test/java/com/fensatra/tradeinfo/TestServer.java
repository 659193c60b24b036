package com.fensatra.tradeinfo;

import server.TradeServer;

/**
 * The server stand-in (stubs/server) in-process for tests: started once on a free port, and the standard proxy
 * properties pointed at it, which the app's HTTP clients follow. Call {@link #start()} from {@code @BeforeClass}
 * (before the application makes its first request) and {@link #reset()} where a test needs the data file's state.
 * The returned server's public fields (users, orders, soapCalls, ...) are its live state, for assertions.
 */
public final class TestServer {
	private static TradeServer server;

	private TestServer() {
	}

	public static synchronized TradeServer start() {
		if (server == null)
			server = TradeServer.start(0);
		// set every time: each Robolectric sandbox has its own copy of this class and of the server
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Back to the data file's state (the seeded user only, no balances, authorities, orders or bindings). */
	public static TradeServer reset() {
		TradeServer s = start();
		s.reset();
		return s;
	}

	/** The SMS code last sent to the number (printed on the console too). */
	public static String smsCode(String mobile) {
		TradeServer s = start();
		synchronized (s) {
			return s.smsCodes.get(mobile);
		}
	}
}
