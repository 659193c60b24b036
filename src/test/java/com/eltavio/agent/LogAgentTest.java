/*
 * Exercises the analytics agent under Robolectric against a local SOAP server, whose recorded
 * calls are JSON objects holding a method name and fields. Each test gets the server and the
 * application's agent, triggers app activity, then polls the server's call list under its lock
 * until a matching call appears. The offline test removes the active network in the shadow
 * connectivity manager. It checks that records go to cache files, and that one heartbeat later
 * sends them and deletes the files. The last test points a SOAP call at a server built from a
 * fixed envelope that has no return element.
 */
package com.eltavio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fensatra.tradeinfo.TestServer;
import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.TradeInfoApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.TradeServer;

/** The analytics agent as the application runs it, against the SOAP operations of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogAgentTest {
	private TradeServer server;
	private TradeInfoApplication app;
	private LogAgent agent;

	/**
	 * The server is started once for the class. setUp calls start again and keeps the TradeServer
	 * it returns.
	 */
	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@Before
	public void setUp() {
		server = TestServer.start();
		app = TradeInfoApplication.getInstance();
		// The tests compare the server's records with this agent's session store, so they must use
		// the application's own agent and not a new one.
		agent = TradeInfoApplication.getStatistics();
	}

	@Test
	public void startingRegistersTheDeviceAndStartsASession() throws Exception {
		JsonObject session = await("logSessionInfo", "sessionId", agent.sessionStore.getSessionId());
		assertEquals("Start", session.get("eventType").getAsString());
		assertEquals("tradeinfo", session.get("appId").getAsString());
		String deviceId = session.get("deviceId").getAsString();
		// The server's collections are read under its monitor, as find does, because the agent's
		// calls reach the server from other threads.
		synchronized (server) {
			assertTrue(server.devices.containsValue(deviceId));
		}
		assertEquals(deviceId, agent.sessionStore.getDeviceId());
	}

	@Test
	public void eventsRecordedWithAnAnnouncementIdReachTheService() throws Exception {
		// the detail screen of a type-01 announcement reports it once its detail is loaded
		TestServer.open(AnnoDetailActivity.class, new Intent(app, AnnoDetailActivity.class).putExtra("annoid", "A0001"));
		JsonObject start = await("logEventInfo", "tag", "A0001", "objectName", "annogoods_start");
		assertEquals("detailtype", start.get("eventType").getAsString());
		assertEquals("交易头条", start.get("relatedContent").getAsString());
		assertEquals(agent.sessionStore.getSessionId(), start.get("sessionId").getAsString());
	}

	@Test
	public void offlineRecordsAreCachedAndTheHeartbeatSendsThemWhenTheServiceAnswers() throws Exception {
		// let the start-up calls (and the first heartbeat's flush of an empty cache) finish
		await("logSessionInfo", "sessionId", agent.sessionStore.getSessionId());
		// Waiting until no thread is inside SoapRequestTask keeps a start-up call that is still
		// running from reaching the server after the network is cut.
		awaitNoCallInFlight();
		ShadowConnectivityManager network = shadowOf(
				(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The current network info is kept so that the same object can be restored before the
		// heartbeat.
		NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network, the new agent's records must go to its cache files and not to
		// the server.
		network.setActiveNetworkInfo(null);

		// the app started with no network, then an event and a login
		LogAgent offline = new LogAgent(app);
		offline.startSession();
		offline.logEvent("searchtype", app, "bidresult", "交易头条", "DC-JS-2025-0601");
		offline.logProfile("13900000007");
		String sessionId = offline.sessionStore.getSessionId();
		// The device, session, event and profile files, in that order. cache[1] to cache[3] are
		// checked for content below, and all four must be gone after the heartbeat.
		File[] cache = { new File(offline.sessionStore.getDeviceFile()), new File(offline.sessionStore.getSessionFile()),
				new File(offline.sessionStore.getEventFile()), new File(offline.sessionStore.getProfileFile()) };
		assertTrue(read(cache[1]).contains(sessionId));
		assertTrue(read(cache[2]).contains("DC-JS-2025-0601"));
		assertTrue(read(cache[3]).contains("13900000007"));
		// assertNoCall first sleeps 200 ms and drains the main looper, so a session call sent
		// despite the missing network would be caught here.
		assertNoCall("logSessionInfo", "sessionId", sessionId);

		network.setActiveNetworkInfo(online);
		offline.pingService(); // one heartbeat: testService answers, the cache is sent
		await("logSessionInfo", "sessionId", sessionId, "eventType", "Start");
		JsonObject event = await("logEventInfo", "sessionId", sessionId, "tag", "DC-JS-2025-0601");
		assertEquals("交易头条", event.get("relatedContent").getAsString());
		await("logProfileInfo", "userId", "13900000007");
		// Each file's name is the assertion message, so a failure names the cache file that was
		// left behind.
		for (File file : cache)
			assertFalse(file.getName(), file.exists());
	}

	@Test
	public void loggingInRecordsTheProfile() throws Exception {
		await("logSessionInfo", "sessionId", agent.sessionStore.getSessionId());
		TestServer.loginDemo();
		JsonObject profile = await("logProfileInfo", "userId", TestServer.DEMO);
		assertEquals(agent.sessionStore.getDeviceId(), profile.get("deviceId").getAsString());
		assertEquals("tradeinfo", profile.get("appId").getAsString());
	}

	@Test
	public void withoutACacheFolderOfflineRecordsAreDropped() {
		Application noCache = new Application() {
			{
				// attachBaseContext is protected on ContextWrapper. Calling it in the instance
				// initializer gives the anonymous application the test application's context.
				attachBaseContext(app);
			}

			@Override
			public File getCacheDir() {
				// A null cache folder leaves the agent nowhere to write while offline, so even the
				// device id must stay null.
				return null;
			}
		};
		LogAgent offline = new LogAgent(noCache);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		offline.startSession();
		offline.logEvent("searchtype", app, "bidresult", "交易头条", "DC-JS-2025-0601");
		offline.logProfile("13900000007");
		assertEquals(null, offline.sessionStore.getDeviceId());
	}

	@Test
	public void aReplyWithoutItsReturnEndsInAnError() throws Exception {
		HttpServer service = TestServer.answering("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
				+ "<ns2:testServiceResponse xmlns:ns2=\"http://service.example/\"><returnCode>0</returnCode>"
				+ "</ns2:testServiceResponse></S:Body></S:Envelope>");
		List<String> got = new ArrayList<>();
		// The callback records the error content and then the finish. The expected list is
		// therefore those two entries in that order.
		new AsyncSoapCall("203.0.113.10", "8080", "testService", null, new AsyncSoapCall.SoapCallback() {
			@Override
			public void onError(Throwable t, String content) {
				got.add(content);
			}

			@Override
			public void onFinish() {
				got.add("finish");
			}
		});
		// Polls until both callbacks have run. The fixed-reply server is then stopped and
		// TestServer started again, so later tests find it.
		TestServer.await("the call's end", () -> got.size() == 2);
		service.stop(0);
		TestServer.start();
		assertEquals("[解析网络数据包出现问题，请稍候再试。, finish]", got.toString());
	}

	/** The SOAP call of the method with these field values, waiting up to 10 s while the main looper runs. */
	private JsonObject await(String method, String... fields) {
		JsonObject[] call = new JsonObject[1];
		// The description names the method and the field pairs, so a timeout says which call never
		// arrived. The lambda stores the match in call[0] as a side effect of the check.
		TestServer.await(method + " " + String.join(",", fields) + " reaching the service",
				() -> (call[0] = find(method, fields)) != null);
		return call[0];
	}

	private void assertNoCall(String method, String... fields) throws InterruptedException {
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, find(method, fields));
	}

	/**
	 * fields must come in name/value pairs. For example, ("sessionId", s, "eventType", "Start")
	 * checks two fields. A call that lacks a field or holds another value is skipped, and the
	 * first match in recorded order is returned.
	 */
	private JsonObject find(String method, String... fields) {
		synchronized (server) {
			calls: for (JsonObject call : server.soapCalls) {
				if (!method.equals(call.get("method").getAsString()))
					continue;
				for (int f = 0; f < fields.length; f += 2)
					if (!call.has(fields[f]) || !fields[f + 1].equals(call.get(fields[f]).getAsString()))
						continue calls;
				return call;
			}
		}
		return null;
	}

	/** Waits until no thread is running one of the agent's SOAP calls. */
	private static void awaitNoCallInFlight() {
		// Passes only when no live thread has a stack frame whose class name starts with
		// SoapRequestTask's name, which also covers its nested classes.
		TestServer.await("the SOAP calls to end", () -> {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
				for (StackTraceElement frame : stack)
					if (frame.getClassName().startsWith(SoapRequestTask.class.getName()))
						return false;
			return true;
		});
	}

	private static String read(File file) throws Exception {
		// The cache files are read as UTF-8 so that Chinese text and codes compare exactly as
		// written.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
