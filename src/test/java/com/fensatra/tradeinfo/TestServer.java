package com.fensatra.tradeinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/**
 * The server stand-in (stubs/server) in-process for tests: started once on a free port, and the standard proxy
 * properties pointed at it, which the app's HTTP clients follow. Call {@link #start()} from {@code @BeforeClass}
 * (before the application makes its first request) and {@link #reset()} where a test needs the data file's state.
 * The returned server's public fields (users, orders, soapCalls, ...) are its live state, for assertions.
 * Also the steps the tests share: waiting for a reply, what the app shows, screens, the seeded user's login.
 */
public final class TestServer {
	/** The seeded user; the password is 123456. */
	public static final String DEMO = "13800138000";
	/**
	 * Null until the first start(). Each Robolectric sandbox holds its own copy.
	 */
	private static TradeServer server;

	private TestServer() {
	}

	/**
	 * Synchronized so that two first calls start a single server. Port 0 lets the system pick a
	 * free port.
	 */
	public static synchronized TradeServer start() {
		if (server == null)
			server = TradeServer.start(0);
		// set every time: each Robolectric sandbox has its own copy of this class and of the server
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Only the http.* properties are set, so only plain-HTTP requests are sent to this server.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Back to the data file's state (the seeded user only, no balances, authorities, orders or bindings). */
	public static TradeServer reset() {
		// Starts the server first if no test has yet.
		TradeServer s = start();
		s.reset();
		return s;
	}

	/** Points the proxy at a server of its own that answers every request with body (until start()); stop it after. */
	public static HttpServer answering(String body) throws IOException {
		// Only the proxy port changes, and the host stays as start() set it, so start() must have
		// run before this.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", x -> {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			// -1 tells HttpServer that no body follows. A length of 0 would mean a chunked body of
			// unknown length.
			x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		return s;
	}

	/** The SMS code last sent to the number (printed on the console too). */
	public static String smsCode(String mobile) {
		TradeServer s = start();
		synchronized (s) {
			return s.smsCodes.get(mobile);
		}
	}

	/** A form POST to the account server, as RegistActivity's and the voucher's requests go. */
	public static String post(String op, String form) throws IOException {
		// Relies on start() having set the proxy: the request goes to the test server, not to the
		// host in the URL.
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8082/e/info/" + op).openConnection();
		c.setDoOutput(true);
		// Asking for the output stream turns the request into a POST. getInputStream() sends it
		// and throws IOException on an error status.
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Registers the number through the server's forms and puts it and the seeded user in one company. */
	public static TradeServer.Company colleague(String mobile) throws IOException {
		post("sendcms", "mobile=" + mobile);
		// The code is read back from the server, so sendcms must have stored it for this number
		// first.
		post("mobileRegist", "loginname=" + mobile + "&password=abc123&code=" + smsCode(mobile));
		TradeServer s = start();
		TradeServer.Company co = new TradeServer.Company();
		co.id = "CO-T";
		co.name = "测试公司";
		co.telephone = co.address = "";
		s.companies.put(co.id, co);
		// The shared company id is what makes the two users colleagues.
		s.user(DEMO).companyid = s.user(mobile).companyid = co.id;
		return co;
	}

	/** Runs the main looper (its clock standing still) until done; fails after 500 rounds of 20 ms. */
	public static void await(String what, BooleanSupplier done) {
		await(what, Duration.ZERO, done);
	}

	/** The same with the looper's clock moving on by step each round, as time passes on a device: delayed posts run too. */
	public static void await(String what, Duration step, BooleanSupplier done) {
		// 500 rounds of 20 ms is about 10 s of wall time plus the time the looper takes. The sleep
		// lets background threads post their replies.
		for (int i = 0; i < 500; i++) {
			if (step.isZero())
				shadowOf(Looper.getMainLooper()).idle();
			else
				shadowOf(Looper.getMainLooper()).idleFor(step);
			// Checked only after the looper has run, so even a condition that is already true
			// costs one round.
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// The last toast and dialog go into the message, to show what the app reported instead.
		fail("timed out waiting for " + what + " (toast: " + toast() + ", dialog: " + dialogText() + ")");
	}

	/** The text of the app's last toast. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Reads R.id.toasttext, so only toasts built on the app's own toast layout can be read.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toasttext)).getText().toString();
	}

	public static void awaitToast(String text) {
		await("toast " + text, () -> text.equals(toast()));
	}

	/** The message of the app's dialog showing now. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog gives null, and so does one without R.id.message.
		TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
		return m == null ? null : m.getText().toString();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// A null intent becomes an explicit one for type. setup() takes the screen through create,
		// start and resume.
		return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
				.setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Forgets the screens started so far. */
	public static void drain() {
		// Each call removes one entry, so the loop ends when the record is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
	}

	/** Logs in through the login screen; returns it (finished on success). */
	public static LoginActivity login(String name, String pwd) {
		LoginActivity a = open(LoginActivity.class, null);
		type(a, R.id.login_name, name);
		type(a, R.id.login_password, pwd);
		click(a, R.id.loginBtn);
		return a;
	}

	/** The seeded user logged in; the screens started meanwhile forgotten. */
	public static void loginDemo() {
		LoginActivity a = login(DEMO, "123456");
		// Success is taken as the screen finishing. A refused login runs out the wait, and the
		// message shows the toast.
		await("login", a::isFinishing);
		drain();
	}

	/** Shows the main screen's tab. */
	public static void tab(MainActivity main, int index) {
		((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(index, false);
		// Lets the newly shown page run what the switch posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
