/*
 * Drives the app from its launcher screen along each screen it starts, printing the started
 * classes and the visible texts and saving a screenshot. It asserts nothing.
 */
package com.fensatra.tradeinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.tradeinfo.activities.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the README start command (not part of the test suite): launches the app's launcher activity and
 * follows the screens it starts through to the main screen, prints the texts shown and saves a screenshot as
 * target/main-screen.png. Uses the server given by http.proxyHost/Port, or the in-process stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// With no proxy set, the in-process server is started, which also sets the proxy
		// properties the app follows.
		if (System.getProperty("http.proxyHost") == null)
			TestServer.start();
		Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next;
		// Each round advances the main looper two simulated seconds, so delayed starts fire, then
		// builds the started screen with its intent. The loop ends at the first screen that starts
		// nothing more.
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			next = shadowOf(activity).getNextStartedActivity();
			if (next == null)
				break;
			System.out.println("started " + next.getComponent().getShortClassName());
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			// The guide waits for a tap: jumping to its last page, where the enter button shows,
			// and clicking it continues the chain.
			if (activity.getClass().getSimpleName().equals("GuideActivity")) {
				ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				shadowOf(Looper.getMainLooper()).idle();
				StartTest.enterButton(pager).performClick();
			}
		}
		// About five seconds of real time, draining the looper every 100 ms, so server replies get
		// posted and shown before the capture.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// Draws the decor view into a bitmap of its laid-out size; the NATIVE graphics mode gives
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Prints non-empty texts depth first, skipping hidden views and views with no visible
		// area; skipping a group skips its whole subtree. indent is passed on unchanged.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
