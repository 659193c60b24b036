/*
 * Checks the start sequence against the in-process server. The loading screen leads to the guide
 * or the main screen depending on the isStarted preference, and the guide's last page leads to
 * main. The main screen's tabs select pager pages. Screens are built with Robolectric, and the
 * next started intent is read from the shadow rather than run.
 */
package com.fensatra.tradeinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fensatra.tradeinfo.activities.GuideActivity;
import com.fensatra.tradeinfo.activities.LoadingActivity;
import com.fensatra.tradeinfo.activities.MainActivity;
import com.fensatra.tradeinfo.util.PrefsUtils;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: loading, the guide on the first start, the main screen and its tabs (issue 2). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		// Started before any test, so the app's first requests reach the in-process server.
		TestServer.start();
	}

	private static Intent next(Activity activity) {
		// Two simulated seconds of the main looper let the loading screen's delayed start happen
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The enter button of the page that shows it: only the last page does. */
	static View enterButton(ViewGroup pager) {
		// Each guide page carries the enter button. The first page showing it is returned, or null
		// if none does.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View enter = pager.getChildAt(i).findViewById(R.id.guide_enter);
			if (enter.getVisibility() == View.VISIBLE)
				return enter;
		}
		return null;
	}

	@Test
	public void firstStartShowsGuideWhoseEnterButtonOpensMain() {
		// Without isStarted set, loading leads to the guide.
		Intent guide = next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		// Jumps to the last page without animation, then idles so its views are laid out before
		// the search.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		enterButton(pager).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartGoesStraightToMain() {
		// With the flag set, the guide is skipped.
		PrefsUtils.putPref(RuntimeEnvironment.getApplication(), "isStarted", true);
		Intent main = next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void tabsSwitchPages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.main_tabs);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		// Going from the last tab down to the first makes each click move the pager to a different
		// page than the one before.
		for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(true, tabs.getChildAt(i).isSelected());
		}
	}
}
