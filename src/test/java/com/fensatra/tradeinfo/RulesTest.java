/*
 * Checks app rules that the job tests leave out: the phone rule and how the registration form
 * applies it, date parsing and end-time authorities, the branches of list and collection replies,
 * pull-to-refresh directions, a queue race and cache accounting. The tests drive real app classes
 * under Robolectric, against the in-process server from TestServer where a reply is needed. Rec
 * records every callback as one string token, in order. Its next() runs the main looper until a
 * token is there and removes it, so each assertion consumes one reply.
 */
package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.TestServer.await;
import static com.fensatra.tradeinfo.TestServer.awaitToast;
import static com.fensatra.tradeinfo.TestServer.click;
import static com.fensatra.tradeinfo.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fensatra.tradeinfo.activities.RegistActivity;
import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.library.PullToRefreshListView;
import com.fensatra.tradeinfo.library.PullToRefreshView.RefreshMode;
import com.fensatra.tradeinfo.listeners.AnnoCallback;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.listeners.StringCallback;
import com.fensatra.tradeinfo.model.Anno;
import com.alipay.b.h.TaskQueue;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.CacheStore;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.util.ValidateUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5's rules that the job tests leave out. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Implements the three callback interfaces at once, so one recorder can be passed to any of
	 * the API calls below. Each callback appends a token: a list's size or "null", "failed",
	 * "text", "pair", or "failure " plus the message.
	 */
	static class Rec implements AnnoListCallback, AnnoCallback, StringCallback {
		final List<String> got = new ArrayList<>();
		public void onLoadFailed() { got.add("failed"); }
		public void onFailed() { got.add("failed"); }
		/**
		 * Lets the one-argument form add the size token, then replaces that last entry with
		 * size/type, so an empty list of type 2 reads "0/2".
		 */
		public void onLoaded(List<Anno> l, String type) { onLoaded(l); got.add(got.remove(got.size() - 1) + "/" + type); }
		public void onLoaded(List<Anno> l) { got.add(l == null ? "null" : "" + l.size()); }
		public void onText(String t) { got.add("text"); }
		public void onTextPair(String a, String b) { got.add("pair"); }
		public void onFailure(String m) { got.add("failure " + m); }

		/**
		 * Waits through TestServer.await, which fails after its rounds. Removing from the front
		 * keeps the replies in the order they came.
		 */
		String next() { await("reply", () -> !got.isEmpty()); return got.remove(0); }
	}

	@Test
	public void phoneRuleAsTheFormsUseIt() {
		// Each of these eleven-digit numbers must pass.
		for (String ok : new String[] {"13800138000", "16612345678", "19912345678"})
			assertTrue(ok, ValidateUtils.isPhone(ok));
		// Rejected: null, empty, a second digit of 2, a leading 2, ten and twelve digits, a
		// country prefix, spaces and full-width digits. So the rule must check the characters
		// themselves, not only the length.
		for (String bad : new String[] {null, "", "12800138000", "23800138000", "1380013800", "138001380001",
				"+8613800138000", "138 0013 8000", "１３８００１３８０００"})
			assertFalse(bad, ValidateUtils.isPhone(bad));
		TestServer.reset(); // the form trims, then asks the rule
		// The registration screen checks the number before asking for a code. The bad number must
		// give the error toast, and the padded good one must reach the server, which keys its code
		// by the trimmed number.
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, R.id.regist_loginname, "12800138000");
		click(a, R.id.post_validy);
		awaitToast("手机号码不合法");
		type(a, R.id.regist_loginname, " 13912345678 ");
		click(a, R.id.post_validy);
		await("code sent", () -> TestServer.smsCode("13912345678") != null);
	}

	@Test
	public void timeFormatAndUnreadableEndTimes() {
		Locale locale = Locale.getDefault();
		// Java's \d matches only ASCII digits, so the regex below passes only if now() writes
		// ASCII digits whatever the default locale is.
		Locale.setDefault(new Locale("ar", "EG")); // Arabic-Indic digits
		try {
			String now = TimeUtils.now();
			assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			// Parsing now() back must land within two seconds of the clock, so the format and
			// parse sides agree.
			assertTrue(Math.abs(TimeUtils.parseDate(now).getTime() - new Date().getTime()) < 2000);
		} finally {
			// Restores the default locale so later tests see the usual one.
			Locale.setDefault(locale);
		}
		// A date without a time parses as midnight of that day.
		assertEquals(TimeUtils.parseDate("2025-06-01 00:00:00"), TimeUtils.parseDate("2025-06-01"));
		// An all-digit string is read as milliseconds since the epoch.
		assertEquals(4102444800000L, TimeUtils.parseDate("4102444800000").getTime());
		// Null, out-of-range fields and trailing text all yield time 0 rather than an exception.
		for (String bad : new String[] {null, "someday", "2025-13-45", "2099-01-01 25:00:00", "2099-01-01garbage"})
			assertEquals(bad, 0, TimeUtils.parseDate(bad).getTime());

		// AuthHelper: only readable end times in the future count
		Application app = RuntimeEnvironment.getApplication();
		// A login for u9 is stored before the authority reply for u9 is saved.
		PrefsUtils.putPref(app, "LOGIN_INFO", "{\"loginname\":\"u9\",\"password\":\"p\"}");
		// serveauthority is a comma list of id:endTime. The five ids carry a full time, a bare
		// date, a millisecond value, an impossible time and a word.
		assertTrue(UserApi.saveAuthority("{\"loginame\":\"u9\",\"companyname\":\"\",\"telephone\":\"\",\"companyaddress\":\"\","
				+ "\"serveauthority\":\"A:2099-01-01 00:00:00,B:2000-01-01,C:4102444800000,D:2099-01-01 99:99:99,E:soon\","
				+ "\"platformauthority\":[]}"));
		// Expected true only for A and C, the readable end times still ahead. B is past, and D and
		// E are unreadable, so they parse to time 0.
		for (String id : new String[] {"A", "B", "C", "D", "E"})
			assertEquals(id, "AC".contains(id), AuthHelper.hasServeAuthority(app, id));
	}

	/**
	 * Builds the named API handler through its first declared constructor, made accessible, and
	 * feeds it a 200 reply with body. This hits a branch without the server. args must match that
	 * constructor's parameters.
	 */
	static void reply(String handler, String body, Object... args) throws Exception {
		java.lang.reflect.Constructor<?> c = Class.forName("com.fensatra.tradeinfo.api." + handler).getDeclaredConstructors()[0];
		c.setAccessible(true);
		AsyncHttpResponseHandler h = (AsyncHttpResponseHandler) c.newInstance(args);
		h.onSuccess(200, null, body.getBytes("UTF-8"));
	}

	@Test
	public void listAndCollectionRepliesEachBranch() throws Exception {
		TestServer.reset();
		Rec r = new Rec();
		// Against the reset server the demo user has no messages of type 2, so the list arrives
		// empty along with its type.
		TradeApi.getMessageList(TestServer.DEMO, TimeUtils.now(), "2", "1", "", r);
		assertEquals("0/2", r.next()); // success, no items
		TradeApi.getMessageList(TestServer.DEMO, TimeUtils.now(), "2", "1", "", r);
		Thread.sleep(500); // replied, and waiting for the main thread, where loopj holds its handler only weakly
		// A collection while the reply is still queued drops a handler that nothing holds
		// strongly. The next assertion passes only if the reply still reaches Rec.
		System.gc();
		assertEquals("0/2", r.next());
		// An unknown user gives an error code, which the handler reports as a null list.
		TradeApi.getMessageList("nobody", TimeUtils.now(), "1", "1", "", r);
		assertEquals("null/1", r.next()); // error code: no list
		// An unknown collection id makes the failure callback carry the server's message.
		CollectionApi.getCollection("NOPE", null, r);
		assertEquals("failure 公告不存在", r.next());
		// A resCode of -1, fed straight to the collection list handler, must call onLoaded with
		// null.
		reply("CollectionListHandler", "{\"resCode\":\"-1\"}", r);
		assertEquals("null", r.next());
	}

	static void drag(View v, int dy) {
		// Events go 10 ms apart and the moves spread dy evenly. For dy -200, y runs 380, 360, and
		// so on down to 180, and the up repeats 180. Both start points lie inside the 400-pixel
		// height laid out below.
		int y = dy > 0 ? 20 : 380; // down, 10 moves, up
		for (int j = 0; j <= 11; j++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, j * 10, j == 0 ? MotionEvent.ACTION_DOWN
					: j == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, y + dy * Math.min(j, 10) / 10, 0));
	}

	@Test
	public void pullModesDirectionsAndCompletion() {
		// Runs the same gestures in both modes; only BOTH may refresh from the start.
		for (RefreshMode mode : new RefreshMode[] {RefreshMode.BOTH, RefreshMode.PULL_FROM_END}) {
			PullToRefreshListView v = new PullToRefreshListView(RuntimeEnvironment.getApplication());
			v.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
			v.setMode(mode);
			List<Boolean> fromEnd = new ArrayList<>();
			// Records, for each refresh, whether the footer is shown: true marks a load from the
			// end, false a refresh from the start.
			v.setOnRefreshListener(x -> fromEnd.add(x.isFooterShown()));
			// Measuring and laying out at 480x400 gives the list real bounds, which the drag
			// coordinates rely on.
			v.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
			v.layout(0, 0, 480, 400);
			ListView list = v.getRefreshableView();
			// The header and footer indicators are the first child of the rows at the first and
			// last adapter positions.
			View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
			View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
			boolean both = mode == RefreshMode.BOTH;
			drag(v, 60); // too short either way
			drag(v, -60);
			drag(v, 200); // from the start: only in BOTH
			// In BOTH there is one refresh from the start, with the header showing. In
			// PULL_FROM_END nothing starts and the header stays gone.
			assertEquals(both ? "[false]" : "[]", fromEnd.toString());
			assertEquals(both ? View.VISIBLE : View.GONE, header.getVisibility());
			if (both) {
				drag(v, -200); // ignored while the refresh runs
				// loadMore while a refresh runs must not start another one either.
				v.loadMore();
				assertEquals("[false]", fromEnd.toString());
				// Completion hides the header and lets the next gesture through.
				v.onRefreshComplete();
				assertEquals(View.GONE, header.getVisibility());
			}
			fromEnd.clear();
			drag(v, -200); // from the end: loads more
			assertEquals("[true]", fromEnd.toString());
			assertEquals(View.VISIBLE, footer.getVisibility());
			// Completion hides the footer again.
			v.onRefreshComplete();
			assertEquals(View.GONE, footer.getVisibility());
		}
	}

	@Test
	public void aTaskAddedAsTheQueuesWorkerFindsItEmptyStillRuns() throws Exception {
		// Swaps the queue's private tasks list, by reflection, for one whose first empty check
		// starts a thread that adds a task. That check then still reports empty, so an add races
		// the worker's decision to stop. The test passes only if that task runs within 5 s.
		TaskQueue queue = TaskQueue.getInstance();
		CountDownLatch ran = new CountDownLatch(1);
		boolean[] first = {true};
		java.lang.reflect.Field tasks = TaskQueue.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		tasks.set(queue, new LinkedList<Runnable>() {
			@Override
			public boolean isEmpty() {
				boolean empty = super.isEmpty();
				if (empty && first[0]) { // another thread adds just after the worker found the queue empty
					first[0] = false;
					Thread adder = new Thread(() -> queue.add(ran::countDown));
					adder.start();
					try {
						// The wait is bounded at 300 ms, so the check returns even if the adder
						// hasn't finished.
						adder.join(300);
					} catch (InterruptedException e) {
					}
				}
				// Reports the emptiness seen before the add, as a worker that checked just before
				// it would.
				return empty;
			}
		});
		// This first task starts the worker; the worker's empty check after it sets off the racing
		// add.
		queue.add(() -> { });
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void cacheCountsEachFileOnceAndEvictsOnlyWhatItHolds() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// The steps below treat the second argument as a size limit, which a 41-character value
		// exceeds, and the third as an entry limit, where a third put evicts the oldest of two.
		CacheStore bySize = CacheStore.getInstance(new File(dir, "size"), 40, 100);
		CacheStore byCount = CacheStore.getInstance(new File(dir, "count"), 1000, 2);
		Thread.sleep(300); // each store's first scan of its empty folder
		// The steps run on their own thread, and the result is read with a 10 s timeout, so a hang
		// fails instead of blocking.
		FutureTask<String> steps = new FutureTask<>(() -> {
			List<String> got = new ArrayList<>();
			for (int i = 0; i < 3; i++)
				put(bySize, "a", "0123456789"); // stored again: counted once
			// A zero time-to-live makes the entry expire at once; the 5 ms sleep puts the read
			// after that.
			bySize.putWithTtl("old", "x", 0);
			Thread.sleep(5);
			got.add(bySize.get("old")); // expired: removed and no longer counted
			// a (10) and b (30) make exactly 40, the limit, so a must stay. Had a been counted
			// three times, 30 + 30 = 60 would have evicted it.
			put(bySize, "b", "0123456789".repeat(3)); // fits beside a
			got.add(bySize.get("a"));
			// 41 characters exceed 40 on their own, so a and b go and eviction stops with nothing
			// else left. big itself stays readable.
			put(bySize, "big", "x".repeat(41)); // larger than the limit: evicts all the rest, then stops
			got.add(bySize.get("a") + " " + bySize.get("big").length());
			// The store names each file by the key's hashCode inside its folder.
			new File(dir, "size/" + "big".hashCode()).delete(); // the cache folder cleared from outside
			// big (41) plus c (10) goes over 40, so big's entry is evicted, though its file is
			// already gone, and c stays.
			put(bySize, "c", "0123456789"); // evicts big's entry though its file is gone
			got.add(bySize.get("c"));
			// A miss on the empty store must not trigger eviction.
			byCount.get("never"); // not cached: nothing to evict
			put(byCount, "c", "1");
			put(byCount, "d", "2");
			put(byCount, "e", "3");
			// Three entries against a limit of two: c, used longest ago, goes, giving null
			// followed by 2 and 3.
			got.add(byCount.get("c") + byCount.get("d") + byCount.get("e"));
			return got.toString();
		});
		new Thread(steps).start();
		assertEquals("[null, 0123456789, null 41, 0123456789, null23]", steps.get(10, TimeUnit.SECONDS));
	}

	static void put(CacheStore store, String uri, String value) throws InterruptedException {
		Thread.sleep(3); // a later time of use than the step before
		store.put(uri, value);
	}
}
