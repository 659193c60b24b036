package com.fensatra.tradeinfo;

import static com.fensatra.tradeinfo.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fensatra.tradeinfo.api.CollectionApi;
import com.fensatra.tradeinfo.api.TradeApi;
import com.fensatra.tradeinfo.api.UserApi;
import com.fensatra.tradeinfo.library.PullToRefreshListView;
import com.fensatra.tradeinfo.library.PullToRefreshView.RefreshMode;
import com.fensatra.tradeinfo.listeners.AnnoCallback;
import com.fensatra.tradeinfo.listeners.AnnoListCallback;
import com.fensatra.tradeinfo.listeners.StringCallback;
import com.fensatra.tradeinfo.model.Anno;
import com.fensatra.tradeinfo.util.AuthHelper;
import com.fensatra.tradeinfo.util.PrefsUtils;
import com.fensatra.tradeinfo.util.TimeUtils;
import com.fensatra.tradeinfo.util.ValidateUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared rules of issue 5 that the job tests do not reach: phone, times, list replies, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** Records every callback of the list and collection requests, in order. */
	static class Rec implements AnnoListCallback, AnnoCallback, StringCallback {
		final List<String> got = new ArrayList<>();
		public void onLoadFailed() { got.add("failed"); }
		public void onFailed() { got.add("failed"); }
		public void onLoaded(List<Anno> l, String type) { got.add((l == null ? "null" : "" + l.size()) + "/" + type); }
		public void onLoaded(List<Anno> l) { got.add(l == null ? "null" : "" + l.size()); }
		public void onText(String t) { got.add("text " + t); }
		public void onTextPair(String a, String b) { got.add("pair " + a); }
		public void onFailure(String m) { got.add("failure " + m); }

		String next() {
			await("reply", () -> !got.isEmpty());
			return got.remove(0);
		}
	}

	@Test
	public void phoneRuleAsTheFormsUseIt() {
		for (String ok : new String[] {"13800138000", "14712345678", "16612345678", "19912345678", " 17012345678 ".trim()})
			assertTrue(ok, ValidateUtils.isPhone(ok));
		for (String bad : new String[] {null, "", "12800138000", "10012345678", "23800138000", "1380013800", "138001380001",
				"+8613800138000", "138 0013 8000", "1380013800a", "\uff11\uff13\uff18\uff10\uff10\uff11\uff13\uff18\uff10\uff10\uff10"})
			assertFalse(bad, ValidateUtils.isPhone(bad));
		RegistActivityProbe: {
			com.fensatra.tradeinfo.activities.RegistActivity a = Robolectric
					.buildActivity(com.fensatra.tradeinfo.activities.RegistActivity.class).setup().get();
			TestServer.reset();
			AccountTest.type(a, R.id.regist_loginname, "12800138000");
			AccountTest.click(a, R.id.post_validy);
			AccountTest.awaitToast("手机号码不合法");
			AccountTest.type(a, R.id.regist_loginname, " 13912345678 ");
			AccountTest.click(a, R.id.post_validy);
			await("code sent", () -> TestServer.smsCode("13912345678") != null);
		}
	}

	@Test
	public void timesAreServerFormAndUnreadableEndTimesAreExpired() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("ar", "EG")); // Arabic-Indic digits by default
		try {
			String now = TimeUtils.now();
			assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			assertTrue(Math.abs(TimeUtils.parseDate(now).getTime() - new Date().getTime()) < 2000);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(0, TimeUtils.parseDate(null).getTime());
		assertEquals(TimeUtils.parseDate("2025-06-01 00:00:00"), TimeUtils.parseDate("2025-06-01"));
		assertEquals(4102444800000L, TimeUtils.parseDate("4102444800000").getTime());
		for (String bad : new String[] {"someday", "2025-13-45", "2099-01-01 25:00:00", "2099-01-01garbage", "20990101"})
			assertEquals(bad, 0, TimeUtils.parseDate(bad).getTime());

		// as AuthHelper reads the serve authorities: only readable end times in the future count
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtils.putPref(app, "LOGIN_INFO", "{\"loginname\":\"u9\",\"password\":\"p\"}");
		assertTrue(UserApi.saveAuthority("{\"loginame\":\"u9\",\"companyname\":\"\",\"telephone\":\"\",\"companyaddress\":\"\","
				+ "\"serveauthority\":\"A:2099-01-01 00:00:00,B:2000-01-01,C:4102444800000,D:2099-01-01 99:99:99,E:soon\","
				+ "\"platformauthority\":[]}"));
		for (String id : new String[] {"A", "B", "C", "D", "E"})
			assertEquals(id, "AC".contains(id), AuthHelper.hasServeAuthority(app, id));
	}

	static AsyncHttpResponseHandler handler(String name, Object... args) throws Exception {
		java.lang.reflect.Constructor<?> c = Class.forName("com.fensatra.tradeinfo.api." + name).getDeclaredConstructors()[0];
		c.setAccessible(true);
		return (AsyncHttpResponseHandler) c.newInstance(args);
	}

	@Test
	public void listAndCollectionRepliesEachBranch() throws Exception {
		TestServer.reset();
		Rec r = new Rec();
		TradeApi.getMessageList(AccountTest.DEMO, TimeUtils.now(), "2", "1", "", r);
		assertEquals("0/2", r.next()); // success, no items
		TradeApi.getMessageList("nobody", TimeUtils.now(), "1", "1", "", r);
		assertEquals("null/1", r.next()); // error code: no list
		CollectionApi.getCollection("NOPE", null, r);
		assertEquals("failure 公告不存在", r.next());
		CollectionApi.getCollection("A0001", "C999", r);
		assertEquals("failure 该收藏不存在", r.next());

		AsyncHttpResponseHandler list = handler("CollectionListHandler", r);
		list.onSuccess(200, null, "{\"resCode\":\"-1\",\"resMsg\":\"x\"}".getBytes("UTF-8"));
		assertEquals("null", r.next());
		String[] malformed = {"<html>busy</html>", "{\"listMap\":[", ""};
		for (String body : malformed) {
			handler("AnnoListMapHandler", r, "2").onSuccess(200, null, body.getBytes("UTF-8"));
			assertEquals(body, "failed", r.next());
			handler("CollectionListHandler", r).onSuccess(200, null, body.getBytes("UTF-8"));
			assertEquals(body, "failed", r.next());
			handler("CollectionHandler", r, "A1").onSuccess(200, null, body.getBytes("UTF-8"));
			assertEquals(body, "failure 操作失败，请检查网络", r.next());
		}
		handler("AnnoListMapHandler", r, "1").onFailure(502, null, "Bad Gateway".getBytes("UTF-8"), new IOException());
		assertEquals("failed", r.next());
	}

	static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		int y = dy > 0 ? 20 : 380;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int j = 1; j <= 10; j++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + j * 10, MotionEvent.ACTION_MOVE, 50, y + dy * j / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	@Test
	public void pullModesDirectionsAndCompletion() {
		for (RefreshMode mode : new RefreshMode[] {RefreshMode.BOTH, RefreshMode.PULL_FROM_END}) {
			PullToRefreshListView v = new PullToRefreshListView(RuntimeEnvironment.getApplication());
			v.setAdapter(new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
			v.setMode(mode);
			List<Boolean> fromEnd = new ArrayList<>();
			v.setOnRefreshListener(x -> fromEnd.add(x.isFooterShown()));
			v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 480, 400);
			ListView list = v.getRefreshableView();
			HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
			View header = ((android.view.ViewGroup) rows.getView(0, null, list)).getChildAt(0);
			View footer = ((android.view.ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0);

			drag(v, 60); // too short
			drag(v, 200);
			drag(v, -200); // ignored while the pull-down refresh runs
			v.loadMore();
			assertEquals(mode.name(), mode == RefreshMode.BOTH ? "[false]" : "[]", fromEnd.toString());
			assertEquals(mode == RefreshMode.BOTH ? View.VISIBLE : View.GONE, header.getVisibility());
			v.onRefreshComplete();
			assertEquals(View.GONE, header.getVisibility());
			fromEnd.clear();
			drag(v, -200);
			assertEquals("[true]", fromEnd.toString());
			assertEquals(View.VISIBLE, footer.getVisibility());
			v.onRefreshComplete();
			assertEquals(View.GONE, footer.getVisibility());
			v.loadMore();
			assertEquals("[true, true]", fromEnd.toString());
		}
	}
}
