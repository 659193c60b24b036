/*
 * Robolectric tests of the home tab: per-type announcement lists, pull-to-refresh paging, keyword
 * search, the update check and APK download, and the boot and connectivity receivers, all run
 * against a local TradeServer. The static helpers page, list, annos, count and info locate the
 * TradeListFragment for a type and read its adapter data and status text. pull drives real touch
 * events until a load arrives. DetailTest reuses several of these helpers. Tests that need network
 * failure set http.proxyPort to 1 and call TestServer.start in finally.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.SettingActivity;
import com.fensatra.tradeinfo.adapter.TradeListAdapter;
import com.fensatra.tradeinfo.api.AnnoManager;
import com.fensatra.tradeinfo.fragments.TradeListFragment;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.services.TradeService;
import com.fensatra.tradeinfo.update.DownloadService;
import com.fensatra.tradeinfo.update.UpdateDialog;
import com.fensatra.tradeinfo.util.NetworkUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/** Home tab lists and search, app update, boot and network receivers (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** The waits here let the looper's clock move on by a frame a round (the lists post their updates late). */
	static final Duration FRAME = Duration.ofMillis(100);
	private TradeServer server;
	private Application app;

	@Before
	public void setUp() {
		server = TestServer.reset();
		app = RuntimeEnvironment.getApplication();
		// The same three type codes the home pager shows, as homeListsEachTypeFromTheServer walks
		// them.
		for (String t : new String[] {"01", "02", "03"})
			AnnoManager.getInstance().clearCachedAnnos(t); // the singleton outlives a test
	}

	/**
	 * Returns null until the pager has created the page for that "annotype" and given it a view,
	 * so callers poll with it.
	 */
	static TradeListFragment page(MainActivity a, String type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof TradeListFragment && type.equals(f.getArguments().getString("annotype")) && f.getView() != null)
				return (TradeListFragment) f;
		return null;
	}

	static PullRefreshTradeListView list(TradeListFragment f) {
		return (PullRefreshTradeListView) f.getView().findViewById(R.id.pull_refresh_list);
	}

	static List<Anno> annos(TradeListFragment f) {
		// The list wraps the TradeListAdapter in a HeaderViewListAdapter for its header row, so
		// the data is read from the wrapped adapter.
		HeaderViewListAdapter h = (HeaderViewListAdapter) list(f).getRefreshableView().getAdapter();
		return ((TradeListAdapter) h.getWrappedAdapter()).getAnnos();
	}

	static int count(TradeListFragment f) {
		List<Anno> l = annos(f);
		// A list that has not loaded yet counts as 0, so await predicates can run before the first
		// reply.
		return l == null ? 0 : l.size();
	}

	/**
	 * The status text shown after a load, which tests compare with fixed strings.
	 */
	static String info(TradeListFragment f) {
		return ((TextView) f.getView().findViewById(R.id.refresh_info_textview)).getText().toString();
	}

	/** Finger drags on the list (dy > 0: down) until one pulls past its edge and the load it sets off arrives. */
	static void pull(TradeListFragment f, int dy, int expectedCount) {
		PullRefreshTradeListView v = list(f);
		// Up to ten drags, stopping as soon as the row count reaches expectedCount.
		for (int i = 0; i < 10 && count(f) != expectedCount; i++) {
			long t = SystemClock.uptimeMillis();
			// A downward drag starts near the top at y 20; an upward one starts at y 240. With dy
			// -200, the ten moves step by -20 each, from 240 to 40.
			int y = dy > 0 ? 20 : 240;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
			for (int j = 1; j <= 10; j++)
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + j * 10, MotionEvent.ACTION_MOVE, 50, y + dy * j / 10, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
			// After each drag, advances the main looper by 100 ms up to ten times, sleeping 20 ms
			// of real time so the load's reply can come back.
			for (int j = 0; j < 10 && count(f) != expectedCount; j++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				SystemClock.sleep(20);
			}
		}
		// Fails with the expected count in the message if the drags never reached it.
		await(expectedCount + " rows", FRAME, () -> count(f) == expectedCount);
	}

	MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void homeListsEachTypeFromTheServer() {
		MainActivity a = main();
		String[] types = {"01", "02", "03"};
		// Expected first-page sizes per type: 10 for 01 and 5 each for 02 and 03.
		int[] sizes = {10, 5, 5};
		ViewPager pager = (ViewPager) a.findViewById(R.id.trade_info_viewpager);
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i);
			String type = types[i];
			await("list " + type, FRAME, () -> page(a, type) != null && count(page(a, type)) > 0);
			List<Anno> l = annos(page(a, type));
			assertEquals(sizes[i], l.size());
			for (Anno x : l)
				assertEquals(type, x.getTradannotype());
			// datasourcetime strings use a fixed-width year-first form, so comparing them as
			// strings orders them by time.
			assertTrue(l.get(0).getDatasourcetime().compareTo(l.get(l.size() - 1).getDatasourcetime()) > 0); // newest first
		}
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsTheNextPage() {
		MainActivity a = main();
		await("first page", FRAME, () -> page(a, "01") != null && count(page(a, "01")) == 10);
		TradeListFragment f = page(a, "01");

		// pull up at the end of the list: the two older announcements are appended
		pull(f, -200, 12);
		// Index 11 is the last of the 12 rows: the older announcement is appended at the end.
		assertEquals("A0001", annos(f).get(11).getTradannoid());
		assertEquals("有2条数据刷新", info(f));

		// a newer announcement arrives; pulling down at the top puts it first
		JsonObject n = server.annos.get(0).deepCopy();
		n.addProperty("tradannoid", "A0099");
		n.addProperty("datasourcetime", "2025-06-30 08:00:00");
		// Locks the server while adding, so the change does not race its request handling.
		synchronized (server) {
			server.annos.add(n);
		}
		pull(f, 200, 13);
		assertEquals("A0099", annos(f).get(0).getTradannoid());
		assertEquals("有1条数据刷新", info(f));
	}

	@Test
	public void keywordSearchListsOnlyMatchesAndEmptySearchShowsAllAgain() {
		MainActivity a = main();
		await("first page", FRAME, () -> page(a, "01") != null && count(page(a, "01")) == 10);
		TradeListFragment f = page(a, "01");
		EditText box = (EditText) a.findViewById(R.id.home_search_edittext);
		box.setText("东川");
		a.findViewById(R.id.home_search_buton).performClick();
		// Six announcements on the server have the keyword in their names, and only those are
		// listed.
		await("matches", FRAME, () -> count(f) == 6);
		for (Anno x : annos(f))
			assertTrue(x.getTradannoname().contains("东川"));

		box.setText("");
		a.findViewById(R.id.home_search_buton).performClick();
		await("all again", FRAME, () -> count(f) == 10);
		// the unfiltered list is what the cache keeps for the next start
		AnnoManager.getInstance().clearCachedAnnos("01");
		// After the in-memory cache is cleared, loadAnnos must still give the 10 unfiltered rows,
		// not the 6 search matches.
		assertEquals(10, AnnoManager.getInstance().loadAnnos("01").size());
	}

	@Test
	public void emptySearchWithoutAKeywordSendsNothing() {
		MainActivity a = main();
		await("first page", FRAME, () -> page(a, "01") != null && count(page(a, "01")) == 10);
		TradeListFragment f = page(a, "01");
		synchronized (server) {
			// The server is emptied first, so any request sent by the empty search would shrink
			// the list.
			server.annos.clear();
		}
		a.findViewById(R.id.home_search_buton).performClick();
		// A full second of looper time; the list must still hold its 10 rows afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(10, count(f));
	}

	@Test
	public void failedLoadSaysSoAndDropsTheKeyword() {
		MainActivity a = main();
		await("first page", FRAME, () -> page(a, "01") != null && count(page(a, "01")) == 10);
		TradeListFragment f = page(a, "01");
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		try {
			EditText box = (EditText) a.findViewById(R.id.home_search_edittext);
			box.setText("东川");
			a.findViewById(R.id.home_search_buton).performClick();
			await("load failure", FRAME, () -> "数据加载失败".equals(info(f)));
			// After the failure the keyword is cleared and the list is empty.
			assertEquals("", f.getKeyword());
			assertEquals(0, count(f));
		} finally {
			// Restores the server connection for the tests that follow.
			TestServer.start();
		}
	}

	@Test
	public void newerVersionIsDownloadedAndOffered() throws Exception {
		MainActivity a = main();
		// Starting the main screen checks for an update, and a newer offered version makes the app
		// start DownloadService.
		await("download", FRAME, () -> shadowOf(app).peekNextStartedService() != null
				&& shadowOf(app).peekNextStartedService().getComponent().getClassName().equals(DownloadService.class.getName()));
		Intent download = shadowOf(app).getNextStartedService();
		// Robolectric only records started services, so the service is built and run here with the
		// recorded intent.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		File apk = new File(app.getCacheDir(), "TradeInfo_2.0.apk");
		await("update dialog", FRAME, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		try (ZipFile z = new ZipFile(apk)) { // saved as served, though the server compresses where the client asks it to
			assertNotNull(z.getEntry("classes.dex"));
		}
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("1. 新增订阅推送\n2. 修复已知问题", ((TextView) d.findViewById(R.id.message)).getText().toString());
		// Confirming starts a view intent for the saved APK with the package-archive MIME type.
		d.findViewById(R.id.update_confirm_btn).performClick();
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void sameVersionSaysThereIsNone() {
		synchronized (server) {
			// Sets the offered versionCode to "1", which this test expects the app to treat as no
			// newer version.
			server.data.getAsJsonObject("update").addProperty("versionCode", "1");
		}
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.update_layout).performClick();
		await("toast", FRAME, () -> toast() != null);
		assertEquals("没有发现新版本", toast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
	}

	@Test
	public void forcedUpdateCannotBeDismissed() {
		synchronized (server) {
			// A forced update hides the cancel button, and back press leaves the dialog showing.
			server.data.getAsJsonObject("update").addProperty("forceUpdate", true);
		}
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.update_layout).performClick();
		await("update dialog", FRAME, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, d.findViewById(R.id.update_cancel_btn).getVisibility());
		d.onBackPressed();
		assertTrue(d.isShowing());
	}

	@Test
	public void updateCheckWithoutServerReportsTheFailure() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Set after the activity is built, so only the update check runs without a reachable
		// server.
		System.setProperty("http.proxyPort", "1");
		try {
			s.findViewById(R.id.update_layout).performClick();
			await("toast", FRAME, () -> toast() != null);
			assertEquals("检查失败，请检查您的网络", toast());
		} finally {
			TestServer.start();
		}
	}

	@Test
	public void bootStartsTradeService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivers the broadcast; the boot receiver then records a start of TradeService.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(TradeService.class.getName(), started.getComponent().getClassName());
		// Reset first, so the assertion shows that starting the service sets the flag.
		PushManager.getInstance().initialized = false;
		Robolectric.buildService(TradeService.class, started).create().startCommand(0, 1);
		assertTrue(PushManager.getInstance().initialized);
	}

	@Test
	public void losingTheNetworkIsReceivedQuietly() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// No active network, and both mobile and Wi-Fi reported as disconnected.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtils.isNetworkAvailable(app));
		// A receiver for the connectivity action must be registered, otherwise the broadcast below
		// would test nothing.
		assertFalse(app.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0).isEmpty());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// the receiver's code takes no action for any network state: nothing is started or shown
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());

		// With mobile info removed, the broadcast is sent again; no assertion follows, so the
		// receiver only has to handle it without failing.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device with no mobile radio
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
