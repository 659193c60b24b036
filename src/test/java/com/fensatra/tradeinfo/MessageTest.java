/*
 * Robolectric tests for the messages hub, its two paged lists, the unread badge on the main
 * screen, push payload handling through the push service and the old broadcast receiver, and the
 * wxapi entry activity, all run against an in-process TradeServer. Each test starts from a server
 * reset in setUp. Tests that need server data log the demo user in and seed that user's
 * subscriptions or notices before building the activity, so the activity's first load sees them.
 * Asynchronous replies are waited for with await polling a condition, or with settle when nothing
 * visible changes. Started activities are read back from the application's shadow in start order,
 * and each read removes one.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.DEMO;
import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.click;
import static com.fensatra.tradeinfo.TestServer.loginDemo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.AnnoDetailActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.activities.NewsActivity;
import com.fensatra.tradeinfo.activities.NewsNotificationListActivity;
import com.fensatra.tradeinfo.activities.NewsTradListActivity;
import com.fensatra.tradeinfo.broadcast.PushNotificationReceiver;
import com.fensatra.tradeinfo.database.AuthorityDao;
import com.fensatra.tradeinfo.services.GtPushService;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.views.PullRefreshTradeListView;
import com.fensatra.tradeinfo.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TradeServer;

/** Messages and notifications, the unread badge, push and the WeChat callback (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * The server returned by the reset; tests add notices to its users and read back fields such
	 * as clientid.
	 */
	TradeServer server;
	Application app;

	@Before
	public void setUp() {
		// Resetting before every test keeps users, notices and subscriptions from one test out of
		// the next.
		server = TestServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** Lets replies that are not awaited arrive (about a second). */
	static void settle() {
		// 50 rounds of idling plus a 20 ms sleep come to about one second: idling runs main-looper
		// callbacks that replies have posted, and the sleep gives worker threads time to post
		// them.
		for (int i = 0; i < 50; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The subscription page's form: the server pushes the matching announcements to the user. */
	static void subscribe(String user, String keyword) throws Exception {
		// Calls the server's page endpoint as a plain HTTP GET without going through the app; the
		// keyword is URL-encoded because it is non-ASCII, and annoType is sent empty.
		URL url = new URL("http://203.0.113.10:8081/trad/page/saveSubscribe?userId=" + user + "&keyword="
				+ URLEncoder.encode(keyword, "UTF-8") + "&annoType=");
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		// Redirects are not followed, so the save request is the only one made; reading the whole
		// body makes the request finish before the test goes on.
		c.setInstanceFollowRedirects(false);
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
	}

	/**
	 * Counts data rows only: the cast needs the list's adapter to be a HeaderViewListAdapter, and
	 * its wrapped adapter leaves header and footer views out, so 10 means ten items.
	 */
	static int rows(PullRefreshTradeListView list) {
		ListAdapter a = list.getRefreshableView().getAdapter();
		return ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
	}

	/**
	 * Takes the next started intent, fails if there is none or it targets another class, then
	 * builds and sets up that activity with the same intent so its extras reach it.
	 */
	static <T extends Activity> T next(Class<T> type) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	@Test
	public void tradeMessagesLoadPageAndRefresh() throws Exception {
		loginDemo();
		// 13 matches make one page of 10 and a second page of 3.
		subscribe(DEMO, "公告"); // 13 announcements match
		NewsActivity hub = Robolectric.buildActivity(NewsActivity.class).setup().get();
		click(hub, R.id.news_trade_layout);
		NewsTradListActivity a = next(NewsTradListActivity.class);
		PullRefreshTradeListView list = (PullRefreshTradeListView) a.findViewById(R.id.news_refresh_list);
		await("first page", () -> rows(list) == 10);
		// loadMore appends the second page (10 + 3 = 13); setRefreshing then reloads from page
		// one, replacing the rows, so the count drops back to 10 and the load-more footer is no
		// longer shown.
		list.loadMore();
		await("second page", () -> rows(list) == 13);
		list.setRefreshing(false, false);
		await("reload", () -> rows(list) == 10 && !list.isFooterShown());
		// Position 1 rather than 0 because position 0 of the list view is the header row; clicking
		// the first item must open the detail screen.
		list.getRefreshableView().performItemClick(null, 1, 0);
		assertEquals(AnnoDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notificationsLoadPageAndRefresh() {
		loginDemo();
		// add(0, ...) puts each new notice at the front, so after the loop N12 comes first and N1
		// last; only N12 is marked as a recharge notice with "1".
		for (int i = 1; i <= 12; i++)
			server.user(DEMO).notices.add(0, notice("N" + i, "通知" + i, "2025-06-01 08:" + (10 + i) + ":00", i == 12 ? "1" : "0"));
		NewsActivity hub = Robolectric.buildActivity(NewsActivity.class).setup().get();
		click(hub, R.id.news_notify_layout);
		NewsNotificationListActivity a = next(NewsNotificationListActivity.class);
		PullRefreshTradeListView list = (PullRefreshTradeListView) a.findViewById(R.id.news_refresh_list);
		await("first page", () -> rows(list) == 10);
		// getView(1, ...) renders the first data row past the header, which must be N12, the
		// notice added last; its recharge button must open the charge screen.
		View first = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("通知12", ((TextView) first.findViewById(R.id.expandable_text)).getText().toString());
		first.findViewById(R.id.notification_recharge).performClick();
		assertEquals("com.fensatra.tradeinfo.activities.ChargeActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		list.loadMore();
		// 12 notices: 10 on the first page, 2 on the second.
		await("second page", () -> rows(list) == 12);
		list.setRefreshing(false, false);
		await("reload", () -> rows(list) == 10);
	}

	/**
	 * One notice in the JSON shape the server keeps in a user's notices list; recharge is "1" or
	 * "0".
	 */
	static JsonObject notice(String id, String text, String time, String recharge) {
		JsonObject o = new JsonObject();
		o.addProperty("notificationId", id);
		o.addProperty("notificationName", text);
		o.addProperty("notificationTime", time);
		o.addProperty("isRecharge", recharge);
		return o;
	}

	@Test
	public void hubShowsCountsAndOpeningMarksRead() {
		// Counts are kept as strings in the prefs; "3" must show the trade badge, while "0" must
		// hide the notification badge.
		PrefsUtils.putPref(app, "tCount", "3");
		PrefsUtils.putPref(app, "nCount", "0");
		NewsActivity hub = Robolectric.buildActivity(NewsActivity.class).setup().get();
		TextView t = (TextView) hub.findViewById(R.id.news_trade_count);
		assertEquals(View.VISIBLE, t.getVisibility());
		assertEquals("3", t.getText().toString());
		assertEquals(View.GONE, hub.findViewById(R.id.news_notify_count).getVisibility());
		// Opening the trade list resets its count to "0" and records ttask_start_time.
		click(hub, R.id.news_trade_layout);
		assertEquals("0", PrefsUtils.getPref(app, "tCount", ""));
		assertTrue(PrefsUtils.hasPref(app, "ttask_start_time"));
	}

	@Test
	public void badgeShowsServerUnreadCount() throws Exception {
		loginDemo();
		subscribe(DEMO, "公告");
		server.user(DEMO).notices.add(notice("N1", "通知", "2025-06-01 08:00:00", "0"));
		// Start times set early, so all 13 matching announcements and the one notice count as
		// unread: 13 + 1 = 14.
		PrefsUtils.putPref(app, "ttask_start_time", "2000-01-01 00:00:00");
		PrefsUtils.putPref(app, "ntask_start_time", "2000-01-01 00:00:00");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.main_unread);
		await("badge", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("14", badge.getText().toString());

		// both lists opened from the hub: all read, and back on the main screen the badge goes
		MineTest.mine(main).getView().findViewById(R.id.messageLay).performClick();
		NewsActivity hub = next(NewsActivity.class);
		click(hub, R.id.news_trade_layout);
		click(hub, R.id.news_notify_layout);
		controller.pause().resume();
		await("badge hidden", () -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void badgeStaysHiddenLoggedOutOrWithNothingNew() throws Exception {
		// The first main screen is built while logged out; after login, start times set far ahead
		// mean nothing counts as new.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		loginDemo();
		subscribe(DEMO, "公告");
		PrefsUtils.putPref(app, "ttask_start_time", "2099-01-01 00:00:00");
		PrefsUtils.putPref(app, "ntask_start_time", "2099-01-01 00:00:00");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// settle rather than await, because the badge is already GONE before any reply arrives;
		// only a fixed wait shows that no reply turned it on.
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.main_unread).getVisibility());
	}

	static GTIntentService pushService() {
		// Checks that GtPushService is the intent service registered with the push SDK, then
		// creates it through Robolectric so its callbacks can be called directly.
		assertEquals(GtPushService.class, PushManager.getInstance().intentService);
		return Robolectric.setupService(PushManager.getInstance().intentService);
	}

	/** A type-9 push: service authority, no platforms. */
	static final String AUTHORITY = "{\"type\":\"9\",\"authority\":{\"loginame\":\"" + DEMO + "\",\"companyname\":\"c\","
			+ "\"telephone\":\"t\",\"serveauthority\":\"" + TradeServer.SUBSCRIBE + ":2099-01-01 00:00:00\",\"companyaddress\":\"东川市金水路88号\"}}";

	/**
	 * Wraps the payload as UTF-8 bytes in a transmit message with task id T1 and message id M1;
	 * feedback entries are keyed by these ids.
	 */
	static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		pushService().onReceiveMessageData(app, new GTTransmitMessage("app", "T1", "M1",
				payload.getBytes(StandardCharsets.UTF_8), app.getPackageName(), "cid"));
	}

	@Test
	public void pushMessagesOfEachType() {
		push("{\"type\":\"1\",\"numType\":\"1\",\"annoid\":\"A0002\",\"annotitle\":\"t\",\"pubtime\":\"p\"}");
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(AnnoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("A0002", detail.getStringExtra("annoid"));
		// The handled push must be reported back as feedback made from its task id, its message id
		// and a code.
		assertTrue(PushManager.getInstance().feedbacks.contains("T1/M1/90001"));

		// numType 2 opens the trade list instead of one announcement and stamps ttask_start_time
		// as if the list had been opened from the hub.
		push("{\"type\":\"1\",\"numType\":\"2\"}");
		assertEquals(NewsTradListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PrefsUtils.hasPref(app, "ttask_start_time"));

		// Type 2 starts no activity.
		push("{\"type\":\"2\"}");
		assertNull(shadowOf(app).getNextStartedActivity());

		push("{\"type\":\"9\"}"); // no authority: dropped
		// Adds a local authority row for DEMO with empty fields; the type-9 push must fill it, so
		// the address is read from the first row found.
		AuthorityDao.getInstance(app).addAuthority(DEMO, "", "", "", "", "", "", "", "");
		push(AUTHORITY);
		assertEquals("东川市金水路88号", AuthorityDao.getInstance(app).findByLoginName(DEMO).get(0).companyaddress);

		// type 9 with the server's own authority reply: DetailTest.subscriptionTabWithoutServiceOrSubscriptions
	}

	@Test
	public void clientIdReachesServer() {
		loginDemo();
		// The client id goes to the prefs under CLIENTID and, since a user is logged in, to the
		// server; await is needed because that upload is asynchronous.
		pushService().onReceiveClientId(app, "cid-42");
		assertEquals("cid-42", PrefsUtils.getPref(app, "CLIENTID", ""));
		await("client id on the server", () -> "cid-42".equals(server.user(DEMO).clientid));
	}

	@Test
	public void oldPushBroadcastReceiver() {
		// Sent as a real broadcast, so the main looper is idled to let the registered receiver
		// run; action 10002 carries a client id, while 10001 carries a payload and is handed to a
		// new receiver directly.
		Intent i = new Intent("com.igexin.sdk.action.tradeinfo");
		i.putExtra("action", 10002);
		i.putExtra("clientid", "cid-7");
		app.sendBroadcast(i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("cid-7", PrefsUtils.getPref(app, "CLIENTID", ""));
		i = new Intent("com.igexin.sdk.action.tradeinfo");
		i.putExtra("action", 10001);
		i.putExtra("payload", "{\"type\":\"1\",\"annoid\":\"A0003\"}".getBytes(StandardCharsets.UTF_8));
		new PushNotificationReceiver().onReceive(app, i);
		assertEquals("A0003", shadowOf(app).getNextStartedActivity().getStringExtra("annoid"));
		// The same intent is reused; putExtra replaces the payload, first with a type-9 payload
		// that has no authority, then with AUTHORITY.
		i.putExtra("payload", "{\"type\":\"9\"}".getBytes(StandardCharsets.UTF_8));
		new PushNotificationReceiver().onReceive(app, i);
		AuthorityDao.getInstance(app).addAuthority(DEMO, "", "", "", "", "", "", "", "");
		i.putExtra("payload", AUTHORITY.getBytes(StandardCharsets.UTF_8));
		new PushNotificationReceiver().onReceive(app, i);
		assertEquals("东川市金水路88号", AuthorityDao.getInstance(app).findByLoginName(DEMO).get(0).companyaddress);
	}

	@Test
	public void weChatMessages() {
		Intent show = new Intent(app, WXEntryActivity.class);
		// Command type 4 with extInfo: the activity toasts the extInfo text and finishes. Command
		// type 3 instead opens the loading screen.
		show.putExtra("_wxapi_command_type", 4);
		show.putExtra("_wxappextendobject_extInfo", "来自微信");
		WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Intent get = new Intent(app, WXEntryActivity.class);
		get.putExtra("_wxapi_command_type", 3);
		Robolectric.buildActivity(WXEntryActivity.class, get).setup();
		assertEquals("com.fensatra.tradeinfo.activities.LoadingActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
