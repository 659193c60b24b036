/*
 * Robolectric tests that drive the announcement detail screen, the collection list and the
 * subscription tab against a local TradeServer, checking both the views and the server's own maps.
 * Each test takes the server from setUp and logs in the demo user when it needs one. It builds
 * activities with Robolectric, then polls with await until asynchronous replies reach the views.
 * The helpers detail, web and subscribeTab are shared across tests, and some are reused elsewhere.
 * buySubscription goes through WalletTest's recharge-and-buy steps, so that later steps see the
 * SUBSCRIBE authority. collections reads the demo user's map while holding the server's monitor.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.MessageTest.next;
import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.awaitToast;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static com.fensatra.tradeinfo.TestServer.open;
import static com.fensatra.tradeinfo.TestServer.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.activities.BuyProductActivity;
import com.fensatra.tradeinfo.activities.ChargeActivity;
import com.fensatra.tradeinfo.activities.CollectionListActivity;
import com.fensatra.tradeinfo.activities.LoginActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.SubscribeActivity;
import com.fensatra.tradeinfo.activities.SubscribeSettingActivity;
import com.fensatra.tradeinfo.adapter.CollectionAdapter;
import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.fragments.SubscribeFragment;
import com.fensatra.tradeinfo.listeners.StringResultCallback;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.fensatra.tradeinfo.fragments.TradeListFragment;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.model.AnnoDetail;
import com.fensatra.tradeinfo.widget.TopBarView;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TradeServer;

/** Announcement detail, collections and subscriptions (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * Prefix of the detail page address; the detail web view is expected to load it followed by
	 * the announcement id, as in PAGE + "A0013".
	 */
	static final String PAGE = "http://203.0.113.10:8081/trad/page/getProjectDetail?tradAnnoId=";
	TradeServer server;
	Application app;

	@Before
	public void setUp() {
		// Tests change fields of this server object directly (annos, collections, data), so each
		// one starts from what TestServer.reset returns.
		server = TestServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	static WebView web(AnnoDetailActivity a) {
		return (WebView) a.findViewById(R.id.anno_detail_webview);
	}

	/**
	 * Callers pass ids the server knows: the bottom layout only turns VISIBLE once a detail reply
	 * has arrived, and for the unknown id "NOPE" it stays GONE.
	 */
	static AnnoDetailActivity detail(String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AnnoDetailActivity.class).putExtra("annoid", id);
		AnnoDetailActivity a = Robolectric.buildActivity(AnnoDetailActivity.class, i).setup().get();
		await("detail", () -> a.findViewById(R.id.anno_detail_bottom_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * The demo user's collected announcements, keyed by announcement id. This can be null before
	 * anything is collected, so the wait at the first collect checks for null before containsKey.
	 */
	Map<String, String> collections() {
		synchronized (server) {
			return server.collections.get(DEMO);
		}
	}

	@Test
	public void openFromHomeCollectAndRemoveInTheCollectionList() {
		loginDemo();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// HomeTest.FRAME lets the looper clock advance between polls, because the home lists post
		// their updates late.
		await("home list", HomeTest.FRAME, () -> HomeTest.page(main, "01") != null && HomeTest.count(HomeTest.page(main, "01")) > 0);
		TradeListFragment f = HomeTest.page(main, "01");
		String id = HomeTest.annos(f).get(0).getTradannoid();
		// Position 1 and not 0, because the pull-to-refresh list puts a header row first. Position
		// 1 is therefore annos(f).get(0), whose id was read just above.
		HomeTest.list(f).getRefreshableView().performItemClick(null, 1, 0);
		AnnoDetailActivity a = next(AnnoDetailActivity.class);
		// The page address is set from the clicked row's id as soon as the activity starts, before
		// the detail reply makes the bottom bar visible.
		assertEquals(PAGE + id, shadowOf(web(a)).getLastLoadedUrl());
		await("detail", () -> a.findViewById(R.id.anno_detail_bottom_layout).getVisibility() == View.VISIBLE);

		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.collection_toggle_button);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		// Waits for both sides: the toggle checked in the UI and the id recorded in the server's
		// collection map.
		await("collected", () -> toggle.isChecked() && collections() != null && collections().containsKey(id));
		awaitToast("收藏成功");

		CollectionListActivity c = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		ListView list = (ListView) c.findViewById(R.id.collection_listview);
		CollectionAdapter adapter = (CollectionAdapter) list.getAdapter();
		// The collection list fills asynchronously; exactly one entry is expected, since only one
		// announcement was collected.
		await("collection list", () -> adapter.getCount() == 1);
		assertEquals(id, ((Anno) adapter.getItem(0)).getTradannoid());
		// Here position 0 is the first item, unlike the home list, which has a header row.
		list.performItemClick(null, 0, 0);
		// A row click starts the detail screen with the same "annoid" extra as the collected
		// announcement.
		assertEquals(id, shadowOf(app).getNextStartedActivity().getStringExtra("annoid"));

		((TopBarView) c.findViewById(R.id.topbar)).getRightButton().performClick();
		assertTrue(adapter.isEditMode());
		// A row built straight from the adapter gives access to row 0's delete control in edit
		// mode.
		View row = adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.collection_delete).getVisibility());
		row.findViewById(R.id.collection_delete).performClick();
		await("removed", () -> adapter.getCount() == 0);
		// Deleting from the list also empties the server-side map, not just the adapter.
		assertTrue(collections().isEmpty());
		// Builds the list once more with nothing collected; no assertion follows, so setup only
		// has to complete.
		Robolectric.buildActivity(CollectionListActivity.class).setup();
	}

	@Test
	public void linksInsideThePageReloadTheDetailAndUncollect() {
		loginDemo();
		AnnoDetailActivity a = detail("A0001");
		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.collection_toggle_button);
		toggle.performClick();
		await("collected", () -> toggle.isChecked());

		// Calls the web view client's override hook directly, as a tapped link in the page would.
		// The activity loads that address in the same web view and fetches the other
		// announcement's detail.
		shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), PAGE + "A0013");
		assertEquals(PAGE + "A0013", shadowOf(web(a)).getLastLoadedUrl());
		// A0013 was never collected, so the toggle must drop back to unchecked after its detail
		// arrives.
		await("other detail", () -> !toggle.isChecked());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.apply_button).getVisibility()); // 02: no sign-up

		// A fresh detail screen for A0001 must show the collected state held by the server.
		AnnoDetailActivity b = detail("A0001");
		ToggleButton again = (ToggleButton) b.findViewById(R.id.collection_toggle_button);
		assertTrue(again.isChecked());
		again.performClick();
		await("uncollected", () -> !again.isChecked() && collections().isEmpty());
		awaitToast(app.getString(R.string.collect_cancel_success));
	}

	@Test
	public void collectionListEmptyAndUnknownAnnouncement() throws Exception {
		loginDemo();
		CollectionListActivity c = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		// With no collections, the list shows its empty view.
		await("empty view", () -> c.findViewById(R.id.collection_none).getVisibility() == View.VISIBLE);

		Intent i = new Intent(app, AnnoDetailActivity.class).putExtra("annoid", "NOPE");
		AnnoDetailActivity a = Robolectric.buildActivity(AnnoDetailActivity.class, i).setup().get();
		// There is no bottom bar to wait for with an unknown id, so the test settles pending work
		// before checking that the layout stayed GONE.
		MessageTest.settle();
		assertEquals(View.GONE, a.findViewById(R.id.anno_detail_bottom_layout).getVisibility());

		HttpServer fake = TestServer.answering("{\"resCode\":\"1\"}"); // another error code: told, with no detail
		try {
			// The slot starts non-null, so a wait for null only passes once the callback has run
			// and handed back null for the error reply.
			AnnoDetail[] told = {new AnnoDetail()};
			CollectionApi.getAnnoDetail("A0001", d -> told[0] = d);
			await("detail reply", () -> told[0] == null);
		} finally {
			// Stops the fake and restarts TestServer, so later tests reach the usual server again.
			fake.stop(0);
			TestServer.start();
		}
	}

	@Test
	public void applyNeedsLogin() {
		// No one is logged in, so apply must send the user to login.
		AnnoDetailActivity a = detail("A0002");
		a.findViewById(R.id.apply_button).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		// isResult marks that the login screen was started to return to this detail screen.
		assertTrue(i.getBooleanExtra("isResult", false));

		loginDemo(); // without the sign-up authority: the permission screen or the no-permission prompt
		// Clearing the recorded starts means the next read sees only what the second click
		// started.
		shadowOf(app).clearNextStartedActivities();
		a.findViewById(R.id.apply_button).performClick();
		i = shadowOf(app).getNextStartedActivity();
		// Either outcome is accepted: no started activity means a dialog must be showing;
		// otherwise the permission prompt screen was started.
		if (i == null)
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		else
			assertEquals("com.fensatra.tradeinfo.activities.PermissionPromptActivity", i.getComponent().getClassName());
	}

	/**
	 * Switches to tab 1 and then finds the subscription fragment among the added ones. It fails
	 * the test with an AssertionError if none is there.
	 */
	static SubscribeFragment subscribeTab(MainActivity main) {
		tab(main, 1);
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SubscribeFragment)
				return (SubscribeFragment) f;
		throw new AssertionError("no subscription tab");
	}

	/** The subscription service bought as the app buys it: a paid recharge, then the package from the balance. */
	void buySubscription() {
		loginDemo();
		// The package is paid from the balance, so the recharge has to land before buying.
		WalletTest.recharge(open(ChargeActivity.class, null), "10", true);
		BuyProductActivity buy = WalletTest.buyScreen(3);
		WalletTest.pickPackage(buy, 0);
		WalletTest.pay(buy);
		// Done only once the local authority check reports the SUBSCRIBE service.
		await("authority", () -> AuthHelper.hasServeAuthority(app, TradeServer.SUBSCRIBE));
	}

	@Test
	public void subscribedListShowsMatchesAndPagesOn() throws Exception {
		buySubscription();
		MessageTest.subscribe(DEMO, "公告"); // 13 announcements match
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SubscribeFragment f = subscribeTab(main);
		PullRefreshTradeListView list = (PullRefreshTradeListView) f.getView().findViewById(R.id.subscribe_pullrefresh_list);
		// The first page holds 10 rows; loadMore then brings the remaining 3 of the 13 matches.
		await("subscribed", () -> MessageTest.rows(list) == 10);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.subscribe_layout).getVisibility());
		list.loadMore(); // pulled up: the older rest
		await("older", () -> MessageTest.rows(list) == 13);
		// A copy of an existing announcement with a new id and a later datasourcetime, so it sorts
		// ahead of all others once the list refreshes.
		com.google.gson.JsonObject n = server.annos.get(0).deepCopy();
		n.addProperty("tradannoid", "A0099");
		n.addProperty("datasourcetime", "2025-06-30 08:00:00");
		server.addAnno(n);
		list.setRefreshing(false, false); // pulled down: the newer one
		await("newer", () -> MessageTest.rows(list) == 14);
		list.getRefreshableView().performItemClick(null, 1, 0); // the newer one is the first row
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AnnoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("A0099", open.getStringExtra("annoid"));

		f.getView().findViewById(R.id.subscribe_add_layout).performClick();
		SubscribeActivity add = next(SubscribeActivity.class);
		// The subscribe page address carries a URI-encoded JSON userInfo whose userId is DEMO;
		// only that prefix is checked, and the wait covers the page being set late.
		WebView page = (WebView) add.findViewById(R.id.subscribe_webview);
		await("subscribe page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl())
				.startsWith("http://203.0.113.10:8081/trad/page/subscribeList?userInfo=" + Uri.encode("{\"userId\":\"" + DEMO + "\"")));
		((TopBarView) f.getView().findViewById(R.id.subscribe_list_topbarview)).getRightButton().performClick();
		// The top bar's right button on the subscription tab opens the settings screen, whose web
		// view loads the user's subscription list for DEMO.
		SubscribeSettingActivity set = next(SubscribeSettingActivity.class);
		assertEquals("http://203.0.113.10:8081/trad/page/userSubscribeList?userId=" + DEMO,
				shadowOf((WebView) set.findViewById(R.id.subscribe_setting_webview)).getLastLoadedUrl());
	}

	@Test
	public void subscriptionTabWithoutServiceOrSubscriptions() throws Exception {
		SubscribeActivity none = open(SubscribeActivity.class, null); // no user: no address yet
		WebView page = (WebView) none.findViewById(R.id.subscribe_webview);
		// Drives a progress callback on the page while no user is logged in; nothing is asserted,
		// so the screen only has to cope with it.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 10); // a load starting
		loginDemo();
		subscribeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Logged in but without the service, the tab asks to buy it in a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // asks to buy the service

		buySubscription();
		SubscribeFragment f = subscribeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		// With the service but no subscriptions, the tab shows its no-subscription view.
		await("no subscriptions", () -> f.getView().findViewById(R.id.no_subscribe).getVisibility() == View.VISIBLE);

		// a type-9 push brings the server's authority back to a stale local copy
		AuthorityDao.getInstance(app).updateAuthority(DEMO, "", "", "", "", "", "", "", "");
		// All eight authority fields were blanked just above, so the local check must now fail.
		assertFalse(AuthHelper.hasServeAuthority(app, TradeServer.SUBSCRIBE));
		String[] json = new String[1];
		// Fetches the server's authority as raw JSON. onFailure is empty, so a failure leaves
		// json[0] null and the wait below cannot pass.
		UserApi.fetchAuthority(DEMO, new StringResultCallback() {
			public void onSuccess(String result) {
				json[0] = result;
			}

			public void onFailure(String msg) {
			}
		});
		await("server authority", () -> json[0] != null);
		// The pushed type-9 message embeds that JSON under "authority", and the local check must
		// pass again right after the push.
		MessageTest.push("{\"type\":\"9\",\"authority\":" + json[0] + "}");
		assertTrue(AuthHelper.hasServeAuthority(app, TradeServer.SUBSCRIBE));
	}
}
